/*
 * greenDAO entity for one material of one user (uId), with an energyNum and a checked flag. Its
 * items list lives only in memory and is never written to this table.
 */
package com.zalsalix.parent.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

import java.io.Serializable;
import java.util.List;

/**
 * 当前教材（课程表）
 */
@Entity
public class CurrentMaterial implements Serializable {
    /**
     * A fixed value stops Java serialization from computing one from the class shape, so adding a
     * field does not by itself break reading copies serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    @Id(autoincrement = true)
    private Long id;//本地数据库id
    private String uId;//用户编号
    private String materialId;//教材编号
    private String materialName;//教材名称
    private String energyNum;//能量块
    /**
     * Stored as an int rather than a boolean, so the column holds numbers and callers compare it
     * against integer values.
     */
    private int checked;//下载管理中是否选中
    @Transient
    private List<CurrentMaterialItemsBean> items;//课时列表，按 uId 从 CurrentMaterialItemsBean 表取

    public CurrentMaterial(Long id, String uId, String materialId, String materialName, String energyNum, int checked) {
        this.id = id;
        this.uId = uId;
        this.materialId = materialId;
        this.materialName = materialName;
        this.energyNum = energyNum;
        this.checked = checked;
    }

    public CurrentMaterial() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUId() {
        return this.uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getMaterialId() {
        return this.materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return this.materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getEnergyNum() {
        return this.energyNum;
    }

    public void setEnergyNum(String energyNum) {
        this.energyNum = energyNum;
    }

    public int getChecked() {
        return this.checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public List<CurrentMaterialItemsBean> getItems() {
        return this.items;
    }

    public void setItems(List<CurrentMaterialItemsBean> items) {
        this.items = items;
    }
}
