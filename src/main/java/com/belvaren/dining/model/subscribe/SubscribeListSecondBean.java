/*
 * Gson-mapped record for one entry of a subscription list, usable in a multi-type list adapter
 * through MultiItemEntity. Every field is a String, including counts such as fans and articles and
 * flags such as isfocus, so callers must parse them themselves. getItemType sorts entries by
 * whether uid is filled in: a non-empty uid gives NORMAL, and a missing or empty one gives OTHERS.
 */
package com.belvaren.dining.model.subscribe;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class SubscribeListSecondBean implements MultiItemEntity {

    @SerializedName("uid")
    private String uid;
    @SerializedName("tid")
    private String tid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private String sex;
    @SerializedName("desc")
    private String desc;
    @SerializedName("identify")
    private String identify;
    @SerializedName("who")
    private String who;
    @SerializedName("prise")
    private String prise;
    @SerializedName("articles")
    private String articles;
    @SerializedName("fans")
    private String fans;
    /**
     * Reads the JSON key avatar_path, whose spelling differs from the field name.
     */
    @SerializedName("avatar_path")
    private String avatarPath;
    @SerializedName("rank")
    private String rank;
    @SerializedName("classid")
    private String classid;
    /**
     * Arrives as a String rather than a boolean, so checks on it must compare against the server's
     * string values.
     */
    @SerializedName("isfocus")
    private String isfocus;
    @SerializedName("mediatype")
    private String mediatype;
    /**
     * The key string must match the JSON exactly, so changing its spelling here stops the value
     * being read.
     */
    @SerializedName("seewriterinforeCount")
    private String seewriterinforeCount;
    @SerializedName("isseewriterinfo")
    private String isseewriterinfo;
    @SerializedName("sortway")
    private String sortway;
    private String player;

    /**
     * Item-type codes returned by getItemType; an adapter using MultiItemEntity picks layouts by
     * these values, so they must stay distinct.
     */
    public static final int NORMAL = 0;
    public static final int OTHERS = 1;

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getIsseewriterinfo() {
        return isseewriterinfo;
    }

    public void setIsseewriterinfo(String isseewriterinfo) {
        this.isseewriterinfo = isseewriterinfo;
    }

    public String getSeewriterinforeCount() {
        return seewriterinforeCount;
    }

    public void setSeewriterinforeCount(String seewriterinforeCount) {
        this.seewriterinforeCount = seewriterinforeCount;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getWho() {
        return who;
    }

    public void setWho(String who) {
        this.who = who;
    }

    public String getSortway() {
        return sortway;
    }

    public void setSortway(String sortway) {
        this.sortway = sortway;
    }

    public String getPrise() {
        return prise;
    }

    public void setPrise(String prise) {
        this.prise = prise;
    }

    public String getArticles() {
        return articles;
    }

    public void setArticles(String articles) {
        this.articles = articles;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so an entry whose JSON omits uid or sends it
     * empty yields OTHERS, while uid 42 yields NORMAL.
     */
    @Override
    public int getItemType() {
        if (!TextUtils.isEmpty(getUid())) {
            return NORMAL;
        } else {
            return OTHERS;
        }
    }
}
