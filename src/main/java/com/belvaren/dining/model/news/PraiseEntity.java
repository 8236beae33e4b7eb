/*
 * Extends the raw BaseEntity and adds one string, isPraise, read from the JSON key of the same
 * name.
 */
package com.belvaren.dining.model.news;

import com.google.gson.annotations.SerializedName;
import com.belvaren.dining.model.base.BaseEntity;

public class PraiseEntity extends BaseEntity {
    @SerializedName("isPraise")
    public String isPraise ;
}
