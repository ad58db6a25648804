package com.zalsalix.parent.api;

import com.qiniu.android.storage.Configuration;

public class UrlConfig {
    /**
     * ClassService paths without a leading slash resolve against this value, so its trailing slash
     * and path part decide where those endpoints land.
     */
    public static String BASE_URL = "https://api.example/clrobot-service/";
    /**
     * 录音上传（七牛 UploadManager）的配置；null 时用七牛默认（七牛自己的上传域名）
     */
    public static Configuration qiniuConfig;
    /**
     * Android 手机
     */
    public static final String terminalType = "android";
    /**
     * The fields below are mutable statics shared across the app; the int switches hold 1 or 0 as
     * noted on each field.
     */
    public static String userId;
    public static int animatedSwitch;//动画开关 静音则为0，打开则为1
    public static int cleanSwitch;//清洁开关 是则为1，否则为0
    public static String name;//获取名字
    public static String token;//获取token
    public static int wifiSwitch;//wifi开关 开启则为1，否则为0
    public static String userNumber;//用户编号
    public static String userProvince;//用户省
    public static String userCity;//用户市
    public static String mobile;//获取手机号
    public static String time;//时间戳
    public static String energyNum;//获取能量值
    public static String openId;
    public static String openId4;
    public static String openType;
    public static String nickName;//昵称
    public static String picUrl;//头像
    public static String thirdIcon;//三方头像
    public static String shortProvince;//省简称
    public static String locProvince;//定位省
    public static String locCity;//定位市
    public static String registrationId;
    public static String school;

}
