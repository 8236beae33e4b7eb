/*
 * Adds a generic payload, read from the JSON key data, alongside code and msg.
 */
package com.belvaren.dining.model.base;

import com.google.gson.annotations.SerializedName;
import com.belvaren.dining.model.SuperEntity;

public class BaseEntity<T> extends SuperEntity {
    @SerializedName("data")
    public T data;
}
