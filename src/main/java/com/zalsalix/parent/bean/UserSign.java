/*
 * Result of signing in: a token and user id, along with mobile, name, school, and both the full
 * and short province.
 */
package com.zalsalix.parent.bean;

public class UserSign {
    /**
     * Holds the session token exactly as received; there is no setter, so code here cannot change
     * it.
     */
    private String token;
    private String userId;
    private String mobile;
    private String name;
    private String school;
    private String province;
    private String shortProvince;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getProvince() {
        return province;
    }

    public String getShortProvince() {
        return shortProvince;
    }
}
