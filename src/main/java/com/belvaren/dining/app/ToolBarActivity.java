/*
 * Abstract activity that wraps each screen in a shared toolbar layout. onCreate inflates
 * activity_tool_bar, sets up the toolbar and its back area, inflates the subclass layout given by
 * setMyContentView into content_layout, and then calls the initView and initData hooks. After the
 * hooks it applies the stored day/night brightness, lets content run under a transparent status
 * bar on Lollipop and later, and registers a connectivity receiver. onDestroy unregisters that
 * receiver and the EventBus subscription made in BaseActivity.
 */
package com.belvaren.dining.app;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvaren.dining.R;
import com.belvaren.dining.custorm.CustomProgressDialog;
import com.belvaren.dining.model.event.DayNightEvent;
import com.belvaren.dining.services.NetWorkChangeReceiver;
import com.belvaren.dining.utils.SPUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

public abstract class ToolBarActivity extends BaseActivity {
    protected Activity activity;
    //toolbar
    Toolbar toolbar;
    ImageView search_tool_bar;
    ImageView collection_tool_bar;
    ImageView share_tool_bar;
    TextView tvTitle;

    LinearLayout ll_back;

    App app;

    protected FragmentManager fm;
    private CustomProgressDialog dialog;

    /**
     * Read once in onCreate from the stored setting; later changes arrive through
     * onEventMainThread instead.
     */
    Boolean isNight;

    /**
     * Hides BaseActivity's spu; both hold SPUtil.getInstance().
     */
    protected SPUtil spu;
    //网络广播
    private IntentFilter intentFilter;
    private LocalBroadcastManager manager;
    private NetWorkChangeReceiver netWorkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated toolbar layout uses
        // AppTheme_NoActionBar.
        setTheme(R.style.AppTheme_NoActionBar);

        setContentView(R.layout.activity_tool_bar);

        activity = this;

        fm = getSupportFragmentManager();
        spu = SPUtil.getInstance();
        // initToolBar needs the views of activity_tool_bar, so it runs after setContentView.
        // initView and initData run after initContentView has bound ButterKnife fields, so
        // subclasses can use them.
        initToolBar();
        initContentView();
        initView();
        initData();

        isNight = spu.getIsNight();
        spu.changeAppBrightness(activity, isNight);

        app = (App) getApplication();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws content behind the status bar, which is
            // then made transparent.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        //注册广播
        initNetWork();
    }

    //初始化广播
    private void initNetWork() {
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        // Registered through the activity itself for CONNECTIVITY_ACTION, so onDestroy must call
        // unregisterReceiver on the same receiver.
        activity.registerReceiver(netWorkChangeReceiver, intentFilter);

    }

    //日/夜间模式
    @Override
    @Subscribe
    public void onEventMainThread(DayNightEvent event) {
        event.ismFlagSelectNight();
        spu.changeAppBrightness(this, spu.getIsNight());
    }

    private void initToolBar() {
        ll_back = (LinearLayout) findViewById(R.id.ll_back);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        search_tool_bar = (ImageView) findViewById(R.id.search_tool_bar);
        collection_tool_bar = (ImageView) findViewById(R.id.collection_tool_bar);
        share_tool_bar = (ImageView) findViewById(R.id.share_tool_bar);

        toolbar.setPopupTheme(R.style.AppTheme_PopupOverlay);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setOverflowIcon(getResources().getDrawable(R.mipmap.nav_more));
        // The title starts empty; subclasses fill it through setTvTitle.
        toolbar.setTitle("");
        // setSupportActionBar comes after the styling so getSupportActionBar returns this toolbar.
        setSupportActionBar(toolbar);

        showBackButton();
    }

    public void setTvTitle(String title) {
        toolbar.setTitle(title);
    }

    public void settitleBg() {
        toolbar.setBackgroundResource(R.color.white);
    }

    public void setToolBarVisiable(boolean isVisiable) {
        if (isVisiable) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 主页隐藏返回按钮
     */
    protected void hiteToolBarBack() {
        // Works only after onCreate, because the action bar is the toolbar set in initToolBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * 返回键
     */
    private void showBackButton() {
        // 返回键监听
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the back area takes the same path as the system back key.
                onBackPressed();
            }
        });

    }

    /**
     * contentLayout添加布局文件
     */
    private void initContentView() {
        FrameLayout contentLayout = (FrameLayout) findViewById(R.id.content_layout);
        // Passing content_layout as root attaches the subclass layout inside it. ButterKnife.bind
        // comes afterwards so views from both layouts are found.
        getLayoutInflater().inflate(setMyContentView(), contentLayout);
        ButterKnife.bind(this);
    }

    /* 初始化设置界面 */
    public abstract int setMyContentView();

    /**
     * Empty hooks; subclasses override the ones they need.
     */
    public void showDialog() {
    }

    public void disMissDialog() {
    }

    public void initView() {
    }

    public void initData() {
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in BaseActivity.onCreate.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Pairs with registerReceiver in initNetWork; it runs before super.onDestroy.
        unregisterReceiver(netWorkChangeReceiver);
        super.onDestroy();
    }

}
