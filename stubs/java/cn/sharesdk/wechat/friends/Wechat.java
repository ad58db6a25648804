// Stand-in for ShareSDK (cn.sharesdk.wechat.friends.Wechat), which the registry does not serve:
// the Wechat platform, whose client app is com.tencent.mm.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}
