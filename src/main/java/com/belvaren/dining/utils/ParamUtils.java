/*
 * Builds request parameter maps by copying entries into a new HashMap, skipping null values and
 * leaving the input map untouched.
 */
package com.belvaren.dining.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数处理
 */
public class ParamUtils {

    /**
     * 复制参数，去掉值为null的项
     */
    public static Map<String, String> getRequestParam(Map<String, String> map) {
        Map<String, String> params = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Only null values are dropped; empty strings are still sent.
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }
}
