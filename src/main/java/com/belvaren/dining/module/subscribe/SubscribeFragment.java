/*
 * Shows a paged list of NewsBean items fetched from the mySubscribeList service, with
 * pull-to-refresh and scroll-to-end load-more. The first load runs 200 ms after initData, a pull
 * refresh resets to page 1 after 2 s, and load-more advances the page; all three go through
 * getServerList. The shared flag mFlagRefresh tells the response callbacks whether to replace or
 * append data and whether a failure must roll the page back. A broadcast receiver lives from
 * onCreate to onDestroy and redraws the list on two image-display actions. Two header rows open
 * other subscription screens.
 */
package com.belvaren.dining.module.subscribe;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.app.MyActivitymanager;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_index;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.subscribe.MySubscribeEntity;
import com.belvaren.dining.module.subscribe.adapter.SubscribeMyAdapterNew;
import com.belvaren.dining.module.subscribe.view.SubscribeEmptyView;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubscribeFragment extends BaseFragment implements
        OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_list_id)
    RecyclerView recyclerListId;
    @BindView(R.id.ll_subscribe_me)
    LinearLayout llSubscribeMe;
    @BindView(R.id.ll_subscribe_more)
    LinearLayout llSubscribeMore;
    @BindView(R.id.swipe_id)
    SmartRefreshLayout swipeId;
    Unbinder unbinder;

    private SubscribeMyAdapterNew adapter;

    private int position = -1;
    /**
     * 1-based page sent as "Page"; it is raised before a load-more and lowered again when that
     * load fails, so it tracks the last page actually loaded.
     */
    private int page = 1;
    private boolean isErr;
    /**
     * Requested page size, and also the cut-off: a returned page shorter than this ends load-more.
     */
    private static final int pageSize = 15; // 每页加载数据的数量
    private boolean isRefresh = false;
    private int mCurrentCounter = 0;
    private boolean mLoadMoreEndGone = false;
    private static final int TOTAL_COUNTER = 18;  //总条数
    /**
     * True for the first load and pull refreshes, false for load-more; the callbacks read it when
     * a response arrives, so it reflects the most recently started request.
     */
    private boolean mFlagRefresh;
    /**
     * Holds only the latest request; it is unsubscribed in onDestroyView so no response reaches
     * the unbound views.
     */
    private Subscription subscription;

    public static SubscribeFragment newInstance() {
        return new SubscribeFragment();
    }

    @Override
    public int setMyContentView() {
        return R.layout.fragment_daren_main;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered on the host activity here and unregistered in onDestroy, so
        // it outlives any single view of this fragment.
        br = new LoginQuitBR();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SHOW.IMAGEVIEW");
        filter.addAction("UNSHOW.IMAGEVIEW");
        activity.registerReceiver(br, filter);
    }

    @Override
    public void initView() {
        swipeId.setOnRefreshListener(this);
        swipeId.setRefreshHeader(new ClassHeader_index(activity));
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerListId.setLayoutManager(layoutManager);
        initAdapter();
    }

    private void initAdapter() {
        // Starts with no data, so the empty view set below shows until a response fills the list.
        adapter = new SubscribeMyAdapterNew(null, false, spu.getShowImage());
        adapter.setOnItemChildClickListener(this);
        // Tying load-more to the RecyclerView makes scrolling to the end call onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recyclerListId);
        SubscribeEmptyView emptyView = SubscribeEmptyView.instance(activity);
        adapter.setEmptyView(emptyView.getView());
        recyclerListId.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Delayed first load, flagged as a refresh so its items replace the adapter data; page is
        // still 1 here.
        swipeId.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFlagRefresh = true;
                getServerList();
            }
        },200);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Items are assumed to be NewsBean; only a click on newsItem_root opens a page, passing
        // the item with its tid and rvalue.
        NewsBean itemBean = (NewsBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.newsItem_root:
                MyActivitymanager.pushActivity(activity, itemBean, itemBean.getTid(), "newsitem", itemBean.getRvalue());
                break;

        }
    }

    @Override
    public void onLoadMoreRequested() {
        mFlagRefresh = false;
        // Example: page 2 becomes 3 and is requested; if the request errors or returns a non-200
        // code, the callbacks put it back to 2 so the retry asks for the same page.
        page++;
        showDialog_index();
        getServerList();
    }

    /**
     * Builds the request from Page, PageSize, device id and, when a user is stored, uid; the call
     * runs on the io scheduler and its results are delivered on the main thread.
     */
    public void getServerList() {
        LogUtils.i("init", "getNewslist");
        Map<String, String> map = new HashMap<>();
        map.put("Page", page + "");
        map.put("PageSize", "" + pageSize);
        map.put("device", DeviceUtils.getMyUUID(activity));
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
            LogUtils.i("uid-->" + spu.getUser().getUid());
        }
        subscription = Factory.provideHttpService().mySubscribeList(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())// 在指定线程进行耗时操作， 如：网络请求等。注意：只有第一次指定是有效的，在进行频繁切换会得到意想不到的结果。
                .filter(new Func1<MySubscribeEntity, Boolean>() {
                    @Override
                    public Boolean call(MySubscribeEntity entity) {
                        if (!"200".equals(entity.code)) {
                            LogUtils.i("list>失败" + entity.code);
                        } else {
                            LogUtils.i("200--list>成功");
                        }
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MySubscribeEntity>() {
                               @Override
                               public void call(MySubscribeEntity entity) {
                                   // The loading dialog is dismissed on every response, success or
                                   // not, and in the error callback.
                                   disMissDialog_index();
                                   if (mFlagRefresh) {
                                       swipeId.finishRefresh();
                                   }
                                   // Only a "200" code is turned into list data; other codes end the
                                   // refresh animation, or fail the load-more and roll its page back.
                                   if ("200".equals(entity.code)) {
                                       setListData(entity.data.getList());
                                       if (mFlagRefresh) {
                                       }

                                   } else {
                                       if (mFlagRefresh) {
                                           swipeId.finishRefresh();
                                       } else {
                                           page--;
                                           adapter.loadMoreFail();
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                disMissDialog_index();
                                if (mFlagRefresh) {
                                    swipeId.finishRefresh();
                                } else {
                                    page--;
                                }
                                LogUtils.i("异常-->" + throwable.toString());
                                // Any thrown error marks load-more as failed, even during a pull
                                // refresh; a failed load-more has rolled its page back.
                                adapter.loadMoreFail();
                            }
                        });

    }

    /**
     * A refresh replaces the adapter data while a load-more appends and marks the load complete;
     * either way a short page then ends load-more. Example: 15 items keeps load-more enabled, 9
     * items ends it, and loadMoreEnd(true) hides the end footer.
     */
    public void setListData(List<NewsBean> list) {
        if (mFlagRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());
        if (list.size() < pageSize) {
            adapter.loadMoreEnd(true);
        }
    }




    /**
     * Created in onCreate; see the registration there.
     */
    LoginQuitBR br;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base fragment inflates the layout; binding the annotated fields here keeps the
        // unbinder that onDestroyView releases.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelled before unbinding so a late response cannot reach views whose fields are about
        // to be nulled.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        unbinder.unbind();
    }


    /**
     * Dispatches the two header rows to their screens; the binding class forwards both clicks
     * here.
     */
    @OnClick({R.id.ll_subscribe_me, R.id.ll_subscribe_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_subscribe_me:
                PageCtrl.start2SubscribeMeActivity(activity);
                break;
            case R.id.ll_subscribe_more:
                PageCtrl.start2SubscribeMoreActivity(activity);
                break;
        }
    }

    /**
     * Both registered actions only redraw the current list; the action strings must match those
     * added to the filter in onCreate.
     */
    public class LoginQuitBR extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("SHOW.IMAGEVIEW")) {
                adapter.notifyDataSetChanged();
            } else if (action.equals("UNSHOW.IMAGEVIEW")) {
                adapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate rather than onDestroyView, since the receiver
        // is registered once per fragment instance.
        activity.unregisterReceiver(br);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Waits 2000 ms, then resets to page 1 and reloads as a refresh; the header keeps spinning
        // until a callback calls finishRefresh.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mFlagRefresh= true;
                getServerList();
            }
        }, 2000);
    }
}
