/*
 * Maps the user record from JSON into plain string fields through the keys named in each
 * annotation. The getters and setters pass values through unchanged. Gson uses the same annotated
 * keys when writing this class out, so JSON saved from an instance can be read back only while
 * those key strings stay the same.
 */
package com.belvaren.dining.model.usercenter;

import com.google.gson.annotations.SerializedName;

/**
 * 登录用户信息（登录、注册、修改资料返回的 data；本地以 json 保存）
 */
public class UserBean {

    /**
     * uid and id are read from two different keys and are not kept in step here. A response may
     * fill one and leave the other null.
     */
    @SerializedName("uid")
    private String uid;
    @SerializedName("nickname")
    private String nickname;
    /**
     * Field and accessor names keep the underscores of their JSON keys, as in getAvatar_path,
     * unlike the camel-case names used in MySubListBean.
     */
    @SerializedName("avatar_path")
    private String avatar_path;
    @SerializedName("background_path")
    private String background_path;
    @SerializedName("sex")
    private String sex;
    @SerializedName("birthday")
    private String birthday;
    @SerializedName("desc")
    private String desc;
    @SerializedName("region")
    private String region;
    /**
     * ulevel, status and sex arrive as text. A level of 3 is stored as "3" and must be parsed
     * before any arithmetic.
     */
    @SerializedName("ulevel")
    private String ulevel;
    @SerializedName("status")
    private String status;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("username")
    private String username;
    /**
     * qq, wechat and sinaweibo are separate keys, and each stays null when the response leaves it
     * out.
     */
    @SerializedName("qq")
    private String qq;
    @SerializedName("wechat")
    private String wechat;
    @SerializedName("sinaweibo")
    private String sinaweibo;
    @SerializedName("id")
    private String id;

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

    public String getBackground_path() {
        return background_path;
    }

    public void setBackground_path(String background_path) {
        this.background_path = background_path;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getUlevel() {
        return ulevel;
    }

    public void setUlevel(String ulevel) {
        this.ulevel = ulevel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getSinaweibo() {
        return sinaweibo;
    }

    public void setSinaweibo(String sinaweibo) {
        this.sinaweibo = sinaweibo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
