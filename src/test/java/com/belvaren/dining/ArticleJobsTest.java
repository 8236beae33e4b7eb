/*
 * Robolectric tests drive the article detail screens, the two comment screens and the report
 * screen against a stub server whose Store records views, favorites, comments, votes and reports.
 * Each test starts the app at the main activity and often logs in a demo user. It then opens an
 * article by its list-row title or builds a screen straight from an Intent, acts on the views, and
 * reads the Store to check what reached the server. Every read or change of the Store in this
 * class happens inside a block synchronized on it. The helpers at the end build the Intents the
 * screens receive and find rows and text views in the view tree by their visible text.
 */
package com.belvaren.dining;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belvaren.dining.model.news.CommBean;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.ReportActivity;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.activity.CommentActivity;
import com.belvaren.dining.module.news.activity.CommentNewActivity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsDetialActivityNew;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.SPUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 5 and 6 of issue 7: an article, its comments and reporting it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * Title of the article with nid 1001 in the stub data; the tests open it by this row title,
     * and the checks on "1001", its page URL and its three seeded comments rely on that pairing.
     */
    private static final String HOTPOT = "冬日火锅指南：牛油锅还是清汤锅";

    @Test
    public void articleFromListRowLoadsCountsViewAndActs() {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        // Text size 22 is stored before the article opens; with it the detail screen gives the
        // WebView a text zoom of 115, as asserted below.
        SPUtil.getInstance().setTextSize(22);
        final NewsDetialActivityNew d = open(main, HOTPOT, NewsDetialActivityNew.class);
        // Waiting for the count to read "3跟帖" makes the later taps happen after the detail has
        // loaded; three comments are seeded for nid 1001, so the reply below brings the Store's
        // count for it to 4.
        AppHost.waitUntil(() -> "3跟帖".equals(text(d, R.id.img_num_tool_bar)), 10000, 50);
        WebView web = d.findViewById(R.id.webview_id);
        assertEquals(StubServer.host() + "/jhxt/news/1001.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(115, web.getSettings().getTextZoom());
        Store st = StubServer.state();
        // The view record arrives asynchronously, so the Store is polled until it holds one; the
        // newest entry must carry uid "1", the same uid the older screen puts in its page URL
        // after loginDemo.
        AppHost.waitUntil(() -> { synchronized (st) { return !st.views.isEmpty(); } }, 10000, 50);
        synchronized (st) {
            assertEquals("1", st.views.get(st.views.size() - 1).uid);
            assertEquals("1001", st.views.get(st.views.size() - 1).nid);
        }

        // favourite on, then off again
        expectToast(() -> click(d.findViewById(R.id.rl_newdetail_collection)), "收藏成功");
        synchronized (st) {
            assertEquals("1001", st.favorites.get(0).typeid);
        }
        // Opening the article a second time checks that the favourite state is read back: the icon
        // must show collection_selected, not collection, before it is toggled off again.
        final NewsDetialActivityNew again = open(main, HOTPOT, NewsDetialActivityNew.class);
        AppHost.waitUntil(() -> shows(again.findViewById(R.id.xf_newshtmldetail_iv_collection), R.drawable.collection_selected), 10000, 50);
        assertFalse(shows(again.findViewById(R.id.xf_newshtmldetail_iv_collection), R.drawable.collection));
        // Toggling off empties the Store's favorites and switches the icon back to the plain
        // drawable; the assertion right after does not wait.
        expectToast(() -> click(again.findViewById(R.id.rl_newdetail_collection)), "收藏取消");
        assertTrue(shows(again.findViewById(R.id.xf_newshtmldetail_iv_collection), R.drawable.collection));
        synchronized (st) {
            assertTrue(st.favorites.isEmpty());
        }

        // comment through the reply dialog: the count rises
        click(d.findViewById(R.id.et_pinglun_id));
        expectToast(() -> send("火锅配冰粉"), "评论成功");
        assertEquals("4跟帖", text(d, R.id.img_num_tool_bar));
        synchronized (st) {
            assertEquals(4, st.comments.values().stream().filter(c -> c.nid.equals("1001")).count());
        }

        // share, report and comments open their screens
        click(d.findViewById(R.id.newdetail_share));
        // The share tap starts a chooser; the Intent in its EXTRA_INTENT carries share text that
        // ends with the public view link for nid 1001.
        Intent share = shadowOf(d).getNextStartedActivity();
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("/jhxt/index.php?s=/Public/newsview/nid/1001"));
        // The report screen receives the article nid as the "nid" extra.
        click(d.findViewById(R.id.report_id));
        assertEquals("1001", shadowOf(d).getNextStartedActivity().getStringExtra("nid"));
        // The count in the toolbar also opens the comment list, which must show the comment just
        // posted.
        click(d.findViewById(R.id.img_num_tool_bar));
        CommentNewActivity comments = AppHost.next(d, CommentNewActivity.class);
        AppHost.waitUntil(() -> shows(comments, "火锅配冰粉"), 10000, 50);
    }

    /**
     * No login happens before the first part: the comment field and the favourite both start
     * LoginActivity, yet praise and dislike go through for the guest. A praise must be cancelled
     * before a dislike is accepted, a second praise tap cancels it, and once disliked both buttons
     * refuse.
     */
    @Test
    public void praiseToggles_dislikeIsOnce_loggedOutGoesToLogin_comflagZeroRefuses() {
        MainActivity main = AppHost.startToMain();
        final NewsDetialActivityNew d = open(main, HOTPOT, NewsDetialActivityNew.class);
        AppHost.waitUntil(() -> "3跟帖".equals(text(d, R.id.img_num_tool_bar)), 10000, 50);
        click(d.findViewById(R.id.et_pinglun_id));
        assertEquals("LoginActivity", started(d));
        click(d.findViewById(R.id.rl_newdetail_collection));
        assertEquals("LoginActivity", started(d));

        expectToast(() -> click(d.findViewById(R.id.img_zan_id)), "点赞成功");
        expectToast(() -> click(d.findViewById(R.id.img_cai_id)), "您已经赞过了，请取消！");
        expectToast(() -> click(d.findViewById(R.id.img_zan_id)), "取消点赞");
        click(d.findViewById(R.id.img_cai_id));
        AppHost.waitUntil(() -> shows(d.findViewById(R.id.img_cai_id), R.drawable.cai_select), 10000, 50);
        Store st = StubServer.state();
        synchronized (st) {
            // Praise, cancel, then dislike leave a single vote of "-1" in the Store; the cancelled
            // praise leaves no entry.
            assertEquals(Arrays.asList("-1"), new ArrayList<>(st.votes.values()));
        }
        expectToast(() -> click(d.findViewById(R.id.img_cai_id)), "您已经踩过了!");
        expectToast(() -> click(d.findViewById(R.id.img_zan_id)), "您已经踩过了!");

        AppHost.loginDemo();
        // The article with nid 1008 has comments turned off; waiting for its view record makes the
        // tap below happen after its detail has loaded, and no reply dialog may open.
        final NewsDetialActivityNew closed = open(main, "本店评论已关闭：外卖平台新规解读", NewsDetialActivityNew.class);
        AppHost.waitUntil(() -> {
            synchronized (st) {
                return st.views.stream().anyMatch(v -> v.nid.equals("1008"));
            }
        }, 10000, 50);
        expectToast(() -> click(closed.findViewById(R.id.et_pinglun_id)), "该条新闻不可评论");
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * The older detail screen, reached from the first banner page and again from an Intent shaped
     * like the one collections, history and messages send.
     */
    @Test
    public void olderArticleFromBannerAndFromCollectionsLoadsPageRelatedAndPraise() {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        // banner() returns an empty ViewPager while no Banner is shown, so this wait keeps polling
        // until the banner has pages.
        AppHost.waitUntil(() -> banner(main).getChildCount() > 0, 20000, 50);
        idle(1500);
        click(banner(main).getChildAt(0));
        final NewsDetailActivity d = AppHost.next(main, NewsDetailActivity.class);
        // The related-articles text "相关" appearing is the sign that the screen has loaded.
        AppHost.waitUntil(() -> shows(d, "相关"), 10000, 50);
        // The nid is read from the NewsBean extra the banner tap put in the Intent; the page URL
        // for it is the nid's html file followed by a query string.
        String nid = ((NewsBean) d.getIntent().getSerializableExtra("newbean")).getNid();
        assertTrue(shadowOf((WebView) find(d.getWindow().getDecorView(), R.id.webview_id))
                .getLastLoadedUrl().startsWith(StubServer.host() + "/jhxt/news/" + nid + ".html?"));
        expectToast(() -> click(find(d.getWindow().getDecorView(), R.id.img_zan_id)), "点赞成功");
        // A row in the related list titled like the hot-pot article opens the newer detail screen.
        click(rowOf(d, HOTPOT));
        assertEquals("NewsDetialActivityNew", started(d));

        // collections, history and messages pass only nid and images: the page comes from the detail
        NewsBean nb = new NewsBean();
        nb.setNid("1001");
        nb.setTid("1");
        nb.setImgs(new ArrayList<String>());
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        in.putExtra("from", "collection");
        in.putExtra("newbean", nb);
        // flagged as a writer's article but without writer info: no author bar to tap
        Store st = StubServer.state();
        synchronized (st) {
            // Marking the stored article as a writer's piece while it has no writer fields must
            // not produce an author bar, which the null ll_root_id checks.
            st.news.get("1001").wemedia = "1";
        }
        final NewsDetailActivity c = Robolectric.buildActivity(NewsDetailActivity.class, in).setup().get();
        AppHost.waitUntil(() -> shows(c, "相关"), 10000, 50);
        assertNull(find(c, R.id.ll_root_id));
        assertTrue(shadowOf((WebView) find(c.getWindow().getDecorView(), R.id.webview_id))
                .getLastLoadedUrl().startsWith(StubServer.host() + "/jhxt/news/1001.html?uid=1&nid=1001"));
        assertEquals("3跟帖", text(c, R.id.img_num_tool_bar));
    }

    /**
     * Submitting without a reason is refused. The reason boxes act as a single choice, so checking
     * option 10 clears option 3. The report is stored as kind "news", target nid, option "10" and
     * the typed text, and the screen then finishes.
     */
    @Test
    public void reportNeedsAReasonThenPostsAndCloses() {
        MainActivity main = AppHost.startToMain();
        final NewsDetialActivityNew d = open(main, HOTPOT, NewsDetialActivityNew.class);
        click(d.findViewById(R.id.report_id));
        final ReportActivity r = AppHost.next(d, ReportActivity.class);
        assertEquals("举报", text(r, R.id.title_toolbar));
        expectToast(() -> click(r.findViewById(R.id.btn_report_activity)), "请选择举报类型");
        ((CheckBox) r.findViewById(R.id.check_3_report)).setChecked(true);
        ((CheckBox) r.findViewById(R.id.check_10_report)).setChecked(true);
        assertFalse(((CheckBox) r.findViewById(R.id.check_3_report)).isChecked());
        ((EditText) r.findViewById(R.id.et_report_activity)).setText("标题与内容不符");
        expectToast(() -> click(r.findViewById(R.id.btn_report_activity)), "举报成功，我们会尽快处理");
        assertTrue(r.isFinishing());
        Store st = StubServer.state();
        synchronized (st) {
            Store.Report rep = st.reports.get(0);
            assertEquals(Arrays.asList("news", "1001", "10", "标题与内容不符"),
                    Arrays.asList(rep.kind, rep.target, rep.option, rep.content));
        }
    }

    /**
     * On the newer comment list each reply is a flat row: the reply text, "/回复/", the parent's
     * author and the parent's text.
     */
    @Test
    public void commentListShowsRepliesRepliesToCommentAndReplyRefreshesAndPraisesOnce() {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        final CommentNewActivity c = comments(main);
        assertTrue(shows(c, "同意，牛油锅最香 /回复/ 食客小明 : 牛油锅底最香，配毛肚绝了"));
        assertTrue(shows(c, "感谢关注，欢迎来店里尝尝"));
        Store st = StubServer.state();

        // reply to a comment: the list reloads with it
        click(find(rowWith(c, "牛油锅底最香，配毛肚绝了"), R.id.tv_reply_comm));
        // The reply dialog's hint names the author of the comment being answered.
        assertEquals("回复 食客小明", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_reply)).getHint().toString());
        expectToast(() -> send("毛肚要七上八下"), "评论成功");
        ExpandableListView list = c.findViewById(R.id.expand_common);
        // The list reloads to 4 rows, the 3 seeded plus the new one; selecting row 3 scrolls it on
        // screen, which textView needs because it only matches shown views.
        AppHost.waitUntil(() -> list.getCount() == 4, 10000, 50);
        list.setSelection(3);
        AppHost.waitUntil(() -> shows(c, "毛肚要七上八下 /回复/ 食客小明 : 牛油锅底最香，配毛肚绝了"), 10000, 50);

        // reply to a reply
        View reply = rowWith(c, "同意，牛油锅最香 /回复/ 食客小明 : 牛油锅底最香，配毛肚绝了");
        // rowWith returns a direct child of the list, so the adapter position is the first visible
        // position plus that child's index.
        int pos = list.getFirstVisiblePosition() + list.indexOfChild(reply);
        list.performItemClick(reply, pos, list.getItemIdAtPosition(pos));
        expectToast(() -> send("一起去"), "评论成功");
        synchronized (st) {
            // A reply to a reply is stored under parent comment "3", its text prefixed with "回复"
            // and the name of the author it answers.
            assertTrue(st.comments.values().stream().anyMatch(m -> "3".equals(m.parentCid) && m.content.equals("回复 路人甲 :一起去")));
        }

        // praise on a comment, once
        list.setSelection(0);
        AppHost.waitUntil(() -> shows(c, "感谢关注，欢迎来店里尝尝"), 10000, 50);
        View row = rowWith(c, "感谢关注，欢迎来店里尝尝");
        click(find(row, R.id.ll_dianzan));
        AppHost.waitUntil(() -> "1".equals(((TextView) find(rowWith(c, "感谢关注，欢迎来店里尝尝"), R.id.tv_dianzan_comm)).getText().toString()), 10000, 50);
        synchronized (st) {
            // Comment "2" is the writer's one whose row was liked; its likes hold "u:1" for the
            // demo user.
            assertTrue(st.comments.get("2").likes.contains("u:1"));
        }
        expectToast(() -> click(find(rowWith(c, "感谢关注，欢迎来店里尝尝"), R.id.ll_dianzan)), "您已点赞");

        // another reader comments meanwhile: pulling down shows it
        synchronized (st) {
            // Seeding straight into the Store stands for another reader commenting; the list shows
            // it only after the pull to refresh.
            Store.Seed.comment(st, "1001", "1", "2", "清汤锅也不错", null, st.now());
        }
        pull(c.findViewById(R.id.swipe_layout));
        // Six rows: 4 after the first reply, 5 after the reply to a reply, 6 with the seeded
        // comment.
        AppHost.waitUntil(() -> shows(c, "清汤锅也不错") && list.getCount() == 6, 10000, 50);
        list.setSelection(5);
        AppHost.waitUntil(() -> shows(c, "回复 路人甲 :一起去 /回复/ 路人甲 : 同意，牛油锅最香"), 10000, 50);
    }

    /**
     * As a guest, the reply button, a tap on a reply row and the like button each show the login
     * prompt and start LoginActivity, and no reply dialog opens.
     */
    @Test
    public void commentListLoggedOutGoesToLogin() {
        MainActivity main = AppHost.startToMain();
        final CommentNewActivity c = comments(main);
        expectToast(() -> click(find(rowWith(c, "牛油锅底最香，配毛肚绝了"), R.id.tv_reply_comm)), "请先登录");
        assertEquals("LoginActivity", started(c));
        View reply = rowWith(c, "同意，牛油锅最香 /回复/ 食客小明 : 牛油锅底最香，配毛肚绝了");
        ExpandableListView list = c.findViewById(R.id.expand_common);
        int pos = list.getFirstVisiblePosition() + list.indexOfChild(reply);
        expectToast(() -> list.performItemClick(reply, pos, list.getItemIdAtPosition(pos)), "请先登录");
        assertEquals("LoginActivity", started(c));
        expectToast(() -> click(find(rowWith(c, "感谢关注，欢迎来店里尝尝"), R.id.ll_dianzan)), "请先登录");
        assertEquals("LoginActivity", started(c));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void commentActivityRowMenuCopiesReportsUserAndLinksUserAndLevel() {
        AppHost.startToMain();
        AppHost.loginDemo();
        Store st = StubServer.state();
        synchronized (st) {
            // The seeded comment is a reply under comment "2", the writer's, so it must show in
            // that row's nested list only.
            Store.Seed.comment(st, "1001", "1", "2", "下次一定去", st.comments.get("2"), st.now());
        }
        // built with the extras PageCtrl.startCommActivity gives the comment screens
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        in.putExtra("nid", "1001");
        in.putExtra("newsid", "1001");
        in.putExtra("newstype", "NEWS");
        in.putExtra("type", "1");
        final CommentActivity c = Robolectric.buildActivity(CommentActivity.class, in).setup().get();
        AppHost.waitUntil(() -> shows(c, "牛油锅底最香，配毛肚绝了"), 10000, 50);
        // each comment shows its own replies
        assertEquals(Arrays.asList("下次一定去"), replies(rowWith(c, "感谢关注，欢迎来店里尝尝")));
        assertEquals(Arrays.asList("同意，牛油锅最香"), replies(rowWith(c, "牛油锅底最香，配毛肚绝了")));

        // A long press on a comment's text opens a popup with copy and report; copy puts exactly
        // the comment text on the clipboard.
        find(rowWith(c, "牛油锅底最香，配毛肚绝了"), R.id.tv_content_comm).performLongClick();
        expectToast(() -> click(popup().findViewById(R.id.tv_copy)), "已复制");
        ClipboardManager clip = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("牛油锅底最香，配毛肚绝了", clip.getText().toString());

        find(rowWith(c, "牛油锅底最香，配毛肚绝了"), R.id.tv_content_comm).performLongClick();
        click(popup().findViewById(R.id.tv_report));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(shows(picker.getWindow().getDecorView(), "举报理由"));
        // Picking "其他" in the reason dialog files a report of kind "user" against uid "1", the
        // comment's author, with option "3".
        click(textView(picker.getWindow().getDecorView(), "其他"));
        expectToast(() -> click(textView(picker.getWindow().getDecorView(), "确定")), "举报成功");
        synchronized (st) {
            Store.Report rep = st.reports.get(0);
            assertEquals(Arrays.asList("user", "1", "3"), Arrays.asList(rep.kind, rep.target, rep.option));
        }

        click(find(rowWith(c, "感谢关注，欢迎来店里尝尝"), R.id.ll_user));
        Intent writer = shadowOf(c).getNextStartedActivity();
        // The package is stripped from the class name so only the simple name is compared; the
        // writer's row opens SubscribeDetailActivity with focusUid "501", while a reader's row
        // opens PersonPageActivity with uid.
        assertEquals(Arrays.asList("SubscribeDetailActivity", "501"), Arrays.asList(
                writer.getComponent().getShortClassName().replaceAll(".*\\.", ""), writer.getStringExtra("focusUid")));
        click(find(rowWith(c, "牛油锅底最香，配毛肚绝了"), R.id.ll_user));
        Intent person = shadowOf(c).getNextStartedActivity();
        assertEquals(Arrays.asList("PersonPageActivity", "1"), Arrays.asList(
                person.getComponent().getShortClassName().replaceAll(".*\\.", ""), person.getStringExtra("uid")));
        click(find(rowWith(c, "牛油锅底最香，配毛肚绝了"), R.id.tv_lv_comm));
        Intent level = shadowOf(c).getNextStartedActivity();
        assertEquals(Arrays.asList("LevelActivity", "1"), Arrays.asList(
                level.getComponent().getShortClassName().replaceAll(".*\\.", ""), level.getStringExtra("uid")));

        // a new comment pulled in on top: no VIP badge on it, the writer's keeps it, one divider
        synchronized (st) {
            Store.Seed.comment(st, "1001", "1", "2", "清汤锅也不错", null, st.now());
        }
        pull(c.findViewById(R.id.swipe_layout));
        AppHost.waitUntil(() -> shows(c, "清汤锅也不错"), 10000, 50);
        assertNull(find(rowWith(c, "清汤锅也不错"), R.id.vip));
        assertTrue(find(rowWith(c, "感谢关注，欢迎来店里尝尝"), R.id.vip) != null);
        assertEquals(1, ((RecyclerView) rowWith(c, "感谢关注，欢迎来店里尝尝").findViewById(R.id.recycler_item_comm)).getItemDecorationCount());

        // a like that fails changes nothing; a guest's like goes to login
        AppHost.failing("Praise/praiseOnComment", true);
        click(find(rowWith(c, "清汤锅也不错"), R.id.ll_dianzan));
        idle(1000);
        assertEquals("0", text(rowWith(c, "清汤锅也不错"), R.id.tv_dianzan_comm));
        SPUtil.getInstance().setUser(null);
        click(find(rowWith(c, "清汤锅也不错"), R.id.ll_dianzan));
        assertEquals("LoginActivity", started(c));
    }

    /**
     * Fifteen comments are seeded with times now minus i, so "第0条" is the newest and comes first.
     */
    @Test
    public void commentActivityGuestGoesToLogin_replyAfterMorePagesReloadsPageOne_failedLoadsKeepTheList() {
        AppHost.startToMain();
        Store st = StubServer.state();
        synchronized (st) {
            for (int i = 0; i < 15; i++) {
                Store.Seed.comment(st, "1001", "1", "2", "第" + i + "条", null, st.now() - i);
            }
        }
        // A guest's tap on reply starts LoginActivity and opens no dialog.
        final CommentActivity guest = commentActivity();
        click(find(rowWith(guest, "第0条"), R.id.tv_reply_comm));
        assertEquals("LoginActivity", started(guest));
        assertNull(ShadowDialog.getLatestDialog());

        // a reply after the second page reloads the first
        AppHost.loginDemo();
        final CommentActivity c = commentActivity();
        final RecyclerView rv = c.findViewById(R.id.ptrlistview_activity_collection);
        // The first page holds 15 rows; scrolling to the end loads a second page and brings the
        // total to 17.
        assertEquals(15, dataCount(rv));
        scrollToEnd(rv);
        AppHost.waitUntil(() -> dataCount(rv) == 17, 10000, 50);
        rv.scrollToPosition(0);
        idle();
        click(find(rowWith(c, "第0条"), R.id.tv_reply_comm));
        send("同感");
        // A reply sent after two pages reloads only page one, so the count drops back to 15 with
        // "第0条" still shown.
        AppHost.waitUntil(() -> dataCount(rv) == 15 && shows(c, "第0条"), 10000, 50);

        // failed loads keep the list; a failed further page is asked again on retry
        AppHost.failing("Comment/getCommentList", true);
        pull(c.findViewById(R.id.swipe_layout));
        // The looper is advanced 2.5 seconds so the failed refresh can finish; the 15 rows must
        // survive it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        idle(1000);
        assertEquals(15, dataCount(rv));
        scrollToEnd(rv);
        // A failed next page leaves a "加载失败，点击重试" footer; tapping it after the failure is cleared
        // asks for that page again and the count returns to 17.
        AppHost.waitUntil(() -> shows(c, "加载失败，点击重试"), 10000, 50);
        AppHost.failing("Comment/getCommentList", false);
        click(find(c.getWindow().getDecorView(), "加载失败，点击重试"));
        AppHost.waitUntil(() -> dataCount(rv) == 17, 10000, 50);

        // comments closed meanwhile: a reply shows the server's word
        synchronized (st) {
            // Comments turned off after the screen loaded: the reply is refused with the text
            // "该内容不可评论" shown in a toast.
            st.news.get("1001").comflag = "0";
        }
        rv.scrollToPosition(0);
        idle();
        click(find(rowWith(c, "第0条"), R.id.tv_reply_comm));
        expectToast(() -> send("同感"), "该内容不可评论");
    }

    /**
     * While newsinfo fails, neither detail screen gets its detail, and taps on count, comments,
     * praise and dislike start nothing. After both load, turning comments off refuses replies from
     * both detail screens and from the comment list, and removing the article makes the favourite
     * tap show "内容不存在".
     */
    @Test
    public void articleTapsWithoutItsDetailDoNothing_refusedCommentAndFavouriteShowTheServersWord() {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        Store st = StubServer.state();
        AppHost.failing("News/newsinfo", true);
        final NewsDetialActivityNew d = open(main, HOTPOT, NewsDetialActivityNew.class);
        final NewsDetailActivity o = Robolectric.buildActivity(NewsDetailActivity.class, olderArticle()).setup().get();
        idle(1000);
        for (int id : new int[]{R.id.img_num_tool_bar, R.id.newdetail_comments, R.id.img_zan_id, R.id.img_cai_id}) {
            click(d.findViewById(id));
        }
        click(o.findViewById(R.id.img_num_tool_bar));
        click(o.findViewById(R.id.newdetail_comments));
        // Nothing queued as a started activity shows that none of the taps above opened a screen.
        assertNull(shadowOf(d).getNextStartedActivity());
        assertNull(shadowOf(o).getNextStartedActivity());

        // comments closed, then the article gone, after both screens loaded
        AppHost.failing("News/newsinfo", false);
        final NewsDetialActivityNew n = open(main, HOTPOT, NewsDetialActivityNew.class);
        final NewsDetailActivity p = Robolectric.buildActivity(NewsDetailActivity.class, olderArticle()).setup().get();
        AppHost.waitUntil(() -> "3跟帖".equals(text(n, R.id.img_num_tool_bar)) && "3跟帖".equals(text(p, R.id.img_num_tool_bar)), 10000, 50);
        synchronized (st) {
            st.news.get("1001").comflag = "0";
        }
        click(n.findViewById(R.id.et_pinglun_id));
        expectToast(() -> send("再来一锅"), "该内容不可评论");
        click(p.findViewById(R.id.et_pinglun_id));
        expectToast(() -> send("再来一锅"), "该内容不可评论");
        click(n.findViewById(R.id.newdetail_comments));
        final CommentNewActivity list = AppHost.next(n, CommentNewActivity.class);
        AppHost.waitUntil(() -> shows(list, "牛油锅底最香，配毛肚绝了"), 10000, 50);
        click(find(rowWith(list, "牛油锅底最香，配毛肚绝了"), R.id.tv_reply_comm));
        expectToast(() -> send("同意"), "该内容不可评论");
        synchronized (st) {
            st.news.remove("1001");
        }
        expectToast(() -> click(n.findViewById(R.id.rl_newdetail_collection)), "内容不存在");
        expectToast(() -> click(p.findViewById(R.id.rl_newdetail_collection)), "内容不存在");
    }

    // ------------------------------------------------------------ helpers

    /** CommentActivity on the hot-pot article, with the extras PageCtrl.startCommActivity gives. */
    private static CommentActivity commentActivity() {
        // Waits for "第0条", so callers must have seeded that comment first.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        in.putExtra("nid", "1001");
        in.putExtra("newsid", "1001");
        in.putExtra("newstype", "NEWS");
        in.putExtra("type", "1");
        final CommentActivity c = Robolectric.buildActivity(CommentActivity.class, in).setup().get();
        AppHost.waitUntil(() -> shows(c, "第0条"), 10000, 50);
        return c;
    }

    /** The hot-pot article as collections, history and messages open the older screen. */
    private static Intent olderArticle() {
        // Only nid, tid and an empty image list are passed, so the screen has to fetch the page
        // and counts itself.
        NewsBean nb = new NewsBean();
        nb.setNid("1001");
        nb.setTid("1");
        nb.setImgs(new ArrayList<String>());
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class);
        in.putExtra("from", "collection");
        in.putExtra("newbean", nb);
        return in;
    }

    /** The comment list of the hot-pot article, reached from its comments button. */
    private static CommentNewActivity comments(MainActivity main) {
        // Waiting for "3跟帖" makes the comments button tap happen after the detail has loaded.
        NewsDetialActivityNew d = open(main, HOTPOT, NewsDetialActivityNew.class);
        AppHost.waitUntil(() -> "3跟帖".equals(text(d, R.id.img_num_tool_bar)), 10000, 50);
        click(d.findViewById(R.id.newdetail_comments));
        CommentNewActivity c = AppHost.next(d, CommentNewActivity.class);
        AppHost.waitUntil(() -> shows(c, "牛油锅底最香，配毛肚绝了"), 10000, 50);
        return c;
    }

    /** The replies a CommentActivity row's nested list holds. */
    private static List<String> replies(View row) {
        List<String> out = new ArrayList<>();
        // The nested list's adapter is a BaseQuickAdapter whose data items are
        // CommBean.ChildrenEntity; their content is collected in adapter order.
        for (Object o : ((BaseQuickAdapter<?, ?>) ((RecyclerView) row.findViewById(R.id.recycler_item_comm)).getAdapter()).getData()) {
            out.add(((CommBean.ChildrenEntity) o).getContent());
        }
        return out;
    }

    /** The list row (a direct child of the list) showing the text. */
    private static View rowWith(Activity a, String text) {
        // Walks up from the matched text until its parent is a list or RecyclerView; if no shown
        // view has the text, textView returns null and this line throws, failing the test.
        View v = textView(a.getWindow().getDecorView(), text);
        while (!(v.getParent() instanceof AbsListView || v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static TextView textView(View v, String text) {
        // Depth-first search in child order that returns the first match; only views that are
        // shown can match, so rows scrolled off screen are not found.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView f = textView(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static View popup() {
        // The popup is the latest PopupWindow recorded for the whole application, not for a given
        // activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The banner's pages (a ViewPager inside the Banner). */
    private static ViewPager banner(Activity a) {
        Banner b = (Banner) shown(a.getWindow().getDecorView(), Banner.class);
        // The fallback ViewPager has no children, so waits on the child count keep polling until
        // the real banner appears.
        return b == null ? new ViewPager(a) : (ViewPager) b.getChildAt(0);
    }
}
