/*
 * Loads the word sentences of one curriculum, attaches each one's per-user, per-task color info
 * and saved score from the greenDAO tables, and passes them with an average grade to the view.
 * getWords has to run first: it stores currId, materialId, taskId and roleId in fields that every
 * later query filters on, and it makes sure a curriculum progress row exists. Scores saved through
 * updateOrInsterLoacalWordbean feed getGrade. submitGrade posts the stored WordBeans to the
 * server, and reDo clears scores and color info before reloading.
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

public class StudentTaskPresenter implements StudentTaskContract.Presenter {
    private Context context;
    private StudentTaskContract.View mView;
    private CourseApi courseApi;
    private UserApi userApi;
    private final WordColorInfoDao wordColorInfoDao;
    private final WordSentenceDao wordSentenceDao;
    private final LocalDBCurriculumDao localDBCurriculumDao;
    private final WordBeanDao wordBeanDao;
    /**
     * Read once at construction, so every query in this presenter is scoped to the user who was
     * logged in when it was created.
     */
    private String userId ;
    /**
     * Sentence count of the current curriculum, used as the divisor in getGrade.
     */
    private int totalNum ;
    private String currId;

    private String roleId;
    private ClassApi classApi;
   private String materialId;
    /**
     * The list from the last load; it is null until getWordsWithColorInfo runs, and reDo uses it
     * to find which color info rows to delete.
     */
    private List<WordSentence> wordSentences;
    private String taskId;

    public StudentTaskPresenter(StudentTaskContract.View view) {
        this.mView = view;
        // The view must itself be a Context, such as an Activity, or this cast throws
        // ClassCastException.
        this.context = (Context) view;
        courseApi = new CourseApi();
        userApi = UserApi.getUserApi();
        wordColorInfoDao = GreenDaoManager.getInstance().getSession().getWordColorInfoDao();
        wordSentenceDao =  GreenDaoManager.getInstance().getSession().getWordSentenceDao();
        localDBCurriculumDao =  GreenDaoManager.getInstance().getSession().getLocalDBCurriculumDao();
        wordBeanDao = GreenDaoManager.getInstance().getSession().getWordBeanDao();
        userId = MyApplication.getUserId();
        classApi = new ClassApi();
    }


    @Override
    public void start() {

    }

    @Override
    public void getWords(String materialId, final String currId, boolean isTask, final String taskId, String roleId) {

        this.currId = currId;
        this.materialId = materialId;
        this.taskId = taskId;
        this.roleId = roleId;
        // The key is user plus taskId (stored in the IsTask column) plus currId. If no row
        // matches, one is inserted with doing 0, so later unique() lookups on the same key find a
        // row.
        List<LocalDBCurriculum> localDBCurricula= localDBCurriculumDao.queryBuilder().where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                .where(LocalDBCurriculumDao.Properties.IsTask.eq(taskId)).where(LocalDBCurriculumDao.Properties.CurrId.eq(currId)).build().list();
        if (localDBCurricula.size() == 0) {

            localDBCurriculumDao.insert(new LocalDBCurriculum(null,  currId, "", "", 0, false, userId,taskId, roleId));

        }
        if (NetWorkUtils.isNetworkAvailable(context)) {
            courseApi.findWordSentence(materialId, currId).subscribe(new CommonSubscriber2<ArrayList<WordSentence>>(context) {
                @Override
                public void onNextDo(ArrayList<WordSentence> wordSentences) {
                    // deleteAll clears cached sentences for every curriculum, not just currId, so
                    // the table holds only the latest fetched set. This callback runs
                    // asynchronously, so initSubimtButton below may run before the new sentences
                    // are stored.
                    wordSentenceDao.deleteAll();
                    wordSentenceDao.insertInTx(wordSentences);
                    getWordsWithColorInfo();
                }
            });
            initSubimtButton(currId);
        } else {
            // Offline, only sentences cached by an earlier online fetch are shown; if there are
            // none, the view gets an empty list and a grade of "0".
            getWordsWithColorInfo();
        }
    }

    private void getWordsWithColorInfo() {
        wordSentences= wordSentenceDao.queryBuilder().where(WordSentenceDao.Properties.CurrId.eq(currId)).build().list();
        totalNum = wordSentences.size();
        for (WordSentence wordSentence : wordSentences) {
          List<WordColorInfo> wordColorInfos = wordColorInfoDao.queryBuilder().where(WordColorInfoDao.Properties.UId.eq(userId)).
                    where(WordColorInfoDao.Properties.IsTask.eq(taskId)).where(WordColorInfoDao.Properties.WordId.eq(wordSentence.getWordSentId())).build().list();
            WordBean unique = wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId)).
                    where(WordBeanDao.Properties.IsTask.eq(taskId)).where(WordBeanDao.Properties.WordSentId.eq(wordSentence.getWordSentId())).build().unique();
            // A sentence with no color info defaults to "0", but a saved WordBean score overrides
            // that either way. For example, no color info and a bean score of "80" gives "80".
            if (wordColorInfos.size() ==0) wordSentence.setWordScore("0");
            if(unique!=null)wordSentence.setWordScore(unique.getWordScore());
            wordSentence.setWordColorInfos(wordColorInfos);
        }
        mView.initView(wordSentences,getGrade());
    }
    /**
     * Sums the stored scores for this curriculum and divides by the total sentence count using
     * integer division, so unscored sentences count as zero. For example, 4 sentences scored 90
     * and 80 give 170 / 4 = 42.
     */
    private String getGrade() {
        List<WordBean> wordBeans = wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId)).
                where(WordBeanDao.Properties.IsTask.eq(taskId)).where(WordBeanDao.Properties.CurrId.eq(currId)).build().list();
        int gradeSum = 0;
        // The early return also guards the division against a totalNum of 0.
        if (wordBeans == null||wordBeans.size() == 0||totalNum==0) return "0";
        for (WordBean wordBean : wordBeans) {
            // Integer.valueOf throws NumberFormatException if a stored score is not a numeric
            // string.
            gradeSum += Integer.valueOf(wordBean.getWordScore());
        }
        return gradeSum / totalNum + "";
    }

    @Override
    public void insertOrrepalceWordColorInfo(List<WordColorInfo> colorInfos) {
        for (WordColorInfo colorInfo : colorInfos) {
            wordColorInfoDao.insertOrReplaceInTx(colorInfos);
        }
    }

    @Override
    public void updateLoacalCurriculumDoing(int doint) {
        // unique() throws if more than one row matches the key; getWords inserts a row only when
        // none exists.
        LocalDBCurriculum unique = localDBCurriculumDao.queryBuilder().where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                .where(LocalDBCurriculumDao.Properties.IsTask.eq(taskId)).where(LocalDBCurriculumDao.Properties.CurrId.eq(currId)).build().unique();
        System.out.println();
        unique.setDoing(doint);
        localDBCurriculumDao.update(unique);
    }

    @Override
    public String updateOrInsterLoacalWordbean(String wordSentId, String score,String taskId,String roleId) {
        WordBean wordBean = wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(taskId)).where(WordBeanDao.Properties.WordSentId.eq(wordSentId)).build().unique();
        if (wordBean == null) {
            // A null id lets greenDAO assign the key. The returned grade is recomputed from the
            // table after the write.
            wordBeanDao.insert(new WordBean(null, currId, wordSentId, score, userId, materialId,taskId,roleId));
        } else {
            wordBean.setWordScore(score);
            wordBeanDao.update(wordBean);
        }
        return getGrade();
    }

    @Override
    public void submitGrade(String taskId, String grade) {
        // The WordBeans for this user, task and curriculum are read synchronously when this is
        // called and sent along with the grade.
        classApi.taskCommit(taskId, currId, grade, wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId))
                .where(WordBeanDao.Properties.IsTask.eq(taskId)).where(WordBeanDao.Properties.CurrId.eq(currId)).build().list()).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse response) {
                // Only the return code "0000" counts as success; any other code shows a failure
                // message.
                if("0000".equals(response.getReturnNo())){
                    mView.submitSuccess();
                    updateLoacalCurriculumDoing(2);
                    //提交成功并删除本地缓存
                    String downloadPath = SPUtils.getDOWNLOAD_PATH(context)+taskId+"/"+materialId+"/"+currId;
                    updateLoacalCurriculumDoing(0);
                    new File(downloadPath).delete();
                }else {
                    mView.showMsg("提交失败");
                }
            }
        });
    }


    @Override
    public void reDo() {
        // Deletes this curriculum's WordBeans, then the color info of each loaded sentence. Color
        // info is keyed by word id rather than currId, so it is found through wordSentences.
        String downloadPath = SPUtils.getDOWNLOAD_PATH(context)+taskId+"/"+materialId+"/"+currId;
        wordBeanDao.deleteInTx(wordBeanDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(userId)).
                where(WordBeanDao.Properties.IsTask.eq(taskId)).where(WordBeanDao.Properties.CurrId.eq(currId)).build().list());
        if(wordSentences!=null){
            for (WordSentence wordSentence : wordSentences) {
                wordColorInfoDao.deleteInTx(wordColorInfoDao.queryBuilder().where(WordColorInfoDao.Properties.UId.eq(userId)).
                        where(WordColorInfoDao.Properties.IsTask.eq(taskId)).where(WordColorInfoDao.Properties.WordId.eq(wordSentence.getWordSentId())).build().list());
            }
        }
        // Resets progress to 0, then reloads. getWords is called with an empty roleId, which it
        // stores in the roleId field and uses if it has to insert a new curriculum row.
        updateLoacalCurriculumDoing(0);
        getWords( materialId,currId,true,taskId,"");
        new File(downloadPath).delete();
    }



    @Override
    public void detachView() {

    }

    @Override
    public void attachView(@Nullable StudentTaskContract.View view) {

    }

    /**
     * Reads the curriculum row's doing value and passes it to dealDoing; if no row exists, the
     * view's submit status is left unchanged.
     */
    private void initSubimtButton(String currId) {
        LocalDBCurriculum localDBCurriculum = localDBCurriculumDao.queryBuilder().where(LocalDBCurriculumDao.Properties.UId.eq(userId)).where(LocalDBCurriculumDao.Properties.IsTask.eq(taskId)).where(LocalDBCurriculumDao.Properties.CurrId.eq(currId)).build().unique();
        if (localDBCurriculum != null) {
            localDBCurriculum.getTime();
            int doing = localDBCurriculum.getDoing();
            dealDoing(doing);
        }
    }

    /**
     * 初始化按钮统一处理
     */
    private void dealDoing(int doing) {
        // Values 0, 1 and 2 are passed straight to the view; any other value matches no case, so
        // no call is made.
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
        }
    }

}
