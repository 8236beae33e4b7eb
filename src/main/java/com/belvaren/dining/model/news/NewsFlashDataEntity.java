/*
 * Public fields that Gson fills directly: flash as a list of NewsFlashBean, and interval kept as a
 * string.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 新闻快报
 */

public class NewsFlashDataEntity {

    @SerializedName("flash")
    public List<NewsFlashBean> flash;
    @SerializedName("interval")
    public String interval;
}
