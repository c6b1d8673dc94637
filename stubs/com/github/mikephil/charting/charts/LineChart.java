/*
 * Stand-in for MPAndroidChart 2.x's LineChart (no registry here serves it): draws its data set's
 * entries as a line over the x labels, each value labelled through the data's ValueFormatter, or
 * the no-data text when it has no data. It neither zooms nor drags.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Scales every value against the largest value, or 1 if that is larger, with zero at the bottom
 * edge. A value equal to that maximum lands exactly on the plot's top line, because y = bottom -
 * (bottom - top) * max / max. The library's y axis leaves 10 percent of space above the maximum by
 * default.
 */
public class LineChart extends View {

    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String description = "Description";
    private String noDataText = "No chart data available.";
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float phaseY = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Dragging moves a zoomed chart; this one never zooms, so there is nothing to drag. */
    public void setDragEnabled(boolean enabled) {
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
        invalidate();
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** Grows the values from zero to their height over the given milliseconds. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void clearValues() {
        data = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * dp);
        paint.setColor(Color.DKGRAY);
        paint.setStyle(Paint.Style.FILL);
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        LineDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        List<String> labels = data.getXVals();
        boolean labelsBelow = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = (axisLeft.isEnabled() ? 32 : 8) * dp;
        float right = getWidth() - (axisRight.isEnabled() ? 32 : 8) * dp;
        float top = (xAxis.isEnabled() && !labelsBelow ? 36 : 20) * dp;
        float bottom = getHeight() - ((xAxis.isEnabled() && labelsBelow ? 16 : 4) + (legend.isEnabled() ? 18 : 0)) * dp;
        float max = 1;
        for (Entry entry : entries) {
            max = Math.max(max, entry.getVal());
        }
        float step = labels.size() > 1 ? (right - left) / (labels.size() - 1) : 0;

        paint.setColor(gridBackgroundColor);
        canvas.drawRect(left, top, right, bottom, paint);
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(dp / 2);
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i < labels.size(); i++) {
                canvas.drawLine(left + i * step, top, left + i * step, bottom, paint);
            }
        }
        // Each enabled axis draws the same five lines, at quarters of the plot height, whatever
        // the values are. The library places its y grid lines at its computed label values
        // instead.
        for (YAxis axis : new YAxis[]{axisLeft, axisRight}) {
            if (axis.isEnabled() && axis.isDrawGridLinesEnabled()) {
                for (int i = 0; i <= 4; i++) {
                    canvas.drawLine(left, bottom - (bottom - top) * i / 4, right, bottom - (bottom - top) * i / 4, paint);
                }
            }
        }
        paint.setColor(Color.DKGRAY);
        // Only "0" and the rounded maximum are written here; a maximum of 7.6, for example, is
        // labelled 8. The library labels several evenly spaced values, six by default.
        if (axisLeft.isEnabled()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawLine(left, top, left, bottom, paint);
            canvas.drawText("0", left - 4 * dp, bottom, paint);
            canvas.drawText(String.valueOf(Math.round(max)), left - 4 * dp, top + 8 * dp, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawLine(right, top, right, bottom, paint);
            canvas.drawText("0", right + 4 * dp, bottom, paint);
            canvas.drawText(String.valueOf(Math.round(max)), right + 4 * dp, top + 8 * dp, paint);
        }
        if (xAxis.isEnabled()) {
            paint.setTextAlign(Paint.Align.CENTER);
            float labelY = labelsBelow ? bottom + 12 * dp : top - 20 * dp;
            int every = Math.max(1, (int) Math.ceil(paint.measureText("000") / Math.max(step, 1)));
            for (int i = 0; i < labels.size(); i += every) {
                canvas.drawText(labels.get(i), left + i * step, labelY, paint);
            }
        }

        Path line = new Path();
        float previousX = 0;
        float previousY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = left + entries.get(i).getXIndex() * step;
            float y = bottom - (bottom - top) * entries.get(i).getVal() * phaseY / max;
            if (i == 0) {
                line.moveTo(x, y);
            } else if (set.isDrawCubicEnabled()) {
                line.cubicTo((previousX + x) / 2, previousY, (previousX + x) / 2, y, x, y);
            } else {
                line.lineTo(x, y);
            }
            previousX = x;
            previousY = y;
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(previousX, bottom);
            fill.lineTo(left + entries.get(0).getXIndex() * step, bottom);
            fill.close();
            paint.setColor(set.getFillColor());
            paint.setAlpha(set.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setColor(set.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * dp);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry entry : entries) {
            float x = left + entry.getXIndex() * step;
            float y = bottom - (bottom - top) * entry.getVal() * phaseY / max;
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, 3 * dp, paint);
            // Without a formatter, each value prints through String.valueOf, so 5 shows as "5.0".
            // The library falls back to its own default formatter, which picks the number of
            // decimals from the data.
            String value = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(entry.getVal(), entry, 0, viewPortHandler)
                    : String.valueOf(entry.getVal());
            paint.setColor(Color.DKGRAY);
            canvas.drawText(value, x, y - 6 * dp, paint);
        }
        if (legend.isEnabled()) {
            paint.setColor(set.getColor());
            canvas.drawRect(left, getHeight() - 12 * dp, left + 8 * dp, getHeight() - 4 * dp, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), left + 12 * dp, getHeight() - 4 * dp, paint);
        }
        if (!description.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, getHeight() - 4 * dp, paint);
        }
    }
}
