/*
 * Shows a finished task's words as a list. The title comes from the launching intent, and the rows
 * come from the server's sentence list for the intent's taskId. Each row is colored from the
 * signed-in user's locally stored per-word color records. initUiAndListener builds the adapter
 * first and only then calls initData, whose async callback fills that adapter. getColor maps a
 * numeric score string to one of three colors by threshold.
 */
package com.zalsalix.parent.ui.grade.student;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.WordColorInfoDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.BaseUtils;
import com.zalsalix.parent.util.HtmlFormat;
import com.zalsalix.parent.widget.NewRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @describe: 任务详情页面（单词模式）
 */

public class StudentDoneTaskActivity extends BaseWithTiltleActivity {

    @BindView(R.id.recycle_done_task)
    RecyclerView recycleDoneTask;
    /**
     * Created with no data; rows appear only when the sentence query in initData returns.
     */
    private BaseQuickAdapter<WordSentence, BaseViewHolder> adapter;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    public int initContentView() {
        return R.layout.activity_student_done_task;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;

    }

    /**
     * Nothing is injected; initData builds its ClassApi directly.
     */
    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        final String title = getIntent().getStringExtra("title");
        setTitleText(tvTitle, title, imgBack);
        // Must exist before initData runs, because the query callback writes into it.
        adapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_task_word, null) {
            @Override
            protected void convert(BaseViewHolder helper, WordSentence item) {
                int color = ContextCompat.getColor(StudentDoneTaskActivity.this, R.color.base_text_gray);//灰色
                int color2 = ContextCompat.getColor(StudentDoneTaskActivity.this, R.color.base_text_black);//黑色

                // Adapter positions start at zero, so the first row is labelled "1.".
                helper.setText(R.id.item_lesson_detail_pos, helper.getAdapterPosition() + 1 + ".");
                helper.setText(R.id.lesson_detail_translation, HtmlFormat.checkHtml(item.getChn()));
                helper.setTextColor(R.id.lesson_detail_translation, color);
                TextView tvscore = (TextView) helper.getView(R.id.item_lesson_detail_score);
                NewRatingBar ratingBarAlreayShow = (NewRatingBar) helper.getView(R.id.ratingbar_already_show);
                // Computed for every row, but only the scored branch below uses it; a "-1" score
                // would map to the lowest color.
                int scorecolor = getColor(item.getWordScore());
                BaseUtils.setStartCountSelected(item.getWordScore() + "", ratingBarAlreayShow);
                // A score of "-1" marks an item not yet done: its English stays uncolored, and the
                // English, position and translation are drawn in gray. Any other score shows the
                // English with the user's stored word colors and the position in black.
                if (!"-1".equals(item.getWordScore())) {
                    tvscore.setVisibility(View.GONE);
                    ratingBarAlreayShow.setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.item_lesson_detail_score, scorecolor);
                    helper.setText(R.id.item_lesson_detail_english_words, HtmlFormat.setWordColor(item.getWordColorInfos(), HtmlFormat.checkHtml(item.getEng())));
                    helper.setTextColor(R.id.item_lesson_detail_pos, color2);
                } else {
                    tvscore.setVisibility(View.GONE);
                    ratingBarAlreayShow.setVisibility(View.VISIBLE);
                    tvscore.setText("未完成");
                    helper.setTextColor(R.id.item_lesson_detail_score, color);
                    helper.setText(R.id.item_lesson_detail_english_words, HtmlFormat.checkHtml(item.getEng()));
                    helper.setTextColor(R.id.item_lesson_detail_english_words, color);
                    helper.setTextColor(R.id.item_lesson_detail_pos, color);
                }
            }
        };
        recycleDoneTask.setLayoutManager(new LinearLayoutManager(this));
        recycleDoneTask.setAdapter(adapter);
        initData();
    }

    private void initData() {
        // The DAO and user id are read once here and captured for use inside the async callback.
        final WordColorInfoDao colorInfoDao = GreenDaoManager.getInstance().getSession().getWordColorInfoDao();
        final String userId = MyApplication.getUserId();
        ClassApi api = new ClassApi();
        api.taskWordSentenceQuery(getIntent().getStringExtra("taskId"))
                .subscribe(new CommonSubscriber2<List<WordSentence>>(this) {
                    @Override
                    public void onNextDo(List<WordSentence> taskWordSentences) {
                        for (WordSentence sentence : taskWordSentences) {
                            // One local query per sentence, matching user id, the intent's task id
                            // and the sentence's word id together; a sentence with no stored
                            // records gets an empty list.
                            sentence.setWordColorInfos(colorInfoDao.queryBuilder().where(WordColorInfoDao.Properties.
                                    UId.eq(userId)).where(WordColorInfoDao.Properties.IsTask.eq(getIntent().getStringExtra("taskId")))
                                    .where(WordColorInfoDao.Properties.WordId.eq(sentence.getWordSentId())).build().list());
                        }
                        // setNewData replaces the adapter's whole list rather than appending to
                        // it.
                        adapter.setNewData(taskWordSentences);

                    }
                });
    }

    /**
     * Scores of 90 or more get the first color, 60 to 89 the second, and anything lower the third.
     * For example, "75" fails the first test and passes the second. A null score returns 0, and a
     * non-numeric string makes Integer.valueOf throw NumberFormatException.
     */
    private int getColor(String score) {
        if (score == null) {
            return 0;
        }
        int scoreInt = Integer.valueOf(score);
        int ret;
        if (scoreInt >= 90) {
            ret = Color.parseColor("#56b68b");
        } else if (scoreInt >= 60) {
            ret = Color.parseColor("#daab4c");
        } else {
            ret = Color.parseColor("#ca6868");
        }
        return ret;
    }
}
