/*
 * Shows the logged-in user's messages in a paged list with pull-to-refresh and load-more, and lets
 * the user open the content a message refers to or reply to it. init builds the adapter and
 * requests the first page through initList. onLoadMoreRequested and onRefresh adjust the shared
 * Page counter and mFlagRefresh before calling initList again. The response handler uses that flag
 * to choose between replacing and appending data and to roll Page back on failure. Tapping a title
 * opens a screen chosen by the reply target's rtype, and tapping the reply control opens a
 * ReplyDialog whose text sendComment posts.
 */
package com.belvaren.dining.module.personal.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.custorm.RecycleViewDivider;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_other;
import com.belvaren.dining.model.news.ComResultEntity;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.usercenter.MessageBean;
import com.belvaren.dining.model.usercenter.MessageEntity;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.module.news.dialog.ReplyDialog;
import com.belvaren.dining.module.personal.adapter.MessageAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.AAnim;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.TUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MessageFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycler_message)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipe_layout;
    MessageAdapter adapter;
    private List<MessageBean> list;
    /**
     * 1-based page number sent to the server. It is raised before each load-more request and
     * lowered again when that request fails, so the next attempt asks for the same page.
     */
    int Page = 1;
    /**
     * Page size sent with each request; a page with fewer items than this is treated as the last
     * one.
     */
    int PageSize = 15;
    /**
     * True only while a pull-to-refresh request is in flight. It decides whether results replace
     * the list or are appended, and it is cleared after every response.
     */
    boolean mFlagRefresh;

    @Override
    public int setMyContentView() {
        return R.layout.fragment_message;
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        init();
    }

    /**
     * initList is called before the adapter is attached to recyclerView. This works because the
     * answer is delivered later on the main thread, after init has finished wiring the list.
     */
    public void init() {
        list = new ArrayList<>();
        adapter = new MessageAdapter(list, activity);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        initList();
        recyclerView.setLayoutManager(manager);
        int height = (int) getResources().getDimension(R.dimen.x2);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, height,
                getResources().getColor(R.color.color_e8e8e8)));
        swipe_layout.setRefreshHeader(new ClassHeader_other(activity));
        swipe_layout.setOnRefreshListener(this);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    //    -------------------------------"1"代表文章，"2"代表图集，"4"标准专题，"6"代表视频--------------------------------------
    private void ReplyItemClick(final BaseQuickAdapter adapter, View view, int position) {
        // Every target screen gets a NewsBean carrying only the reply target's nid and imgs as
        // "newbean". The album and topic screens also get "nid", and albums get "rvalue", with the
        // same value. Any rtype other than the four handled leaves flag false, so nothing is
        // started.
        MessageBean message = (MessageBean) adapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("from", "collection");
        NewsBean nb = new NewsBean();
        nb.setNid(message.getReplyto().getNid());
        nb.setImgs(message.getReplyto().getImgs());
        boolean flag = false;
        if ("1".equals(message.getReplyto().getRtype())) {  //文章
            intent.putExtra("newbean", nb);
            flag = true;
            intent.setClass(activity, NewsDetailActivity.class);
        } else if ("2".equals(message.getReplyto().getRtype())) {  //图集
            intent.putExtra("newbean", nb);
            intent.putExtra("rvalue", message.getReplyto().getNid());
            intent.putExtra("nid", message.getReplyto().getNid());
            flag = true;
            intent.setClass(activity, NewsAlbum_Activity.class);
        } else if ("4".equals(message.getReplyto().getRtype())) {  //专题
            intent.putExtra("newbean", nb);
            intent.putExtra("nid", message.getReplyto().getNid());
            flag = true;
            intent.setClass(activity, ZhuantiActivity.class);
        } else if ("6".equals(message.getReplyto().getRtype())) {  //视频
            intent.putExtra("newbean", nb);
            flag = true;
            intent.setClass(activity, NewsVideoActivity.class);
        }
        if (flag) {
            startActivity(intent);
            AAnim.startScreen(activity);
        }
    }

    private void initList() {
        // Requests page Page for the current user, so spu.getUser() is expected to return a
        // logged-in user here.
        Map<String, String> map = new HashMap<>();
        map.put("Page", "" + Page);
        map.put("PageSize", "" + PageSize);
        map.put("uid", spu.getUser().getUid());
        Factory.provideHttpService().my_message(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<MessageEntity, Boolean>() {
                    @Override
                    public Boolean call(MessageEntity messageEntity) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessageEntity>() {
                               @Override
                               public void call(MessageEntity messageEntity) {
                                   LogUtils.e("code--" + messageEntity.code);
                                   LogUtils.e("code--" + messageEntity.msg);
                                   // The refresh header is stopped whatever the response code, so
                                   // a rejected refresh does not leave it showing.
                                   if (mFlagRefresh) {
                                       swipe_layout.finishRefresh();
                                   }
                                   if ("200".equals(messageEntity.code)) {
                                       setListData(messageEntity.data);
                                       adapter.notifyDataSetChanged();
                                       LogUtils.e("" + list.size());
                                   } else {
                                       // A non-"200" answer to load-more gives back the page
                                       // number. For example, Page is 3 after the increment and
                                       // returns to 2, so the next scroll asks for page 3 again.
                                       if (!mFlagRefresh) {
                                           Page--;
                                       }
                                   }
                                   mFlagRefresh = false;
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                LogUtils.i("throwable--" + throwable.getMessage());
                                // On a network or parsing error, a refresh only stops the header
                                // and keeps the current list. A load-more rolls Page back and puts
                                // the adapter into its load-more failure state.
                                if (mFlagRefresh) {
                                    swipe_layout.finishRefresh();
                                } else {
                                    Page--;
                                    adapter.loadMoreFail();
                                }
                                mFlagRefresh = false;
                            }
                        });
    }

    @Override
    public void onLoadMoreRequested() {
        Page++;
        initList();
    }

    /**
     * The parameter shadows the list field, so the size check below uses the page just received,
     * not the whole list.
     */
    public void setListData(List<MessageBean> list) {
        // During a refresh the received page replaces everything shown. Otherwise it is appended
        // and the pending load-more is marked complete.
        if (mFlagRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());

        // With PageSize 15, a page of 9 items calls loadMoreEnd(true) and ends paging. A page of
        // exactly 15 keeps paging, so a final full page costs one more request that returns fewer
        // items or none.
        if (list.size() < PageSize) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        // The message is read before the switch so both branches use the item at the tapped
        // position. Ids other than the two handled are ignored.
        final MessageBean message = (MessageBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_title:
                ReplyItemClick(adapter, view, position);
                break;
            case R.id.reply_message:
                // message is captured final so the dialog callback replies to the item that was
                // tapped, even if the list changes while the dialog is open.
                ReplyDialog dialog = new ReplyDialog(activity, R.style.ChangeNamedialog, new ReplyDialog.InputListener() {
                    @Override
                    public void inputstr(String content) {
                        // The reply uses the tapped message's cid together with the nid and type
                        // of its replyto.
                        sendComment(content, message.getCid(), message.getReplyto().getNid(), message.getReplyto().getType());
                    }
                });
                dialog.show();
                break;
        }
    }

    /**
     * Posts a reply comment: nid is sent as both nid and title, and siteid and json_url are fixed
     * values.
     */
    private void sendComment(String content, String cid, String nid, String type) {
        Map<String, String> map = new HashMap<>();
        map.put("nid", nid);
        map.put("uid", spu.getUser().getUid());
        map.put("type", type);
        map.put("title", nid);
        map.put("content", content);
        map.put("cid", cid);
        map.put("json_url", "fsdfsdfsfs");
        map.put("siteid", "1");
        Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<ComResultEntity, Boolean>() {
                    @Override
                    public Boolean call(ComResultEntity entity) {
                        LogUtils.i("200-->" + entity.code);
                        // Responses whose code is not "200" are dropped here and never reach the
                        // subscriber. Only a success, or an error raised by the request, produces
                        // a toast.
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
                .subscribe(new Action1<ComResultEntity>() {

                               @Override
                               public void call(ComResultEntity entity) {
                                   if ("200".equals(entity.code)) {
                                       TUtils.toast("评论成功");
                                   } else {
                                       TUtils.toast(entity.msg);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                TUtils.toast("评论失败");
                            }
                        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload starts 2000 ms after the pull, and only then are mFlagRefresh set and Page
        // reset to 1. A load-more answer arriving in that gap is still appended. The header stays
        // visible until the response calls finishRefresh.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mFlagRefresh = true;
                Page = 1;
                initList();
            }
        }, 2000);
    }
}
