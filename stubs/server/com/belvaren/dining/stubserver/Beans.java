/*
 * Stand-in of the app's HTTP server for runs and tests here: turns stored records into the
 * app's own model beans (so JSON field names come from the app's classes), computed per caller.
 */
package com.belvaren.dining.stubserver;

import com.belvaren.dining.model.news.CommBean;
import com.belvaren.dining.model.news.CommentBean;
import com.belvaren.dining.model.news.NewsBean;
import com.belvaren.dining.model.news.NewsDetailBean;
import com.belvaren.dining.model.news.WriterInfoBean;
import com.belvaren.dining.model.subscribe.SubscribeListSecondBean;
import com.belvaren.dining.model.usercenter.UserBean;
import com.belvaren.dining.model.video.VideoItemBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Beans {

    private Beans() {
    }

    /** Who wrote an item: its writer, or the author of a video; null for plain news. */
    static String writerOf(Store st, Store.News n) {
        if (n.writerUid != null) {
            return n.writerUid;
        }
        Store.Video v = st.videos.get(n.nid);
        return v == null ? null : v.authorUid;
    }

    static NewsBean news(Store st, Store.News n, String actor) {
        NewsBean b = new NewsBean();
        b.setNid(n.nid);
        b.setTid(n.tid);
        b.setTitle(n.title);
        b.setRtype(n.rtype);
        b.setRvalue(n.rvalue);
        b.setType(n.type);
        b.setCopyfrom(n.copyfrom);
        b.setSort_order("0");
        b.setComcount(String.valueOf(st.comcount(n.nid)));
        b.setStatus(n.status);
        b.setUpdateTime(st.fmt(n.time));
        b.setSid("");
        b.setComflag(n.comflag);
        b.setColumnid(n.columnid == null ? "0" : n.columnid);
        b.setNewsflag(n.newsflag);
        b.setNewsurl(st.newsUrl(n.nid));
        b.setImgs(new ArrayList<>(n.imgs));
        b.setIspraise(st.vote(actor, n.nid));
        String w = writerOf(st, n);
        if (w != null) {
            b.setWriterinfo(writerInfo(st, w, actor, n.time));
        }
        return b;
    }

    static List<NewsBean> newsList(Store st, List<Store.News> l, String actor) {
        List<NewsBean> out = new ArrayList<>();
        for (Store.News n : l) {
            out.add(news(st, n, actor));
        }
        return out;
    }

    static WriterInfoBean writerInfo(Store st, String uid, String actor, long time) {
        Store.User u = st.users.get(uid);
        WriterInfoBean w = new WriterInfoBean();
        w.setUid(uid);
        w.setNickname(u == null ? "" : u.nickname);
        w.setHeadimg(u == null ? st.img("avatar_default") : u.avatar);
        w.setIsfocus(st.follows(actor, uid) ? "1" : "0");
        w.setPublishTime(st.fmt(time));
        return w;
    }

    static NewsDetailBean detail(Store st, Store.News n, String actor, String uid) {
        NewsDetailBean d = new NewsDetailBean();
        d.setNid(n.nid);
        d.setTid(n.tid);
        d.setTitle(n.title);
        d.setRtype(n.rtype);
        d.setRvalue(n.rvalue);
        d.setNewsurl(st.newsUrl(n.nid));
        d.setImgs(new ArrayList<>(n.imgs));
        d.setComcount(String.valueOf(st.comcount(n.nid)));
        d.setComflag(n.comflag);
        d.setVoteflag(n.voteflag);
        d.setWemedia(n.wemedia);
        d.setIspraise(st.vote(actor, n.nid));
        d.setIsfavorite(st.favorite(uid, n.nid) != null ? "1" : "0");
        String w = writerOf(st, n);
        if (w != null) {
            d.setWriterinfo(writerInfo(st, w, actor, n.time));
        }
        return d;
    }

    static VideoItemBean video(Store st, Store.Video v, String actor, String uid) {
        Store.News n = st.news.get(v.vid);
        VideoItemBean b = new VideoItemBean();
        b.setVid(v.vid);
        b.setTitle(v.title);
        b.setTime(st.fmt(v.time));
        b.setMainpic(v.mainpic);
        b.setVideourl(v.videourl);
        b.setSign(v.sign);
        b.setDuringtime(v.duringtime);
        b.setWemedia("1");
        b.setAuthorid(v.authorUid);
        b.setVNum(String.valueOf(n == null ? 0 : n.views));
        b.setComcount(String.valueOf(st.comcount(v.vid)));
        b.setPraisenum(String.valueOf(st.likes(v.vid)));
        b.setIspraise(st.vote(actor, v.vid));
        b.setIsfavorite(st.favorite(uid, v.vid) != null ? "1" : "0");
        b.setWriterinfo(writerInfo(st, v.authorUid, actor, v.time));
        return b;
    }

    static UserBean user(Store st, Store.User u) {
        UserBean b = new UserBean();
        b.setUid(u.uid);
        b.setId(u.uid);
        b.setNickname(u.nickname);
        b.setAvatar_path(u.avatar);
        b.setBackground_path(u.background);
        b.setSex(u.sex);
        b.setBirthday(u.birthday);
        b.setDesc(u.desc);
        b.setRegion(u.region);
        b.setUlevel(st.ulevel(u));
        b.setStatus(u.status);
        b.setMobile(u.mobile);
        b.setUsername(u.username);
        b.setQq("qq".equals(u.third) ? u.thirdId : "");
        b.setWechat("wechat".equals(u.third) ? u.thirdId : "");
        b.setSinaweibo("sinaweibo".equals(u.third) ? u.thirdId : "");
        return b;
    }

    /** A writer/user row (superset of MySubListBean) with follow state relative to viewer. */
    static SubscribeListSecondBean writerRow(Store st, Store.User u, String viewer) {
        SubscribeListSecondBean b = new SubscribeListSecondBean();
        List<Store.News> own = st.newsOfWriter(u.uid);
        int praise = 0;
        for (Store.News n : own) {
            praise += st.likes(n.nid);
        }
        int unseen = st.unseenWriterNews(viewer, u.uid);
        b.setUid(u.uid);
        b.setTid(u.tid);
        b.setNickname(u.nickname);
        b.setSex(u.sex);
        b.setDesc(u.desc);
        b.setIdentify(st.categoryName(u.classid));
        b.setWho(u.desc);
        b.setPrise(String.valueOf(praise));
        b.setArticles(String.valueOf(own.size()));
        b.setFans(String.valueOf(st.fans(u.uid, false)));
        b.setAvatarPath(u.avatar);
        b.setRank("0");
        b.setClassid(u.classid);
        b.setIsfocus(st.follows(viewer, u.uid) ? "1" : "0");
        b.setMediatype(u.mediatype);
        b.setSeewriterinforeCount(String.valueOf(unseen));
        b.setIsseewriterinfo(unseen > 0 ? "1" : "0");
        b.setSortway("0");
        return b;
    }

    /** "1" news, "2" album, "3" video, "4" topic: the kind of content an item opens. */
    static String contentType(Store.News n) {
        switch (n.rtype) {
            case "2":
                return "2";
            case "4":
                return "4";
            case "6":
                return "3";
            default:
                return "1";
        }
    }

    /** A root comment with its replies: CommBean fields merged with CommentBean fields. */
    static JsonObject commentRow(Store st, Store.Comment c, String actor) {
        Store.User u = st.users.get(c.uid);
        CommBean b = new CommBean();
        fillComm(st, b, c, u, actor);
        List<CommBean.ChildrenEntity> kids = new ArrayList<>();
        int count = 0;
        for (Store.Comment r : st.comments.values()) {
            if (c.cid.equals(r.rootCid)) {
                count++;
                Store.User ru = st.users.get(r.uid);
                CommBean.ChildrenEntity k = new CommBean.ChildrenEntity();
                k.setCid(r.cid);
                k.setUid(r.uid);
                k.setNickname(ru == null ? "" : ru.nickname);
                k.setAvatar_path(ru == null ? "" : ru.avatar);
                k.setUlevel(ru == null ? "Lv1" : st.ulevel(ru));
                k.setContent(r.content);
                k.setDateline(st.fmt(r.time));
                k.setPraise(String.valueOf(r.likes.size()));
                k.setIspraise(r.likes.contains(actor) ? "1" : "0");
                k.setMediatype(ru == null ? "0" : ru.mediatype);
                Store.Comment to = st.comments.get(r.parentCid);
                Store.User tu = to == null ? null : st.users.get(to.uid);
                CommBean.ChildrenEntity.ReplytoEntity rt = new CommBean.ChildrenEntity.ReplytoEntity();
                rt.setNickname(tu == null ? "" : tu.nickname);
                rt.setContent(to == null ? "" : to.content);
                k.setReplyto(rt);
                kids.add(k);
            }
        }
        b.setChildren(kids);
        CommentBean cb = new CommentBean();
        cb.setCid(c.cid);
        cb.setUid(c.uid);
        cb.setNickname(u == null ? "" : u.nickname);
        cb.setAvatar_path(u == null ? "" : u.avatar);
        cb.setContent(c.content);
        cb.setDateline(st.fmt(c.time));
        cb.setPraise(String.valueOf(c.likes.size()));
        cb.setCount(String.valueOf(count));
        cb.setCommenttype(c.rootCid == null ? "1" : "2");
        return merge(StubServer.tree(b).getAsJsonObject(), StubServer.tree(cb).getAsJsonObject());
    }

    static void fillComm(Store st, CommBean b, Store.Comment c, Store.User u, String actor) {
        b.setCid(c.cid);
        b.setUid(c.uid);
        b.setNickname(u == null ? "" : u.nickname);
        b.setAvatar_path(u == null ? "" : u.avatar);
        b.setUlevel(u == null ? "Lv1" : st.ulevel(u));
        b.setContent(c.content);
        b.setDateline(st.fmt(c.time));
        b.setCreate_time(st.fmt(c.time));
        b.setPraise(String.valueOf(c.likes.size()));
        b.setIspraise(c.likes.contains(actor) ? "1" : "0");
        b.setMediatype(u == null ? "0" : u.mediatype);
    }

    /** Adds to a the members of b it lacks. */
    static JsonObject merge(JsonObject a, JsonObject b) {
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (!a.has(e.getKey())) {
                a.add(e.getKey(), e.getValue());
            }
        }
        return a;
    }
}
