/*
 * Defines the search view, which shows errors and search results, and its presenter, which
 * searches by keyword and adds a material by id.
 */
package com.zalsalix.parent.ui.course;

import com.zalsalix.parent.bean.Material;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class SearchCourseContract {
    interface View extends BaseView {
        void ShowError(String errorStr);

        void refreshList(Material material);
    }

    interface Presenter extends BasePresenter<View> {

        void findMaterial(String preKeyword);

        void addMaterial(String materialId);
    }
}
