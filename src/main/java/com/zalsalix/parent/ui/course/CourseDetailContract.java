/*
 * Groups the course detail screen's view and presenter interfaces; the view adds an error
 * callback.
 */
package com.zalsalix.parent.ui.course;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class CourseDetailContract {
    interface View extends BaseView{


        void ShowError(String errorMessage);


    }
    interface Presenter extends BasePresenter<CourseDetailContract.View>{

    }
}
