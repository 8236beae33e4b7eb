/*
 * ImageView whose onDraw clips the canvas to a circle, then draws as a normal ImageView, so the
 * image shows only inside that circle.
 */
package com.belvaren.dining.custorm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：按控件中心、较短边为直径裁成圆形后再画图片。
 */
public class CircleImageView extends ImageView {

    private Path mPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // On a 200x100 view the radius is 50 and the centre is (100, 50), so the left and right
        // parts are cut away.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Restoring to the saved count removes the clip, so later drawing on this canvas is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
