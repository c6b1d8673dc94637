/*
 * Stand-in for MPAndroidChart 2.x (no registry here serves it): the legend, the data set's colour
 * and label under the chart.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
