/*
 * Models one day's group of reading history. Gson fills flag, count and the nested newslist of
 * HistoryBean items, and the class reports a single row type to a multi-type adapter.
 */
package com.belvaren.dining.model.usercenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 某一天的阅读记录，flag 为距今天数
 */
public class HistoryDataEntity implements MultiItemEntity {

    @SerializedName("flag")
    private String flag;
    @SerializedName("count")
    private String count;
    @SerializedName("newslist")
    private List<HistoryBean> newslist;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<HistoryBean> getNewslist() {
        return newslist;
    }

    public void setNewslist(List<HistoryBean> newslist) {
        this.newslist = newslist;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
