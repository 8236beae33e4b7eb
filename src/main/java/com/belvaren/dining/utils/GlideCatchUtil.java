/*
 * Reports how much disk Glide's photo cache folder uses as a readable size string. It also clears
 * Glide's disk or memory cache, each on the thread that operation needs. The size comes from
 * walking the folder recursively and scaling the byte total to Byte, KB, MB or GB. The single
 * instance holds no state of its own.
 */
package com.belvaren.dining.utils;

import android.os.Handler;
import android.os.Looper;

import com.belvaren.dining.app.App;
import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide图片缓存大小与清除
 */
public class GlideCatchUtil {
    private static GlideCatchUtil instance;

    /**
     * Created lazily on first call, synchronized on the class so that two threads can't each
     * create one.
     */
    public static synchronized GlideCatchUtil getInstance() {
        if (instance == null) {
            instance = new GlideCatchUtil();
        }
        return instance;
    }

    /**
     * 获取磁盘缓存大小
     */
    public String getCacheSize() {
        File dir = Glide.getPhotoCacheDir(App.getContext());
        return getFormatSize(getFolderSize(dir));
    }

    /**
     * 清除磁盘缓存（不能在主线程执行）
     */
    public void clearImageDiskCache() {
        // From the main thread the disk clear runs on a new thread, so this method returns before
        // the files are gone. From any other thread it blocks until the clear is done.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(App.getContext()).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(App.getContext()).clearDiskCache();
        }
    }

    /**
     * 清除内存缓存（只能在主线程执行）
     */
    public void clearImageMemoryCache() {
        // Off the main thread the clear is posted to the main looper and runs later, after this
        // method has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(App.getContext()).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Glide.get(App.getContext()).clearMemory();
                }
            });
        }
    }

    /**
     * Returns 0 for a null or missing path and otherwise sums file lengths depth-first through
     * subfolders.
     */
    private long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        File[] files = file.listFiles();
        // listFiles gives null for a plain file or an unreadable folder, so the path's own length
        // is used instead.
        if (files == null) {
            return file.length();
        }
        for (File f : files) {
            if (f.isDirectory()) {
                size += getFolderSize(f);
            } else {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * 格式化大小
     */
    private static String getFormatSize(double size) {
        // Example: 1536 bytes is 1.5 KB, below 1 MB, so the result is "1.50KB". Under 1024 bytes
        // the raw double prints, e.g. "500.0Byte".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
