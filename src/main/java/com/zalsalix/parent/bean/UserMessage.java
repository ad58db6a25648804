/*
 * Profile snapshot of a user: name, avatar URL, province, sex, energy count, a new-messages flag,
 * and an end date plus a separate display form of that date.
 */
package com.zalsalix.parent.bean;

public class UserMessage {
    private String name;
    private String url;
    private String province;
    private String sex;
    private String energyNum;
    /**
     * This is a string, not a boolean, so compare its text rather than testing it as true or
     * false.
     */
    private String existNewMessages;
    private String endDate;
    private String showEndDate;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getProvince() {
        return province;
    }

    public String getSex() {
        return sex;
    }

    public String getEnergyNum() {
        return energyNum;
    }

    public String getExistNewMessages() {
        return existNewMessages;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getShowEndDate() {
        return showEndDate;
    }
}
