/*
 * Lists writers found for a query and lets the user subscribe to them, unsubscribe from them or
 * open a writer's detail page. refreshData stores the query and calls writerSearch. writerSearch
 * sends the query with the device id, plus the user id when someone is logged in, and replaces the
 * whole list with the reply. focusUser and removeFocusUser send the same identity fields plus the
 * chosen writer's uid. On success both run writerSearch again with the stored query, so the rows
 * show the new subscription state. There is no paging, and failed requests leave the current list
 * as it is.
 */
package com.belvaren.dining.module.news.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.App;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;
import com.belvaren.dining.model.subscribe.SubscribeListSecondEntity;
import com.belvaren.dining.module.news.listener.RefreshDataListener;
import com.belvaren.dining.module.subscribe.adapter.SubscribeMoreListAdapter;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchSubscribeFragment extends BaseFragment implements RefreshDataListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rc_searchnews_id)
    RecyclerView rcSearchnewsId;
    private SubscribeMoreListAdapter adapter;
    /**
     * Holds the last query, which focusUser and removeFocusUser reuse to reload the list; it is
     * null until refreshData runs.
     */
    private String con;

    @Override
    public int setMyContentView() {
        return R.layout.fragment_searchsubscribe_layout;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rcSearchnewsId.setLayoutManager(linearLayoutManager);
        // The list starts empty and is filled only by setData.
        adapter = new SubscribeMoreListAdapter(null);
        adapter.setOnItemChildClickListener(this);
        rcSearchnewsId.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void refreshData(String con) {
        this.con = con;
        writerSearch(con);
    }

    private void writerSearch(String con) {
        // The same spu field is read by focusUser and removeFocusUser when they build their
        // requests.
        spu = SPUtil.getInstance();
        HashMap<String, String> map = new HashMap<>();
        map.put("nicknameortype", con);
        map.put("device", DeviceUtils.getMyUUID(App.getContext()));
        // Without a logged-in user, no uid is sent, and the request carries only the query and the
        // device id.
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        Factory.provideHttpService()
                .writerSearch(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubscribeListSecondEntity>() {
                    @Override
                    public void call(SubscribeListSecondEntity subscribeListSecondEntity) {
                        // Every search reply replaces the whole list through setData, with no
                        // appending.
                        setData(subscribeListSecondEntity.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    private void setData(List<SubscribeListSecondBean> data) {
        adapter.setNewData(data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Each row holds a SubscribeListSecondBean, whose uid identifies the writer for all three
        // actions.
        SubscribeListSecondBean secondBean = (SubscribeListSecondBean) adapter.getItem(position);
        switch (view.getId()) {
            // Subscribe button: follows the writer in this row.
            case R.id.img_subscribe_id://订阅
                LogUtils.i("订阅");
                focusUser(secondBean.getUid());
                break;
            // Unsubscribe button: stops following the writer in this row.
            case R.id.img_remove_subscribe_id://取消订阅
                LogUtils.i("取消订阅");
                removeFocusUser(secondBean.getUid());
                break;
            // A tap on the row opens that writer's detail page.
            case R.id.ll_root_id:
                PageCtrl.start2SubscribeDetailActivity(activity, secondBean.getUid());
                break;
        }
    }

    /**
     * Follows the writer uid for the current user or device, then reloads the search results.
     */
    private void focusUser(String uid) {
        Map<String, String> map = new HashMap<>();
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        // focusid carries the writer being followed, while uid, when sent, is the logged-in user.
        map.put("focusid", uid);
        Factory.provideHttpService()
                .focusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // Running the search again with the stored query refreshes every row, so
                        // the button for this writer shows the new state.
                        writerSearch(con);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Works like focusUser with the same request fields but calls the unfollow endpoint, and then
     * also reloads the results.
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
                        writerSearch(con);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
