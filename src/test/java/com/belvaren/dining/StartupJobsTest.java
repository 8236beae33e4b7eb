/*
 * Drives the app's start-up under Robolectric and checks what the user sees. It covers the splash
 * with its update dialog and cached ad image, a refused permission, the 达人号 badge and the
 * double-back exit, a splash left early, and a recreated main screen. Each test prepares the
 * StubServer state and permissions through AppHost before launching, then polls with
 * AppHost.waitUntil because the app does its work asynchronously. The badge helper finds the
 * bottom bar's badge views with the recursive collect walk.
 */
package com.belvaren.dining;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.WelcomeActivity;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.SPUtil;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up: splash, InitService, update check, main screen badge and double back. */
@RunWith(RobolectricTestRunner.class)
public class StartupJobsTest {

    @Test
    public void splashStoresAdAndChannelsOffersUpdateThenShowsCachedAd() {
        AppHost.startServer();
        // With versionCode "2" the update check finds a newer version and shows the dialog; the
        // second launch sets "1" and no dialog appears.
        StubServer.state().versionCode = "2";
        StubServer.state().versionName = "2.0";
        StubServer.state().versionContent = "新增搜索历史";
        // Permissions must be granted before the launch; without them the splash toasts the
        // missing-permission message and closes, as refusedPermissionsToastThenSplashCloses
        // checks.
        AppHost.grantPermissions();
        final WelcomeActivity first = AppHost.launch().get();
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 20000, 100);

        // the update dialog; the main screen waits for the answer
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("新增搜索历史", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(first).peekNextStartedActivity());
        // first start: no ad image cached yet
        assertNull(first.findViewById(R.id.adflash_img_ad).getTag());
        // InitService stored the ad image and the channel list
        assertEquals(StubServer.host() + "/img/welcome.png", SPUtil.getInstance().getWelcome());
        // Each entry joins the channel name with its ischoice flag, so "推荐1" means 推荐 is stored as
        // chosen; the list holds all five channels in the stored order.
        List<String> names = new ArrayList<>();
        for (NewsChannelBean b : DataSupport.findAll(NewsChannelBean.class)) {
            names.add(b.getCnname() + b.getIschoice());
        }
        assertEquals(Arrays.asList("推荐1", "火锅1", "探店1", "菜谱1", "视频1"), names);

        // "以后再说" goes on to the main screen
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // MainActivity is started only after the click has been handled, so the test waits; peek
        // leaves the intent in place for getNextStartedActivity below.
        AppHost.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null, 5000, 50);
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes once it has handed over to the main screen.
        assertTrue(first.isFinishing());

        // next start: no newer version; the splash shows the ad image cached last time, then main
        StubServer.state().versionCode = "1";
        AppHost.freshProcess();
        final WelcomeActivity second = AppHost.launch().get();
        final ImageView ad = second.findViewById(R.id.adflash_img_ad);
        // A non-null tag on the ad view is the sign that the cached image was set; on the first
        // launch it was still null.
        AppHost.waitUntil(() -> ad.getTag() != null, 5000, 50);
        AppHost.waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null, 20000, 100);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsToastThenSplashCloses() {
        AppHost.startServer();
        WelcomeActivity splash = AppHost.launch().get();
        // No permissions were granted in this test, so the refusal toast must appear within 1 s
        // while the splash is still open.
        AppHost.waitUntil(() -> "缺少必要权限，应用无法启动".equals(ShadowToast.getTextOfLatestToast()), 1000, 50);
        assertFalse(splash.isFinishing());
        // The splash then closes by itself and starts no activity.
        AppHost.waitUntil(splash::isFinishing, 3000, 100);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void badgeFollowsWriterNewsAndDoubleBackExits() {
        final MainActivity main = AppHost.startToMain();
        final View badge = badge(main);
        // a guest device follows no writer: no red dot
        AppHost.waitUntil(() -> badge.getVisibility() != View.VISIBLE, 10000, 50);

        // the demo user follows writer 501 and has not seen his news: the dot shows on return
        AppHost.loginDemo();
        // Pausing and resuming simulates a return to the screen, which makes the main screen check
        // the badge again for the user who is now logged in.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        AppHost.waitUntil(() -> badge.getVisibility() == View.VISIBLE, 10000, 50);
        // opening the tab clears it
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        AppHost.waitUntil(() -> badge.getVisibility() != View.VISIBLE, 5000, 50);

        // back twice within 2 s leaves the app
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AppHost.waitUntil(() -> "再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()), 5000, 50);
        assertFalse(main.isFinishing());
        // A second press inside the window finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** A splash left early, during the fades or once the update check has gone out, opens nothing. */
    @Test
    public void splashLeftEarlyOpensNothing() {
        AppHost.startServer();
        AppHost.grantPermissions();
        ActivityController<WelcomeActivity> first = AppHost.launch();
        // Running the main looper for 500 ms puts the splash inside its fades before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        first.get().onBackPressed();
        first.pause().stop().destroy();
        // Six seconds of settling gives any pending timer or answer time to fire; none may start
        // an activity.
        AppHost.settle(6000);
        assertNull(shadowOf(first.get()).peekNextStartedActivity());

        ActivityController<WelcomeActivity> second = AppHost.launch();
        final View ad = second.get().findViewById(R.id.adflash_img_ad);
        // Alpha below 1 shows the fade has begun; the next wait for alpha 1 marks its end.
        AppHost.waitUntil(() -> ad.getAlpha() < 1, 5000, 10);
        // the fade-in ends and the update check goes out
        AppHost.waitUntil(() -> ad.getAlpha() == 1, 10000, 10);
        second.pause().stop().destroy();
        AppHost.settle(2000);
        assertNull(shadowOf(second.get()).peekNextStartedActivity());
    }

    /** A main screen recreated (e.g. turned) takes up the tab screens the system restored, none added twice. */
    @Test
    public void recreatedMainScreenKeepsOneScreenPerTab() {
        MainActivity main = AppHost.startToMain();
        Screen.tapTab(main, "活动");
        Bundle saved = new Bundle();
        // The saved state of the first screen is handed to a new MainActivity built from the same
        // intent, as the system does when it recreates an activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, saved);
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(saved).get();
        AppHost.settle(500);
        List<String> tabs = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (Fragment f : again.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container count. The tabs visited, 资讯 and 活动, must each
            // appear once, and only zixun may be visible after recreation.
            if (f.getId() == R.id.frame_fragment) {
                tabs.add(f.getTag());
                if (!f.isHidden()) {
                    shown.add(f.getTag());
                }
            }
        }
        assertEquals(Arrays.asList("zixun", "huodong"), tabs);
        assertEquals(Arrays.asList("zixun"), shown);
    }

    /** The red dot view of the bottom bar. */
    private static View badge(MainActivity main) {
        // Collect finds one badge view per tab, four in all, in depth-first order, so index 1 is
        // the 达人号 tab's badge.
        List<View> found = new ArrayList<>();
        collect(main.findViewById(R.id.bottom_navigation_bar), found);
        assertEquals(4, found.size());
        return found.get(1);
    }

    private static void collect(View v, List<View> out) {
        // Views are matched by simple class name, and a matched view's children are not searched.
        if (v.getClass().getSimpleName().equals("BadgeTextView")) {
            out.add(v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
