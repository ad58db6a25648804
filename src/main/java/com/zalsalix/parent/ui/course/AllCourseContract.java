/*
 * Declares how the all-materials screen and its presenter talk. The presenter loads the list and
 * adds a material by id. The view shows the list, reports success at the given positions, or shows
 * an error.
 */
package com.zalsalix.parent.ui.course;

import com.zalsalix.parent.bean.AllCourse;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class AllCourseContract {
    interface Presenter extends BasePresenter<View> {
        void addMaterial(String id, int groupPosition, int childPosition);//添加教材
    }

    interface View extends BaseView {
        void setList(List<AllCourse> adapterList);//显示教材列表

        void addSuccess(int groupPosition, int childPosition);//添加教材成功

        void showError();//错误提示
    }
}
