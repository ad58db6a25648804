// Stand-in for ShareSDK (cn.sharesdk.wechat.moments.WechatMoments), which the registry does not serve:
// the WechatMoments platform, whose client app is com.tencent.mm.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    protected String getClientPackage() {
        return "com.tencent.mm";
    }
}
