/*
 * Wraps a list of MaterialType items, read through one getter.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class Material {
    private List<MaterialType> items;

    public List<MaterialType> getItems() {
        return items;
    }
}
