/*
 * Stand-in for the WaveLoadingView library (no registry here serves it): a circle filled from the
 * bottom up to the progress value (0 to 100), with a top and a bottom title drawn over it. The
 * library animates a wave on the water line; this one draws it level.
 */
package me.itangqi.waveloadingview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class WaveLoadingView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();
    private int progressValue;
    private String topTitle = "";
    private String bottomTitle = "";
    private float bottomTitleSize = 18;
    private int bottomTitleColor = Color.WHITE;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        // The attribute set only reaches View here: unlike the library, which reads its own XML
        // attributes such as progress and titles from it, this stub applies none of them, so those
        // values come only from the setters.
        super(context, attrs);
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = Math.max(0, Math.min(100, progressValue));
        invalidate();
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
        invalidate();
    }

    public void setBottomTitle(String bottomTitle) {
        this.bottomTitle = bottomTitle;
        invalidate();
    }

    /** The size is in sp. */
    public void setBottomTitleSize(float bottomTitleSize) {
        this.bottomTitleSize = bottomTitleSize;
        invalidate();
    }

    public void setBottomTitleColor(int bottomTitleColor) {
        this.bottomTitleColor = bottomTitleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.rgb(144, 202, 249));
        canvas.drawCircle(cx, cy, radius, paint);

        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        paint.setColor(Color.rgb(25, 118, 210));
        canvas.drawRect(cx - radius, cy + radius - 2 * radius * progressValue / 100f, cx + radius, cy + radius, paint);
        canvas.restore();

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(3, 0, 0, Color.BLACK);
        paint.setColor(Color.WHITE);
        paint.setTextSize(sp(18));
        canvas.drawText(topTitle, cx, cy - radius / 3, paint);
        paint.setColor(bottomTitleColor);
        paint.setTextSize(sp(bottomTitleSize));
        float y = cy + radius / 3;
        for (String line : bottomTitle.replace('\t', ' ').split("\n")) {
            canvas.drawText(line, cx, y, paint);
            y += paint.getFontSpacing();
        }
        paint.clearShadowLayer();
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
    }
}
