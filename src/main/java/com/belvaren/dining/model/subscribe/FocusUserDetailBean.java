/*
 * Holds a subscription account's profile as Gson reads it: ids, nickname, avatar, description, the
 * fans and focus values, and a class id, all as Strings. Numeric-looking values stay text, so any
 * arithmetic needs parsing, and a missing key leaves null.
 */
package com.belvaren.dining.model.subscribe;

import com.google.gson.annotations.SerializedName;

/**
 * 订阅号（作者）详情
 */
public class FocusUserDetailBean {

    @SerializedName("uid")
    private String uid;
    @SerializedName("tid")
    private String tid;
    @SerializedName("nickname")
    private String nickname;
    /**
     * This is the only field whose name differs from its JSON key, avatar_path. The annotation
     * keeps that mapping, so the Java name can change freely.
     */
    @SerializedName("avatar_path")
    private String avatarPath;
    @SerializedName("desc")
    private String desc;
    @SerializedName("fans")
    private String fans;
    @SerializedName("focus")
    private String focus;
    /**
     * classid passes through as text and is not interpreted here.
     */
    @SerializedName("classid")
    private String classid;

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

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }
}
