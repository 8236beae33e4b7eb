/*
 * Holds a mobile number and its code as strings, with @SerializedName binding the JSON key
 * mobile_code to the mobileCode field.
 */
package com.belvaren.dining.model.usercenter;

import com.google.gson.annotations.SerializedName;

public class MobileBean {

    @SerializedName("mobile")
    private String mobile;
    @SerializedName("mobile_code")
    private String mobileCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMobileCode() {
        return mobileCode;
    }
}
