/*
 * Robolectric tests of the favourites screen against the stub server. The first test seeds twelve
 * favourites through the same HTTP request the news screens send and adds four more by tapping
 * favourite buttons. It then opens the list from the Me tab and checks order, paging with a failed
 * page and its retry, the screen each kind of row opens, and a refresh after a failed pull. The
 * second test deletes by long press and checks that the server's empty answer clears the list.
 * AppHost.failing switches a named endpoint to fail or succeed, and the stub's Store is read only
 * under its own lock.
 */
package com.belvaren.dining;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvaren.dining.model.news.NewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.module.personal.acticity.CollectionActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.ParamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab → 我的收藏: favourites made on the news screens, paging, opening, deleting. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    /**
     * Titles of four news items of different kinds; they are tapped in this order, so the
     * newest-first favourites list shows them reversed.
     */
    private static final String ARTICLE = "冬日火锅指南：牛油锅还是清汤锅";
    private static final String ALBUM = "烧烤摊图集：炭火上的夜宵";
    private static final String VIDEO = "视频：三分钟学会手打牛肉丸";
    private static final String TOPIC = "专题：老城区美食漫游";

    @Test
    public void favouritesMadeOnTheNewsScreensAreListedPagedAndOpenTheirScreens() {
        MainActivity main = AppHost.startToMain();
        // The news list must have loaded before openFromList can find these titles in it.
        AppHost.waitUntil(() -> !StartApp.newsTitles(main).isEmpty(), 20000, 50);
        AppHost.loginDemo();
        // twelve older favourites, so that the list has a second page
        for (int nid = 1009; nid <= 1020; nid++) {
            favourite(String.valueOf(nid));
        }
        // the user opens each kind of item from the news list and taps its favourite button
        for (String title : new String[]{ARTICLE, ALBUM, VIDEO, TOPIC}) {
            openFromList(main, title);
            Activity item = startedActivity(main);
            // The topic screen has its favourite control in its toolbar, the other item screens in
            // the detail layout.
            View button = item.findViewById(item instanceof ZhuantiActivity ? R.id.collection_tool_bar : R.id.rl_newdetail_collection);
            // The count is taken before the click so the wait needs a new toast, not an older one
            // still counted.
            int toasts = ShadowToast.shownToastCount();
            button.performClick();
            AppHost.waitUntil(() -> ShadowToast.shownToastCount() > toasts, 10000, 50);
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        }

        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        AppHost.waitUntil(() -> main.findViewById(R.id.collection_usercenter_main).isShown(), 5000, 50);
        main.findViewById(R.id.collection_usercenter_main).performClick();
        CollectionActivity screen = AppHost.next(main, CollectionActivity.class);
        assertEquals("我的收藏", ((TextView) screen.findViewById(R.id.title_toolbar)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.ptrlistview_activity_collection);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() > 0, 10000, 50);
        // newest first; scrolling to the end of page 1 (15) loads the 16th; while the server fails
        // the footer offers a retry, which then asks for the same page
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() >= 15, 10000, 50);
        // Only the next request fails, which is the one for page 2, since page 1 is already shown.
        AppHost.failing("Favorite/getFavoriteList", true);
        // Page 1 fills positions 0 to 14, so position 15 is the end and triggers load-more.
        list.scrollToPosition(15);
        AppHost.waitUntil(() -> row(list, "加载失败，点击重试") != null, 10000, 50);
        AppHost.failing("Favorite/getFavoriteList", false);
        row(list, "加载失败，点击重试").performClick();
        // getData counts items only; getItemCount can include the load-more footer row, so 16 here
        // means page 2 (15 + 1) really arrived.
        AppHost.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 16, 10000, 50);
        List<String> titles = rows(list, R.id.newsitem_title);
        assertEquals(16, titles.size());
        assertEquals(Arrays.asList(TOPIC, VIDEO, ALBUM, ARTICLE), titles.subList(0, 4));
        // the video shows its play icon, the topic none
        list.scrollToPosition(0);
        // Idling lets the scrolled rows bind, so view holders exist for the asserts below.
        idle();
        // Row 0 is the topic and row 1 the video, by the newest-first order checked above.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_play_id).getVisibility());
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_play_id).getVisibility());

        // a row opens the screen of its kind
        Intent topic = tap(screen, list, 0);
        assertEquals(ZhuantiActivity.class.getName(), topic.getComponent().getClassName());
        // The expected ids are those of the four tapped items; the article passes its whole bean
        // instead of an id.
        assertEquals("1007", topic.getStringExtra("nid"));
        Intent video = tap(screen, list, 1);
        assertEquals(NewsVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1006", video.getStringExtra("nid"));
        assertEquals("1006", video.getStringExtra("rvalue"));
        Intent album = tap(screen, list, 2);
        assertEquals(NewsAlbum_Activity.class.getName(), album.getComponent().getClassName());
        assertEquals("1005", album.getStringExtra("nid"));
        assertEquals("1005", album.getStringExtra("rvalue"));
        Intent article = tap(screen, list, 3);
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", ((NewsBean) article.getSerializableExtra("newbean")).getNid());
        // The captured intent is launched for real to check that the topic screen loads its own
        // list from it.
        ZhuantiActivity topicScreen = Robolectric.buildActivity(ZhuantiActivity.class, topic).setup().get();
        AppHost.waitUntil(() -> rowsShown(topicScreen, "必吃榜第1站：早茶与烧烤"), 10000, 50);

        // a pull while the server fails ends; the next pull shows a favourite made meanwhile
        list.scrollToPosition(0);
        // The pull gesture only starts a refresh once the list is scrolled fully to the top.
        AppHost.waitUntil(() -> !list.canScrollVertically(-1), 5000, 50);
        AppHost.failing("Favorite/getFavoriteList", true);
        pull(screen.findViewById(R.id.swipe_layout));
        // The wait lets the failed refresh finish and end its spinner; the next pull only
        // refreshes if it did.
        idle(3000);
        AppHost.failing("Favorite/getFavoriteList", false);
        // Added after the list loaded, so it can reach the top of the list only through a reload.
        favourite("1002");
        pull(screen.findViewById(R.id.swipe_layout));
        AppHost.waitUntil(() -> "小龙虾上市，十三香和蒜蓉哪家强".equals(firstTitle(list)), 10000, 50);
    }

    @Test
    public void aLongPressDeletesAndTheEmptyAnswerClearsTheList() {
        MainActivity main = AppHost.startToMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        AppHost.loginDemo();
        // The broadcast makes the Me tab take in the login done after it was shown, so the
        // favourites row appears.
        main.sendBroadcast(new Intent(com.belvaren.dining.module.personal.WodeFragment.ACTION_USER));
        AppHost.waitUntil(() -> main.findViewById(R.id.collection_usercenter_main).isShown(), 5000, 50);
        // A single favourite, so that deleting it leaves the server list empty.
        favourite("1001");
        main.findViewById(R.id.collection_usercenter_main).performClick();
        CollectionActivity screen = AppHost.next(main, CollectionActivity.class);
        RecyclerView list = screen.findViewById(R.id.ptrlistview_activity_collection);
        AppHost.waitUntil(() -> ARTICLE.equals(firstTitle(list)), 10000, 50);

        // long press: the server deletes it and says so; the row stays until the list reloads
        list.getChildAt(0).findViewById(R.id.newsItem_root).performLongClick();
        AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000, 50);
        Store st = StubServer.state();
        // The stub server runs on another thread, so its store is read under its lock.
        synchronized (st) {
            assertTrue(st.favorites.isEmpty());
        }
        assertEquals(ARTICLE, firstTitle(list));

        // reloading gets "209" (no favourites), which empties the list
        pull(screen.findViewById(R.id.swipe_layout));
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 0, 10000, 50);
    }

    // ------------------------------------------------------------------ host helpers

    /** The demo user favourites an item through the request the news screens send. */
    private static void favourite(String nid) {
        Map<String, String> map = new HashMap<>();
        map.put("typeid", nid);
        map.put("uid", "1");
        map.put("type", "1");
        map.put("siteid", "1");
        // toBlocking().first() waits for the response on the test thread, so the favourite exists
        // before the next step.
        assertEquals("200", Factory.provideHttpService().newsAddCollection(ParamUtils.getRequestParam(map)).toBlocking().first().code);
    }


    /**
     * Returns null while position 0 has no bound view or no title view, so waits can poll it
     * before the list fills.
     */
    private static String firstTitle(RecyclerView rv) {
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        TextView t = row == null ? null : row.itemView.findViewById(R.id.newsitem_title);
        return t == null ? null : t.getText().toString();
    }

    /**
     * Scrolls, idles 20 ms so the row is laid out and bound, clicks it, then takes the intent that
     * click started; each call pops its own intent from the shadow's queue.
     */
    private static Intent tap(Activity screen, RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.newsItem_root).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Looks up a shown list in the window's view tree and checks only rows now attached;
     * contentEquals compares text regardless of the CharSequence type.
     */
    private static boolean rowsShown(Activity a, String title) {
        RecyclerView rv = shownList(a.getWindow().getDecorView());
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.newsitem_title);
            if (t != null && title.contentEquals(t.getText())) {
                return true;
            }
        }
        return false;
    }
}
