/*
 * Shows a paged list of site notices with pull-to-refresh and load-more, using the same layout as
 * the message list. initData attaches the adapter, requests the first page through initList, then
 * sets up the divider, refresh header and load-more. onLoadMoreRequested and onRefresh change the
 * shared Page and mFlagRefresh before calling initList again. The response handler uses
 * mFlagRefresh to decide whether a page replaces or extends the list and whether a failure rolls
 * Page back.
 */
package com.belvaren.dining.module.personal.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.custorm.RecycleViewDivider;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_other;
import com.belvaren.dining.model.usercenter.NotifyBean;
import com.belvaren.dining.model.usercenter.NotifyEntity;
import com.belvaren.dining.module.personal.adapter.NotifyAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.ParamUtils;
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

public class NotifyFragment extends BaseFragment implements OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_message)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SmartRefreshLayout swipe_layout;
    NotifyAdapter adapter;
    List<NotifyBean> list;
    /**
     * 1-based page number sent with each request. Load-more raises it first, and a failed
     * load-more lowers it again so the same page is retried.
     */
    int Page = 1;
    int PageSize = 15;
    /**
     * True only for a request started by a pull. It picks replace over append and is cleared after
     * every response.
     */
    boolean mFlagRefresh;
    @Override
    public int setMyContentView() {
        return R.layout.fragment_message;
    }
    @Override
    public void initView() {
    }
    public static NotifyFragment newInstance() {
        return new NotifyFragment();
    }
    @Override
    public void initData() {
        // The adapter is attached before the first request, and the load-more listener is
        // registered just after. The answer is delivered later on the main thread, by which point
        // both are in place.
        list = new ArrayList<>();
        adapter = new NotifyAdapter(list);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        initList();

        int height = (int) getResources().getDimension(R.dimen.x2);
        recyclerView.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, height,
                getResources().getColor(R.color.color_e8e8e8)));
        swipe_layout.setRefreshHeader(new ClassHeader_other(activity));
        swipe_layout.setOnRefreshListener(this);
        // Load-more raises Page and requests that page.
        adapter.setOnLoadMoreListener(this, recyclerView);
    }

    private void initList() {
        Map<String, String> map = new HashMap<>();
        // No user id is included, so the result does not depend on the logged-in user.
        map.put("siteid", "1");
        map.put("Page", "" + Page);
        map.put("PageSize", "" + PageSize);
        Factory.provideHttpService().my_notity(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())
                .filter(new Func1<NotifyEntity, Boolean>() {
                    @Override
                    public Boolean call(NotifyEntity notifiEntity) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NotifyEntity>() {
                               @Override
                               public void call(NotifyEntity notifiEntity) {
                                   LogUtils.e("code--" + notifiEntity.code);
                                   LogUtils.e("code--" + notifiEntity.msg);
                                   // Stopping the header first means a refresh ends whether or not
                                   // the server answered "200".
                                   if (mFlagRefresh) {
                                       swipe_layout.finishRefresh();
                                   }
                                   if ("200".equals(notifiEntity.code)) {
                                       setListData(notifiEntity.data);
                                       adapter.notifyDataSetChanged();
                                       LogUtils.e("" + list.size());
                                   } else {
                                       // A non-"200" answer to load-more undoes the increment:
                                       // Page 2 becomes 1 again, so the next scroll asks for page
                                       // 2 once more. A rejected refresh leaves the list as it
                                       // was.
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
                                // On an error, a refresh only stops the header. A load-more rolls
                                // Page back and shows the adapter's load-more failure state.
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
     * The parameter shadows the list field, so the size check uses the page just received. With
     * PageSize 15, a page of 15 keeps load-more on, while a page of 14 or fewer calls
     * loadMoreEnd(true) so no further pages are requested.
     */
    private void setListData(List<NotifyBean> list) {
        if (mFlagRefresh) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
        }
        LogUtils.i("size-->" + adapter.getData().size());

        if (list.size() < PageSize) {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Page++;
        initList();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * A pull reloads the first page; the result replaces the list and finishes the refresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mFlagRefresh = true;
        Page = 1;
        initList();
    }
}
