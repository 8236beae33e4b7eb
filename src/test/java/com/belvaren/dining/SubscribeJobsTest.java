/*
 * Exercises the subscribe side of the app end to end under Robolectric: the 达人号 tab and its badge,
 * the more-writers and my-subscriptions screens, the writer page, and the fans and follows pages.
 * Each test starts at the main screen through AppHost. It seeds follows or writers by editing the
 * StubServer Store directly under the Store's lock, taps views through the static Screen helpers,
 * and polls with AppHost.waitUntil until the asynchronous answers show. Follow results are read
 * back from the Store by follows(), which keys a logged-in follower as "u:" plus the uid and a
 * guest as "d:" plus the device UUID. Paging is checked against 15-row pages that end at the first
 * short page, and AppHost.failing makes a named request fail so that retries can be tested.
 */
package com.belvaren.dining;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belvaren.dining.module.MainActivity;
import com.belvaren.dining.module.news.activity.NewsDetialActivityNew;
import com.belvaren.dining.module.personal.acticity.PersonPageActivity;
import com.belvaren.dining.module.subscribe.activity.HimFansAndFousActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeDetailActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeMeActivity;
import com.belvaren.dining.module.subscribe.activity.SubscribeMoreActivity;
import com.belvaren.dining.module.subscribe.fragment.HimFansFragment;
import com.belvaren.dining.module.subscribe.fragment.HimFousFragment;
import com.belvaren.dining.module.subscribe.fragment.SubscribeDetailFragment;
import com.belvaren.dining.module.subscribe.fragment.SubscribeNewsListFragment;
import com.belvaren.dining.stubserver.StubServer;
import com.belvaren.dining.stubserver.Store;
import com.belvaren.dining.utils.DeviceUtils;
import com.belvaren.dining.utils.PageCtrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.belvaren.dining.Screen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the subscribe side (issue 8): the 达人号 tab, more writers, my subscriptions, the writer page, fans and follows. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeJobsTest {

    /** Logged in: the badge, the followed writer's news, a row, both entries; refresh, load-more to the short last page. */
    @Test
    public void subscribeTabShowsFollowedWritersNews() {
        final MainActivity main = AppHost.startToMain();
        // a guest follows nobody: no badge
        AppHost.waitUntil(() -> !badgeShown(main), 10000, 50);
        AppHost.loginDemo();
        // After the login, the pause and resume make the main screen check the badge again for the
        // demo user.
        comeBack(main);
        // writer 501, followed by the demo user, has news the user has not fetched yet
        AppHost.waitUntil(() -> badgeShown(main), 10000, 50);
        // a big-picture item without pictures shows the placeholder
        synchronized (StubServer.state()) {
            StubServer.state().news.get("6013").type = "5";
            StubServer.state().news.get("6013").imgs.clear();
        }
        tapTab(main, "达人号");
        View tab = tabView(main, "darenhao");
        final RecyclerView list = tab.findViewById(R.id.recycler_list_id);
        AppHost.waitUntil(() -> texts(list).contains("老饕阿强：火锅笔记1"), 10000, 50);
        // Opening the tab and loading its news clears the badge.
        AppHost.waitUntil(() -> !badgeShown(main), 5000, 50);
        // Titles come only from rows laid out on screen, top to bottom: the three news items of
        // writer 501.
        assertEquals(Arrays.asList("老饕阿强：火锅笔记1", "老饕阿强：小龙虾笔记2", "老饕阿强：早茶笔记3"), titles(list));

        click(row(list, "老饕阿强：火锅笔记1").findViewById(R.id.newsItem_root));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsDetialActivityNew.class.getName(), open.getComponent().getClassName());
        // The detail screen gets the news id through the "nid" extra; 6011 is the id of 火锅笔记1.
        assertEquals("6011", open.getStringExtra("nid"));
        click(tab.findViewById(R.id.ll_subscribe_me));
        assertEquals(SubscribeMeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(tab.findViewById(R.id.ll_subscribe_more));
        assertEquals(SubscribeMoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the user now follows all six writers (18 news): a pull shows the first 15, the end the other 3
        Store st = StubServer.state();
        synchronized (st) {
            // Writers 502 to 506 are added as follows of "u:1", the demo user's key; with 501 this
            // makes six writers and 18 news items.
            for (int uid = 502; uid <= 506; uid++) {
                follow(st, "u:1", String.valueOf(uid));
            }
        }
        pull(tab.findViewById(R.id.swipe_id));
        // After the first page of 15 the adapter counts 16 items, one row beyond the news.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 16, 10000, 50);
        scrollToEnd(list);
        // The short last page of 3 brings the count to exactly 18, with no row beyond the news.
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 18, 10000, 50);
        // A further scroll after the short page must request nothing more, so the count stays at
        // 18.
        scrollToEnd(list);
        idle(1500);
        assertEquals(18, list.getAdapter().getItemCount());
    }

    /** Guest: the empty tab leads to 订阅更多; categories, writers, follow and unfollow by device; refresh shows the new follow. */
    @Test
    public void guestFollowsFromMoreWriters() {
        final MainActivity main = AppHost.startToMain();
        // The key the Store gives a guest's follows is "d:" plus this device's UUID.
        String guest = "d:" + DeviceUtils.getMyUUID(main);
        tapTab(main, "达人号");
        View tab = tabView(main, "darenhao");
        final RecyclerView news = tab.findViewById(R.id.recycler_list_id);
        // The empty tab shows a message and a 去订阅 button that leads to 订阅更多.
        AppHost.waitUntil(() -> texts(news).contains("还没有订阅内容"), 10000, 50);
        click(find(news, "去订阅"));
        SubscribeMoreActivity more = AppHost.next(main, SubscribeMoreActivity.class);
        final RecyclerView kinds = more.findViewById(R.id.recycler_list_id);
        final RecyclerView writers = more.findViewById(R.id.recycler_list2_id);
        AppHost.waitUntil(() -> texts(writers).contains("川味小厨"), 10000, 50);
        assertEquals(Arrays.asList("美食达人", "探店博主", "烘焙甜点"), texts(kinds));
        // The first category is selected on entry, and its writers are listed as alternating name
        // and follower-count texts.
        assertTrue(find(kinds, "美食达人").isSelected());
        assertEquals(Arrays.asList("老饕阿强", "2人已订阅", "川味小厨", "0人已订阅"), texts(writers));

        // Following updates the count to 1, swaps in the unfollow button and writes the guest's
        // follow to the Store; unfollowing reverses all three.
        click(row(writers, "川味小厨").findViewById(R.id.img_subscribe_id));
        AppHost.waitUntil(() -> texts(writers).contains("1人已订阅"), 10000, 50);
        assertTrue(row(writers, "川味小厨").findViewById(R.id.img_remove_subscribe_id).isShown());
        assertTrue(follows(guest, "502"));
        click(row(writers, "川味小厨").findViewById(R.id.img_remove_subscribe_id));
        AppHost.waitUntil(() -> texts(writers).contains("0人已订阅"), 10000, 50);
        assertFalse(follows(guest, "502"));
        // Following 502 again leaves it followed for the refresh of the tab at the end of the
        // test.
        click(row(writers, "川味小厨").findViewById(R.id.img_subscribe_id));
        AppHost.waitUntil(() -> texts(writers).contains("1人已订阅"), 10000, 50);

        // Choosing another category moves the selection and replaces the writer list with that
        // category's writers.
        click(row(kinds, "探店博主").findViewById(R.id.rl_root_id));
        AppHost.waitUntil(() -> texts(writers).contains("城市觅食记"), 10000, 50);
        assertEquals(Arrays.asList("城市觅食记", "0人已订阅", "深夜食堂探店", "0人已订阅"), texts(writers));
        assertTrue(find(kinds, "探店博主").isSelected());
        assertFalse(find(kinds, "美食达人").isSelected());
        click(row(writers, "城市觅食记").findViewById(R.id.ll_root_id));
        Intent open = shadowOf(more).getNextStartedActivity();
        assertEquals(SubscribeDetailActivity.class.getName(), open.getComponent().getClassName());
        // A writer row opens the writer page, with the writer's uid in the "focusUid" extra.
        assertEquals("503", open.getStringExtra("focusUid"));

        // With the more-writers screen closed, a pull on the tab must show the news of 502, now
        // followed by the guest: 3 items.
        more.finish();
        pull(tab.findViewById(R.id.swipe_id));
        AppHost.waitUntil(() -> texts(news).contains("川味小厨：小龙虾笔记1"), 10000, 50);
        assertEquals(3, dataCount(news));
    }

    /** My subscriptions, from the Me tab and from the 达人号 tab: the followed writers, a row opens the writer; refresh shows a new follow. */
    @Test
    public void mySubscriptionsListFollowedWriters() {
        final MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        tapTab(main, "我的");
        View me = tabView(main, "wode");
        click(me.findViewById(R.id.dingyue_usercenter_main));
        SubscribeMeActivity mine = AppHost.next(main, SubscribeMeActivity.class);
        final RecyclerView list = mine.findViewById(R.id.recycler_list_id);
        AppHost.waitUntil(() -> texts(list).contains("老饕阿强"), 10000, 50);
        // Each subscription row shows the writer's name and introduction.
        assertEquals(Arrays.asList("老饕阿强", "寻遍街头巷尾的老味道"), texts(list));
        click(row(list, "老饕阿强").findViewById(R.id.rl_root));
        Intent open = shadowOf(mine).getNextStartedActivity();
        assertEquals(SubscribeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("focusUid"));

        Store st = StubServer.state();
        synchronized (st) {
            // A follow added directly to the Store appears after a pull, and this newer follow is
            // listed before the older one.
            follow(st, "u:1", "505");
        }
        pull(mine.findViewById(R.id.swipe_id));
        AppHost.waitUntil(() -> texts(list).contains("甜心烘焙屋"), 10000, 50);
        assertEquals(Arrays.asList("甜心烘焙屋", "老饕阿强"), titlesOf(list, R.id.tv_title));

        tapTab(main, "达人号");
        click(tabView(main, "darenhao").findViewById(R.id.ll_subscribe_me));
        SubscribeMeActivity fromTab = AppHost.next(main, SubscribeMeActivity.class);
        final RecyclerView list2 = fromTab.findViewById(R.id.recycler_list_id);
        // The same screen opened from the 达人号 tab shows the new follow too.
        AppHost.waitUntil(() -> texts(list2).contains("甜心烘焙屋"), 10000, 50);
    }

    /** Writer page: header, guest follow by device and logged-in follow by uid with the fan count following; tabs; links. */
    @Test
    public void writerPageShowsWriterAndFollows() {
        final MainActivity main = AppHost.startToMain();
        String guest = "d:" + DeviceUtils.getMyUUID(main);
        tapTab(main, "达人号");
        click(tabView(main, "darenhao").findViewById(R.id.ll_subscribe_more));
        SubscribeMoreActivity more = AppHost.next(main, SubscribeMoreActivity.class);
        final RecyclerView writers = more.findViewById(R.id.recycler_list2_id);
        AppHost.waitUntil(() -> texts(writers).contains("老饕阿强"), 10000, 50);
        click(row(writers, "老饕阿强").findViewById(R.id.ll_root_id));
        final SubscribeDetailActivity page = AppHost.next(more, SubscribeDetailActivity.class);
        final TextView fans = page.findViewById(R.id.tv_observer_num_id);
        // The fan count comes from the header answer, so the test waits for it before checking the
        // other header fields.
        AppHost.waitUntil(() -> "2".equals(fans.getText().toString()), 10000, 50);
        assertEquals("老饕阿强", text(page, R.id.tv_name_id));
        assertEquals("介绍:寻遍街头巷尾的老味道", text(page, R.id.tv_describe_id));
        assertEquals("0", text(page, R.id.tv_subscribe_num_id));
        final View follow = page.findViewById(R.id.img_focususer_id);
        final View unfollow = page.findViewById(R.id.img_removefocususer_id);
        AppHost.waitUntil(() -> follow.getVisibility() == View.VISIBLE, 10000, 50);
        // The share entry stays hidden on this page.
        assertEquals(View.GONE, page.findViewById(R.id.share_subscribe).getVisibility());

        // Both tab fragments are looked up by class. The related-writers list lives inside the 简介
        // fragment's view, under the same id as the news list.
        final RecyclerView news = fragment(page, SubscribeNewsListFragment.class).getView().findViewById(R.id.rv_list_id);
        View about = fragment(page, SubscribeDetailFragment.class).getView();
        final RecyclerView related = about.findViewById(R.id.rv_list_id);
        AppHost.waitUntil(() -> texts(news).contains("老饕阿强：火锅笔记1"), 10000, 50);
        tapText(page.findViewById(R.id.tablayout_id), "简介");
        AppHost.waitUntil(() -> texts(related).contains("川味小厨"), 10000, 50);
        // The 简介 tab lists the introduction first, then the related writers with their counts.
        assertEquals(Arrays.asList("寻遍街头巷尾的老味道", "川味小厨", "0人已订阅"), texts(about));
        tapText(page.findViewById(R.id.tablayout_id), "文章");

        // A guest follow raises the count from 2 to 3 and stores the follow under the device key.
        click(follow);
        AppHost.waitUntil(() -> unfollow.getVisibility() == View.VISIBLE && "3".equals(fans.getText().toString()), 10000, 50);
        assertTrue(follows(guest, "501"));
        // the header reload refreshes the news tab: replaced, not appended
        idle(1000);
        // Three items after the reload means the news list was replaced, not appended to.
        assertEquals(3, dataCount(news));
        click(unfollow);
        AppHost.waitUntil(() -> follow.getVisibility() == View.VISIBLE && "2".equals(fans.getText().toString()), 10000, 50);
        assertFalse(follows(guest, "501"));
        idle(1000);
        assertEquals(3, dataCount(news));

        click(row(news, "老饕阿强：火锅笔记1").findViewById(R.id.newsItem_root));
        assertEquals(NewsDetialActivityNew.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        click(page.findViewById(R.id.ll_observer));
        Intent open = shadowOf(page).getNextStartedActivity();
        assertEquals(HimFansAndFousActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("uid"));
        // The fans entry opens the fans-and-follows screen at position 1; the follows entry below
        // opens it at position 0.
        assertEquals(1, open.getIntExtra("position", -1));
        click(page.findViewById(R.id.ll_subscribe));
        assertEquals(0, shadowOf(page).getNextStartedActivity().getIntExtra("position", -1));
        click(page.findViewById(R.id.back_stitle_layout));
        assertTrue(page.isFinishing());

        // logged in: the own page has no follow button; a follow by uid shows on my subscriptions
        AppHost.loginDemo();
        // Uid "1" is the demo user's own id, so the follow area rl_sub is hidden on that page.
        PageCtrl.start2SubscribeDetailActivity(main, "1");
        SubscribeDetailActivity own = AppHost.next(main, SubscribeDetailActivity.class);
        assertEquals(View.GONE, own.findViewById(R.id.rl_sub).getVisibility());
        PageCtrl.start2SubscribeDetailActivity(main, "502");
        final SubscribeDetailActivity other = AppHost.next(main, SubscribeDetailActivity.class);
        final TextView fans2 = other.findViewById(R.id.tv_observer_num_id);
        // the layout's "0" and follow button show before the header arrives: wait for its introduction
        final TextView desc2 = other.findViewById(R.id.tv_describe_id);
        AppHost.waitUntil(() -> desc2.getText().toString().startsWith("介绍:") && "0".equals(fans2.getText().toString()) && other.findViewById(R.id.img_focususer_id).isShown(), 10000, 50);
        click(other.findViewById(R.id.img_focususer_id));
        AppHost.waitUntil(() -> "1".equals(fans2.getText().toString()), 10000, 50);
        // A logged-in follow is stored under "u:1" only and not under the device key.
        assertTrue(follows("u:1", "502"));
        assertFalse(follows(guest, "502"));
        click(tabView(main, "darenhao").findViewById(R.id.ll_subscribe_me));
        SubscribeMeActivity mine = AppHost.next(main, SubscribeMeActivity.class);
        final RecyclerView list = mine.findViewById(R.id.recycler_list_id);
        // The writer followed by uid (502, 川味小厨) now appears in my subscriptions.
        AppHost.waitUntil(() -> texts(list).contains("川味小厨"), 10000, 50);
    }

    /** Fans and follows: the guest-followers row, a guest follows a fan by device, rows open the person or the writer, unfollow by uid. */
    @Test
    public void fansAndFollowsPages() {
        final MainActivity main = AppHost.startToMain();
        String guest = "d:" + DeviceUtils.getMyUUID(main);
        PageCtrl.start2SubscribeDetailActivity(main, "501");
        SubscribeDetailActivity page = AppHost.next(main, SubscribeDetailActivity.class);
        click(page.findViewById(R.id.ll_observer));
        HimFansAndFousActivity fansPage = AppHost.next(page, HimFansAndFousActivity.class);
        final RecyclerView fans = fragment(fansPage, HimFansFragment.class).getView().findViewById(R.id.recycler_id);
        AppHost.waitUntil(() -> texts(fans).contains("1位游客关注了TA"), 10000, 50);
        // Writer 501's fans are two users followed by a single row counting guest followers.
        assertEquals(Arrays.asList("食客小明", "爱吃爱分享", "1位游客关注了TA"), texts(fans));
        click(row(fans, "食客小明").findViewById(R.id.img_subscribe_id));
        // The guest follows the fan 食客小明 (uid 1) by device, and the row swaps to the unfollow
        // button.
        AppHost.waitUntil(() -> follows(guest, "1"), 10000, 50);
        AppHost.waitUntil(() -> row(fans, "食客小明").findViewById(R.id.img_remove_subscribe_id).isShown(), 10000, 50);
        click(row(fans, "食客小明").findViewById(R.id.ll_root_id));
        Intent open = shadowOf(fansPage).getNextStartedActivity();
        assertEquals(PersonPageActivity.class.getName(), open.getComponent().getClassName());
        // A fan row opens the person page, with the uid in the "uid" extra.
        assertEquals("1", open.getStringExtra("uid"));

        // logged in: the demo user's follows (writer 501); a row opens it; unfollow by uid
        AppHost.loginDemo();
        // Position 0 opens the follows tab for uid 1, the demo user.
        PageCtrl.start2HimFansAndFousActivity(main, "1", 0);
        HimFansAndFousActivity followsPage = AppHost.next(main, HimFansAndFousActivity.class);
        final RecyclerView idols = fragment(followsPage, HimFousFragment.class).getView().findViewById(R.id.recycler_id);
        AppHost.waitUntil(() -> texts(idols).contains("老饕阿强"), 10000, 50);
        assertEquals(Arrays.asList("老饕阿强", "寻遍街头巷尾的老味道"), texts(idols));
        click(row(idols, "老饕阿强").findViewById(R.id.ll_root_id));
        open = shadowOf(followsPage).getNextStartedActivity();
        assertEquals(SubscribeDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("focusUid"));
        // Unfollowing by uid removes only the "u:1" follow of 501; the seeded guest device's
        // follow remains.
        click(row(idols, "老饕阿强").findViewById(R.id.img_remove_subscribe_id));
        AppHost.waitUntil(() -> !follows("u:1", "501"), 10000, 50);
        assertTrue(follows("d:seed-guest-device", "501"));
    }

    /** Lists page by 15 until a short page: more writers, my subscriptions, fans (guest-followers row once, at the end). */
    @Test
    public void writerListsPageUntilShortPage() {
        final MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        // This adds 16 writers (601 to 616) in category 1. The demo user follows all of them, and
        // each of them follows 501.
        addWriters(StubServer.state());
        tapTab(main, "达人号");
        View tab = tabView(main, "darenhao");
        click(tab.findViewById(R.id.ll_subscribe_more));
        SubscribeMoreActivity more = AppHost.next(main, SubscribeMoreActivity.class);
        final RecyclerView writers = more.findViewById(R.id.recycler_list2_id);
        // Category 1 now has 18 writers, its 2 seeded ones plus 16: a page of 15, then a short
        // page of 3.
        AppHost.waitUntil(() -> dataCount(writers) == 15, 10000, 50);
        scrollToEnd(writers);
        AppHost.waitUntil(() -> dataCount(writers) == 18, 10000, 50);
        scrollToEnd(writers);
        idle(1000);
        assertEquals(18, writers.getAdapter().getItemCount());

        click(tab.findViewById(R.id.ll_subscribe_me));
        SubscribeMeActivity mine = AppHost.next(main, SubscribeMeActivity.class);
        final RecyclerView list = mine.findViewById(R.id.recycler_list_id);
        // The demo user follows 501 plus the 16 new writers, 17 in all: a page of 15, then 2.
        AppHost.waitUntil(() -> dataCount(list) == 15, 10000, 50);
        scrollToEnd(list);
        AppHost.waitUntil(() -> dataCount(list) == 17, 10000, 50);
        scrollToEnd(list);
        idle(1000);
        assertEquals(17, list.getAdapter().getItemCount());

        PageCtrl.start2HimFansAndFousActivity(main, "501", 1);
        HimFansAndFousActivity fansPage = AppHost.next(main, HimFansAndFousActivity.class);
        final RecyclerView fans = fragment(fansPage, HimFansFragment.class).getView().findViewById(R.id.recycler_id);
        // The first page may include more than 15 rows, so the wait accepts any count from 15 up.
        AppHost.waitUntil(() -> dataCount(fans) >= 15, 10000, 50);
        scrollToEnd(fans);
        // 17 users and, once, the guest-followers row after them
        AppHost.waitUntil(() -> dataCount(fans) == 18, 10000, 50);
        scrollToEnd(fans);
        idle(1000);
        assertEquals(18, dataCount(fans));
        assertEquals(Arrays.asList("1位游客关注了TA"), texts(row(fans, "1位游客关注了TA")));
        // The guest-followers row appears once, at the last position, 17.
        assertTrue(fans.getChildAdapterPosition(row(fans, "1位游客关注了TA")) == 17);

        // a follow or unfollow from a row reloads from the first page; paging goes on from there
        click(shownButton(fans));
        AppHost.waitUntil(() -> dataCount(fans) == 15, 10000, 50);
        // Scrolling to the top and then to the end again loads the remaining page, which shows
        // paging continues after the reload.
        fans.scrollToPosition(0);
        idle();
        scrollToEnd(fans);
        AppHost.waitUntil(() -> dataCount(fans) == 18, 10000, 50);
        PageCtrl.start2HimFansAndFousActivity(main, "1", 0);
        HimFansAndFousActivity followsPage = AppHost.next(main, HimFansAndFousActivity.class);
        final RecyclerView idols = fragment(followsPage, HimFousFragment.class).getView().findViewById(R.id.recycler_id);
        // the demo user follows 16 now (one was just unfollowed), 15 after the next unfollow
        AppHost.waitUntil(() -> dataCount(idols) == 15, 10000, 50);
        scrollToEnd(idols);
        AppHost.waitUntil(() -> dataCount(idols) == 16, 10000, 50);
        idle(1000);
        // Unfollowing one more leaves 15 follows; the reloaded list shows 15.
        click(shownButton(idols));
        AppHost.waitUntil(() -> dataCount(idols) == 15, 10000, 50);
    }

    /** A failed pull or load-more ends its spinner and dialog, and a retry asks for the same page: the 达人号 tab, my subscriptions, more writers. */
    @Test
    public void failedLoadsCanBeRetried() {
        final MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        final Store st = StubServer.state();
        // The demo user now follows 22 writers: 501, 502 to 506 and 601 to 616. The six news
        // writers give 18 news items.
        addWriters(st);
        synchronized (st) {
            for (int uid = 502; uid <= 506; uid++) {
                follow(st, "u:1", String.valueOf(uid));
            }
        }
        tapTab(main, "达人号");
        View tab = tabView(main, "darenhao");
        final RecyclerView news = tab.findViewById(R.id.recycler_list_id);
        AppHost.waitUntil(() -> dataCount(news) == 15, 10000, 50);
        // With the news request failing, load-more ends in a retry row, and no dialog is left
        // showing.
        AppHost.failing("Writer/writerMyNewslist", true);
        scrollToEnd(news);
        AppHost.waitUntil(() -> texts(news).contains("加载失败，点击重试"), 10000, 50);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppHost.failing("Writer/writerMyNewslist", false);
        // The retry asks for the same page, which brings the list from 15 to 18.
        click(find(news, "加载失败，点击重试"));
        AppHost.waitUntil(() -> dataCount(news) == 18, 10000, 50);
        news.scrollToPosition(0);
        idle();
        AppHost.failing("Writer/writerMyNewslist", true);
        pull(tab.findViewById(R.id.swipe_id));
        // A failed pull is given time to end. After it, a successful pull reloads only the first
        // page of 15.
        idle(3000);
        AppHost.failing("Writer/writerMyNewslist", false);
        pull(tab.findViewById(R.id.swipe_id));
        AppHost.waitUntil(() -> dataCount(news) == 15, 10000, 50);

        // my subscriptions: 22 writers
        click(tab.findViewById(R.id.ll_subscribe_me));
        SubscribeMeActivity mine = AppHost.next(main, SubscribeMeActivity.class);
        final RecyclerView list = mine.findViewById(R.id.recycler_list_id);
        AppHost.waitUntil(() -> dataCount(list) == 15, 10000, 50);
        AppHost.failing("Writer/getIdolsList", true);
        scrollToEnd(list);
        AppHost.waitUntil(() -> texts(list).contains("加载失败，点击重试"), 10000, 50);
        // A failed load-more leaves pull-to-refresh enabled.
        assertTrue(mine.findViewById(R.id.swipe_id).isEnabled());
        AppHost.failing("Writer/getIdolsList", false);
        click(find(list, "加载失败，点击重试"));
        // The retried page completes the list of 22 followed writers.
        AppHost.waitUntil(() -> dataCount(list) == 22, 10000, 50);
        list.scrollToPosition(0);
        idle();
        AppHost.failing("Writer/getIdolsList", true);
        pull(mine.findViewById(R.id.swipe_id));
        idle(1000);
        AppHost.failing("Writer/getIdolsList", false);
        pull(mine.findViewById(R.id.swipe_id));
        AppHost.waitUntil(() -> dataCount(list) == 15, 10000, 50);

        // more writers: 18 in the first category
        click(tab.findViewById(R.id.ll_subscribe_more));
        SubscribeMoreActivity more = AppHost.next(main, SubscribeMoreActivity.class);
        final RecyclerView writers = more.findViewById(R.id.recycler_list2_id);
        // Category 1 holds 18 writers: a page of 15, then a retried page of 3.
        AppHost.waitUntil(() -> dataCount(writers) == 15, 10000, 50);
        AppHost.failing("Writer/writerList", true);
        scrollToEnd(writers);
        AppHost.waitUntil(() -> texts(writers).contains("加载失败，点击重试"), 10000, 50);
        AppHost.failing("Writer/writerList", false);
        click(find(writers, "加载失败，点击重试"));
        AppHost.waitUntil(() -> dataCount(writers) == 18, 10000, 50);
    }

    /** Screens left while a request is out: the late answer no longer reaches them. */
    @Test
    public void leftScreensDropLateAnswers() {
        final MainActivity main = AppHost.startToMain();
        AppHost.loginDemo();
        final Store st = StubServer.state();
        // the writer page (the demo user follows 501) goes before its header arrives
        PageCtrl.start2SubscribeDetailActivity(main, "501");
        ActivityController<SubscribeDetailActivity> page;
        synchronized (st) {
            // The page is created and destroyed while the test holds the Store's lock, so it goes
            // before its header arrives.
            page = Robolectric.buildActivity(SubscribeDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
            page.pause().stop().destroy();
        }
        idle(4000);
        // The demo user follows 501, so a header delivered to the destroyed page would have shown
        // the unfollow button; it stays hidden.
        assertEquals(View.GONE, page.get().findViewById(R.id.img_removefocususer_id).getVisibility());

        // the 达人号 tab goes while its next page is out
        synchronized (st) {
            for (int uid = 502; uid <= 506; uid++) {
                follow(st, "u:1", String.valueOf(uid));
            }
        }
        tapTab(main, "达人号");
        final RecyclerView news = tabView(main, "darenhao").findViewById(R.id.recycler_list_id);
        AppHost.waitUntil(() -> dataCount(news) == 15, 10000, 50);
        // The next-page request goes out and the main screen is destroyed while the Store's lock
        // is held.
        synchronized (st) {
            scrollToEnd(news);
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(main);
        }
        idle(1500);
        // After the late answer could have arrived, the list still holds only the first 15 items.
        assertEquals(15, dataCount(news));
    }

    // ---------------------------------------------------------------- host helpers

    /** ButterKnife's tap debounce is process-wide; a previous test's process may have left it off. */
    @org.junit.Before
    public void freshTaps() throws Exception {
        // Reflection sets the static enabled field of ButterKnife's DebouncingOnClickListener back
        // to true before each test.
        java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        f.setAccessible(true);
        f.set(null, true);
    }

    /** The user comes back to the screen (the system pauses and resumes it). */
    private static void comeBack(Activity a) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    private static boolean badgeShown(MainActivity main) {
        // The tab's label text is found first, then its parents are walked up to the first
        // clickable view, the tab item, whose badge view is then read.
        View v = find(main.findViewById(R.id.bottom_navigation_bar), "达人号");
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.fixed_bottom_navigation_badge).getVisibility() == View.VISIBLE;
    }

    private static Object hiddenFlag(MainActivity main) {
        try {
            java.lang.reflect.Field f = MainActivity.class.getDeclaredField("badgeItem");
            f.setAccessible(true);
            return ((com.ashokvarma.bottomnavigation.ShapeBadgeItem) f.get(main)).isHidden();
        } catch (Exception e) { return e; }
    }

    private static View tabView(MainActivity main, String tag) {
        // Tab fragments are looked up by tag, such as "darenhao" or "wode". A tag that has not
        // been added yet makes this throw NullPointerException.
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(final FragmentActivity a, final Class<T> cls) {
        // The one-element array lets the lambda hand its result out. The last matching fragment
        // with a view wins, and the lookup waits up to 5 s for one.
        final Fragment[] out = new Fragment[1];
        AppHost.waitUntil(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (cls.isInstance(f) && f.getView() != null) {
                    out[0] = f;
                }
            }
            return out[0] != null;
        }, 5000, 50);
        return (T) out[0];
    }

    /** 16 more writers in category 1, each followed by the demo user and following writer 501. */
    private static void addWriters(Store st) {
        synchronized (st) {
            for (int i = 1; i <= 16; i++) {
                Store.User u = new Store.User();
                // The uids run from 601 to 616, and each nickname is "达人" plus the uid. Every new
                // writer is placed in category 1.
                u.uid = String.valueOf(600 + i);
                u.nickname = "达人" + u.uid;
                u.username = "writer" + u.uid;
                u.mediatype = "1";
                u.classid = "1";
                st.users.put(u.uid, u);
                follow(st, "u:1", u.uid);
                follow(st, "u:" + u.uid, "501");
            }
        }
    }

    /** The follow or unfollow button shown on a row on screen. */
    private static View shownButton(RecyclerView rv) {
        // Rows are checked in child order, each for its follow button and then its unfollow
        // button; the first one shown is returned.
        for (int i = 0; i < rv.getChildCount(); i++) {
            for (int id : new int[]{R.id.img_subscribe_id, R.id.img_remove_subscribe_id}) {
                View b = rv.getChildAt(i).findViewById(id);
                if (b != null && b.isShown()) {
                    return b;
                }
            }
        }
        throw new AssertionError("no follow button on screen");
    }

    private static void follow(Store st, String follower, String focusid) {
        Store.Follow f = new Store.Follow();
        f.follower = follower;
        f.focusid = focusid;
        f.time = System.currentTimeMillis();
        // The follow is appended without any duplicate check, and its time is the current clock.
        // Callers must hold the Store's lock.
        st.follows.add(f);
    }

    private static boolean follows(String follower, String focusid) {
        Store st = StubServer.state();
        // The lookup scans every follow under the Store's lock and returns true on the first pair
        // that matches both the follower and the writer.
        synchronized (st) {
            for (Store.Follow f : st.follows) {
                if (f.follower.equals(follower) && f.focusid.equals(focusid)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** News titles of the rows on screen. */
    private static List<String> titles(RecyclerView rv) {
        return titlesOf(rv, R.id.newsitem_title);
    }

    private static List<String> titlesOf(RecyclerView rv, int id) {
        // Only child views laid out on screen are read, not the whole adapter. Rows without a
        // TextView under the given id are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View t = rv.getChildAt(i).findViewById(id);
            if (t instanceof TextView) {
                out.add(((TextView) t).getText().toString());
            }
        }
        return out;
    }
}
