/*
 * addSecureToStr and decryptObject are inverses: for example "{}" encodes to "e30=" and decodes
 * back to "{}".
 */
package com.zalsalix.parent.api;

import android.util.Base64;

/**
 * 请求参数 param 与加密返回 content 的编解码：UTF-8 JSON 的 Base64（无换行），
 * 与服务端约定的编码（不是密钥加密）。
 */
public class EncryptUtils {

    public static String addSecureToStr(String json) {
        try {
            return Base64.encodeToString(json.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A string that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
     * is passed on to the caller.
     */
    public static String decryptObject(String secure) throws Exception {
        return new String(Base64.decode(secure, Base64.NO_WRAP), "UTF-8");
    }
}
