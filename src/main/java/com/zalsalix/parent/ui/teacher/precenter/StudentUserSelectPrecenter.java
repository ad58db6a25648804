/*
 * Loads student pages for the selection screen. loadData calls stuManagerQuery with the search
 * key, an empty string, the requested page and a page size of 100. It then passes the list, the
 * caller's isMore flag and the total page count to the view.
 */
package com.zalsalix.parent.ui.teacher.precenter;

import android.content.Context;

import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.teacher.StudentUserSelectActivity;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.ui.teacher.iview.IStudentUserSelectView;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

public class StudentUserSelectPrecenter implements StudentUserSelectActivity.IStudentUserSelectPrecenter {
    private IStudentUserSelectView view;
    private Context context;
    private TeacherAPI teacherApi = new TeacherAPI();

    public StudentUserSelectPrecenter(Context context, IStudentUserSelectView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadData(String key, int page, boolean isMore) {
        teacherApi.stuManagerQuery(key, "", page, 100)
                .subscribe(new CommonSubscriber2<StuManagerListBean>(context) {
                    @Override
                    public void onNextDo(StuManagerListBean studentListBean) {
                        // A null result leaves the view unchanged.
                        if (studentListBean == null)return;
                        // The third argument is the total page count, not a number of students.
                        view.setUserItem(studentListBean.getStuList(), isMore, studentListBean.getTotalPage());
                    }
                });
    }
}
