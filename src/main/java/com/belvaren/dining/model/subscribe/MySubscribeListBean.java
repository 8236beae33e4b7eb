/*
 * Wraps the array under the JSON key list. Gson leaves the field null when that key is absent, so
 * check it before iterating.
 */
package com.belvaren.dining.model.subscribe;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 我关注的订阅号列表
 */
public class MySubscribeListBean {

    @SerializedName("list")
    private List<MySubListBean> list;

    public List<MySubListBean> getList() {
        return list;
    }

    public void setList(List<MySubListBean> list) {
        this.list = list;
    }
}
