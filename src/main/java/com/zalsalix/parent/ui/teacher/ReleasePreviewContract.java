/*
 * Pairs the release preview view and presenter interfaces. ReleasePreviewActivity implements the
 * four view steps, and Presenter adds nothing to BasePresenter.
 */
package com.zalsalix.parent.ui.teacher;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

public class ReleasePreviewContract {
    interface View extends BaseView{
        void initTitle();
        void initRecyclerView();
        void initStudent();
        void releaseTask();
    }

    interface Presenter extends BasePresenter<View>{

    }
}
