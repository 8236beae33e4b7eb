/*
 * Represents one carousel slide as Gson reads it: the target news ids, a caption, the slide image,
 * the article link and an update time, all as Strings.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * 新闻轮播图条目
 */
public class NewsFlashBean {

    @SerializedName("nid")
    private String nid;
    @SerializedName("tid")
    private String tid;
    @SerializedName("title")
    private String title;
    @SerializedName("imgurl")
    private String imgurl;
    @SerializedName("newsurl")
    private String newsurl;
    /**
     * The JSON key update_time maps onto a camel-case field, so the field can be renamed safely
     * while the annotation stays. NewsBean, by contrast, uses the raw key as its field name.
     */
    @SerializedName("update_time")
    private String updateTime;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
