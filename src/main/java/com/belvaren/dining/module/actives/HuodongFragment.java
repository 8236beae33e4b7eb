/*
 * Shows a paged list of activities in a pull-to-refresh RecyclerView. Each page is fetched by
 * getActiveListData using the shared page counter. setListData either replaces the list or appends
 * to it, depending on mFlagRefresh, which initData, onRefresh and onLoadMoreRequested set before
 * each fetch. A broadcast receiver, registered in onCreate and unregistered in onDestroy, redraws
 * the list when either image action arrives. Tapping an item's row opens its detail page with the
 * item's URL.
 */
package com.belvaren.dining.module.actives;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_index;
import com.belvaren.dining.model.active.ActiveListBean;
import com.belvaren.dining.model.active.ActiveListEntity;
import com.belvaren.dining.module.actives.adapter.HuodongRecycleAdapter;
import com.belvaren.dining.module.video.utils.VideoPlayerHelper;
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

public class HuodongFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Sent to the server as the page size; a returned page with fewer items than this ends paging.
     */
    private static final int pageSize = 15;
    private static final int TOTAL_COUNTER = 18;
    private HuodongRecycleAdapter adapter;
    @BindView(R.id.recycler_list_id)
    RecyclerView recyclerListId;
    @BindView(R.id.swipe_id)
    SmartRefreshLayout swipeId;
    /**
     * Counts from 1. It is reset by refresh, raised by load-more and lowered again when a
     * load-more fails.
     */
    private int page = 1;
    private boolean isErr;
    private LoginQuitBR br;

    public static HuodongFragment newInstance() {

        HuodongFragment huodongFragment = new HuodongFragment();

        return huodongFragment;
    }

    @Override
    public int setMyContentView() {
        return R.layout.fragment_huodong_main;
    }

    @Override
    public void initView() {
        swipeId.setRefreshHeader(new ClassHeader_index(activity));
        swipeId.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerListId.setLayoutManager(layoutManager);
        initAdapter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        br = new LoginQuitBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHOW.IMAGEVIEW");
        filter.addAction("UNSHOW.IMAGEVIEW");
        // The receiver is registered on the host activity, so onDestroy must unregister it or it
        // stays registered after the fragment is gone.
        activity.registerReceiver(br, filter);//注册广播接收者
    }

    private void initAdapter() {
        // The adapter starts with no data; its second argument is the stored image setting, read
        // once when the adapter is built.
        adapter = new HuodongRecycleAdapter(null, spu.getShowImage());
        adapter.setOnItemChildClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerListId);
        recyclerListId.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The first load is posted 200 ms later as a refresh, so its result replaces the list
        // instead of appending.
        swipeId.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFlagRefresh = true;
                showDialog_index();
                getActiveListData();
            }
        }, 200);
    }

    private void getActiveListData() {
        // The query holds a fixed site id, the current page and the page size as strings; for
        // example, the second page sends Page=2 and PageSize=15.
        Map<String, String> map = new HashMap<String, String>();
        map.put("siteid", "1");
        map.put("Page", "" + page);
        map.put("PageSize", pageSize + "");
        LogUtils.i("device-->" + DeviceUtils.getMyUUID(activity));
        Factory.provideHttpService()
                .activelist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ActiveListEntity>() {
                    @Override
                    public void call(ActiveListEntity activeListEntity) {
                        disMissDialog_index();
                        setListData(activeListEntity.data);
                        swipeId.finishRefresh();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtils.i("异常-->"+throwable.toString());
                        disMissDialog_index();
                        swipeId.finishRefresh();
                        // a failed load-more asks for the same page again on retry
                        if (!mFlagRefresh) {
                            // For example, a load-more from page 2 to 3 that fails sets page back
                            // to 2, so the next load-more asks for page 3 again.
                            page--;
                        }
                        swipeId.setEnabled(true);
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * When true, the next result replaces the list; when false, it is appended as a further page.
     */
    private boolean mFlagRefresh = true;
    private int mCurrentCounter = 0;
    private boolean mLoadMoreEndGone = false;
    public void setListData(List<ActiveListBean> list) {

        if (mFlagRefresh) { //onRefresh
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->"+adapter.getData().size());
        // For example, a page of 7 items ends paging, and loadMoreEnd(true) hides the end footer.
        // A full page of 15 keeps paging, so a later short or empty page ends it.
        if (list.size() < pageSize) {
            adapter.loadMoreEnd(true);
        }

        // Turns pull-to-refresh back on after onLoadMoreRequested turned it off.
        swipeId.setEnabled(true);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops the shared video player when this tab is hidden, so playback does not continue
            // off-screen.
            VideoPlayerHelper.getInstance().stop();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes every adapter item is an ActiveListBean.
        ActiveListBean itemBean = (ActiveListBean) adapter.getItem(position);

        switch (view.getId()) {
            case R.id.rl_id:
                PageCtrl.start2HuodongDetailActivity(itemBean.getUrl(), activity);
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off during a page fetch so that a refresh cannot reset page in
        // the middle of a load-more; both result paths turn it back on.
        swipeId.setEnabled(false);
        mFlagRefresh = false;
        page++;
        showDialog_index();
        getActiveListData();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(br);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload is posted 2000 ms after the pull, which keeps the refresh header showing; it
        // restarts from page 1 as a replacing load.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mFlagRefresh = true;
                showDialog_index();
                getActiveListData();
            }
        }, 2000);
    }

    public class LoginQuitBR extends BroadcastReceiver { //广播接收者
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Both actions lead to the same full redraw of the list.
            if (action.equals("SHOW.IMAGEVIEW")) {
                adapter.notifyDataSetChanged();
            } else if (action.equals("UNSHOW.IMAGEVIEW")) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
