/*
 * Represents one news list entry that Gson parses, LitePal stores through DataSupport, and a
 * multi-type adapter renders. Its fields carry no SerializedName, so Gson matches JSON keys to the
 * field names exactly. That includes update_time, whose accessors are named getUpdateTime and
 * setUpdateTime. getItemType turns the String type into one of four layout constants, and that
 * number decides the row layout.
 */
package com.belvaren.dining.model.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.litepal.crud.DataSupport;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻列表条目。Serializable so it can be passed between components (extra "newbean"), saved
 * locally as the page-1 cache, and it reports a layout type for a multi-type list adapter.
 */
public class NewsBean extends DataSupport implements Serializable, MultiItemEntity {

    /**
     * These fields have no annotations, so renaming one changes both the JSON key Gson expects and
     * the column name LitePal derives from the field.
     */
    private String rtype;
    private String rvalue;
    private String nid;
    private String tid;
    private String title;
    private String copyfrom;
    private String sort_order;
    private String comcount;
    private String status;
    private String update_time;
    private String type;
    private String sid;
    private String comflag;
    private String columnid;
    private String newsflag;
    private String newsurl;
    private List<String> imgs;
    private String ispraise;
    /**
     * WriterInfoBean is Serializable, which Java serialization of a NewsBean needs whenever this
     * field is non-null.
     */
    private WriterInfoBean writerinfo;

    /**
     * These are the layout ids that getItemType returns. NOPIC, THREEPIC and BIGPIC equal the type
     * strings that select them, LEFTPIC is the fallback, and 3 is not used.
     */
    public  static final int NOPIC = 1;
    public  static final int LEFTPIC = 2;
    public  static final int THREEPIC = 4;
    public  static final int BIGPIC = 5;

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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCopyfrom(String copyfrom) {
        this.copyfrom = copyfrom;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setComcount(String comcount) {
        this.comcount = comcount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The setter name drops the field's underscore. Gson reads fields, not accessors, so the JSON
     * key stays update_time.
     */
    public void setUpdateTime(String update_time) {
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

    public void setNewsflag(String newsflag) {
        this.newsflag = newsflag;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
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

    public String getTitle() {
        return title;
    }

    public String getCopyfrom() {
        return copyfrom;
    }

    public String getSort_order() {
        return sort_order;
    }

    public String getComcount() {
        return comcount;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdateTime() {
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

    public String getNewsflag() {
        return newsflag;
    }

    public String getNewsurl() {
        return newsurl;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public WriterInfoBean getWriterinfo() {
        return writerinfo;
    }

    public void setWriterinfo(WriterInfoBean writerinfo) {
        this.writerinfo = writerinfo;
    }

    /**
     * 根据 type 判断展示时的样式
     */
    @Override
    public int getItemType() {
        // Putting the literal first in equals makes a null type safe. Worked cases: "4" gives 4
        // (THREEPIC), "1" gives 1 (NOPIC), "5" gives 5 (BIGPIC). Anything else, such as "2", "3"
        // or null, falls through to 2 (LEFTPIC).
        if ("4".equals(getType())) {
            return THREEPIC;
        } else if ("1".equals(getType())) {
            return NOPIC;
        } else if ("5".equals(getType())) {
            return BIGPIC;
        } else{
            return LEFTPIC;
        }
    }
}
