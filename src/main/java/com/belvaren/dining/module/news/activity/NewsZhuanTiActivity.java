/*
 * Shows a subject page for the NewsBean passed in the launching Intent: a header image, a
 * description, one block of news per column and a paged comment list, all inside one
 * pull-to-refresh scroll view. init reads the bean, sets up both adapters and the pull listener,
 * records a visit, and starts the column load and the collection-status check. The column reply
 * sets nid to the main id and then starts the first comment page and one news request per column.
 * The shared page field drives comment paging, and pulling from the end is enabled only after a
 * full page of 15 comes back. Most loads are added to subscriptions, which onDestroy unsubscribes.
 */
package com.belvaren.dining.module.news.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.ListViewInScrollView;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.news.CommenEntity;
import com.belvaren.dining.model.news.CommentBean;
import com.belvaren.dining.model.news.EmptyEntityList;
import com.belvaren.dining.model.news.IsCollectionEntity;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.NewsListEntity;
import com.belvaren.dining.model.news.SubJectTypeBean;
import com.belvaren.dining.model.news.SubjectItemColumnsBean;
import com.belvaren.dining.model.news.SubjectTypeEntity;
import com.belvaren.dining.module.news.adapter.CommentAdapter;
import com.belvaren.dining.module.news.adapter.ZhuantiDetailListAdapter;
import com.belvaren.dining.module.news.dialog.InputPop;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.AAnim;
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
import rx.subscriptions.CompositeSubscription;

/**
 * spu, activity, showDialog and disMissDialog are not declared here, so they are inherited from
 * ToolBarActivity or its ancestors.
 */
public class NewsZhuanTiActivity extends ToolBarActivity {
    @BindView(R.id.zhuanti_item_sv)
    PullToRefreshScrollView zhuanti_item_sv;

    @BindView(R.id.zhuanti_head_iv)
    ImageView zhuanti_head_iv;
    @BindView(R.id.zhuanti_topview_myroot)
    LinearLayout zhuanti_topview_myroot;
    @BindView(R.id.zhuanti_tv_content)
    TextView zhuanti_tv_content;
    @BindView(R.id.zhuanti_header_iv)
    ImageView zhuanti_header_iv;
    /**
     * Holds the column news blocks through ZhuantiDetailListAdapter; zhuanti_item_iv is shown in
     * its place while it has no rows.
     */
    @BindView(R.id.mXListView)
    ListViewInScrollView mXListView;
    @BindView(R.id.zhuanti_item_iv)
    ImageView zhuanti_item_iv;
    @BindView(R.id.newdetail_comm_listview)
    ListViewInScrollView newdetail_comm_listview;//评论的listview
    @BindView(R.id.comments_news_ll)
    LinearLayout comments_news_ll;//评论布局
    @BindView(R.id.et_pinglun_id)
    EditText et_pinglun_id;//评论编辑框
    @BindView(R.id.xf_newshtmldetail_iv_collection)
    ImageView xf_newshtmldetail_iv_collection;
    @BindView(R.id.rl_newdetail_collection)
    RelativeLayout rl_newdetail_collection;

    /**
     * Stays null until a successful column reply; initView's delayed check reads it to tell
     * whether the columns have arrived yet.
     */
    private List<SubjectItemColumnsBean> columnList;
    private ZhuantiDetailListAdapter adapter;
    /**
     * Chooses which Intent extra holds the NewsBean in init.
     */
    private String from;
    /**
     * One-based page number read by both getCommentList and getServerList; a pull raises it and a
     * failed comment page above 1 lowers it again.
     */
    private int page = 1;
    private CommentAdapter commAdapter;
    private boolean mFlagRefresh;
    /**
     * Items asked for per page; a comment reply shorter than this is taken as the last page.
     */
    private static final int pageSize = 15;
    /**
     * Built on the first comment tap and reused for later ones.
     */
    private InputPop inputPop;
    int i = 0;
    /**
     * The subject's bean from the Intent; its nid is sent as sid for the columns and as the target
     * of visits, collection and new comments.
     */
    private NewsBean nb = null;
    /**
     * Empty until the column reply stores the main id here; comment paging and the header tap read
     * it, and the share case overwrites it with nb's own id.
     */
    private String nid = "";
    /**
     * The loads whose replies fill this screen; released in onDestroy.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();


    @Override
    public int setMyContentView() {
        // The layout must contain every view bound above plus a view with id root, which the
        // comment popup anchors to.
        return R.layout.activity_news_zhuanti;
    }

    @Override
    public void initView() {
        // The 200 ms delay shows the refresh indicator only after the layout has been posted, and
        // only while the columns are still on their way (nothing would end it after they came).
        mXListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (columnList == null) {
                    zhuanti_item_sv.setRefreshing(true);
                }
            }
        }, 200L);
    }

    @Override
    public void initData() {
        // Setup and the first requests all happen in init.
        init();
    }

    private void init() {
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        LogUtils.i("from-->" + from);
        // The "subject" caller stores the bean under "nb"; "newsitem" and every other value read
        // "newbean", so the first branch differs only in logging the id.
        if ("newsitem".equals(from)) {
            nb = (NewsBean) intent.getSerializableExtra("newbean");
            LogUtils.i("nid--->" + nb.getNid());
        } else if ("subject".equals(from)) {
            nb = (NewsBean) intent.getSerializableExtra("nb");
        } else {
            nb = (NewsBean) intent.getSerializableExtra("newbean");
        }

        // Without a bean nothing is set up and no request is sent, so the page stays empty.
        if (nb != null) {
            commAdapter = new CommentAdapter(activity, 0);
            newdetail_comm_listview.setAdapter(commAdapter);


            // The placeholder image stays visible until the first column news rows are appended.
            mXListView.setEmptyView(zhuanti_item_iv);
            // Pull is off until a comment reply shows that a further page may exist.
            zhuanti_item_sv.setMode(PullToRefreshBase.Mode.DISABLED);
            zhuanti_item_sv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    // Pulling from the end loads the next comment page.
                    page++;
                    getCommentList();
                }
            });
            adapter = new ZhuantiDetailListAdapter(activity);
            mXListView.setAdapter(adapter);

            //浏览数
            addVisits(nb.getNid(), nb.getTid());

            // Both requests are asynchronous, so their replies can arrive in either order.
            getColumns();
            isCollection();

        }

    }

    /**
     * One handler serves all four views; commenting and collecting need a logged-in user and
     * otherwise open the login screen.
     */
    @OnClick({R.id.rl_newdetail_collection, R.id.xf_newshtmldetail_iv_share
            , R.id.zhuanti_header_iv, R.id.et_pinglun_id})
    void goback(View v) {

        switch (v.getId()) {
            case R.id.et_pinglun_id://发表评论
                // popCommentActivity checks the login again and also refuses subjects that don't
                // allow comments.
                if (spu.getUser() != null) {
                    popCommentActivity(null);
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }
                break;

            case R.id.rl_newdetail_collection:

                if (spu.getUser() != null) {
                    addCollection();
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }

                break;
            case R.id.xf_newshtmldetail_iv_share:
                LogUtils.i("click share");
                // The share image is the bean's first image, or null when the list is null or
                // empty.
                String imgurl = null;
                if (nb.getImgs() != null && nb.getImgs().size() > 0) {
                    imgurl = nb.getImgs().get(0);
                }
                // The share link is built from the subject's own id; after this, a header tap also
                // opens that id.
                nid = nb.getNid();
                SharedUtil.showShares(true, null, "今日海北",
                        "http://203.0.113.1/app/index.php?s=/Public/newsview/nid/" + nid, imgurl, activity);

                break;
            case R.id.zhuanti_header_iv:
                // nid is still empty when the column reply has not arrived or failed, so a toast
                // is shown instead of opening a detail screen.
                if (!StringUtils.isEmpty(nid)) {
                    Intent mIntent = new Intent();
                    // The detail screen receives a bean that carries only the id, marked as coming
                    // from "newsitem".
                    NewsBean newsBean = new NewsBean();
                    newsBean.setNid(nid);
                    mIntent.putExtra("newbean", newsBean);
                    mIntent.putExtra("from", "newsitem");
                    mIntent.setClass(this, NewsDetailActivity.class);
                    startActivity(mIntent);
                    AAnim.ActivityStartAnimation(this);
                } else {
                    TUtils.toast("获取数据失败");
                }

                break;
        }
    }

    /**
     * Reports one visit (num 1, type 1, siteid 1) for nb's id and the given tid; this request is
     * not added to subscriptions, its reply is only logged and errors are dropped.
     */
    public void addVisits(String nid, String tid) {
        Map<String, String> map = new HashMap<>();
        map.put("nid", nb.getNid());
        map.put("type", "1");
        map.put("siteid", 1 + "");
        map.put("num", 1 + "");
        map.put("tid", tid);
        LogUtils.e("tid--" + tid);
        // uid is sent only for a logged-in user; the device id from DeviceUtils is sent in every
        // case.
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        Factory.provideHttpService().addvisit(ParamUtils.getRequestParam(map))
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

    /**
     * Loads the subject's header, description and column list by sid; unlike the other requests,
     * this map is sent as is, without ParamUtils.getRequestParam.
     */
    public void getColumns() {
        Map<String, String> map = new HashMap<>();
        map.put("sid", nb.getNid());
        subscriptions.add(Factory.provideHttpService().newsSubjectColumn(map)
                .subscribeOn(Schedulers.io())
                .filter(new Func1<SubjectTypeEntity, Boolean>() {
                    @Override
                    public Boolean call(SubjectTypeEntity entity) {
                        // Only code "200" reaches the subscriber; any other code ends the stream
                        // without calling either action.
                        return "200".equals(entity.code) ? true : false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubjectTypeEntity>() {
                    @Override
                    public void call(SubjectTypeEntity entity) {
                        // Ends the refresh indicator that initView may have started.
                        zhuanti_item_sv.onRefreshComplete();
                        if ("200".equals(entity.code)) {
                            // The main id must be stored before getCommentList runs, because the
                            // comment request reads nid.
                            nid = entity.data.getMainid();
                            getCommentList();
                            String imgmain = entity.data.getMainimg();

                            // The placeholder icon shows until the header image has loaded.
                            Glide.with(activity).load(imgmain).crossFade().placeholder(R.mipmap.tubiao).into(zhuanti_header_iv);
                            zhuanti_head_iv.setVisibility(View.VISIBLE);
                            zhuanti_header_iv.setVisibility(View.VISIBLE);

                            // Assigned before the column loop so initView's delayed check sees the
                            // columns as arrived.
                            columnList = entity.data.getColumns();

                            String desc = entity.data.getDescription();
                            // An empty description hides the text view rather than showing a blank
                            // line.
                            if (StringUtils.isEmpty(desc)) {
                                zhuanti_tv_content.setVisibility(View.GONE);
                            } else {
                                zhuanti_tv_content.setVisibility(View.VISIBLE);
                                zhuanti_tv_content.setText(desc);
                            }

                            // Starts one news request per column, all with the current page (1 on
                            // the first load); replies may come back in any order, and each
                            // appends its own column's block.
                            if (columnList != null && columnList.size() > 0) {
                                for (int i = 0; i < columnList.size(); i++) {
                                    getServerList(columnList.get(i));
                                    try {
                                        Thread.currentThread().sleep(300);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the indicator is ended and the error is logged; nid stays
                        // empty and no comments are loaded.
                        zhuanti_item_sv.onRefreshComplete();
                        LogUtils.i("getColumns-->faild-->" + throwable);
                    }
                }));
    }

    /**
     * Loads one page of comments for the main id in nid; for example page 1 returning 15 items
     * turns pull-from-end on, then a pull asks for page 2, and 7 items there turns it off.
     */
    private void getCommentList() {
        Map<String, String> map = new HashMap<>();

        map.put("nid", nid);
        map.put("type", "1");
        // The parameter names here are capitalised Page and PageSize, as in getServerList.
        map.put("Page", page + "");
        map.put("PageSize", pageSize + "");
        map.put("siteid", 1 + "");
        subscriptions.add(Factory.provideHttpService().newsCommentList(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<CommenEntity, Boolean>() {
                    @Override
                    public Boolean call(CommenEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        // Only code "200" reaches the subscriber below; other codes end the stream
                        // with no UI change.
                        return "200".equals(entity.code) ? true : false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CommenEntity>() {
                    @Override
                    public void call(CommenEntity entity) {
                        // Ends the indicator of the pull that asked for this page.
                        zhuanti_item_sv.onRefreshComplete();
                        if ("200".equals(entity.code)) {
                            // The comment area is shown only once a page has arrived.
                            comments_news_ll.setVisibility(View.VISIBLE);
                            newdetail_comm_listview.setVisibility(View.VISIBLE);
                            commAdapter.appendData(entity.data, mFlagRefresh);
                            commAdapter.notifyDataSetChanged();

                            // A short page means nothing more to fetch, so pulling is turned off;
                            // a full page of 15 enables it.
                            if (entity.data.size() < pageSize) {
                                zhuanti_item_sv.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else {
                                zhuanti_item_sv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }
                        } else {
                            zhuanti_item_sv.setMode(PullToRefreshBase.Mode.DISABLED);
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        zhuanti_item_sv.onRefreshComplete();
                        // A failed further page is asked again by the next pull.
                        if (page > 1) {
                            page--;
                        }
                    }
                }));
    }

    /**
     * Loads the news of one column by cid; sicb is final so the reply can pass it to the adapter
     * and group the news under that column.
     */
    private void getServerList(final SubjectItemColumnsBean sicb) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", sicb.getCid());
        map.put("Page", page + "");
        map.put("PageSize", pageSize + "");
        // Each column request is added to subscriptions, so a reply arriving after onDestroy is
        // not delivered.
        subscriptions.add(Factory.provideHttpService().newsSubjectNewsList(map)
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsListEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsListEntity entity) {
                        return "200".equals(entity.code) ? true : false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsListEntity>() {
                    @Override
                    public void call(NewsListEntity entity) {
                        // The list is handed to the adapter together with its column bean.
                        List<NewsBean> list = entity.data;

                        adapter.appendData(sicb, list, mFlagRefresh);
                        adapter.notifyDataSetChanged();

                        // Whichever reply arrives last, a comment page or a column's news, decides
                        // the final pull mode.
                        zhuanti_item_sv.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                }));
    }

    /**
     * Guests are skipped entirely; for a logged-in user, status "1" in the reply switches the icon
     * to red, and any other status leaves the layout's icon.
     */
    private void isCollection() {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("typeid", nb.getNid());
            map.put("uid", spu.getUser().getUid());
            map.put("type", "3");
            // Filtered to code "200", so the toast branch in the subscriber is not reached by this
            // stream.
            subscriptions.add(Factory.provideHttpService().newsIsCollection(ParamUtils.getRequestParam(map))
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<IsCollectionEntity, Boolean>() {
                        @Override
                        public Boolean call(IsCollectionEntity entity) {
                            LogUtils.i("200-->" + entity.code);
                            if ("200".equals(entity.code)) {
                                LogUtils.i("200-->成功");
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
                        public void call(IsCollectionEntity entity) {
                            if ("200".equals(entity.code)) {
                                if ("1".equals(entity.data.getStatus())) {
                                    xf_newshtmldetail_iv_collection.setImageResource(R.mipmap.shoucang_icon_hong);
                                }
                            } else {
                                TUtils.toast(entity.msg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    }));
        }
    }

    /**
     * Toggles collection of this subject for the logged-in user; the reply's status "1" means now
     * collected (red icon), anything else means removed (grey icon).
     */
    private void addCollection() {
        if (spu.getUser() == null) {
            TUtils.toast("请登录");
        } else {
            // The dialog is dismissed on success and on error; a non-200 code shows the
            // server's message.
            showDialog();
            Map<String, String> map = new HashMap<>();
            map.put("typeid", nb.getNid());
            map.put("uid", spu.getUser().getUid());
            map.put("type", "1");
            map.put("siteid", "1");
            // Not added to subscriptions, so the request and its reply handling continue after
            // onDestroy.
            Factory.provideHttpService().newsAddCollection(ParamUtils.getRequestParam(map))
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<IsCollectionEntity, Boolean>() {
                        @Override
                        public Boolean call(IsCollectionEntity entity) {
                            LogUtils.i("200-->" + entity.code);
                            // Every reply passes, so the subscriber can show the server's message
                            // for non-200 codes.
                            return true;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<IsCollectionEntity>() {
                        @Override
                        public void call(IsCollectionEntity entity) {
                            disMissDialog();
                            if ("200".equals(entity.code)) {
                                if ("1".equals(entity.data.getStatus())) {
                                    TUtils.toast("收藏成功");
                                    xf_newshtmldetail_iv_collection.setImageResource(R.mipmap.shoucang_icon_hong);
                                } else {
                                    xf_newshtmldetail_iv_collection.setImageResource(R.mipmap.shoucang_icon_hui);
                                    TUtils.toast("收藏取消");
                                }
                            } else {
                                TUtils.toast(entity.msg);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            LogUtils.i("addCollection-->收藏失败");
                            disMissDialog();
                        }
                    });
        }
    }

    /**
     * 弹出评论界面
     *
     * @param commentBean 评论对象
     */
    private void popCommentActivity(final CommentBean commentBean) {
        // Guarded again here, since the caller is not the only thing that decides when a popup may
        // open.
        if (spu.getUser() == null) {
            TUtils.toast("请登录");
        } else {
            if (nb == null) {
                return;
            }
            // A comflag of "0" marks a subject that doesn't take comments; the popup is not shown.
            if ("0".equals(nb.getComflag())) {
                TUtils.toast("该条专题不可评论");
                return;
            }

            if (inputPop == null) {
                // The listener is created on the first call only, so it keeps that call's
                // commentBean; both branches send the text the same way.
                inputPop = new InputPop(activity, new InputPop.InputListener() {
                    @Override
                    public void inputstr(String content) {
                        if (commentBean != null) {
                            sendComment(content);
                        } else {
                            sendComment(content);
                        }
                    }
                });
            }
            inputPop.setFocusable(true);
            // Shown at the bottom of the root view; setFocusable first lets the popup take
            // keyboard input.
            inputPop.showAtLocation(findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Posts the text as a comment on nb's own id, with a progress dialog that is dismissed on
     * every outcome; the comment list is not reloaded afterwards.
     */
    private void sendComment(String content) {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("nid", nb.getNid());
        map.put("uid", spu.getUser().getUid());
        map.put("type", "1");
        map.put("content", content);
        map.put("siteid", "1");
        Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<BaseEntity, Boolean>() {
                    @Override
                    public Boolean call(BaseEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        // Both branches pass the reply on, so the subscriber decides between the
                        // success toast and the server's message.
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
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity entity) {
                        disMissDialog();
                        if ("200".equals(entity.code)) {
                            TUtils.toast("评论成功");
                            // On success the inline comment box is cleared.
                            et_pinglun_id.setText("");
                        } else {
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parse failures show a generic failure toast before the dialog
                        // closes.
                        TUtils.toast("评论失败");
                        disMissDialog();
                    }
                });
    }

    @OnItemClick(R.id.mXListView)
    public void listviewonItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows of view type 0 are ignored; any other type is read as a news row whose bean is
        // passed on to the detail screen.
        int type = adapter.getItemViewType(position);
        if (type != 0) {
            // This local nb shadows the field, so the subject bean is left untouched.
            NewsBean nb = adapter.getItem(position);
            if (nb == null) {
                LogUtils.i("nb null");
                return;
            }
            String detailId = nb.getNid();
            LogUtils.i("detailId-->" + detailId);
            Intent in = new Intent(NewsZhuanTiActivity.this, NewsDetailActivity.class);
            in.putExtra("newbean", nb);
            // Marked as "news" here, while the header tap marks its bean "newsitem".
            in.putExtra("from", "news");
            startActivity(in);
            AAnim.ActivityStartAnimation(NewsZhuanTiActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the column, comment, column-news and collection-status loads still in flight;
        // visits, collection toggles and new comments are not in this set.
        subscriptions.unsubscribe();
    }

}
