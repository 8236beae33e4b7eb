/*
 * Profile screen for another account, whose uid arrives as "focusUid" in the intent. onCreate
 * binds views and runs initView, which hides the follow area when that uid is the signed-in
 * user's, sets up a news tab and a detail tab, and requests the profile. setData fills the header,
 * asks the server whether the current user follows the account, and passes the bean to both tab
 * fragments through RefreshSubScribeListListener. After a follow or unfollow succeeds, the profile
 * is requested again, and that repeats the status check that picks which button is shown. Tapping
 * a count opens HimFansAndFousActivity on tab 0 or tab 1.
 */
package com.belvaren.dining.module.subscribe.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvaren.dining.R;
import com.belvaren.dining.custorm.CircleImageView;
import com.belvaren.dining.model.base.BaseEntity;
import com.belvaren.dining.model.subscribe.FocusUserDetailBean;
import com.belvaren.dining.model.subscribe.FocusUserDetailEntity;
import com.belvaren.dining.model.subscribe.IsfocusUserEntity;
import com.belvaren.dining.module.subscribe.RefreshSubScribeListListener;
import com.belvaren.dining.module.subscribe.adapter.SubscribeFragmentPagerAdapter;
import com.belvaren.dining.module.subscribe.fragment.SubscribeDetailFragment;
import com.belvaren.dining.module.subscribe.fragment.SubscribeNewsListFragment;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 *
 * 订阅详情
 */

public class SubscribeDetailActivity extends AppCompatActivity {

    @BindView(R.id.title_stilte_layout)
    TextView title_toolbar;
    @BindView(R.id.rl_sub)
    RelativeLayout rl_sub;
    @BindView(R.id.img_icon_id)
    CircleImageView imgIconId;
    @BindView(R.id.img_focususer_id)
    ImageView imgFocususerId;
    @BindView(R.id.tv_name_id)
    TextView tvNameId;
    @BindView(R.id.tv_describe_id)
    TextView tvDescribeId;
    @BindView(R.id.tv_subscribe_num_id)
    TextView tvSubscribeNumId;
    @BindView(R.id.tv_observer_num_id)
    TextView fans;
    @BindView(R.id.tablayout_id)
    TabLayout tablayoutId;
    @BindView(R.id.viewpager_id)
    ViewPager viewpagerId;
    @BindView(R.id.img_removefocususer_id)
    ImageView imgRemovefocususerId;
    @BindView(R.id.share_subscribe)
    ImageView share_subscribe;
    private SPUtil spu;
    private SubscribeFragmentPagerAdapter adapter;
    /**
     * The uid taken from the intent. It is used for the profile request and passed to the
     * fans-and-follows screen.
     */
    private String focusId;
    /**
     * The uid from the last profile response. It stays null until setData first runs, and the
     * follow and unfollow requests send it as focusid.
     */
    private String currentUid;
    /**
     * The detail and follow-state requests, released when the screen is destroyed; a follow or
     * unfollow already sent is left to finish.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Content view, bindings and preferences are set up before initView, which reads the bound
     * views and spu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_detail);
        ButterKnife.bind(this);
        // Must be set before initView, which calls spu.getUser().
        spu = SPUtil.getInstance();


        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();  //不显示ActionBar
        initView();


    }

    /**
     * 初始化页面并加载用户详情
     */
    public void initView() {
        focusId = getIntent().getStringExtra("focusUid");//我所关注用户订阅列表传值为focusuid

        // With no signed-in user the condition fails, so the follow area stays visible.
        if(spu.getUser()!=null&&focusId.equals(spu.getUser().getUid())){
            rl_sub.setVisibility(View.GONE);
        }

        share_subscribe.setVisibility(View.GONE);//分享按钮隐藏
        adapter = new SubscribeFragmentPagerAdapter(getSupportFragmentManager());
        List<Fragment> list = new ArrayList<>();
        // The order of the list sets the page order: index 0 is the news list and index 1 the
        // detail fragment. setData reads these two indexes back from the adapter.
        list.add(new SubscribeNewsListFragment());
        list.add(SubscribeDetailFragment.getIntance(focusId));
        adapter.setFragmentList(list);
        viewpagerId.setAdapter(adapter);
        tablayoutId.setupWithViewPager(viewpagerId);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            //透明
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        LogUtils.i("id----" + focusId);
        // The header stays empty until this request answers, and setData runs only on success.
        getFocusUserDetail(focusId);
    }


    /**
     * 是否关注
     *
     * @param status
     */
    private void setFocusData(String status) {
        // Status "0" shows the follow button. Any other value, null included, shows the unfollow
        // button, since "0".equals(null) is false.
        if ("0".equals(status)) {
            imgFocususerId.setVisibility(View.VISIBLE);
            imgRemovefocususerId.setVisibility(View.GONE);
        } else {
            imgFocususerId.setVisibility(View.GONE);
            imgRemovefocususerId.setVisibility(View.VISIBLE);
        }
    }


    private void getSubscribe(String focusId) {

    }

    /**
     * Sends siteid, the target uid, the device id, and nowuid only when a user is signed in. The
     * response is delivered on the main thread and its data goes to setData. The subscription is
     * kept in subscriptions, so onDestroy cancels it.
     */
    private void getFocusUserDetail(String focusId) {
        Map<String, String> map = new HashMap<>();
        map.put("siteid","1");
        map.put("uid", focusId);//目标订阅uid
        if(spu.getUser()!=null)map.put("nowuid", spu.getUser().getUid());//当前用户uid
        map.put("device", DeviceUtils.getMyUUID(SubscribeDetailActivity.this));
        subscriptions.add(Factory.provideHttpService()
                .focusUserDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FocusUserDetailEntity>() {
                    @Override
                    public void call(FocusUserDetailEntity entity) {
                        setData(entity.data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

    }

    public void setData(FocusUserDetailBean bean) {
        LogUtils.i("头像-->" + bean.getAvatarPath());
        // currentUid is set from the server's bean, not from the intent, and the follow buttons
        // use this value.
        currentUid = bean.getUid();
        // Starts the follow-status request before the header is filled, and the buttons change
        // when that request answers.
        isFocus(bean.getUid());
        Glide.with(this)
                .load(bean.getAvatarPath()) //加载路径
                .into(imgIconId);//组件
        tvNameId.setText(bean.getNickname());
        fans.setText(bean.getFans());
        tvDescribeId.setText("介绍:" + bean.getDesc());
        tvSubscribeNumId.setText(bean.getFocus());

        // Both pages must implement RefreshSubScribeListListener, or these casts throw
        // ClassCastException. Index 0 and index 1 match the list built in initView.
        RefreshSubScribeListListener listener1 = (RefreshSubScribeListListener) adapter.getItem(0);
        RefreshSubScribeListListener listener2 = (RefreshSubScribeListListener) adapter.getItem(1);

        listener1.refresh(bean);
        listener2.refresh(bean);
    }

    /**
     * The follow and unfollow buttons act on currentUid from the response. The two count areas use
     * focusId from the intent and open tab 1 (observer) or tab 0 (subscribe).
     */
    @OnClick({R.id.img_focususer_id, R.id.img_removefocususer_id,R.id.ll_observer,R.id.ll_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_focususer_id:
                focusUser(currentUid);
                break;
            case R.id.img_removefocususer_id:
                removeFocusUser(currentUid);
                break;
            case  R.id.ll_observer:
                PageCtrl.start2HimFansAndFousActivity(this,focusId,1);
                break;
            case  R.id.ll_subscribe:
                // Only the subscribe-count path checks focusId for null before opening the screen.
                if(focusId!=null){
                    PageCtrl.start2HimFansAndFousActivity(this,focusId,0);
                }
                break;

        }
    }

    @OnClick(R.id.back_stitle_layout)//返回
    public void goback(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the profile and status requests still in flight, so their callbacks do not fill
        // views after the screen is destroyed.
        subscriptions.unsubscribe();
    }

    /**
     * 关注
     *
     * @param uid
     */
    private void focusUser(String uid) {
        // Sends the signed-in uid (left out when there is none), the device id, and the target as
        // focusid.
        Map<String, String> map = new HashMap<>();
        if(spu.getUser()!=null) map.put("uid", spu.getUser().getUid());
        map.put("device", DeviceUtils.getMyUUID(this));
        map.put("focusid", uid);
        Factory.provideHttpService()
                .focusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        // Reloads the header (counts) and rechecks status from the server instead
                        // of flipping the buttons locally.
                        getFocusUserDetail(focusId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

    }

    /**
     * 取消关注
     *
     * @param uid
     */
    private void removeFocusUser(String uid) {
        // Same parameters as focusUser but a different endpoint. On success it reloads the
        // profile, which rechecks the status.
        Map<String, String> map = new HashMap<>();
        if(spu.getUser()!=null) map.put("uid", spu.getUser().getUid());
        map.put("device", DeviceUtils.getMyUUID(this));
        map.put("focusid", uid);
        Factory.provideHttpService()
                .removeFocusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity baseEntity) {
                        getFocusUserDetail(focusId);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    /**
     * 判断是否关注该用户
     */
    private void isFocus(String focusid) {
        // Asks whether the current user (uid, sent only when signed in) follows focusid. The
        // reply's status goes to setFocusData, and that is where the follow and unfollow buttons
        // get their visibility.
        HashMap<String, String> map = new HashMap<>();
        map.put("device", DeviceUtils.getMyUUID(this));
        map.put("focusid", focusid);
        if(spu.getUser()!=null) map.put("uid", spu.getUser().getUid());
        subscriptions.add(Factory.provideHttpService()
                .isFocusUser(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IsfocusUserEntity>() {
                    @Override
                    public void call(IsfocusUserEntity isfocusUserEntity) {
                        setFocusData(isfocusUserEntity.data.getStatus());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                }));

    }

}
