/*
 * Stand-in of the app's HTTP server for runs and tests here: routes of start-up (ad, version),
 * the user account (SMS, login, register, passwords, third-party login, profile, sign-in,
 * level) and the user centre lists (favourites, my comments, history, dynamics, notices,
 * messages), reports, feedback and activities.
 */
package com.belvaren.dining.stubserver;

import com.belvaren.dining.model.active.ActiveListBean;
import com.belvaren.dining.model.news.CommBean;
import com.belvaren.dining.model.usercenter.CollectBean;
import com.belvaren.dining.model.usercenter.CollectDataEntity;
import com.belvaren.dining.model.usercenter.ComBean;
import com.belvaren.dining.model.usercenter.HistoryBean;
import com.belvaren.dining.model.usercenter.HistoryDataEntity;
import com.belvaren.dining.model.usercenter.IsSignBean;
import com.belvaren.dining.model.usercenter.LevelBean;
import com.belvaren.dining.model.usercenter.MessageBean;
import com.belvaren.dining.model.usercenter.MobileBean;
import com.belvaren.dining.model.usercenter.NotifyBean;
import com.belvaren.dining.model.version.VersionBean;
import com.belvaren.dining.model.welcome.ImageBean;
import com.belvaren.dining.stubserver.StubServer.Req;
import com.belvaren.dining.stubserver.StubServer.Route;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static com.belvaren.dining.stubserver.StubServer.arr;
import static com.belvaren.dining.stubserver.StubServer.fail;
import static com.belvaren.dining.stubserver.StubServer.obj;
import static com.belvaren.dining.stubserver.StubServer.ok;

final class UserRoutes {

    private static final Random RANDOM = new Random();

    private UserRoutes() {
    }

    static void register(Map<String, Route> r) {
        r.put("Version/getAdCache", UserRoutes::ad);
        r.put("Versionv2/getVersionInfo", UserRoutes::version);
        r.put("User/sendUserSMS", UserRoutes::sms);
        r.put("User/cmsLogin", UserRoutes::login);
        r.put("User/cmsReg", UserRoutes::register);
        r.put("User/cmsResetPwd", UserRoutes::resetPassword);
        r.put("User/cmsChangePwd", UserRoutes::changePassword);
        r.put("User/thirdLogin", UserRoutes::thirdLogin);
        r.put("User/cmsChangeUser", UserRoutes::changeUser);
        r.put("User/commonInfo", UserRoutes::commonInfo);
        r.put("User/userissign", UserRoutes::isSign);
        r.put("User/usersign", UserRoutes::sign);
        r.put("User/myLevel", UserRoutes::level);
        r.put("Favorite/getFavoriteList", UserRoutes::favorites);
        r.put("Favorite/setFavoriteDel", UserRoutes::deleteFavorite);
        r.put("Comment/getMyComments", UserRoutes::myComments);
        r.put("Stat/getHistoryListCache", UserRoutes::history);
        r.put("User/friendDynamics", UserRoutes::dynamics);
        r.put("User/systemnotice", UserRoutes::notices);
        r.put("User/mymessages", UserRoutes::messages);
        r.put("Configs/reportNew", UserRoutes::reportNews);
        r.put("Configs/reportUser", UserRoutes::reportUser);
        r.put("Configs/setFeedback", UserRoutes::feedback);
        r.put("Activity/getactivitys", UserRoutes::activities);
    }

    // ---------------------------------------------------------------- start-up

    static JsonElement ad(Req q) {
        ImageBean b = new ImageBean();
        b.setImgurl(q.st.img("welcome"));
        return ok("", b);
    }

    static JsonElement version(Req q) {
        VersionBean b = new VersionBean();
        b.setVersioncode(q.st.versionCode);
        b.setVersionname(q.st.versionName);
        b.setContent(q.st.versionContent);
        b.setUrl(q.st.host + "/files/app-" + q.st.versionName + ".apk");
        return ok("", b);
    }

    // ---------------------------------------------------------------- account

    static JsonElement sms(Req q) {
        String mobile = q.p("mobile");
        MobileBean b = new MobileBean();
        b.setMobile(mobile);
        if (!mobile.matches("1\\d{10}")) {
            b.setMobileCode("");
            return fail("201", "手机号格式不正确", b);
        }
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        q.st.smsCodes.put(mobile, code);
        b.setMobileCode(code);
        return ok("验证码已发送", b);
    }

    /** With a password: check it. Without (SMS quick login): the code sent to the number, then the account, created if new. */
    static JsonElement login(Req q) {
        String name = q.p("username");
        Store.User u = q.st.userByLogin(name);
        String password = q.p("password");
        if (!password.isEmpty()) {
            if (u == null || !password.equals(u.password)) {
                return fail("201", "账号或密码错误", obj());
            }
        } else if (!q.p("mobile_code").equals(q.st.smsCodes.get(name))) {
            return fail("203", "验证码错误", obj());
        } else if (u == null) {
            if (!q.st.smsCodes.containsKey(name)) {
                return fail("202", "账号不存在", obj());
            }
            u = q.st.newUser("用户" + name.substring(Math.max(0, name.length() - 4)));
            u.mobile = name;
            u.username = name;
        }
        return ok("登录成功", Beans.user(q.st, u));
    }

    static JsonElement register(Req q) {
        String mobile = q.p("mobile");
        String password = q.p("password");
        if (!mobile.matches("1\\d{10}")) {
            return fail("201", "手机号格式不正确", obj());
        }
        if (q.st.userByLogin(mobile) != null) {
            return fail("202", "该手机号已注册", obj());
        }
        if (password.length() < 6) {
            return fail("203", "密码太短", obj());
        }
        Store.User u = q.st.users.get(q.p("bindid"));
        // binding a third-party account checks the code through the SMS service; a new account
        // sends the code it got
        if (u == null && !q.p("mobile_code").equals(q.st.smsCodes.get(mobile))) {
            return fail("204", "验证码错误", obj());
        }
        if (u == null) {
            u = q.st.newUser("用户" + mobile.substring(7));
        }
        u.mobile = mobile;
        u.username = mobile;
        u.password = password;
        return ok("注册成功", Beans.user(q.st, u));
    }

    static JsonElement resetPassword(Req q) {
        Store.User u = q.st.userByLogin(q.p("mobile"));
        if (u == null || q.p("mobile").isEmpty()) {
            return fail("201", "该手机号未注册", arr());
        }
        if (!q.p("mobile_code").equals(q.st.smsCodes.get(q.p("mobile")))) {
            return fail("203", "验证码错误", arr());
        }
        if (q.p("password").length() < 6) {
            return fail("202", "密码太短", arr());
        }
        u.password = q.p("password");
        return ok("密码重置成功", arr());
    }

    static JsonElement changePassword(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "请先登录", arr());
        }
        if (!u.password.equals(q.p("oldpassword"))) {
            return fail("202", "原密码错误", arr());
        }
        if (q.p("newpassword").length() < 6) {
            return fail("203", "密码太短", arr());
        }
        u.password = q.p("newpassword");
        return ok("修改成功", arr());
    }

    static JsonElement thirdLogin(Req q) {
        String third = q.p("third").toLowerCase(Locale.ROOT);
        if (third.contains("wechat") || third.contains("weixin")) {
            third = "wechat";
        } else if (third.contains("weibo")) {
            third = "sinaweibo";
        } else if (third.contains("qq")) {
            third = "qq";
        }
        String id = q.p("userid");
        if (id.isEmpty() || third.isEmpty()) {
            return fail("201", "登录失败", obj());
        }
        Store.User u = null;
        for (Store.User x : q.st.users.values()) {
            if (third.equals(x.third) && id.equals(x.thirdId)) {
                u = x;
            }
        }
        if (u == null) {
            u = q.st.newUser(q.p("nickname").isEmpty() ? "用户" + id : q.p("nickname"));
            u.third = third;
            u.thirdId = id;
            if (!q.p("photo").isEmpty()) {
                u.avatar = q.p("photo");
            }
            String g = q.p("gender").toLowerCase(Locale.ROOT);
            u.sex = g.equals("m") || g.equals("1") || g.equals("男") ? "1"
                    : g.equals("f") || g.equals("2") || g.equals("女") ? "2" : "0";
        }
        return ok("登录成功", Beans.user(q.st, u));
    }

    /** Updates the fields sent; avatar/background are Base64 PNGs stored under /upload/. */
    static JsonElement changeUser(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "用户不存在", obj());
        }
        for (String key : new String[]{"avatar", "background"}) {
            if (q.params.containsKey(key)) {
                byte[] png;
                try {
                    png = Base64.getMimeDecoder().decode(q.params.get(key).replace(' ', '+'));
                } catch (IllegalArgumentException e) {
                    png = new byte[0];
                }
                if (png.length == 0) {
                    return fail("202", "图片上传失败", obj());
                }
                String name = u.uid + "_" + key + ".png";
                q.st.uploads.put(name, png);
                String url = q.st.host + "/upload/" + name + "?v=" + (++u.photoVersion);
                if ("avatar".equals(key)) {
                    u.avatar = url;
                } else {
                    u.background = url;
                }
            }
        }
        if (q.params.containsKey("nickname")) {
            if (q.p("nickname").isEmpty()) {
                return fail("203", "昵称不能为空", obj());
            }
            u.nickname = q.p("nickname");
        }
        if (q.params.containsKey("desc")) {
            u.desc = q.p("desc");
        }
        if (q.params.containsKey("sex")) {
            u.sex = q.p("sex");
        }
        if (q.params.containsKey("birthday")) {
            u.birthday = q.p("birthday");
        }
        if (q.params.containsKey("region")) {
            u.region = q.p("region");
        }
        return ok("修改成功", Beans.user(q.st, u));
    }

    static JsonElement commonInfo(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "用户不存在", obj());
        }
        return ok("", Beans.user(q.st, u));
    }

    static JsonElement isSign(Req q) {
        Store.User u = q.user();
        IsSignBean b = new IsSignBean();
        b.setIssign(u != null && u.signDays.contains(q.st.day(q.st.now())) ? "1" : "0");
        return u == null ? fail("201", "请先登录", b) : ok("", b);
    }

    static JsonElement sign(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "请先登录", obj());
        }
        if (!u.signDays.add(q.st.day(q.st.now()))) {
            return fail("202", "今日已签到", obj());
        }
        q.st.addPoints(u, "签到");
        return ok("签到成功", obj());
    }

    static JsonElement level(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "用户不存在", obj());
        }
        LevelBean b = new LevelBean();
        LevelBean.UserinfoEntity info = new LevelBean.UserinfoEntity();
        info.setUid(u.uid);
        info.setAvatar_path(u.avatar);
        info.setLevel(String.valueOf(q.st.level(u)));
        info.setExp1(String.valueOf(u.points));
        info.setNeedscore(String.valueOf(q.st.level(u) * 100 - u.points));
        b.setUserinfo(info);
        List<LevelBean.CreditruleEntity> rules = new ArrayList<>();
        for (String[] r : q.st.creditRules) {
            LevelBean.CreditruleEntity e = new LevelBean.CreditruleEntity();
            e.setRulename(r[0]);
            e.setAddscore(r[1]);
            e.setToplimit(r[2]);
            rules.add(e);
        }
        b.setCreditrule(rules);
        return ok("", b);
    }

    // ---------------------------------------------------------------- user-centre lists

    static JsonElement favorites(Req q) {
        CollectDataEntity data = new CollectDataEntity();
        data.setList(new ArrayList<>());
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "请先登录", data);
        }
        List<Store.Favorite> mine = new ArrayList<>();
        for (Store.Favorite f : q.st.favorites) {
            if (f.uid.equals(u.uid) && q.st.news.containsKey(f.typeid)) {
                mine.add(f);
            }
        }
        if (mine.isEmpty()) {
            return fail("209", "暂无收藏", data);
        }
        mine.sort(Comparator.comparingLong((Store.Favorite f) -> f.time).reversed());
        for (Store.Favorite f : q.page(mine)) {
            Store.News n = q.st.news.get(f.typeid);
            CollectBean b = new CollectBean();
            b.setId(f.fid);
            b.setType(f.type);
            CollectBean.DataEntity d = new CollectBean.DataEntity();
            d.setContentid(n.nid);
            d.setTid(n.tid);
            d.setRtype(n.rtype);
            d.setRvalue(n.rvalue);
            d.setTitle(n.title);
            d.setUpdateTime(q.st.fmt(n.time));
            d.setCopyfrom(n.copyfrom);
            d.setComcount(String.valueOf(q.st.comcount(n.nid)));
            d.setNewsflag(n.newsflag);
            d.setType(n.type);
            d.setImgs(new ArrayList<>(n.imgs));
            b.setData(d);
            data.getList().add(b);
        }
        return ok("", data);
    }

    static JsonElement deleteFavorite(Req q) {
        Store.User u = q.user();
        for (Store.Favorite f : q.st.favorites) {
            if (u != null && f.uid.equals(u.uid) && f.fid.equals(q.p("fid"))) {
                q.st.favorites.remove(f);
                return ok("删除成功", obj());
            }
        }
        return fail("201", "收藏不存在", obj());
    }

    static JsonElement myComments(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "请先登录", arr());
        }
        List<Store.Comment> mine = new ArrayList<>();
        for (Store.Comment c : q.st.comments.values()) {
            if (c.uid.equals(u.uid) && q.st.news.containsKey(c.nid)) {
                mine.add(c);
            }
        }
        if (mine.isEmpty()) {
            return fail("209", "暂无评论", arr());
        }
        mine.sort(Comparator.comparingLong((Store.Comment c) -> c.time).reversed());
        List<ComBean> out = new ArrayList<>();
        for (Store.Comment c : q.page(mine)) {
            Store.News n = q.st.news.get(c.nid);
            int replies = 0;
            for (Store.Comment r : q.st.comments.values()) {
                if (c.cid.equals(r.parentCid)) {
                    replies++;
                }
            }
            ComBean b = new ComBean();
            b.setUid(u.uid);
            b.setNickname(u.nickname);
            b.setAvatarPath(u.avatar);
            b.setCommenttype(c.rootCid == null ? "1" : "2");
            b.setCid(c.cid);
            b.setContent(c.content);
            b.setCount(String.valueOf(replies));
            b.setPraise(String.valueOf(c.likes.size()));
            b.setDateline(q.st.fmt(c.time));
            b.setIspraise(c.likes.contains("u:" + u.uid) ? "1" : "0");
            b.setReplyto(new ComBean.ReplytoEntity());
            ComBean.InfoEntity info = new ComBean.InfoEntity();
            info.setContenttype(Beans.contentType(n));
            info.setContentid(n.nid);
            info.setTitle(n.title);
            info.setRtype(n.rtype);
            info.setCopyfrom(n.copyfrom);
            info.setType(n.type);
            info.setComcount(String.valueOf(q.st.comcount(n.nid)));
            info.setImgs(new ArrayList<>(n.imgs));
            Store.Video v = q.st.videos.get(n.nid);
            info.setVideourl(v == null ? "" : v.videourl);
            b.setInfo(info);
            out.add(b);
        }
        return ok("", out);
    }

    /** Reading history of uid (or device), grouped by day: flag = days ago. Paged over items. */
    static JsonElement history(Req q) {
        Store.User u = q.user();
        String device = q.any("device", "deivce");
        List<Store.View> mine = new ArrayList<>();
        for (Store.View v : q.st.views) {
            boolean match = u != null ? u.uid.equals(v.uid) : !device.isEmpty() && device.equals(v.device);
            if (match && q.st.news.containsKey(v.nid)) {
                mine.add(v);
            }
        }
        mine.sort(Comparator.comparingLong((Store.View v) -> v.time).reversed());
        // one row per (day, nid), latest view first
        Map<String, Store.View> rows = new LinkedHashMap<>();
        Map<Integer, Integer> perDay = new LinkedHashMap<>();
        for (Store.View v : mine) {
            int ago = q.st.daysAgo(v.time);
            if (rows.putIfAbsent(ago + "|" + v.nid, v) == null) {
                perDay.merge(ago, 1, Integer::sum);
            }
        }
        Map<Integer, HistoryDataEntity> days = new LinkedHashMap<>();
        for (Store.View v : q.page(new ArrayList<>(rows.values()))) {
            int ago = q.st.daysAgo(v.time);
            HistoryDataEntity d = days.get(ago);
            if (d == null) {
                d = new HistoryDataEntity();
                d.setFlag(String.valueOf(ago));
                d.setCount(String.valueOf(perDay.get(ago)));
                d.setNewslist(new ArrayList<>());
                days.put(ago, d);
            }
            Store.News n = q.st.news.get(v.nid);
            HistoryBean h = new HistoryBean();
            h.setRtype(n.rtype);
            h.setRvalue(n.rvalue);
            h.setNid(n.nid);
            h.setTid(n.tid);
            String w = Beans.writerOf(q.st, n);
            h.setAuthorname(w == null ? n.copyfrom : q.st.users.get(w).nickname);
            h.setWemedia(n.wemedia);
            h.setTitle(n.title);
            h.setCopyfrom(n.copyfrom);
            h.setSort_order("0");
            h.setStatus(n.status);
            h.setUpdate_time(q.st.fmt(v.time));
            h.setType(n.type);
            h.setSid(v.sid);
            h.setComflag(n.comflag);
            h.setColumnid(n.columnid == null ? "0" : n.columnid);
            h.setSubtitle("");
            h.setNewsflag(n.newsflag);
            h.setNewsurl(q.st.newsUrl(n.nid));
            h.setComcount(String.valueOf(q.st.comcount(n.nid)));
            h.setImgs(new ArrayList<>(n.imgs));
            d.getNewslist().add(h);
        }
        return ok("", new ArrayList<>(days.values()));
    }

    /** A user's comments as a feed (CommBean with data), praise relative to the viewer. */
    static JsonElement dynamics(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "用户不存在", arr());
        }
        String viewer = q.st.actor(q.p("loginuid"), q.p("device"));
        List<Store.Comment> mine = new ArrayList<>();
        for (Store.Comment c : q.st.comments.values()) {
            if (c.uid.equals(u.uid) && q.st.news.containsKey(c.nid)) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((Store.Comment c) -> c.time).reversed());
        List<CommBean> out = new ArrayList<>();
        for (Store.Comment c : q.page(mine)) {
            Store.News n = q.st.news.get(c.nid);
            CommBean b = new CommBean();
            Beans.fillComm(q.st, b, c, u, viewer);
            b.setChildren(new ArrayList<>());
            CommBean.DataEntity d = new CommBean.DataEntity();
            d.setNid(n.nid);
            d.setCid(c.cid);
            d.setTid(n.tid);
            d.setType(c.type);
            d.setTitle(n.title);
            d.setComment(c.content);
            d.setP_num(String.valueOf(c.likes.size()));
            d.setIspraise(c.likes.contains(viewer) ? "1" : "0");
            d.setRtype(n.rtype);
            d.setRvalue(n.rvalue);
            d.setContenttype(Beans.contentType(n));
            d.setImgs(new ArrayList<>(n.imgs));
            b.setData(d);
            out.add(b);
        }
        return ok("", out);
    }

    static JsonElement notices(Req q) {
        List<NotifyBean> out = new ArrayList<>();
        for (int i = q.st.notices.size() - 1; i >= 0; i--) {
            NotifyBean b = new NotifyBean();
            b.setContent(q.st.notices.get(i)[0]);
            b.setCreate_time(q.st.notices.get(i)[1]);
            out.add(b);
        }
        return ok("", q.page(out));
    }

    /** Replies to the user's comments, newest first; listing marks them read. */
    static JsonElement messages(Req q) {
        Store.User u = q.user();
        if (u == null) {
            return fail("201", "请先登录", arr());
        }
        List<Store.Message> mine = new ArrayList<>();
        for (Store.Message m : q.st.messages) {
            if (m.toUid.equals(u.uid) && q.st.comments.containsKey(m.replyCid) && q.st.comments.containsKey(m.origCid)) {
                mine.add(m);
            }
        }
        mine.sort(Comparator.comparingLong((Store.Message m) -> m.time).reversed());
        List<MessageBean> out = new ArrayList<>();
        for (Store.Message m : q.page(mine)) {
            Store.User from = q.st.users.get(m.fromUid);
            Store.Comment reply = q.st.comments.get(m.replyCid);
            Store.Comment orig = q.st.comments.get(m.origCid);
            Store.News n = q.st.news.get(orig.nid);
            MessageBean b = new MessageBean();
            b.setUid(from.uid);
            b.setNickname(from.nickname);
            b.setSex(from.sex);
            b.setAvatar_path(from.avatar);
            b.setTid(n == null ? "" : n.tid);
            b.setMediatype(from.mediatype);
            b.setAction(m.action);
            b.setCreate_time(q.st.fmt(m.time));
            b.setIsread(m.read ? "1" : "0");
            b.setReply(reply.content);
            b.setCid(reply.cid);
            MessageBean.ReplyToEntity rt = new MessageBean.ReplyToEntity();
            rt.setComment(orig.content);
            rt.setContenttype(n == null ? "1" : Beans.contentType(n));
            rt.setRtype(n == null ? "1" : n.rtype);
            rt.setNid(orig.nid);
            rt.setTitle(n == null ? "" : n.title);
            rt.setType(orig.type);
            rt.setCreate_time(q.st.fmt(orig.time));
            rt.setNickname(u.nickname);
            rt.setAvatar_path(u.avatar);
            rt.setImgs(n == null ? new ArrayList<>() : new ArrayList<>(n.imgs));
            b.setReplyto(rt);
            out.add(b);
            m.read = true;
        }
        return ok("", out);
    }

    // ---------------------------------------------------------------- reports, feedback, activities

    static JsonElement reportNews(Req q) {
        if (!q.st.news.containsKey(q.p("nid"))) {
            return fail("201", "内容不存在", obj());
        }
        if (q.p("optionsRadios").isEmpty()) {
            return fail("202", "请选择举报类型", obj());
        }
        report(q, "news", q.p("nid"));
        return ok("举报成功，我们会尽快处理", obj());
    }

    static JsonElement reportUser(Req q) {
        if (q.user() == null) {
            return fail("201", "用户不存在", obj());
        }
        report(q, "user", q.p("uid"));
        return ok("举报成功", obj());
    }

    private static void report(Req q, String kind, String target) {
        Store.Report r = new Store.Report();
        r.kind = kind;
        r.target = target;
        r.option = q.p("optionsRadios");
        r.content = q.p("content");
        r.time = q.st.now();
        q.st.reports.add(r);
    }

    static JsonElement feedback(Req q) {
        if (q.p("content").isEmpty()) {
            return fail("201", "请输入反馈内容", obj());
        }
        Store.Feedback f = new Store.Feedback();
        f.uid = q.p("uid");
        f.email = q.p("email");
        f.content = q.p("content");
        f.time = q.st.now();
        q.st.feedback.add(f);
        return ok("提交成功", obj());
    }

    static JsonElement activities(Req q) {
        List<ActiveListBean> out = new ArrayList<>();
        for (Store.Activity a : q.page(q.st.activities)) {
            ActiveListBean b = new ActiveListBean();
            b.setTitle(a.title);
            b.setHeadpic(a.headpic);
            b.setUrl(a.url);
            out.add(b);
        }
        return ok("", out);
    }
}
