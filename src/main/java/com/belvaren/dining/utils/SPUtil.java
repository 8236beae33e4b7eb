/*
 * Process-wide settings store with two backends. An ACache named HZPD holds most values as
 * strings: the welcome image, text size, image and network flags, and the encrypted user. A
 * private SharedPreferences file holds the notification and night-mode booleans. getInstance
 * creates the singleton and opens the preferences file on first use, and the user object is kept
 * in memory once it has been set or read.
 */
package com.belvaren.dining.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.belvaren.dining.app.App;
import com.belvaren.dining.config.CODE;
import com.belvaren.dining.model.usercenter.UserBean;

/**
 * 偏好设置工具类
 */
public class SPUtil {
    private static final String SETTINGS = "HZPD";
    private static SPUtil mSPutil;
    /**
     * ACache backend; numbers are stored in it as text and parsed back by the getters.
     */
    private ACache msp;
    /**
     * In-memory copy of the user, filled by setUser or by the first getUser call that finds stored
     * data.
     */
    private UserBean user;

    private SPUtil() {
        // Needs the App instance to exist, because the cache is opened against its application
        // context.
        msp = ACache.get(App.getInstance().getApplicationContext(), SETTINGS);
    }

    /**
     * 单例
     */
    public static synchronized SPUtil getInstance() {
        if (mSPutil == null) {
            mSPutil = new SPUtil();
        }
        // sp is static and assigned here, so the boolean settings are read through the file opened
        // by the first getInstance call.
        if (sp == null) {
            sp = App.getContext().getSharedPreferences("canyintoutiao", App.getContext().MODE_PRIVATE);
        }
        return mSPutil;
    }

    /**
     * 获取启动图
     */
    public String getWelcome() {
        return msp.getAsString("welcomeString");
    }

    /**
     * 设置启动图
     */
    public void setWelcome(String imgUrl) {
        msp.put("welcomeString", imgUrl);
    }


    /**
     * 设置字体大小
     */
    public void setTextSize(int size) {
        msp.put("textsize",size+"");
    }

    /**
     * 图片仅在WIFI下加载或始终加载
     */
    public void setWifi(String type) {
        msp.put("type",type);
    }
    /**
     * 图片仅在WIFI下加载或始终加载
     */
    public String getWifi() {
       return msp.getAsString("type");
    }

    /**
     * 设置当前网络状态
     */
    public void setWifiStatus(String type) {
        msp.put("nettype",type);
    }
    /**
     * 获得当前网络状态
     */
    public String getWifiStatus() {
       return msp.getAsString("nettype");
    }

    /**
     * 推送是否需要通知
     */
    public void setIsNeedNotity(boolean type) {
        sp.edit().putBoolean("isneed",type).commit();
    }
    public boolean getIsNeedNotity(){
        // Notifications default to on when the value was never set.
        return sp.getBoolean("isneed",true);
    }
    /**
     * 图片选择
     */
    public void setShowImage(String showtype){
        msp.put("showtype",showtype);
    }
    public String getShowImage(){
        return msp.getAsString("showtype");
    }
    /**
     * 获取字体大小
     */
    public int getTextSize() {
        int textSize = CODE.textSize_normal;
        String ts = msp.getAsString("textsize");
        // Falls back to CODE.textSize_normal when the value is unset, when the text has a
        // non-digit such as a minus sign, or when parseInt throws on a value too large for an int;
        // "18" gives 18.
        if (!android.text.TextUtils.isEmpty(ts)) {
            try {
                if (android.text.TextUtils.isDigitsOnly(ts))
                    textSize = Integer.parseInt(ts);
            } catch (Exception e) {
            }
        }
        return textSize;
    }

    private static SharedPreferences sp;

    /**
     * 设置用户信息
     */

    public void setUser(UserBean user) {
        // The memory copy is set before encryption, so this instance returns it from getUser even
        // if encryption fails.
        this.user = user;
        String userJson = FjsonUtil.toJsonString(user);
        if (!android.text.TextUtils.isEmpty(userJson)) {
            String encrypted = null;
            try {
                // The user is serialized to JSON, DES-encrypted with a key from
                // CipherUtils.getDESKey, and stored as a string. An empty JSON result skips the
                // write and leaves the previous value.
                encrypted = CipherUtils.encrypt(userJson, CipherUtils.getDESKey("DES_KEY_PLACEHOLDER".getBytes()), "DES");
            } catch (Exception e) {
                e.printStackTrace();
            }
            msp.put("user", encrypted);
        }
    }

    /**
     * 获取用户信息
     */
    public UserBean getUser() {
        // Once a user is held in memory, the stored copy is never read again; with nothing stored,
        // the result is null.
        if (this.user != null)
            return this.user;
        else {
            String encrypted = msp.getAsString("user");
            String userJson = null;
            if (!android.text.TextUtils.isEmpty(encrypted)) {
                try {
                    userJson = CipherUtils.decrypt(encrypted, CipherUtils.getDESKey("DES_KEY_PLACEHOLDER".getBytes()), "DES");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                user = FjsonUtil.parseObject(userJson, UserBean.class);
            }

            return this.user;
        }
    }

    /**
     * 判断是否是夜间模式
     */
    public boolean getIsNight() {
        // Night mode defaults to off.
        return sp.getBoolean("isnight", false);
    }

    /**
     * 设置是否是夜间模式
     */
    public void setIsNight(boolean flag) {
        sp.edit().putBoolean("isnight", flag).commit();
    }

    /**
     * 夜间模式下亮度调节
     */
    public void changeAppBrightness(Activity context, boolean flag) {
        // false restores brightness: with auto mode on, setBrightness is called with -1; otherwise
        // the current system value is applied again. true dims only this window.
        if (!flag) {
            // 先判断是否开启了自动亮度调节
            boolean isAutoBrightness = SystemBrightManager.isAutoBrightness(context);

            if (isAutoBrightness) {
                // 开启了自动调节时直接设置为自动
                SystemBrightManager.setBrightness(context, -1);
            } else {
                int brightValue = SystemBrightManager.getBrightness(context);
                SystemBrightManager.setBrightness(context, brightValue);
            }
        } else {
            // 20 out of 255 gives a window brightness of about 0.078.
            int progress = 20;

            WindowManager.LayoutParams attributes = context.getWindow().getAttributes();
            //负数为默认值  0-1
            attributes.screenBrightness = progress / 255f;

            context.getWindow().setAttributes(attributes);
        }
    }

}
