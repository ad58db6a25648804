/*
 * Pairs the challenge-record screen's two sides: the presenter fetches one page of a class's
 * records, and the view receives the result to display.
 */
package com.zalsalix.parent.ui.grade.student;

import com.zalsalix.parent.bean.ChallengeRecord;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

/**
 * 挑战记录
 */

public class ChallengeRecordContract {
    interface Presenter extends BasePresenter {
        void findChallengeRecord(String classId, int pageNum, int pageSize);
    }

    interface View extends BaseView {
        void setAdapter(ChallengeRecord challengeRecord);
    }
}
