/*
 * Holds the challengeRules text and a list of ClassListBean entries, each a read-only record of
 * one class.
 */
package com.zalsalix.parent.bean;

import java.util.List;

public class Classes {
    private String challengeRules;
    private List<ClassListBean> classList;

    public String getChallengeRules() {
        return challengeRules;
    }

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean {
        private String classId;
        private String className;
        /**
         * classTaskNum is the only int here, so when unset it is 0, while unset String fields are
         * null.
         */
        private int classTaskNum;
        /**
         * isExistMessages, isOfficialClass and approveStatus are String flags, so they are
         * compared as strings, not as booleans.
         */
        private String isExistMessages;
        private String isOfficialClass;
        private String approveStatus;
        private String materialId;
        private String materialName;

        public String getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public int getClassTaskNum() {
            return classTaskNum;
        }

        public String getIsExistMessages() {
            return isExistMessages;
        }

        public String getIsOfficialClass() {
            return isOfficialClass;
        }

        public String getApproveStatus() {
            return approveStatus;
        }

        public String getMaterialId() {
            return materialId;
        }

        public String getMaterialName() {
            return materialName;
        }
    }
}
