/*
 * Carries one system notice from the JSON keys content and create_time, and reports row type 0 for
 * every instance to a multi-type adapter.
 */
package com.belvaren.dining.model.usercenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 系统通知条目
 */
public class NotifyBean implements MultiItemEntity {

    @SerializedName("content")
    private String content;
    /**
     * create_time is kept as the raw string, with no date parsing or time zone handling here.
     */
    @SerializedName("create_time")
    private String create_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
