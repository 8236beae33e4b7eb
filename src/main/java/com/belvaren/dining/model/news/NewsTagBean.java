/*
 * Pairs a reason tag's id with its display name, as Strings read by Gson; either one is null when
 * its key is missing.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * 不感兴趣的理由标签
 */
public class NewsTagBean {

    @SerializedName("tagid")
    private String tagid;
    @SerializedName("tagname")
    private String tagname;

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }
}
