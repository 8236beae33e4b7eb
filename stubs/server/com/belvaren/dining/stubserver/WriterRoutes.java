/*
 * Stand-in of the app's HTTP server for runs and tests here: routes of the subscribe side
 * (writer categories and lists, writer profile, follows by uid or device, fans, followed
 * writers' news, writer search, the "new writer news" badge).
 */
package com.belvaren.dining.stubserver;

import com.belvaren.dining.model.base.NotifyBean;
import com.belvaren.dining.model.subscribe.FocusUserDetailBean;
import com.belvaren.dining.model.subscribe.MyFansData;
import com.belvaren.dining.model.subscribe.MySubscribeNewsData;
import com.belvaren.dining.model.subscribe.SubscribeListBean;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;
import com.belvaren.dining.model.subscribe.WriterListBean;
import com.belvaren.dining.stubserver.StubServer.Req;
import com.belvaren.dining.stubserver.StubServer.Route;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.belvaren.dining.stubserver.StubServer.fail;
import static com.belvaren.dining.stubserver.StubServer.obj;
import static com.belvaren.dining.stubserver.StubServer.ok;

final class WriterRoutes {

    private WriterRoutes() {
    }

    static void register(Map<String, Route> r) {
        r.put("Writer/getTypeListCache", WriterRoutes::categories);
        r.put("Writer/writerList", WriterRoutes::writerList);
        r.put("Writer/writerInfo", WriterRoutes::writerInfo);
        r.put("Writer/writerSearch", WriterRoutes::search);
        r.put("User/isFocusOnUser", WriterRoutes::isFocus);
        r.put("User/focusOnUser", WriterRoutes::focus);
        r.put("User/removeFocus", WriterRoutes::removeFocus);
        r.put("Writer/writerMyNewslist", WriterRoutes::myWritersNews);
        r.put("Writer/writerNewslist", WriterRoutes::writerNews);
        r.put("Writer/getIdolsList", WriterRoutes::idols);
        r.put("Writer/getFansList", WriterRoutes::fans);
        r.put("Writer/writerIsSeeMyNews", WriterRoutes::notify);
    }

    static JsonElement categories(Req q) {
        List<SubscribeListBean> out = new ArrayList<>();
        for (String[] c : q.st.categories) {
            SubscribeListBean b = new SubscribeListBean();
            b.setId(c[0]);
            b.setName(c[1]);
            out.add(b);
        }
        return ok("", out);
    }

    private static List<SubscribeListSecondBean> rows(Req q, List<Store.User> users, String viewer) {
        List<SubscribeListSecondBean> out = new ArrayList<>();
        for (Store.User u : users) {
            out.add(Beans.writerRow(q.st, u, viewer));
        }
        return out;
    }

    /** Writers of category {@code id}, leaving out {@code did}. */
    static JsonElement writerList(Req q) {
        List<Store.User> l = new ArrayList<>();
        for (Store.User u : q.st.users.values()) {
            if ("1".equals(u.mediatype) && u.classid.equals(q.p("id")) && !u.uid.equals(q.p("did"))) {
                l.add(u);
            }
        }
        return ok("", rows(q, q.page(l), q.actor()));
    }

    static JsonElement writerInfo(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "用户不存在", obj());
        }
        FocusUserDetailBean b = new FocusUserDetailBean();
        b.setUid(u.uid);
        b.setTid(u.tid);
        b.setNickname(u.nickname);
        b.setAvatarPath(u.avatar);
        b.setDesc(u.desc);
        b.setFans(String.valueOf(q.st.fans(u.uid, false)));
        b.setFocus(String.valueOf(q.st.focusCount("u:" + u.uid)));
        b.setClassid(u.classid);
        return ok("", b);
    }

    static JsonElement search(Req q) {
        String word = q.p("nicknameortype").toLowerCase(Locale.ROOT);
        List<Store.User> l = new ArrayList<>();
        if (!word.isEmpty()) {
            for (Store.User u : q.st.users.values()) {
                if ("1".equals(u.mediatype) && (u.nickname.toLowerCase(Locale.ROOT).contains(word)
                        || q.st.categoryName(u.classid).contains(word))) {
                    l.add(u);
                }
            }
        }
        return ok("", rows(q, q.page(l), q.actor()));
    }

    // ---------------------------------------------------------------- follows

    static JsonElement isFocus(Req q) {
        return ok("", NewsRoutes.status(q.st.follows(q.actor(), q.p("focusid"))));
    }

    static JsonElement focus(Req q) {
        String follower = q.actor();
        String focusid = q.p("focusid");
        if ("d:".equals(follower)) {
            return fail("201", "请先登录", obj());
        }
        if (!q.st.users.containsKey(focusid)) {
            return fail("202", "用户不存在", obj());
        }
        if (follower.equals("u:" + focusid)) {
            return fail("203", "不能关注自己", obj());
        }
        if (q.st.follows(follower, focusid)) {
            return ok("已关注", obj());
        }
        Store.Seed.follow(q.st, follower, focusid, q.st.now());
        return ok("关注成功", obj());
    }

    static JsonElement removeFocus(Req q) {
        Store.Follow f = q.st.follow(q.actor(), q.p("focusid"));
        if (f == null) {
            return fail("201", "尚未关注", obj());
        }
        q.st.follows.remove(f);
        return ok("取消关注成功", obj());
    }

    // ---------------------------------------------------------------- writer news

    /** News of the writers the caller follows, newest first; page 1 marks them seen. */
    static JsonElement myWritersNews(Req q) {
        String actor = q.actor();
        Set<String> followed = new HashSet<>();
        for (Store.Follow f : q.st.follows) {
            if (f.follower.equals(actor)) {
                followed.add(f.focusid);
            }
        }
        List<Store.News> l = new ArrayList<>();
        for (Store.News n : q.st.news.values()) {
            if (n.writerUid != null && followed.contains(n.writerUid)
                    && !q.st.notInterested.containsKey(actor + "|" + n.nid)) {
                l.add(n);
            }
        }
        MySubscribeNewsData data = new MySubscribeNewsData();
        data.setList(Beans.newsList(q.st, q.page(Store.newestFirst(l)), actor));
        if (q.num("Page", 1) <= 1) {
            q.st.writerNewsSeen.put(actor, q.st.now());
        }
        return ok("", data);
    }

    /** News of the writer owning channel {@code tid} (or of that channel). */
    static JsonElement writerNews(Req q) {
        String tid = q.p("tid");
        String actor = q.actor();
        List<Store.News> l = null;
        for (Store.User u : q.st.users.values()) {
            if ("1".equals(u.mediatype) && u.tid.equals(tid)) {
                l = q.st.newsOfWriter(u.uid);
            }
        }
        if (l == null) {
            l = q.st.listOf(tid, actor);
        }
        WriterListBean data = new WriterListBean();
        data.setList(Beans.newsList(q.st, q.page(l), actor));
        return ok("", data);
    }

    // ---------------------------------------------------------------- follow lists

    /**
     * Whom {@code uid} (or the device) follows. getFous passes loginuid/logindevice (the viewer);
     * myFocusUserlist passes only the caller, who is then also the viewer.
     */
    static JsonElement idols(Req q) {
        String subject = q.actor();
        String viewer = subject;
        if (!q.p("loginuid").isEmpty() || !q.p("logindevice").isEmpty()) {
            viewer = q.st.actor(q.p("loginuid"), q.p("logindevice"));
        }
        List<Store.Follow> mine = new ArrayList<>();
        for (Store.Follow f : q.st.follows) {
            if (f.follower.equals(subject) && q.st.users.containsKey(f.focusid)) {
                mine.add(f);
            }
        }
        mine.sort(Comparator.comparingLong((Store.Follow f) -> f.time).reversed());
        List<Store.User> users = new ArrayList<>();
        for (Store.Follow f : q.page(mine)) {
            users.add(q.st.users.get(f.focusid));
        }
        MyFansData data = new MyFansData();
        data.setList(rows(q, users, viewer));
        data.setPlayer("0");
        return ok("", data);
    }

    /** Users following {@code uid}; player = number of guests (devices) following. */
    static JsonElement fans(Req q) {
        MyFansData data = new MyFansData();
        data.setList(new ArrayList<>());
        data.setPlayer("0");
        Store.User target = q.user();
        if (target == null) {
            return fail("201", "用户不存在", data);
        }
        String viewer = q.st.actor(q.p("loginuid"), q.p("device"));
        List<Store.Follow> fans = new ArrayList<>();
        for (Store.Follow f : q.st.follows) {
            if (f.focusid.equals(target.uid) && f.follower.startsWith("u:")
                    && q.st.users.containsKey(f.follower.substring(2))) {
                fans.add(f);
            }
        }
        fans.sort(Comparator.comparingLong((Store.Follow f) -> f.time).reversed());
        List<Store.User> users = new ArrayList<>();
        for (Store.Follow f : q.page(fans)) {
            users.add(q.st.users.get(f.follower.substring(2)));
        }
        data.setList(rows(q, users, viewer));
        data.setPlayer(String.valueOf(q.st.fans(target.uid, false) - q.st.fans(target.uid, true)));
        return ok("", data);
    }

    /** Top-level status "1" while a followed writer has news the caller has not fetched. */
    static JsonElement notify(Req q) {
        String actor = q.actor();
        int unseen = 0;
        for (Store.Follow f : q.st.follows) {
            if (f.follower.equals(actor)) {
                unseen += q.st.unseenWriterNews(actor, f.focusid);
            }
        }
        NotifyBean b = new NotifyBean();
        b.code = "200";
        b.msg = "";
        b.setStatus(unseen > 0 ? "1" : "0");
        return StubServer.tree(b);
    }
}
