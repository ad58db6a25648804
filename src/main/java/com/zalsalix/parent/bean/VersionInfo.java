/*
 * Holds a version check reply with only String values: an update flag, a download url, and several
 * version and label values. There is no logic here, so comparing versions means parsing the codes
 * first.
 */
package com.zalsalix.parent.bean;

/**
 * 获取版本信息
 */
public class VersionInfo {

    /**
     * 安装包升级时需要覆盖原安装程序没有新增应用权限则提示”更新”  1
     * 安装包升级时需要覆盖原安装程序，新增应用权限则提示”升级”   2
     * 安装包升级时可以覆盖原安装程序，提示“更新”&“取消” 3
     */

    private String isUpdate;//"isUpdate":		1 -视情况而定，有新版本 0-没有新版本 -1下载地址为空
    private String url;


    private String applicationLabel;//"applicationLabel":	String	(AndroidManifest中的android:label的定义值)
    private String sdkVersion;

    /**
     * Version codes are text: "9".compareTo("10") is positive, so parse with Integer.parseInt
     * before deciding which is newer.
     */
    private String outterversionCode;
    private String innerversionCode;
    private String type;
    private String versionName;

    /**
     * Null when the key is absent, so compare with the literal first, as in
     * "1".equals(getIsUpdate()).
     */
    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }

    public String getInnerversionCode() {
        return innerversionCode;
    }

    public void setInnerversionCode(String innerversionCode) {
        this.innerversionCode = innerversionCode;
    }

    public String getOutterversionCode() {
        return outterversionCode;
    }

    public void setOutterversionCode(String outterversionCode) {
        this.outterversionCode = outterversionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplicationLabel() {
        return applicationLabel;
    }

    public void setApplicationLabel(String applicationLabel) {
        this.applicationLabel = applicationLabel;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
