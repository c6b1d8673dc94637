/*
 * Stand-in for MPAndroidChart 2.x (no registry here serves it): the chart's drawing area, handed
 * to value formatters. The stand-in chart neither zooms nor drags, so it holds nothing.
 */
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
