/*
 * Stores strings as UTF-8 files in a named subdirectory of the app cache, one file per key, with
 * one shared instance per directory path. get looks up or creates the instance, and newFile maps a
 * key to its file. put and getAsString write and read that file while holding the instance lock.
 */
package com.belvaren.dining.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：缓存目录下每个key一个文件
 */
public class ACache {
    /**
     * Keyed by absolute path, so two requests for the same cacheName share one instance and its
     * lock.
     */
    private static Map<String, ACache> mInstanceMap = new HashMap<>();
    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context ctx, String cacheName) {
        File f = new File(ctx.getCacheDir(), cacheName);
        ACache manager = mInstanceMap.get(f.getAbsolutePath());
        if (manager == null) {
            manager = new ACache(f);
            mInstanceMap.put(f.getAbsolutePath(), manager);
        }
        return manager;
    }

    private File newFile(String key) {
        // The directory is recreated on each access, in case the app cache was cleared after the
        // instance was made.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The file name is the key's decimal hashCode, which can be negative, so the name may
        // start with a minus sign.
        return new File(cacheDir, key.hashCode() + "");
    }

    /**
     * 保存字符串，value为null时删除
     */
    public synchronized void put(String key, String value) {
        File file = newFile(key);
        // A null value deletes the entry, and deleting a missing file has no effect.
        if (value == null) {
            file.delete();
            return;
        }
        Writer out = null;
        try {
            // Replaces the whole file. I/O errors are only logged, so the caller is not told that
            // a put failed.
            out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取字符串，不存在时返回null
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        // Returns null both for a missing file and for a read error, so callers cannot tell the
        // two apart.
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Reads 1024-char chunks until end of stream, so values of any length are returned
            // whole.
            char[] buf = new char[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
