/*
 * Shows one news item: reads the list item and an optional tid from the launching intent, fetches
 * the full detail, then fills a list whose first header is a web view of the article page and
 * whose rows are related news. The detail response is kept in ndb, which the visit report,
 * collection check, related-news request and comment flow all read; before it arrives, the comment
 * and count buttons do nothing and share and report fall back to nb. Every request has the same
 * RxJava shape: build a parameter map, run on the io scheduler, filter by response code, then
 * handle the result on the main thread. Commenting and collecting need a signed-in user and
 * otherwise open login; a successful comment, or a collection add, refreshes the user level, which
 * broadcasts a user update.
 */
package com.belvaren.dining.module.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.MyActivitymanager;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.CommentBean;
import com.belvaren.dining.model.news.EmptyEntityList;
import com.belvaren.dining.model.news.IsCollectionEntity;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.NewsDetailBean;
import com.belvaren.dining.model.news.NewsDetailEntity;
import com.belvaren.dining.model.news.NewsRelateEntity;
import com.belvaren.dining.model.usercenter.LevelEntity;
import com.belvaren.dining.module.news.adapter.NewsItemListViewAdapterNew;
import com.belvaren.dining.module.news.dialog.InputPop;
import com.belvaren.dining.module.news.dialog.ReplyDialog;
import com.belvaren.dining.module.news.view.MyWebView;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.ActionbarUtils;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.StringUtils;
import com.belvaren.dining.utils.TUtils;
import com.belvaren.dining.wxapi.SharedUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NewsDetailActivity extends ToolBarActivity implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Final address loaded by the web header; built once in setNewsData and null until then.
     */
    private String URL;
    @BindView(R.id.rv_news_id)
    RecyclerView rvNewsId;
    @BindView(R.id.comment_number_tx)
    TextView commentNumberTx;
    @BindView(R.id.xf_newshtmldetail_iv_collection)
    ImageView xfNewshtmldetailIvCollection;
    @BindView(R.id.rl_newdetail_collection)
    RelativeLayout rlNewdetailCollection;
    @BindView(R.id.et_pinglun_id)
    EditText etPinglunId;
    @BindView(R.id.newdetail_comments)
    RelativeLayout newdetailComments;
    @BindView(R.id.newdetail_share)
    RelativeLayout newdetailShare;
    @BindView(R.id.news_detail_ll_bottom1)
    LinearLayout newsDetailLlBottom1;

    /**
     * Starts with no data; headers are added in load order, the web page first and the
     * related-news title second, and related items become the rows.
     */
    private NewsItemListViewAdapterNew adapter;
    /**
     * Server detail for this item; null until getNewsDetails gets a "200" response, which is why
     * the click handlers check it before use.
     */
    private NewsDetailBean ndb;
    /**
     * Optional "tid" extra from the launching intent; null when the caller does not pass one.
     */
    private String tid;
    private InputPop inputPop;
    @BindView(R.id.img_num_tool_bar)
    TextView img_num_tool_bar;
    @BindView(R.id.back_toolbar)
    TextView back_toolbar;
    @BindView(R.id.img_back_id)
    ImageView img_back_id;
    /**
     * List item passed in as the "newbean" extra; its nid keys the detail, visit, collection and
     * report requests, and its newsurl may be filled in from the detail.
     */
    private NewsBean nb;
    @BindView(R.id.report_id)
    TextView report_id;

    @Override
    public int setMyContentView() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void initView() {
        // The report entry is hidden by default in the shared toolbar layout and shown only on
        // this screen.
        report_id.setVisibility(View.VISIBLE);
        // Asks for dark status bar icons through two device-specific helpers so they stay readable
        // over the title background.
        ActionbarUtils.setMeizuStatusBarDarkIcon(activity, true);
        ActionbarUtils.setMiuiStatusBarDarkMode(activity, true);
        settitleBg();
        img_num_tool_bar.setVisibility(View.VISIBLE);
        img_back_id.setImageResource(R.drawable.black_back);
        back_toolbar.setTextColor(getResources().getColor(R.color.color_1a1a1a));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNewsId.setLayoutManager(manager);
        // Child clicks inside rows, not whole-row clicks, are routed to onItemChildClick.
        adapter = new NewsItemListViewAdapterNew(null, false);
        adapter.setOnItemChildClickListener(this);
        rvNewsId.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Precondition: the intent must carry a NewsBean under "newbean", because getNewsDetails
        // reads its nid straight away.
        Intent intent = getIntent();
        nb = (NewsBean) intent.getSerializableExtra("newbean");
        tid = intent.getStringExtra("tid");
        getNewsDetails();
    }

    private void getNewsDetails() {
        LogUtils.i("nid-->" + nb.getNid());
        Map<String, String> map = new HashMap<>();
        // Guests still get the detail; only signed-in users send a uid.
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("nid", nb.getNid());
        Factory
                .provideHttpService()
                .newsDetail(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsDetailEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsDetailEntity newsDetailEntity) {
                        LogUtils.i("detail-->" + newsDetailEntity.code);
                        if ("200".equals(newsDetailEntity.code)) {
                            LogUtils.i("200-->成功");
                            return true;
                        } else {
                            LogUtils.i("200失败");
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsDetailEntity>() {
                    @Override
                    public void call(NewsDetailEntity newsDetailEntity) {
                        // ndb is set first because setNewsData, addVisits and isCollection all
                        // read it.
                        ndb = newsDetailEntity.data;
                        setNewsData();
                        addVisits(ndb.getTid());
                        commentNumberTx.setText(newsDetailEntity.data.getComcount());
                        // Sends a request only for a signed-in user, so guests always see the
                        // default collection icon.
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
     * Builds the page address from the detail. Vote items (voteflag "1") use the fixed newsview
     * path with nid, uid and device segments, where a guest leaves the uid segment empty. Other
     * items append a query to newsurl; for example newsurl "n.html", uid "3" and nid "7" give
     * "n.html?uid=3&nid=7&math=<random>&device=<id>". The random value changes on every load, so
     * no two loads request the same address.
     */
    private void setNewsData() {
        if (null != ndb) {
            commentNumberTx.setText(ndb.getComcount());
            img_num_tool_bar.setText(ndb.getComcount() + "跟帖");
            // The base address is the list item's own newsurl; launches that pass only a nid
            // (collections, history, messages) take it from the loaded detail.
            if (StringUtils.isEmpty(nb.getNewsurl())) {
                nb.setNewsurl(ndb.getNewsurl());
            }
            String url = nb.getNewsurl();
            // The vote branch checks the detail's newsurl but builds its address only from nid,
            // uid and device id.
            if (ndb.getVoteflag() != null && ndb.getVoteflag().equals("1")) {
                if (!StringUtils.isEmpty(ndb.getNewsurl())) {
                    if (spu.getUser() == null) {
                        URL = "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + nb.getNid()
                                + "/uid/" + "/device/" + DeviceUtils.getIMEI(this);
                    } else {
                        URL = "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + nb.getNid()
                                + "/uid/" + spu.getUser().getUid() + "/device/" + DeviceUtils.getIMEI(this);
                    }
                }
            } else {
                if (!StringUtils.isEmpty(nb.getNewsurl())) {
                    if (spu.getUser() == null) {
                        URL = url + "?nid=" + nb.getNid()
                                + "&uid=" + "&math=" + Math.random() + "&device=" + DeviceUtils.getIMEI(this);
                    } else {
                        URL = url + "?uid=" + spu.getUser().getUid() + "&nid=" + nb.getNid()
                                + "&math=" + Math.random() + "&device=" + DeviceUtils.getIMEI(this);
                    }
                }
            }
            // When neither branch produced an address, for example an empty newsurl, the bare url
            // is used, and that may itself be empty.
            if (StringUtils.isEmpty(URL)) {
                URL = url;
            }
            LogUtils.e("url-3->" + URL);
            // The web page becomes the first header of the list. The related-news header is added
            // later by setListData, so it sits below the page.
            // Only some callers pass a "tid" extra; praise needs one, so the detail's tid is used.
            View view = MyWebView.instance(this, ndb, tid != null ? tid : ndb.getTid()).getView(URL);
            adapter.addHeaderView(view);
            // Requested only after the web header is added, so the related header and items come
            // after the page.
            getRelateNews(ndb.getNid());
        }
    }

    /**
     * Reports one visit (num "1") for this nid under the given tid. The device key here is the app
     * UUID, not the id used in the page address; the response is only logged and errors are
     * ignored.
     */
    public void addVisits(String tid) {
        Map<String, String> map = new HashMap<>();
        map.put("nid", nb.getNid());
        map.put("type", "1");
        map.put("siteid", "1");
        map.put("num", "1");
        map.put("tid", tid);
        if (null != spu.getUser()) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        Factory
                .provideHttpService()
                .addvisit(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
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

    @OnClick({R.id.et_pinglun_id, R.id.img_num_tool_bar, R.id.newdetail_comments, R.id.rl_newdetail_collection, R.id.newdetail_share, R.id.report_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the comment box opens a top-level comment dialog for signed-in users and the
            // login screen for guests.
            case R.id.et_pinglun_id:
                if (spu.getUser() != null) {
                    popCommentActivity(null);
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }
                break;
            case R.id.newdetail_comments:
                // An rtype of "5" means comments belong to the item named by rvalue, so rvalue is
                // passed instead of this news id. Nothing happens until ndb is loaded.
                if (ndb == null) {
                    break;
                }
                // getRtype is read without a null check, so a detail without rtype ends here.
                if (ndb.getRtype().equals("5")) {
                    PageCtrl.startCommActivity(activity, ndb.getRvalue(), "1", "NEWS", ndb.getRvalue());
                } else {
                    PageCtrl.startCommActivity(activity, nb.getNid(), "1", "NEWS", nb.getNid());
                }
                LogUtils.e("nid----", nb.getNid());
                break;
            // The toolbar count opens the same comment list as the comments button, with the same
            // rtype "5" rule.
            case R.id.img_num_tool_bar:
                if (ndb == null) {
                    break;
                }
                if (ndb.getRtype().equals("5")) {
                    PageCtrl.startCommActivity(activity, ndb.getRvalue(), "1", "NEWS", ndb.getRvalue());
                } else {
                    PageCtrl.startCommActivity(activity, nb.getNid(), "1", "NEWS", nb.getNid());
                }
                LogUtils.e("nid----", nb.getNid());
                break;
            case R.id.rl_newdetail_collection:
                // Collection needs a signed-in user; the request itself uses nb, so it can run
                // before the detail loads.
                if (spu.getUser() != null) {
                    addCollection();
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }
                break;
            case R.id.newdetail_share:
                // The share image is the first detail image, or null when the detail is missing or
                // has no images.
                String imgurl = null;
                if (ndb != null && ndb.getImgs() != null && ndb.getImgs().size() > 0) {
                    imgurl = ndb.getImgs().get(0);
                }
                // Title and nid come from the loaded detail when present and otherwise from the
                // list item, so sharing works before the detail request returns.
                if (ndb != null)
                    SharedUtil.showShares(true, null, ndb.getTitle(), "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + ndb.getNid(), imgurl, activity);
                else
                    SharedUtil.showShares(true, null, nb.getTitle(), "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + nb.getNid(), imgurl, activity);
                break;
            case R.id.report_id://举报
                // Reports by the list item's nid, so it works whether or not the detail has
                // loaded.
                PageCtrl.start2ReportActivity(activity, nb.getNid());
                break;
            default:
                break;
        }
    }

    /**
     * @param commentBean 回复的评论.如果是直接点击“评论”.那么该参数为 null
     */
    private void popCommentActivity(final CommentBean commentBean) {
        // Nothing happens until the detail is loaded; a comflag of "0" blocks commenting with a
        // toast.
        if (ndb != null) {
            if ("0".equals(ndb.getComflag())) {
                TUtils.toast("该条新闻不可评论");
                return;
            }
            ReplyDialog dialog = new ReplyDialog(activity, R.style.ChangeNamedialog, new ReplyDialog.InputListener() {
                @Override
                public void inputstr(String input) {
                    // A reply passes the replied comment's cid to sendComment, a top-level comment
                    // passes null.
                    if (commentBean != null) {
                        sendComment(input, commentBean.getCid());
                    } else {
                        sendComment(input, null);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * 获取用户等级
     */
    private void initlevel() {
        // Precondition: a signed-in user, since getUser is used without a check; callers reach
        // this only after a successful comment or collection add.
        String uid = spu.getUser().getUid();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        Factory
                .provideHttpService()
                .MyLevel(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<LevelEntity, Boolean>() {
                    @Override
                    public Boolean call(LevelEntity levelEntity) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LevelEntity>() {
                    @Override
                    public void call(LevelEntity levelEntity) {
                        LogUtils.e("code--" + levelEntity.code);
                        if ("200".equals(levelEntity.code)) {
                            // On "200" the cached user's level becomes "Lv" plus the server level,
                            // for example level 4 gives "Lv4", and a broadcast with the
                            // "com.belvaren.cms.user" action lets registered receivers pick up the
                            // change.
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
     * 发表评论
     *
     * @param input 评论内容
     * @param cid   回复id,如果评论新闻,那么为 null
     */
    private void sendComment(String input, String cid) {
        // The progress dialog is closed on both the success path and the error path. Every
        // response passes the filter, so a code other than "200" shows the server's message.
        showDialog();
        // Reads ndb and the current user without checks; popCommentActivity runs this only after
        // ndb is loaded, and the comment box only opens for signed-in users.
        Map<String, String> map = new HashMap<>();
        map.put("nid", ndb.getNid());
        map.put("uid", spu.getUser().getUid());
        map.put("type", "NEWS");
        map.put("content", input);
        map.put("title", ndb.getTitle());
        // The detail's own newsurl is sent, not the built page address.
        map.put("json_url", ndb.getNewsurl());
        map.put("siteid", "1");
        Factory
                .provideHttpService()
                .newsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ComResultEntity, Boolean>() {
                    @Override
                    public Boolean call(ComResultEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        if ("200".equals(entity.code)) {
                            LogUtils.i("200-->成功");
                            return true;
                        } else {
                            LogUtils.i("200失败");
                            return true;
                        }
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
                            // The server returns the new comment count, which updates both count
                            // views; then the user level is refreshed, because commenting can
                            // change it.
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
     * Checks whether the signed-in user has already collected this nid; guests send nothing.
     */
    private void isCollection() {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("typeid", ndb.getNid());
            map.put("uid", spu.getUser().getUid());
            map.put("type", "1");
            Factory
                    .provideHttpService()
                    .newsIsCollection(ParamUtils.getRequestParam(map))
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<IsCollectionEntity, Boolean>() {
                        @Override
                        public Boolean call(IsCollectionEntity isCollectionEntity) {
                            LogUtils.i("200-->" + isCollectionEntity.code);
                            if ("200".equals(isCollectionEntity.code)) {
                                LogUtils.i("200收藏-->成功");
                                return true;
                            } else {
                                LogUtils.i("200失败");
                                return false;
                            }
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IsCollectionEntity>() {
                        @Override
                        public void call(IsCollectionEntity isCollectionEntity) {
                            if ("200".equals(isCollectionEntity.code)) {
                                // Only status "1" changes the icon to the filled one; any other
                                // status leaves the default icon.
                                if ("1".equals(isCollectionEntity.data.getStatus())) {
                                    xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection_selected);
                                }
                            } else {
                                TUtils.toast(isCollectionEntity.msg);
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
     * Acts as a toggle: after the call, status "1" means the item is now collected and anything
     * else means it was removed, and the icon and toast follow. The user level is refreshed only
     * on an add.
     */
    private void addCollection() {
        Map<String, String> map = new HashMap<>();
        map.put("typeid", nb.getNid());
        map.put("uid", spu.getUser().getUid());
        map.put("type", "1");
        map.put("siteid", "1");
        Factory
                .provideHttpService()
                .newsAddCollection(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<IsCollectionEntity, Boolean>() {
                    @Override
                    public Boolean call(IsCollectionEntity isCollectionEntity) {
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
                    public void call(IsCollectionEntity isCollectionEntity) {
                        if ("200".equals(isCollectionEntity.code)) {
                            if ("1".equals(isCollectionEntity.data.getStatus())) {
                                TUtils.toast("收藏成功");
                                initlevel();
                                xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection_selected);
                            } else {
                                xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection);
                                TUtils.toast("收藏取消");
                            }
                        } else {
                            TUtils.toast(isCollectionEntity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Every response passes the filter; a "200" fills the list and any other code shows the
     * server's message.
     */
    private void getRelateNews(String nid) {
        LogUtils.i("init", "getNewslist");
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        Factory
                .provideHttpService()
                .newsRelageList(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsRelateEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsRelateEntity newsRelateEntity) {
                        if ("200".equals(newsRelateEntity.code)) {
                            LogUtils.i("200--list>成功");
                            return true;
                        } else {
                            LogUtils.i("200--list>失败");
                            return true;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsRelateEntity>() {
                    @Override
                    public void call(NewsRelateEntity newsRelateEntity) {
                        if ("200".equals(newsRelateEntity.code)) {
                            setListData(newsRelateEntity.data.getList());
                        } else {
                            TUtils.toast(newsRelateEntity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("异常-->" + throwable.toString());
                        // On a network error the adapter's load-more state is marked failed, and
                        // no related items are shown.
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Adds the related-news title header under the web page header, then appends the items as rows
     * and ends the load-more state. A second call would add a second title header.
     */
    public void setListData(List<NewsBean> list) {
        adapter.addHeaderView(getLayoutInflater().inflate(R.layout.view_relate, null));
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        LogUtils.i("size-->" + adapter.getData().size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife binds the annotated view fields to this activity after the base class's
        // onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to NewsBean, so any row data in this adapter must be NewsBean.
        NewsBean newsBean = (NewsBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.newsItem_root://列表中item 点击进入详情
                // Opening a related item passes an empty string as the third argument, the
                // "newsitem" source tag and the item's rvalue.
                MyActivitymanager.pushActivity(activity, newsBean, "", "newsitem", newsBean.getRvalue());
                break;
        }
    }
}
