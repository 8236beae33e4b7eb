// Stand-in for ShareSDK cn.sharesdk.wechat.friends.Wechat (not served here): own code written
// from the app's caller (LoginFragment). See cn.sharesdk.framework.Platform for what it does here.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
