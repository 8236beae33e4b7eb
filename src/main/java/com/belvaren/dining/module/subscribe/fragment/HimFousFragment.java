/*
 * Lists the rows returned by the getFous request for the uid passed to getInstance, 15 at a time,
 * with pull-to-refresh and load-more, and lets the viewer follow, unfollow or open each row. init
 * sends Page with the request, and setListData uses ISREFRESH to either replace the rows or append
 * them. Refresh, follow and unfollow reset Page to 1 and set ISREFRESH before reloading, while
 * load-more advances Page and clears the flag. A page shorter than PageSize switches load-more
 * off. Unlike HimFansFragment, no player row is added, and every row opens the subscribe detail
 * page.
 */
package com.belvaren.dining.module.subscribe.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.custorm.smartrefreshalayout.ClassHeader_other;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.subscribe.MyFansEntity;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;
import com.belvaren.dining.module.subscribe.adapter.HimFansAndFocusListAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HimFousFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, OnLoadmoreListener, OnRefreshListener {
    @BindView(R.id.recycler_id)
    RecyclerView recycler_id;
    @BindView(R.id.refresh_id)
    SmartRefreshLayout refresh_id;
    HimFansAndFocusListAdapter adapter;
    /**
     * One-based page number; only load-more raises it, and every reload path sets it back to 1.
     */
    private int Page = 1;
    /**
     * 15 rows are requested per page; a reply with fewer is taken as the last page.
     */
    private int PageSize = 15;
    /**
     * False means the next reply is appended and true means it replaces the list; the first load
     * in initData appends to an empty adapter.
     */
    private boolean ISREFRESH = false;

    @Override
    public int setMyContentView() {
        return R.layout.fragment_resyclerview;
    }

    @Override
    public void initView() {

    }

    /**
     * init reads the uid stored here from the arguments, so the fragment must be created through
     * this method.
     */
    public static HimFousFragment getInstance(String uid) {

        HimFousFragment fragment = new HimFousFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        refresh_id.setRefreshHeader(new ClassHeader_other(activity));
        // Created with no rows; each reply goes in through setListData.
        adapter = new HimFansAndFocusListAdapter(null, spu);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_id.setLayoutManager(manager);
        recycler_id.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        refresh_id.setOnRefreshListener(this);
        refresh_id.setOnLoadmoreListener(this);
        // Called last, so the adapter and the refresh layout's listeners exist before the reply
        // arrives.
        init();
    }

    private void init() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", getArguments().getString("uid"));
        map.put("Page", Page + "");
        map.put("PageSize", PageSize + "");
        // The device id is sent under both keys "device" and "logindevice" (the viewer).
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("logindevice", DeviceUtils.getMyUUID(activity));
        // loginuid is added only when a user is logged in.
        if (spu.getUser() != null) {
            map.put("loginuid", spu.getUser().getUid());
        }
        Factory.provideHttpService()
                .getFous(ParamUtils.getRequestParam(map))
                .subscribeOn(Schedulers.io())
                .filter(new Func1<MyFansEntity, Boolean>() {
                    @Override
                    public Boolean call(MyFansEntity entity) {
                        LogUtils.i("flash--200-->" + entity.code);
                        if ("200".equals(entity.code)) {
                            return true;
                        } else
                            return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyFansEntity>() {
                    @Override
                    public void call(MyFansEntity entity) {
                        // Example: a first page of 15 keeps load-more on; a second page of 4 turns
                        // it off, and appending gives 19 rows.
                        if (entity.data.getList().size() < PageSize) {
                            refresh_id.setLoadmoreFinished(true);
                        }
                        setListData(entity.data.getList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are only logged.
                        LogUtils.i("flash--200-->" + "失败" + throwable.toString());
                    }
                });
    }

    /**
     * Replaces or appends according to ISREFRESH; only the append branch also ends the adapter's
     * load-more state.
     */
    public void setListData(List<SubscribeListSecondBean> list) {
        if (ISREFRESH) {
            adapter.setNewData(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            adapter.loadMoreComplete();
            LogUtils.i("size-->" + adapter.getData().size());
        }


    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Read before the switch; all three actions use the row's uid.
        SubscribeListSecondBean bean = (SubscribeListSecondBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.img_remove_subscribe_id://取消关注
                // Forces the reload triggered by the server response to replace the rows, from
                // page 1 as a refresh does.
                ISREFRESH = true;
                LogUtils.i("取消订阅");
                removeFocusUser(bean.getUid());

                break;
            case R.id.img_subscribe_id://关注
                // As for unfollow, set before the request so the reload on success replaces the
                // rows.
                ISREFRESH = true;
                LogUtils.i("订阅");
                focusUser(bean.getUid());
                break;
            case R.id.ll_root_id:
                // Every row opens the subscribe detail page; mediatype is not checked here.
                PageCtrl.start2SubscribeDetailActivity(activity, bean.getUid());
                break;
        }
    }

    /**
     * Sends the viewer's uid if logged in, the device id and the row's uid as focusid, as is,
     * without ParamUtils.getRequestParam. Any reply, whatever its code, resets Page to 1 and
     * reloads.
     */
    private void focusUser(String uid) {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid", uid);
        Factory.provideHttpService()
                .focusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        Page = 1;
                        init();
                        refresh_id.setLoadmoreFinished(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * Same as focusUser but with removeFocusUser; failures are ignored in both.
     */
    private void removeFocusUser(String uid) {

        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid", uid);
        Factory.provideHttpService()
                .removeFocusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        Page = 1;
                        init();
                        refresh_id.setLoadmoreFinished(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances the page before init, so the request asks for the next one.
        Page = Page + 1;
        ISREFRESH = false;
        init();
        // The load-more indicator closes at once, not when the reply arrives; load-more stays
        // enabled until a short page turns it off again.
        refresh_id.finishLoadmore();
        refresh_id.setLoadmoreFinished(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload runs 2000 ms after the pull, and the refresh indicator closes right after the
        // request starts, not when it ends.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                Page = 1;
                ISREFRESH = true;
                init();
                refresh_id.finishRefresh();
                refresh_id.setLoadmoreFinished(false);
            }
        }, 2000);
    }
}
