/*
 * Contract between the screen that shows a student's unfinished task unit and its presenter. The
 * presenter loads sentences and saved scores, records per-sentence results, and submits or resets
 * the task, reporting back through the View callbacks.
 */
package com.zalsalix.parent.ui.grade.student;

import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class StudentUndoneTaskContract {
    public interface View extends BaseView{
        void initView(List<WordSentence> wordSentences,String grade);

        void submitSuccess();

        void redoSuccess();

        /**
         * Receives the stored progress value, which the presenter only forwards when it is 0, 1 or
         * 2.
         */
        void setSubmitStatus(int status);
    }
    interface Presenter extends BasePresenter<View>{
        void getWords(String materialId, String currId, boolean redo, String taskId);

        void insertOrrepalceWordColorInfo(List<WordColorInfo> list);

        void updateLoacalCurriculumDoing(int doing);

        String updateOrInsterLoacalWordbean(String wordSentId, String wordScore, String taskId);

        void submitGrade(String taskId);

        void reDo();
    }

}
