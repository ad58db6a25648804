/*
 * Defines the two sides of the add-course screen: the presenter loads the grouped material list
 * and adds a material by id, while the view receives the grouped list and errors.
 */
package com.zalsalix.parent.ui.course;

import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCourseContract {
    interface Presenter extends BasePresenter<com.zalsalix.parent.ui.course.AddCourseContract.View> {
        void getlist();
        void addMaterial(String id);
    }

    interface View extends BaseView {
        /**
         * Each map key is a section title and its value holds that section's materials.
         */
        void setList(HashMap<String,ArrayList<MaterialType>> list);
        void ShowError(String msg);
    }
}
