/*
 * One ranking entry holding name, image URL, energy count and num, all strings with getters only,
 * so unset fields read null.
 */
package com.zalsalix.parent.bean;

public class Rank {
    private String name;
    private String url;
    private String energyNum;
    private String num;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getEnergyNum() {
        return energyNum;
    }

    public String getNum() {
        return num;
    }
}
