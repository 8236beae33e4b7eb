/*
 * Treats text as empty when it is null or when trim leaves nothing, as for "  \t".
 */
package com.belvaren.dining.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 为null或只含空白时返回true
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
