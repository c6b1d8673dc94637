/*
 * Stand-in for MPAndroidChart 2.x (no registry here serves it): the x labels and the line data
 * set a LineChart draws, with the formatter of the value labels.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public class LineData {

    private final List<String> xVals;
    private final LineDataSet dataSet;
    private ValueFormatter valueFormatter;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public LineDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Whether a touched value is highlighted; the stand-in chart takes no touches. */
    public void setHighlightEnabled(boolean highlightEnabled) {
    }
}
