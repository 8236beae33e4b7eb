/*
 * Gson fills status from the top-level status key next to whatever SuperEntity declares. It is
 * kept as a String, so the check against "0" is a text comparison, and an absent key gives null.
 */
package com.belvaren.dining.model.base;

import com.belvaren.dining.model.SuperEntity;
import com.google.gson.annotations.SerializedName;

/**
 * 订阅号是否有未看新闻（整个响应，不在 data 里），status 为 "0" 时不显示角标
 */
public class NotifyBean extends SuperEntity {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
