/*
 * Drives a word-pronunciation task screen for one unit, keeping per-user progress in greenDAO
 * tables and reporting it back through the view contract. getWords must run first: it records the
 * task and unit ids, makes sure a progress row exists, refreshes the cached sentences when online,
 * and then builds the list and average shown by the view. Later calls (scoring a word, submitting,
 * redoing) all filter their queries by the user id together with the task and unit ids stored by
 * that first call. Every score change goes through getGrade, so the average the view shows is
 * recomputed from the stored WordBean rows each time.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.LocalDBCurriculum;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LocalDBCurriculumDao;
import com.zalsalix.parent.component.greendao.WordBeanDao;
import com.zalsalix.parent.component.greendao.WordColorInfoDao;
import com.zalsalix.parent.component.greendao.WordSentenceDao;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The view passed to the constructor is cast to Context, so it must be an Android Context such as
 * an Activity or the cast throws ClassCastException.
 */
public class StudentUndoneTaskPresenter implements StudentUndoneTaskContract.Presenter {
    private Context context;
    private CourseApi courseApi;
    private StudentUndoneTaskContract.View mView;
    private final WordColorInfoDao wordColorInfoDao;
    private final WordSentenceDao wordSentenceDao;
    private final LocalDBCurriculumDao localDBCurriculumDao;
    private String userId;
    private final WordBeanDao wordBeanDao;
    private ClassApi classApi;
    /**
     * Set by getWords; currId holds the unit id and materialId holds the curriculum id, and the
     * queries, file paths and new rows below rely on this mapping.
     */
    private String materialId,currId,taskId;
    /**
     * Number of sentences loaded for the unit, used as the divisor in getGrade, so words not yet
     * scored count as zero.
     */
    private int totalNum;
    private List<WordSentence> wordSentences1;
    private UserApi userApi;

    public StudentUndoneTaskPresenter(StudentUndoneTaskContract.View mView) {
        this.mView = mView;
        context = (Context) mView;
        courseApi = new CourseApi();
        userApi = UserApi.getUserApi();
        wordColorInfoDao = GreenDaoManager.getInstance().getSession().getWordColorInfoDao();
        wordSentenceDao = GreenDaoManager.getInstance().getSession().getWordSentenceDao();
        localDBCurriculumDao = GreenDaoManager.getInstance().getSession().getLocalDBCurriculumDao();
        wordBeanDao = GreenDaoManager.getInstance().getSession().getWordBeanDao();
        userId = MyApplication.getUserId();
        classApi = new ClassApi();
    }

    @Override
    public void getWords(String currId, String unitId, boolean iscomeFromSubmit, String taskId) {
        // The unitId argument is kept in the currId field and the currId argument in materialId;
        // reDo passes them back in that order, which restores the same mapping.
        this.currId = unitId;
        this.materialId = currId;
        this.taskId = taskId;
        List<LocalDBCurriculum> localDBCurriculums = localDBCurriculumDao.queryBuilder().where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                .where(LocalDBCurriculumDao.Properties.IsTask.eq(taskId)).
                        where(LocalDBCurriculumDao.Properties.CurrId.eq(unitId)).build().list();
        // A progress row is created up front so that the unique() lookup in
        // updateLoacalCurriculumDoing finds one for this user, task and unit.
        if (localDBCurriculums.size()==0){
            localDBCurriculumDao.insert(new LocalDBCurriculum(null,unitId,"","",0,false,userId,taskId,""));
        }
            // Offline, the view is built from whatever sentences are already cached for the unit.
            if (NetWorkUtils.isNetworkAvailable(context)) {
                courseApi.findWordSentence(currId, unitId)
                        .subscribe(new CommonSubscriber2<ArrayList<WordSentence>>(context) {
                            @Override
                            public void onNextDo(ArrayList<WordSentence> wordSentenceList) {
                                // deleteAll clears cached sentences of every unit, not only this
                                // one, before the fresh list is stored.
                                wordSentenceDao.deleteAll();
                                wordSentenceDao.insertInTx(wordSentenceList);
                                getWordsWithColorInfo();
                            }
                        });
                // Runs right after the request is subscribed, so the submit state comes from the
                // local progress row whatever the request returns.
                initSubimtButton(unitId);
            }else {
                getWordsWithColorInfo();
            }
    }

    private void getWordsWithColorInfo() {
        wordSentences1 = wordSentenceDao.queryBuilder().where(WordSentenceDao.Properties.CurrId.eq(currId)).build().list();
        totalNum = wordSentences1.size();
        for (WordSentence wordSentence : wordSentences1) {
            List<WordColorInfo> infos = wordColorInfoDao.queryBuilder().where(WordColorInfoDao.Properties.UId.eq(userId))
                    .where(WordColorInfoDao.Properties.IsTask.eq(taskId))
                    .where(WordColorInfoDao.Properties.WordId.eq(wordSentence.getWordSentId()))
                    .build().list();
            WordBean wordBean = wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId)).where(WordBeanDao.Properties.IsTask.eq(taskId))
                    .where(WordBeanDao.Properties.WordSentId.eq(wordSentence.getWordSentId())).build().unique();
            // A word with no stored color info starts at "0"; a saved WordBean score is applied
            // afterwards and takes precedence, so this order of steps matters.
            if (infos.size() == 0) {
                wordSentence.setWordScore("0");
            }
            if (wordBean!=null){
                wordSentence.setWordScore(wordBean.getWordScore());
            }
            wordSentence.setWordColorInfos(infos);
        }
        mView.initView(wordSentences1,getGrade());
    }

    /**
     * 获取平均分数
     */
    private String getGrade() {
        int grade = 0;
        List<WordBean> list = wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(taskId))
                .where(WordBeanDao.Properties.CurrId.eq(currId)).build().list();
        // Returns "0" before any sentence list is loaded, since totalNum is still 0 then and the
        // division below would fail.
        if (list == null || list.size() == 0 || totalNum == 0) {
            return "0";
        }
        for (WordBean wordBean : list) {
            grade += Integer.valueOf(wordBean.getWordScore());
        }
            // Integer division of the summed scores by the sentence count, for example scores 80
            // and 90 with 4 sentences give 170 / 4 = 42. A score that is not a whole number makes
            // Integer.valueOf throw NumberFormatException.
            return grade / totalNum + "";
    }

    /**
     * Stores the given infos with insertOrReplaceInTx, so rows whose key already exists are
     * overwritten.
     */
    @Override
    public void insertOrrepalceWordColorInfo(List<WordColorInfo> wordColorInfos) {
        for (WordColorInfo wordColorInfo : wordColorInfos) {
            wordColorInfoDao.insertOrReplaceInTx(wordColorInfos);
        }
    }

    @Override
    public void updateLoacalCurriculumDoing(int doing) {
        // unique() returns null when no row matches, which would fail at setDoing; getWords
        // creates the row beforehand.
        LocalDBCurriculum localDBCurriculum = localDBCurriculumDao.queryBuilder().where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                .where(LocalDBCurriculumDao.Properties.IsTask.eq(taskId)).where(LocalDBCurriculumDao.Properties.CurrId.eq(currId)).build().unique();
        System.out.println();
        localDBCurriculum.setDoing(doing);
        localDBCurriculumDao.update(localDBCurriculum);
    }

    @Override
    public String updateOrInsterLoacalWordbean(String wordSentId, String score, String taskId) {
        // The lookup matches on user, task and sentence id only; a new row takes its unit and
        // curriculum ids from the last getWords call.
        WordBean wordBean = wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId)).where(WordBeanDao.Properties.IsTask.eq(taskId))
                .where(WordBeanDao.Properties.WordSentId.eq(wordSentId)).build().unique();
        if (wordBean == null) {
            wordBeanDao.insert(new WordBean(null, currId, wordSentId, score, userId,materialId,taskId,""));
        } else {
            wordBean.setWordScore(score);
            wordBeanDao.update(wordBean);
        }
        // Returns the recomputed average so the caller can show it right after each score change.
        return getGrade();
    }

    @Override
    public void submitGrade(String taskId) {
        List<WordBean> wordbeanlist = wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(taskId)).where(WordBeanDao.Properties.CurrId.eq(currId)).build().list();
        // The average and the unit's WordBean rows are sent together; "0000" as the return code is
        // treated as success.
        classApi.taskCommit(taskId, currId, getGrade(), wordbeanlist).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                if ("0000".equals(noEncryptResponse.getReturnNo())) {
                    mView.submitSuccess();
                    // The progress value is set to 2 and then to 0, so after a successful submit
                    // the stored row holds 0.
                    updateLoacalCurriculumDoing(2);
                    File file = new File(SPUtils.getDOWNLOAD_PATH(context)+taskId+"/"+materialId+"/"+currId);
                    updateLoacalCurriculumDoing(0);
                    file.delete();
                }else {
                    mView.showMsg("提交失败");
                }

            }
        });
    }

    @Override
    public void reDo() {
        // The path is built from download root, task, curriculum and unit ids, the same layout
        // used in submitGrade.
        File file = new File(SPUtils.getDOWNLOAD_PATH(context)+taskId+"/"+materialId+"/"+currId);
        wordBeanDao.deleteInTx(wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId)).where(WordBeanDao.Properties.IsTask.eq(taskId))
                .where(WordBeanDao.Properties.CurrId.eq(currId)).build().list());
        // wordSentences1 is set only once the list is built, so if that has not happened yet the
        // color infos are left in place.
        if (wordSentences1!=null){
            for (WordSentence wordSentence : wordSentences1) {
                wordColorInfoDao.deleteInTx(wordColorInfoDao.queryBuilder().where(WordColorInfoDao.Properties.UId.eq(userId))
                        .where(WordColorInfoDao.Properties.IsTask.eq(taskId))
                        .where(WordColorInfoDao.Properties.WordId.eq(wordSentence.getWordSentId()))
                        .build().list());
            }
        }
        updateLoacalCurriculumDoing(0);
        // Reloading with materialId and currId in this order maps back to the same fields,
        // rebuilding the list with every score reset.
        getWords(materialId,currId,true,taskId);
        file.delete();

    }

    /**
     * 初始化提交按钮状态
     */

    private void initSubimtButton(String currId) {
        // Here the parameter currId shadows the field; getWords passes the unit id, so the lookup
        // matches the row it created.
        LocalDBCurriculum localDBCurriculum = localDBCurriculumDao.queryBuilder().where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                .where(LocalDBCurriculumDao.Properties.IsTask.eq(taskId)).where(LocalDBCurriculumDao.Properties.CurrId.eq(currId)).build().unique();
        if (localDBCurriculum != null) {
            localDBCurriculum.getTime();
            dealDoing(localDBCurriculum.getDoing());
        }
    }

    private void dealDoing(int doing) {
        // Only the values 0, 1 and 2 reach the view; any other value leaves the submit button in
        // its current state.
        switch (doing) {
            case 0:
                mView.setSubmitStatus(0);
                break;
            case 1:
                mView.setSubmitStatus(1);
                break;
            case 2:
                mView.setSubmitStatus(2);
                break;
            default:
                break;
        }
    }

    /**
     * The view is set only in the constructor, so attaching here does not change which view
     * receives callbacks.
     */
    @Override
    public void attachView(@Nullable StudentUndoneTaskContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
