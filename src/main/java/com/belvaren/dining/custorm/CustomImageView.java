/*
 * ImageView that draws a bitmap image clipped to a rounded rectangle. onDraw paints the shape on
 * an offscreen layer and then draws the bitmap with SRC_IN, so only pixels inside the shape
 * remain. The shape uses one radius, roundPx, when it is positive, and otherwise eight per-corner
 * radii read from XML attributes. clipX and clipY animate the insets dx and dy, moving the shape's
 * edges inward or outward frame by frame.
 */
package com.belvaren.dining.custorm;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.belvaren.dining.R;

public class CustomImageView extends ImageView {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Used by onMeasure for any dimension measured in AT_MOST mode.
     */
    private static final int DEFAULT_WIDTH = 500;
    private static final int DEFAULT_HEIGHT = 300;

    private Paint mPaint = new Paint();

    private Drawable drawable;

    /**
     * 四个角的弧度
     */
    private float leftTopX;
    private float leftTopY;
    private float rightTopX;
    private float rightTopY;

    private float rightBottomX;
    private float rightBottomY;
    private float leftBottomX;
    private float leftBottomY;
    private Path mPath = new Path();

    /**
     * Horizontal inset of the clip shape in pixels, set by clipX. For example, dx 20 on a 200-wide
     * view gives a shape from x 20 to 180.
     */
    private int dx;
    /**
     * Vertical inset of the clip shape, set by clipY and used the same way as dx.
     */
    private int dy;

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        // onDraw reads the drawable again, so image changes after this are drawn too.
        drawable = getDrawable();
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        obtainStyledAttributes(attrs);
        // Runs after the attributes are read and replaces any XML src with iv_login_touxiang until
        // a caller sets another image.
        setImageResource(R.drawable.iv_login_touxiang);



    }

    /**
     * Uniform corner radius; the default 0 selects the per-corner radii instead.
     */
    private float roundPx;

    private void obtainStyledAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomImageView);
        // Each corner defaults to a radius of 10 on x and 15 on y when its attribute is absent.
        leftTopX = a.getFloat(R.styleable.CustomImageView_leftTopX, 10);
        leftTopY = a.getFloat(R.styleable.CustomImageView_leftTopY, 15);
        rightTopX = a.getFloat(R.styleable.CustomImageView_rightTopX, 10);
        rightTopY = a.getFloat(R.styleable.CustomImageView_rightTopY, 15);
        rightBottomX = a.getFloat(R.styleable.CustomImageView_rightBottomX, 10);
        rightBottomY = a.getFloat(R.styleable.CustomImageView_rightBottomY, 15);
        leftBottomX = a.getFloat(R.styleable.CustomImageView_leftBottomX, 10);
        leftBottomY = a.getFloat(R.styleable.CustomImageView_leftBottomY, 15);

        roundPx = a.getFloat(R.styleable.CustomImageView_roundPx, 0);
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Each AT_MOST dimension takes its default and any other mode takes the given size. For
        // example, EXACTLY 300 wide with AT_MOST height measures 300 by 300.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        } else if (widthMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(DEFAULT_WIDTH, heightSize);
        } else if (heightMode == MeasureSpec.AT_MOST) {
            Log.d(TAG, "onMeasure: " + widthSize);
            setMeasuredDimension(widthSize, DEFAULT_HEIGHT);
        } else {
            setMeasuredDimension(widthSize, heightSize);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawable = getDrawable();
        // Only a bitmap image is clipped; no image or any other drawable is drawn as usual.
        if (!(drawable instanceof BitmapDrawable)) {
            super.onDraw(canvas);
        } else {
            Bitmap b = ((BitmapDrawable) drawable).getBitmap();
            // Insets the shape by dx on the left and right and by dy on the top and bottom.
            RectF rectF = new RectF(dx, dy, getWidth() - dx, getHeight() - dy);
            canvas.drawARGB(0, 0, 0, 0);
            // The offscreen layer makes SRC_IN combine only with the shape drawn on it, not with
            // whatever lies behind the view.
            int layId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                    Canvas.ALL_SAVE_FLAG);
            Rect rectSrc = new Rect(0, 0, b.getWidth(), b.getHeight());
            // The whole bitmap is stretched over the full view; the insets only clip it.
            Rect rectDst = new Rect(0, 0, getWidth(), getHeight());


            if (roundPx > 0) {
                canvas.drawRoundRect(rectF, roundPx, roundPx, mPaint);
            } else {
                // Four x/y pairs in the order Path.addRoundRect expects: top-left, top-right,
                // bottom-right, bottom-left.
                float[] radii = new float[]{
                        leftTopX, leftTopY, rightTopX, rightTopY, rightBottomX,
                        rightBottomY, leftBottomX, leftBottomY
                };
                // mPath is a field, so it is emptied before this frame's shape is added.
                mPath.reset();
                mPath.addRoundRect(rectF, radii, Path.Direction.CCW);
                canvas.drawPath(mPath, mPaint);
            }

            // SRC_IN keeps the bitmap only where the white shape was drawn.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(b, rectSrc, rectDst, mPaint);
            // Cleared so the next frame draws its shape normally.
            mPaint.setXfermode(null);
            // Merges the clipped layer back onto the view canvas.
            canvas.restoreToCount(layId);
        }
    }

    /**
     * Animates dx linearly from start to end over duration milliseconds and redraws on each
     * update. For example, clipX(0, 100, 500) moves the left and right edges in by 100 px over
     * half a second. Each call starts a new, independent animator.
     */
    public void clipX(int start, int end, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dx = (int) animation.getAnimatedValue();
                CustomImageView.this.postInvalidate();
            }
        });
        animator.start();
    }

    public void clipY(int start, int end, long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                dy = (int) animation.getAnimatedValue();
                CustomImageView.this.postInvalidate();
            }
        });
        animator.start();
    }

    /**
     * Rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5 + 0.5, which is cast to 17.
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size, containing the source bitmap clipped to the
     * same rounded shape that onDraw uses, without any inset.
     */
    private Bitmap getRoundBitmap(@NonNull Bitmap bitmap) {


        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        //画布大小
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 图片显示的地方
        final RectF rectF = new RectF(rect);
        mPaint.setAntiAlias(true);
        //把整张画布涂满
        canvas.drawARGB(0, 0, 0, 0);
        mPaint.setColor(0xff424242);
        Path path = new Path();
        if(roundPx>0){
            canvas.drawRoundRect(rectF, roundPx, roundPx, mPaint);
            Log.d(TAG, "getRoundBitmap: ");
        }else{
            float[] radii = new float[]{
                    leftTopX, leftTopY, rightTopX, rightTopY, rightBottomX,
                    rightBottomY, leftBottomX, leftBottomY
            };//左上，右上，右下，左下
            path.addRoundRect(rectF, radii, Path.Direction.CCW);
            canvas.drawPath(path, mPaint);
        }

        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, mPaint);
        return output;
    }
}
