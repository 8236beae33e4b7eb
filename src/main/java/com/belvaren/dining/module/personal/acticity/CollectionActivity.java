/*
 * Shows the signed-in user's favorites as a paged list with pull-to-refresh and load-more. init
 * asks for page 1 and builds the adapter. onRefresh resets to page 1 after a delay, and
 * onLoadMoreRequested advances the page. Both call getCollectionInfoFromServer, and setListData
 * reads mFlagRefresh when the reply arrives to decide whether to replace or append rows. Tapping a
 * row opens a news, album, topic or video screen chosen by the item's rtype. A long press asks the
 * server to delete that favorite.
 */
package com.belvaren.dining.module.personal.acticity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.RecycleViewDivider;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_other;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.usercenter.CollectBean;
import com.belvaren.dining.model.usercenter.CollectEntity;
import com.belvaren.dining.model.usercenter.EmptyEntity;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.module.personal.adapter.CollectionAdapter;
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

public class CollectionActivity extends ToolBarActivity implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.RequestLoadMoreListener, OnRefreshListener, BaseQuickAdapter.OnItemChildLongClickListener {
    @BindView(R.id.title_toolbar)
    TextView tv_title;
    @BindView(R.id.ptrlistview_activity_collection)
    RecyclerView ptrlistview;
    @BindView(R.id.tv_empty_collection_activity)
    TextView tv_empty_collotion_activity;
    /**
     * 1-based page number sent with each request. It is raised before a load-more and lowered
     * again when that load fails.
     */
    private int Page = 1;
    private CollectionAdapter adapter;
    private List<CollectBean> list;
    /**
     * Sent as the page size and also used as the threshold: a reply with fewer rows than this ends
     * load-more.
     */
    private static final int PageSize = 15;
    /**
     * True when the next reply answers the first load or a refresh, so it replaces the rows and
     * stops the refresh header. False when it answers a load-more and must append.
     */
    private boolean mFlagRefresh = true;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipe_layout;

    @Override
    public int setMyContentView() {
        return R.layout.activity_collection;
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("我的收藏");
        init();
    }

    private void init() {
        list = new ArrayList<CollectBean>();
        // The reply is delivered through observeOn(mainThread), which posts it to the main looper.
        // It therefore runs after onCreate returns, by which time adapter below is assigned.
        getCollectionInfoFromServer(); //获取收藏列表

        // The adapter is built on this list, but the first reply's setNewData swaps in the reply's
        // own list; clearing what is shown goes through adapter.getData().
        adapter = new CollectionAdapter(list, spu.getShowImage());
        // A span count of 1 puts one item in each row, so the grid behaves like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(activity, 1);
        ptrlistview.setLayoutManager(manager);
        ptrlistview.setAdapter(adapter);
        // The divider thickness comes from a dimension resource, converted to pixels and truncated
        // to an int.
        int height = (int) getResources().getDimension(R.dimen.x2);
        ptrlistview.addItemDecoration(new RecycleViewDivider(activity,
                LinearLayoutManager.HORIZONTAL, height, getResources().getColor(R.color.color_e8e8e8)));

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemChildLongClickListener(this);
        //设置下拉刷新
        swipe_layout.setOnRefreshListener(this);
        swipe_layout.setRefreshHeader(new ClassHeader_other(this));
        // Load-more is tied to the recycler view, and from then on the adapter calls
        // onLoadMoreRequested when the user scrolls near the end.
        adapter.setOnLoadMoreListener(this, ptrlistview);
    }

    /**
     * 长按选项
     */
    private void mycollectionItemLongclick(final BaseQuickAdapter adapter, View view,
                                           final int position) {
        // Sends the user's uid and the favorite's id as fid to the delete endpoint. On reply the
        // progress dialog is dismissed and the server's message is shown as a toast.
        CollectBean cb = (CollectBean) adapter.getItem(position);
        Map<String, String> map = new HashMap<>();
        map.put("uid", spu.getUser().getUid());
        map.put("fid", cb.getId());
        LogUtils.e(spu.getUser().getUid() + "-----" + cb.getId());
        Factory.provideHttpService()
                .deletecollection(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io()).filter(new Func1<EmptyEntity, Boolean>() {
            @Override
            public Boolean call(EmptyEntity emptyEntity) {
                return true;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EmptyEntity>() {
                    @Override
                    public void call(EmptyEntity emptyEntity) {
                        disMissDialog();
                                    TUtils.toast(emptyEntity.msg);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Sends Page, PageSize, a fixed siteid of "1" and the uid to the collection endpoint on the io
     * scheduler, then handles the reply on the main thread. Code "200" passes the rows to
     * setListData, and "209" empties what is shown. On load-more, any other code rolls Page back
     * so the same page is asked for next time. An error stops the refresh header on a refresh, or
     * rolls Page back and marks load-more failed otherwise.
     */
    private void getCollectionInfoFromServer() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Page", "" + Page);
        map.put("PageSize", PageSize + "");
        map.put("siteid", "1");
        map.put("uid", spu.getUser().getUid());
        Factory.provideHttpService()
                .collection(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io()).filter(new Func1<CollectEntity, Boolean>() {
            @Override
            public Boolean call(CollectEntity collectEntity) {
                return true;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CollectEntity>() {
                    @Override
                    public void call(CollectEntity collectEntity) {
                        disMissDialog();
                        LogUtils.e("code--" + collectEntity.code);

                        // The refresh header is only stopped for the first load or a refresh;
                        // load-more replies finish through loadMoreComplete or loadMoreFail
                        // instead.
                        if (mFlagRefresh) {
                            swipe_layout.finishRefresh();
                        }
                        if ("200".equals(collectEntity.code)) {//有数据
                            LogUtils.e("code--" + collectEntity.msg);
                            // A "200" response's data is a CollectDataEntity, so that code must
                            // always carry a list payload.
                            setListData(collectEntity.data.getList());
                            adapter.notifyDataSetChanged();
                            LogUtils.e(list.size() + "");
                        } else if ("209".equals(collectEntity.code)) {//已经加载完所有数据,没有数据
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        } else {
                            // Example: a load-more raised Page from 2 to 3 and the server answers
                            // with a code other than 200 or 209. Page returns to 2, so the next
                            // load-more asks for page 3 again.
                            if (!mFlagRefresh) //加载更多的时候加载失败
                                Page--;
                        }
                        // Cleared after every response so later responses append unless a refresh
                        // sets it again.
                        mFlagRefresh = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("throwable--" + throwable.getMessage());
                        disMissDialog();
                        // mFlagRefresh is still the value from when the request was sent, because
                        // every handler resets it only at its end.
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

    /**
     * On a refresh the adapter takes li as its whole data set. On a load-more li is appended and
     * the load-more footer is reset so it can fire again.
     */
    public void setListData(List<CollectBean> li) {
        if (mFlagRefresh) {
            adapter.setNewData(li);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(li);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());
        // Example with PageSize 15: a page of 15 rows leaves load-more on; a page of 9 rows calls
        // loadMoreEnd(true), which in this adapter library stops further requests and hides the
        // end-of-list footer.
        if (li.size() < PageSize) {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * 点击列表进入相应的新闻界面
     */
    private void mycollectionItemclick(final BaseQuickAdapter adapter, View view,
                                       final int position) {
        // The NewsBean carries the item's tid, contentid as nid, and imgs. Types "2", "4" and "6"
        // also pass nid and rvalue as separate extras. Every branch sets flag, so the chosen
        // screen is always started.
        CollectBean cb = (CollectBean) adapter.getItem(position);
        boolean flag = false;
        Intent intent = new Intent();
        intent.putExtra("from", "collection");// 判断来自comm页面还是me个人中心
        NewsBean nb = new NewsBean();
        nb.setTid(cb.getData().getTid());
        nb.setNid(cb.getData().getContentid());
        nb.setImgs(cb.getData().getImgs());
        LogUtils.e("type-->" + cb.getType());
        if ("1".equals(cb.getData().getRtype())) {// 普通新闻
            intent.putExtra("newbean", nb);
            flag = true;
            intent.setClass(this, NewsDetailActivity.class);
        } else if ("2".equals(cb.getData().getRtype())) {// 组图
            intent.putExtra("newbean", nb);
            intent.putExtra("nid", cb.getData().getContentid());
            intent.putExtra("rvalue", cb.getData().getRvalue());
            flag = true;
            intent.setClass(this, NewsAlbum_Activity.class);
        } else if ("4".equals(cb.getData().getRtype())) {// 专题
            intent.putExtra("newbean", nb);
            intent.putExtra("nid", cb.getData().getContentid());
            intent.putExtra("rvalue", cb.getData().getRvalue());
            flag = true;
            intent.setClass(this, ZhuantiActivity.class);
        } else if ("6".equals(cb.getData().getRtype())) {// 视频
            intent.putExtra("newbean", nb);
            intent.putExtra("nid", cb.getData().getContentid());
            intent.putExtra("rvalue", cb.getData().getRvalue());
            flag = true;
            intent.setClass(this, NewsVideoActivity.class);
        } else {// 默认都是普通新闻
            intent.putExtra("newbean", nb);
            flag = true;
            intent.setClass(this, NewsDetailActivity.class);
        }
        if (flag) {
            startActivity(intent);
            AAnim.startScreen(activity);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        mycollectionItemclick(adapter, view, position);
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is raised before the request. Both the reply and error handlers can lower it
        // again if the load fails.
        Page++;
        // The dialog shown here is dismissed by both the reply and the error handler.
        showDialog();
        getCollectionInfoFromServer();
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        mycollectionItemLongclick(adapter, view, position);
        // Returning true consumes the long press, so it is not also handled as a plain click.
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reset waits 2000 ms. The header keeps spinning until the reply or error handler
        // calls finishRefresh.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set inside the delayed task so that the reply to this request replaces the rows
                // rather than appending them.
                mFlagRefresh = true;
                Page = 1;
                showDialog();
                list.clear();
                getCollectionInfoFromServer();
            }
        }, 2000);
    }
}
