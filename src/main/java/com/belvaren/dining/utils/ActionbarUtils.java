package com.belvaren.dining.utils;

import android.app.Activity;

/**
 * 状态栏图标颜色（魅族、小米的私有接口，此处不做处理）
 */
public class ActionbarUtils {

    /**
     * 魅族状态栏深色图标
     */
    public static void setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
    }

    /**
     * 小米状态栏深色模式
     */
    public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
    }
}
