/*
 * Runs a callback on the main thread after a delay, whatever thread calls postDelayed. It uses one
 * lazily created singleton holding a Handler bound to the main looper.
 */
package com.belvaren.dining.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程延时任务
 */
public class HandlerTip {
    private static HandlerTip instance;
    private Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HandlerTip getInstance() {
        if (instance == null) {
            instance = new HandlerTip();
        }
        return instance;
    }

    public void postDelayed(long delayMillis, final HandlerCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main looper delayMillis after posting, so the callback may update
                // views.
                callback.postDelayed();
            }
        }, delayMillis);
    }

    public interface HandlerCallback {
        void postDelayed();
    }
}
