/*
 * Pairs the presenter operations and view callbacks for the student task screen, with the View
 * type also serving as the presenter's BasePresenter parameter.
 */
package com.zalsalix.parent.ui.grade.student;

import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class StudentTaskContract {
    /**
     * Package-private, unlike View, so only code in this package can use or implement the
     * presenter.
     */
    interface Presenter extends BasePresenter<View> {

        void getWords(String unitId, String pcUnitId, boolean isDataBaseValue, String type, String termId);

        void submitGrade(String taskId, String taskOrderId);

        void reDo();

        void updateLoacalCurriculumDoing(int index);

        String updateOrInsterLoacalWordbean(String unitId, String pcUnitId, String id, String content);

        void insertOrrepalceWordColorInfo(List<WordColorInfo> colorInfo);
    }

    public interface View extends BaseView {
        void initView(List<WordSentence> sentences, String taskType);

        void submitSuccess();

        void redoSuccess();

        void setSubmitStatus(int index);
    }
}
