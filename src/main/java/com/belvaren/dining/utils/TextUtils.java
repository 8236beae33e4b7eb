/*
 * Shortens text to a given length and appends an ellipsis.
 */
package com.belvaren.dining.utils;

public class TextUtils {

    /**
     * 获取指定长度的文本内容
     */
    public static String getLengthText(String msg, int length){
        // msg must be non-null. "abcdef" with length 3 gives "abc...", while shorter or equal text
        // is returned unchanged.
        if(msg.length()>length){
            return msg.substring(0, length)+"...";
        }
        return msg;
    }

}
