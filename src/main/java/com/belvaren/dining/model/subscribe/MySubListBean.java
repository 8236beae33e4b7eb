/*
 * Carries one followed account between Gson and the UI. Gson fills the private fields from the
 * JSON keys named in each annotation. The getters and setters pass values through without checks,
 * trimming or defaults.
 */
package com.belvaren.dining.model.subscribe;

import com.google.gson.annotations.SerializedName;

/**
 * One followed account as Gson maps it from JSON. Every field, counts included, is kept as a String
 * exactly as sent, so callers must parse numbers themselves and handle null or non-numeric values.
 */
public class MySubListBean {
    /**
     * Gson matches fields by the annotation string, not the Java name. A field can be renamed
     * freely, but the quoted key must stay exactly as it appears in the JSON.
     */
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("sex")
    private String sex;
    /**
     * The JSON key avatar_path differs from the Java name avatarPath, and only this annotation
     * links the two. Without it, Gson would look for a key named avatarPath and leave the field
     * null.
     */
    @SerializedName("avatar_path")
    private String avatarPath;
    @SerializedName("mediatype")
    private String mediatype;
    @SerializedName("desc")
    private String desc;
    @SerializedName("tid")
    private String tid;
    /**
     * prise, articles and fans arrive as text, so a count of 1200 is stored as the string "1200".
     * A missing key leaves the field null rather than "0".
     */
    @SerializedName("prise")
    private String prise;
    @SerializedName("articles")
    private String articles;
    @SerializedName("fans")
    private String fans;
    @SerializedName("classid")
    private String classid;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setPrise(String prise) {
        this.prise = prise;
    }

    public void setArticles(String articles) {
        this.articles = articles;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getMediatype() {
        return mediatype;
    }

    public String getTid() {
        return tid;
    }

    public String getPrise() {
        return prise;
    }

    public String getArticles() {
        return articles;
    }

    public String getFans() {
        return fans;
    }

    public String getDesc() {
        return desc;
    }

}
