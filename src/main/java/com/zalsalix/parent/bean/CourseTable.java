/*
 * Record for one stored lesson entry, keyed by a Long id. It links a user id to a material and one
 * of its lessons, and keeps the file path of each. A no-arg constructor gives an empty row, and a
 * full constructor sets all eight fields at once.
 */
package com.zalsalix.parent.bean;

//课程数据库
public class CourseTable {
    private Long id;//本地数据库id

    /**
     * Public, unlike the other fields, so code can read or write it directly as well as through
     * getUId and setUId.
     */
    public String uId;//用户编号

    private String materialId;//课程编号

    private String materialName;//课程名称

    private String currId;//课时编号

    private String currName;//课时名称

    private String materialFilePath;//课程地址

    private String currFilePath;// 课时地址

    public String getCurrFilePath(){
        return this.currFilePath;
    }
    public void setCurrFilePath(String currFilePath){
        this.currFilePath = currFilePath;
    }
    public String getMaterialFilePath(){
        return this.materialFilePath;
    }
    public void  setMaterialFilePath(String materialFilePath){
        this.materialFilePath = materialFilePath;
    }
    public String getCurrName(){
        return this.currName;
    }
    public void setCurrName(String currName){
        this.currName = currName;
    }
    public String getCurrId(){
        return this.currId;
    }
    public void setCurrId(String currId){
        this.currId = currId;
    }

    public String getMaterialName() {
        return this.materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialId() {
        return this.materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getUId(){
        return this.uId;
    }

    public void setUId(String uId){ this.uId = uId;}

    public Long getId(){
        return this.id;
    }

    public void setId(Long id){
        this.id = id;
    }


    /**
     * Arguments follow field order, with id first and currFilePath last. materialFilePath and
     * currFilePath are adjacent Strings, so swapping them still compiles without error.
     */
    public CourseTable(Long id, String uId, String materialId, String materialName, String currId, String currName, String materialFilePath, String currFilePath){
        this.id = id;
        this.uId = uId;
        this.materialId = materialId;
        this.materialName = materialName;
        this.currId = currId;
        this.currName = currName;
        this.materialFilePath = materialFilePath;
        this.currFilePath = currFilePath;
    }
    public CourseTable(){}

}
