/*
 * Pairs the more-course view, which receives the material list, with its presenter, which also
 * adds a material by id.
 */
package com.zalsalix.parent.ui.course;

import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.ArrayList;

public class MoreCourseContract {
    interface View extends BaseView {
        void SetRecycle(ArrayList<MaterialType> list);
    }

    interface Presenter extends BasePresenter<View> {
        void addMaterial(String materialId);
    }
}
