/*
 * Maps one category entry from the JSON keys id and name. Both stay strings, so an id such as "3"
 * must be parsed by the caller before it is used as a number.
 */
package com.belvaren.dining.model.subscribe;

import com.google.gson.annotations.SerializedName;

/**
 * 订阅号分类
 */
public class SubscribeListBean {

    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
