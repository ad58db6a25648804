package com.zalsalix.parent.ui.grade.student;

import com.zalsalix.parent.bean.ChallengeContent;
import com.zalsalix.parent.bean.Classes;
import com.zalsalix.parent.bean.Student;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

/**
 * Pairs the presenter and view interfaces for the class-student screen. Both are package-private,
 * so only classes in this package can implement them.
 */
public class StudentContract {

    /**
     * The BasePresenter type parameter ties this presenter to the View interface declared below.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 查班级列表
         *
         * @param userId
         */
        void getUserClass(String userId);

        /**
         * 查班级学生
         *
         * @param classId
         */
        void findStudentsByClassId(String classId);

        /**
         * 查任务列表
         *
         * @param userId
         */
        void findStuClassTaskList(String classId, String userId);

        /**
         * 更新挑战信息
         *
         * @param userId
         * @param challengeFlag
         */
        void updateChallengeFlag(String userId, String challengeFlag, String flag);

        /**
         * 查询挑战内容
         *
         * @param userId        挑战者
         * @param beUserId      被挑战者
         * @param mQuestCollId
         * @param taskId
         * @param classId
         * @param challengeFlag 挑战上标识
         * @param flag
         */
        void findChallengeContent(String userId, String beUserId, String mQuestCollId, String taskId, String classId, String challengeFlag, String flag, Student.StuListBean stuListBean);

        /**
         * 判断挑战次数
         *
         * @param userId
         * @param stuUserId
         * @param stuListBean
         */
        void judgeChallengeCount(String userId, String stuUserId, Student.StuListBean stuListBean);

    }

    interface View extends BaseView {

        void setLeftAndRightButtonEnable();

        /**
         * 展示班级
         *
         * @param classes
         */
        void initView(Classes classes);

        /**
         * 展示学生
         */
        void showMember(Student student);

        void showMission(StudentTask task);

        /**
         * This overload also carries an int position alongside the task.
         */
        void showMission(StudentTask task, int position);

        /**
         * Receives the fetched content together with the student row it was requested for.
         */
        void challengeSomeone(ChallengeContent content, Student.StuListBean stuListBean);

        void doChallenge(Student.StuListBean stuListBean);

        /**
         * 拒绝挑战成功
         */
        void refuseChallengeSuccess();
    }
}
