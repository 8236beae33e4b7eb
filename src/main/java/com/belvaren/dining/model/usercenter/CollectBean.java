/*
 * Models one favourites entry for a multi-type list adapter. Gson fills id, type and the nested
 * DataEntity, and getItemType reads the nested type to tell the adapter which row layout to use.
 * The outer type and the inner data.type come from separate JSON keys, and only the inner one
 * affects the layout. DataEntity keeps every value as a string, except imgs, which is a list.
 */
package com.belvaren.dining.model.usercenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 收藏列表条目，id 为收藏 id，data 为被收藏的内容
 */
public class CollectBean implements MultiItemEntity {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("data")
    private DataEntity data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * 按 data.type 选择样式：4 三图，1 无图，5 大图，其他为单图
     */
    @Override
    public int getItemType() {
        // Each test puts the literal first, so a null data.type falls to the last branch and
        // yields 2 instead of throwing. data itself must be non-null, because every branch calls
        // data.getType(). For example, type "5" returns 5, while "3" or null returns 2.
        if ("4".equals(data.getType())) {
            return 4;
        } else if ("1".equals(data.getType())) {
            return 1;
        } else if ("5".equals(data.getType())) {
            return 5;
        } else {
            return 2;
        }
    }

    /**
     * Holds the favourited content itself. Gson fills it from the object under the key data, and
     * it stays null when that key is missing.
     */
    public static class DataEntity {

        @SerializedName("contentid")
        private String contentid;
        @SerializedName("tid")
        private String tid;
        @SerializedName("rtype")
        private String rtype;
        @SerializedName("rvalue")
        private String rvalue;
        @SerializedName("title")
        private String title;
        /**
         * update_time and comcount are passed through as raw strings; no date or number parsing
         * happens here.
         */
        @SerializedName("update_time")
        private String updateTime;
        @SerializedName("copyfrom")
        private String copyfrom;
        @SerializedName("comcount")
        private String comcount;
        @SerializedName("newsflag")
        private String newsflag;
        /**
         * This is separate from the outer CollectBean.type. It is the value getItemType reads, so
         * a different value here changes which layout the row gets.
         */
        @SerializedName("type")
        private String type;
        /**
         * Gson builds this list from a JSON array, and an absent key leaves it null. Nothing here
         * checks its size against the layout that type selects.
         */
        @SerializedName("imgs")
        private List<String> imgs;

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getRtype() {
            return rtype;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public String getRvalue() {
            return rvalue;
        }

        public void setRvalue(String rvalue) {
            this.rvalue = rvalue;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public String getComcount() {
            return comcount;
        }

        public void setComcount(String comcount) {
            this.comcount = comcount;
        }

        public String getNewsflag() {
            return newsflag;
        }

        public void setNewsflag(String newsflag) {
            this.newsflag = newsflag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
