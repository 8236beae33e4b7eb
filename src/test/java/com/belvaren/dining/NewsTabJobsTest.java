/*
 * Robolectric tests of the news tab's channel list. Each test starts the app to MainActivity
 * through AppHost, waits with loaded() until the current pager page's RecyclerView holds the
 * expected number of NewsBean rows plus the banner header, then taps, pulls or scrolls and checks
 * the adapter data, the started intents and the StubServer Store. Adapter position 0 is the
 * banner, so row() shifts every data index by one. restart() starts a fresh process that keeps
 * device data, which lets the tests check cached first pages and the saved show-image setting.
 * Changes to the Store are made under its lock.
 */
package com.belvaren.dining;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.WelcomeActivity;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetialActivityNew;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.SPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab: channel pages, rows, banner, refresh, load-more, cache, "not interested". */
@RunWith(RobolectricTestRunner.class)
public class NewsTabJobsTest {

    @Test
    public void channelPageShowsRowsAndBannerAndOpensEachRtype() {
        MainActivity main = AppHost.startToMain();
        RecyclerView rv = loaded(main, 15);
        // bannerTitle reads the first visible text view in the banner, the caption of the current
        // flash item.
        assertEquals("小龙虾上市，十三香和蒜蓉哪家强", bannerTitle(rv));

        // the four row layouts: no picture, one picture, three pictures, big picture
        View article = row(rv, 0);
        assertEquals("冬日火锅指南：牛油锅还是清汤锅", text(article, R.id.newsitem_title));
        assertEquals("3跟帖", text(article, R.id.comment_num_id));
        assertEquals("本站编辑", text(article, R.id.newsitem_copyfrom));
        assertNull(article.findViewById(R.id.newsitem_img));
        List<Integer> types = new ArrayList<>();
        // The view type of each of the first four data rows tells which layout the adapter chose
        // for it.
        for (int i = 0; i < 4; i++) {
            types.add(rv.getChildViewHolder(row(rv, i)).getItemViewType());
        }
        assertEquals(Arrays.asList(1, 2, 4, 5), types);
        // pictures are loaded ("showtype" 0)
        assertNotNull(row(rv, 1).findViewById(R.id.newsitem_img).getTag());
        assertNotNull(row(rv, 2).findViewById(R.id.news_3_item3).getTag());

        // each row opens the screen its rtype names
        Intent in = open(main, row(rv, 0));
        assertEquals(NewsDetialActivityNew.class.getName(), in.getComponent().getClassName());
        assertEquals("1001", in.getStringExtra("nid"));
        assertEquals("1", in.getStringExtra("tid"));
        assertEquals("newsitem", in.getStringExtra("from"));
        assertEquals("冬日火锅指南：牛油锅还是清汤锅", ((NewsBean) in.getSerializableExtra("newbean")).getTitle());
        in = open(main, row(rv, 4));
        assertEquals(NewsAlbum_Activity.class.getName(), in.getComponent().getClassName());
        assertEquals("1005", in.getStringExtra("rvalue"));
        in = open(main, row(rv, 5));
        assertEquals(NewsVideoActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("1006", in.getStringExtra("rvalue"));
        assertEquals("1006", in.getStringExtra("nid"));
        in = open(main, row(rv, 6));
        assertEquals(ZhuantiActivity.class.getName(), in.getComponent().getClassName());
        // The topic row passes a page URL built from the stub server's host and the item's nid.
        assertEquals(StubServer.host() + "/jhxt/news/1007.html", in.getStringExtra("url"));

        // the news tab, once destroyed, no longer takes channel events
        Fragment zixun = main.getSupportFragmentManager().findFragmentByTag("zixun");
        // commitNow removes the fragment synchronously, so its teardown, and with it the
        // unregistering, has run before the check.
        main.getSupportFragmentManager().beginTransaction().remove(zixun).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(zixun));

        // "showtype" 1 (no pictures): the next start loads none
        SPUtil.getInstance().setShowImage("1");
        // The preference is saved before restart() so that the new process reads showtype 1 when
        // it builds the list.
        rv = loaded(restart(), 15);
        assertNull(row(rv, 1).findViewById(R.id.newsitem_img).getTag());
        assertNull(row(rv, 2).findViewById(R.id.news_3_item3).getTag());
    }

    @Test
    public void pullRefreshesAndLoadMoreStopsAtShortPage() {
        MainActivity main = AppHost.startToMain();
        final RecyclerView rv = loaded(main, 15);
        Store st = StubServer.state();
        synchronized (st) {
            // The new item is on channel tid 1 with the current time, so the refreshed first page
            // should show it first.
            Store.News n = new Store.News();
            n.nid = "1099";
            n.tid = "1";
            n.title = "今日新鲜：春笋上市";
            n.rtype = "1";
            n.type = "1";
            n.copyfrom = "本站编辑";
            n.imgs.add(StubServer.host() + "/img/news_1099.png");
            n.time = st.now();
            st.news.put(n.nid, n);
        }
        pull((ViewGroup) main.findViewById(R.id.swipe_news_id));
        AppHost.waitUntil(() -> "今日新鲜：春笋上市".equals(titles(rv).get(0)), 10000, 50);
        // The refreshed first page still holds 15 rows, so one older item drops off rather than
        // being appended.
        assertEquals(15, titles(rv).size());
        // the banner shows the new flash data too
        AppHost.waitUntil(() -> "今日新鲜：春笋上市".equals(bannerTitle(rv)), 10000, 50);

        // scrolling to the end asks for page 2; it fails once (the loading dialog closes) and the
        // retry loads it (6 rows, short): no further page is asked for
        AppHost.failing("News/getNewsListCache", true);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppHost.waitUntil(() -> find(rv, "加载失败，点击重试") != null, 10000, 50);
        // After the failure the loading dialog must already be closed, not left over the list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        synchronized (st) {
            // All failing flags are cleared directly on the Store, which turns page-2 failure off
            // before the retry.
            st.failing.clear();
        }
        click(find(rv, "加载失败，点击重试"));
        // 21 = 15 + 6; a page of 6 is shorter than the page size of 15, so the list is at its end.
        AppHost.waitUntil(() -> titles(rv).size() == 21, 10000, 50);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        // Waits 1.5 s of real time with the list at its end; the count must stay 21, showing that
        // no page 3 was requested.
        pause(1500);
        assertEquals(21, titles(rv).size());
        assertEquals("图集：各地火锅大比拼", titles(rv).get(20));
        // The adapter counts one more item than the data: the banner header.
        assertEquals(22, rv.getAdapter().getItemCount());
    }

    @Test
    public void failedRefreshShowsTheChannelsCachedFirstPage() {
        MainActivity main = AppHost.startToMain();
        List<String> first = titles(loaded(main, 15));
        // open the second channel: its first page is cached too
        ((TabLayout) main.findViewById(R.id.tablayout_id)).getTabAt(1).select();
        // Opening the second channel loads its 8 rows, which also puts its first page in the
        // cache.
        assertTrue(titles(loaded(main, 8)).get(0).startsWith("火锅·"));

        Store st = StubServer.state();
        // With the list endpoint failing after the restart, only the cache can fill the first
        // channel's page.
        AppHost.failing("News/getNewsListCache", true);
        MainActivity again = restart();
        RecyclerView rv = loaded(again, 15);
        assertEquals(first, titles(rv));
        // with their pictures
        assertNotNull(row(rv, 3).findViewById(R.id.newsitem_img).getTag());
        assertNotNull(row(rv, 2).findViewById(R.id.news_3_item3).getTag());
    }

    @Test
    public void notInterestedNeedsAReasonThenRemovesTheRow() {
        MainActivity main = AppHost.startToMain();
        final RecyclerView rv = loaded(main, 15);
        // The lose-interest button opens a popup; its grid of reasons is filled only after layout,
        // hence the waits.
        row(rv, 0).findViewById(R.id.lose_interest_id).performClick();
        AppHost.waitUntil(() -> popup() != null && popup().isShowing(), 10000, 50);
        final PopupWindow pw = popup();
        final GridView grid = pw.getContentView().findViewById(R.id.gv_dislikelist_id);
        AppHost.waitUntil(() -> grid.getChildCount() == 4, 5000, 50);
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            tags.add(text(grid.getChildAt(i), R.id.btn_pop_item_id));
        }
        assertEquals(Arrays.asList("不感兴趣", "内容质量差", "来源：本站编辑", "频道：推荐"), tags);

        // commit without a tag
        pw.getContentView().findViewById(R.id.btn_commit).performClick();
        AppHost.waitUntil(() -> "请选择理由".equals(ShadowToast.getTextOfLatestToast()), 5000, 50);
        // Committing with no reason chosen only shows a toast and leaves the popup open.
        assertTrue(pw.isShowing());

        // two tags, commit: the row goes and the server keeps the reasons
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // performItemClick selects grid positions 0 and 2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        pw.getContentView().findViewById(R.id.btn_commit).performClick();
        AppHost.waitUntil(() -> !titles(rv).contains("冬日火锅指南：牛油锅还是清汤锅"), 10000, 50);
        assertFalse(pw.isShowing());
        assertEquals(14, titles(rv).size());
        Store st = StubServer.state();
        synchronized (st) {
            String reasons = null;
            for (Map.Entry<String, String> e : st.notInterested.entrySet()) {
                // Keys end in "|" plus the nid, so the entry for item 1001 is found by its suffix.
                if (e.getKey().endsWith("|1001")) {
                    reasons = e.getValue();
                }
            }
            // The stored value is each chosen position plus one, joined by commas: positions 0 and
            // 2 give "1,3".
            assertEquals("1,3", reasons);
        }
    }

    // ------------------------------------------------------------------ host helpers

    /** Starts the app again in a fresh process (same device data), through the splash. */
    private static MainActivity restart() {
        // The splash may take a while before it starts the next screen, so the wait runs up to 20
        // s before MainActivity is built from that intent.
        AppHost.freshProcess();
        final WelcomeActivity splash = AppHost.launch().get();
        AppHost.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null, 20000, 100);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The list of the channel page on screen, once it holds n rows and its banner. */
    private static RecyclerView loaded(MainActivity main, int n) {
        ViewPager pager = main.findViewById(R.id.news_pager);
        AppHost.waitUntil(() -> {
            // currentList is null until the page fragment has a view, so the wait simply tries
            // again.
            RecyclerView rv = currentList(pager);
            return rv != null && titles(rv).size() == n && rv.findViewById(R.id.banner) != null;
        }, 20000, 50);
        return currentList(pager);
    }

    private static RecyclerView currentList(ViewPager pager) {
        // The page fragment comes from the pager adapter for the pager's current item, and its
        // view supplies the list.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.recycler_newslist_id);
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // getData holds only NewsBean rows, not the banner header, so a title's index equals its
        // data index.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((NewsBean) o).getTitle());
        }
        return out;
    }

    /** The view of data row i (the banner is row 0 of the list), scrolled into view. */
    private static View row(RecyclerView rv, int i) {
        // Data row i sits at adapter position i + 1 behind the banner; after scrolling, the test
        // waits until it is bound, then checks that its title matches data row i.
        rv.scrollToPosition(i + 1);
        AppHost.waitUntil(() -> rv.findViewHolderForAdapterPosition(i + 1) != null, 5000, 50);
        View row = rv.findViewHolderForAdapterPosition(i + 1).itemView;
        assertEquals(titles(rv).get(i), text(row, R.id.newsitem_title));
        return row;
    }

    private static Intent open(MainActivity main, View row) {
        row.findViewById(R.id.newsItem_root).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static String bannerTitle(RecyclerView rv) {
        ViewGroup banner = rv.findViewById(R.id.banner);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Only direct children of the banner are checked; the first visible text view is the
            // caption, and null is returned if none is visible.
            if (banner.getChildAt(i) instanceof TextView && banner.getChildAt(i).getVisibility() == View.VISIBLE) {
                return ((TextView) banner.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        // The latest popup window the application recorded, which is the lose-interest popup in
        // these tests.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pause(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Waits on the real clock because answers come from io threads; the timeout is padded by 5
        // s so that the wait itself does not fail first.
        AppHost.waitUntil(() -> System.currentTimeMillis() > end, ms + 5000, 50);
    }
}
