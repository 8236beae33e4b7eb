/*
 * Stand-in of the app's HTTP server for runs and tests here: routes of the news side
 * (channels, lists, banner, detail, views, albums, videos, topics, search, favourites,
 * praise, "not interested", comments).
 */
package com.belvaren.dining.stubserver;

import com.belvaren.dining.model.base.StatusBean;
import com.belvaren.dining.model.news.ComResultBean;
import com.belvaren.dining.model.news.HotSearchBean;
import com.belvaren.dining.model.news.ImageListSubBean;
import com.belvaren.dining.model.news.ImgListBean;
import com.belvaren.dining.model.news.NewsChannelBean;
import com.belvaren.dining.model.news.NewsChannelCommonBean;
import com.belvaren.dining.model.news.NewsFlashBean;
import com.belvaren.dining.model.news.NewsFlashDataEntity;
import com.belvaren.dining.model.news.NewsRelateBean;
import com.belvaren.dining.model.news.NewsTagBean;
import com.belvaren.dining.model.news.NewsTagDataBean;
import com.belvaren.dining.model.news.PraiseEntity;
import com.belvaren.dining.model.news.SubJectTypeBean;
import com.belvaren.dining.model.news.SubjectItemColumnsBean;
import com.belvaren.dining.model.video.VideoItemBean;
import com.belvaren.dining.stubserver.StubServer.Req;
import com.belvaren.dining.stubserver.StubServer.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.belvaren.dining.stubserver.StubServer.arr;
import static com.belvaren.dining.stubserver.StubServer.fail;
import static com.belvaren.dining.stubserver.StubServer.obj;
import static com.belvaren.dining.stubserver.StubServer.ok;

final class NewsRoutes {

    private NewsRoutes() {
    }

    static void register(Map<String, Route> r) {
        r.put("Type/getTypeListCache", NewsRoutes::channels);
        r.put("News/getNewsListCache", NewsRoutes::newsList);
        r.put("Flash/getFlashCache", NewsRoutes::flash);
        r.put("News/newsinfo", NewsRoutes::newsInfo);
        r.put("Stat/setView", NewsRoutes::setView);
        r.put("Stat/addView", NewsRoutes::addView);
        r.put("News/getRelateNews", NewsRoutes::related);
        r.put("Album/getAlbumInfo", NewsRoutes::album);
        r.put("Favorite/isMyFavorite", NewsRoutes::isFavorite);
        r.put("Favorite/setFavorite", NewsRoutes::setFavorite);
        r.put("Praise/praiseOnContent", NewsRoutes::praise);
        r.put("Praise/praiseDownOnContent", NewsRoutes::praiseDown);
        r.put("News/getNewsTags", NewsRoutes::tags);
        r.put("NewsRecommend/doNotLike", NewsRoutes::doNotLike);
        r.put("Comment/getCommentList", NewsRoutes::commentList);
        r.put("Comment/setCommentv2", NewsRoutes::setComment);
        r.put("Praise/praiseOnComment", NewsRoutes::praiseComment);
        r.put("Search/getHot", NewsRoutes::hot);
        r.put("Search/getSearch", NewsRoutes::search);
        r.put("Subject/getSubjectTypes", NewsRoutes::subject);
        r.put("Subject/getColumnNews", NewsRoutes::columnNews);
        r.put("Video/getVideoListCache", NewsRoutes::videoList);
        r.put("Video/getVideoInfo", NewsRoutes::videoInfo);
    }

    // ---------------------------------------------------------------- lists, banner, detail

    static JsonElement channels(Req q) {
        List<NewsChannelBean> list = new ArrayList<>();
        int i = 0;
        for (Store.Channel c : q.st.channels.values()) {
            NewsChannelBean b = new NewsChannelBean();
            b.setTid(c.tid);
            b.setCnname(c.cnname);
            b.setStyle(c.style);
            b.setSortOrder(i++);
            list.add(b);
        }
        NewsChannelCommonBean data = new NewsChannelCommonBean();
        data.setCommon(list);
        return ok("", data);
    }

    static JsonElement newsList(Req q) {
        String actor = q.actor();
        return ok("", Beans.newsList(q.st, q.page(q.st.listOf(q.p("tid"), actor)), actor));
    }

    static JsonElement flash(Req q) {
        List<NewsFlashBean> flash = new ArrayList<>();
        for (Store.News n : q.st.listOf(q.p("tid"), "")) {
            if (!n.imgs.isEmpty() && flash.size() < 4) {
                NewsFlashBean f = new NewsFlashBean();
                f.setNid(n.nid);
                f.setTid(n.tid);
                f.setTitle(n.title);
                f.setImgurl(n.imgs.get(0));
                f.setNewsurl(q.st.newsUrl(n.nid));
                f.setUpdateTime(q.st.fmt(n.time));
                flash.add(f);
            }
        }
        NewsFlashDataEntity data = new NewsFlashDataEntity();
        data.flash = flash;
        data.interval = "3000";
        return ok("", data);
    }

    static JsonElement newsInfo(Req q) {
        Store.News n = q.st.news.get(q.p("nid"));
        if (n == null) {
            return fail("201", "新闻不存在", obj());
        }
        return ok("", Beans.detail(q.st, n, q.actor(), q.p("uid")));
    }

    static JsonElement setView(Req q) {
        Store.News n = q.st.news.get(q.p("nid"));
        if (n == null) {
            return fail("201", "内容不存在", arr());
        }
        n.views += Math.max(1, q.num("num", 1));
        Store.View v = new Store.View();
        v.sid = String.valueOf(q.st.nextSid++);
        v.uid = q.user() == null ? "" : q.p("uid");
        v.device = q.p("device");
        v.nid = n.nid;
        v.time = q.st.now();
        q.st.views.add(v);
        return ok("", arr());
    }

    static JsonElement addView(Req q) {
        Store.News n = q.st.news.get(q.p("nid"));
        if (n == null) {
            return fail("201", "内容不存在", obj());
        }
        n.views++;
        return ok("", obj());
    }

    static JsonElement related(Req q) {
        Store.News n = q.st.news.get(q.p("nid"));
        NewsRelateBean data = new NewsRelateBean();
        data.setList(new ArrayList<>());
        if (n == null) {
            return fail("201", "内容不存在", data);
        }
        String actor = q.actor();
        List<Store.News> same = new ArrayList<>();
        for (Store.News o : q.st.listOf(n.tid, actor)) {
            if (!o.nid.equals(n.nid) && same.size() < 5) {
                same.add(o);
            }
        }
        data.setList(Beans.newsList(q.st, same, actor));
        return ok("", data);
    }

    static JsonElement album(Req q) {
        Store.Album a = q.st.albums.get(q.p("pid"));
        if (a == null) {
            // empty data of a missing album goes out as [] (as an empty PHP array): the app
            // takes only a failed reply as "获取图集失败"
            return fail("201", "图集不存在", arr());
        }
        ImgListBean b = new ImgListBean();
        b.setTitle(a.title);
        b.setComcount(String.valueOf(q.st.comcount(a.pid)));
        List<ImageListSubBean> subs = new ArrayList<>();
        for (String[] p : a.photos) {
            subs.add(new ImageListSubBean(p[1], p[0]));
        }
        b.setSubphoto(subs);
        return ok("", b);
    }

    // ---------------------------------------------------------------- favourites (news side)

    static StatusBean status(boolean on) {
        StatusBean s = new StatusBean();
        s.setStatus(on ? "1" : "0");
        return s;
    }

    static JsonElement isFavorite(Req q) {
        return ok("", status(q.user() != null && q.st.favorite(q.p("uid"), q.p("typeid")) != null));
    }

    /** Toggle on (uid, typeid); type kept as sent. */
    static JsonElement setFavorite(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "请先登录", status(false));
        }
        String typeid = q.p("typeid");
        if (!q.st.news.containsKey(typeid)) {
            return fail("202", "内容不存在", status(false));
        }
        Store.Favorite f = q.st.favorite(u.uid, typeid);
        if (f != null) {
            q.st.favorites.remove(f);
            return ok("收藏取消", status(false));
        }
        f = new Store.Favorite();
        f.fid = String.valueOf(q.st.nextFid++);
        f.uid = u.uid;
        f.typeid = typeid;
        f.type = q.p("type");
        f.time = q.st.now();
        q.st.favorites.add(f);
        q.st.addPoints(u, "收藏");
        return ok("收藏成功", status(true));
    }

    // ---------------------------------------------------------------- praise, not interested

    static JsonElement praise(Req q) {
        String nid = q.p("nid");
        PraiseEntity e = new PraiseEntity();
        if (!q.st.news.containsKey(nid)) {
            e.code = "201";
            e.msg = "内容不存在";
            e.isPraise = "0";
            return StubServer.tree(e);
        }
        String key = q.actor() + "|" + nid;
        boolean liked = "1".equals(q.st.votes.get(key));
        if (liked) {
            q.st.votes.remove(key);
        } else {
            q.st.votes.put(key, "1");
        }
        e.code = "200";
        e.msg = liked ? "取消点赞" : "点赞成功";
        e.isPraise = liked ? "0" : "1";
        JsonObject o = StubServer.tree(e).getAsJsonObject();
        o.add("data", obj());
        return o;
    }

    static JsonElement praiseDown(Req q) {
        String nid = q.p("nid");
        if (!q.st.news.containsKey(nid)) {
            return fail("201", "内容不存在", obj());
        }
        String key = q.actor() + "|" + nid;
        if ("-1".equals(q.st.votes.get(key))) {
            return fail("202", "您已经踩过了", obj());
        }
        q.st.votes.put(key, "-1");
        return ok("踩成功", obj());
    }

    static JsonElement tags(Req q) {
        Store.News n = q.st.news.get(q.p("nid"));
        NewsTagDataBean data = new NewsTagDataBean();
        List<NewsTagBean> tags = new ArrayList<>();
        data.setTags(tags);
        if (n == null) {
            return fail("201", "内容不存在", data);
        }
        Store.Channel ch = q.st.channels.get(n.tid);
        String[] names = {"不感兴趣", "内容质量差", "来源：" + n.copyfrom,
                "频道：" + (ch == null ? n.tid : ch.cnname)};
        for (int i = 0; i < names.length; i++) {
            NewsTagBean t = new NewsTagBean();
            t.setTagid(String.valueOf(i + 1));
            t.setTagname(names[i]);
            tags.add(t);
        }
        return ok("", data);
    }

    static JsonElement doNotLike(Req q) {
        String nid = q.p("nid");
        if (!q.st.news.containsKey(nid)) {
            return fail("201", "内容不存在", obj());
        }
        q.st.notInterested.put(q.actor() + "|" + nid, q.p("tagid"));
        return ok("将减少此类内容推荐", obj());
    }

    // ---------------------------------------------------------------- comments

    /** Root comments of nid, newest first, paged, each with its replies (superset shape). */
    static JsonElement commentList(Req q) {
        String nid = q.p("nid");
        List<Store.Comment> roots = new ArrayList<>();
        for (Store.Comment c : q.st.comments.values()) {
            if (c.nid.equals(nid) && c.rootCid == null) {
                roots.add(c);
            }
        }
        roots.sort(Comparator.comparingLong((Store.Comment c) -> c.time).reversed());
        String actor = q.actor();
        JsonArray out = arr();
        for (Store.Comment c : q.page(roots)) {
            out.add(Beans.commentRow(q.st, c, actor));
        }
        return ok("", out);
    }

    static String commentType(String type) {
        switch (type) {
            case "NEWS":
                return "1";
            case "ALBUM":
                return "2";
            case "VIDEO":
                return "3";
            default:
                return type.isEmpty() ? "1" : type;
        }
    }

    static JsonElement setComment(Req q) {
        ComResultBean res = new ComResultBean();
        res.setPraisenum("0");
        Store.User u = q.user();
        Store.News n = q.st.news.get(q.p("nid"));
        res.setComcount(String.valueOf(n == null ? 0 : q.st.comcount(n.nid)));
        if (u == null) {
            return fail("201", "请先登录", res);
        }
        if (n == null) {
            return fail("202", "内容不存在", res);
        }
        if ("0".equals(n.comflag)) {
            return fail("203", "该内容不可评论", res);
        }
        String content = q.p("content");
        if (content.isEmpty()) {
            return fail("204", "评论内容不能为空", res);
        }
        Store.Comment parent = null;
        if (!q.p("cid").isEmpty()) {
            parent = q.st.comments.get(q.p("cid"));
            if (parent == null) {
                return fail("205", "回复的评论不存在", res);
            }
        }
        Store.Comment c = Store.Seed.comment(q.st, n.nid, commentType(q.p("type")), u.uid, content, parent, q.st.now());
        if (parent != null && !parent.uid.equals(u.uid)) {
            Store.Message m = new Store.Message();
            m.id = String.valueOf(q.st.nextMsg++);
            m.toUid = parent.uid;
            m.fromUid = u.uid;
            m.replyCid = c.cid;
            m.origCid = parent.cid;
            m.time = c.time;
            q.st.messages.add(m);
        }
        q.st.addPoints(u, "评论");
        res.setComcount(String.valueOf(q.st.comcount(n.nid)));
        return ok("评论成功", res);
    }

    static JsonElement praiseComment(Req q) {
        ComResultBean res = new ComResultBean();
        Store.Comment c = q.st.comments.get(q.p("cid"));
        if (c == null) {
            res.setPraisenum("0");
            return fail("201", "评论不存在", res);
        }
        res.setComcount(String.valueOf(q.st.comcount(c.nid)));
        String actor = q.actor();
        if (c.likes.contains(actor)) {
            res.setPraisenum(String.valueOf(c.likes.size()));
            return fail("202", "您已经赞过了", res);
        }
        c.likes.add(actor);
        res.setPraisenum(String.valueOf(c.likes.size()));
        return ok("点赞成功", res);
    }

    // ---------------------------------------------------------------- search, topics

    static JsonElement hot(Req q) {
        List<HotSearchBean> list = new ArrayList<>();
        for (String w : q.st.hotWords) {
            HotSearchBean b = new HotSearchBean();
            b.setContent(w);
            list.add(b);
        }
        return ok("", list);
    }

    static JsonElement search(Req q) {
        String word = q.p("content").toLowerCase(Locale.ROOT);
        List<Store.News> hits = new ArrayList<>();
        if (!word.isEmpty()) {
            for (Store.News n : q.st.news.values()) {
                if (n.title.toLowerCase(Locale.ROOT).contains(word)) {
                    hits.add(n);
                }
            }
        }
        String actor = q.actor();
        return ok("", Beans.newsList(q.st, q.page(Store.newestFirst(hits)), actor));
    }

    static JsonElement subject(Req q) {
        Store.Topic t = q.st.topics.get(q.p("sid"));
        if (t == null) {
            return fail("201", "专题不存在", obj());
        }
        SubJectTypeBean b = new SubJectTypeBean();
        b.setPhoto(t.photo);
        b.setMainid(t.mainid);
        b.setMainimg(t.mainimg);
        b.setDescription(t.description);
        List<SubjectItemColumnsBean> cols = new ArrayList<>();
        for (String[] c : t.columns) {
            SubjectItemColumnsBean cb = new SubjectItemColumnsBean();
            cb.setCid(c[0]);
            cb.setName(c[1]);
            cols.add(cb);
        }
        b.setColumns(cols);
        return ok("", b);
    }

    static JsonElement columnNews(Req q) {
        String cid = q.p("cid");
        List<Store.News> l = new ArrayList<>();
        for (Store.News n : q.st.news.values()) {
            if (cid.equals(n.columnid)) {
                l.add(n);
            }
        }
        String actor = q.actor();
        return ok("", Beans.newsList(q.st, q.page(Store.newestFirst(l)), actor));
    }

    // ---------------------------------------------------------------- video

    static JsonElement videoList(Req q) {
        List<Store.Video> all = new ArrayList<>(q.st.videos.values());
        all.sort(Comparator.comparingLong((Store.Video v) -> v.time).reversed());
        String actor = q.actor();
        List<VideoItemBean> out = new ArrayList<>();
        for (Store.Video v : q.page(all)) {
            out.add(Beans.video(q.st, v, actor, q.p("uid")));
        }
        return ok("", out);
    }

    static JsonElement videoInfo(Req q) {
        Store.Video v = q.st.videos.get(q.p("vid"));
        if (v == null) {
            return fail("201", "视频不存在", obj());
        }
        return ok("", Beans.video(q.st, v, q.actor(), q.p("uid")));
    }
}
