/*
 * Drives a two-pane subscription screen: a category list on one side, and on the other the
 * accounts of the selected category, loaded page by page. initData fetches the categories, and
 * setListData then auto-selects the first one by storing its id in currentid and requesting its
 * accounts. Tapping a category, subscribing or unsubscribing all reset page2 to 1 and reload the
 * current category. Load-more on the account list raises page2 instead. All network calls run on
 * the io scheduler and deliver on the main thread, where the adapters are touched.
 */
package com.belvaren.dining.module.subscribe.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.subscribe.SubscribeListBean;
import com.belvaren.dining.model.subscribe.SubscribeListEntity;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;
import com.belvaren.dining.model.subscribe.SubscribeListSecondEntity;
import com.belvaren.dining.module.subscribe.adapter.SubscribeMoreAdapter;
import com.belvaren.dining.module.subscribe.adapter.SubscribeMoreListAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The activity itself is the category adapter's child-click listener and the account adapter's
 * load-more listener.
 */
public class SubscribeMoreActivity extends ToolBarActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private SubscribeMoreAdapter adapter;
    @BindView(R.id.recycler_list_id)
    RecyclerView recyclerListId;
    @BindView(R.id.recycler_list2_id)
    RecyclerView recyclerList2Id;
    @BindView(R.id.title_toolbar)
    TextView title_toolbar;

    private int page = 1;
    /**
     * Page number of the account list: set to 1 on every category change or subscription change,
     * raised by load-more, and lowered again when a later page fails.
     */
    private int page2 = 1;
    private static final int TOTAL_COUNTER = 18;
    /**
     * Used as the PageSize request parameter and as the threshold below which a response counts as
     * the last page, for both lists.
     */
    private final static int pageSize = 15;
    private int mCurrentCounter = 0;
    private boolean mLoadMoreEndGone = false;


    @Override
    public int setMyContentView() {
        return R.layout.activity_subscribe_more;
    }

    @Override
    public void initView() {
        title_toolbar.setText("订阅更多");

        // Each RecyclerView gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerListId.setLayoutManager(layoutManager);

        final LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerList2Id.setLayoutManager(layoutManager2);

        initAdapter();
        initAdapter2();

    }

    private void initAdapter() {
        // Starts with no rows; categories are added later in setListData.
        adapter = new SubscribeMoreAdapter(null);
        adapter.setOnItemChildClickListener(this);
        recyclerListId.setAdapter(adapter);
    }

    @Override
    public void initData() {
        getSubscribeList();
    }

    /**
     * Requests the categories for site id 1; on error only the category adapter's load-more is
     * marked failed, and nothing else changes.
     */
    private void getSubscribeList() {
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "1");
        Factory.
                provideHttpService().
                subscribeList(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<SubscribeListEntity>() {
                    @Override
                    public void call(SubscribeListEntity subscribeListEntity) {
                        setListData(subscribeListEntity.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        adapter.loadMoreFail();
                    }
                });
    }

    /**
     * Appends the categories, then ends the category list's load-more (footer hidden) when fewer
     * than pageSize arrive. Example: 4 categories are fewer than 15, so loadMoreEnd(true) runs.
     * The first category becomes currentid and its accounts are requested only when page is 1 and
     * the response is non-empty, which also prevents get(0) on an empty list.
     */
    public void setListData(List<SubscribeListBean> list) {
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        adapter.loadMoreComplete();
        LogUtils.i("size-->" + adapter.getData().size());
        if (page == 1 && !list.isEmpty()) {
            currentid = list.get(0).getId();
            getWriterList(list.get(0).getId());
        }
        if (list.size() < pageSize) {
            adapter.loadMoreEnd(true);
        }
    }

    /**
     * Id of the selected category; every account request after the initial load reads it,
     * including load-more and the reload after a subscription change.
     */
    private String currentid;

    /**
     * Only a tap on a row's root switches category: it stores the id, moves the highlight through
     * setPosition, and restarts paging.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter bsadapter, View view, int position) {
        SubscribeListBean listBean = (SubscribeListBean) bsadapter.getItem(position);
        switch (view.getId()) {
            case R.id.rl_root_id:
                currentid = listBean.getId();
                adapter.setPosition(position);
                // Must be reset before getWriterList, which sends page2 as the Page parameter, and
                // before setListData2, which replaces the list only when page2 is 1.
                page2 = 1;
                getWriterList(listBean.getId());
                break;
        }
    }

    private void initAdapter2() {
        adapter2 = new SubscribeMoreListAdapter(null);
        // Passing recyclerList2Id ties load-more to scrolling that list to its end, which calls
        // onLoadMoreRequested.
        adapter2.setOnLoadMoreListener(this, recyclerList2Id);
        adapter2.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubscribeListSecondBean bean = (SubscribeListSecondBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_root_id://进入详情
                        PageCtrl.start2SubscribeDetailActivity(activity, bean.getUid());
                        break;

                    case R.id.img_remove_subscribe_id://取消订阅
                        LogUtils.i("取消订阅");
                        removeFocusUser(bean.getUid());
                        break;
                    case R.id.img_subscribe_id://订阅
                        LogUtils.i("订阅");
                        focusUser(bean.getUid());
                        break;
                }
            }
        });
        recyclerList2Id.setAdapter(adapter2);
    }

    private SubscribeMoreListAdapter adapter2;

    /**
     * Subscribes to the account uid. The signed-in user's uid is sent only when a user exists, and
     * the device UUID is always sent. On success the current category is reloaded from page 1, so
     * each row's buttons follow the new isfocus value; a failure leaves the list as it was.
     */
    private void focusUser(String uid) {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid", uid);
        Factory.
                provideHttpService().
                focusUser(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        page2 = 1;
                        getWriterList(currentid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Same request shape as focusUser but unsubscribes, and it reloads page 1 of the current
     * category on success.
     */
    private void removeFocusUser(String uid) {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid", uid);
        Factory.
                provideHttpService().
                removeFocusUser(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        page2 = 1;
                        getWriterList(currentid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private boolean isErr;

    /**
     * Sends page2 and a page size of 15; page 1 replaces the account list, later pages are
     * appended (see setListData2).
     */
    private void getWriterList(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("siteid", "1");
        map.put("id", id);
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("Page", page2 + "");
        map.put("PageSize", pageSize + "");

        Factory.
                provideHttpService().
                subscribeSecondList(map).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<SubscribeListSecondEntity>() {
                    @Override
                    public void call(SubscribeListSecondEntity subscribeListSecondEntity) {
                        setListData2(subscribeListSecondEntity.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed later page rolls page2 back, so a retry asks for it again.
                        if (page2 > 1) page2--;
                        adapter2.loadMoreFail();
                    }
                });
    }

    public void setListData2(List<SubscribeListSecondBean> list) {
        if (page2 == 1) {
            adapter2.setNewData(list);
        } else {
            adapter2.addData(list);
            adapter2.loadMoreComplete();
        }
        // A page with fewer than 15 accounts is the last one.
        if (list.size() < pageSize) {
            adapter2.loadMoreEnd(true);
        }
    }

    /**
     * page2 is raised before the request because getWriterList reads it for the Page parameter.
     * Example: after page 1 shows 15 accounts, scrolling to the end asks for page 2.
     */
    @Override
    public void onLoadMoreRequested() {
        // Load-more is wired to the account list: the next page of the selected category.
        page2++;
        getWriterList(currentid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind looks up the @BindView ids in the window's decor view, so the layout must already
        // be set on the window when this runs.
        ButterKnife.bind(this);
    }
}
