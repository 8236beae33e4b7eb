// Stand-in for ShareSDK cn.sharesdk.framework.ShareSDK (not served here): own code written from
// the app's callers (LoginFragment, SystemSetActivity). Knows the three platforms the app uses.
package cn.sharesdk.framework;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new LinkedHashMap<>();

    static {
        PLATFORMS.put(QQ.NAME, new QQ());
        PLATFORMS.put(SinaWeibo.NAME, new SinaWeibo());
        PLATFORMS.put(Wechat.NAME, new Wechat());
    }

    /** The platform with this name, the same object on every call; null for an unknown name. */
    public static Platform getPlatform(String name) {
        return PLATFORMS.get(name);
    }

    public static Platform[] getPlatformList() {
        return PLATFORMS.values().toArray(new Platform[0]);
    }
}
