/*
 * Drives the settings screen reached from the main screen's user tab: cache clearing, text size,
 * eye care, image and video network choices, push, row navigation and logout. Each setting is
 * checked three ways: the saved SPUtil value, the label or colour on screen, and the side effects
 * on the main window, broadcasts and the news article screen. Robolectric records started services
 * and posted work but does not run them, so the test runs ClearCacheService by hand and idles the
 * looper to let delayed dialogs appear.
 */
package com.belvaren.dining;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.activity.NewsDetialActivityNew;
import com.belvaren.dining.module.personal.acticity.AboutActivity;
import com.belvaren.dining.module.personal.acticity.AccountSetActivity;
import com.belvaren.dining.module.personal.acticity.LoginActivity;
import com.belvaren.dining.module.personal.acticity.SystemSetActivity;
import com.belvaren.dining.module.personal.acticity.UserSuggestActivity;
import com.belvaren.dining.services.ClearCacheService;
import com.belvaren.dining.utils.SPUtil;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13 "Settings": cache, text size, eye care, network choices, push, rows, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Test
    public void cacheTextSizeEyeCareNetworkAndPush() throws IOException {
        MainActivity main = AppHost.startToMain();
        Application app = RuntimeEnvironment.getApplication();
        // A 2048-byte file in Glide's photo cache makes the size label read 2.00KB, since 2048 /
        // 1024 = 2.00.
        File cached = new File(Glide.getPhotoCacheDir(app), "cached.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        SystemSetActivity set = openSettings(main);
        assertEquals("设置", text(set, R.id.title_toolbar));
        // While logged out, the logout button is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.unlogin).getVisibility());
        assertEquals("2.00KB", text(set, R.id.tv_cache_size));

        // cache: confirm, the system runs the service, "删除成功" after 2 s
        click(set, R.id.cache_set_activity);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定清除缓存信息", shadowOf(confirm).getTitle().toString());
        // The clear action sits on this dialog's negative button.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The service start is only recorded, so the test builds the service from that intent and
        // calls onStartCommand itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ClearCacheService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(ClearCacheService.class, service).create().get().onStartCommand(service, 0, 1);
        // The success dialog follows after a delay, so the test waits for a dialog other than the
        // confirmation.
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm, 5000, 100);
        assertEquals("删除成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        AppHost.waitUntil(() -> !cached.exists(), 5000, 50);
        // After clearing, the label must equal what GlideCatchUtil now reports for the cache size.
        assertEquals(com.belvaren.dining.utils.GlideCatchUtil.getInstance().getCacheSize(), text(set, R.id.tv_cache_size));
        // a screen left within the 2 s shows no dialog afterwards
        ActivityController<SystemSetActivity> left = Robolectric.buildActivity(SystemSetActivity.class).setup();
        click(left.get(), R.id.cache_set_activity);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        left.pause().stop().destroy();
        idle(2500);
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());

        // text size: one label red at a time
        int red = set.getResources().getColor(R.color.color_df3031);
        // Small saves 16 and big saves 22; only the chosen label turns red.
        click(set, R.id.little_textsize);
        assertEquals(16, SPUtil.getInstance().getTextSize());
        assertEquals(red, ((TextView) set.findViewById(R.id.little_textsize)).getCurrentTextColor());
        click(set, R.id.big_textsize);
        assertEquals(22, SPUtil.getInstance().getTextSize());
        assertEquals(red, ((TextView) set.findViewById(R.id.big_textsize)).getCurrentTextColor());
        assertTrue(red != ((TextView) set.findViewById(R.id.little_textsize)).getCurrentTextColor());

        // eye care: dims this screen and the open main screen
        click(set, R.id.togglebutton_huyan);
        assertTrue(SPUtil.getInstance().getIsNight());
        assertTrue(((ToggleButton) set.findViewById(R.id.togglebutton_huyan)).isChecked());
        assertEquals(20 / 255f, set.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(20 / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);
        click(set, R.id.togglebutton_huyan);
        assertFalse(SPUtil.getInstance().getIsNight());
        assertTrue(main.getWindow().getAttributes().screenBrightness != 20 / 255f);

        // images and video on mobile data
        click(set, R.id.fwifi_set_activity);
        pick("极省流量(不下载图)");
        assertEquals("1", SPUtil.getInstance().getShowImage());
        assertEquals("极省流量(不下载图)", text(set, R.id.tv_iv_type));
        assertTrue(broadcasts(app).contains("UNSHOW.IMAGEVIEW"));
        click(set, R.id.fwifi_set_activity);
        pick("最佳效果(下载大图)");
        assertEquals("0", SPUtil.getInstance().getShowImage());
        assertEquals("最佳效果(下载大图)", text(set, R.id.tv_iv_type));
        assertTrue(broadcasts(app).contains("SHOW.IMAGEVIEW"));
        // Video choices save "0" for remind-once and "1" for remind-every-time; the latter also
        // sets the need-notify flag.
        click(set, R.id.fwifivideo_set_activity);
        pick("提醒一次");
        assertEquals("0", SPUtil.getInstance().getWifi());
        assertEquals("提醒一次", text(set, R.id.tv_wifi_type));
        click(set, R.id.fwifivideo_set_activity);
        pick("每次提醒");
        assertEquals("1", SPUtil.getInstance().getWifi());
        assertTrue(SPUtil.getInstance().getIsNeedNotity());
        assertEquals("每次提醒", text(set, R.id.tv_wifi_type));

        // push: the switch opens on, stops and resumes JPush without the row tapped first
        assertEquals("开", text(set, R.id.togglebtn));
        click(set, R.id.togglebtn);
        // Each read uses the opposite default, so a missing "stopped" key fails the assertion.
        assertTrue(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", false));
        click(set, R.id.togglebtn);
        assertFalse(app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getBoolean("stopped", true));

        // When logged out, the user row opens login; the logout test shows it opens account
        // settings once logged in.
        click(set, R.id.about_set_activity);
        assertStarted(set, AboutActivity.class);
        click(set, R.id.fankui_set_activity);
        assertStarted(set, UserSuggestActivity.class);
        click(set, R.id.user_set_activity);
        assertStarted(set, LoginActivity.class);

        // the article screen opened from the news list uses the text size
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(0);
        idle();
        rowWithTitle(main.getWindow().getDecorView(), "冬日火锅指南：牛油锅还是清汤锅").performClick();
        NewsDetialActivityNew article = AppHost.next(main, NewsDetialActivityNew.class);
        assertEquals(115, ((WebView) article.findViewById(R.id.webview_id)).getSettings().getTextZoom());
    }

    @Test
    public void logoutClearsStoredUser() {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        SystemSetActivity set = openSettings(main);
        assertEquals(View.VISIBLE, set.findViewById(R.id.unlogin).getVisibility());
        click(set, R.id.user_set_activity);
        assertStarted(set, AccountSetActivity.class);

        click(set, R.id.unlogin);
        // Logout closes the settings screen, clears the saved user and resets the main screen's
        // user center to its logged-out look.
        assertTrue(set.isFinishing());
        assertNull(SPUtil.getInstance().getUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.name_1_usercenter_main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.collection_usercenter_main).getVisibility());
        assertEquals("", text(main, R.id.name_usercenter_main));
        // After a simulated new process the user is still null, so the logout was saved, not only
        // cleared in memory.
        AppHost.freshProcess();
        assertNull(SPUtil.getInstance().getUser());
    }

    private static SystemSetActivity openSettings(MainActivity main) {
        // Switches to the user tab first, because the settings row lives there.
        meTab(main);
        click(main, R.id.set_usercenter_main);
        SystemSetActivity set = AppHost.next(main, SystemSetActivity.class);
        idle();
        return set;
    }

    /** Taps the choice with this text in the open WifiDialog. */
    private static void pick(String label) {
        // Choices are searched in the newest dialog's view tree, and the looper is idled so their
        // effects apply before the test asserts.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = rowWithText(d.getWindow().getDecorView(), label);
        v.performClick();
        idle();
    }

    private static View rowWithText(View v, String label) {
        // Depth-first search that returns the first TextView, in child order, whose whole text
        // equals the label, or null if none matches.
        if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The news list row showing this title. */
    private static View rowWithTitle(View v, String title) {
        // Only shown RecyclerViews are checked, and only their attached rows, so a title scrolled
        // off screen is not found and null comes back.
        if (v instanceof RecyclerView && v.isShown()) {
            RecyclerView rv = (RecyclerView) v;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View t = rv.getChildAt(i).findViewById(R.id.newsitem_title);
                if (t instanceof TextView && title.equals(((TextView) t).getText().toString())) {
                    return rv.getChildAt(i);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = rowWithTitle(((ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> broadcasts(Application app) {
        List<String> out = new ArrayList<>();
        // Lists the action of every broadcast the application has sent during the test, in send
        // order.
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            out.add(i.getAction());
        }
        return out;
    }
}
