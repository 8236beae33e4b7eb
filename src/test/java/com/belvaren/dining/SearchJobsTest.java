/*
 * Drives the search screen opened from the main toolbar through three journeys: hot-word search
 * with paged results, saved search history, and following writers from the second result tab. Each
 * test starts the app at the main screen through AppHost and changes or reads the shared
 * StubServer store only inside a block synchronized on it. Static helpers at the end find the
 * pager's result lists, rows, titles and follow buttons, so the assertions read as user steps.
 */
package com.belvaren.dining;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.SearchHisBean;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.activity.SeachActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeDetailActivity;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search from the main screen's search icon: hot words, history, news and writer results. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    @Test
    public void hotWordSearchesNewsPagedAndANewQueryReplacesTheResults() {
        final SeachActivity search = openSearch(AppHost.startToMain());
        final ViewGroup hot = search.findViewById(R.id.tagclout_layout);
        // The hot-word tags arrive from the server, so the test waits until all four are laid out
        // before reading them in child order.
        AppHost.waitUntil(() -> hot.getChildCount() == 4, 10000, 50);
        assertEquals(Arrays.asList("火锅", "小龙虾", "早茶", "甜品"), texts(hot, R.id.gride_item_id));

        // a tapped hot word fills the field and searches: a full page, then page 2 (one row, it
        // fails once and loads on retry), then page 3 (empty) ends it
        Store st = StubServer.state();
        // Adds one more matching item to the store so the query has sixteen hits: fifteen fill the
        // first page and the sixteenth is the single row on page 2.
        synchronized (st) {
            Store.News n = new Store.News();
            n.nid = "1098";
            n.tid = "1";
            n.title = "火锅外卖到家";
            n.rtype = "1";
            n.type = "1";
            n.time = st.now();
            st.news.put(n.nid, n);
        }
        // Tapping the first tag both fills the field and starts the search, so no search button is
        // pressed here.
        hot.getChildAt(0).performClick();
        assertEquals("火锅", field(search).getText().toString());
        final RecyclerView news = results(search, 0);
        AppHost.waitUntil(() -> titles(news).size() == 15, 10000, 50);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_searchresult_id).getVisibility());
        // From here the search endpoint fails, so the next load-more request ends on the retry row
        // and not on new data.
        AppHost.failing("Search/getSearch", true);
        // Scrolling to the last row is what asks the adapter for the next page.
        news.scrollToPosition(news.getAdapter().getItemCount() - 1);
        AppHost.waitUntil(() -> find(news, "加载失败，点击重试") != null, 10000, 50);
        // A failed page load shows only the inline retry row and leaves no dialog open over the
        // list.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Clearing the store's failing entries lets the retry below reach the server normally.
        synchronized (st) {
            st.failing.clear();
        }
        click(find(news, "加载失败，点击重试"));
        AppHost.waitUntil(() -> titles(news).size() == 16, 10000, 50);
        // Scrolling again asks for page 3, which is empty, so the count staying at sixteen shows
        // the paging has ended.
        news.scrollToPosition(news.getAdapter().getItemCount() - 1);
        AppHost.waitUntil(() -> news.getAdapter().getItemCount() == 16, 10000, 50);
        for (String t : titles(news)) {
            assertTrue(t, t.contains("火锅"));
        }

        // a new query shows only its own results, from its first page
        field(search).setText("小龙虾");
        click(search.findViewById(R.id.text_search_id));
        AppHost.waitUntil(() -> !titles(news).isEmpty() && titles(news).get(0).contains("小龙虾"), 10000, 50);
        for (String t : titles(news)) {
            assertTrue(t, t.contains("小龙虾"));
        }
        assertEquals(6, titles(news).size());
    }

    @Test
    public void historyIsSavedShownOnceNewestFirstAndCleared() {
        final SeachActivity search = openSearch(AppHost.startToMain());
        // an empty field searches nothing
        click(search.findViewById(R.id.search_ll));
        AppHost.waitUntil(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()), 5000, 50);

        // Four searches with two repeated words: the database keeps one row per search, while the
        // shown list drops repeats and puts the newest first, giving the two words in reverse
        // order of last use.
        for (String word : new String[]{"火锅", "早茶", "火锅", "早茶"}) {
            field(search).setText(word);
            click(search.findViewById(R.id.text_search_id));
        }
        assertEquals(4, DataSupport.findAll(SearchHisBean.class).size());
        // clearing the field shows the history again, and again without repeats
        click(search.findViewById(R.id.search_clear_ll));
        assertEquals("", field(search).getText().toString());
        ViewGroup history = search.findViewById(R.id.search_record_lv);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history_id).getVisibility());
        assertEquals(Arrays.asList("早茶", "火锅"), texts(history, R.id.tv_content_id));
        // Typing and then clearing the text must redraw the history without adding duplicate rows.
        field(search).setText("甜");
        field(search).setText("");
        assertEquals(Arrays.asList("早茶", "火锅"), texts(history, R.id.tv_content_id));

        // a history row searches its word
        history.getChildAt(1).performClick();
        assertEquals("火锅", field(search).getText().toString());
        final RecyclerView news = results(search, 0);
        AppHost.waitUntil(() -> !titles(news).isEmpty() && titles(news).get(0).contains("火锅"), 10000, 50);

        // "clear" removes every entry
        click(search.findViewById(R.id.search_clear_tv));
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_id).getVisibility());
        assertEquals(0, history.getChildCount());
        assertTrue(DataSupport.findAll(SearchHisBean.class).isEmpty());
    }

    @Test
    public void writerResultsFollowAndUnfollow() {
        MainActivity main = AppHost.startToMain();
        // Logs in before opening search, because follow requests are recorded against the
        // logged-in user, whom follows() looks up as u:1.
        AppHost.loginDemo();
        final SeachActivity search = openSearch(main);
        field(search).setText("探店");
        click(search.findViewById(R.id.text_search_id));
        ((TabLayout) search.findViewById(R.id.tablayout_id)).getTabAt(1).select();
        final RecyclerView writers = results(search, 1);
        // Waits both for the adapter's data and for two laid-out rows, because the row helpers
        // below need bound view holders.
        AppHost.waitUntil(() -> writers.getAdapter().getItemCount() == 2 && writers.getChildCount() == 2, 10000, 50);
        assertEquals("城市觅食记", text(row(writers, 0), R.id.tv_title_id));
        assertEquals("深夜食堂探店", text(row(writers, 1), R.id.tv_title_id));
        assertFollowButton(row(writers, 0), false);

        // The follow icon triggers a server call, so the test waits for the row's bean to show
        // focus "1" before checking the store and the buttons.
        row(writers, 0).findViewById(R.id.img_subscribe_id).performClick();
        AppHost.waitUntil(() -> "1".equals(writer(writers, 0).getIsfocus()), 10000, 50);
        assertTrue(follows("503"));
        assertFollowButton(row(writers, 0), true);

        row(writers, 0).findViewById(R.id.img_remove_subscribe_id).performClick();
        AppHost.waitUntil(() -> !"1".equals(writer(writers, 0).getIsfocus()), 10000, 50);
        assertFalse(follows("503"));
        assertFollowButton(row(writers, 0), false);

        // a row opens the writer's page
        row(writers, 1).findViewById(R.id.ll_root_id).performClick();
        Intent in = shadowOf(search).getNextStartedActivity();
        assertEquals(SubscribeDetailActivity.class.getName(), in.getComponent().getClassName());
        assertEquals("504", in.getStringExtra("focusUid"));
    }

    // ------------------------------------------------------------------ host helpers

    private static SeachActivity openSearch(MainActivity main) {
        // The toolbar's search view starts the search activity; AppHost.next returns that started
        // activity so the test can drive it.
        main.findViewById(R.id.search_tool_bar).performClick();
        return AppHost.next(main, SeachActivity.class);
    }

    private static EditText field(SeachActivity search) {
        return search.findViewById(R.id.search_edittext_id);
    }

    /** The list of result page i (0 news, 1 writers). */
    private static RecyclerView results(SeachActivity search, int i) {
        // Both result tabs are fragments in this pager, and their views exist only once the pager
        // has created them, so the lookup waits for the view before searching it.
        ViewPager pager = search.findViewById(R.id.viewpager_search_id);
        final FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        AppHost.waitUntil(() -> pages.getItem(i).getView() != null, 5000, 20);
        // Both tabs use the same list id, so the index alone chooses news or writers.
        return pages.getItem(i).getView().findViewById(R.id.rc_searchnews_id);
    }

    private static List<String> titles(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Every data item is cast to NewsBean, so this helper fits only the news tab.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(((NewsBean) o).getTitle());
        }
        return out;
    }

    private static SubscribeListSecondBean writer(RecyclerView rv, int i) {
        // Reads the bean behind row i, whose isfocus value changes after a follow or unfollow
        // call.
        return (SubscribeListSecondBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().get(i);
    }

    private static View row(final RecyclerView rv, final int i) {
        // Waits until position i has a bound view holder, since rows appear only after layout.
        AppHost.waitUntil(() -> rv.findViewHolderForAdapterPosition(i) != null, 5000, 50);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Exactly one of the two icons is shown: follow while not followed, remove while followed,
     * with INVISIBLE rather than GONE for the hidden one.
     */
    private static void assertFollowButton(View row, boolean followed) {
        assertEquals(followed ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.img_subscribe_id).getVisibility());
        assertEquals(followed ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.img_remove_subscribe_id).getVisibility());
    }

    private static boolean follows(String writer) {
        Store st = StubServer.state();
        // Reads the store's follow list under its lock, matching follower u:1 and the given writer
        // id.
        synchronized (st) {
            for (Store.Follow f : st.follows) {
                if (f.follower.equals("u:1") && f.focusid.equals(writer)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static List<String> texts(ViewGroup tags, int id) {
        List<String> out = new ArrayList<>();
        // Reads the text view with this id from every child in layout order, so the list order is
        // the on-screen order.
        for (int i = 0; i < tags.getChildCount(); i++) {
            out.add(text(tags.getChildAt(i), id));
        }
        return out;
    }
}
