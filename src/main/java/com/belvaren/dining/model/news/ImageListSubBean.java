/*
 * Describes one picture in an image set, an image reference and its caption, and is Serializable
 * so it can travel with its parent set.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图集中的一张图片
 */
public class ImageListSubBean implements Serializable {

    @SerializedName("subphoto")
    private String subphoto;
    @SerializedName("subdesc")
    private String subdesc;

    /**
     * The caption comes first and the image second, the reverse of the field order; swapping the
     * arguments silently mixes the two values.
     */
    public ImageListSubBean(String subdesc, String subphoto) {
        this.subdesc = subdesc;
        this.subphoto = subphoto;
    }

    public String getSubphoto() {
        return subphoto;
    }

    public void setSubphoto(String subphoto) {
        this.subphoto = subphoto;
    }

    public String getSubdesc() {
        return subdesc;
    }
}
