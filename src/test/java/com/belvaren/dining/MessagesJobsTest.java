/*
 * Robolectric tests that drive the Me tab's message screen against the stub server. Each test logs
 * the demo user in with meTabLoggedIn, opens MessageActivity, picks the RecyclerView of the reply
 * page or the notice page with list(), and then polls with AppHost.waitUntil, because answers come
 * from io threads. Data is seeded in two ways: straight into StubServer's Store, or by posting
 * comments through the app's own newsComment request. Assertions read both the rows on screen and
 * the Store. AppHost.failing turns an endpoint's failure on and off, so the load-more error footer
 * and its retry can be reached. The Store is shared with the server, so each read or write of it
 * holds its lock.
 */
package com.belvaren.dining;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvaren.dining.model.news.NewsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.module.personal.acticity.MessageActivity;
import com.belvaren.dining.module.personal.acticity.PersonPageActivity;
import com.belvaren.dining.module.personal.fragment.MessageFragment;
import com.belvaren.dining.module.personal.fragment.NotifyFragment;
import com.belvaren.dining.net.Factory;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.ParamUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me tab → 我的消息: replies to my comments (评价我的) and system notices (通知). */
@RunWith(RobolectricTestRunner.class)
public class MessagesJobsTest {

    @Test
    public void repliesToMyCommentsOpenTheSenderAndGetAReplyAndNoticesAreListed() {
        MainActivity main = meTabLoggedIn();
        main.findViewById(R.id.message_usercenter_main).performClick();
        // AppHost.next is handed the activity main started from the tap, so the screen under test
        // is the one the real click launched.
        MessageActivity screen = AppHost.next(main, MessageActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tablayout_id);
        assertEquals("评价我的", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.comment_mine)).getText().toString());
        assertEquals("通知", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.notify)).getText().toString());

        // user 2 replied to my comment on the hot-pot article: sender, reply, my quoted comment
        RecyclerView replies = list(screen, MessageFragment.class);
        // texts reads only rows that are laid out, so one visible content text means the single
        // seeded reply has been fetched and bound.
        AppHost.waitUntil(() -> texts(replies, R.id.tv_content_message).size() == 1, 10000, 50);
        assertEquals(Arrays.asList("路人甲"), texts(replies, R.id.tv_name_message));
        assertEquals(Arrays.asList("同意，牛油锅最香"), texts(replies, R.id.tv_content_message));
        assertEquals(Arrays.asList("牛油锅底最香，配毛肚绝了"), texts(replies, R.id.tv_reply_content));

        // the row opens the sender's page
        replies.getChildAt(0).findViewById(R.id.ll_item_message).performClick();
        // getNextStartedActivity consumes the recorded intent, so the later title and reply taps
        // each read only their own start.
        Intent person = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), person.getComponent().getClassName());
        assertEquals("2", person.getStringExtra("uid"));

        // 回复: the dialog posts my answer to the reply
        replies.getChildAt(0).findViewById(R.id.reply_message).performClick();
        // The reply button opens a dialog and reports nothing else, so the dialog is taken as the
        // latest one Robolectric saw.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_reply)).setText("谢谢，下次一起去");
        dialog.findViewById(R.id.tv_send).performClick();
        // The toast is the only visible sign that the post finished, so the Store is read only
        // after it appears.
        AppHost.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 10000, 50);
        Store st = StubServer.state();
        synchronized (st) {
            Store.Comment mine = null;
            // Scans every stored comment for the typed text and keeps the last match; if nothing
            // matches, mine stays null and the next line fails.
            for (Store.Comment c : st.comments.values()) {
                if ("谢谢，下次一起去".equals(c.content)) {
                    mine = c;
                }
            }
            assertEquals("1", mine.uid);
            assertEquals("1001", mine.nid);
            // The answer hangs under comment 3, the comment behind the tapped reply row, not under
            // my original comment.
            assertEquals("3", mine.parentCid);
            // The newest message in the Store is the one the server made for the answer; it must
            // go to uid 2 and point at the new comment's cid.
            Store.Message toSender = st.messages.get(st.messages.size() - 1);
            assertEquals("2", toSender.toUid);
            assertEquals(mine.cid, toSender.replyCid);
        }

        // 通知: the system notices, newest first
        tabs.getTabAt(1).select();
        // list() waits until NotifyFragment has a view, since selecting the tab alone does not lay
        // the page out at once.
        RecyclerView notices = list(screen, NotifyFragment.class);
        AppHost.waitUntil(() -> notices.getAdapter().getItemCount() == 3, 10000, 50);
        // rows scrolls through every adapter position, so it also reads rows that start off
        // screen, unlike texts, which reads only laid-out children.
        assertEquals(Arrays.asList("系统将于今晚维护一小时。", "签到功能上线，每日签到可得积分。", "欢迎使用本应用，祝您用餐愉快。"),
                rows(notices, R.id.tv_content_message));
        assertEquals(Arrays.asList("系统通知", "系统通知", "系统通知"), rows(notices, R.id.tv_name_message));
    }

    @Test
    public void repliesLoadMoreAtTheEndAndPullToRefreshShowsTheNewest() {
        MainActivity main = meTabLoggedIn();
        // Fifteen replies are posted as user 2 to comment 1, so they are newer than the seeded
        // reply and fill page 1 on their own.
        for (int i = 1; i <= 15; i++) {
            replyAsUser2("1", "第" + i + "条回复");
        }
        main.findViewById(R.id.message_usercenter_main).performClick();
        MessageActivity screen = AppHost.next(main, MessageActivity.class);
        RecyclerView replies = list(screen, MessageFragment.class);
        AppHost.waitUntil(() -> !texts(replies, R.id.tv_content_message).isEmpty(), 10000, 50);
        assertTrue(texts(replies, R.id.tv_content_message).get(0).startsWith("第"));

        // page 1 holds the 15 new ones; scrolling to its end loads page 2 with the seeded reply
        // (a first try that fails offers a retry)
        AppHost.waitUntil(() -> replies.getAdapter().getItemCount() >= 15, 10000, 50);
        AppHost.failing("User/mymessages", true);
        replies.scrollToPosition(14);
        // The scroll is repeated inside the wait because load-more fires only once the last item
        // is bound, and the error footer appears only after the failed request returns.
        AppHost.waitUntil(() -> {
            replies.scrollToPosition(replies.getAdapter().getItemCount() - 1);
            return shows(replies, "加载失败，点击重试");
        }, 10000, 50);
        AppHost.failing("User/mymessages", false);
        tapText(replies, "加载失败，点击重试");
        // getData excludes the footer, so 16 is exactly the 15 new replies plus the one seeded
        // reply from page 2.
        AppHost.waitUntil(() -> ((BaseQuickAdapter<?, ?>) replies.getAdapter()).getData().size() == 16, 10000, 50);
        List<String> shown = rows(replies, R.id.tv_content_message);
        assertEquals(16, shown.size());
        assertEquals("同意，牛油锅最香", shown.get(15));

        // a new reply arrives; pulling the list down reloads page 1 (after the 2 s delay)
        replyAsUser2("1", "刚刚的新回复");
        replies.scrollToPosition(0);
        // A pull starts a refresh only when the list cannot scroll further up, so the test waits
        // until it is at the top.
        AppHost.waitUntil(() -> !replies.canScrollVertically(-1), 5000, 50);
        pull(screen.findViewById(R.id.swipe_layout));
        AppHost.waitUntil(() -> texts(replies, R.id.tv_content_message).indexOf("刚刚的新回复") == 0, 10000, 50);
        // The row after the newest reply is one of the earlier fifteen, which shows that page 1
        // was reloaded in place rather than appended to.
        assertTrue(texts(replies, R.id.tv_content_message).get(1).startsWith("第"));
    }

    @Test
    public void theTitleOfAReplyOpensTheItemByItsType() {
        MainActivity main = meTabLoggedIn();
        // my comments on the album and the topic (the article and the video have one each)
        comment("1", "1005", "2", null, "炭火真香");
        // The arguments are uid, nid, type, parent cid and content; a null cid makes these
        // top-level comments by user 1.
        comment("1", "1007", "1", null, "收藏了这条街");
        Store st = StubServer.state();
        List<String> mine = new ArrayList<>();
        synchronized (st) {
            for (Store.Comment c : st.comments.values()) {
                // Only top-level comments by user 1 are kept: the two just added plus the
                // article's and the video's, four in all.
                if ("1".equals(c.uid) && c.parentCid == null) {
                    mine.add(c.cid);
                }
            }
        }
        for (String cid : mine) {
            replyAsUser2(cid, "回复" + cid);
        }
        // messages that are not replies to a comment ("3") show the item's title instead
        synchronized (st) {
            // Every message, the seeded one included, gets action "1", so each row shows the
            // item's title instead of the quoted comment.
            for (Store.Message m : st.messages) {
                m.action = "1";
            }
        }
        main.findViewById(R.id.message_usercenter_main).performClick();
        MessageActivity screen = AppHost.next(main, MessageActivity.class);
        RecyclerView replies = list(screen, MessageFragment.class);
        // Five rows: one reply to each of the four comments plus the seeded reply.
        AppHost.waitUntil(() -> replies.getAdapter().getItemCount() == 5, 10000, 50);

        Intent article = tapTitle(screen, replies, "原文：冬日火锅指南：牛油锅还是清汤锅");
        assertEquals(NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("1001", ((NewsBean) article.getSerializableExtra("newbean")).getNid());

        Intent video = tapTitle(screen, replies, "原文：视频：三分钟学会手打牛肉丸");
        assertEquals(NewsVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("1006", ((NewsBean) video.getSerializableExtra("newbean")).getNid());

        Intent album = tapTitle(screen, replies, "原文：烧烤摊图集：炭火上的夜宵");
        assertEquals(NewsAlbum_Activity.class.getName(), album.getComponent().getClassName());
        // The album intent is built into a real activity to check that it loads its own data: the
        // picture counter and the comment count.
        NewsAlbum_Activity albumScreen = org.robolectric.Robolectric.buildActivity(NewsAlbum_Activity.class, album).setup().get();
        AppHost.waitUntil(() -> shows(albumScreen, "1/4") && shows(albumScreen, "3跟帖"), 10000, 50);

        // a topic (rtype "4") opens the topic screen with its columns' news
        Intent topic = tapTitle(screen, replies, "原文：专题：老城区美食漫游");
        assertEquals(ZhuantiActivity.class.getName(), topic.getComponent().getClassName());
        ZhuantiActivity topicScreen = org.robolectric.Robolectric.buildActivity(ZhuantiActivity.class, topic).setup().get();
        // The topic screen is built from its intent and must fetch and show a column's news title.
        AppHost.waitUntil(() -> shows(topicScreen, "必吃榜第1站：早茶与烧烤"), 10000, 50);
    }

    @Test
    public void noticesLoadPageByPageRetryAFailedPageAndPullShowsTheNewest() {
        MainActivity main = meTabLoggedIn();
        // Fifteen notices are added straight to the Store; together with the three seeded ones
        // that makes 18, so page 2 holds only the seeded three.
        for (int i = 1; i <= 15; i++) {
            notice("通知" + i);
        }
        main.findViewById(R.id.message_usercenter_main).performClick();
        MessageActivity screen = AppHost.next(main, MessageActivity.class);
        ((TabLayout) screen.findViewById(R.id.tablayout_id)).getTabAt(1).select();
        RecyclerView notices = list(screen, NotifyFragment.class);
        // dataCount reads the adapter's data, not its views, so rows scrolled off screen are
        // counted too.
        AppHost.waitUntil(() -> dataCount(notices) == 15, 10000, 50);

        // page 2 (the 3 seeded notices) fails once; the footer's retry loads it, and no more after it
        AppHost.failing("User/systemnotice", true);
        // The scroll is repeated inside the wait for the same reason as on the reply page: the
        // footer shows only after the failed page-2 request returns.
        AppHost.waitUntil(() -> {
            notices.scrollToPosition(notices.getAdapter().getItemCount() - 1);
            return shows(notices, "加载失败，点击重试");
        }, 10000, 50);
        AppHost.failing("User/systemnotice", false);
        tapText(notices, "加载失败，点击重试");
        AppHost.waitUntil(() -> dataCount(notices) == 18, 10000, 50);
        // After the short page 2, scrolling to the end and waiting a second must not add rows, so
        // no page 3 is asked for.
        scrollToEnd(notices);
        idle(1000);
        assertEquals(18, dataCount(notices));
        // Notices come newest first, so the earliest seeded notice is the last of the 18.
        assertEquals("欢迎使用本应用，祝您用餐愉快。", rows(notices, R.id.tv_content_message).get(17));

        // a new notice; pulling the list down shows it first
        notice("新的通知");
        notices.scrollToPosition(0);
        AppHost.waitUntil(() -> !notices.canScrollVertically(-1), 5000, 50);
        // Here the pull goes to the list's parent, the layout that takes the refresh gesture on
        // this page.
        pull((View) notices.getParent());
        AppHost.waitUntil(() -> texts(notices, R.id.tv_content_message).indexOf("新的通知") == 0, 10000, 50);
        // The refresh keeps only page 1: 15 of the now 19 notices, with the new one first,
        // replacing the 18 shown before.
        assertEquals(15, dataCount(notices));
    }

    // ------------------------------------------------------------------ host helpers

    private static void notice(String content) {
        // Each notice is a two-element array of content and a fixed time string; order in the list
        // is left to the server.
        Store st = StubServer.state();
        synchronized (st) {
            st.notices.add(new String[]{content, "2026-01-01 08:00"});
        }
    }

    /** Another user (uid 2) answers the comment cid through the app's comment request. */
    private static void replyAsUser2(String cid, String content) {
        Store st = StubServer.state();
        String nid;
        synchronized (st) {
            // The request needs the item id as well as the parent cid, so the nid is read from the
            // answered comment under the Store's lock; an unknown cid throws here.
            nid = st.comments.get(cid).nid;
        }
        comment("2", nid, "1", cid, content);
    }

    /**
     * Builds the same parameter map the app sends, signs it with ParamUtils.getRequestParam, and
     * blocks on the first emission of the Rx call; the title field simply carries the nid, and cid
     * is added only for answers.
     */
    private static void comment(String uid, String nid, String type, String cid, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("nid", nid);
        map.put("type", type);
        map.put("title", nid);
        map.put("content", content);
        map.put("siteid", "1");
        if (cid != null) {
            map.put("cid", cid);
        }
        assertEquals("200", Factory.provideHttpService().newsComment(ParamUtils.getRequestParam(map)).toBlocking().first().code);
    }

    /** The list of the pager's page (the pager makes both pages once it is laid out). */
    private static RecyclerView list(MessageActivity screen, Class<? extends Fragment> page) {
        // A one-element array lets the lambda hand back the fragment it finds, since it can only
        // capture effectively final locals.
        Fragment[] found = new Fragment[1];
        AppHost.waitUntil(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // The pager can create a fragment before its view exists, so only fragments with a
                // view count as found.
                if (page.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        }, 5000, 50);
        // Both pages use the same list id, so the fragment class alone decides which list is
        // returned.
        return found[0].getView().findViewById(R.id.recycler_message);
    }

    private static Intent tapTitle(MessageActivity screen, RecyclerView rv, String title) {
        for (int pos = 0; pos < rv.getAdapter().getItemCount(); pos++) {
            rv.scrollToPosition(pos);
            // The looper runs 50 ms after each scroll so that the row at pos is bound before its
            // children are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView t = rv.getChildAt(i).findViewById(R.id.tv_title);
                // isShown skips rows whose title view is hidden, so only title rows can match.
                if (t.isShown() && title.contentEquals(t.getText())) {
                    t.performClick();
                    return shadowOf(screen).getNextStartedActivity();
                }
            }
        }
        // Reached only when no adapter position showed a visible title equal to the wanted text.
        throw new AssertionError("no row " + title);
    }
}
