/*
 * Wraps the related-news array; each element is parsed as a NewsBean, which maps keys by its field
 * names.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 相关新闻
 */
public class NewsRelateBean {

    @SerializedName("list")
    private List<NewsBean> list;

    public List<NewsBean> getList() {
        return list;
    }

    public void setList(List<NewsBean> list) {
        this.list = list;
    }
}
