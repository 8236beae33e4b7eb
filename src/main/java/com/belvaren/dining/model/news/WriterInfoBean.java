/*
 * Carries author details: id, nickname, avatar, follow flag and publish time, all Strings. It is
 * Serializable because NewsBean and NewsDetailBean, both Serializable, hold it as a field.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 新闻作者（订阅号）信息，嵌在新闻详情和视频详情里
 */
public class WriterInfoBean implements Serializable {

    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headimg")
    private String headimg;
    /**
     * isfocus is the follow flag as text; compare it with String equality and allow for null.
     */
    @SerializedName("isfocus")
    private String isfocus;
    /**
     * The publish_time key maps to the camel-case field through the annotation, so the field can
     * be renamed safely while the annotation stays.
     */
    @SerializedName("publish_time")
    private String publishTime;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getIsfocus() {
        return isfocus;
    }

    public void setIsfocus(String isfocus) {
        this.isfocus = isfocus;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
