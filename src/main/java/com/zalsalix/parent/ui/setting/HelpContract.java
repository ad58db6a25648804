/*
 * Declares the help screen's contract: the presenter loads common questions for an index string,
 * and the view receives them as a list.
 */
package com.zalsalix.parent.ui.setting;

import com.zalsalix.parent.bean.CommonQuestion;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.List;

public class HelpContract {
    interface View extends BaseView{
        void setList(List<CommonQuestion> questions);
    }
    interface Present extends BasePresenter<HelpContract.View>{
        void getData(String questionIndex);
    }
}
