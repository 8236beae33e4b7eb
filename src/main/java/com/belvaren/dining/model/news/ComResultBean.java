/*
 * Holds praisenum and comcount as plain strings behind getters and setters, so any parsing into
 * numbers is left to the caller.
 */
package com.belvaren.dining.model.news;

public class ComResultBean  {

    private String praisenum;
    private String comcount;

    public String getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(String praisenum) {
        this.praisenum = praisenum;
    }

    public String getComcount() {
        return comcount;
    }

    public void setComcount(String comcount) {
        this.comcount = comcount;
    }
}
