/*
 * Shows a fixed-width popup centered horizontally on the screen. It sits just below the anchor
 * when it fits above the screen bottom, and just above the anchor otherwise. setView must be
 * called before show, because show measures the content and reads the anchor's position.
 */
package com.belvaren.dining.module.news.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 跟随 anchor 的弹窗：下方放得下就显示在 anchor 下方，否则显示在上方；点外部关闭。
 */
public class FitPopupWindow extends PopupWindow {
    private Activity activity;
    private int width;
    private View anchorView;

    public FitPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
        this.width = width;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setView(View contentView, View anchorView) {
        this.anchorView = anchorView;
        setContentView(contentView);
    }

    public void show() {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Width is forced to the constructor width so the measured height matches the wrapped
        // content; height is left unbounded.
        getContentView().measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popHeight = getContentView().getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Centers horizontally: a 1080 px screen and an 800 px width give x = 140.
        int x = (screenWidth - width) / 2;
        int below = location[1] + anchorView.getHeight();
        // For example, on a 1920 px screen with the anchor's bottom at 1700 and a 300 px popup,
        // 2000 exceeds 1920, so the popup opens above the anchor's top.
        if (below + popHeight <= screenHeight) {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, x, below);
        } else {
            showAtLocation(anchorView, Gravity.NO_GRAVITY, x, location[1] - popHeight);
        }
    }
}
