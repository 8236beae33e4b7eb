/*
 * Shows one writer's description and a list of related writers that the user can subscribe to or
 * unsubscribe from. Details reach it through refresh, which may be called before initView; in that
 * case the bean is held in pendingBean and replayed once the views and adapter exist. Each list
 * load posts classid, the writer uid and paging values to subscribeSecondList and replaces the
 * adapter rows on the main thread. A subscribe or unsubscribe tap calls the server and, on
 * success, reloads the list with the classid and uid kept from the last refresh.
 */
package com.belvaren.dining.module.subscribe.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.R;
import com.belvaren.dining.app.BaseFragment;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.subscribe.FocusUserDetailBean;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;
import com.belvaren.dining.model.subscribe.SubscribeListSecondEntity;
import com.belvaren.dining.module.subscribe.RefreshSubScribeListListener;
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

public class SubscribeDetailFragment extends BaseFragment implements RefreshSubScribeListListener,BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.tv_describe_id)
    TextView tvDescribeId;
    @BindView(R.id.rv_list_id)
    RecyclerView rvListId;
    Unbinder unbinder;

    private SubscribeMoreListAdapter adapter;
    /**
     * These defaults are what the reload after a subscribe change sends if no refresh has stored
     * real values yet.
     */
    private String classid="1";
    private String did;
    private String currentid="1";
    /**
     * Never changed in this class, so every request asks for page 1 with 15 rows, sent as
     * "Page"="1" and "PageSize"="15".
     */
    private int page=1;
    private int pageSize=15;
    private FocusUserDetailBean pendingBean;


    /**
     * The did is stored in the arguments bundle, which Android restores when it re-creates the
     * fragment; initView reads it back from there, so the fragment needs to be built through this
     * method.
     */
    public static SubscribeDetailFragment getIntance(String did){
        SubscribeDetailFragment fragment=new SubscribeDetailFragment();
        Bundle bundle=new Bundle();
        bundle.putString("did",did);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int setMyContentView() {
        return R.layout.fragment_subscribe_detail;
    }

    @Override
    public void initView() {
        did=getArguments().getString("did");
        LinearLayoutManager manager=new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvListId.setLayoutManager(manager);
        // Starts empty; rows arrive through setNewData once a list request returns.
        adapter=new SubscribeMoreListAdapter(null);
        adapter.setOnItemChildClickListener(this);
        rvListId.setAdapter(adapter);
        // 详情先于本页视图到达时，视图建好后再填
        if (pendingBean != null) {
            refresh(pendingBean);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void refresh(FocusUserDetailBean bean) {
        // The text view is null until the views are bound, which marks a call that came too early;
        // a later early call overwrites the held bean, so only the latest one is replayed.
        if (tvDescribeId == null) {
            pendingBean = bean;
            return;
        }
        tvDescribeId.setText(bean.getDesc());
        getWriterList(bean.getClassid(),bean.getUid());
        // Kept so that focusUser and removeFocusUser can reload the same list after the server
        // confirms the change.
        classid=bean.getClassid();
        currentid=bean.getUid();
    }

    private void getWriterList(String id,String uid){
        Map<String,String> map=new HashMap<>();
        map.put("siteid","1");
        map.put("id",id);
        map.put("did",did);
        LogUtils.e("did----"+did);
        // The uid parameter is sent only for a logged-in user; otherwise the request carries just
        // the device id.
        if (spu.getUser() != null){
            map.put("uid", spu.getUser().getUid());
        }
        // "did" is replaced by the given writer uid
        map.put("did",uid);
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("Page",page+"");
        map.put("PageSize",pageSize+"");
        Factory.provideHttpService().subscribeSecondList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SubscribeListSecondEntity>() {
                    @Override
                    public void call(SubscribeListSecondEntity subscribeListSecondEntity) {
                        setListData2(subscribeListSecondEntity.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The adapter is told the load failed; setNewData is not called, so the
                        // rows already shown are left as they are.
                        adapter.loadMoreFail();
                    }
                });
    }
    /**
     * setNewData swaps the whole row list, so a reload after subscribing replaces the rows rather
     * than appending to them.
     */
    public void setListData2(List<SubscribeListSecondBean> list){
        adapter.setNewData(list);
    }
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter is the one whose child was clicked, and its rows are the
        // SubscribeListSecondBean items set by setListData2; clicks on ids other than the three
        // below are ignored.
        SubscribeListSecondBean bean= (SubscribeListSecondBean)adapter.getItem(position);
        switch (view.getId()){
            case R.id.img_remove_subscribe_id:
                LogUtils.i("取消订阅");
                removeFocusUser(bean.getUid());
                break;
            case R.id.img_subscribe_id:
                LogUtils.i("订阅");
                focusUser(bean.getUid());
                break;
            case R.id.ll_root_id:
                // Opens a new detail screen for the tapped writer rather than refreshing this one
                // in place.
                PageCtrl.start2SubscribeDetailActivity(activity,bean.getUid());
                break;
        }
    }
    private void focusUser(String uid){
        Map<String,String> map=new HashMap<>();
        if (spu.getUser() != null){
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid",uid);
        Factory.provideHttpService().focusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // The list is fetched again so that each row's subscribe state matches the
                        // server; failures are dropped and the list stays unchanged.
                        getWriterList(classid,currentid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
    private void removeFocusUser(String uid){
        Map<String,String> map=new HashMap<>();
        if (spu.getUser() != null){
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        map.put("focusid",uid);
        Factory.provideHttpService().removeFocusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        getWriterList(classid,currentid);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
