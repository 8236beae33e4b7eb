/*
 * Models a comment entry and its nested replies as Gson reads them, and also serves as a row for a
 * multi-type list adapter. A top-level CommBean carries the commenter's fields and a children list
 * of ChildrenEntity replies. Activity-feed entries also carry a DataEntity describing the item
 * that was commented on. Each reply can point through replyto to the nickname and text it answers.
 * All scalar values, counts and flags included, are Strings, so a missing key yields null and any
 * numeric use needs parsing.
 */
package com.belvaren.dining.model.news;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 评论列表条目（含回复 children）；用户动态条目另带 data
 */
public class CommBean implements MultiItemEntity {

    /**
     * The comment id is kept as text, so comparisons must use String equality rather than numeric
     * checks.
     */
    @SerializedName("cid")
    private String cid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    /**
     * The JSON key avatar_path is reused as the Java name, so the accessors also carry the
     * underscore.
     */
    @SerializedName("avatar_path")
    private String avatar_path;
    @SerializedName("ulevel")
    private String ulevel;
    @SerializedName("content")
    private String content;
    /**
     * dateline and create_time are read from separate keys, and neither is filled from the other;
     * this class does not require a response to send either one.
     */
    @SerializedName("dateline")
    private String dateline;
    @SerializedName("create_time")
    private String create_time;
    /**
     * The praise count and the viewer's praise flag arrive as Strings. Turning them into numbers
     * or booleans is left to readers, and either may be null.
     */
    @SerializedName("praise")
    private String praise;
    @SerializedName("ispraise")
    private String ispraise;
    /**
     * The media type tag is copied verbatim; this class does not interpret its values.
     */
    @SerializedName("mediatype")
    private String mediatype;
    /**
     * Replies to this comment. The list stays null rather than empty when the response omits
     * children, so check for null before iterating.
     */
    @SerializedName("children")
    private List<ChildrenEntity> children;
    /**
     * Filled only when the JSON carries a data object; without one it stays null.
     */
    @SerializedName("data")
    private DataEntity data;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public String getUlevel() {
        return ulevel;
    }

    public void setUlevel(String ulevel) {
        this.ulevel = ulevel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public List<ChildrenEntity> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenEntity> children) {
        this.children = children;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Every CommBean reports type 0, so a multi-type adapter places all top-level comments under
     * one layout. A different value would need its own layout registered in the adapter.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * 一条回复，replyto 为被回复的那条评论
     */
    public static class ChildrenEntity implements MultiItemEntity {

        @SerializedName("cid")
        private String cid;
        @SerializedName("uid")
        private String uid;
        @SerializedName("nickname")
        private String nickname;
        @SerializedName("avatar_path")
        private String avatar_path;
        @SerializedName("ulevel")
        private String ulevel;
        @SerializedName("content")
        private String content;
        /**
         * A reply has dateline but no create_time field, unlike the parent CommBean, so Gson
         * ignores a create_time key on a reply.
         */
        @SerializedName("dateline")
        private String dateline;
        @SerializedName("praise")
        private String praise;
        @SerializedName("ispraise")
        private String ispraise;
        @SerializedName("mediatype")
        private String mediatype;
        /**
         * Holds a copy of the answered comment's nickname and content, not a reference to another
         * ChildrenEntity object. It is null when the key is absent.
         */
        @SerializedName("replyto")
        private ReplytoEntity replyto;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar_path() {
            return avatar_path;
        }

        public void setAvatar_path(String avatar_path) {
            this.avatar_path = avatar_path;
        }

        public String getUlevel() {
            return ulevel;
        }

        public void setUlevel(String ulevel) {
            this.ulevel = ulevel;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getPraise() {
            return praise;
        }

        public void setPraise(String praise) {
            this.praise = praise;
        }

        public String getIspraise() {
            return ispraise;
        }

        public void setIspraise(String ispraise) {
            this.ispraise = ispraise;
        }

        public String getMediatype() {
            return mediatype;
        }

        public void setMediatype(String mediatype) {
            this.mediatype = mediatype;
        }

        public ReplytoEntity getReplyto() {
            return replyto;
        }

        public void setReplyto(ReplytoEntity replyto) {
            this.replyto = replyto;
        }

        /**
         * Replies also report type 0, the same as top-level comments, so both share one layout if
         * they are mixed in one adapter.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public static class ReplytoEntity {

            /**
             * Only the nickname and content of the answered comment are kept; parsing drops any
             * other keys under replyto.
             */
            @SerializedName("nickname")
            private String nickname;
            @SerializedName("content")
            private String content;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * 用户动态里被评论的内容
     */
    public static class DataEntity {

        /**
         * Identifiers of the commented item. nid, cid and tid are independent Strings, and none of
         * them is checked against the enclosing comment's cid.
         */
        @SerializedName("nid")
        private String nid;
        @SerializedName("cid")
        private String cid;
        @SerializedName("tid")
        private String tid;
        /**
         * type, rtype and rvalue pass through as text. Nothing here maps them to layouts, unlike
         * NewsBean.getItemType.
         */
        @SerializedName("type")
        private String type;
        @SerializedName("title")
        private String title;
        @SerializedName("comment")
        private String comment;
        /**
         * p_num is a count held as a String, so callers must parse it and cope with null.
         */
        @SerializedName("p_num")
        private String p_num;
        @SerializedName("ispraise")
        private String ispraise;
        @SerializedName("rtype")
        private String rtype;
        @SerializedName("rvalue")
        private String rvalue;
        /**
         * contenttype is separate from type and, like it, is not interpreted here.
         */
        @SerializedName("contenttype")
        private String contenttype;
        /**
         * Image references in the order of the JSON array; null when the key is absent.
         */
        @SerializedName("imgs")
        private List<String> imgs;

        public String getNid() {
            return nid;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getP_num() {
            return p_num;
        }

        public void setP_num(String p_num) {
            this.p_num = p_num;
        }

        public String getIspraise() {
            return ispraise;
        }

        public void setIspraise(String ispraise) {
            this.ispraise = ispraise;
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

        public String getContenttype() {
            return contenttype;
        }

        public void setContenttype(String contenttype) {
            this.contenttype = contenttype;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
