/*
 * Holds one message entry plus a nested ReplyToEntity with comment, title, author and image
 * fields, for display in a multi-item list adapter. Both the outer class and ReplyToEntity
 * implement MultiItemEntity: ReplyToEntity always reports 0, while the outer class reports
 * whatever TEXT_TYPE holds when asked. All scalar values, including isread and create_time, are
 * strings.
 */
package com.belvaren.dining.model.usercenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class MessageBean implements MultiItemEntity  {

    /**
     * TEXT_TYPE and ACTION_REPLY are static but not final, so assigning either changes the value
     * seen by every instance; since getItemType reads TEXT_TYPE at call time, one reassignment
     * changes the view type of all messages at once.
     */
    public static int TEXT_TYPE = 0;
    public static int ACTION_REPLY = 3;

    private String uid;
    private String nickname;
    private String sex;
    private String avatar_path;
    private String tid;
    private String mediatype;
    private String action;
    private String create_time;
    private String isread;
    private String reply;   //回复内容   说说属性

    /**
     * replyto carries its own nickname, avatar_path and create_time, separate from the outer
     * fields of the same names.
     */
    private ReplyToEntity replyto;
    private String cid;


    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public ReplyToEntity getReplyto() {
        return replyto;
    }

    public void setReplyto(ReplyToEntity replyto) {
        this.replyto = replyto;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAvatar_path(String avatar_path) {
        this.avatar_path = avatar_path;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar_path() {
        return avatar_path;
    }

    public String getTid() {
        return tid;
    }

    public String getMediatype() {
        return mediatype;
    }

    public String getAction() {
        return action;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getIsread() {
        return isread;
    }


    /**
     * Returns TEXT_TYPE for every message regardless of action or mediatype, so a multi-item
     * adapter gives all messages one layout; with the default value that view type is 0.
     */
    @Override
    public int getItemType() {
        return TEXT_TYPE;
    }


    /**
     * Also a MultiItemEntity, with a fixed item type equal to TEXT_TYPE's default of 0.
     */
    public static class ReplyToEntity implements  MultiItemEntity{

        private String comment;
        private String contenttype;
        private String rtype;
        private String nid;
        private String title;
        private String type;
        private String create_time;
        private String nickname;
        private String avatar_path;
        /**
         * imgs is the only list field here and holds whatever list was set, null if none was.
         */
        private List<String> imgs;

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setContenttype(String contenttype) {
            this.contenttype = contenttype;
        }

        public void setRtype(String rtype) {
            this.rtype = rtype;
        }

        public void setNid(String nid) {
            this.nid = nid;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

        public String getComment() {
            return comment;
        }

        public String getContenttype() {
            return contenttype;
        }

        public String getRtype() {
            return rtype;
        }

        public String getNid() {
            return nid;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<String> getImgs() {
            return imgs;
        }

        /**
         * The fixed 0 ignores contenttype, type and imgs, so the view type cannot vary per reply.
         */
        @Override
        public int getItemType() {
            return 0;
        }

    }
}
