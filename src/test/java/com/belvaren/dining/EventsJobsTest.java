/*
 * Robolectric tests of the events tab in MainActivity against the stub server. They check that
 * cards load and get their pictures unless the show-image setting is "1", that a card opens its
 * web page with JavaScript on, and that pull and load-more bring pages of 15. The last test makes
 * the endpoint fail to check that each kind of load ends its spinner and that a retry asks for the
 * page that failed. addEvents grows the stub's event list to 20 under the store's lock so there is
 * more than one page.
 */
package com.belvaren.dining;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvaren.dining.custorm.CustomProgressInDexDialog;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.actives.activity.HuodongDetailActivity;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the 活动 tab (issue 8): event cards, their pages, refresh and load-more. */
@RunWith(RobolectricTestRunner.class)
public class EventsJobsTest {

    /** Cards with pictures, a card opens its page; a pull shows new events, the end the rest up to the short page. */
    @Test
    public void eventsTabShowsCardsAndOpensThem() {
        final MainActivity main = AppHost.startToMain();
        tapTab(main, "活动");
        // The tab lives in the fragment tagged "huodong"; its view holds the list and the swipe
        // layout.
        View tab = main.getSupportFragmentManager().findFragmentByTag("huodong").getView();
        final RecyclerView list = tab.findViewById(R.id.recycler_list_id);
        AppHost.waitUntil(() -> texts(list).contains("春季美食节"), 10000, 50);
        assertEquals(Arrays.asList("春季美食节", "探店打卡赢好礼"), titles(list).subList(0, 2));
        final ImageView picture = row(list, "春季美食节").findViewById(R.id.img_bg_id);
        // The picture starts as the placeholder and is replaced once loading ends.
        AppHost.waitUntil(() -> !shows(picture, R.drawable.default_bg), 10000, 50);
        // The stub starts with four events, under a full page, so reaching the end loads nothing
        // more and the count stays 4.
        scrollToEnd(list);
        assertTrue(texts(list).contains("火锅节抽奖"));
        assertEquals(4, list.getAdapter().getItemCount());

        click(row(list, "火锅节抽奖"));
        HuodongDetailActivity page = AppHost.next(main, HuodongDetailActivity.class);
        // The expected address is built from the stub's host and the card's id, 4.
        String url = StubServer.host() + "/jhxt/activity/4.html";
        assertEquals(url, page.getIntent().getStringExtra("url"));
        WebView web = page.findViewById(R.id.webview_id);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // 16 new events (20 in all): a pull shows the first 15, the end the other 5
        addEvents();
        list.scrollToPosition(0);
        // The short idle lets the scroll settle, since a pull only refreshes from the top.
        idle(300);
        pull(tab.findViewById(R.id.swipe_id));
        // 20 events on the server, but a refresh brings only the first page of 15.
        AppHost.waitUntil(() -> dataCount(list) == 15, 10000, 50);
        scrollToEnd(list);
        AppHost.waitUntil(() -> dataCount(list) == 20, 10000, 50);
        // Page 2 held 5, fewer than 15, so a further scroll to the end must load nothing and leave
        // 20.
        scrollToEnd(list);
        idle(1000);
        assertEquals(20, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("活动20"));
        tapTab(main, "我的");
        assertFalse(tab.isShown());
    }

    /** With pictures off (showtype "1") the cards keep the plain placeholder. */
    @Test
    public void eventsWithoutPictures() {
        final MainActivity main = AppHost.startToMain();
        // Set before the tab opens, so the cards are bound with pictures off.
        SPUtil.getInstance().setShowImage("1");
        tapTab(main, "活动");
        final RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("huodong").getView()
                .findViewById(R.id.recycler_list_id);
        AppHost.waitUntil(() -> texts(list).contains("春季美食节"), 10000, 50);
        // The idle gives a picture load time to happen, so the placeholder check would catch one.
        idle(1500);
        ImageView picture = row(list, "春季美食节").findViewById(R.id.img_bg_id);
        assertTrue(shows(picture, R.drawable.default_bg));
    }

    /** A failed first load, pull and load-more each end their spinner; a retry asks for the page that failed. */
    @Test
    public void failedEventLoadsEndTheirSpinnersAndRetryTheSamePage() {
        final MainActivity main = AppHost.startToMain();
        // 20 events, so there is a second page whose load can fail and be retried.
        addEvents();
        AppHost.failing("Activity/getactivitys", true);
        tapTab(main, "活动");
        View tab = main.getSupportFragmentManager().findFragmentByTag("huodong").getView();
        final RecyclerView list = tab.findViewById(R.id.recycler_list_id);
        final View swipe = tab.findViewById(R.id.swipe_id);
        // The first load shows this progress dialog; it is kept so the test can check that the
        // failure closes it.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomProgressInDexDialog, 5000, 50);
        final Dialog loading = ShadowDialog.getLatestDialog();
        AppHost.waitUntil(() -> !loading.isShowing(), 10000, 50);

        // a failed pull lets the next pull refresh
        pull(swipe);
        // The wait lets the failed pull finish and end its spinner before the next pull.
        idle(3000);
        AppHost.failing("Activity/getactivitys", false);
        pull(swipe);
        AppHost.waitUntil(() -> dataCount(list) == 15, 10000, 50);

        // a failed load-more leaves the pull on; its retry brings the page that failed
        AppHost.failing("Activity/getactivitys", true);
        scrollToEnd(list);
        AppHost.waitUntil(() -> find(list, "加载失败，点击重试") != null, 10000, 50);
        // A failed load-more must leave pull-to-refresh usable.
        assertTrue(swipe.isEnabled());
        assertFalse(loading.isShowing());
        AppHost.failing("Activity/getactivitys", false);
        tapText(list, "加载失败，点击重试");
        // 20 is page 1 (15) plus the retried page 2 (5).
        AppHost.waitUntil(() -> dataCount(list) == 20, 10000, 50);
    }

    // ---------------------------------------------------------------- host helpers

    /** 16 new events on the server, 20 in all. */
    private static void addEvents() {
        Store st = StubServer.state();
        synchronized (st) {
            // Ids 5 to 20 give 16 new events after the four seeded ones; each reuses the first
            // event's picture and gets a page address on the stub's host.
            for (int i = 5; i <= 20; i++) {
                Store.Activity a = new Store.Activity();
                a.id = String.valueOf(i);
                a.title = "活动" + i;
                a.headpic = st.activities.get(0).headpic;
                a.url = StubServer.host() + "/jhxt/activity/" + i + ".html";
                st.activities.add(a);
            }
        }
    }

    /**
     * Reads titles from attached rows only, in layout order, and skips rows without a title text
     * view, such as the footer.
     */
    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(R.id.title);
            if (t instanceof TextView) {
                out.add(((TextView) t).getText().toString());
            }
        }
        return out;
    }
}
