/*
 * Holds one user comment as Gson reads it from JSON, with each @SerializedName fixing the JSON key
 * a field binds to, so Java names such as avatarPath can differ from keys such as avatar_path.
 * Gson fills the private fields by reflection, so the setters and getters serve other code rather
 * than parsing. The nested InfoEntity carries the info object's content id, title, type values,
 * image list and video URL, while ReplytoEntity declares no fields. Every scalar, including counts
 * and the dateline, is kept as a String, so callers parse numbers themselves.
 */
package com.belvaren.dining.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户评论的实体
 */
public class ComBean {

    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    /**
     * The JSON key is avatar_path; changing the annotation value, not the field name, is what
     * changes which key is read.
     */
    @SerializedName("avatar_path")
    private String avatarPath;
    @SerializedName("commenttype")
    private String commenttype;
    @SerializedName("cid")
    private String cid;
    @SerializedName("content")
    private String content;
    /**
     * count and praise arrive as strings, and Gson leaves a field null when its key is missing, so
     * parse them with a null check.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("praise")
    private String praise;
    @SerializedName("dateline")
    private String dateline;
    /**
     * ispraise stays as the raw string from the response; no boolean conversion happens in this
     * class.
     */
    @SerializedName("ispraise")
    private String ispraise;
    @SerializedName("replyto")
    private ReplytoEntity replyto;
    @SerializedName("info")
    private InfoEntity info;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public void setCommenttype(String commenttype) {
        this.commenttype = commenttype;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public void setReplyto(ReplytoEntity replyto) {
        this.replyto = replyto;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public String getCommenttype() {
        return commenttype;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getCount() {
        return count;
    }

    public String getPraise() {
        return praise;
    }

    public String getDateline() {
        return dateline;
    }

    public String getIspraise() {
        return ispraise;
    }

    public ReplytoEntity getReplyto() {
        return replyto;
    }

    public InfoEntity getInfo() {
        return info;
    }

    /**
     * With no fields declared, Gson builds an empty instance for a replyto object and ignores
     * whatever keys it holds; fields must be added here to read any of them.
     */
    public static class ReplytoEntity {
    }

    public static class InfoEntity {

        @SerializedName("contenttype")
        private String contenttype;
        @SerializedName("contentid")
        private String contentid;
        @SerializedName("title")
        private String title;
        @SerializedName("rtype")
        private String rtype;
        @SerializedName("copyfrom")
        private String copyfrom;
        @SerializedName("type")
        private String type;
        /**
         * comcount is a string like the outer count, so it also needs parsing before any
         * arithmetic.
         */
        @SerializedName("comcount")
        private String comcount;
        /**
         * imgs maps a JSON array of strings; when the key is absent the list stays null rather
         * than empty.
         */
        @SerializedName("imgs")
        private List<String> imgs;
        @SerializedName("videourl")
        private String videourl;

        public String getVideourl() {
            return videourl;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }

        public void setContenttype(String contenttype) {
            this.contenttype = contenttype;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setComcount(String comcount) {
            this.comcount = comcount;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getContenttype() {
            return contenttype;
        }

        public String getContentid() {
            return contentid;
        }

        public String getTitle() {
            return title;
        }

        public String getRtype() {
            return rtype;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public String getType() {
            return type;
        }

        public String getComcount() {
            return comcount;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }
}
