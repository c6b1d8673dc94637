/*
 * Stand-in for MPAndroidChart 2.x (no registry here serves it): turns a value axis label into text.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
