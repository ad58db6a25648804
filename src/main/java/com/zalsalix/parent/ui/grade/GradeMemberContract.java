/*
 * Pairs the member list screen with its presenter: the presenter loads student or teacher lists by
 * class id and pushes each into refreshRecyclerView.
 */
package com.zalsalix.parent.ui.grade;

import com.zalsalix.parent.bean.GradeMember;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class GradeMemberContract  {
    interface View extends BaseView {
        void refreshRecyclerView(List<GradeMember> gradeMembers);
    }

    interface Presenter extends BasePresenter {
        void getStudentList(String classId);

        void getTeacherList(String classId);
    }
}
