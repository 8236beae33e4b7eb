/*
 * Runs the app under Robolectric through the user-centre screens: reading history, own and other
 * users' pages, levels, the my-comments list, feedback, about and agreement. Each test drives the
 * UI by clicks or synthetic touches, waits on conditions with AppHost.waitUntil while responses
 * arrive asynchronously, and then checks both the rendered views and the records in the stub
 * server's Store. That Store is shared with the server side, so every read of its lists happens
 * inside synchronized (st). Logging in must come before any screen that records or reads per-user
 * data. Each AppHost.failing toggle is switched off again before the retry that is meant to
 * succeed.
 */
package com.belvaren.dining;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.usercenter.ComBean;
import com.belvaren.dining.model.video.VideoItemBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.personal.acticity.AboutActivity;
import com.belvaren.dining.module.personal.acticity.AgreementActivity;
import com.belvaren.dining.module.personal.acticity.CommActivity;
import com.belvaren.dining.module.personal.acticity.HistoryActivity;
import com.belvaren.dining.module.personal.acticity.LevelActivity;
import com.belvaren.dining.module.personal.acticity.LoginActivity;
import com.belvaren.dining.module.personal.acticity.MessageActivity;
import com.belvaren.dining.module.personal.acticity.PersonPageActivity;
import com.belvaren.dining.module.personal.acticity.SystemSetActivity;
import com.belvaren.dining.module.personal.acticity.UserSuggestActivity;
import com.belvaren.dining.module.subscribe.activity.HimFansAndFousActivity;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.ParamUtils;
import com.belvaren.dining.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab → history, level, person pages, my comments, feedback, about and agreement. */
@RunWith(RobolectricTestRunner.class)
public class UserPagesJobsTest {

    /**
     * Reads article 1001, then shifts the server clock one day ahead and opens album 1005. History
     * should then list two day groups, newest first: the album under today and the article under
     * yesterday.
     */
    @Test
    public void historyGroupsTheReadArticlesByDayAndOpensThem() {
        MainActivity main = AppHost.startToMain();
        // The home feed loads asynchronously, so titles must be on screen before a row can be
        // opened by its title.
        AppHost.waitUntil(() -> !StartApp.newsTitles(main).isEmpty(), 20000, 50);
        // History is per user, and viewed() only counts records for uid 1. The login therefore has
        // to happen before the first article is opened.
        AppHost.loginDemo();
        Store st = StubServer.state();
        // read an article today; a day later, an album (each screen records the view)
        openFromList(main, "冬日火锅指南：牛油锅还是清汤锅");
        startedActivity(main);
        // The first view must be recorded before the clock shifts. Otherwise that request could
        // reach the server after the shift, and both views would fall on the same day.
        AppHost.waitUntil(() -> viewed(st, "1001"), 10000, 50);
        // 24 × 3600 × 1000 = 86 400 000 ms, one day; views recorded from here on are dated one day
        // after the article's view.
        st.timeShiftMillis = 24 * 3600 * 1000L;
        openFromList(main, "烧烤摊图集：炭火上的夜宵");
        startedActivity(main);
        AppHost.waitUntil(() -> viewed(st, "1005"), 10000, 50);

        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(3);
        AppHost.waitUntil(() -> main.findViewById(R.id.history_usercenter_main).isShown(), 5000, 50);
        main.findViewById(R.id.history_usercenter_main).performClick();
        HistoryActivity screen = AppHost.next(main, HistoryActivity.class);
        RecyclerView days = screen.findViewById(R.id.rv_history);
        // One row per day, so two rows means the two views were split across two days.
        AppHost.waitUntil(() -> texts(days, R.id.tv_item_history).size() == 2, 10000, 50);
        assertEquals(Arrays.asList("今天阅读了 1 篇文章", "昨天阅读了 1 篇文章"), texts(days, R.id.tv_item_history));
        // getChildAt counts laid-out children, not adapter positions; this works because both day
        // rows are on screen.
        RecyclerView today = days.getChildAt(0).findViewById(R.id.recyclerview_history_item);
        RecyclerView yesterday = days.getChildAt(1).findViewById(R.id.recyclerview_history_item);
        assertEquals(Arrays.asList("烧烤摊图集：炭火上的夜宵"), texts(today, R.id.newsitem_title));
        assertEquals(Arrays.asList("冬日火锅指南：牛油锅还是清汤锅"), texts(yesterday, R.id.newsitem_title));
        // a day row bound again keeps one divider
        days.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(1, ((RecyclerView) days.getChildAt(0).findViewById(R.id.recyclerview_history_item)).getItemDecorationCount());

        // a row opens the screen of its kind
        today.getChildAt(0).findViewById(R.id.newsItem_root).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // right after that click, in order.
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsAlbum_Activity.class.getName(), album.getComponent().getClassName());
        assertEquals("1005", album.getStringExtra("nid"));
        // The album screen receives the id twice, under both nid and rvalue.
        assertEquals("1005", album.getStringExtra("rvalue"));
        yesterday.getChildAt(0).findViewById(R.id.newsItem_root).performClick();
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        // An article from history carries a whole NewsBean under newbean rather than an id extra.
        // Its URL must end in the article's id page.
        NewsBean nb = (NewsBean) article.getSerializableExtra("newbean");
        assertEquals("1001", nb.getNid());
        assertTrue(nb.getNewsurl().endsWith("/1001.html"));
    }

    @Test
    public void ownPageAndLevelFromTheMeTab() {
        MainActivity main = meTabLoggedIn();
        // the avatar opens the user's own page: header, own comments, no follow button
        main.findViewById(R.id.photo_usercenter_main).performClick();
        PersonPageActivity own = AppHost.next(main, PersonPageActivity.class);
        AppHost.waitUntil(() -> "食客小明".equals(text(own, R.id.tv_person_name)), 10000, 50);
        assertEquals("爱吃爱分享", text(own, R.id.tv_person_desc));
        RecyclerView dynamics = own.findViewById(R.id.rv_person_dynamic);
        // The page fills after the profile request, so the wait is on the adapter count rather
        // than the header.
        AppHost.waitUntil(() -> dynamics.getAdapter().getItemCount() == 2, 10000, 50);
        assertEquals(Arrays.asList("牛油锅底最香，配毛肚绝了", "看饿了"), rows(dynamics, R.id.tv_content_comm));
        // On the user's own page both follow and unfollow buttons are hidden.
        assertEquals(View.GONE, own.findViewById(R.id.img_focususer_id).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.img_removefocususer_id).getVisibility());

        // the level row opens the level page: level, points and the credit rules
        assertEquals("Lv1", text(main, R.id.lv_usercenter_main));
        main.findViewById(R.id.lv_usercenter_main).performClick();
        LevelActivity level = AppHost.next(main, LevelActivity.class);
        AppHost.waitUntil(() -> "1".equals(text(level, R.id.tv_level)), 10000, 50);
        // 35 + 65 = 100, so in this data the next level starts at 100 points.
        assertEquals("经验值 35，距下一级还需 65 分", text(level, R.id.tv_level_exp));
        RecyclerView rules = level.findViewById(R.id.rv_level_rules);
        // The three text columns come from the same four rule rows, so they are compared in the
        // same order.
        AppHost.waitUntil(() -> texts(rules, R.id.tv_1_level).size() == 4, 10000, 50);
        assertEquals(Arrays.asList("签到", "评论", "收藏", "注册"), texts(rules, R.id.tv_1_level));
        assertEquals(Arrays.asList("+5分", "+2分", "+1分", "+10分"), texts(rules, R.id.tv_2_level));
        assertEquals(Arrays.asList("上限5分", "上限20分", "上限10分", "上限10分"), texts(rules, R.id.tv_3_level));
    }

    @Test
    public void anotherUsersPageFollowPraiseAndLinks() {
        MainActivity main = meTabLoggedIn();
        // user 2 replied to me: the message row opens that user's page
        main.findViewById(R.id.message_usercenter_main).performClick();
        MessageActivity messages = AppHost.next(main, MessageActivity.class);
        AppHost.waitUntil(() -> shows(messages, "路人甲"), 10000, 50);
        // findViewById returns the first matching view in the tree, so this is the first message
        // row.
        messages.findViewById(R.id.ll_item_message).performClick();
        PersonPageActivity page = AppHost.next(messages, PersonPageActivity.class);
        AppHost.waitUntil(() -> "路人甲".equals(text(page, R.id.tv_person_name)), 10000, 50);
        RecyclerView dynamics = page.findViewById(R.id.rv_person_dynamic);
        AppHost.waitUntil(() -> dynamics.getAdapter().getItemCount() == 2, 10000, 50);
        assertEquals(Arrays.asList("同意，牛油锅最香", "图片拍得真好"), rows(dynamics, R.id.tv_content_comm));
        assertEquals(Arrays.asList("原文：冬日火锅指南：牛油锅还是清汤锅", "原文：烧烤摊图集：炭火上的夜宵"), rows(dynamics, R.id.tv_title));
        // Scrolling to 0 and idling lays out adapter position 0 as child 0. The row held below
        // must be the first comment for its checks to be valid.
        dynamics.scrollToPosition(0);
        idle();

        // follow, then unfollow
        View follow = page.findViewById(R.id.img_focususer_id);
        View unfollow = page.findViewById(R.id.img_removefocususer_id);
        // The follow button shows only after the relationship has loaded for user 2.
        AppHost.waitUntil(follow::isShown, 10000, 50);
        follow.performClick();
        AppHost.waitUntil(unfollow::isShown, 10000, 50);
        // Following toggles which of the two buttons is shown; the Store record proves the request
        // actually reached the server.
        assertTrue(follows(StubServer.state()));
        unfollow.performClick();
        AppHost.waitUntil(follow::isShown, 10000, 50);
        assertFalse(follows(StubServer.state()));

        // praise a comment while the server fails: nothing changes
        View row = dynamics.getChildAt(0);
        Store st = StubServer.state();
        // While the praise endpoint fails, the count must stay at its bound value of 0.
        AppHost.failing("Praise/praiseOnComment", true);
        row.findViewById(R.id.ll_dianzan).performClick();
        idle(500);
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_dianzan_comm)).getText().toString());
        // Failure must be switched off before the next tap, or the tap would fail too.
        AppHost.failing("Praise/praiseOnComment", false);
        // praise it once; it stays praised when the row is bound again, and a second tap is not sent
        row.findViewById(R.id.ll_dianzan).performClick();
        AppHost.waitUntil(() -> "1".equals(((TextView) row.findViewById(R.id.tv_dianzan_comm)).getText().toString()), 10000, 50);
        // Comment 3 is the first row's comment in this data, and praises are keyed by the viewer
        // as u:1.
        synchronized (st) {
            assertTrue(st.comments.get("3").likes.contains("u:1"));
        }
        dynamics.getAdapter().notifyDataSetChanged();
        idle();
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_dianzan_comm)).getText().toString());
        row.findViewById(R.id.ll_dianzan).performClick();
        toast("您已点赞");

        // links: the level page of the commenter, the article, fans and follows
        row.findViewById(R.id.tv_lv_comm).performClick();
        LevelActivity level = AppHost.next(page, LevelActivity.class);
        AppHost.waitUntil(() -> "经验值 12，距下一级还需 88 分".equals(text(level, R.id.tv_level_exp)), 10000, 50);
        // Unlike history, the link from a comment passes the article as an nid extra.
        row.findViewById(R.id.tv_title).performClick();
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", article.getStringExtra("nid"));
        page.findViewById(R.id.tv_person_fans).performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertEquals(HimFansAndFousActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("2", fans.getStringExtra("uid"));
        // The fan list opens on tab 1 and the follow list (below) on tab 0, both for user 2.
        assertEquals(1, fans.getIntExtra("position", -1));
        page.findViewById(R.id.tv_person_focus).performClick();
        assertEquals(0, shadowOf(page).getNextStartedActivity().getIntExtra("position", -1));

        // a guest's tap on praise opens the login screen
        SPUtil.getInstance().setUser(null);
        // Row 1 must be laid out before row() can find it by its text.
        dynamics.scrollToPosition(1);
        idle();
        row(dynamics, "图片拍得真好").findViewById(R.id.ll_dianzan).performClick();
        assertStarted(page, LoginActivity.class);
    }

    @Test
    public void myCommentsListAndOpenTheirItems() {
        // No main screen is started here, so the server and login are set up directly.
        AppHost.startServer();
        AppHost.loginDemo();
        // nothing in the app opens this screen; it is started as it is written
        CommActivity screen = Robolectric.buildActivity(CommActivity.class).setup().get();
        assertEquals("我的评论", text(screen, R.id.title_toolbar));
        AppHost.waitUntil(() -> shows(screen, "看饿了"), 10000, 50);
        assertTrue(shows(screen, "牛油锅底最香，配毛肚绝了"));

        // The pull-to-refresh wrapper holds the real ListView, whose header rows shift every
        // position.
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) screen.findViewById(R.id.ptrlistview_activity_comm)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        // ListView positions include headers, while getChildAt counts from the first visible row.
        // With 1 header and nothing scrolled, position 1 is child 1.
        list.performItemClick(list.getChildAt(first - list.getFirstVisiblePosition()), first, 0);
        Intent article = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", ((NewsBean) article.getSerializableExtra("newbean")).getNid());
        assertEquals("comm", article.getStringExtra("from"));
        list.performItemClick(list.getChildAt(first + 1 - list.getFirstVisiblePosition()), first + 1, 0);
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewsVideoActivity.class.getName(), video.getComponent().getClassName());
        // The second comment is on a video, so it opens the video screen with a VideoItemBean
        // instead of an article.
        assertEquals("1006", ((VideoItemBean) video.getSerializableExtra("videoItemBean")).getVid());

        // fifteen more comments: the list is paged; a failed pull (down or up) ends and can be pulled again
        for (int i = 1; i <= 15; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("uid", "1");
            map.put("nid", "1002");
            map.put("type", "1");
            map.put("title", "1002");
            map.put("content", "第" + i + "条评论");
            map.put("siteid", "1");
            assertEquals("200", Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map)).toBlocking().first().code);
        }
        View ptr = screen.findViewById(R.id.ptrlistview_activity_comm);
        Store st = StubServer.state();
        AppHost.failing("Comment/getMyComments", true);
        // A refresh that fails must still end, or the second pull would not be accepted.
        pull(ptr);
        idle(1000);
        AppHost.failing("Comment/getMyComments", false);
        pull(ptr);
        // The first page shows 15 rows, newest first, so it starts with the fifteenth comment.
        AppHost.waitUntil(() -> shows(screen, "第15条评论") && rowCount(list) == 15, 10000, 50);
        AppHost.failing("Comment/getMyComments", true);
        pullUp(ptr, list);
        idle(1000);
        AppHost.failing("Comment/getMyComments", false);
        pullUp(ptr, list);
        // Page 2 adds the remaining 17 − 15 = 2 older comments.
        AppHost.waitUntil(() -> rowCount(list) == 17, 10000, 50);
        // page 2 ends with my oldest comment
        assertEquals("看饿了", ((ComBean) list.getItemAtPosition(list.getCount() - 1 - list.getFooterViewsCount())).getContent());
    }

    @Test
    public void feedbackChecksItsFieldsAndSendsAboutAndAgreementOpen() {
        MainActivity main = meTabLoggedIn();
        main.findViewById(R.id.set_usercenter_main).performClick();
        SystemSetActivity settings = AppHost.next(main, SystemSetActivity.class);
        idle();
        settings.findViewById(R.id.fankui_set_activity).performClick();
        UserSuggestActivity feedback = AppHost.next(settings, UserSuggestActivity.class);
        assertEquals("反馈", text(feedback, R.id.title_toolbar));
        View send = feedback.findViewById(R.id.tv_right_toolbar);
        assertEquals("发送", ((TextView) send).getText().toString());

        // Idling before each tap lets the screen settle, so the toast that follows comes from that
        // tap.
        idle();
        send.performClick();
        // Empty content is checked first; the contact check only triggers once content is entered.
        AppHost.waitUntil(() -> "请输入反馈内容".equals(ShadowToast.getTextOfLatestToast()), 5000, 50);
        ((EditText) feedback.findViewById(R.id.content_user_suggest)).setText("希望增加夜宵频道");
        idle();
        send.performClick();
        AppHost.waitUntil(() -> "亲输入联系方式".equals(ShadowToast.getTextOfLatestToast()), 5000, 50);
        ((EditText) feedback.findViewById(R.id.email_user_suggest)).setText("me@example.com");
        idle();
        send.performClick();
        AppHost.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 10000, 50);
        // After a successful send the screen closes itself.
        assertTrue(feedback.isFinishing());
        Store st = StubServer.state();
        synchronized (st) {
            // Fields are compared as uid, email and content of the first stored feedback.
            Store.Feedback f = st.feedback.get(0);
            assertEquals(Arrays.asList("1", "me@example.com", "希望增加夜宵频道"), Arrays.asList(f.uid, f.email, f.content));
        }

        idle();
        settings.findViewById(R.id.about_set_activity).performClick();
        AboutActivity about = AppHost.next(settings, AboutActivity.class);
        assertEquals("关于", text(about, R.id.title_toolbar));
        // The about URL adds the running package's versionName as a query parameter; the agreement
        // URL below carries none.
        assertEquals("http://app.example/jhxt/aboutus.html?version=" + versionName(about),
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        about.findViewById(R.id.tv_agreement_activity).performClick();
        AgreementActivity agreement = AppHost.next(about, AgreementActivity.class);
        assertEquals("用户注册协议", text(agreement, R.id.title_toolbar));
        assertEquals("http://203.0.113.10/zqzx/userlog.html",
                shadowOf((WebView) agreement.findViewById(R.id.webview_agree)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ host helpers

    private static int rowCount(ListView list) {
        // Header and footer rows count in getCount(), so they are subtracted. For example, 17 rows
        // with 1 header and 1 footer give 19 − 1 − 1 = 17.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The user scrolls to the end of the list, pulls it up past the footer and lets go. */
    private static void pullUp(View layout, ListView list) {
        // At most 30 scrolls of 400 px (12 000 px), stopping early once the last position is
        // visible.
        for (int i = 0; i < 30 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
            list.scrollListBy(400);
            idle();
        }
        // All events share one down time. Their event times step forward 20 ms per move, ending
        // with the release at +620 ms.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // The drag starts 20 px above the bottom edge and moves up 600 px in 20 px steps. For
        // example, a height of 800 goes from y 780 up to y 180.
        float y0 = layout.getHeight() - 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int d = 20; d <= 600; d += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + d, MotionEvent.ACTION_MOVE, x, y0 - d, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 620, MotionEvent.ACTION_UP, x, y0 - 600, 0));
    }

    /**
     * Scans the Store's view records under its lock for uid 1 and the given nid.
     */
    private static boolean viewed(Store st, String nid) {
        synchronized (st) {
            for (Store.View v : st.views) {
                if ("1".equals(v.uid) && nid.equals(v.nid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Follow records name the follower as u:1, unlike the plain 1 in view records; the test
     * matches each format as it is stored.
     */
    private static boolean follows(Store st) {
        synchronized (st) {
            for (Store.Follow f : st.follows) {
                if ("u:1".equals(f.follower) && "2".equals(f.focusid)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String versionName(Activity a) {
        try {
            // getPackageInfo throws a checked exception when the package is not found. Wrapping it
            // fails the test instead of forcing a throws clause.
            return a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
