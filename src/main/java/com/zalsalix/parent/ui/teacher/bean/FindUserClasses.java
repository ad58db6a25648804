/*
 * Carries the list of classes a user belongs to, each with its material, student count and status
 * flags. The outer list is read-only, while each entry lets callers overwrite its material id,
 * material name, message flag and audit status after loading, so an entry can be changed in place.
 */
package com.zalsalix.parent.ui.teacher.bean;

import java.util.List;

public class FindUserClasses {
    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean {
        private String classId;
        private String className;
        private String materialId;
        private String materialName;
        /**
         * A primitive int, so a missing value reads as 0 rather than null, unlike the String
         * fields beside it.
         */
        private int studentNum;
        private String isExistMessages;
        private String isOfficialClass;
        private String approveStatus;
        private String auditStatus;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getMaterialId() {
            return materialId;
        }

        /**
         * Changes only this entry object; nothing here tells a list view or its adapter to
         * refresh.
         */
        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public String getIsExistMessages() {
            return isExistMessages;
        }

        public void setIsExistMessages(String isExistMessages) {
            this.isExistMessages = isExistMessages;
        }

        public String getIsOfficialClass() {
            return isOfficialClass;
        }

        public String getApproveStatus() {
            return approveStatus;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }
    }
}
