/*
 * Static device helpers: identifiers read from TelephonyManager and the secure settings, a
 * manifest meta-data reader for the distribution channel, and dp, sp and px conversions. getMyUUID
 * builds a device identifier once and then serves it from the private "device" preferences file.
 */
package com.belvaren.dining.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

/**
 * 设备信息封装工具类
 */
public class DeviceUtils {


    /**
     * 生成设备唯一标识
     * */
    public static String getMyUUID(Context context){
        // Mode 0 is MODE_PRIVATE, and the cached id lives under device_id.
        final SharedPreferences prefs = context.getSharedPreferences("device", 0);
        String deviceId = prefs.getString("device_id", null);
        // The id is computed only while nothing is stored, so later calls return the saved value
        // even if the telephony values change.
        if (android.text.TextUtils.isEmpty(deviceId)) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String tmDevice, tmSerial, androidId;
            // The leading "" + turns null results into the text "null", so the hashCode calls
            // below never see a null reference.
            tmDevice = "" + tm.getDeviceId()+tm.getSubscriberId();
            tmSerial = "" + tm.getSimSerialNumber();
            androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            LogUtils.i("tmDevice" + tmDevice);
            LogUtils.i("imei" + tm.getDeviceId());
            LogUtils.i("imsi" + tm.getSubscriberId());
            LogUtils.i("androidId" + androidId);
            LogUtils.i("Build.PRODUCT: " + Build.PRODUCT);
            LogUtils.i("Build.SERIAL: " + Build.SERIAL);

            // Any one of three checks sets the emulator flag: the fixed device ID below, an empty
            // Android ID, or a product name of google_sdk or sdk.
            boolean inEmulator = false;
            if ("000000000000000".equals(tm.getDeviceId()) && tm.getDeviceId() != null)
                inEmulator = true;
            if (android.text.TextUtils.isEmpty( androidId))
                inEmulator = true;
            if ("google_sdk".equals(Build.PRODUCT) || "sdk".equals(Build.PRODUCT))
                inEmulator = true;
            // The high 64 bits come from the Android ID hash. The low 64 bits put the
            // device-plus-subscriber hash in the top half and OR in the SIM serial hash.
            UUID deviceUuid = new UUID(androidId.hashCode(),
                    ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
            if (inEmulator)
                deviceId = "emulator:" + deviceUuid.toString();
            else
                deviceId = deviceUuid.toString();

            // commit writes synchronously, so the id is on disk before it is returned.
            prefs.edit().putString("device_id", deviceId).commit();
        }
        return deviceId;
    }
    /**
     * 获取设备IMEI
     */

    public static String getIMEI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Like getIMSI and getLine1Number, this returns whatever TelephonyManager gives, which can
        // be null, and it needs the phone-state permission.
        return tm.getDeviceId();
    }

    /**
     * 得到当前网络SIM卡的IMSI信息
     */
    public static String getIMSI(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return  tm.getSubscriberId();
    }

    /**
     * 得到当前SIM卡的电话号
     */
    public static String getLine1Number(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return  tm.getLine1Number();
    }
    /**
     * 得到当前手机型号
     */
    public static String getDeviceInfo(Context mContext) {
        // The context is not used, because the model comes from Build.
        return Build.MODEL;
    }

    /**
     * 读取渠道值
     */
    public static String getChannelValue(Context context, String name) {
        PackageManager packageManager = context.getPackageManager();
        String msg=null;
        try {
            ApplicationInfo appInfo = packageManager
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // msg stays null when the package lookup fails or the key is absent.
            msg = appInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /**
     * 获取渠道代码
     */
    public static  int getChannelCode(Context context){
        String code = getChannelValue(context,"UMENG_CHANNEL");
        // 1000 is returned when the channel value is missing, empty or not an integer; "25"
        // becomes 25.
        int channelCode=1000;
        if(!android.text.TextUtils.isEmpty(code)) {
            try {
                channelCode=Integer.valueOf(code);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return channelCode;
    }

    /**
     * dp转px
     */
    public static float dp2px(Resources res, float dp){
        final float scale = res.getDisplayMetrics().density;
        // Adds 0.5 so that a caller casting to int rounds: 10 dp at density 1.5 gives 15.5, which
        // casts to 15.
        return dp * scale + 0.5f;
    }

    /**
     * sp转px
     */
    public static float sp2px(Resources res, float sp){
        final float scale = res.getDisplayMetrics().scaledDensity;
        // No rounding offset is added here: 14 sp at scaledDensity 2 gives 28.0.
        return sp * scale;
    }
    /**
     * px转dip
     */
    public static float px2dip(Resources res , int px){
        final float scale = res.getDisplayMetrics().scaledDensity;
        // Divides by scaledDensity and adds 0.5: 30 px at scale 3 gives 10.5.
        return px / scale + 0.5f;
    }
}
