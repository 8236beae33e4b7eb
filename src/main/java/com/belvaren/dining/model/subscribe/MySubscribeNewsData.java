/*
 * Wraps subscribed news as a list of NewsBean read from the JSON key list. A response without that
 * key yields null, not an empty list.
 */
package com.belvaren.dining.model.subscribe;

import com.belvaren.dining.model.news.NewsBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我订阅的新闻列表
 */
public class MySubscribeNewsData {

    @SerializedName("list")
    private List<NewsBean> list;

    public List<NewsBean> getList() {
        return list;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }
}
