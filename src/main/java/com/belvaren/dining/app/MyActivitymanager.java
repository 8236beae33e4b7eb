/*
 * Routes a tapped news item to the screen that shows it. Every launch carries the bean and its
 * nid, tid and from, and the bean's rtype string picks the target activity and any extra it needs.
 * The activity is started for a result, and AAnim then plays the start transition on the calling
 * activity.
 */
package com.belvaren.dining.app;

import android.app.Activity;
import android.content.Intent;

import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetialActivityNew;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.LogUtils;

public class MyActivitymanager {

    /**
     * 新闻跳转规则
     *
     * @param context
     * @param newsBean
     * @param tid
     * @param from
     * @param rvalue
     */
    public static void pushActivity(Activity context, NewsBean newsBean, String tid, final String from, String rvalue) {
        Intent mIntent = new Intent();
        mIntent.putExtra("newbean", newsBean);
        mIntent.putExtra("nid", newsBean.getNid());
        mIntent.putExtra("tid", tid);
        mIntent.putExtra("from", from);

        LogUtils.e("rtype-->" + newsBean.getRtype());
        // rtype is compared as a string, so "1", any unlisted value such as "3", and a null rtype
        // all open NewsDetialActivityNew.
        if ("1".equals(newsBean.getRtype())) {
            mIntent.setClass(context, NewsDetialActivityNew.class);
        } else if ("2".equals(newsBean.getRtype())) {
            mIntent.putExtra("rvalue", rvalue);
            mIntent.setClass(context, NewsAlbum_Activity.class);
        } else if ("4".equals(newsBean.getRtype())) {
            // Only rtype "4" passes the bean's newsurl, under the key url.
            mIntent.putExtra("url", newsBean.getNewsurl());
            mIntent.setClass(context, ZhuantiActivity.class);
        } else if ("6".equals(newsBean.getRtype())) {//6-视频新闻
            mIntent.putExtra("rvalue", rvalue);
            mIntent.putExtra("nid", newsBean.getNid());
            mIntent.setClass(context, NewsVideoActivity.class);
        } else {//默认新闻详情
            mIntent.setClass(context, NewsDetialActivityNew.class);
        }

        // The caller's onActivityResult sees request code 0 for every news type.
        context.startActivityForResult(mIntent, 0);
        AAnim.ActivityStartAnimation(context);
    }

}
