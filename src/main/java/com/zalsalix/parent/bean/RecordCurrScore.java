/*
 * Three text values from a recording score reply: an energy number, the current score and a server
 * time, all kept as Strings, so numeric use needs parsing.
 */
package com.zalsalix.parent.bean;

/**
 * 录音得分（不接收任何数据）
 */

public class RecordCurrScore {

    /**
     * energyNum : 2493
     * currScore : 0
     * sysDateTime : 1479790974000
     */
    private String energyNum;
    private String currScore;

    /**
     * A 13-digit value like the sample's is beyond int range, so parse it with Long.parseLong
     * rather than Integer.parseInt.
     */
    private String sysDateTime;


    public String getEnergyNum() {
        return energyNum;
    }

    public void setEnergyNum(String energyNum) {
        this.energyNum = energyNum;
    }

    public String getCurrScore() {
        return currScore;
    }

    public void setCurrScore(String currScore) {
        this.currScore = currScore;
    }

    public String getSysDateTime() {
        return sysDateTime;
    }

    public void setSysDateTime(String sysDateTime) {
        this.sysDateTime = sysDateTime;
    }
}
