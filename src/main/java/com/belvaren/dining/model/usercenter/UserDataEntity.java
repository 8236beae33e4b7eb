/*
 * Holds user profile values in public Gson-bound fields that are read directly with no accessors,
 * next to a data list of UserBean items; each @SerializedName names its JSON key, as avatar_path
 * does for avatarPath.
 */
package com.belvaren.dining.model.usercenter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserDataEntity {

    @SerializedName("data")
    public List<UserBean> data;

    @SerializedName("nickname")
    public String nickname;
    @SerializedName("avatar_path")
    public String avatarPath;
    @SerializedName("sex")
    public String sex;
    @SerializedName("qq")
    public String qq;
    @SerializedName("wechat")
    public String wechat;
    @SerializedName("status")
    public String status;
    @SerializedName("id")
    public String id;
    @SerializedName("uid")
    public String uid;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("username")
    public String username;
    @SerializedName("sinaweibo")
    public String sinaweibo;
}
