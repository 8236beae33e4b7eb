// Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface), not served here:
// own code written from the app's caller (SystemSetActivity). No push service is contacted; the
// stopped/resumed state is kept in the app's SharedPreferences ("jpush", key "stopped").
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static final String PREFS = "jpush";
    private static final String KEY_STOPPED = "stopped";

    public static void stopPush(Context context) {
        setStopped(context, true);
    }

    public static void resumePush(Context context) {
        setStopped(context, false);
    }

    private static void setStopped(Context context, boolean stopped) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putBoolean(KEY_STOPPED, stopped).apply();
    }
}
