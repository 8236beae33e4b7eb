/*
 * Holds the full record of one news article as Gson reads it. That covers identifiers, the routing
 * fields rtype and rvalue, a link, images, comment counters, flags and the author block. Every
 * field is a String or a list of Strings except writerinfo. Every type reachable from it is
 * Serializable, so the detail can be passed around through Java serialization. Absent keys leave
 * fields null.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 新闻详情
 */
public class NewsDetailBean implements Serializable {

    /**
     * nid, tid, title, rtype, rvalue, newsurl, imgs, comcount, comflag, ispraise and writerinfo
     * use the same names as NewsBean, so values can be copied between the list entry and the
     * detail field by field.
     */
    @SerializedName("nid")
    private String nid;
    @SerializedName("tid")
    private String tid;
    @SerializedName("title")
    private String title;
    @SerializedName("rtype")
    private String rtype;
    @SerializedName("rvalue")
    private String rvalue;
    @SerializedName("newsurl")
    private String newsurl;
    @SerializedName("imgs")
    private List<String> imgs;
    @SerializedName("comcount")
    private String comcount;
    @SerializedName("comflag")
    private String comflag;
    /**
     * voteflag, wemedia and isfavorite exist only here, not on NewsBean, so a list entry cannot
     * supply them.
     */
    @SerializedName("voteflag")
    private String voteflag;
    @SerializedName("wemedia")
    private String wemedia;
    @SerializedName("ispraise")
    private String ispraise;
    /**
     * Flags stay text, so any check against a particular value must use String equality and handle
     * null.
     */
    @SerializedName("isfavorite")
    private String isfavorite;
    @SerializedName("writerinfo")
    private WriterInfoBean writerinfo;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getNewsurl() {
        return newsurl;
    }

    public void setNewsurl(String newsurl) {
        this.newsurl = newsurl;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getComcount() {
        return comcount;
    }

    public void setComcount(String comcount) {
        this.comcount = comcount;
    }

    public String getComflag() {
        return comflag;
    }

    public void setComflag(String comflag) {
        this.comflag = comflag;
    }

    public String getVoteflag() {
        return voteflag;
    }

    public void setVoteflag(String voteflag) {
        this.voteflag = voteflag;
    }

    public String getWemedia() {
        return wemedia;
    }

    public void setWemedia(String wemedia) {
        this.wemedia = wemedia;
    }

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getIsfavorite() {
        return isfavorite;
    }

    public void setIsfavorite(String isfavorite) {
        this.isfavorite = isfavorite;
    }

    public WriterInfoBean getWriterinfo() {
        return writerinfo;
    }

    public void setWriterinfo(WriterInfoBean writerinfo) {
        this.writerinfo = writerinfo;
    }
}
