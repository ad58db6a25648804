/*
 * Wraps one map from a String key to a list of MaterialType entries. The getter returns the stored
 * map reference itself, and the field stays null until it is set.
 */
package com.zalsalix.parent.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class AllMaterialType {


    private HashMap<String, ArrayList<MaterialType>> materialType;

    public HashMap<String, ArrayList<MaterialType>> getMaterialType() {
        return materialType;
    }

    public void setMaterialType(HashMap<String, ArrayList<MaterialType>> materialType) {
        this.materialType = materialType;
    }
}
