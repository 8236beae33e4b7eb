/*
 * Holds one hot search term from the content key; Gson leaves it null when the key is missing.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * 热门搜索词
 */
public class HotSearchBean {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
