/*
 * Runs a lesson's word-reading screen. It loads the lesson's word sentences, from the server when
 * the network is up or from the local greenDAO store when it is not, and merges each one with the
 * current user's stored colour info and score. The result goes to the view together with an
 * average grade. Scores and colour info reported by the view are saved locally, and the submit
 * methods send the per-word scores to the server and update the local curriculum record's time and
 * doing state. getWords sets currId and materialId, which every later query and submit reads, so
 * it should run before the other methods.
 */
package com.zalsalix.parent.ui.lesson;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.LocalDBCurriculum;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.RecordCurrScore;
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
 * Rows for plain lessons are those whose IsTask column is the empty string. The task overload of
 * submitGrade reads rows whose IsTask equals the task id.
 */
public class LessonDetailPresenter implements LessonDetailContract.Presenter {
    /**
     * The DAOs are taken once from the shared GreenDaoManager session and reused by every query.
     */
    private final WordColorInfoDao wordColorInfoDao;
    private final WordSentenceDao wordSentenceDao;
    private final LocalDBCurriculumDao localDBCurriculumDao;
    private final WordBeanDao wordBeanDao;
    private LessonDetailContract.View mView;
    /**
     * This is the view itself, cast to Context. It is used for the network check, the subscribers
     * and the download path.
     */
    private Context context;
    /**
     * 单词集合
     */
    private List<WordSentence> wordSentences;
    /**
     * 课程id
     */
    private String currId;
    /**
     * 教材Id
     */
    private String materialId;
    /**
     * 单词总数
     */
    private int totalNum;

    private CourseApi courseApi;
    private UserApi userApi;
    private ClassApi classApi;
    /**
     * userId
     */
    private String userId;


    /**
     * The view passed in must also be a Context, or the cast below throws ClassCastException.
     */
    public LessonDetailPresenter(LessonDetailContract.View view) {
        mView = view;
        this.context = (Context) view;
        courseApi = new CourseApi();
        userApi = UserApi.getUserApi();
        classApi = new ClassApi();
        wordColorInfoDao = GreenDaoManager.getInstance().getSession().getWordColorInfoDao();
        wordSentenceDao = GreenDaoManager.getInstance().getSession().getWordSentenceDao();
        localDBCurriculumDao = GreenDaoManager.getInstance().getSession().getLocalDBCurriculumDao();
        wordBeanDao = GreenDaoManager.getInstance().getSession().getWordBeanDao();
        // The user id is read once here, and every query filters by it, so a later change of user
        // is not seen by this instance.
        userId = MyApplication.getUserId();
    }

    /**
     * 获取单词
     */
    @Override
    public void getWords(final String materialId, final String currId, final boolean flag) {
        // Both ids are stored before branching, so that getWordsWithColorInfo and all later calls
        // query the same lesson.
        this.currId = currId;
        this.materialId = materialId;
        if (NetWorkUtils.isNetworkAvailable(context)) {
            courseApi.findWordSentence(materialId, currId)
                    .subscribe(new CommonSubscriber2<ArrayList<WordSentence>>(context) {
                        @Override
                        public void onNextDo(ArrayList<WordSentence> wordSentences) {
                            // A null or empty server result returns without calling initView, so
                            // the view receives nothing from that request.
                            if (wordSentences != null && wordSentences.size() > 0) {

                                // deleteAll removes the word sentences of every lesson, not only
                                // this one. The offline branch can then find only the lessons
                                // stored by the last fetch.
                                wordSentenceDao.deleteAll();
                                wordSentenceDao.insertInTx(wordSentences);
                                getWordsWithColorInfo();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.loadError();
                        }
                    });
            // This runs right after subscribing, whatever the request's outcome, and sets the
            // submit button from the locally stored curriculum state.
            initSubimtButton(currId);
        } else {
            // Offline, only rows already stored locally are shown. If none exist for this lesson,
            // initView gets an empty list and grade "0".
            getWordsWithColorInfo();
        }
    }

    /**
     * 获取带颜色信息的单词
     */
    private void getWordsWithColorInfo() {
        wordSentences = wordSentenceDao.queryBuilder().where(WordSentenceDao.Properties.CurrId.eq(currId)).build().list();
        // totalNum becomes the divisor in getGrade, so each word of the lesson counts toward the
        // average even if it has no score yet.
        totalNum = wordSentences.size();
        List<WordColorInfo> wordColorInfos;
        WordBean wordBean;
        for (WordSentence wordSentence : wordSentences) {
            /*
             * 查询本地数据
             */
            wordColorInfos = wordColorInfoDao.queryBuilder()
                    .where(WordColorInfoDao.Properties.UId.eq(userId))
                    .where(WordColorInfoDao.Properties.IsTask.eq(""))
                    .where(WordColorInfoDao.Properties.WordId.eq(wordSentence.getWordSentId())).build().list();

            wordBean = wordBeanDao.queryBuilder()
                    .where(WordBeanDao.Properties.UId.eq(userId))
                    .where(WordBeanDao.Properties.IsTask.eq(""))
                    .where(WordBeanDao.Properties.WordSentId.eq(wordSentence.getWordSentId())).build().unique();
            // The score is "0" when no colour info exists and is then overridden by a stored
            // WordBean score. With colour info but no WordBean, the loaded score stays as it was.
            if (wordColorInfos.size() == 0) {
                wordSentence.setWordScore("0");
            }

            if (wordBean != null) {
                wordSentence.setWordScore(wordBean.getWordScore());
            }
            wordSentence.setWordColorInfos(wordColorInfos);
        }
        mView.initView(wordSentences, getGrade());
    }

    /**
     * 获取分数
     */
    private String getGrade() {
        // The grade is the integer sum of the user's plain-lesson WordBean scores divided by
        // totalNum. For example, scores 80, 90 and 70 with totalNum 5 give 240 / 5 = 48.
        // Integer.valueOf throws NumberFormatException on a non-numeric score.
        List<WordBean> list = wordBeanDao.queryBuilder()
                .where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(""))
                .where(WordBeanDao.Properties.CurrId.eq(currId)).build().list();
        int grade;
        // This guard avoids division by zero. totalNum is 0 until getWordsWithColorInfo has run.
        if (list == null || list.size() == 0 || totalNum == 0) {
            return "0";
        }
        int total = 0;
        for (WordBean wordBean : list) {
            total += Integer.valueOf(wordBean.getWordScore());
        }
        grade = total / totalNum;
        return grade + "";
    }

    /**
     * 更新或插入单词的颜色信息
     */
    @Override
    public void insertOrrepalceWordColorInfo(List<WordColorInfo> wordColorInfos) {
        // The word id comes from the first element, so an empty list throws. The list is expected
        // to hold entries for one word only. Old rows of that word are deleted for this user
        // whatever their IsTask value, then the new ones are inserted.
        List<WordColorInfo> list = wordColorInfoDao.queryBuilder()
                .where(WordColorInfoDao.Properties.UId.eq(userId))
                .where(WordColorInfoDao.Properties.WordId.eq(wordColorInfos.get(0).getWordId())).build().list();
        wordColorInfoDao.deleteInTx(list);
        wordColorInfoDao.insertOrReplaceInTx(wordColorInfos);
        // The cached sentence list is reloaded from the database, and reDo walks it to clear
        // colour info.
        wordSentences = wordSentenceDao.queryBuilder().where(WordSentenceDao.Properties.CurrId.eq(currId)).build().list();
        Log.i("LessonDetailPresenter", "insertOrrepalceWordColorInfo: " + wordSentences.size());
    }

    /**
     * 更新本地课程状态
     */
    @Override
    public void updateLoacalCurriculumDoing(int doing) {
        // Only the plain-lesson record is updated. If none exists, nothing happens.
        LocalDBCurriculum unique = localDBCurriculumDao.queryBuilder()
                .where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                .where(LocalDBCurriculumDao.Properties.CurrId.eq(currId))
                .where(LocalDBCurriculumDao.Properties.IsTask.eq("")).build().unique();
        if (unique != null) {
            unique.setDoing(doing);
            localDBCurriculumDao.update(unique);
        }
    }

    /**
     * 更新或插入单词
     */
    @Override
    public String updateOrInsterLoacalWordbean(String wordSentId, String wordScore) {
        // This is an upsert keyed by user, empty IsTask and sentence id. The return value is the
        // recomputed average, so the caller gets the new grade right after each word is scored.
        WordBean wordBean = wordBeanDao.queryBuilder()
                .where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(""))
                .where(WordBeanDao.Properties.WordSentId.eq(wordSentId)).build().unique();

        if (wordBean == null) {
            // A null key lets greenDAO assign the row id on insert.
            wordBeanDao.insert(new WordBean(null, currId, wordSentId, wordScore, userId, materialId, "", ""));
        } else {

            wordBean.setWordScore(wordScore);
            wordBeanDao.update(wordBean);
        }

        return getGrade();
    }

    /**
     * 提交分数
     */
    @Override
    public void submitGrade() {
        // The computed average and the user's per-word rows for this lesson are sent together.
        courseApi.recordCurrScore(currId, getGrade(), wordBeanDao.queryBuilder()
                .where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(""))
                .where(WordBeanDao.Properties.CurrId.eq(currId)).build().list())
                .subscribe(new CommonSubscriber2<NoEncryptResponse<RecordCurrScore>>(context) {
                    @Override
                    public void onNextDo(NoEncryptResponse<RecordCurrScore> data) {
                        // "0000" is the only return code treated as success. Any other code shows
                        // the failure message.
                        if ("0000".equals(data.getReturnNo())) {
                            mView.submitSuccess(data.getContent().getCurrScore());
                            LocalDBCurriculum localDBCurriculum = localDBCurriculumDao.queryBuilder()
                                    .where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                                    .where(LocalDBCurriculumDao.Properties.IsTask.eq(""))
                                    .where(LocalDBCurriculumDao.Properties.CurrId.eq(currId)).build()
                                    .unique();

                            if (localDBCurriculum != null) {
                                // Only the first eight characters of the server time string are
                                // kept. A shorter string would make substring throw.
                                localDBCurriculum.setTime(data.getContent().getSysDateTime().substring(0, 8));

                                localDBCurriculumDao.update(localDBCurriculum);
                            }
                            // Doing 2 is the state that dealDoing later passes to setSubmitStatus
                            // as 2 when the screen reloads.
                            updateLoacalCurriculumDoing(2);
                        } else {
                            mView.showMsg("提交失败");
                        }
                    }
                });
    }

    @Override
    public void submitGrade(final String taskId) {

        // The submitted rows are those whose IsTask equals taskId, while the grade comes from
        // getGrade's plain-lesson rows.
        classApi.taskCommit(taskId, currId, getGrade(), wordBeanDao.queryBuilder()
                .where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(taskId))
                .where(WordBeanDao.Properties.CurrId.eq(currId)).build().list())
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {


                    @Override
                    public void onNextDo(NoEncryptResponse data) {
                        if ("0000".equals(data.getReturnNo())) {
                            // The task response is read without a typed content, so an empty score
                            // string is passed to the view.
                            mView.submitSuccess("");
                            // The call with 0 below runs after this one, so the stored doing value
                            // ends at 0.
                            updateLoacalCurriculumDoing(2);

                            /*
                             * 删除本地任务音频文件
                             */
                            String path = SPUtils.getDOWNLOAD_PATH(context) + taskId + "/" + materialId
                                    + "/" + currId;
                            updateLoacalCurriculumDoing(0);
                            // The path is the download directory followed by
                            // taskId/materialId/currId. File.delete removes only a file or an
                            // empty directory, and its false result is ignored.
                            File f = new File(path);
                            f.delete();

                        } else {
                            mView.showMsg("提交失败");
                        }
                    }
                });

    }

    /**
     * 提交指定分数
     */
    @Override
    public void recordCurrScore(String s) {
        // This matches submitGrade except that the caller supplies the score in place of the
        // computed average.
        courseApi.recordCurrScore(currId, s, wordBeanDao.queryBuilder()
                .where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(""))
                .where(WordBeanDao.Properties.CurrId.eq(currId)).build().list())
                .subscribe(new CommonSubscriber2<NoEncryptResponse<RecordCurrScore>>(context) {
                    @Override
                    public void onNextDo(NoEncryptResponse<RecordCurrScore> data) {
                        if ("0000".equals(data.getReturnNo())) {
                            mView.submitSuccess(data.getContent().getCurrScore());
                            LocalDBCurriculum localDBCurriculum = localDBCurriculumDao.queryBuilder()
                                    .where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                                    .where(LocalDBCurriculumDao.Properties.IsTask.eq(""))
                                    .where(LocalDBCurriculumDao.Properties.CurrId.eq(currId)).build()
                                    .unique();

                            if (localDBCurriculum != null) {
                                localDBCurriculum.setTime(data.getContent().getSysDateTime().substring(0, 8));

                                localDBCurriculumDao.update(localDBCurriculum);
                            }
                            updateLoacalCurriculumDoing(2);
                        } else {
                            mView.showMsg("提交失败");
                        }
                    }
                });
    }

    @Override
    public void start() {

    }

    /**
     * 重做
     */
    @Override
    public void reDo(String filePath) {
        /*
         * 清除分数
         */
        List<WordBean> wordBeans = wordBeanDao.queryBuilder()
                .where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(""))
                .where(WordBeanDao.Properties.CurrId.eq(currId)).build().list();
        // The scores are cleared first, so the getWords reload below shows every word at zero.
        wordBeanDao.deleteInTx(wordBeans);
        /*
         * 清除单词颜色
         */
        if (wordSentences != null) {
            for (WordSentence wordSentence : wordSentences) {
                List<WordColorInfo> list = wordColorInfoDao.queryBuilder()
                        .where(WordColorInfoDao.Properties.UId.eq(userId))
                        .where(WordColorInfoDao.Properties.IsTask.eq(""))
                        .where(WordColorInfoDao.Properties.WordId.eq(wordSentence.getWordSentId())).build().list();
                wordColorInfoDao.deleteInTx(list);
            }
        }

        updateLoacalCurriculumDoing(0);
        // The screen is rebuilt through the normal load path, which fetches from the server again
        // when online.
        getWords(materialId, currId, true);
        /*
         * 删除语音文件
         */
        if (filePath != null) {
            File file = new File(filePath);
            // The exists check skips deleting a recording that was never written.
            if (file.exists()) {
                file.delete();
            }
        }
    }


    /**
     * 初始化提交按钮状态
     *
     * @param currId 课程id
     */
    private void initSubimtButton(String currId) {
        /*
         * 查询本地课程状态
         */
        LocalDBCurriculum localDBCurriculum = localDBCurriculumDao.queryBuilder()
                .where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                .where(LocalDBCurriculumDao.Properties.IsTask.eq(""))
                .where(LocalDBCurriculumDao.Properties.CurrId.eq(currId)).build().unique();
        if (localDBCurriculum != null) {
            localDBCurriculum.getTime();
            // The stored doing value drives the submit button state.
            int doing = localDBCurriculum.getDoing();
            dealDoing(doing);
        }
    }

    /**
     * 设置完成状态
     *
     * @param doing 完成状态
     */
    private void dealDoing(int doing) {
        // Values 0, 1 and 2 are passed through unchanged. Any other value leaves the view's submit
        // status as it is.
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
     * The view is fixed by the constructor, and attaching or detaching does not change mView.
     */
    @Override
    public void attachView(@Nullable LessonDetailContract.View view) {

    }

    @Override
    public void detachView() {

    }
}
