/*
 * Bundles five strings for a third-party login. They are set once in the constructor and exposed
 * only through getters, so an instance never changes after creation.
 */
package com.belvaren.dining.model.usercenter;

/**
 * 第三方登录需要的信息（取自第三方平台，提交给 /User/thirdLogin）
 */
public class ThirdLoginBean {

    private String userid;
    private String gender;
    private String nickname;
    private String photo;
    private String third;

    /**
     * All five parameters are String, so passing them out of order still compiles. Keep the order
     * userid, gender, nickname, photo, third.
     */
    public ThirdLoginBean(String userid, String gender, String nickname, String photo, String third) {
        this.userid = userid;
        this.gender = gender;
        this.nickname = nickname;
        this.photo = photo;
        this.third = third;
    }

    public String getUserid() {
        return userid;
    }

    public String getGender() {
        return gender;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getThird() {
        return third;
    }
}
