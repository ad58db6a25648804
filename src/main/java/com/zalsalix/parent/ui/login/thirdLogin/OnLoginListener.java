/*
 * Callback that receives the authorized ShareSDK platform after a successful third-party login.
 */
package com.zalsalix.parent.ui.login.thirdLogin;

import cn.sharesdk.framework.Platform;

/**
 * 第三方平台授权成功后回调，platform.getDb() 中有用户 id、昵称、头像
 */
public interface OnLoginListener {
    void onLogin(Platform platform);
}
