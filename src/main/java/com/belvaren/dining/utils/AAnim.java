/*
 * Wraps overridePendingTransition with the platform's stock animations. Call it right after
 * startActivity or finish so the chosen pair applies to that transition.
 */
package com.belvaren.dining.utils;

import android.app.Activity;

/**
 * 界面切换动画
 */
public class AAnim {

    /**
     * 打开新界面
     */
    public static void ActivityStartAnimation(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * 渐变切换
     */
    public static void startScreen(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
