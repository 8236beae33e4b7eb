/*
 * View that draws a two-layer ring and a percent label into the square given by its shorter side.
 * Stroke and text sizes are fixed in dp at construction.
 */
package com.belvaren.dining.custorm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：灰色底环，上面从12点钟方向顺时针画出 progress/100 的红色弧，中间显示百分比。
 */
public class DonutProgress extends View {

    private Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke 4dp and text 12dp are turned into pixels with the screen density, e.g. 8px and
        // 24px at density 2.
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(4 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke keeps the whole stroke inside the view; an 8px
        // stroke on a 100px view gives an oval from 4 to 96.
        float half = ringPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        rect.set(half, half, size - half, size - half);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(rect, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.RED);
        // An angle of -90 is the top; progress 25 sweeps 90 degrees and ends at the three o'clock
        // point.
        canvas.drawArc(rect, -90, 360f * progress / 100, false, ringPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline below
        // the middle by half the glyph height, centring the text vertically.
        float baseline = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(progress + "%", size / 2, baseline, textPaint);
    }
}
