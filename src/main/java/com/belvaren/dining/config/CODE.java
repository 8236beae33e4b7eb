/*
 * Three text sizes shared as constants: big 22, normal 19, small 16.
 */
package com.belvaren.dining.config;

public class CODE {
    /** 大号 */
    public static final int textSize_big = 22;
    /** 中号*/
    public static final int textSize_normal = 19;
    /** 小号*/
    public static final int textSize_small = 16;

}
