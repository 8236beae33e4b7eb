/*
 * Constants for the image disk cache size and folder name.
 */
package com.belvaren.dining.utils;

public class GlideCatchConfig {
    //图片的磁盘缓存大小(byte) 当前 150M
    public static final int GLIDE_CATCH_SIZE = 150*1000*1000;
    //图片缓存目录名
    public static final String GLIDE_CARCH_DIR="image_catch";
}
