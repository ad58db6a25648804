package com.zalsalix.parent.bean;

// recordUserOnlineTime.do 的应答 (自带外壳, 只读 returnInfo)
public class RecordTime {
    private String returnInfo;

    /**
     * Stays null unless the response fills returnInfo, so check it before use.
     */
    public String getReturnInfo() {
        return returnInfo;
    }
}
