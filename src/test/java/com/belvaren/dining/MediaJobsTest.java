/*
 * Exercises the album, video and topic screens under Robolectric, opening them from news-list
 * rows, links, beans passed in intents, or the video list fragment. The stub server's Store acts
 * as the backend; tests edit and inspect it while holding its lock. Each test checks what a screen
 * shows, then its favourite, comment, praise, follow and share actions, and how it answers when
 * the server refuses, fails, or no longer has the content. Helpers fake the network type and its
 * broadcast, register a video file with ShadowMediaPlayer and collect the players the app makes,
 * drag a pull-to-refresh view, count network receivers, and read share text and intent extras.
 */
package com.belvaren.dining;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belvaren.dining.model.news.NewsBean;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvaren.dining.model.video.VideoItemBean;
import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.activity.CommentNewActivity;
import com.belvaren.dining.module.news.activity.NewsAlbum_Activity;
import com.belvaren.dining.module.news.activity.NewsDetailActivity;
import com.belvaren.dining.module.news.activity.NewsDetialActivityNew;
import com.belvaren.dining.module.news.activity.NewsVideoActivity;
import com.belvaren.dining.module.news.activity.NewsZhuanTiActivity;
import com.belvaren.dining.module.news.activity.ZhuantiActivity;
import com.belvaren.dining.module.video.VideoFragment;
import com.belvaren.dining.module.video.view.VideoPlayerView;
import com.belvaren.dining.services.NetWorkChangeReceiver;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.utils.PageCtrl;
import com.belvaren.dining.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 4 of issue 7: albums, videos and topics. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    /**
     * Titles of the seeded list rows for the album (nid 1005), the video (1006) and the topic
     * (1007), as the later checks on viewed ids, favourites and share paths show.
     */
    private static final String ALBUM = "烧烤摊图集：炭火上的夜宵";
    private static final String VIDEO = "视频：三分钟学会手打牛肉丸";
    private static final String TOPIC = "专题：老城区美食漫游";

    @Test
    public void albumFromListRowPagesFavouriteCommentShare() {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        final NewsAlbum_Activity a = open(main, ALBUM, NewsAlbum_Activity.class);
        // The album counts as loaded only when both hold: the counter reads 1/4 and the store has
        // logged a view of 1005.
        AppHost.waitUntil(() -> "1/4".equals(text(a, R.id.img_detial_number_id)) && viewed("1005"), 10000, 50);
        assertEquals(ALBUM, text(a, R.id.img_detail_title_id));
        assertEquals("第1张：" + ALBUM, text(a, R.id.img_detail_content_id));
        assertEquals("1跟帖", text(a, R.id.tv_comment_count));
        ((ViewPager) a.findViewById(R.id.img_detail_test_pager)).setCurrentItem(2);
        assertEquals("3/4", text(a, R.id.img_detial_number_id));
        assertEquals("第3张：" + ALBUM, text(a, R.id.img_detail_content_id));

        Store st = StubServer.state();
        // The first favourite tap stores a record with typeid 1005 and type "2" as the store's
        // first favourite; the second tap on the same button cancels it, so the button toggles.
        expectToast(() -> click(a.findViewById(R.id.rl_newdetail_collection)), "收藏成功");
        synchronized (st) {
            assertEquals(Arrays.asList("1005", "2"), Arrays.asList(st.favorites.get(0).typeid, st.favorites.get(0).type));
        }
        expectToast(() -> click(a.findViewById(R.id.rl_newdetail_collection)), "收藏取消");

        // Logged in, tapping the comment box opens the input that send fills; a successful comment
        // raises the count from 1 to 2.
        click(a.findViewById(R.id.et_pinglun_id));
        expectToast(() -> send("炭火味十足"), "评论成功");
        assertEquals("2跟帖", text(a, R.id.tv_comment_count));
        click(a.findViewById(R.id.newdetail_share));
        // The album's share text ends with the photoview path carrying its id.
        assertTrue(shared(a).endsWith("/jhxt/index.php?s=/Public/photoview/id/1005"));
        click(a.findViewById(R.id.newdetail_comments));
        // The comments screen gets the album id as both nid and newsid, type "2" and newstype
        // ALBUM; both the new comment and a seeded one must be listed.
        CommentNewActivity c = AppHost.next(a, CommentNewActivity.class);
        assertEquals(Arrays.asList("1005", "2", "ALBUM", "1005"), extras(c, "nid", "type", "newstype", "newsid"));
        AppHost.waitUntil(() -> shows(c, "炭火味十足") && shows(c, "图片拍得真好"), 10000, 50);
    }

    @Test
    public void missingAlbumFailsAndCloses_albumWithoutCommentsRefuses_loggedOutFavouriteGoesToLogin() {
        MainActivity main = AppHost.startToMain();
        Store st = StubServer.state();
        // Both store edits happen before any album opens: album 1005 is removed, and news 1010
        // gets comflag "0" for the second album below.
        synchronized (st) {
            st.albums.remove("1005");
            st.news.get("1010").comflag = "0";
        }
        // The toast count taken before opening lets the wait tell a new toast from an earlier one.
        int before = ShadowToast.shownToastCount();
        NewsAlbum_Activity gone = open(main, ALBUM, NewsAlbum_Activity.class);
        AppHost.waitUntil(() -> ShadowToast.shownToastCount() > before, 10000, 50);
        assertEquals("获取图集失败", ShadowToast.getTextOfLatestToast());
        // A failed album load also finishes the screen.
        assertTrue(gone.isFinishing());

        final NewsAlbum_Activity a = open(main, "图集：家常小炒十二道", NewsAlbum_Activity.class);
        AppHost.waitUntil(() -> "1/4".equals(text(a, R.id.img_detial_number_id)) && viewed("1010"), 10000, 50);
        // With comflag "0", tapping the comment box only shows a toast and opens no dialog.
        expectToast(() -> click(a.findViewById(R.id.et_pinglun_id)), "该条图集不可评论");
        assertNull(ShadowDialog.getLatestDialog());
        // Still logged out here, so the favourite tap starts LoginActivity.
        click(a.findViewById(R.id.rl_newdetail_collection));
        assertEquals("LoginActivity", started(a));
    }

    @Test
    public void videoFromListRowPlaysOnWifiStopsOnPauseAndActs() {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        // Wi-Fi is set, and the players list and receiver count are taken, before the video opens,
        // so later checks see only what this screen adds.
        network(ConnectivityManager.TYPE_WIFI);
        List<MediaPlayer> players = media("1006");
        long receivers = netReceivers();
        ActivityController<NewsVideoActivity> vc = openController(main, VIDEO, NewsVideoActivity.class);
        final NewsVideoActivity v = vc.get();
        AppHost.waitUntil(() -> shows(v, VIDEO) && shows(v, "相关") && viewed("1006"), 10000, 50);
        assertEquals("1跟帖", text(v, R.id.img_num_tool_bar));
        // Only the form of the play count is checked: digits followed by its suffix.
        assertTrue(((TextView) find(v, R.id.tv_vnum_id)).getText().toString().matches("\\d+次播放"));

        ViewGroup cover = (ViewGroup) find(v, R.id.rl_toppic_id);
        // On Wi-Fi the cover plays with no prompt: the first player created must reach STARTED and
        // a VideoPlayerView must show inside the cover.
        click(cover);
        AppHost.waitUntil(() -> !players.isEmpty() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED, 10000, 50);
        assertNotNull(shown(cover, VideoPlayerView.class));
        // Pausing the screen removes the player view and ends the player, which ShadowMediaPlayer
        // reports as END; resume brings the screen back for the actions below.
        vc.pause();
        assertNull(shown(cover, VideoPlayerView.class));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        vc.resume();

        // praise once, follow the author and back, favourite, comment, comments, share
        Store st = StubServer.state();
        // One praise is stored as vote "1" under the key for user u:1 and news 1006; after it,
        // both praise and the other vote button only show the already-praised toast.
        click(find(v, R.id.img_zan_id));
        AppHost.waitUntil(() -> ((ImageView) find(v, R.id.img_zan_id)).getDrawable().getConstantState()
                == v.getResources().getDrawable(R.drawable.zan_select).getConstantState(), 10000, 50);
        synchronized (st) {
            assertEquals("1", st.votes.get("u:1|1006"));
        }
        expectToast(() -> click(find(v, R.id.img_zan_id)), "您已经赞过");
        expectToast(() -> click(find(v, R.id.img_cai_id)), "您已经赞过");
        // Following swaps the follow button for the unfollow one and stores follower u:1 following
        // 505; unfollowing swaps the buttons back.
        click(find(v, R.id.img_subscribe_id));
        AppHost.waitUntil(() -> find(v, R.id.img_remove_subscribe_id) != null, 10000, 50);
        synchronized (st) {
            assertTrue(st.follows.stream().anyMatch(f -> f.follower.equals("u:1") && f.focusid.equals("505")));
        }
        click(find(v, R.id.img_remove_subscribe_id));
        AppHost.waitUntil(() -> find(v, R.id.img_subscribe_id) != null, 10000, 50);
        expectToast(() -> click(v.findViewById(R.id.rl_newdetail_collection)), "收藏成功");
        synchronized (st) {
            assertEquals("1006", st.favorites.get(0).typeid);
        }
        click(v.findViewById(R.id.et_pinglun_id));
        expectToast(() -> send("学会了"), "评论成功");
        assertEquals("2跟帖", text(v, R.id.img_num_tool_bar));
        click(v.findViewById(R.id.newdetail_share));
        assertTrue(shared(v).endsWith("/jhxt/index.php?s=/Public/newsview/nid/1006"));
        click(v.findViewById(R.id.newdetail_comments));
        CommentNewActivity c = AppHost.next(v, CommentNewActivity.class);
        // Videos reach the comments screen with type "3" and newstype VIDEO, with the video id as
        // both nid and newsid.
        assertEquals(Arrays.asList("1006", "3", "VIDEO", "1006"), extras(c, "nid", "type", "newstype", "newsid"));
        AppHost.waitUntil(() -> shows(c, "学会了") && shows(c, "看饿了"), 10000, 50);

        // closing the player leaves none of its network receivers registered (the comments
        // screen keeps its own)
        vc.pause().stop().destroy();
        assertEquals(receivers + 1, netReceivers());
    }

    @Test
    public void videoOnMobileDataPromptsEveryTimeOrOnceBySetting() {
        MainActivity main = AppHost.startToMain();
        network(ConnectivityManager.TYPE_MOBILE);
        // players starts empty and grows by one for each player the app creates, so its size
        // counts plays across the three screens below.
        List<MediaPlayer> players = media("1006");
        String prompt = "正在使用非wifi网络,播放将产生流量费用";

        // setting "1" (default): prompt, then "继续播放" plays
        final NewsVideoActivity v = open(main, VIDEO, NewsVideoActivity.class);
        AppHost.waitUntil(() -> shows(v, VIDEO), 10000, 50);
        click(find(v, R.id.rl_toppic_id));
        // Before the prompt is answered, no player has been created.
        assertTrue(shows(v, prompt));
        assertTrue(players.isEmpty());
        expectToast(() -> click(find(v, R.id.tv_start)), "当前使用移动网络");
        AppHost.waitUntil(() -> !players.isEmpty() && shadowOf(players.get(0)).getState() == ShadowMediaPlayer.State.STARTED, 10000, 50);
        assertFalse(shows(v, prompt));
        // Under setting "1", getIsNeedNotity stays true after playing, so the next video would
        // prompt again.
        assertTrue(SPUtil.getInstance().getIsNeedNotity());

        // setting "0" (remind once): prompt once, then never again
        SPUtil.getInstance().setWifi("0");
        final NewsVideoActivity once = open(main, VIDEO, NewsVideoActivity.class);
        AppHost.waitUntil(() -> shows(once, VIDEO), 10000, 50);
        click(find(once, R.id.rl_toppic_id));
        assertTrue(shows(once, prompt));
        click(find(once, R.id.tv_start));
        // The second screen's play creates the second player; under "0", accepting the prompt once
        // turns the flag false.
        AppHost.waitUntil(() -> players.size() == 2, 10000, 50);
        assertFalse(SPUtil.getInstance().getIsNeedNotity());
        final NewsVideoActivity again = open(main, VIDEO, NewsVideoActivity.class);
        AppHost.waitUntil(() -> shows(again, VIDEO), 10000, 50);
        click(find(again, R.id.rl_toppic_id));
        // The third screen plays at once: no prompt shows and a third player appears.
        assertFalse(shows(again, prompt));
        AppHost.waitUntil(() -> players.size() == 3, 10000, 50);
    }

    @Test
    public void videoOpenedWithVideoItemBeanOrNewsBeanOnlyLoads() {
        AppHost.startToMain();
        AppHost.loginDemo();
        // VideoFragment and "my comments" pass a VideoItemBean; messages pass only a NewsBean
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoItemBean item = new VideoItemBean();
        item.setVid("1006");
        item.setTitle(VIDEO);
        PageCtrl.start2VideoPlayActivity(host, "videoItemFragment", item);
        final NewsVideoActivity v = AppHost.next(host, NewsVideoActivity.class);
        AppHost.waitUntil(() -> shows(v, VIDEO) && "1跟帖".equals(text(v, R.id.img_num_tool_bar)), 10000, 50);
        click(v.findViewById(R.id.newdetail_comments));
        // Opened from a VideoItemBean, the comments screen still receives 1006 as both nid and
        // newsid.
        assertEquals(Arrays.asList("1006", "1006"), extras(AppHost.next(v, CommentNewActivity.class), "nid", "newsid"));

        // The NewsBean carries only nid 1016 and an empty image list, so the title shown and the
        // logged view of 1016 must come from the server.
        NewsBean nb = new NewsBean();
        nb.setNid("1016");
        nb.setImgs(new ArrayList<String>());
        Intent in = new Intent(host, NewsVideoActivity.class);
        in.putExtra("from", "collection");
        in.putExtra("newbean", nb);
        final NewsVideoActivity m = Robolectric.buildActivity(NewsVideoActivity.class, in).setup().get();
        AppHost.waitUntil(() -> shows(m, "视频：烧烤师傅的翻串绝技") && viewed("1016"), 10000, 50);
    }

    @Test
    public void videoFragmentListsVideosAndInfoBarOpensThePlayer() {
        AppHost.startToMain();
        // the caller's part: VideoFragment hosted in a plain activity
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its list can be looked up on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, VideoFragment.newInstance()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_list_id);
        // The list is complete once it holds every video in the store and the VIDEO row is on
        // screen.
        AppHost.waitUntil(() -> dataCount(list) == StubServer.state().videos.size() && row(list, VIDEO) != null, 10000, 50);
        click(row(list, VIDEO).findViewById(R.id.video_info_rl));
        Intent in = assertStarted(host, NewsVideoActivity.class);
        // The info bar passes the whole VideoItemBean under videoItemBean, from which the vid is
        // read.
        assertEquals("1006", ((VideoItemBean) in.getSerializableExtra("videoItemBean")).getVid());
    }

    /** A failed pull stops its spinner; a failed load-more leaves the pull on and its retry brings the page that failed. */
    @Test
    public void videoFragmentFailedLoadsEndTheirSpinnerAndRetryTheSamePage() {
        AppHost.startToMain();
        final Store st = StubServer.state();
        synchronized (st) {
            // Twenty extra videos, vids 9001 to 9020, reuse the first stored video's picture and
            // get times 1 to 20, giving the list more than one page.
            for (int i = 1; i <= 20; i++) {
                Store.Video v = new Store.Video();
                v.vid = String.valueOf(9000 + i);
                v.title = "视频" + i;
                v.mainpic = st.videos.values().iterator().next().mainpic;
                v.videourl = st.host + "/video/" + v.vid + ".mp4";
                v.authorUid = "501";
                v.time = i;
                st.videos.put(v.vid, v);
            }
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoFragment video = VideoFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, video).commitNow();
        final RecyclerView list = host.findViewById(R.id.recycler_list_id);
        final SwipeRefreshLayout swipe = host.findViewById(R.id.swipe_id);
        // The first page holds 15 items.
        AppHost.waitUntil(() -> dataCount(list) == 15, 10000, 50);

        // With the list endpoint failing, scrolling to the end must show the retry row while
        // pull-to-refresh stays enabled.
        AppHost.failing("Video/getVideoListCache", true);
        scrollToEnd(list);
        AppHost.waitUntil(() -> find(list, "加载失败，点击重试") != null, 10000, 50);
        assertTrue(swipe.isEnabled());
        AppHost.failing("Video/getVideoListCache", false);
        tapText(list, "加载失败，点击重试");
        // After the retry the list grows to the store size capped at 30, two pages of 15: a store
        // of 25 videos gives 25, one of 30 or more gives 30.
        AppHost.waitUntil(() -> dataCount(list) == Math.min(30, st.videos.size()), 10000, 50);

        AppHost.failing("Video/getVideoListCache", true);
        // a pull let go, as the layout tells it (its spinner's view animation does not run here)
        swipe.setRefreshing(true);
        video.onRefresh();
        // the pull falls back to the first page kept offline, and its spinner stops
        AppHost.waitUntil(() -> dataCount(list) == 15, 10000, 50);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void topicFromListRowShowsFirstColumnFavouriteShareAndRows() {
        MainActivity main = AppHost.startToMain();
        // Not logged in yet, so the favourite tap only asks for a login.
        final ZhuantiActivity z = open(main, TOPIC, ZhuantiActivity.class);
        AppHost.waitUntil(() -> shows(z, "必吃榜第1站：早茶与烧烤"), 10000, 50);
        assertNotNull(find(z, R.id.iv_id));
        // The rows come from the adapter of rv_id: six stops of the first column, the last titled
        // with its sixth stop.
        List<?> rows = ((BaseQuickAdapter) ((RecyclerView) z.findViewById(R.id.rv_id)).getAdapter()).getData();
        assertEquals(6, rows.size());
        assertEquals("必吃榜第6站：早茶与烧烤", ((NewsBean) rows.get(5)).getTitle());
        expectToast(() -> click(z.findViewById(R.id.collection_tool_bar)), "请登录");

        AppHost.loginDemo();
        expectToast(() -> click(z.findViewById(R.id.collection_tool_bar)), "收藏成功");
        Store st = StubServer.state();
        synchronized (st) {
            assertEquals("1007", st.favorites.get(0).typeid);
        }
        click(z.findViewById(R.id.share_tool_bar));
        // The topic shares a static html page for 1007, unlike the newsview path the video and the
        // older topic share.
        assertTrue(shared(z).endsWith("/jhxt/news/1007.html"));
        click(rowOf(z, "必吃榜第1站：早茶与烧烤"));
        // A row opens NewsDetialActivityNew with the row's own nid, 7001, not the topic's.
        Intent row = shadowOf(z).getNextStartedActivity();
        assertEquals(NewsDetialActivityNew.class.getName(), row.getComponent().getClassName());
        assertEquals("7001", row.getStringExtra("nid"));

        // the topic gone from the server: its word shows
        synchronized (st) {
            st.news.remove("1007");
        }
        expectToast(() -> click(z.findViewById(R.id.collection_tool_bar)), "内容不存在");
    }

    @Test
    public void olderTopicFromMyCommentsShowsColumnsCommentsFavouriteShare() {
        AppHost.startToMain();
        AppHost.loginDemo();
        Store st = StubServer.state();
        synchronized (st) {
            // another reader's comment on the topic's main article
            Store.Seed.comment(st, "7001", "1", "2", "第一站就想去", null, st.now());
        }
        // CommActivity (my comments, content type "4") passes this bean
        NewsBean nb = new NewsBean();
        // The bean sets only nid, an empty image list and comflag "1"; everything shown must come
        // from the server.
        nb.setNid("1007");
        nb.setImgs(new ArrayList<String>());
        nb.setComflag("1");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NewsZhuanTiActivity.class);
        in.putExtra("from", "comm");
        in.putExtra("newbean", nb);
        final NewsZhuanTiActivity z = Robolectric.buildActivity(NewsZhuanTiActivity.class, in).setup().get();
        // Waiting on the last column's ninth stop means the columns have loaded; the loop then
        // checks the other expected texts, including the comment seeded on 7001.
        AppHost.waitUntil(() -> shows(z, "老字号第9站：早茶与烧烤"), 10000, 50);
        for (String t : new String[]{"走进老城区，寻找一条街的美食记忆。", "必吃榜", "必吃榜第1站：早茶与烧烤", "老字号", "第一站就想去"}) {
            assertTrue(t, shows(z, t));
        }

        click(z.findViewById(R.id.et_pinglun_id));
        // The comment input lives in a PopupWindow, found as the application's latest popup rather
        // than through the activity's views.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_reply)).setText("老城区值得一逛");
        expectToast(() -> click(pop.getContentView().findViewById(R.id.tv_send)), "评论成功");
        synchronized (st) {
            // The new comment is stored against the topic id 1007, while the seeded one belongs to
            // 7001.
            assertTrue(st.comments.values().stream().anyMatch(c -> c.nid.equals("1007") && c.content.equals("老城区值得一逛")));
        }
        expectToast(() -> click(z.findViewById(R.id.rl_newdetail_collection)), "收藏成功");
        expectToast(() -> click(z.findViewById(R.id.rl_newdetail_collection)), "收藏取消");
        // The header image opens the main article, 7001, passed as a NewsBean under newbean.
        click(z.findViewById(R.id.zhuanti_header_iv));
        NewsDetailActivity head = AppHost.next(z, NewsDetailActivity.class);
        assertEquals("7001", ((NewsBean) head.getIntent().getSerializableExtra("newbean")).getNid());
        click(z.findViewById(R.id.xf_newshtmldetail_iv_share));
        assertTrue(shared(z).endsWith("/Public/newsview/nid/1007"));
    }

    @Test
    public void albumFromALinkLoads_guestCommentGoesToLogin_imageViewerIgnoresCommentAndShare_refusalsShow() {
        AppHost.startToMain();
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dining://album/1005"), app, NewsAlbum_Activity.class);
        final NewsAlbum_Activity a = Robolectric.buildActivity(NewsAlbum_Activity.class, link).setup().get();
        AppHost.waitUntil(() -> "1/4".equals(text(a, R.id.img_detial_number_id)) && viewed("1005"), 10000, 50);
        assertEquals(ALBUM, text(a, R.id.img_detail_title_id));
        click(a.findViewById(R.id.et_pinglun_id));
        assertEquals("LoginActivity", started(a));
        assertNull(ShadowDialog.getLatestDialog());

        // an article's images: nothing to comment on or share
        Intent images = new Intent(app, NewsAlbum_Activity.class);
        images.putExtra("from", "news");
        // Two image URLs under imags with from "news": the counter reads 1/2, and comment and
        // share taps start nothing and open no dialog.
        images.putStringArrayListExtra("imags", new ArrayList<>(Arrays.asList(StubServer.host() + "/img/a.png", StubServer.host() + "/img/b.png")));
        NewsAlbum_Activity v = Robolectric.buildActivity(NewsAlbum_Activity.class, images).setup().get();
        assertEquals("1/2", text(v, R.id.img_detial_number_id));
        click(v.findViewById(R.id.et_pinglun_id));
        click(v.findViewById(R.id.newdetail_share));
        assertNull(shadowOf(v).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        AppHost.loginDemo();
        final NewsAlbum_Activity b = Robolectric.buildActivity(NewsAlbum_Activity.class, link).setup().get();
        Store st = StubServer.state();
        // A second view of 1005, the first having come from screen a, marks that the logged-in
        // screen b has loaded.
        AppHost.waitUntil(() -> {
            synchronized (st) {
                return st.views.stream().filter(x -> x.nid.equals("1005")).count() == 2;
            }
        }, 10000, 50);
        synchronized (st) {
            // Set after the screen has loaded, so the comment box still opens and the refusal is
            // expected when the comment is sent.
            st.news.get("1005").comflag = "0";
        }
        click(b.findViewById(R.id.et_pinglun_id));
        expectToast(() -> send("炭火味十足"), "该内容不可评论");
        synchronized (st) {
            st.news.remove("1005");
        }
        expectToast(() -> click(b.findViewById(R.id.rl_newdetail_collection)), "内容不存在");
    }

    @Test
    public void videoShareWaitsForTheVideo_refusedCommentAndFavouriteShow() {
        MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        Store st = StubServer.state();
        // Both the video info and the news detail endpoints fail, so after a second of idling the
        // share tap starts nothing.
        AppHost.failing("Video/getVideoInfo", true);
        AppHost.failing("News/newsinfo", true);
        final NewsVideoActivity v = open(main, VIDEO, NewsVideoActivity.class);
        idle(1000);
        click(v.findViewById(R.id.newdetail_share));
        assertNull(shadowOf(v).getNextStartedActivity());

        // the video loads, its news detail still fails
        AppHost.failing("Video/getVideoInfo", false);
        final NewsVideoActivity w = open(main, VIDEO, NewsVideoActivity.class);
        AppHost.waitUntil(() -> "1跟帖".equals(text(w, R.id.img_num_tool_bar)), 10000, 50);
        // Share works once the video info has loaded, even while the news detail keeps failing.
        click(w.findViewById(R.id.newdetail_share));
        assertTrue(shared(w).endsWith("/Public/newsview/nid/1006"));
        synchronized (st) {
            st.news.get("1006").comflag = "0";
        }
        click(w.findViewById(R.id.et_pinglun_id));
        expectToast(() -> send("学会了"), "该内容不可评论");
        synchronized (st) {
            st.news.remove("1006");
        }
        expectToast(() -> click(w.findViewById(R.id.rl_newdetail_collection)), "内容不存在");
    }

    @Test
    public void olderTopicLeftAtOnceLoadsNothing_withoutColumnsPagesItsComments_refusedCommentAndFavouriteShow() {
        AppHost.startToMain();
        AppHost.loginDemo();
        Store st = StubServer.state();
        synchronized (st) {
            // Sixteen comments on 7001 with times st.now() minus 0 to 15, one more than the first
            // page of 15 awaited below.
            for (int i = 0; i < 16; i++) {
                Store.Seed.comment(st, "7001", "1", "2", "第" + i + "条", null, st.now() - i);
            }
        }
        NewsBean nb = new NewsBean();
        nb.setNid("1007");
        nb.setImgs(new ArrayList<String>());
        nb.setComflag("1");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), NewsZhuanTiActivity.class);
        in.putExtra("from", "comm");
        in.putExtra("newbean", nb);
        // the user leaves before any reply arrives
        ActivityController<NewsZhuanTiActivity> left;
        synchronized (st) {
            // Setup and destroy both run while the store's lock is held, the lock every store
            // access here takes.
            left = Robolectric.buildActivity(NewsZhuanTiActivity.class, in).setup();
            left.destroy();
        }

        // a topic without columns: a full first page of comments lets the user pull for more
        synchronized (st) {
            st.topics.get("1007").columns.clear();
        }
        final NewsZhuanTiActivity z = Robolectric.buildActivity(NewsZhuanTiActivity.class, in).setup().get();
        final ListView comments = z.findViewById(R.id.newdetail_comm_listview);
        // The first page shows 15 of the 16 comments; the pull-up after a short idle must bring
        // the 16th.
        AppHost.waitUntil(() -> comments.getCount() == 15, 10000, 50);
        // The destroyed screen's comment section is still hidden, so no late reply filled it in.
        assertEquals(View.GONE, left.get().findViewById(R.id.comments_news_ll).getVisibility());
        idle(500);
        pullUp(z.findViewById(R.id.zhuanti_item_sv));
        AppHost.waitUntil(() -> comments.getCount() == 16, 10000, 50);

        synchronized (st) {
            st.news.get("1007").comflag = "0";
        }
        click(z.findViewById(R.id.et_pinglun_id));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.et_reply)).setText("老城区值得一逛");
        expectToast(() -> click(pop.getContentView().findViewById(R.id.tv_send)), "该内容不可评论");
        synchronized (st) {
            st.news.remove("1007");
        }
        expectToast(() -> click(z.findViewById(R.id.rl_newdetail_collection)), "内容不存在");
    }

    // ------------------------------------------------------------ helpers

    /** The finger drags the pull-to-refresh scroll view, scrolled to its end, up and lets go. */
    private static void pullUp(View layout) {
        // getRefreshableView gives the inner ScrollView, scrolled to its child's full height so
        // the pull starts at the end.
        ScrollView sv = ((PullToRefreshScrollView) layout).getRefreshableView();
        sv.scrollTo(0, sv.getChildAt(0).getHeight());
        idle();
        // All events share downTime t; for a 400 px tall layout the finger goes down at y 380,
        // moves up 20 px per MOVE from dy 20 to 360, ending at y 20, and lifts there at t + 380.
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float bottom = layout.getHeight() - 20;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int dy = 20; dy <= bottom - 20; dy += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + dy, MotionEvent.ACTION_MOVE, x, bottom - dy, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) bottom, MotionEvent.ACTION_UP, x, 20, 0));
    }

    /** As the system reports the network: the active network changes and CONNECTIVITY_ACTION goes out. */
    private static void network(int type) {
        Application app = RuntimeEnvironment.getApplication();
        // ShadowNetworkInfo.newInstance builds a connected, available network of the given type
        // with subtype 0.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper lets registered receivers handle the broadcast before the method
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host serves the video file of vid (one minute long); returns the players the app makes. */
    private static List<MediaPlayer> media(String vid) {
        Store st = StubServer.state();
        String url;
        synchronized (st) {
            url = st.videos.get(vid).videourl;
        }
        // MediaInfo(60000, 100) sets a duration of 60000 ms and a preparation delay of 100 ms for
        // that URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        List<MediaPlayer> players = new ArrayList<>();
        // The create listener adds each player made after this call to the returned list, so
        // callers see later players through the same reference.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        return players;
    }

    /**
     * True once the store has logged at least one view of nid; tests use it to confirm a screen
     * sent its view request.
     */
    private static boolean viewed(String nid) {
        Store st = StubServer.state();
        synchronized (st) {
            return st.views.stream().anyMatch(v -> v.nid.equals(nid));
        }
    }

    /** Taps the news-list row with the title and builds the screen it starts. */
    private static long netReceivers() {
        // Counts the application's registered receivers that are NetWorkChangeReceiver instances,
        // whichever component registered them.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof NetWorkChangeReceiver).count();
    }

    /**
     * Waits for a news row title, idles, taps the row with the title, checks that the started
     * intent targets cls, and sets up that screen from the same intent, returning the controller
     * for lifecycle control.
     */
    private static <T extends Activity> ActivityController<T> openController(Activity from, String title, Class<T> cls) {
        AppHost.waitUntil(() -> find(from, R.id.newsitem_title) != null, 20000, 50);
        idle(1500);
        click(rowOf(from, title));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /**
     * Reads each key as a string extra from the intent that started a, in key order; a missing key
     * gives null in its place.
     */
    private static List<String> extras(Activity a, String... keys) {
        List<String> out = new ArrayList<>();
        for (String k : keys) {
            out.add(a.getIntent().getStringExtra(k));
        }
        return out;
    }

    /** The text of the share sheet the screen opened. */
    private static String shared(Activity a) {
        // The next started intent is the chooser; the share intent sits inside it under
        // EXTRA_INTENT, with its text under EXTRA_TEXT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }
}
