/*
 * Holds one reading-history record and tells a multi-item list adapter which layout to use for it.
 * The type string is the only field that drives behavior: getItemType maps it onto one of the four
 * view-type constants, and every other field is plain storage with getters and setters. All
 * values, including ids, times and the comment count, are strings.
 */
package com.belvaren.dining.model.usercenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 阅读记录Bean
 */
public class HistoryBean implements MultiItemEntity  {

    /**
     * These constants double as the view-type ids returned by getItemType; three equal the type
     * strings they match (1, 5 and 4), while LEFTPIC (2) is returned for every other type, so "2"
     * and "3" both map to it.
     */
    public static final int NOPIC =1;  //无图
    public static final int LEFTPIC=2; //单图
    public static final int BIGPIC=5;  //大图
    public static final int THRPIC=4;  //三图

    private String rtype;
    private String rvalue;	//文章id值 或者微信为 公众号关键字
    private String nid;	//文章id
    private String tid;
    private String authorname;
    private String wemedia;
    private String title;
    private String copyfrom;
    private String sort_order;
    private String status;
    private String update_time;
    private String type;
    private String sid;	//浏览id
    private String comflag;
    private String columnid;
    private String subtitle;
    private String newsflag;
    private String newsurl;
    private String comcount;	//评论数量
    /**
     * imgs is stored as given; nothing here checks its size against the three-image or big-image
     * view types.
     */
    private List<String> imgs;

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public void setRvalue(String rvalue) {
        this.rvalue = rvalue;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public void setWemedia(String wemedia) {
        this.wemedia = wemedia;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setComflag(String comflag) {
        this.comflag = comflag;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNewsflag(String newsflag) {
        this.newsflag = newsflag;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public void setComcount(String comcount) {
        this.comcount = comcount;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }


    public String getRtype() {
        return rtype;
    }

    public String getRvalue() {
        return rvalue;
    }

    public String getNid() {
        return nid;
    }

    public String getTid() {
        return tid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public String getWemedia() {
        return wemedia;
    }

    public String getTitle() {
        return title;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getType() {
        return type;
    }

    public String getSid() {
        return sid;
    }

    public String getComflag() {
        return comflag;
    }

    public String getColumnid() {
        return columnid;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getNewsflag() {
        return newsflag;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public String getComcount() {
        return comcount;
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Compares type against "1", "5" and "4" in that order and falls back to LEFTPIC, so type "4"
     * yields THRPIC (4) and type "3" yields LEFTPIC (2). getType() is dereferenced directly, so
     * type has to be set before the adapter asks for the item type. A new layout needs both a
     * constant above and a branch here.
     */
    @Override
    public int getItemType() {
        return getType().equals("1") ? NOPIC:
                getType().equals("5") ? BIGPIC :
                        getType().equals("4") ? THRPIC:
                                LEFTPIC ;
    }
}
