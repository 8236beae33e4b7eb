/*
 * Wraps the tags array of a response; the list is null, not empty, when the tags key is missing.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 不感兴趣的理由标签列表
 */
public class NewsTagDataBean {

    @SerializedName("tags")
    private List<NewsTagBean> tags;

    public List<NewsTagBean> getTags() {
        return tags;
    }

    public void setTags(List<NewsTagBean> tags) {
        this.tags = tags;
    }
}
