// Stand-in for ShareSDK cn.sharesdk.tencent.qq.QQ (not served here): own code written from the app's caller
// (LoginFragment). See cn.sharesdk.framework.Platform for what it does here.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
