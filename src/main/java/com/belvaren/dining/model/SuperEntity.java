/*
 * Abstract base holding the code and msg strings Gson reads from a response.
 */
package com.belvaren.dining.model;

import com.google.gson.annotations.SerializedName;

public abstract class SuperEntity {
    @SerializedName("code")
    public String code;

    @SerializedName("msg")
    public String msg;
}
