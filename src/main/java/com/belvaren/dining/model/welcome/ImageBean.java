/*
 * Maps a single welcome image address from the JSON key imgurl; the field is null when the key is
 * absent.
 */
package com.belvaren.dining.model.welcome;

import com.google.gson.annotations.SerializedName;

/**
 * 欢迎页广告图
 */
public class ImageBean {

    @SerializedName("imgurl")
    private String imgurl;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
