/*
 * Declares the two sides of the lesson detail screen. The Presenter is called by the screen to
 * load words, redo a word, record scores, submit grades and save progress. The View is called back
 * by the presenter with loaded sentences, errors and submit results.
 */
package com.zalsalix.parent.ui.lesson;

import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class LessonDetailContract {

    /**
     * Package-private, so only code in this package can name it, while View is public.
     */
    interface Presenter extends BasePresenter<View> {
        void getWords(String id, String wordId, boolean b);

        void reDo(String wordId);

        String updateOrInsterLoacalWordbean(String wordId, String pidLevel);

        void recordCurrScore(String score);

        void submitGrade();

        void submitGrade(String updateLoacalWordbean);

        void updateLoacalCurriculumDoing(int flag);

        void insertOrrepalceWordColorInfo(List<WordColorInfo> wordColorInfoList);
    }

    public interface View extends BaseView {
        void loadError();
        void initView(List<WordSentence> wordSentenceList, String wordId);
        void redoSuccess();
        void submitSuccess(String curriculumId);
        void setSubmitStatus(int currPosition);
    }
}
