/*
 * Static navigation helpers: each builds an explicit Intent for one screen, adds any arguments as
 * extras, starts it from the given Activity, and then calls AAnim.ActivityStartAnimation with that
 * Activity. Extra keys are plain string literals, so a receiving screen gets a value only by
 * reading the same key.
 */
package com.belvaren.dining.utils;

import android.app.Activity;
import android.content.Intent;

import com.belvaren.dining.model.news.ReportActivity;
import com.belvaren.dining.model.video.VideoItemBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.actives.activity.HuodongDetailActivity;
import com.belvaren.dining.module.news.activity.CommentNewActivity;
import com.belvaren.dining.module.news.activity.MyEditColumnActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.SeachActivity;
import com.belvaren.dining.module.personal.acticity.LoginActivity;
import com.belvaren.dining.module.personal.acticity.PersonPageActivity;
import com.belvaren.dining.module.subscribe.activity.HimFansAndFousActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeDetailActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeMeActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeMoreActivity;

public class PageCtrl {
    //主页面
    public static void start2MainActivity(Activity context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //频道编辑页面
    public static void start2EditColumnActivity(Activity context){
        // Like the main, search, login and subscription-list helpers, this passes no extras.
        Intent intent = new Intent(context, MyEditColumnActivity.class);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //搜索
    public static void start2SearchActivity(Activity context){
        Intent intent = new Intent(context, SeachActivity.class);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //个人中心登录
    public static void start2LoginActivity(Activity context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //评论详情
    public static void startCommActivity(Activity context,String nid,String type,String newstype,String newsid){
        // All four ids are passed as strings under the keys nid, newsid, newstype and type; a null
        // argument is stored as a null extra.
        Intent intent = new Intent(context, CommentNewActivity.class);
        intent.putExtra("nid",nid);
        intent.putExtra("newsid",newsid);
        intent.putExtra("newstype",newstype);
        intent.putExtra("type",type);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //视频播放
    public static void start2VideoPlayActivity(Activity context, String from, VideoItemBean videoItemBean) {
        Intent intent = new Intent(context, NewsVideoActivity.class);
        intent.putExtra("from",from);
        // putExtra accepts the bean only because VideoItemBean is Serializable or Parcelable, and
        // from is passed through unchanged.
        intent.putExtra("videoItemBean",videoItemBean);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //活动详情
    public static void start2HuodongDetailActivity(String url,Activity context) {
        // Here the url comes first and the Activity second, unlike in the other helpers.
        Intent intent = new Intent(context, HuodongDetailActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //我的关注页面
    public static void start2SubscribeMeActivity(Activity context){
        Intent intent = new Intent(context, SubscribeMeActivity.class);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //我的关注更多
    public static void start2SubscribeMoreActivity(Activity context){
        Intent intent = new Intent(context, SubscribeMoreActivity.class);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //关注详情
    public static void start2SubscribeDetailActivity(Activity context,String focusUid){
        Intent intent = new Intent(context, SubscribeDetailActivity.class);
        // The followed user's id travels under the key focusUid.
        intent.putExtra("focusUid",focusUid);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //个人主页
    public static void start2PersonPageActivity(Activity context,String focusUid){
        Intent intent = new Intent(context, PersonPageActivity.class);
        // The id is stored under uid, not focusUid, even though the parameter is named focusUid.
        intent.putExtra("uid",focusUid);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //举报投诉
    public static void start2ReportActivity(Activity context,String nid){
        Intent intent = new Intent(context, ReportActivity.class);
        // Only the news id is passed to the report screen.
        intent.putExtra("nid",nid);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
    //他的关注
    public static void start2HimFansAndFousActivity(Activity context,String uid,int position){
        Intent intent = new Intent(context, HimFansAndFousActivity.class);
        // position is an int extra, so it must be read back as an int.
        intent.putExtra("uid",uid);
        intent.putExtra("position",position);
        context.startActivity(intent);
        AAnim.ActivityStartAnimation(context);
    }
}
