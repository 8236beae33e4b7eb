/*
 * Holds the single issign value as a string; callers interpret it themselves.
 */
package com.belvaren.dining.model.usercenter;

public class IsSignBean {

    private String issign;

    public String getIssign() {
        return issign;
    }

    public void setIssign(String issign) {
        this.issign = issign;
    }
}
