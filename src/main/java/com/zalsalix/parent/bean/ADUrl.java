/*
 * Mutable holder for one material entry: a file path, a material id and name, and an isHaveAdd
 * flag. It has no logic beyond getters and setters.
 */
package com.zalsalix.parent.bean;

public class ADUrl {
    private String filePath;
    /**
     * The flag is stored as a String, so any value is kept exactly as given and is never parsed.
     */
    private String isHaveAdd;
    private String materialId;
    private String materalName;

    public String getMateralName() {
        return materalName;
    }

    public void setMateralName(String materalName) {
        this.materalName = materalName;
    }
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getIsHaveAdd() {
        return isHaveAdd;
    }

    public void setIsHaveAdd(String isHaveAdd) {
        this.isHaveAdd = isHaveAdd;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }
}
