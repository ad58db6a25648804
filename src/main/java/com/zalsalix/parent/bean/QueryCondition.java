/*
 * Immutable pair of a display name and a key, both fixed by the constructor.
 */
package com.zalsalix.parent.bean;

public class QueryCondition {
    private String name;
    private String key;

    public QueryCondition(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
