/*
 * Refresh header for the SmartRefreshLayout library that shows an inflated loading layout centred
 * in this LinearLayout. It drives the layout's frame animation from the refresh callbacks,
 * starting it in onStartAnimator and stopping it in onFinish. Subclasses choose another layout
 * through the protected constructor.
 */
package com.belvaren.dining.custorm.smartrefreshalayout;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvaren.dining.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 下拉刷新头部：布局 load_progress（加载图 + 文字），刷新时播放 loadingImageView 背景上的帧动画。
 */
public class ClassHeader_other extends LinearLayout implements RefreshHeader {

    private ImageView loadingImageView;

    public ClassHeader_other(Context context) {
        this(context, R.layout.load_progress);
    }

    protected ClassHeader_other(Context context, int layout) {
        super(context);
        setGravity(Gravity.CENTER);
        // Inflating with attachToRoot true places the layout's views inside this LinearLayout,
        // which is then searched for loadingImageView.
        LayoutInflater.from(context).inflate(layout, this, true);
        loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
    }

    @Override
    public View getView() {
        // The header itself is the view the refresh layout shows.
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        // Only an AnimationDrawable background is animated; any other background is left as it is.
        Drawable background = loadingImageView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        Drawable background = loadingImageView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        // Returning 0 gives the refresh layout no extra time to wait before it closes the header.
        return 0;
    }
}
