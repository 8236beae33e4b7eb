/*
 * Holds one topic column's id and name as Strings read by Gson, in the order the enclosing columns
 * array lists them.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * 专题的一个栏目
 */
public class SubjectItemColumnsBean {

    @SerializedName("cid")
    private String cid;
    @SerializedName("name")
    private String name;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
