/*
 * Declares how the added-materials screen and its presenter talk. The presenter makes a material
 * current, or deletes one by id and list position. The view shows the list, applies each success,
 * or closes itself.
 */
package com.zalsalix.parent.ui.course;

import com.zalsalix.parent.bean.UserMaterial;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class AlreadyCourseContract {
    interface Presenter extends BasePresenter<View> {
        void setCurrentMaterial(UserMaterial.ItemsBean itemsBean); //设置当前教材
        void deleteCourse(String id, int position); //删除教材
    }

    interface View extends BaseView {
        void initView(UserMaterial userMaterial);//展示教材列表

        void setSuccess(UserMaterial.ItemsBean itemsBean);//设置当前教材成功

        void deleteSuccess(int position);//删除教材成功

        void closeActivity();//关闭页面
    }

}
