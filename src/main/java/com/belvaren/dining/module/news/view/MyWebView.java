/*
 * Builds a news detail view: a WebView showing the article page, plus a native author bar with
 * follow/unfollow buttons and like/dislike buttons. The constructor inflates the layout and
 * configures the WebView: JavaScript, DOM storage, caches under the app's files directory, and a
 * text zoom taken from the saved text size. It also registers itself as the page object
 * "imagelistner" and sets the icons and visibility from the NewsDetailBean. getView(url) then
 * loads the page and returns the root view. Clicks are checked against the isPraise/isDownPraise
 * flags before sending requests. Server replies, delivered on the main thread, update those flags
 * and swap the icons.
 */
package com.belvaren.dining.module.news.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.news.NewsDetailBean;
import com.belvaren.dining.model.news.PraiseEntity;
import com.belvaren.dining.model.news.ReportActivity;
import com.belvaren.dining.model.news.WriterInfoBean;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.NetWorkHelper;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyWebView implements View.OnClickListener {
    private String tid;
    private Activity mActivity;
    private WebView webview;
    private NewsDetailBean mbean;
    private int textSize;
    private View root;
    private LinearLayout ll_root_id;
    private ImageView img_icon_id;
    private TextView tv_writertitle_id;
    private TextView tv_date_id;
    private ImageView img_subscribe_id;
    private ImageView img_remove_subscribe_id;
    private ImageView img_zan_id;
    private ImageView img_cai_id;
    /**
     * Seeded from bean.getIspraise in initView and changed only by successful like/dislike
     * replies; onClick reads both flags to decide whether a request is sent.
     */
    private boolean isPraise = false;
    private boolean isDownPraise = false;
    private final SPUtil spu;
    /**
     * Appended to the app files directory. The same path serves as both the WebView database path
     * and the application cache path.
     */
    private static final String APP_CACHE_DIRNAME = "/Cyttwebcache";

    public static MyWebView instance(Activity mActivity, NewsDetailBean bean, String tid) {
        return new MyWebView(mActivity, bean, tid);
    }

    public MyWebView(Activity mActivity, NewsDetailBean bean, String tid) {
        this.mActivity = mActivity;
        spu = SPUtil.getInstance();
        this.initView(bean, tid);
    }

    /**
     * Every call reloads the given URL into the same WebView and returns the same root, so the
     * view must be added to only one parent.
     */
    public View getView(String url) {
        LogUtils.i("url-->" + url);
        webview.loadUrl(url);
        return root;
    }

    @SuppressLint("JavascriptInterface")
    private void initView(NewsDetailBean bean, String tid) {
        mbean = bean;
        this.tid = tid;
        // The stored size is not a zoom value itself; setWebViewTextSize maps it to a zoom
        // percentage.
        textSize = spu.getTextSize();
        root = mActivity.getLayoutInflater().inflate(R.layout.view_my_webview, null);
        webview = (WebView) root.findViewById(R.id.webview_id);
        ll_root_id = (LinearLayout) root.findViewById(R.id.ll_root_id);
        img_icon_id = (ImageView) root.findViewById(R.id.img_icon_id);
        tv_writertitle_id = (TextView) root.findViewById(R.id.tv_writertitle_id);
        tv_date_id = (TextView) root.findViewById(R.id.tv_date_id);
        img_subscribe_id = (ImageView) root.findViewById(R.id.img_subscribe_id);
        img_remove_subscribe_id = (ImageView) root.findViewById(R.id.img_remove_subscribe_id);
        img_zan_id = (ImageView) root.findViewById(R.id.img_zan_id);
        img_cai_id = (ImageView) root.findViewById(R.id.img_cai_id);

        img_subscribe_id.setOnClickListener(this);
        img_remove_subscribe_id.setOnClickListener(this);
        img_zan_id.setOnClickListener(this);
        img_cai_id.setOnClickListener(this);
        ll_root_id.setOnClickListener(this);
        // 支持javascript
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be on both for the page hooks called in onPageFinished and for the
        // "imagelistner" bridge to ToReport.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // The cache mode set here and again below is overridden by the connectivity check further
        // down. The final mode is LOAD_DEFAULT when online and LOAD_CACHE_ELSE_NETWORK when
        // offline.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        /** 设置缓存路径 */
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String cacheDirPath = mActivity.getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath", cacheDirPath);
        // 设置数据库缓存路径
        webSettings.setDatabasePath(cacheDirPath);
        // 设置Application caches缓存目录
        webSettings.setAppCachePath(cacheDirPath);
        // 开启Application caches功能
        webSettings.setAppCacheEnabled(true);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启JavascriptInterface
        webview.addJavascriptInterface(this, "imagelistner");
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);

        webview.loadUrl("javascript:setReport()");

        /** 设置 缓存模式 */
        if (NetWorkHelper.isNetConnected(mActivity)) {
            // 开启 缓存功能
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 开启 不使用网络下的 缓存功能
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        /** 设置可以访问文件 */
        webSettings.setAllowFileAccess(true);

        // The three calls run after every finished page load. They depend on the page defining
        // getimg, setReport and setImageEvent.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                /** 多张图片点击事件，javascript:getimg()为异步，因此将此方法写在onPageFinished方法里 */
                view.loadUrl("javascript:getimg()");
                view.loadUrl("javascript:setReport()");
                view.loadUrl("javascript:setImageEvent()");
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                /**
                 * 此处是可以对客户端方法的调用，当然需要html代码中有这样的方法 此处仅仅是一个示例
                 *
                 * alert(message) message : 由alert()方法提供的消息
                 *
                 * , result: 如果result.confirm()，表示用户按下的是"确定"按钮， 如果
                 * result.cancel()，表示用户按下的是"取消"按钮
                 */
                Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                // Confirming closes the JS alert so the page script can continue; the message
                // itself is shown as a native Toast.
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

        });

        // Zoom is applied here, before getView loads any URL, so the first render already uses the
        // saved size.
        setWebViewTextSize(textSize);
        // "-1" marks a disliked item, "1" a liked one, and "0" or any other value neither. A null
        // value skips this block, leaving the layout's default icons and both flags false.
        if (bean.getIspraise() != null) {
            switch (bean.getIspraise()) {
                case "-1":
                    // Only isDownPraise is set here, so a later tap on like is refused by onClick
                    // while this stays true.
                    isDownPraise = true;
                    img_cai_id.setImageResource(R.drawable.cai_select);
                    img_zan_id.setImageResource(R.drawable.zan);
                    break;
                case "0":
                    isPraise = false;
                    img_cai_id.setImageResource(R.drawable.cai);
                    img_zan_id.setImageResource(R.drawable.zan);

                    break;
                case "1":
                    isPraise = true;
                    img_cai_id.setImageResource(R.drawable.cai);
                    img_zan_id.setImageResource(R.drawable.zan_select);
                    break;
                default:
                    img_cai_id.setImageResource(R.drawable.cai);
                    img_zan_id.setImageResource(R.drawable.zan);
                    break;

            }

        }

        // A wemedia value of "0", or no writer info, hides the author bar. Any other value,
        // including null, shows it.
        if ("0".equals(bean.getWemedia()) || bean.getWriterinfo() == null) {
            ll_root_id.setVisibility(View.GONE);
        } else {
            ll_root_id.setVisibility(View.VISIBLE);
            if (bean.getWriterinfo() != null) {
                WriterInfoBean infoBean = bean.getWriterinfo();

                Glide.with(mActivity).load(infoBean.getHeadimg()).crossFade().placeholder(R.drawable.default_bg).into(img_icon_id);
                tv_writertitle_id.setText(infoBean.getNickname());
                tv_date_id.setText(infoBean.getPublishTime());
                // "0" means the user does not follow the author, so the subscribe button shows;
                // any other value, including null, shows the unsubscribe button instead.
                if ("0".equals(infoBean.getIsfocus())) {
                    img_subscribe_id.setVisibility(View.VISIBLE);
                    img_remove_subscribe_id.setVisibility(View.GONE);
                } else {
                    img_subscribe_id.setVisibility(View.GONE);
                    img_remove_subscribe_id.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Maps the stored size to a text zoom percentage: 16 gives 80, 19 gives 100, 22 gives 115, and
     * anything else gives 100. For example, a saved size of 22 renders text at 115%.
     */
    private void setWebViewTextSize(int size) {
        LogUtils.e("setWebViewTextSize 字体-->2" + size);
        WebSettings settings = webview.getSettings();
        switch (size) {
            case 16:
                settings.setTextZoom(80);
                break;
            case 19:
                settings.setTextZoom(100);
                break;
            case 22:
                settings.setTextZoom(115);
                break;
            default:
                settings.setTextZoom(100);
                break;
        }
        // Asks page script to pass the current body height to MyApp.resize after the zoom change.
        webview.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_cai_id:
                LogUtils.i("--------" + isPraise + "----" + isDownPraise);
                // Dislike is refused with a toast if the item is already liked or already
                // disliked; only when both flags are false is a request sent.
                if (isPraise) {
                    TUtils.toast("您已经赞过了，请取消！");
                } else {
                    if (isDownPraise) {
                        TUtils.toast("您已经踩过了!");
                    } else {
                        praiseDownContent();
                    }
                }

                break;
            case R.id.img_remove_subscribe_id:
                // These cases dereference getWriterinfo; the author bar is only shown when it is
                // non-null.
                removeFocusUser(mbean.getWriterinfo().getUid());
                break;
            case R.id.img_subscribe_id:
                focusUser(mbean.getWriterinfo().getUid());
                break;
            // Like is refused only after a dislike. An already liked item still sends a request,
            // and the reply's isPraise decides the new state, so a second tap can turn the like
            // off.
            case R.id.img_zan_id:
                if (isDownPraise) {
                    TUtils.toast("您已经踩过了!");
                } else {
                    praiseContent();
                }

                break;
            // Tapping the author bar opens the author's subscribe detail page for the writer's
            // uid.
            case R.id.ll_root_id:
                PageCtrl.start2SubscribeDetailActivity(mActivity, mbean.getWriterinfo().getUid());
                break;
        }
    }

    /**
     * Sends an unfollow for the given author. uid is included only when a user is logged in, while
     * the device id is always sent. On code "200" the buttons swap back to subscribe; errors are
     * swallowed and leave the buttons as they were.
     */
    private void removeFocusUser(String uid) {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(mActivity));
        map.put("focusid", uid);
        Factory.provideHttpService()
                .removeFocusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                               @Override
                               public void call(BaseEntity entity) {
                                   if ("200".equals(entity.code)) {
                                       img_subscribe_id.setVisibility(View.VISIBLE);
                                       img_remove_subscribe_id.setVisibility(View.GONE);
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }
                );

    }

    /**
     * The follow request mirrors removeFocusUser, with the same parameters and the same
     * login-dependent uid. A "200" reply hides subscribe and shows unsubscribe; errors change
     * nothing.
     */
    private void focusUser(String uid) {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(mActivity));
        map.put("focusid", uid);
        Factory.provideHttpService()
                .focusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                               @Override
                               public void call(BaseEntity entity) {
                                   if ("200".equals(entity.code)) {
                                       img_subscribe_id.setVisibility(View.GONE);
                                       img_remove_subscribe_id.setVisibility(View.VISIBLE);
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }
                );

    }

    /**
     * The like request identifies the item by nid and rtype from the bean, tid from the
     * constructor, and a fixed siteid of "1"; uid is added only for a logged-in user.
     */
    private void praiseContent() {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(mActivity));
        map.put("nid", mbean.getNid());
        map.put("tid", tid);
        map.put("type", mbean.getRtype());
        map.put("siteid", "1");
        Factory.provideHttpService()
                .praiseContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PraiseEntity>() {
                               @Override
                               public void call(PraiseEntity entity) {
                                   // Only a "200" reply changes state. The returned isPraise "0"
                                   // clears the like and restores the plain icon, and any other
                                   // value sets it, with the server's msg shown as a toast either
                                   // way.
                                   if ("200".equals(entity.code)) {
                                       if ("0".equals(entity.isPraise)) {
                                           isPraise = false;
                                           TUtils.toast(entity.msg);
                                           img_zan_id.setImageResource(R.drawable.zan);
                                       } else {
                                           isPraise = true;
                                           TUtils.toast(entity.msg);
                                           img_zan_id.setImageResource(R.drawable.zan_select);
                                       }
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }
                );

    }

    /**
     * Uses the same parameters as praiseContent. A "200" reply sets isDownPraise and selects the
     * dislike icon; nothing in this view clears it again, so the item stays disliked for this
     * view's lifetime.
     */
    private void praiseDownContent() {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(mActivity));
        map.put("nid", mbean.getNid());
        map.put("tid", tid);
        map.put("type", mbean.getRtype());
        map.put("siteid", "1");
        Factory.provideHttpService()
                .praiseDownContent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                               @Override
                               public void call(BaseEntity entity) {
                                   if ("200".equals(entity.code)) {
                                       isDownPraise = true;
                                       img_cai_id.setImageResource(R.drawable.cai_select);
                                   }

                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                            }
                        }
                );

    }


    /**
     * 本地JavaScript调用含@JavascriptInterface 注释的java方法
     */
    @JavascriptInterface
    public void ToReport() {
        // Called from page script; opens ReportActivity with this article's nid as the "nid" extra
        // and plays the activity start animation.
        Intent intent = new Intent(mActivity, ReportActivity.class);
        intent.putExtra("nid", mbean.getNid());
        mActivity.startActivity(intent);
        AAnim.ActivityStartAnimation(mActivity);
    }



}
