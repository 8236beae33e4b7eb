/*
 * Reads the system brightness mode and level and applies a brightness to one activity's window
 * only, leaving the system setting unchanged. setNightOrDayMode picks the value from the two
 * readers, which fall back to defaults when a setting is missing. setBrightness maps the 0–255
 * system scale to the window's 0–1 scale, where -1 means follow the system.
 */
package com.belvaren.dining.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

public class SystemBrightManager {
    public static void setNightOrDayMode(AppCompatActivity baseActivity) {
        // 0 为夜间模式，1 为默认模式
        int readMode = 1;
        int brightValue = 0;
        // readMode is 1, so the value comes from the system: -1 under automatic brightness,
        // otherwise the stored manual level.
        switch (readMode) {
            case 0:
                //设置为固定夜间模式亮度
                brightValue = 20;
                break;
            case 1:
                //获取当前模式，是自动亮度还是固定亮度模式
                boolean isAutoBrightness = isAutoBrightness(baseActivity);
                if (isAutoBrightness) {
                    brightValue = -1;
                } else {
                    //获取当前手机亮度
                    brightValue = getBrightness(baseActivity);
                }
                break;
            default:
                break;
        }
        setBrightness(baseActivity, brightValue);
    }

    /**
     * 判断是否开启了自动亮度调节
     */

    public static boolean isAutoBrightness(Activity activity) {
        // Stays false when the mode setting is missing, so such a device is treated as manual.
        boolean automicBrightness = false;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            automicBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS_MODE) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return automicBrightness;
    }

    public static int getBrightness(Activity activity) {
        // Stays 0 when the level is missing, and setBrightness turns 0 into -1 (follow the
        // system).
        int systemBrightness = 0;
        ContentResolver contentResolver = activity.getContentResolver();
        try {
            systemBrightness = Settings.System.getInt(contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return systemBrightness;
    }

    /**
     * 设置当前Activity亮度
     */

    public static void setBrightness(Activity activity, int value) {
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        // Example: 128 gives 128/255 ≈ 0.502, while 0 or -1 gives -1, the window's no-override
        // value.
        float brightness = value <= 0 ? -1 : ((float) value) / 255;
        layoutParams.screenBrightness = brightness;
        // The changed params take effect only once they are set back on the window.
        activity.getWindow().setAttributes(layoutParams);
    }
}
