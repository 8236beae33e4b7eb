/*
 * Maps the JSON key "common" to a list of NewsChannelBean; the list stays null when that key is
 * absent, since no default is set.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsChannelCommonBean {
    @SerializedName("common")
    private List<NewsChannelBean> common;

    public List<NewsChannelBean> getCommon() {
        return common;
    }

    public void setCommon(List<NewsChannelBean> common) {
        this.common = common;
    }
}
