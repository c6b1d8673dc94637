/*
 * Stand-in for MPAndroidChart 2.x (no registry here serves it): a value axis of the chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
