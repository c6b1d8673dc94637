/*
 * Labels MPAndroidChart values as whole numbers: Y axis labels are bare numbers and data point
 * labels get a percent sign.
 */
package com.vellalia.WaterIntake.utility;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MyValueFormatter implements YAxisValueFormatter, ValueFormatter {

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return Math.round(value) + "";
    }


    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // Math.round rounds half up, so 72.5 shows as "73%" and 72.4 as "72%".
        return Math.round(value) + "%";
    }

}
