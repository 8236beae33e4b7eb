/*
 * Bundles a detail flag with a URL and title; each field is only stored and returned, the strings
 * staying null and the flag false until set.
 */
package com.belvaren.dining.model.event;

public class SZBShareEvent {
    private boolean isDetail;

    public boolean isDetail() {
        return isDetail;
    }

    public void setDetail(boolean detail) {
        this.isDetail = detail;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    private String detailUrl;
    private String detailTitle;

}
