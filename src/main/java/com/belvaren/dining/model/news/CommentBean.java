/*
 * Maps one comment on a topic page as Gson reads it, including a nested replyto object of the same
 * type for the comment being answered. Because replyto is itself a CommentBean, the nesting goes
 * as deep as the JSON does, and each level may have its own replyto or null. All values, counts
 * included, are Strings, so a missing key leaves null.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

/**
 * 专题页评论列表条目
 */
public class CommentBean {

    @SerializedName("cid")
    private String cid;
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("avatar_path")
    private String avatar_path;
    @SerializedName("content")
    private String content;
    @SerializedName("dateline")
    private String dateline;
    @SerializedName("praise")
    private String praise;
    /**
     * count and praise are numbers in meaning but are stored as text; parsing them is left to
     * readers.
     */
    @SerializedName("count")
    private String count;
    @SerializedName("commenttype")
    private String commenttype;
    /**
     * This field has the class's own type. Gson builds a fresh CommentBean for each nested object,
     * and the chain ends where the JSON has no replyto.
     */
    @SerializedName("replyto")
    private CommentBean replyto;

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

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCommenttype() {
        return commenttype;
    }

    public void setCommenttype(String commenttype) {
        this.commenttype = commenttype;
    }

    public CommentBean getReplyto() {
        return replyto;
    }

    public void setReplyto(CommentBean replyto) {
        this.replyto = replyto;
    }
}
