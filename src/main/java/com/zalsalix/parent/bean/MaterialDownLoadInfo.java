/*
 * Record of one downloaded material for a user, keyed by a Long id. It holds the material id and
 * name, a lesson count, a size and the user id. The full constructor sets all six fields in
 * declaration order, and the no-arg constructor leaves them null.
 */
package com.zalsalix.parent.bean;

public class MaterialDownLoadInfo {

    private Long id; //本地数据库id

    private String materialId;//课程编号

    private String materialName;//课程名字

    /**
     * Counts are held as Strings, so a value such as "12" must be parsed before any arithmetic.
     */
    private String currNum;//课时数量

    private String sizeMB;//课程大小

    private String uId;//用户编号

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialId(){
        return this.materialId;
    }

    public void setMaterialId(String materialId){
        this.materialId = materialId;
    }

    public Long getId(){
        return this.id;
    }

    public void setId(Long id){
        this.id = id;
    }

    public String getSizeMB(){
        return this.sizeMB;
    }

    public void setSizeMB(String sizeMB){
        this.sizeMB = sizeMB;
    }

    public String getCurrNum(){
        return this.currNum;
    }

    public void setCurrNum(String currNum){
        this.currNum = currNum;
    }

    public String getUId(){
        return this.uId;
    }

    public void setUId(String uId){
        this.uId = uId;
    }

    /**
     * Five Strings follow the id, so arguments swapped by position still compile.
     */
    public MaterialDownLoadInfo(Long id,String materialId,String materialName,String currNum,String sizeMB,String uId){
        this.id = id;
        this.materialId = materialId;
        this.materialName = materialName;
        this.currNum = currNum;
        this.sizeMB = sizeMB;
        this.uId = uId;
    }

    public MaterialDownLoadInfo(){

    }
}
