/*
 * Carries one URL string, which reads null until it is set from outside.
 */
package com.zalsalix.parent.bean;

public class UrlKey {
    private String url;

    public String getUrl() {
        return url;
    }
}
