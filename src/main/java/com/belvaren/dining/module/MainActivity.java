/*
 * Hosts the app's four main tabs: a bottom navigation bar switches four fragments kept in one
 * container, hiding the tab being left and showing, or adding on first use, the chosen one. The
 * base activity's setMyContentView, initView and initData hooks do the setup: initView configures
 * the bar at tab index, and initData builds or recovers the fragments by tag and shows that same
 * tab. Each onResume asks the server whether to show the red badge on the second tab. A
 * channel-edit fragment can slide over the container on a back stack; the back key pops that
 * first, otherwise it needs two presses within two seconds to finish. onCreate also configures the
 * Bugly hotfix SDK and StrictMode.
 */
package com.belvaren.dining.module;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.belvaren.dining.R;
import com.belvaren.dining.app.App;
import com.belvaren.dining.app.ToolBarActivity;
import com.belvaren.dining.model.base.NotifyBean;
import com.belvaren.dining.module.actives.HuodongFragment;
import com.belvaren.dining.module.news.ZixunFragment;
import com.belvaren.dining.module.news.fragment.NewsChannelEditFragment;
import com.belvaren.dining.module.personal.WodeFragment;
import com.belvaren.dining.module.subscribe.SubscribeFragment;
import com.belvaren.dining.module.video.utils.VideoPlayerHelper;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.SPUtil;
import com.belvaren.dining.utils.TUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MainActivity extends ToolBarActivity implements BottomNavigationBar.OnTabSelectedListener, RadioGroup.OnCheckedChangeListener {
    public static final String SHOW = "SHOW.IMAGEVIEW";
    public static final String UNSHOW = "UNSHOW.IMAGEVIEW";
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    /**
     * Red dot attached only to the second bar item; getNotify shows or hides it and selecting that
     * tab hides it.
     */
    ShapeBadgeItem badgeItem;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.search_tool_bar)
    ImageView search_tool_bar;
    @BindView(R.id.title_toolbar1)
    TextView title_toolbar1;
    @BindView(R.id.iv_toolbar)
    ImageView iv_toolbar;
    @BindView(R.id.title_toolbar)
    TextView title_toolbar;
    @BindView(R.id.frame_fragment)
    FrameLayout frameFragment;
    @BindView(R.id.rg_main)
    RadioGroup radioGroup;
    @BindView(R.id.tab_zixun)
    RadioButton tab_zixun;
    @BindView(R.id.tab_darenhao)
    RadioButton tab_darenhao;
    @BindView(R.id.tab_huodong)
    RadioButton tab_huodong;
    @BindView(R.id.tab_mine)
    RadioButton tab_mine;
    ZixunFragment zixunFragment;
    SubscribeFragment subscribeFragment;
    HuodongFragment huodongFragment;
    WodeFragment wodeFragment;
    /**
     * The four tab fragments in bar order; a bar position is used directly as an index, so this
     * order must match the items added in initBootomNavigationBar. It is null until
     * createFragments runs, which the tab callbacks check for.
     */
    private List<Fragment> fragments;
    /**
     * Currently selected tab; starts at 0 so the app opens on the first tab, and onTabSelected
     * updates it.
     */
    private int index = 0;
    private SPUtil spUtil;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        spUtil = SPUtil.getInstance();
        title_toolbar.setVisibility(View.GONE);
        App.getInstance().isStartApp=true;
        search_tool_bar.setVisibility(View.VISIBLE);
        iv_toolbar.setVisibility(View.VISIBLE);
        // The search button is shown only while the first tab is selected, as onTabSelected
        // enforces.
        search_tool_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageCtrl.start2SearchActivity(activity);
            }
        });
        ll_back.setVisibility(View.GONE);
        initTinker();
    }

    @Override
    public int setMyContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // 声音多媒体设置
        VideoPlayerHelper.init(this);
        hiteToolBarBack();
        // Starts the bar at the same position that setDefaultFragment shows, so bar and visible
        // fragment agree.
        initBootomNavigationBar(index);
        radioGroup.setOnCheckedChangeListener(this);
    }


    @Override
    public void initData() {
        createFragments();
    }

    private void initBootomNavigationBar(int defaultPosition) {
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_RIPPLE);
        bottomNavigationBar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        badgeItem = new ShapeBadgeItem().setAnimationDuration(200).setShapeColor(R.color.red).setShapeColorResource(R.color.color_df3031).setSizeInDp(activity, 10, 10).setShape(0);
        // The order of these items defines positions 0 to 3 used by onTabSelected, getTag and
        // fragments.
        bottomNavigationBar.addItem(new BottomNavigationItem(R.drawable.bottom_zixun, "咨讯"))
                .addItem(new BottomNavigationItem(R.drawable.bottom_darenhao, "达人号").setBadgeItem(badgeItem))
                .addItem(new BottomNavigationItem(R.drawable.bottom_huodong, "活动"))
                .addItem(new BottomNavigationItem(R.drawable.bottom_wode, "我的"))
                .setActiveColor(R.color.white)
                .setBarBackgroundColor(R.color.color_dd3030)
                .setFirstSelectedPosition(defaultPosition)
                .initialise();
        // The listener is attached after initialise, once the bar and its items exist.
        bottomNavigationBar.setTabSelectedListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getNotify();
    }

    private void getNotify() {
        Map<String, String> map = new HashMap<>();
        // The user id is sent only when someone is logged in; the device id is always sent.
        if (spu.getUser() != null) {
            map.put("uid", spu.getUser().getUid());
        }
        map.put("device", DeviceUtils.getMyUUID(activity));
        // The request runs on an io thread and the result is delivered on the main thread, because
        // the badge is a view.
        Factory.provideHttpService().getNotify(ParamUtils.getRequestParam(map))
                .onBackpressureBuffer()
                .subscribeOn(Schedulers.io())          //生产事件在io
                .filter(new Func1<NotifyBean, Boolean>() {
                    @Override
                    public Boolean call(NotifyBean notifyBean) {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())                    //消耗事件在主线程
                .subscribe(new Action1<NotifyBean>() {
                    @Override
                    public void call(NotifyBean notifyBean) {
                        // Status "0" hides the badge and any other value shows it, so "1" or "2"
                        // both turn it on.
                        if (notifyBean.getStatus().equals("0")) {
                            badgeItem.hide();
                        } else {
                            badgeItem.show();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request is only logged, so the badge keeps whatever state it
                        // had.
                        LogUtils.i("throwable--" + throwable.getMessage());
                    }
                });
    }


    /**
     * 创建Fragment
     */
    private void createFragments() {
        // Fragments are created once and reused; the list index must match the bar position.
        // After a recreation the fragment manager has restored them, so those are taken up by tag.
        fragments = new ArrayList<>();
        // fm is a field from the base activity, reassigned here before use.
        fm = getSupportFragmentManager();
        // After a recreation these lookups return the fragments the manager restored; on a first
        // start they return null and new instances are made below.
        zixunFragment = (ZixunFragment) fm.findFragmentByTag(getTag(0));
        subscribeFragment = (SubscribeFragment) fm.findFragmentByTag(getTag(1));
        huodongFragment = (HuodongFragment) fm.findFragmentByTag(getTag(2));
        wodeFragment = (WodeFragment) fm.findFragmentByTag(getTag(3));
        if (zixunFragment == null) {
            zixunFragment = ZixunFragment.newInstance();
        }
        if (subscribeFragment == null) {
            subscribeFragment = SubscribeFragment.newInstance();
        }
        if (huodongFragment == null) {
            huodongFragment = HuodongFragment.newInstance();
        }
        if (wodeFragment == null) {
            wodeFragment = WodeFragment.newInstance();
        }
        fragments.add(zixunFragment);
        fragments.add(subscribeFragment);
        fragments.add(huodongFragment);
        fragments.add(wodeFragment);
        setDefaultFragment(index);
    }

    /**
     * 设置默认的Fragment
     */
    private void setDefaultFragment(int index) {
        // Only the starting tab is added here; the others are added the first time they are
        // selected. Restored tabs are hidden and a restored starting tab shown again, as the bar
        // starts at index.
        fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (fragments.get(index).isAdded()) {
            transaction.show(fragments.get(index));
        } else {
            transaction.add(R.id.frame_fragment, fragments.get(index), getTag(index));
        }
        transaction.commit();
    }

    /**
     * Tags must stay the same across runs, since createFragments finds restored fragments by them;
     * "news" is returned only for an index outside 0 to 3.
     */
    private String getTag(int index) {
        String tag = "news";
        switch (index) {
            case 0:
                tag = "zixun";
                break;
            case 1:
                tag = "darenhao";
                break;
            case 2:
                tag = "huodong";
                break;
            case 3:
                tag = "wode";
                break;
        }
        return tag;
    }


    @Override
    public void onTabSelected(int position) {
        // Sets the toolbar for the chosen tab: the first tab shows the image, the others show
        // their title text instead.
        switch (position) {
            case 0:
                title_toolbar1.setVisibility(View.GONE);
                iv_toolbar.setVisibility(View.VISIBLE);
                break;
            case 1:
                // Selecting the second tab clears the badge locally; the next getNotify on resume
                // may show it again.
                badgeItem.hide();
                title_toolbar1.setVisibility(View.VISIBLE);
                title_toolbar1.setText("达人号");
                iv_toolbar.setVisibility(View.GONE);
                break;
            case 2:
                title_toolbar1.setVisibility(View.VISIBLE);
                title_toolbar1.setText("活动");
                iv_toolbar.setVisibility(View.GONE);
                break;
            case 3:
                title_toolbar1.setVisibility(View.VISIBLE);
                title_toolbar1.setText("我的");
                iv_toolbar.setVisibility(View.GONE);
                break;
        }
        if (position == 0) {
            search_tool_bar.setVisibility(View.VISIBLE);
        } else {
            search_tool_bar.setVisibility(View.GONE);
        }
        // Callbacks that arrive before createFragments has filled the list, or with a position
        // past its end, are ignored.
        if (fragments != null) {
            if (position < fragments.size()) {
                LogUtils.e("position" + position);
                index = position;
                fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment fragment = fragments.get(position);
                // A tab opened for the first time is added with its tag so a later recreation can
                // find it; afterwards it is only shown.
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.frame_fragment, fragment, getTag(position));
                }
                // The transaction runs at once instead of being queued, and does not throw if the
                // activity state has already been saved.
                transaction.commitNowAllowingStateLoss();
            }
        }

    }

    /**
     * 栏目编辑弹窗视图
     */
    public void addEditChannelFragment() {
        // The bar stays hidden while the editor is open; popping the back stack in onKeyDown or
        // onBackPressed shows it again.
        bottomNavigationBar.setVisibility(View.GONE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The four animations cover enter, exit, pop enter and pop exit, so the editor slides in
        // and out from the bottom both when added and when popped.
        transaction.setCustomAnimations(R.anim.option_entry_from_bottom,
                R.anim.option_leave_from_bottom, R.anim.option_entry_from_bottom, R.anim.option_leave_from_bottom);
        // The editor is added over the current tab's fragment in the same container, not replacing
        // it, and pushed on the back stack so one back press removes it.
        transaction.add(R.id.frame_fragment, new NewsChannelEditFragment()).addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onTabUnselected(int position) {
        // Hides the tab being left; onTabSelected shows or adds the new one.
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                Fragment fragment = fragments.get(position);
                transaction.hide(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onTabReselected(int position) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down counts, so holding the key does not act as repeated presses.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            FragmentManager fm = getSupportFragmentManager();
            LogUtils.i("count-->" + fm.getBackStackEntryCount());
            // An open channel editor is closed before any exit handling.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack();
                bottomNavigationBar.setVisibility(View.VISIBLE);
            } else {
                // Example: a press at 10000 ms shows the hint and stores 10000; another at 11500
                // ms differs by 1500, not over 2000, and finishes, while one at 12500 ms shows the
                // hint again and stores 12500.
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    TUtils.toast("再按一次退出程序");
                    mExitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            // Returning true consumes every first back press here, both when popping and when
            // handling exit.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With an empty back stack nothing happens here; leaving the screen goes through the double
     * press in onKeyDown.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        LogUtils.i("count-->" + fm.getBackStackEntryCount());
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            bottomNavigationBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Every checked change first resets all four radio buttons to the unselected style.
        initRadioButton();
        switch (checkedId) {
            case R.id.tab_zixun:
                ZixunFragment.newInstance();
                break;
            case R.id.tab_darenhao:
                SubscribeFragment.newInstance();
                break;
            case R.id.tab_huodong:
                HuodongFragment.newInstance();
                break;
            case R.id.tab_mine:
                WodeFragment.newInstance();
                break;
            default:
                break;
        }
    }

    /**
     * Sets all four buttons to gray text and a 28-pixel top padding, since setPadding takes
     * pixels.
     */
    public void initRadioButton() {
        tab_zixun.setTextColor(getResources().getColor(R.color.color_808080));
        tab_darenhao.setTextColor(getResources().getColor(R.color.color_808080));
        tab_huodong.setTextColor(getResources().getColor(R.color.color_808080));
        tab_mine.setTextColor(getResources().getColor(R.color.color_808080));
        tab_zixun.setPadding(0, 28, 0, 0);
        tab_darenhao.setPadding(0, 28, 0, 0);
        tab_huodong.setPadding(0, 28, 0, 0);
        tab_mine.setPadding(0, 28, 0, 0);
    }
    private void initTinker(){
        setStrictMode();
        // All Beta flags and listeners are assigned before Bugly.init below, so they are in place
        // when the SDK starts.
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canNotifyUserRestart = true;
        Beta.canAutoPatch = true;
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {

            }
            @Override
            public void onUpgradeSuccess(boolean b) {

            }

            @Override
            public void onUpgradeNoVersion(boolean b) {

            }
            @Override
            public void onUpgrading(boolean b) {

            }

            @Override
            public void onDownloadCompleted(boolean b) {

            }
        };
        Beta.betaPatchListener= new BetaPatchListener() {
            @Override
            public void onPatchReceived(String s) {
                // The application context is used so each toast does not depend on this activity.
                Toast.makeText(MainActivity.this.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Shows download progress as a percentage, computed in long before narrowing; 512
                // of 2048 bytes gives 512*100/2048 = 25, and a total of 0 gives 0 instead of
                // dividing by zero.
                Toast.makeText(MainActivity.this.getApplicationContext(), String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading,
                        (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadSuccess(String s) {
                Toast.makeText(MainActivity.this.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onDownloadFailure(String s) {
                Toast.makeText(MainActivity.this.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onApplySuccess(String s) {
                Toast.makeText(MainActivity.this.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onApplyFailure(String s) {
                Toast.makeText(MainActivity.this.getApplicationContext(), s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPatchRollback() {

            }
        };
        long start = System.currentTimeMillis();
        // The third argument turns on the SDK's debug mode.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        long end = System.currentTimeMillis();
        // Logs how long initialisation took on this thread.
        Log.e("init time--->", (end - start) + "ms");
    }

    /**
     * 避免strictMode验证
     */
    @TargetApi(9)
    protected void setStrictMode() {
        // The thread policy allows everything, so disk or network work on the main thread is not
        // flagged.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The VM policy detects every check it offers and only logs a violation, without crashing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build());
    }
}
