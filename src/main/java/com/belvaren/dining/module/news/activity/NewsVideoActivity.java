/*
 * A video detail screen that loads one video record and its news detail, then lets the user play
 * it, comment on it, share it and collect it. initData resolves the ids from the launching intent
 * and starts two independent RxJava requests on the io scheduler. Their results come back on the
 * main thread into videoItemBean and ndb. The video reply builds the player header, then chains
 * the related-news list and the collection check. Click handlers read the same fields, so sharing
 * and commenting do nothing until videoItemBean has arrived. Lifecycle callbacks stop or release
 * the header's player once it exists.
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
import com.belvaren.dining.model.video.VideoDetialEntity;
import com.belvaren.dining.model.video.VideoItemBean;
import com.belvaren.dining.module.news.adapter.NewsItemListViewAdapterNew;
import com.belvaren.dining.module.news.dialog.ReplyDialog;
import com.belvaren.dining.module.news.view.VideoHeadView;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.ActionbarUtils;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;
import com.belvaren.dining.wxapi.SharedUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//视频详情页
public class NewsVideoActivity extends ToolBarActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.back_toolbar)
    TextView back_toolbar;
    @BindView(R.id.img_back_id)
    ImageView img_back_id;
    @BindView(R.id.rv_news_id)
    RecyclerView rvNewsId;
    /**
     * Created only in setData after the video record loads, so it stays null before that and the
     * lifecycle methods check for null before using it.
     */
    private VideoHeadView headView;
    @BindView(R.id.news_detail_ll_bottom1)
    LinearLayout newsDetailLlBottom1;
    @BindView(R.id.comment_number_tx)
    TextView commentNumberTx;
    @BindView(R.id.et_pinglun_id)
    EditText etPinglunId;
    @BindView(R.id.img_num_tool_bar)
    TextView img_num_tool_bar;
    @BindView(R.id.newdetail_comments)
    RelativeLayout newdetailComments;
    @BindView(R.id.newdetail_share)
    RelativeLayout newdetailShare;
    @BindView(R.id.xf_newshtmldetail_iv_collection)
    ImageView xfNewshtmldetailIvCollection;
    @BindView(R.id.rl_newdetail_collection)
    RelativeLayout rlNewdetailCollection;
    /**
     * News id used for the detail, visit, comment, add-collection and related-list requests; comes
     * from the intent extras or from a serialized bean.
     */
    private String nid;
    private String tid;
    /**
     * Video id sent as vid for the video record and as typeid for the collection check; it falls
     * back to nid when the intent has no rvalue extra.
     */
    private String rvaue;
    /**
     * Set only by a successful video request; share and the comment dialog check it for null, and
     * sendComment reads its title.
     */
    private VideoItemBean videoItemBean;
    private NewsItemListViewAdapterNew adapter;
    /**
     * News detail from getNewsDetails; here it is only logged when sharing.
     */
    private NewsDetailBean ndb;

    @Override
    public int setMyContentView() {
        return R.layout.activity_video_detail;
    }

    /**
     * Styles the toolbar for a light background and prepares an empty vertical list; the video
     * header, related label and related items are added to the adapter later, as the network
     * replies arrive.
     */
    @Override
    public void initView() {
        ActionbarUtils.setMeizuStatusBarDarkIcon(activity, true);
        ActionbarUtils.setMiuiStatusBarDarkMode(activity, true);
        settitleBg();
        img_num_tool_bar.setVisibility(View.VISIBLE);
        img_back_id.setImageResource(R.drawable.black_back);
        back_toolbar.setTextColor(getResources().getColor(R.color.color_1a1a1a));
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNewsId.setLayoutManager(manager);
        // Starts with no data, so nothing shows until setData adds the header and setListData adds
        // the related items.
        adapter = new NewsItemListViewAdapterNew(null,false);
        adapter.setOnItemChildClickListener(this);
        rvNewsId.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Resolves nid, rvaue and tid from the intent and then fires both detail requests without
     * waiting on either. For example, an intent carrying only a videoItemBean whose vid is "88"
     * gives nid "88" and rvaue "88", while tid stays null.
     */
    @Override
    public void initData() {
        // Only logs the stored wifi and notification preferences; they do not change the flow
        // here.
        LogUtils.e("--"+spu.getWifiStatus());
        LogUtils.e("--"+spu.getWifi());
        LogUtils.e("--"+spu.getIsNeedNotity());
        Intent intent = getIntent();
        rvaue = intent.getStringExtra("rvalue");
        nid = intent.getStringExtra("nid");
        tid = intent.getStringExtra("tid");
        // 视频列表、我的评论只传 videoItemBean，消息只传 newbean；视频的 rvalue 与 nid 相同
        if (nid == null && intent.getSerializableExtra("videoItemBean") != null) {
            nid = ((VideoItemBean) intent.getSerializableExtra("videoItemBean")).getVid();
        } else if (nid == null && intent.getSerializableExtra("newbean") != null) {
            nid = ((NewsBean) intent.getSerializableExtra("newbean")).getNid();
        }
        // Without this fallback the video request would be sent with a null vid whenever the
        // caller passed only nid or a bean.
        if (rvaue == null) {
            rvaue = nid;
        }
        LogUtils.e("rvalue--" + rvaue + "--nid--" + nid + "--tid--" + tid);
        // The two calls run in parallel, so their replies can arrive in either order and neither
        // callback may depend on the other.
        getDetialVideo();
        getNewsDetails(nid);

    }


    /**
     * Requests the video record by rvaue together with the device id, adding uid only for a
     * signed-in user. The map is passed as built, not through ParamUtils.getRequestParam like the
     * other requests.
     */
    private void getDetialVideo() {
        Map<String, String> map = new HashMap<>();
        map.put("vid", rvaue);
        map.put("device", DeviceUtils.getMyUUID(this));
        if(spu.getUser()!=null){
            map.put("uid", spu.getUser().getUid());
        }

        Factory.provideHttpService().getvideoinfo(map)
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<VideoDetialEntity, Boolean>() {
                    @Override
                    public Boolean call(VideoDetialEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        if ("200".equals(entity.code)) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VideoDetialEntity>() {
                    @Override
                    public void call(VideoDetialEntity entity) {
                        if ("200".equals(entity.code)) {
                            videoItemBean = entity.data;
                        } else {
                            TUtils.toast(entity.msg);
                        }
                        // setData must run before isCollection here, so the collection icon is
                        // checked only after the video record and header exist.
                        setData(videoItemBean);
                        isCollection();
                    }
                }, new Action1<Throwable>() {
                    // Network errors are only logged; the screen keeps its empty list.
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.e("throwable----" + throwable);
                    }
                });

    }


    /**
     * Shows the comment count in the toolbar and the bottom bar, builds the player header and then
     * asks for related news. For example, a comcount of "12" shows "12跟帖" in the toolbar and "12"
     * at the bottom.
     */
    private void setData(VideoItemBean videoItemBean) {
        img_num_tool_bar.setText(videoItemBean.getComcount() + "跟帖");
        commentNumberTx.setText(videoItemBean.getComcount());
        headView = VideoHeadView.instance(this, videoItemBean, tid, spu.getIsNeedNotity());
        adapter.addHeaderView(headView.getView());
        // Requesting related news only at this point keeps the video header above the related
        // label header that setListData adds.
        getRelateNews();
    }


    /**
     * Fetches the news detail for nid through ParamUtils.getRequestParam; only a "200" reply
     * passes the filter, and that reply stores ndb and records a visit.
     */
    private void getNewsDetails(String nid) {
        LogUtils.i("nid-->" + nid);
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        Factory.provideHttpService().newsDetail(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsDetailEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsDetailEntity entity) {
                        LogUtils.i("detail-->" + entity.code);
                        if ("200".equals(entity.code)) {
                            LogUtils.i("200-->" + "成功");
                            return true;
                        } else {
                            LogUtils.i("200" + "失败");
                            return false;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsDetailEntity>() {
                    @Override
                    public void call(NewsDetailEntity entity) {
                        ndb = entity.data;
                        // The visit uses the tid from the detail reply, not the tid from the
                        // intent.
                        addVisits(entity.data.getTid());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("detail-->throwable-->" + throwable);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(headView!=null){
            headView.stopVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(headView!=null){
            headView.stopVideo();
            headView.release();
        }
    }

    /**
     * Records one visit for nid with the given tid, sending the constant type, siteid and num
     * values as they are. uid is added only for a signed-in user, and device is always sent. The
     * filter passes every reply, so its code is only logged and errors are ignored.
     */
    public void addVisits(String tid) {
        Map<String, String> m = new HashMap<>();
        m.put("nid", nid);
        m.put("type", "2");
        m.put("siteid", "1");
        m.put("num", "1");
        m.put("tid", tid);
        if(spu.getUser()!=null){
            m.put("uid", spu.getUser().getUid());
        }
        m.put("device", DeviceUtils.getMyUUID(activity));
        Factory.provideHttpService()
                .addvisit(ParamUtils.getRequestParam(m))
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
     * Handles the bottom-bar and toolbar taps. Commenting and collecting need a signed-in user and
     * otherwise open the login screen. The comment-count label and the comments button both open
     * the comment list for nid and rvaue.
     */
    @OnClick({R.id.et_pinglun_id, R.id.newdetail_comments, R.id.newdetail_share, R.id.rl_newdetail_collection, R.id.img_num_tool_bar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_pinglun_id:
                if (spu.getUser() != null) {
                    // A null bean means a top-level comment with no parent cid.
                    popCommentActivity(null);
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }
                break;
            case R.id.img_num_tool_bar:
            case R.id.newdetail_comments:
                PageCtrl.startCommActivity(activity, nid, "3", "VIDEO",rvaue);
                break;
            case R.id.newdetail_share:
                // Nothing is shared until the video record has loaded.
                if (videoItemBean == null) {
                    break;
                }
                // The share uses the video's title and main picture, and a link built from its
                // vid.
                String imgurl = videoItemBean.getMainpic();
                SharedUtil.showShares(true, null, videoItemBean.getTitle(), "http://news.example//jhxt/index.php?s=/Public/newsview/nid/" + videoItemBean.getVid(), imgurl, activity);
                // The news detail may still be missing here, because its request runs apart from
                // the video request.
                if (ndb != null) {
                    LogUtils.e("url" + ndb.getNewsurl());
                }
                break;
            case R.id.rl_newdetail_collection:
                if (spu.getUser() != null) {
                    addCollection();
                } else {
                    PageCtrl.start2LoginActivity(activity);
                }
                break;
        }
    }

    /**
     * Refreshes the signed-in user's level after a comment or a new collection. It reads
     * spu.getUser() without a null check, so callers reach it only on paths that began with a
     * signed-in check. The filter passes every reply, and the subscriber branches on the code.
     */
    private void initlevel() {
        String uid = spu.getUser().getUid();
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        Factory.provideHttpService().MyLevel(ParamUtils.getRequestParam(map))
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
                            // Stores the level in the "Lv<n>" form, for example level 3 becomes
                            // "Lv3". The broadcast then tells other screens listening on
                            // "com.belvaren.cms.user" that the user data has changed.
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
     * For a signed-in user only, asks whether this video is already collected, using rvaue as
     * typeid. Only "200" replies pass the filter. A status of "1" switches to the selected icon;
     * anything else leaves the icon from the layout. Errors are ignored.
     */
    private void isCollection() {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("typeid", rvaue);
            map.put("uid", spu.getUser().getUid());
            map.put("type", "3");
            Factory.provideHttpService().newsIsCollection(ParamUtils.getRequestParam(map))
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .filter(new Func1<IsCollectionEntity, Boolean>() {
                        @Override
                        public Boolean call(IsCollectionEntity entity) {
                            LogUtils.i("200-->" + entity.code);
                            if ("200".equals(entity.code)) {
                                LogUtils.i("200-->" + "成功");
                                return true;
                            } else {
                                LogUtils.i("200" + "失败");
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
                                    xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection_selected);
                                }
                            } else {
                                TUtils.toast(entity.msg);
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
     * Opens the reply dialog only once the video record has loaded, since sendComment reads its
     * title. The text the user enters goes to sendComment, together with the parent comment's cid
     * when a bean is given.
     */
    private void popCommentActivity(final CommentBean bean) {
        if (videoItemBean != null) {
            final ReplyDialog dialog = new ReplyDialog(activity, R.style.ChangeNamedialog, new ReplyDialog.InputListener() {
                @Override
                public void inputstr(String content) {
                    if (bean != null) {
                        sendComment(content, bean.getCid());
                    } else {
                        sendComment(content, null);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows a progress dialog and posts the comment for nid as a VIDEO comment, with the user id,
     * the text and the video title.
     */
    private void sendComment(String content, String cid) {
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        map.put("uid", spu.getUser().getUid());
        map.put("type", "VIDEO");
        map.put("content", content);
        map.put("title", videoItemBean.getTitle());
        map.put("json_url", videoItemBean.getTitle());
        map.put("siteid", "1");
        Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ComResultEntity, Boolean>() {
                    @Override
                    public Boolean call(ComResultEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        if ("200".equals(entity.code)) {
                            LogUtils.i("200-->" + "成功");
                            return true;
                        } else {
                            LogUtils.i("200" + "失败");
                            return true;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ComResultEntity>() {
                    @Override
                    public void call(ComResultEntity entity) {
                        disMissDialog();
                        // On success the counts are refreshed from the reply rather than
                        // incremented locally, and the level is refreshed because commenting can
                        // change it.
                        if ("200".equals(entity.code)) {
                            TUtils.toast("评论成功");
                            etPinglunId.setText("");
                            img_num_tool_bar.setText(entity.data.getComcount() + "跟帖");
                            commentNumberTx.setText(entity.data.getComcount());
                            initlevel();

                        } else {
                            TUtils.toast(entity.msg);
                        }

                    }
                }, new Action1<Throwable>() {
                    // A network error also closes the progress dialog, so the screen is never left
                    // blocked.
                    @Override
                    public void call(Throwable throwable) {
                        TUtils.toast("评论失败");
                        disMissDialog();
                    }
                });

    }

    /**
     * Toggles the collection state of nid on the server. Every reply passes the filter so that a
     * failed code can be shown as a toast. With a "200" reply, status "1" means the item is now
     * collected, which sets the selected icon and refreshes the level; any other status means it
     * was removed and the plain icon comes back.
     */
    private void addCollection() {
        Map<String, String> map = new HashMap<>();
        map.put("typeid", nid);
        map.put("uid", spu.getUser().getUid());
        map.put("type", "1");
        map.put("siteid", "1");
        Factory.provideHttpService().newsAddCollection(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<IsCollectionEntity, Boolean>() {
                    @Override
                    public Boolean call(IsCollectionEntity entity) {
                        LogUtils.i("200-->" + entity.code);

                        if ("200".equals(entity.code)) {
                            return true;
                        } else {
                            return true;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IsCollectionEntity>() {
                    @Override
                    public void call(IsCollectionEntity entity) {
                        if ("200".equals(entity.code)) {
                            if ("1".equals(entity.data.getStatus())) {
                                TUtils.toast("收藏成功");
                                xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection_selected);
                                initlevel();
                            } else {
                                xfNewshtmldetailIvCollection.setImageResource(R.drawable.collection);
                                TUtils.toast("收藏取消");
                            }
                        } else {
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Loads the news related to nid. The filter only logs the code and passes every reply; the
     * subscriber fills the list on "200" and shows the server message otherwise. A network error
     * marks the adapter's load-more as failed.
     */
    private void getRelateNews() {
        LogUtils.i("init", "getNewslist");

        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);

        Factory.provideHttpService().newsRelageList(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NewsRelateEntity, Boolean>() {
                    @Override
                    public Boolean call(NewsRelateEntity entity) {
                        if ("200".equals(entity.code)) {
                            LogUtils.i("200--list>" + "成功");
                        } else {
                            LogUtils.i("200--list>" + "失败");
                        }
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewsRelateEntity>() {
                    @Override
                    public void call(NewsRelateEntity entity) {
                        if ("200".equals(entity.code)) {
                            setListData(entity.data.getList());
                        } else {
                            TUtils.toast(entity.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("异常-->" + throwable.toString());
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Adds the related-section label as a header after the video header, appends the items, and
     * marks loading as complete so the adapter's footer stops showing progress.
     */
    public void setListData(List<NewsBean> list) {
        adapter.addHeaderView(getLayoutInflater().inflate(R.layout.view_relate, null));
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        LogUtils.i("size-->" + adapter.getData().size());

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        NewsBean newsBean = (NewsBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.newsItem_root:
                MyActivitymanager.pushActivity(activity, newsBean, "", "newsitem", newsBean.getRvalue());
                break;
        }
    }

    @Override
    public void finish() {
        if(headView!=null){
            headView.stopVideo();
        }
        super.finish();
    }
}
