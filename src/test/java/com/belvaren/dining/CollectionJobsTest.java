package com.belvaren.dining;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab → 我的收藏: favourites made on the news screens, paging, opening, deleting. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    private static final String ARTICLE = "冬日火锅指南：牛油锅还是清汤锅";
    private static final String ALBUM = "烧烤摊图集：炭火上的夜宵";
    private static final String VIDEO = "视频：三分钟学会手打牛肉丸";
    private static final String TOPIC = "专题：老城区美食漫游";

    @Test
    public void favouritesMadeOnTheNewsScreensAreListedPagedAndOpenTheirScreens() {
        clicksEnabled();
        MainActivity main = AppHost.startToMain();
        AppHost.waitUntil(() -> !StartApp.newsTitles(main).isEmpty(), 20000, 50);
        AppHost.loginDemo();
        // twelve older favourites, so that the list has a second page
        for (int nid = 1009; nid <= 1020; nid++) {
            favourite(String.valueOf(nid));
        }
        // the user opens each kind of item from the news list and taps its favourite button
        for (String title : new String[]{ARTICLE, ALBUM, VIDEO, TOPIC}) {
            openFromList(main, title);
            Activity item = started(main);
            View button = item.findViewById(item instanceof ZhuantiActivity ? R.id.collection_tool_bar : R.id.rl_newdetail_collection);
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
        // newest first; scrolling to the end of page 1 (15) loads the 16th
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() >= 15, 10000, 50);
        list.scrollToPosition(14);
        AppHost.waitUntil(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 16, 10000, 50);
        List<String> titles = rows(list, R.id.newsitem_title);
        assertEquals(16, titles.size());
        assertEquals(Arrays.asList(TOPIC, VIDEO, ALBUM, ARTICLE), titles.subList(0, 4));

        // a row opens the screen of its kind
        Intent topic = tap(screen, list, 0);
        assertEquals(ZhuantiActivity.class.getName(), topic.getComponent().getClassName());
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
        ZhuantiActivity topicScreen = Robolectric.buildActivity(ZhuantiActivity.class, topic).setup().get();
        AppHost.waitUntil(() -> rowsShown(topicScreen, "必吃榜第1站：早茶与烧烤"), 10000, 50);

        // a favourite made meanwhile shows after pulling the list down
        favourite("1002");
        list.scrollToPosition(0);
        AppHost.waitUntil(() -> !list.canScrollVertically(-1), 5000, 50);
        pull(screen.findViewById(R.id.swipe_layout));
        AppHost.waitUntil(() -> "小龙虾上市，十三香和蒜蓉哪家强".equals(firstTitle(list)), 10000, 50);
    }

    @Test
    public void aLongPressDeletesAndTheEmptyAnswerClearsTheList() {
        clicksEnabled();
        MainActivity main = AppHost.startToMain();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        AppHost.loginDemo();
        main.sendBroadcast(new Intent(com.belvaren.dining.module.personal.WodeFragment.ACTION_USER));
        AppHost.waitUntil(() -> main.findViewById(R.id.collection_usercenter_main).isShown(), 5000, 50);
        favourite("1001");
        main.findViewById(R.id.collection_usercenter_main).performClick();
        CollectionActivity screen = AppHost.next(main, CollectionActivity.class);
        RecyclerView list = screen.findViewById(R.id.ptrlistview_activity_collection);
        AppHost.waitUntil(() -> ARTICLE.equals(firstTitle(list)), 10000, 50);

        // long press: the server deletes it and says so; the row stays until the list reloads
        list.getChildAt(0).findViewById(R.id.newsItem_root).performLongClick();
        AppHost.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()), 10000, 50);
        Store st = StubServer.state();
        synchronized (st) {
            assertTrue(st.favorites.isEmpty());
        }
        assertEquals(ARTICLE, firstTitle(list));

        // reloading gets "209" (no favourites), which empties the list
        pull(screen.findViewById(R.id.swipe_layout));
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 0, 10000, 50);
    }

    // ------------------------------------------------------------------ host helpers

    /**
     * ButterKnife's click listeners ignore clicks until a task they post after each click runs; a
     * previous test in this JVM may have ended before it ran.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** The demo user favourites an item through the request the news screens send. */
    private static void favourite(String nid) {
        Map<String, String> map = new HashMap<>();
        map.put("typeid", nid);
        map.put("uid", "1");
        map.put("type", "1");
        map.put("siteid", "1");
        assertEquals("200", Factory.provideHttpService().newsAddCollection(ParamUtils.getRequestParam(map)).toBlocking().first().code);
    }

    /** Taps the row of the shown news list with this title (scrolling down to it). */
    private static void openFromList(MainActivity main, String title) {
        RecyclerView rv = shownList(main.getWindow().getDecorView());
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(pos);
            TextView t = row == null ? null : row.itemView.findViewById(R.id.newsitem_title);
            if (t != null && title.contentEquals(t.getText())) {
                row.itemView.findViewById(R.id.newsItem_root).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private static RecyclerView shownList(View v) {
        if (v instanceof RecyclerView && v.isShown()) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Builds the activity the given one started last, whatever its class. */
    @SuppressWarnings("unchecked")
    private static Activity started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Scrolls through the list and reads the view with this id in each row. */
    private static List<String> rows(RecyclerView rv, int id) {
        List<String> out = new ArrayList<>();
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(pos);
            View v = row == null ? null : row.itemView.findViewById(id);
            if (v instanceof TextView && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    private static String firstTitle(RecyclerView rv) {
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
        TextView t = row == null ? null : row.itemView.findViewById(R.id.newsitem_title);
        return t == null ? null : t.getText().toString();
    }

    private static Intent tap(Activity screen, RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(R.id.newsItem_root).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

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

    /** The user's finger pulls the list down past the refresh header and lets go. */
    private static void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int y = 40; y <= 620; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 640, MotionEvent.ACTION_UP, x, 620, 0));
    }
}
