package com.belvaren.dining.wxapi;

import android.app.Activity;
import android.content.Intent;

/**
 * 分享：调用系统分享面板，分享标题和链接
 */
public class SharedUtil {

    /**
     * @param silent   未使用
     * @param platform 未使用，null 为显示全部
     * @param title    标题
     * @param url      链接
     * @param imgUrl   图片地址（文本分享不带图片）
     */
    public static void showShares(boolean silent, String platform, String title, String url, String imgUrl, Activity activity) {
        // Plain-text share only. silent, platform and imgUrl do not affect the intent.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The text is the title, a space, then the url. For example, title "A" and url "B" give "A
        // B".
        intent.putExtra(Intent.EXTRA_TEXT, title + " " + url);
        // The chooser shows the app picker every time, even if the user set a default.
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
