/*
 * Shows one news article in a WebView and lets the reader comment, like or dislike it, collect it,
 * share it, report it and follow its writer. initData reads a NewsBean (nb) and a tid from the
 * Intent, starts the detail request, then sets up the WebView, which loads nb's URL and paints the
 * like state from nb. When the detail reply arrives, its NewsDetailBean (ndb) fills the comment
 * counts and writer views, records a visit and asks whether the article is collected. Most later
 * taps check ndb and do nothing while it is still null. Every request builds a string map, runs on
 * the io scheduler and handles its reply on the main thread.
 */
package com.belvaren.dining.module.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.config.CODE;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.CommentBean;
import com.belvaren.dining.model.news.EmptyEntityList;
import com.belvaren.dining.model.news.IsCollectionEntity;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.NewsDetailBean;
import com.belvaren.dining.model.news.NewsDetailEntity;
import com.belvaren.dining.model.news.PraiseEntity;
import com.belvaren.dining.model.news.WriterInfoBean;
import com.belvaren.dining.model.usercenter.LevelEntity;
import com.belvaren.dining.module.news.dialog.InputPop;
import com.belvaren.dining.module.news.dialog.ReplyDialog;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.ActionbarUtils;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.NetWorkHelper;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.StringUtils;
import com.belvaren.dining.utils.TUtils;
import com.belvaren.dining.wxapi.SharedUtil;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsDetialActivityNew extends ToolBarActivity implements View.OnClickListener {
    /**
     * Appended to the app's files directory in initWebView to give one path for both the WebView
     * database and its application cache.
     */
    private static final String APP_CACHE_DIRNAME = "/Cyttwebcache";
    /**
     * Built by setNewsData from the vote flag, user id and device identifier, with nb's URL as the
     * fallback; null until the detail reply arrives.
     */
    private String URL;
    @BindView(R.id.webview_id)
    WebView webview;
    /**
     * The list item passed under the "newbean" extra; initData sets it before anything else reads
     * it, and it supplies the nid, the page URL and the starting like state.
     */
    private NewsBean nb;
    @BindView(R.id.img_cai_id)
    ImageView img_cai_id;

    @BindView(R.id.img_remove_subscribe_id)
    ImageView img_remove_subscribe_id;

    /**
     * 文章内容
     */
    private NewsDetailBean ndb;
    /**
     * Set to collection_selected when isCollection or addCollection gets status "1", and back to
     * collection when addCollection gets any other status.
     */
    @BindView(R.id.xf_newshtmldetail_iv_collection)
    ImageView xfNewshtmldetailIvCollection;

    @BindView(R.id.report_id)
    TextView report_id;

    @BindView(R.id.et_pinglun_id)
    EditText etPinglunId;

    @BindView(R.id.newdetail_comments)
    RelativeLayout newdetailComments;
    @BindView(R.id.newdetail_share)
    RelativeLayout newdetailShare;

    @BindView(R.id.comment_number_tx)
    TextView commentNumberTx;

    @BindView(R.id.rl_newdetail_collection)
    RelativeLayout rlNewdetailCollection;

    @BindView(R.id.news_detail_ll_bottom1)
    LinearLayout newsDetailLlBottom1;

    /**
     * Writer header row; a tap opens the writer's subscribe page using nb's writer uid, and
     * setNewsData sets it to GONE.
     */
    @BindView(R.id.ll_root_id)
    LinearLayout ll_root_id;

    @BindView(R.id.img_icon_id)
    ImageView img_icon_id;

    @BindView(R.id.tv_writertitle_id)
    TextView tv_writertitle_id;

    @BindView(R.id.tv_date_id)
    TextView tv_date_id;

    @BindView(R.id.img_back_id)
    ImageView img_back_id;

    @BindView(R.id.back_toolbar)
    TextView back_toolbar;

    /**
     * Toolbar comment counter shown as the count followed by "跟帖"; a tap opens the comment list,
     * the same as newdetail_comments.
     */
    @BindView(R.id.img_num_tool_bar)
    TextView img_num_tool_bar;

    @BindView(R.id.img_zan_id)
    ImageView img_zan_id;

    @BindView(R.id.img_subscribe_id)
    ImageView img_subscribe_id;

    /**
     * 点赞，踩标识
     */
    private boolean isPraise = false;
    /**
     * Once true, both the like and the dislike taps only show a toast; this class only ever sets
     * it to true, from an ispraise of "-1" or a successful dislike.
     */
    private boolean isDownPraise = false;

    @Override
    public int setMyContentView() {
        // Layout resource that supplies every view bound with BindView below.
        return R.layout.activity_news_detial_new;
    }


    private InputPop inputPop;
    /**
     * Font size setting read from spu in initView and turned into a text zoom by
     * setWebViewTextSize.
     */
    private int textSize;
    /**
     * Extra "tid" from the Intent, sent with like and dislike requests; addVisits uses ndb's tid
     * instead.
     */
    private String tid;

    @Override
    public void initView() {
        // Shows the report button, asks ActionbarUtils for dark status-bar icons and switches the
        // back arrow and its text to dark colours for the light title bar.
        report_id.setVisibility(View.VISIBLE);
        ActionbarUtils.setMeizuStatusBarDarkIcon(activity, true);
        ActionbarUtils.setMiuiStatusBarDarkMode(activity, true);
        settitleBg();
        // Cached here so that initWebView can apply it through setWebViewTextSize before the page
        // loads.
        textSize = spu.getTextSize();
        img_num_tool_bar.setVisibility(View.VISIBLE);
        img_back_id.setImageResource(R.drawable.black_back);
        back_toolbar.setTextColor(getResources().getColor(R.color.color_1a1a1a));
    }

    /**
     * Hooks up click listeners for the follow, unfollow, like, dislike and writer views,
     * configures the WebView and loads nb's URL. It dereferences nb, so initData must set nb
     * first. The annotation only silences the lint check on addJavascriptInterface.
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        img_subscribe_id.setOnClickListener(this);
        img_remove_subscribe_id.setOnClickListener(this);
        img_zan_id.setOnClickListener(this);
        img_cai_id.setOnClickListener(this);
        ll_root_id.setOnClickListener(this);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // These cache modes are overwritten by the connectivity check further down, so only the
        // last setCacheMode call takes effect.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);

        // Example: with a files directory of /data/.../files the path becomes
        // /data/.../files/Cyttwebcache.
        String cacheDirPath = activity.getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath", cacheDirPath);
        // 设置  database  API的数据库路径
        webSettings.setDatabasePath(cacheDirPath);

        // 设置  Application Caches 缓存目录
        webSettings.setAppCachePath(cacheDirPath);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);
        // 设置缓存模式,一共有四种模式
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Page scripts can reach this activity object under the global name imagelistner.
        webview.addJavascriptInterface(this, "imagelistner");
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        // This runs before any page is loaded; the same page function is called again in
        // onPageFinished, once the document exists.
        webview.loadUrl("javascript:setReport()");
        // Online, LOAD_DEFAULT follows normal HTTP cache rules; offline, LOAD_CACHE_ELSE_NETWORK
        // serves cached copies even when they have expired.
        if (NetWorkHelper.isNetConnected(activity)) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setAllowFileAccess(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each load, the page's own functions getimg, setReport and setImageEvent
                // are called in this order.
                view.loadUrl("javascript:getimg()");
                view.loadUrl("javascript:setReport()");
                view.loadUrl("javascript:setImageEvent()");
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Confirms the JavaScript alert at once so the page script continues without
                // waiting for the user.
                result.confirm();//处理alert 弹出的事情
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

        // The zoom is applied before loadUrl so the first render already uses the chosen size.
        setWebViewTextSize(textSize);
        webview.loadUrl(nb.getNewsurl());
        //判断点赞、踩
        if (nb.getIspraise() != null) {// 0未点赞1点赞-1踩
            switch (nb.getIspraise()) {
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
                // Only isDownPraise is set here; isPraise stays false, so a later like tap is
                // stopped by the isDownPraise check in onClick.
                case "-1":
                    isDownPraise = true;
                    img_cai_id.setImageResource(R.drawable.cai_select);
                    img_zan_id.setImageResource(R.drawable.zan);
                    break;
                default:
                    img_cai_id.setImageResource(R.drawable.cai);
                    img_zan_id.setImageResource(R.drawable.zan);
                    break;
            }
        }


    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra leaves nb null, and getNewsDetails then throws on its first line.
        nb = (NewsBean) intent.getSerializableExtra("newbean");
        tid = intent.getStringExtra("tid");
        // The detail request is only started here; its reply is handled later on the main thread,
        // after initWebView has run in this same call.
        getNewsDetails();
        initWebView();
    }

    /**
     * 获取新闻详情
     */
    private void getNewsDetails() {
        // Sends nid, plus uid when a user is logged in. The filter drops replies whose code is not
        // "200", so on such a reply ndb stays null, no visit is recorded and no collection check
        // runs. Network errors are only logged.
        LogUtils.i("nid-->" + nb.getNid());
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("nid", nb.getNid());
        Observable<NewsDetailEntity> ob = Factory.provideHttpService().newsDetail(ParamUtils.getRequestParam(map));
        ob.onBackpressureBuffer().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .filter(new Func1<NewsDetailEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsDetailEntity newEntity) {
                        Boolean b;
                        LogUtils.i("detail-->" + newEntity.code);
                        if ("200".equals(newEntity.code)) {
                            LogUtils.i("200-->成功");
                            b = true;
                        } else {
                            LogUtils.i("200失败");

                            b = false;
                        }
                        return b;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsDetailEntity>() {
                    @Override
                    public void call(NewsDetailEntity detailEntity) {
                        // ndb must be set first because setNewsData, addVisits and isCollection
                        // all read it.
                        ndb = detailEntity.data;
                        setNewsData();
                        addVisits(ndb.getTid());
                        commentNumberTx.setText(detailEntity.data.getComcount());
                        isCollection();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("detail-->throwable-->" + throwable);
                    }
                });
    }

    /**
     * 设置新闻评论数和返回url
     */
    private void setNewsData() {
        // Does nothing while ndb is null; otherwise it sets both comment counters, builds URL and
        // fills the writer views.
        if (ndb != null) {
            commentNumberTx.setText(ndb.getComcount());
            img_num_tool_bar.setText(ndb.getComcount() + "跟帖");
            String url = nb.getNewsurl();
            /**
             * 投票标记  如果是投票的话 管理员商城投票地址 nid 会员 uid device id
             */
            if (ndb.getVoteflag() != null && ndb.getVoteflag().equals("1")) {
                // For vote news with a non-empty detail URL, the address is the server's newsview
                // page with nid, uid and device path segments. When logged out the uid segment is
                // empty, for example nid/42/uid//device/<id>.
                if (!StringUtils.isEmpty(ndb.getNewsurl())) {
                    if (spu.getUser() == null) {
                        URL = "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + nb.getNid() + "/uid/" + "/device/" + DeviceUtils.getIMEI(this);
                    } else {
                        URL = "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + nb.getNid() + "/uid/" + spu.getUser().getUid() + "/device/" + DeviceUtils.getIMEI(this);
                    }
                }
            } else {
                // For other news, the query is appended to nb's URL. Logged out with nid 42 this
                // gives ?nid=42&uid=&math=0.37…&device=<id>. Math.random() makes each built
                // address different.
                if (!StringUtils.isEmpty(nb.getNewsurl())) {
                    if (spu.getUser() == null) {
                        URL = url + "?nid=" + nb.getNid() + "&uid=" + "&math=" + Math.random() + "&device=" + DeviceUtils.getIMEI(this);
                    } else {
                        URL = url + "?uid=" + spu.getUser().getUid() + "&nid=" + nb.getNid() + "&math=" + Math.random() + "&device=" + DeviceUtils.getIMEI(this);

                    }
                }
            }
            // Covers vote news whose detail URL is empty, and ordinary news whose nb URL is empty.
            if (StringUtils.isEmpty(URL)) {
                URL = url;
            }
            LogUtils.e("url-3->" + URL);
            // A wemedia value of "0" only hides the writer row. For other values the row is also
            // hidden, but when writerinfo exists the avatar (with a default_bg placeholder),
            // nickname, time and follow buttons are still filled in.
            if (("0").equals(ndb.getWemedia())) {//自媒体类型
                ll_root_id.setVisibility(View.GONE);
            } else {
                ll_root_id.setVisibility(View.GONE);
                if (ndb.getWriterinfo() != null) {
                    WriterInfoBean writerInfoBean = ndb.getWriterinfo();
                    Glide.with(activity).load(writerInfoBean.getHeadimg()).crossFade().placeholder(R.drawable.default_bg).into(img_icon_id);
                    tv_writertitle_id.setText(writerInfoBean.getNickname());
                    tv_date_id.setText(writerInfoBean.getPublishTime());
                    // isfocus "0" shows the follow button; any other value, including null, shows
                    // the unfollow button.
                    if ("0".equals(writerInfoBean.getIsfocus())) {
                        img_subscribe_id.setVisibility(View.VISIBLE);
                        img_remove_subscribe_id.setVisibility(View.GONE);
                    } else {
                        img_subscribe_id.setVisibility(View.GONE);
                        img_remove_subscribe_id.setVisibility(View.VISIBLE);
                    }
                }

            }
        }
    }


    /**
     * Maps CODE.textSize_small to 80%, textSize_big to 115% and textSize_normal to 100%, and any
     * unknown value to 100%. It then calls the page's MyApp.resize with the body height so the
     * page can react to the new size.
     */
    private void setWebViewTextSize(int size) {
        LogUtils.e("setWebViewTextSize 字体-->2" + size);
        WebSettings webSettings = webview.getSettings();

        switch (size) {
            case CODE.textSize_small:
                webSettings.setTextZoom(80);

                break;
            case CODE.textSize_big:
                webSettings.setTextZoom(115);

                break;
            case CODE.textSize_normal:
                webSettings.setTextZoom(100);
                break;
            default:
                webSettings.setTextZoom(100);

                break;
        }
        webview.loadUrl("javascript:MyApp.resize(document.body.getBoundingClientRect().height)");

    }


    /**
     * Records one view of the article, using the tid from the detail reply and the device UUID.
     * Every reply passes the filter and is only logged, and errors are ignored.
     */
    public void addVisits(String tid) {
        Map<String, String> map = new HashMap<>();
        map.put("nid", nb.getNid());
        map.put("type", "1");
        map.put("siteid", "1");
        map.put("num", "1");
        map.put("tid", tid);
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        Observable<EmptyEntityList> ob = Factory.provideHttpService().addvisit(ParamUtils.getRequestParam(map));
        ob.onBackpressureBuffer().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .filter(new Func1<EmptyEntityList, Boolean>() {
                    @Override
                    public Boolean call(EmptyEntityList emptyEntityList) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmptyEntityList>() {
                    @Override
                    public void call(EmptyEntityList emptyEntityList) {
                        LogUtils.i("emptyEntityList----" + emptyEntityList.code);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Handles the bottom bar and toolbar taps: comment input, collect, comment list, report,
     * counter and share.
     */
    @OnClick({R.id.et_pinglun_id, R.id.rl_newdetail_collection, R.id.newdetail_comments, R.id.report_id, R.id.img_num_tool_bar, R.id.newdetail_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_pinglun_id:

                // Writing a comment needs a logged-in user; otherwise the login page opens.
                if (spu.getUser() != null) {
                    popCommentActivity(null);
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }
                break;
            case R.id.img_num_tool_bar:
            case R.id.newdetail_comments:
                // Ignored until the detail reply has set ndb. An rtype of "5" opens the comments
                // for ndb's rvalue; any other value opens nb's nid. A null rtype would throw at
                // equals.
                if (ndb == null) {
                    break;
                }
                if (ndb.getRtype().equals("5")) {
                    PageCtrl.startCommActivity(activity, ndb.getRvalue(), "1", "NEWS", ndb.getRvalue());
                } else {//跳公用评论页面
                    PageCtrl.startCommActivity(activity, nb.getNid(), "1", "NEWS", nb.getNid());
                }
                LogUtils.e("nid----", nb.getNid());

                break;
            case R.id.newdetail_share:

                // The share image is ndb's first image if there is one, and null otherwise.
                String imgurl = null;
                if (ndb != null && ndb.getImgs() != null) {
                    if (ndb.getImgs().size() > 0) {
                        imgurl = ndb.getImgs().get(0);

                    }
                }
                // Title and nid come from ndb once it is loaded, and from nb before that.
                if (ndb != null) {
                    SharedUtil.showShares(true, null, ndb.getTitle(), "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + ndb.getNid(), imgurl, activity);
                } else {
                    SharedUtil.showShares(true, null, nb.getTitle(), "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + nb.getNid(), imgurl, activity);
                }
                break;
            case R.id.report_id:
                PageCtrl.start2ReportActivity(activity, nb.getNid());
                break;
            case R.id.rl_newdetail_collection:
                // Collecting needs a logged-in user; addCollection then sets the icon from the
                // status in the reply.
                if (spu.getUser() != null) {
                    addCollection();
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }
                break;
        }
    }

    /**
     * 评论新闻
     */
    private void popCommentActivity(final CommentBean commentBean) {
        // Does nothing while ndb is null, and shows a toast when comflag is "0". Otherwise the
        // dialog passes the typed text to sendComment with the cid of commentBean, or null when
        // commentBean is null, as it is from onViewClicked.
        if (ndb != null) {
            if (("0").equals(ndb.getComflag())) {
                TUtils.toast("该条新闻不可评论");
            } else {
                ReplyDialog replyDialog = new ReplyDialog(activity, R.style.ChangeNamedialog, new ReplyDialog.InputListener() {
                    @Override
                    public void inputstr(String reply) {
                        if (commentBean != null) {
                            sendComment(reply, commentBean.getCid());
                        } else {
                            sendComment(reply, null);
                        }
                    }
                });
                replyDialog.show();


            }
        }

    }

    /**
     * 获取用户等级接口
     */
    private void initlevel() {
        // 去评论就获取一次用户等级接口
        String uid = spu.getUser().getUid();
        // Reads spu.getUser() without a null check; its callers only run after a successful
        // comment or collection, and both of those require a login.
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", uid);
        Observable<LevelEntity> ob = Factory.provideHttpService().MyLevel(ParamUtils.getRequestParam(params));
        ob.onBackpressureBuffer().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .filter(new Func1<LevelEntity, Boolean>() {
                    @Override
                    public Boolean call(LevelEntity returnEntity) {  //判断返回数据
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LevelEntity>() {
                    @Override
                    public void call(LevelEntity levelEntity) {  //生成Observable完毕,成功数据在这里
                        LogUtils.e("code--" + levelEntity.code);
                        // On "200", the cached user level becomes "Lv" plus the level (3 gives
                        // "Lv3"), and a broadcast with a fixed user action is sent. On any other
                        // code the server message is shown.
                        if ("200".equals(levelEntity.code)) {  //判断成功
                            spu.getUser().setUlevel("Lv" + levelEntity.data.getUserinfo().getLevel());
                            Intent intent = new Intent();
                            intent.setAction("com.belvaren.cms.user");
                            activity.sendBroadcast(intent);
                        } else {
                            TUtils.toast(levelEntity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("throwable------" + throwable.getMessage());
                    }
                });
    }

    /**
     * 评论新闻请求
     */
    private void sendComment(String reply, String cid) {
        // The progress dialog shown here is dismissed in both the success and the error callback.
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("nid", ndb.getNid());
        map.put("uid", spu.getUser().getUid());
        map.put("type", "NEWS");
        map.put("content", reply);
        map.put("title", ndb.getTitle());
        map.put("json_url", ndb.getNewsurl());
        map.put("siteid", "1");
        Observable<ComResultEntity> ob = Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map));
        ob.onBackpressureBuffer().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .filter(new Func1<ComResultEntity, Boolean>() {
                    // Both branches pass the reply through, so the subscriber shows the server's
                    // message for any code other than "200".
                    @Override
                    public Boolean call(ComResultEntity commentEntity) {
                        Boolean b;
                        LogUtils.i("200-->" + commentEntity.code);
                        if ("200".equals(commentEntity.code)) {
                            LogUtils.i("200-->成功");
                            b = true;
                        } else {
                            LogUtils.i("200失败");

                            b = true;
                        }
                        return b;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComResultEntity>() {
                    @Override
                    public void call(ComResultEntity entity) {
                        disMissDialog();
                        if ("200".equals(entity.code)) {
                            TUtils.toast("评论成功");
                            etPinglunId.setText("");
                            // The new count comes from the reply rather than adding one locally,
                            // so comments posted by others are included.
                            img_num_tool_bar.setText(entity.data.getComcount() + "跟帖");
                            commentNumberTx.setText(entity.data.getComcount());
                            initlevel();

                        } else {
                            TUtils.toast(entity.msg);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TUtils.toast("评论失败");
                        disMissDialog();
                    }
                });
    }

    /**
     * 判断是不是收藏
     */
    private void isCollection() {
        // Runs only for a logged-in user and checks ndb's nid. It only switches the icon to
        // selected when status is "1"; it never clears it.
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("typeid", ndb.getNid());
            map.put("uid", spu.getUser().getUid());
            map.put("type", "1");
            Observable<IsCollectionEntity> ob = Factory.provideHttpService().newsIsCollection(ParamUtils.getRequestParam(map));
            ob.onBackpressureBuffer().subscribeOn(Schedulers.io())//请求在新的线程中执行
                    .filter(new Func1<IsCollectionEntity, Boolean>() {
                        @Override
                        public Boolean call(IsCollectionEntity isCollectionEntity) {  //判断返回数据
                            Boolean b;
                            LogUtils.i("200-->" + isCollectionEntity.code);
                            if ("200".equals(isCollectionEntity.code)) {
                                LogUtils.i("200收藏-->成功");
                                b = true;
                            } else {
                                LogUtils.i("200失败");

                                b = false;
                            }
                            return b;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IsCollectionEntity>() {
                        @Override
                        public void call(IsCollectionEntity collectionEntity) {  //生成Observable完毕,成功数据在这里
                            if ("200".equals(collectionEntity.code)) {
                                if ("1".equals(collectionEntity.data.getStatus())) {
                                    xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection_selected);
                                }
                            } else {
                                TUtils.toast(collectionEntity.msg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * 添加收藏
     */
    private void addCollection() {
        // Uses nb's nid. Every reply passes the filter, and the icon follows the reply: status "1"
        // selects it and refreshes the level, any other status clears it with a cancellation
        // toast.
        Map<String, String> map = new HashMap<>();
        map.put("typeid", nb.getNid());
        map.put("uid", spu.getUser().getUid());
        map.put("type", "1");
        map.put("siteid", "1");
        Observable<IsCollectionEntity> ob = Factory.provideHttpService().newsAddCollection(ParamUtils.getRequestParam(map));
        ob.onBackpressureBuffer().subscribeOn(Schedulers.io())//请求在新的线程中执行
                .filter(new Func1<IsCollectionEntity, Boolean>() {
                    @Override
                    public Boolean call(IsCollectionEntity isCollectionEntity) {  //判断返回数据
                        LogUtils.i("200-->" + isCollectionEntity.code);
                        if ("200".equals(isCollectionEntity.code)) {
                            return true;
                        } else {
                            return true;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IsCollectionEntity>() {
                    @Override
                    public void call(IsCollectionEntity collectionEntity) {  //生成Observable完毕,成功数据在这里
                        if ("200".equals(collectionEntity.code)) {
                            if ("1".equals(collectionEntity.data.getStatus())) {
                                TUtils.toast("收藏成功");

                                initlevel();
                                xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection_selected);
                            } else {

                                xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection);
                                TUtils.toast("收藏取消");
                            }
                        } else {
                            TUtils.toast(collectionEntity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the BindView fields and OnClick handlers after super.onCreate.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        // Handles the views wired in initWebView: unfollow, follow, like, dislike and the writer
        // row.
        switch (v.getId()) {
            case R.id.img_remove_subscribe_id:
                removeFocusUser(ndb.getWriterinfo().getUid());
                break;
            case R.id.img_subscribe_id:
                focusUser(ndb.getWriterinfo().getUid());
                break;
            case R.id.img_zan_id:
                if (ndb == null) {
                    break;
                }
                // A like is refused once the article is disliked; otherwise praiseContent runs and
                // the reply decides whether it becomes liked or unliked.
                if (isDownPraise) {
                    TUtils.toast("您已经踩过了!");
                } else {
                    praiseContent();
                }
                break;
            case R.id.img_cai_id:
                if (ndb == null) {
                    break;
                }
                LogUtils.i("--------" + isPraise + "----" + isDownPraise);
                // A dislike is refused while the article is liked or already disliked.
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
            case R.id.ll_root_id:
                // Uses the writer info on nb, not on ndb.
                PageCtrl.start2SubscribeDetailActivity(activity, nb.getWriterinfo().getUid());
                break;
        }
    }


    /**
     * 取消关注
     *
     * @param uid
     */
    private void removeFocusUser(String uid) {
        // The map is passed to the service directly, without ParamUtils.getRequestParam. On "200"
        // the follow button reappears; errors are ignored.
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid", uid);


        Observable<BaseEntity> ob = Factory.provideHttpService().removeFocusUser(map);
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                if ("200".equals(baseEntity.code)) {
                    img_subscribe_id.setVisibility(View.VISIBLE);
                    img_remove_subscribe_id.setVisibility(View.GONE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * 加关注
     *
     * @param uid
     */
    private void focusUser(String uid) {
        // Mirrors removeFocusUser: on "200" the unfollow button is shown instead of the follow
        // button.
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid", uid);

        Observable<BaseEntity> ob = Factory.provideHttpService().focusUser(map);
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                if ("200".equals(baseEntity.code)) {
                    img_subscribe_id.setVisibility(View.GONE);
                    img_remove_subscribe_id.setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }


    /**
     * 点赞
     */
    private void praiseContent() {
        // Type comes from nb's rtype, while praiseDownContent uses ndb's. On "200", an isPraise of
        // "0" clears the like and any other value sets it, each with the server's message. Other
        // codes and errors change nothing.
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("nid", ndb.getNid());
        map.put("tid", tid);
        map.put("type", nb.getRtype());
        map.put("siteid", "1");
        Observable<PraiseEntity> ob = Factory.provideHttpService().praiseContent(map);
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PraiseEntity>() {
            @Override
            public void call(PraiseEntity baseEntity) {
                if ("200".equals(baseEntity.code)) {
                    if ("0".equals(baseEntity.isPraise)) {
                        isPraise = false;
                        TUtils.toast(baseEntity.msg);
                        img_zan_id.setImageResource(R.drawable.zan);
                    } else {
                        isPraise = true;
                        TUtils.toast(baseEntity.msg);
                        img_zan_id.setImageResource(R.drawable.zan_select);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    /**
     * 踩
     */
    private void praiseDownContent() {
        // On "200", isDownPraise becomes true and the dislike icon is selected; other codes and
        // errors change nothing.
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("nid", ndb.getNid());
        map.put("tid", tid);
        map.put("type", ndb.getRtype());
        map.put("siteid", "1");
        Observable<BaseEntity> ob = Factory.provideHttpService().praiseDownContent(map);
        ob.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<BaseEntity>() {
            @Override
            public void call(BaseEntity baseEntity) {
                if ("200".equals(baseEntity.code)) {
                    isDownPraise = true;
                    img_cai_id.setImageResource(R.drawable.cai_select);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }
}
