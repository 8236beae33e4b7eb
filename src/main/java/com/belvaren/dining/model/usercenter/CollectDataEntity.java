/*
 * Wraps the favourites response as CollectBean items from the JSON key list; the field is null
 * when that key is missing.
 */
package com.belvaren.dining.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收藏列表
 */
public class CollectDataEntity {

    @SerializedName("list")
    private List<CollectBean> list;

    public List<CollectBean> getList() {
        return list;
    }

    public void setList(List<CollectBean> list) {
        this.list = list;
    }
}
