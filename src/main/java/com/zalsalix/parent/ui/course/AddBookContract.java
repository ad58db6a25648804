/*
 * Pairs the add-material screen's View with its Presenter. The View receives the item list, error
 * text and add success, and the Presenter adds a material by id.
 */
package com.zalsalix.parent.ui.course;

import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class AddBookContract {
    interface View extends BaseView {
        void SetRecycle(List<Curriculum.ItemsBean> lessonItemBeanList);

        void ShowError(String error);

        void addMaterialSuccess();
    }

    interface Presenter extends BasePresenter<AddBookContract.View>{
        void addMaterial(String currId);
    }
}
