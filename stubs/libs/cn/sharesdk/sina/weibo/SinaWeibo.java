// Stand-in for ShareSDK cn.sharesdk.sina.weibo.SinaWeibo (not served here): own code written from the app's caller
// (LoginFragment). See cn.sharesdk.framework.Platform for what it does here.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
