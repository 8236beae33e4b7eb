// Stand-in for RxPermissions 0.8 (com.tbruyelle.rxpermissions, RxJava 1), not served here: own
// code written from the app's caller (WelcomeActivity). It shows no permission dialog: request()
// answers from the permissions the app holds at subscription time.
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {

    private static RxPermissions sInstance;

    private final Context mContext;

    private RxPermissions(Context context) {
        mContext = context;
    }

    public static synchronized RxPermissions getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new RxPermissions(app);
        }
        return sInstance;
    }

    /**
     * Emits once: true when every permission is granted to the app, false otherwise.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String permission : permissions) {
                    // The library asks the user for a missing permission; this stub just emits
                    // false.
                    if (ContextCompat.checkSelfPermission(mContext, permission)
                            != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
