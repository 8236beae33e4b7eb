/*
 * Stand-in of the app's HTTP server for runs and tests here: the in-memory state the server
 * holds (seeded with a small data set at start) and the small rules shared by the routes
 * (actors, counts, points and levels, times). Tests may read every public field; access it
 * inside {@code synchronized (store)} while the app is running requests.
 */
package com.belvaren.dining.stubserver;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Store {

    // ------------------------------------------------------------ records

    public static class Channel {
        public String tid, cnname, style;
    }

    public static class News {
        public String nid, tid, title, rtype, rvalue = "", type, copyfrom, newsflag = "";
        public String comflag = "1", voteflag = "0", wemedia = "0", status = "1";
        /** Writer who published it (wemedia "1"), or null. */
        public String writerUid;
        /** Topic column it belongs to, or null. */
        public String columnid;
        public List<String> imgs = new ArrayList<>();
        public long time;
        public int views;
    }

    public static class Album {
        public String pid, title;
        /** {url, description} */
        public List<String[]> photos = new ArrayList<>();
    }

    public static class Video {
        public String vid, title, mainpic, videourl, duringtime, sign, authorUid;
        public long time;
    }

    public static class Topic {
        public String sid, photo, mainid, mainimg, description;
        /** {cid, name} */
        public List<String[]> columns = new ArrayList<>();
    }

    public static class User {
        public String uid, username, mobile = "", password = "", nickname, avatar, background;
        public String sex = "0", birthday = "", desc = "", region = "", status = "1";
        /** "1" writer (subscription account), "0" user. */
        public String mediatype = "0";
        /** Writers: category id and own channel tid. */
        public String classid = "", tid = "";
        /** Third-party login: platform and its user id. */
        public String third = "", thirdId = "";
        public int points;
        public Set<String> signDays = new HashSet<>();
        public int photoVersion;
    }

    public static class Comment {
        public String cid, nid, type, uid, content;
        /** Root comment of a reply (null for a root), and the comment replied to. */
        public String rootCid, parentCid;
        public long time;
        public Set<String> likes = new HashSet<>();
    }

    public static class Favorite {
        public String fid, uid, typeid, type;
        public long time;
    }

    public static class Follow {
        /** "u:uid" or "d:device". */
        public String follower;
        public String focusid;
        public long time;
    }

    public static class View {
        public String sid, uid, device, nid;
        public long time;
    }

    public static class Message {
        public String id, toUid, fromUid, replyCid, origCid;
        /** "3": a reply to my comment (the app quotes it); any other value: the app shows the item's title. */
        public String action = "3";
        public long time;
        public boolean read;
    }

    public static class Report {
        /** "news" (reportNew) or "user" (reportUser). */
        public String kind, target, option, content;
        public long time;
    }

    public static class Feedback {
        public String uid, email, content;
        public long time;
    }

    public static class Activity {
        public String id, title, headpic, url;
    }

    // ------------------------------------------------------------ state

    public final String host;
    /** Shifts the server clock (e.g. one day on, to sign in again or age the history). */
    public volatile long timeShiftMillis;

    /** Served by Versionv2/getVersionInfo; set a higher code to make a newer version appear. */
    public volatile String versionCode = "1";
    public volatile String versionName = "1.0";
    public volatile String versionContent = "当前已是最新版本";
    /** Routes (e.g. "News/getNewsListCache") that answer HTTP 500, as a failing server does. */
    public final Set<String> failing = new HashSet<>();

    public final Map<String, Channel> channels = new LinkedHashMap<>();
    public final Map<String, News> news = new LinkedHashMap<>();
    public final Map<String, Album> albums = new LinkedHashMap<>();
    public final Map<String, Video> videos = new LinkedHashMap<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Writer categories {id, name}. */
    public final List<String[]> categories = new ArrayList<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final List<Favorite> favorites = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    /** actor + "|" + nid → "1" liked, "-1" disliked. */
    public final Map<String, String> votes = new HashMap<>();
    /** actor + "|" + nid → tag ids of "not interested". */
    public final Map<String, String> notInterested = new LinkedHashMap<>();
    public final List<View> views = new ArrayList<>();
    /** mobile → last SMS code sent. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Feedback> feedback = new ArrayList<>();
    /** {content, create_time} */
    public final List<String[]> notices = new ArrayList<>();
    public final List<Activity> activities = new ArrayList<>();
    /** {rulename, addscore, toplimit} */
    public final List<String[]> creditRules = new ArrayList<>();
    public final List<String> hotWords = new ArrayList<>();
    /** actor → time writer news were last fetched (Writer/writerMyNewslist). */
    public final Map<String, Long> writerNewsSeen = new HashMap<>();
    /** upload file name → PNG bytes (served at /upload/NAME). */
    public final Map<String, byte[]> uploads = new HashMap<>();
    /** uid|rule|day → points got today under that rule. */
    final Map<String, Integer> dailyPoints = new HashMap<>();

    int nextUid = 1001, nextCid = 1, nextFid = 1, nextSid = 1, nextMsg = 1;

    public Store(String host) {
        this.host = host;
        Seed.fill(this);
    }

    // ------------------------------------------------------------ time

    public long now() {
        return System.currentTimeMillis() + timeShiftMillis;
    }

    String fmt(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    String day(long t) {
        return Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    /** Days between t and now (0 = today). */
    int daysAgo(long t) {
        LocalDate d = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate today = Instant.ofEpochMilli(now()).atZone(ZoneId.systemDefault()).toLocalDate();
        return (int) Math.max(0, ChronoUnit.DAYS.between(d, today));
    }

    // ------------------------------------------------------------ helpers

    String img(String name) {
        return host + "/img/" + name + ".png";
    }

    String newsUrl(String nid) {
        return host + "/jhxt/news/" + nid + ".html";
    }

    /** "u:uid" for a known user, else "d:device". */
    String actor(String uid, String device) {
        if (uid != null && users.containsKey(uid)) {
            return "u:" + uid;
        }
        return "d:" + (device == null ? "" : device);
    }

    /** News of a channel (or of a writer channel), newest first, hiding what the actor refused. */
    List<News> listOf(String tid, String actor) {
        List<News> out = new ArrayList<>();
        for (News n : news.values()) {
            if (n.tid.equals(tid) && !notInterested.containsKey(actor + "|" + n.nid)) {
                out.add(n);
            }
        }
        return newestFirst(out);
    }

    static List<News> newestFirst(List<News> l) {
        l.sort(Comparator.comparingLong((News n) -> n.time).reversed());
        return l;
    }

    int comcount(String nid) {
        int c = 0;
        for (Comment m : comments.values()) {
            if (m.nid.equals(nid)) {
                c++;
            }
        }
        return c;
    }

    /** "1" liked, "-1" disliked, "0" neither. */
    String vote(String actor, String nid) {
        String v = votes.get(actor + "|" + nid);
        return v == null ? "0" : v;
    }

    int likes(String nid) {
        int c = 0;
        for (Map.Entry<String, String> e : votes.entrySet()) {
            if (e.getKey().endsWith("|" + nid) && "1".equals(e.getValue())) {
                c++;
            }
        }
        return c;
    }

    Favorite favorite(String uid, String typeid) {
        for (Favorite f : favorites) {
            if (f.uid.equals(uid) && f.typeid.equals(typeid)) {
                return f;
            }
        }
        return null;
    }

    Follow follow(String follower, String focusid) {
        for (Follow f : follows) {
            if (f.follower.equals(follower) && f.focusid.equals(focusid)) {
                return f;
            }
        }
        return null;
    }

    boolean follows(String follower, String focusid) {
        return follow(follower, focusid) != null;
    }

    /** Followers of uid: users ("u:") and guests ("d:"). */
    int fans(String uid, boolean usersOnly) {
        int c = 0;
        for (Follow f : follows) {
            if (f.focusid.equals(uid) && (!usersOnly || f.follower.startsWith("u:"))) {
                c++;
            }
        }
        return c;
    }

    int focusCount(String follower) {
        int c = 0;
        for (Follow f : follows) {
            if (f.follower.equals(follower)) {
                c++;
            }
        }
        return c;
    }

    List<News> newsOfWriter(String uid) {
        List<News> out = new ArrayList<>();
        for (News n : news.values()) {
            if (uid.equals(n.writerUid)) {
                out.add(n);
            }
        }
        return newestFirst(out);
    }

    /** Writer news the actor follows and has not fetched since they were published. */
    int unseenWriterNews(String actor, String writerUid) {
        if (!follows(actor, writerUid)) {
            return 0;
        }
        long seen = writerNewsSeen.containsKey(actor) ? writerNewsSeen.get(actor) : 0L;
        int c = 0;
        for (News n : newsOfWriter(writerUid)) {
            if (n.time > seen) {
                c++;
            }
        }
        return c;
    }

    String categoryName(String id) {
        for (String[] c : categories) {
            if (c[0].equals(id)) {
                return c[1];
            }
        }
        return "";
    }

    User userByLogin(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (name.equals(u.mobile) || name.equals(u.username)) {
                return u;
            }
        }
        return null;
    }

    User newUser(String nickname) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.nickname = nickname;
        u.username = "user" + u.uid;
        u.avatar = img("avatar_default");
        u.background = img("background_default");
        users.put(u.uid, u);
        addPoints(u, "注册");
        return u;
    }

    // ------------------------------------------------------------ points and level

    int level(User u) {
        return u.points / 100 + 1;
    }

    String ulevel(User u) {
        return "Lv" + level(u);
    }

    /** Adds the rule's score unless today's limit for it is reached; returns points added. */
    int addPoints(User u, String rule) {
        for (String[] r : creditRules) {
            if (r[0].equals(rule)) {
                int add = Integer.parseInt(r[1]);
                int limit = Integer.parseInt(r[2]);
                String key = u.uid + "|" + rule + "|" + day(now());
                int got = dailyPoints.containsKey(key) ? dailyPoints.get(key) : 0;
                add = Math.max(0, Math.min(add, limit - got));
                dailyPoints.put(key, got + add);
                u.points += add;
                return add;
            }
        }
        return 0;
    }

    // ------------------------------------------------------------ seed

    /** The seeded data set (§5 of the server contract). */
    public static final class Seed {

        static final String[][] SPEC_MAIN = {
                {"1", "1"}, {"1", "2"}, {"1", "4"}, {"1", "5"}, {"2", "4"}, {"6", "5"}, {"4", "5"},
                {"1", "2"}, {"1", "1"}, {"2", "2"}, {"6", "2"}, {"1", "4"}, {"1", "5"}, {"1", "2"},
                {"2", "5"}, {"6", "2"}, {"1", "1"}, {"1", "4"}, {"1", "2"}, {"2", "4"}};
        static final String[] TITLES_MAIN = {
                "冬日火锅指南：牛油锅还是清汤锅", "小龙虾上市，十三香和蒜蓉哪家强", "广式早茶必点的八道点心",
                "夏日甜品地图：芒果西米露", "烧烤摊图集：炭火上的夜宵", "视频：三分钟学会手打牛肉丸",
                "专题：老城区美食漫游", "本店评论已关闭：外卖平台新规解读", "早餐吃什么？一周不重样的搭配",
                "图集：家常小炒十二道", "视频：深夜食堂里的一碗拉面", "火锅蘸料的十种调法",
                "甜品师的一天", "小龙虾清洗有窍门", "图集：早茶茶楼的清晨", "视频：烧烤师傅的翻串绝技",
                "秋季养生汤谱", "面包店新品试吃", "街边小吃的变迁", "图集：各地火锅大比拼"};
        static final String[][] SPEC_OTHER = {
                {"1", "2"}, {"1", "1"}, {"2", "4"}, {"1", "5"}, {"1", "4"}, {"6", "2"}, {"1", "2"}, {"2", "2"}};
        static final String[][] CHANNELS = {
                {"1", "推荐"}, {"2", "火锅"}, {"3", "探店"}, {"4", "菜谱"}, {"5", "视频"}};
        static final String[] SUFFIX = {
                "新店开张", "老店回访", "图集精选", "大厨访谈", "食材揭秘", "视频实拍", "口味测评", "图集一览"};

        static void fill(Store s) {
            long t0 = s.now();
            for (String[] c : CHANNELS) {
                Channel ch = new Channel();
                ch.tid = c[0];
                ch.cnname = c[1];
                ch.style = "1";
                s.channels.put(ch.tid, ch);
            }
            s.categories.addAll(Arrays.asList(new String[]{"1", "美食达人"}, new String[]{"2", "探店博主"},
                    new String[]{"3", "烘焙甜点"}));
            s.creditRules.addAll(Arrays.asList(new String[]{"签到", "5", "5"}, new String[]{"评论", "2", "20"},
                    new String[]{"收藏", "1", "10"}, new String[]{"注册", "10", "10"}));
            s.hotWords.addAll(Arrays.asList("火锅", "小龙虾", "早茶", "甜品", "烧烤", "面包"));

            // users: demo user, a second user, six writers
            User demo = user(s, "1", "13800000000", "123456", "食客小明", "1");
            demo.birthday = "1990-1-3";
            demo.desc = "爱吃爱分享";
            demo.region = "北京";
            demo.points = 35;
            User other = user(s, "2", "13900000000", "654321", "路人甲", "2");
            other.points = 12;
            String[][] writers = {
                    {"501", "老饕阿强", "1", "寻遍街头巷尾的老味道"}, {"502", "川味小厨", "1", "麻辣鲜香，家常川菜"},
                    {"503", "城市觅食记", "2", "每周一家新店"}, {"504", "深夜食堂探店", "2", "只写夜宵"},
                    {"505", "甜心烘焙屋", "3", "蛋糕与甜点"}, {"506", "面包研究所", "3", "天然酵种面包"}};
            for (String[] w : writers) {
                User u = user(s, w[0], "", "", w[1], "1");
                u.username = "writer" + w[0];
                u.mediatype = "1";
                u.classid = w[2];
                u.tid = String.valueOf(Integer.parseInt(w[0]) - 400);
                u.desc = w[3];
                u.points = 150;
            }

            // channel 1: 20 items (page 2 of 15 is short); other channels: 8 items
            int minute = 0;
            for (int i = 0; i < SPEC_MAIN.length; i++) {
                News n = news(s, String.valueOf(1001 + i), "1", TITLES_MAIN[i], SPEC_MAIN[i], t0 - (++minute) * 37 * 60000L);
                if (i == 7) {
                    n.comflag = "0";
                }
                if (i == 0 || i == 3) {
                    n.newsflag = s.img("flag_hot");
                }
            }
            for (int c = 2; c <= 4; c++) {
                for (int i = 0; i < SPEC_OTHER.length; i++) {
                    String title = CHANNELS[c - 1][1] + "·" + SUFFIX[i] + "（" + (i + 1) + "）";
                    news(s, String.valueOf(c * 1000 + 1 + i), String.valueOf(c), title, SPEC_OTHER[i],
                            t0 - (++minute) * 37 * 60000L);
                }
            }
            for (int i = 0; i < 6; i++) {
                news(s, String.valueOf(5001 + i), "5", "视频·" + SUFFIX[i] + "：" + s.hotWords.get(i) + "篇",
                        new String[]{"6", i % 2 == 0 ? "5" : "2"}, t0 - (++minute) * 37 * 60000L);
            }
            // writer news: 3 per writer in the writer's own channel
            int k = 0;
            for (String[] w : writers) {
                User u = s.users.get(w[0]);
                String[] types = {"2", "1", "4"};
                for (int j = 0; j < 3; j++) {
                    News n = news(s, String.valueOf(6000 + (Integer.parseInt(w[0]) - 500) * 10 + j + 1), u.tid,
                            u.nickname + "：" + s.hotWords.get((k + j) % s.hotWords.size()) + "笔记" + (j + 1),
                            new String[]{"1", types[j]}, t0 - (++minute) * 53 * 60000L);
                    n.writerUid = u.uid;
                    n.wemedia = "1";
                    n.copyfrom = u.nickname;
                }
                k++;
            }
            // topic 1007 with two columns
            Topic tp = new Topic();
            tp.sid = "1007";
            tp.photo = s.img("topic_1007");
            tp.mainimg = s.img("topic_1007_main");
            tp.mainid = "7001";
            tp.description = "走进老城区，寻找一条街的美食记忆。";
            tp.columns.add(new String[]{"71", "必吃榜"});
            tp.columns.add(new String[]{"72", "老字号"});
            s.topics.put(tp.sid, tp);
            String[] ctypes = {"2", "1", "4", "5", "2", "1"};
            for (int i = 0; i < 9; i++) {
                String col = i < 6 ? "71" : "72";
                News n = news(s, String.valueOf(7001 + i), "201",
                        (i < 6 ? "必吃榜" : "老字号") + "第" + (i + 1) + "站：早茶与烧烤",
                        new String[]{"1", ctypes[i % ctypes.length]}, t0 - (++minute) * 41 * 60000L);
                n.columnid = col;
            }

            // comments: two roots on 1001, a reply of user 2 to the demo user's, one on album and video
            Comment c1 = comment(s, "1001", "1", "1", "牛油锅底最香，配毛肚绝了", null, t0 - 3 * 3600000L);
            comment(s, "1001", "1", "501", "感谢关注，欢迎来店里尝尝", null, t0 - 2 * 3600000L);
            Comment c3 = comment(s, "1001", "1", "2", "同意，牛油锅最香", c1, t0 - 3600000L);
            comment(s, "1005", "2", "2", "图片拍得真好", null, t0 - 5 * 3600000L);
            comment(s, "1006", "3", "1", "看饿了", null, t0 - 4 * 3600000L);
            Message m = new Message();
            m.id = String.valueOf(s.nextMsg++);
            m.toUid = "1";
            m.fromUid = "2";
            m.replyCid = c3.cid;
            m.origCid = c1.cid;
            m.time = c3.time;
            s.messages.add(m);

            // follows: the demo user and one guest device follow writer 501
            follow(s, "u:1", "501", t0 - 86400000L);
            follow(s, "d:seed-guest-device", "501", t0 - 86400000L);

            s.notices.add(new String[]{"欢迎使用本应用，祝您用餐愉快。", s.fmt(t0 - 3 * 86400000L)});
            s.notices.add(new String[]{"签到功能上线，每日签到可得积分。", s.fmt(t0 - 2 * 86400000L)});
            s.notices.add(new String[]{"系统将于今晚维护一小时。", s.fmt(t0 - 3600000L)});

            String[] acts = {"春季美食节", "探店打卡赢好礼", "烘焙体验课报名", "火锅节抽奖"};
            for (int i = 0; i < acts.length; i++) {
                Activity a = new Activity();
                a.id = String.valueOf(i + 1);
                a.title = acts[i];
                a.headpic = s.img("activity_" + a.id);
                a.url = s.host + "/jhxt/activity/" + a.id + ".html";
                s.activities.add(a);
            }
        }

        static User user(Store s, String uid, String mobile, String password, String nickname, String sex) {
            User u = new User();
            u.uid = uid;
            u.mobile = mobile;
            u.username = mobile;
            u.password = password;
            u.nickname = nickname;
            u.sex = sex;
            u.avatar = s.img("avatar_" + uid);
            u.background = s.img("background_" + uid);
            s.users.put(uid, u);
            return u;
        }

        static News news(Store s, String nid, String tid, String title, String[] spec, long time) {
            News n = new News();
            n.nid = nid;
            n.tid = tid;
            n.title = title;
            n.rtype = spec[0];
            n.type = spec[1];
            n.time = time;
            n.copyfrom = "本站编辑";
            n.views = 100 + Integer.parseInt(nid) % 97;
            int count = "1".equals(n.type) ? 0 : "4".equals(n.type) ? 3 : 1;
            for (int i = 1; i <= count; i++) {
                n.imgs.add(s.img("news_" + nid + "_" + i));
            }
            if ("2".equals(n.rtype)) {
                n.rvalue = nid;
                Album a = new Album();
                a.pid = nid;
                a.title = title;
                for (int i = 1; i <= 4; i++) {
                    a.photos.add(new String[]{s.img("album_" + nid + "_" + i), "第" + i + "张：" + title});
                }
                s.albums.put(nid, a);
            } else if ("6".equals(n.rtype)) {
                n.rvalue = nid;
                Video v = new Video();
                v.vid = nid;
                v.title = title;
                v.mainpic = n.imgs.isEmpty() ? s.img("video_" + nid) : n.imgs.get(0);
                v.videourl = s.host + "/video/" + nid + ".mp4";
                v.duringtime = "0" + (1 + Integer.parseInt(nid) % 5) + ":30";
                v.sign = "美食视频";
                v.authorUid = String.valueOf(501 + Integer.parseInt(nid) % 6);
                v.time = time;
                s.videos.put(nid, v);
                n.wemedia = "1";
                n.writerUid = null;
            }
            s.news.put(nid, n);
            return n;
        }

        public static Comment comment(Store s, String nid, String type, String uid, String content, Comment parent, long time) {
            Comment c = new Comment();
            c.cid = String.valueOf(s.nextCid++);
            c.nid = nid;
            c.type = type;
            c.uid = uid;
            c.content = content;
            c.time = time;
            if (parent != null) {
                c.parentCid = parent.cid;
                c.rootCid = parent.rootCid != null ? parent.rootCid : parent.cid;
            }
            s.comments.put(c.cid, c);
            return c;
        }

        static void follow(Store s, String follower, String focusid, long time) {
            Follow f = new Follow();
            f.follower = follower;
            f.focusid = focusid;
            f.time = time;
            s.follows.add(f);
        }
    }
}
