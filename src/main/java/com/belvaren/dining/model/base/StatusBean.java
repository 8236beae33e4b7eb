/*
 * Wraps the single String status that Gson reads from a data object; an absent key leaves it null.
 */
package com.belvaren.dining.model.base;

import com.google.gson.annotations.SerializedName;

/**
 * 只带一个状态值的 data（收藏、关注等查询的结果）
 */
public class StatusBean {

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
