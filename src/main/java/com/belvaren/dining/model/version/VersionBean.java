/*
 * Holds update information read from the keys versioncode, versionname, content and url, all as
 * strings.
 */
package com.belvaren.dining.model.version;

import com.google.gson.annotations.SerializedName;

/**
 * 版本更新信息
 */
public class VersionBean {

    /**
     * versioncode is text, so parse it before comparing. As strings "10" sorts before "9", while
     * as integers 10 is greater than 9.
     */
    @SerializedName("versioncode")
    private String versioncode;
    @SerializedName("versionname")
    private String versionname;
    @SerializedName("content")
    private String content;
    @SerializedName("url")
    private String url;

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
