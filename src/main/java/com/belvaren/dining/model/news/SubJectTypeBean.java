/*
 * Describes a topic page header and its columns as Gson reads them: two image references, an id, a
 * description and an ordered list of SubjectItemColumnsBean entries.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 专题信息及其栏目
 */
public class SubJectTypeBean {

    @SerializedName("photo")
    private String photo;
    /**
     * mainid is kept as text, and no code here links it to any column's cid.
     */
    @SerializedName("mainid")
    private String mainid;
    @SerializedName("mainimg")
    private String mainimg;
    @SerializedName("description")
    private String description;
    /**
     * Column order follows the JSON array. Each entry pairs a cid with a name, and the list is
     * null when the columns key is absent.
     */
    @SerializedName("columns")
    private List<SubjectItemColumnsBean> columns;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMainid() {
        return mainid;
    }

    public void setMainid(String mainid) {
        this.mainid = mainid;
    }

    public String getMainimg() {
        return mainimg;
    }

    public void setMainimg(String mainimg) {
        this.mainimg = mainimg;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<SubjectItemColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<SubjectItemColumnsBean> columns) {
        this.columns = columns;
    }
}
