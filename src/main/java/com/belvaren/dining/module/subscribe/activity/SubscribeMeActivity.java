/*
 * Paged list of the accounts the current user follows, with pull-to-refresh and load-more.
 * initData requests page 1 after a 200 ms delay. onRefresh sets the page back to 1, and
 * onLoadMoreRequested moves to the next page. mFlagRefresh records which kind of request is in
 * flight, so setListData either replaces the rows or appends them. A page with fewer than pageSize
 * rows ends load-more. Pull-to-refresh is turned off while load-more runs and turned back on by
 * the result or the error. Tapping a row's root opens SubscribeDetailActivity for that row's uid.
 */
package com.belvaren.dining.module.subscribe.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_other;
import com.belvaren.dining.model.subscribe.MySubListBean;
import com.belvaren.dining.model.subscribe.MySubscribeListEntity;
import com.belvaren.dining.module.subscribe.adapter.SubscribeMeAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的订阅返回样式
 */

public class SubscribeMeActivity extends ToolBarActivity implements OnRefreshListener
        , BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.title_toolbar)
    TextView title_toolbar;
    @BindView(R.id.recycler_list_id)
    RecyclerView recyclerListId;
    @BindView(R.id.swipe_id)
    SmartRefreshLayout swipeId;
    private SubscribeMeAdapter adapter;
    /**
     * The page number sent as "Page". It starts at 1, is raised before each load-more, and is
     * lowered again if that load-more fails.
     */
    private int page = 1;//当前页码
    /**
     * True when the next result should replace the list, and false when it should be appended.
     */
    private boolean mFlagRefresh = true;//下拉刷新
    private boolean isErr;
    private final static int TOTAL_COUNTER = 18;
    private int mCurrentCounter = 0;
    /**
     * Sent as "PageSize". setListData also compares the row count with it to decide whether more
     * pages exist.
     */
    private static final int pageSize = 15;
    private boolean mLoadMoreEndGone = false;


    @Override
    public int setMyContentView() {
        return R.layout.activity_subscribe_me;
    }

    @Override
    public void initView() {
        title_toolbar.setText("我的订阅");

        swipeId.setOnRefreshListener(this);
        swipeId.setRefreshHeader(new ClassHeader_other(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerListId.setLayoutManager(layoutManager);
        initAdapter();//初始化adapter
    }

    /**
     * 添加Adapter子条目的点击事件
     */
    private void initAdapter() {

        // Starts with no data; rows come in through setNewData on the first result.
        adapter = new SubscribeMeAdapter(null);
        adapter.setOnItemChildClickListener(this);
        // Load-more is tied to the RecyclerView, so scrolling near its end calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener (this, recyclerListId);
        recyclerListId.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The first load waits 200 ms and counts as a refresh, so its rows replace the empty list.
        swipeId.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFlagRefresh = true;
                getMyFocusUserList();
            }
        }, 200);
    }


    private void getMyFocusUserList() {
        Map<String, String> map = new HashMap<>();
        map.put("siteid","1");
        // Without a signed-in user no uid is sent, and only the device id goes with the request.
        if(spu.getUser()!=null) map.put("uid", spu.getUser().getUid());
        map.put("device", DeviceUtils.getMyUUID(activity));
        LogUtils.e("device"+DeviceUtils.getMyUUID(activity));
        map.put("Page", page + "");
        map.put("PageSize", pageSize + "");
        Factory.provideHttpService()
                .myFocusUserlist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MySubscribeListEntity>() {
                    @Override
                    public void call(MySubscribeListEntity entity) {
                        LogUtils.e("code----" + entity.code);
                        setListData(entity.data.getList());
                        // The refresh header is finished on every success, including load-more
                        // results where no refresh was running.
                        swipeId.finishRefresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error, refresh included, is reported as a load-more failure; the
                        // refresh header is finished, pull-to-refresh enabled again, and a failed
                        // load-more rolls its page back.
                        swipeId.finishRefresh();
                        swipeId.setEnabled(true);
                        if (!mFlagRefresh) page--;
                        adapter.loadMoreFail();
                    }
                });
    }

    public void setListData(List<MySubListBean> list) {
            // Example: a load-more returning 15 rows appends them and keeps load-more on, while 7
            // rows are appended and then load-more is ended. A refresh returning 0 rows clears the
            // list and ends load-more.
            if (mFlagRefresh) {
                adapter.setNewData(list);
                adapter.notifyDataSetChanged();
            } else {
                adapter.addData(list);
                adapter.notifyDataSetChanged();
               adapter.loadMoreComplete();
            }
        LogUtils.i("size-->"+adapter.getData().size());
        if (list.size() < pageSize) {
            // Passing true asks the adapter to hide its end footer rather than show a no-more
            // message.
            adapter.loadMoreEnd(true);
        }
        // Turns pull-to-refresh back on after a load-more turned it off.
        swipeId.setEnabled(true);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is taken from the adapter passed to the callback at the clicked position, and
        // cast to MySubListBean.
        MySubListBean itemBean = (MySubListBean) adapter.getItem(position);//position获取子条目监听点击事件

        switch (view.getId()) {
            case R.id.rl_root:
                PageCtrl.start2SubscribeDetailActivity(activity, itemBean.getUid());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off so a refresh cannot reset page and mFlagRefresh while this
        // page is loading.
        swipeId.setEnabled(false);
        mFlagRefresh = false;
        page++;
        getMyFocusUserList();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Starting again from page 1 with mFlagRefresh set makes setListData replace the rows
        // instead of appending.
        page=1;
        mFlagRefresh=true;
        getMyFocusUserList();
    }
}
