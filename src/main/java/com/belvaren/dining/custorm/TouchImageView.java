/*
 * Image view that handles its own touches. A ScaleGestureDetector updates mScale and mMatrix, and
 * single-finger moves pan that matrix while zoomed in. After each change, applyMatrix centres or
 * clamps the image and hands the matrix to the view. An mScale of exactly 1 means the view is back
 * on FIT_CENTER, which the next pinch takes as its starting matrix. While zoomed or touched by two
 * fingers, the view asks its parent not to intercept, so the parent only gets the gesture at
 * normal size.
 */
package com.belvaren.dining.custorm;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放的图片：未缩放时按 FIT_CENTER 显示；缩放时改用矩阵，放大后可单指拖动，
 * 最大放大 4 倍，缩回原大小时恢复 FIT_CENTER。
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix mMatrix = new Matrix();
    /**
     * Zoom relative to the fitted size, kept between 1 and MAX_SCALE by onScale.
     */
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;
    /**
     * When true, the next single-finger move only records its position, so a drag does not jump
     * after a finger goes down or lifts.
     */
    private boolean mResetLast = true;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Only at scale 1 is the view's matrix copied, because above 1 mMatrix already
                // holds the zoomed state.
                if (mScale == 1f) {
                    // 以当前 FIT_CENTER 的显示矩阵为起点
                    mMatrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped first and the matrix scaled by the ratio actually applied;
                // at 3.5 a factor of 1.5 gives 5.25, clamped to 4, so the matrix scales by about
                // 1.14 around the focus point.
                float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = scale / mScale;
                mScale = scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 没有图片或图片没有固有尺寸（如纯色占位图）时不缩放
        if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0) {
            return super.onTouchEvent(event);
        }
        // Every event reaches the scale detector first, even those the switch below ignores.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Any change in the number of fingers resets the drag origin.
                mResetLast = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning needs one finger, no pinch in progress and a zoom above 1.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && mScale > 1f) {
                    if (!mResetLast) {
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        applyMatrix();
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                    mResetLast = false;
                }
                break;
        }
        // 放大或双指操作时不让外层 ViewPager 截走事件
        getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        // Returning true claims the whole gesture, so later events of it come here.
        return true;
    }

    /**
     * 让图片不留空边：比控件小的方向居中，比控件大的方向不露出边缘。
     */
    private void applyMatrix() {
        // Because onScale never goes below 1, zooming fully out lands on exactly 1 and the matrix
        // is dropped for FIT_CENTER.
        if (mScale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Drawable d = getDrawable();
        // Maps the drawable's full bounds through the matrix to find where the image now sits in
        // the view.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        float dx = 0;
        float dy = 0;
        // A dimension that fits is centred; a 300-wide image in a 400-wide view with left at 20
        // gets dx = 50 - 20 = 30.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            // A larger image is pulled back so no gap shows; left at 15 gives dx -15, and right at
            // 380 in a 400 view gives dx 20.
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mMatrix);
    }
}
