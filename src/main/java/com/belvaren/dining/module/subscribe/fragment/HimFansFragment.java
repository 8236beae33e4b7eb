/*
 * Lists the rows returned by the getMyFans request for the uid passed to getInstance, 15 at a
 * time, with pull-to-refresh and load-more, and lets the viewer follow or unfollow a row or open
 * its page. Page, PageSize and ISREFRESH are shared by init, setListData and the callbacks: init
 * sends Page with the request, and setListData reads ISREFRESH to decide whether the reply
 * replaces the list or is appended. Refresh, follow and unfollow reset Page to 1 and set ISREFRESH
 * before reloading; load-more advances Page and appends. A reply shorter than PageSize switches
 * load-more off.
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

public class HimFansFragment extends BaseFragment implements OnRefreshListener, OnLoadmoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycler_id)
    RecyclerView recycler_id;
    @BindView(R.id.refresh_id)
    SmartRefreshLayout refresh_id;
    HimFansAndFocusListAdapter adapter;
    /**
     * One-based page number sent with each request; load-more raises it by one, and every reload
     * path sets it back to 1.
     */
    private int Page = 1;
    /**
     * Sent to the server and also used as the short-page threshold: fewer than 15 rows means the
     * last page was reached.
     */
    private int PageSize = 15;
    /**
     * Starts false, so the first load in initData appends to the empty adapter; refresh, follow
     * and unfollow set it true, and load-more sets it false again.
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
     * Stores the uid in the arguments, where init reads it back, so the fragment must be created
     * here for init to find its uid.
     */
    public static HimFansFragment getInstance(String uid) {

        HimFansFragment fragment = new HimFansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {

        refresh_id.setRefreshHeader(new ClassHeader_other(activity));
        // The adapter starts with no rows and is given spu; rows arrive later through setListData.
        adapter = new HimFansAndFocusListAdapter(null, spu);

        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_id.setLayoutManager(manager);
        recycler_id.setAdapter(adapter);

        adapter.setOnItemChildClickListener(this);
        refresh_id.setOnLoadmoreListener(this);
        refresh_id.setOnRefreshListener(this);
        // The first request is sent only after the adapter and both listeners are set, since its
        // callback writes to the adapter and the refresh layout.
        init();

    }


    private void init() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", getArguments().getString("uid"));
        map.put("Page", Page + "");
        map.put("PageSize", PageSize + "");
        // loginuid is sent only when a user is logged in; the device id is always sent.
        if (spu.getUser() != null) {
            map.put("loginuid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        Factory.provideHttpService()
                .getMyFans(ParamUtils.getRequestParam(map))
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
                        // Example: if page 2 returns 7 rows, 7 is below 15, so load-more is turned
                        // off and the 7 rows are appended after the first 15, giving 22.
                        if (entity.data.getList().size() < PageSize) {
                            refresh_id.setLoadmoreFinished(true);
                        }
                        setListData(entity.data.getList());
                        // A player value other than "0" is appended as an extra row with a null
                        // uid, once, after the last (short) page; taps on it pass that null uid on.
                        if (!entity.data.getPlayer().equals("0") && entity.data.getList().size() < PageSize) {
                            SubscribeListSecondBean bean = new SubscribeListSecondBean();
                            bean.setUid(null);
                            bean.setPlayer(entity.data.getPlayer());
                            adapter.addData(bean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network or parse failures are only logged; the list is left as it is.
                        LogUtils.i("flash--200-->" + "失败" + throwable.toString());
                    }
                });

    }

    /**
     * When ISREFRESH is true, the new page replaces all rows; when false, it is appended and the
     * adapter's load-more state is ended. Both branches redraw the whole list.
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
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Page rises before init, so the request asks for the next page.
        Page = Page + 1;
        ISREFRESH = false;
        init();
        // finishLoadmore runs right after init starts the request, before the reply arrives;
        // setLoadmoreFinished(false) then re-enables load-more, and the reply may turn it off
        // again if its page is short.
        refresh_id.finishLoadmore();
        refresh_id.setLoadmoreFinished(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload is posted 2000 ms after the pull on the refresh layout's view. The refresh
        // indicator closes in the same runnable, right after the request starts.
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

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to SubscribeListSecondBean; every row this screen adds, the player row
        // included, is of that type.
        SubscribeListSecondBean bean = (SubscribeListSecondBean) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.img_remove_subscribe_id://取消关注
                // Setting ISREFRESH makes the reload after unfollowing replace the list; the reload
                // starts again from page 1, as a refresh does.
                ISREFRESH = true;
                LogUtils.i("-----------------------取消订阅");
                removeFocusUser(bean.getUid());

                break;
            case R.id.img_subscribe_id://关注
                // As for unfollow, this makes the reload that follows the server's reply replace
                // the list.
                ISREFRESH = true;
                LogUtils.i("---------------------订阅" + bean.getUid());
                focusUser(bean.getUid());
                break;
            case R.id.ll_root_id:
                // A mediatype of "0" opens the person page; any other value opens the subscribe
                // detail page, both with the row's uid.
                if(bean.getMediatype().equals("0")){
                    PageCtrl.start2PersonPageActivity(activity,bean.getUid());
                }else {
                    PageCtrl.start2SubscribeDetailActivity(activity, bean.getUid());
                }
                break;
        }
    }

    /**
     * Follows the given uid as the logged-in user; on success the list is reloaded from page 1 so
     * row state matches the server. Failures are ignored.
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
     * Mirrors focusUser against removeFocusUser: the viewer's uid if logged in, the device id and
     * the row's uid as focusid are sent as is, not through ParamUtils.getRequestParam as init
     * does.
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
                        // The reload runs on any reply, whatever its code, since this chain has no
                        // filter on code.
                        LogUtils.i("code---" + baseEntity.code);
                        Page = 1;
                        init();
                        refresh_id.setLoadmoreFinished(false);
                    }
                }, new Action1<Throwable>() {
                    // Failures leave the list unchanged, with nothing logged.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
