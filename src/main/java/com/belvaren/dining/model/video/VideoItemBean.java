/*
 * Carries one video item as read from the server through Gson, with every field mapped to a JSON
 * key by @SerializedName and held as a String apart from the nested writer info. Extending
 * LitePal's DataSupport lets an item be saved to and queried from the local database, and
 * Serializable lets it be passed whole between screens. VideoDetialEntity wraps one item and
 * VideoItenEntity wraps a list of them.
 */
package com.belvaren.dining.model.video;

import com.google.gson.annotations.SerializedName;
import com.belvaren.dining.model.news.WriterInfoBean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * <p>
 * 视频实体类
 * </p>
 *
 */
public class VideoItemBean extends DataSupport implements Serializable {

    /**
     * Each JSON key matches its field name except v_num, which maps to vNum, so renaming a field
     * does not break parsing as long as its annotation stays.
     */
    @SerializedName("vid")
    private String vid;
    @SerializedName("title")
    private String title;
    @SerializedName("time")
    private String time;
    @SerializedName("mainpic")
    private String mainpic;
    @SerializedName("videourl")
    private String videourl;
    @SerializedName("sign")
    private String sign;
    @SerializedName("duringtime")
    private String duringtime;
    @SerializedName("wemedia")
    private String wemedia;
    @SerializedName("authorid")
    private String authorid;
    /**
     * Counts such as views, comments and praises arrive as text, so callers must parse them and
     * handle a null or non-numeric value themselves.
     */
    @SerializedName("v_num")
    private String vNum;
    @SerializedName("comcount")
    private String comcount;
    @SerializedName("praisenum")
    private String praisenum;
    @SerializedName("ispraise")
    private String ispraise;
    @SerializedName("isfavorite")
    private String isfavorite;
    /**
     * The only nested object; Gson fills it from the writerinfo JSON object, and it stays null
     * when the key is absent.
     */
    @SerializedName("writerinfo")
    private WriterInfoBean writerinfo;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMainpic() {
        return mainpic;
    }

    public void setMainpic(String mainpic) {
        this.mainpic = mainpic;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDuringtime() {
        return duringtime;
    }

    public void setDuringtime(String duringtime) {
        this.duringtime = duringtime;
    }

    public String getWemedia() {
        return wemedia;
    }

    public void setWemedia(String wemedia) {
        this.wemedia = wemedia;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    /**
     * Accessor names follow the field vNum, so the JSON key v_num appears only in the annotation.
     */
    public String getVNum() {
        return vNum;
    }

    public void setVNum(String vNum) {
        this.vNum = vNum;
    }

    public String getComcount() {
        return comcount;
    }

    public void setComcount(String comcount) {
        this.comcount = comcount;
    }

    public String getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(String praisenum) {
        this.praisenum = praisenum;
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
