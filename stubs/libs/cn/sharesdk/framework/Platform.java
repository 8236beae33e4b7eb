// Stand-in for ShareSDK cn.sharesdk.framework.Platform (not served here): own code written from
// the app's callers (LoginFragment, SystemSetActivity). The sign-in services of QQ, Weibo and
// WeChat are not rebuilt: showUser() reports a local account of this device for the platform
// (user id derived from the platform name and the device build), with no gender and no avatar.
package cn.sharesdk.framework;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    /** Action code passed to PlatformActionListener after showUser(). */
    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db;
    /**
     * Kept in memory only, so it is false again after a restart; ShareSDK keeps the authorization
     * on the device.
     */
    private boolean authValid;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return authValid;
    }

    /** Forgets the account; the argument (also remove cookies) has nothing to act on here. */
    public void removeAccount(boolean removeCookie) {
        authValid = false;
        db.clear();
    }

    /** No effect: there is no platform client app to sign in with here. */
    public void SSOSetting(boolean disabled) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Signs in with the local account and reports it to the listener with ACTION_USER_INFOR.
     *
     * @param account ignored (null means the signed-in user, the only one here)
     */
    public void showUser(String account) {
        String userId = UUID.nameUUIDFromBytes((name + "|" + Build.MANUFACTURER + "|" + Build.MODEL
                + "|" + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String userName = name + "用户" + userId.substring(0, 6);
        db.set(userId, userName, "", "");
        authValid = true;
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", userId);
            res.put("nickname", userName);
            res.put("gender", "");
            res.put("icon", "");
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }
}
