/*
 * One channel record that plays three roles at once: Gson fills tid, style and cnname through
 * their SerializedName keys, LitePal stores it as a DataSupport row keyed uniquely by tid, and
 * list adapters read it as a MultiItemEntity whose item type is the type field. Type comes either
 * from the one-argument constructor or from setType; Gson and LitePal go through the no-arg
 * constructor and leave it at 0. Serializable lets whole instances travel between screens.
 */
package com.belvaren.dining.model.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 新闻频道推荐列表
 */

public class NewsChannelBean extends DataSupport implements Serializable, MultiItemEntity {
    public static  final  int TYPE_MY=1;
    public static  final  int TYPE_OTHER  =2;
    public static  final  int TYPE_MY_CHANNEL   =3;
    public static  final  int TYPE_OTHER_CHANNEL  =4;
    /**
     * Backs getItemType; 0 after the no-arg constructor, which matches none of the four constants
     * above until setType is called.
     */
    private int type;
    /**
     * Because Gson and LitePal build instances through the no-arg constructor, this default of "1"
     * applies to every new object unless the source supplies another value.
     */
    @Expose
    private String ischoice="1";
    /**
     * The unique column means the LitePal table cannot hold two rows with the same tid.
     */
    @SerializedName("tid")
    @Column(unique = true)
    private String tid;
    @SerializedName("style")
    private String style;
    /**
     * Has no SerializedName, so JSON can only fill it under the key sortOrder.
     */
    private int sortOrder;
    @SerializedName("cnname")
    private String cnname;


    /**
     * Gives the instance an explicit item type; the no-arg constructor below is for Gson and LitePal.
     */
    public NewsChannelBean(int type) {
        this.type = type;
    }

    public NewsChannelBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIschoice() {
        return ischoice;
    }

    public void setIschoice(String ischoice) {
        this.ischoice = ischoice;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }

    /**
     * Leaves out type and ischoice, and quotes sortOrder even though it is an int.
     */
    @Override
    public String toString() {
        return "NewsChannelBean{" +
                "tid='" + tid + '\'' +
                ", style='" + style + '\'' +
                ", sortOrder='" + sortOrder + '\'' +
                ", cnname='" + cnname + '\'' +
                '}';
    }

    /**
     * Returns type unchanged, so the adapter picks a layout from whichever of the four constants
     * was set, or from 0 if none was.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
