/*
 * Holds one activity entry as Gson reads it: a title, a header image reference and a link. Each is
 * a String that stays null when its key is missing from the JSON.
 */
package com.belvaren.dining.model.active;

import com.google.gson.annotations.SerializedName;

/**
 * 活动列表条目
 */
public class ActiveListBean {

    @SerializedName("title")
    private String title;
    @SerializedName("headpic")
    private String headpic;
    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
