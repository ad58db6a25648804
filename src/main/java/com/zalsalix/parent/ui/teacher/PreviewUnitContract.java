/*
 * Declares the preview-unit screen's view and presenter roles: the view shows a list of
 * WordSentence items and reacts when a submission succeeds, while the presenter fetches words by
 * id and user id, with a flag for whether the id is needed.
 */
package com.zalsalix.parent.ui.teacher;

import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;
import com.zalsalix.parent.ui.grade.student.StudentUndoneTaskContract;

import java.util.List;

public class PreviewUnitContract {

    interface View extends BaseView {

        void initView(List<WordSentence> words);

        void submitSuccess();
    }

    interface Presenter extends BasePresenter<StudentUndoneTaskContract.View> {

        void getWords(String id, String userId, boolean isNeedId);

    }

}
