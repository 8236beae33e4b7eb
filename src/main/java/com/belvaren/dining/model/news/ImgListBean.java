/*
 * Carries an image set's title, comment count and ordered pictures. Every nested type is
 * Serializable, so the whole object can pass through Java serialization.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 图集详情
 */
public class ImgListBean implements Serializable {

    @SerializedName("title")
    private String title;
    @SerializedName("comcount")
    private String comcount;
    /**
     * This uses the same JSON key, subphoto, as the single-image field in ImageListSubBean, but
     * here it holds the array of picture objects.
     */
    @SerializedName("subphoto")
    private List<ImageListSubBean> subphoto;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComcount() {
        return comcount;
    }

    public void setComcount(String comcount) {
        this.comcount = comcount;
    }

    public List<ImageListSubBean> getSubphoto() {
        return subphoto;
    }

    public void setSubphoto(List<ImageListSubBean> subphoto) {
        this.subphoto = subphoto;
    }
}
