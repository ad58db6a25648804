/*
 * Mutable holder for the inputs of one batch task: a material, a list of curriculum ids, a class,
 * an end time, a remark, a student selection, a role and preview items. Every field is set and
 * read through plain accessors with no checks, so any field may be null until a caller fills it.
 * The class is Serializable, so a whole instance can go through Java serialization, but only if
 * the lists put into it and their elements are serializable too.
 */
package com.zalsalix.parent.ui.teacher.bean;

import com.zalsalix.parent.bean.CurrIdBean;
import com.zalsalix.parent.bean.Curriculum;
import java.io.Serializable;
import java.util.List;

public class BatchTask implements Serializable {
    private String materialId;
    private String materialName;
    private List<CurrIdBean> currIdBeen;
    private String classId;
    private String endTime;
    private String remark;
    /**
     * Kept as a String, not a boolean; nothing in this class fixes which values it may hold.
     */
    private String isAllStu;
    /**
     * StuListBean is Serializable, so these elements can be serialized along with the task.
     */
    private List<StuListBean> stuListBeen;
    private String roleId;
    private String roleName;
    private String taskType;
    /**
     * Curriculum.ItemsBean is Serializable, because FileDoesntExitDialog stores one with
     * Bundle.putSerializable.
     */
    private List<Curriculum.ItemsBean> previewItemBean;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public List<CurrIdBean> getCurrIdBeen() {
        return currIdBeen;
    }

    public void setCurrIdBeen(List<CurrIdBean> currIdBeen) {
        this.currIdBeen = currIdBeen;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsAllStu() {
        return isAllStu;
    }

    public void setIsAllStu(String isAllStu) {
        this.isAllStu = isAllStu;
    }

    public List<StuListBean> getStuListBeen() {
        return stuListBeen;
    }

    public void setStuListBeen(List<StuListBean> stuListBeen) {
        this.stuListBeen = stuListBeen;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public List<Curriculum.ItemsBean> getPreviewItemBean() {
        return previewItemBean;
    }

    public void setPreviewItemBean(List<Curriculum.ItemsBean> previewItemBean) {
        this.previewItemBean = previewItemBean;
    }
}
