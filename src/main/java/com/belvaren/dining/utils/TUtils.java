/*
 * Shows a short toast from any thread by posting it to a main-looper Handler. Even a call made on
 * the main thread shows the toast only after the current main-thread work returns.
 */
package com.belvaren.dining.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belvaren.dining.app.App;

/**
 * Toast工具类，可在任意线程调用
 */
public class TUtils {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void toast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
