/*
 * Drives the main screen's Me tab under Robolectric against the stub server, once as a guest and
 * once after the demo login. The guest test checks which header views show, that the message row
 * answers with a toast and the login screen, and which rows open without a login. The logged-in
 * test checks the user header and a check-in that the store records. It then checks that a second
 * check-in the same day is refused, that a fresh screen after the store's clock moves a day offers
 * check-in again, and which rows open user pages. Last, a check-in whose screen is destroyed
 * before its answer must log nothing containing "not attached" under the "dining" tag.
 */
package com.belvaren.dining;

import android.view.View;
import android.widget.TextView;

import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.personal.acticity.CollectionActivity;
import com.belvaren.dining.module.personal.acticity.HistoryActivity;
import com.belvaren.dining.module.personal.acticity.LevelActivity;
import com.belvaren.dining.module.personal.acticity.MessageActivity;
import com.belvaren.dining.module.personal.acticity.LoginActivity;
import com.belvaren.dining.module.personal.acticity.PersonPageActivity;
import com.belvaren.dining.module.personal.acticity.SystemSetActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeMeActivity;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 13 "Me tab": logged out and logged in, check-in, the rows it opens. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobsTest {

    @Test
    public void loggedOutShowsLoginEntries() {
        // The guest test makes no login call, so the tab is expected in its logged-out state.
        MainActivity main = AppHost.startToMain();
        meTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.name_1_usercenter_main).getVisibility());
        assertEquals("点击登录", text(main, R.id.name_1_usercenter_main));
        // Logged out, both the favourites row and the check-in label are hidden, so check-in can
        // only be tested after login.
        assertEquals(View.GONE, main.findViewById(R.id.collection_usercenter_main).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.qiandao_user_main).getVisibility());

        // The message row needs a login: instead of the messages screen it shows a toast and
        // starts the login screen.
        click(main, R.id.message_usercenter_main);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertStarted(main, LoginActivity.class);
        click(main, R.id.login_usercenter_main);
        assertStarted(main, LoginActivity.class);
        // History and settings open without a login, unlike messages.
        click(main, R.id.history_usercenter_main);
        assertStarted(main, HistoryActivity.class);
        click(main, R.id.set_usercenter_main);
        assertStarted(main, SystemSetActivity.class);
    }

    @Test
    public void loggedInShowsUserChecksInOnceADayAndOpensRows() {
        MainActivity main = AppHost.startToMain();
        // The demo login happens after the main screen is built and before the Me tab is shown.
        AppHost.loginDemo();
        meTab(main);
        final TextView sign = main.findViewById(R.id.qiandao_user_main);
        // The label taking the colour color_df3031 is what the test waits on before checking name,
        // level and row visibility.
        AppHost.waitUntil(() -> sign.getCurrentTextColor() == main.getResources().getColor(R.color.color_df3031), 10000, 50);
        assertEquals("食客小明", text(main, R.id.name_usercenter_main));
        assertEquals("Lv1", text(main, R.id.lv_usercenter_main));
        assertEquals(View.GONE, main.findViewById(R.id.name_1_usercenter_main).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.collection_usercenter_main).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.dingyue_usercenter_main).getVisibility());
        assertEquals("签到", sign.getText().toString());

        // The first tap of the day must turn the label to the checked-in text; the store is then
        // read under its own lock, as every store access in these tests is.
        click(main, R.id.qiandao_user_main);
        AppHost.waitUntil(() -> "已签到".equals(sign.getText().toString()), 10000, 50);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        Store st = StubServer.state();
        synchronized (st) {
            assertTrue(st.users.get("1").signDays.contains(LocalDate.now().toString()));
            assertEquals(40, st.users.get("1").points);
        }
        // A second tap on the same day must not check in again; the toast for an existing check-in
        // is awaited instead.
        click(main, R.id.qiandao_user_main);
        AppHost.waitUntil(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()), 10000, 50);

        // the next day the label is red again
        st.timeShiftMillis = 24L * 3600 * 1000;
        // A new main screen is built after the clock shift, so its Me tab loads the check-in state
        // again rather than reusing what the first screen showed.
        ActivityController<MainActivity> againController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity again = againController.get();
        meTab(again);
        final TextView sign2 = again.findViewById(R.id.qiandao_user_main);
        AppHost.waitUntil(() -> sign2.getCurrentTextColor() == main.getResources().getColor(R.color.color_df3031), 10000, 50);
        assertEquals("签到", sign2.getText().toString());

        // The row clicks go to the first main screen, which is still logged in; the second screen
        // is kept for the teardown check below.
        click(main, R.id.collection_usercenter_main);
        assertStarted(main, CollectionActivity.class);
        click(main, R.id.dingyue_usercenter_main);
        assertStarted(main, SubscribeMeActivity.class);
        click(main, R.id.message_usercenter_main);
        assertStarted(main, MessageActivity.class);
        // Both the level row and the avatar pass the logged-in user's id, "1", as the uid extra.
        click(main, R.id.lv_usercenter_main);
        assertEquals("1", assertStarted(main, LevelActivity.class).getStringExtra("uid"));
        click(main, R.id.photo_usercenter_main);
        assertEquals("1", assertStarted(main, PersonPageActivity.class).getStringExtra("uid"));

        // leaving the app while a check-in is on its way: its answer finds no screen to update
        again.findViewById(R.id.qiandao_user_main).performClick();
        // Pause, stop and destroy run right after the tap, so the screen is gone while the
        // check-in request is still outstanding.
        againController.pause().stop().destroy();
        AppHost.settle(1000);
        // Any log line under the "dining" tag that mentions "not attached" fails the test, with
        // that line as the failure message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("dining")) {
            assertFalse(item.msg, item.msg.contains("not attached"));
        }
    }
}
