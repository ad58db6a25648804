/*
 * Pairs a date string with a list of integers, both replaceable through setters.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class ChartBean {
    private String date;
    private List<Integer> lists;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Integer> getLists() {
        return lists;
    }

    public void setLists(List<Integer> lists) {
        // Stores the caller's list itself, not a copy.
        this.lists = lists;
    }
}
