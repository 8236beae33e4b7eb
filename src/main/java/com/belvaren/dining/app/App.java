/*
 * Application subclass that stores itself in a static field at startup and sets up the LitePal
 * database. Other code can then reach the application object and its context without holding a
 * reference. It also has a helper that prepares a file path.
 */
package com.belvaren.dining.app;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

import java.io.File;

/**
 * 应用入口
 */
public class App extends Application {
    private static App instance;
    //是否已经启动过主页
    public boolean isStartApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set in onCreate, so getInstance returns null before that point and getContext
        // would throw there.
        instance = this;
        //数据库
        LitePal.initialize(this);
    }

    /**
     * 单例
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * 获取全局上下文
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * 获取文件，父目录不存在时创建
     */
    public static File getFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Only the parent directories are created, never the file itself, and the result of mkdirs
        // is not checked.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}
