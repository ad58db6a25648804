/*
 * Runs one class challenge: fetches the sentences for materialId and currId, shows them one at a
 * time, records and scores each through a single EvalNewUtil, then submits the average score and
 * elapsed seconds. wordList, index and recordIndex are shared by the two button handlers, showWord
 * and the getOverall callback. The evaluator is built once, right after the list arrives, and its
 * start and record calls run on a cached thread pool. The flow ends in submit(), which opens the
 * result screen with the server's reply and closes this one.
 */
package com.zalsalix.parent.ui.grade.student;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.SubmitChallenge;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.lesson.EvalNewUtil;
import com.zalsalix.parent.util.HtmlFormat;
import com.zalsalix.parent.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 班级挑战：StudentUnitSelectActivity（发起，isActive=true）或 StudentFragment（应战）带
 * stuId、materialId、materialName、currId、currName、classId 打开；逐句朗读录音（EvalNewUtil 评分），
 * 读完提交 ClassApi.submitChallenge，进入 ChallengeResultActivity（submitChallenge, isRecord=false）
 */
public class StudentChallengeActivity extends BaseWithTiltleActivity implements EvalNewUtil.EvalNewUtilsInterface {

    /**
     * Request code passed to requestPermissions when microphone access is missing.
     */
    private static final int RECORD_AUDIO = 0x009b;
    private String stuId;
    private String materialId;
    private String materialName;
    private String currId;
    private String currName;
    private String classId;
    private boolean isActive;
    private String voicePathStr;
    /**
     * Empty until the server list replaces it; showWord and buildEval call get(index), so they
     * must not run before it loads.
     */
    private List<WordSentence> wordList = new ArrayList<>();
    /**
     * Sentence currently on screen; only showWord changes it.
     */
    private int index;
    /**
     * Sentence being recorded, captured in beginRecord, so a score that arrives after the user
     * moves on still lands on the right sentence.
     */
    private int recordIndex;
    /**
     * Set when the sentence list arrives; submit subtracts it to get the seconds spent.
     */
    private long startTime;
    private boolean isRecording;
    private EvalNewUtil.Builder builder;
    private EvalNewUtil mEvalUtil;
    /**
     * Runs evaluator start and record calls off the main thread; shut down in onDestroy.
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private TextView tvProgress;
    private TextView tvEn;
    private TextView tvCn;
    private TextView tvScore;
    private Button btnRecord;
    private Button btnNext;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_student_challenge;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        Intent intent = getIntent();
        stuId = intent.getStringExtra("stuId");
        materialId = intent.getStringExtra("materialId");
        materialName = intent.getStringExtra("materialName");
        currId = intent.getStringExtra("currId");
        currName = intent.getStringExtra("currName");
        classId = intent.getStringExtra("classId");
        isActive = intent.getBooleanExtra("isActive", false);
        setTitleText((TextView) findViewById(R.id.tv_title), "" + currName, (ImageView) findViewById(R.id.img_back));
        tvProgress = (TextView) findViewById(R.id.tv_challenge_progress);
        tvEn = (TextView) findViewById(R.id.tv_challenge_en);
        tvCn = (TextView) findViewById(R.id.tv_challenge_cn);
        tvScore = (TextView) findViewById(R.id.tv_challenge_score);
        btnRecord = (Button) findViewById(R.id.btn_challenge_record);
        btnNext = (Button) findViewById(R.id.btn_challenge_next);
        // Per-lesson folder: the external files dir named by the stored voice setting, then
        // materialId, then currId, e.g. .../m12/c3.
        voicePathStr = getExternalFilesDir(SPUtils.getVoice_PATH(this)) + File.separator + materialId + File.separator + currId;
        // Created once and reused; buildEval refills it with the current sentence on each call.
        builder = new EvalNewUtil.Builder(this, this);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button toggles: stop while recording, otherwise start.
                if (isRecording) {
                    stopRecord();
                } else {
                    beginRecord();
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A recording in progress is stopped before switching sentences; its score still
                // goes to recordIndex.
                if (isRecording) {
                    stopRecord();
                }
                // Advances until the last sentence, where index == size - 1 makes this tap submit.
                // With 5 sentences, taps at index 0 to 3 advance and a tap at index 4 submits.
                if (index < wordList.size() - 1) {
                    showWord(index + 1);
                } else {
                    submit();
                }
            }
        });
        new CourseApi().findWordSentence(materialId, currId).subscribe(new CommonSubscriber2<ArrayList<WordSentence>>(this) {
            @Override
            public void onNextDo(ArrayList<WordSentence> wordSentences) {
                // A null or empty reply only shows a notice; the buttons are not made visible and
                // the timer is not started.
                if (wordSentences == null || wordSentences.size() == 0) {
                    tvEn.setText("没有找到数据");
                    return;
                }
                wordList = wordSentences;
                // Timing starts when sentences are shown, not when the screen opens.
                startTime = SystemClock.elapsedRealtime();
                btnRecord.setVisibility(View.VISIBLE);
                btnNext.setVisibility(View.VISIBLE);
                // showWord must run before buildEval, because it sets index to 0, which buildEval
                // reads.
                showWord(0);
                // 与 StudentTaskActivity.initView 相同：先建好评测（内核启动在后台），录音时不再与启动赛跑
                buildEval();
            }
        });
    }

    /**
     * Moves to sentence i and redraws it; with i = 2 of 10 the progress reads 3/10. The score
     * shown is the one stored on that sentence, or -- when it has none.
     */
    private void showWord(int i) {
        index = i;
        WordSentence item = wordList.get(index);
        tvProgress.setText((index + 1) + "/" + wordList.size());
        tvEn.setText(HtmlFormat.checkHtml(item.getEng()));
        tvCn.setText(item.getChn());
        tvScore.setText(TextUtils.isEmpty(item.getWordScore()) ? "--" : item.getWordScore());
        // On the last sentence the next button is relabelled as the submit action.
        btnNext.setText(index < wordList.size() - 1 ? "下一句" : "提交挑战");
    }

    private void beginRecord() {
        int v = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        // Without microphone permission this tap only requests it; nothing is recorded.
        if (v != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
            return;
        }
        // Makes sure an evaluator exists; if building failed because the native library could not
        // load, mEvalUtil is still null and recording is skipped.
        buildEval();
        if (mEvalUtil == null) {
            return;
        }
        // Captured before recording starts, so getOverall credits this sentence.
        recordIndex = index;
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mEvalUtil.beginRecord();
            }
        });
        // State and label change at once, while the actual beginRecord call may still be waiting
        // on the pool.
        isRecording = true;
        btnRecord.setText("停止录音");
    }

    private void stopRecord() {
        // Called directly on this thread, unlike beginRecord; mEvalUtil is non-null here because
        // isRecording only becomes true after that check.
        mEvalUtil.stopRecord();
        isRecording = false;
        btnRecord.setText("开始录音");
    }

    /**
     * Loads the current sentence's text, ids and file paths into the builder. Only the first
     * successful call builds mEvalUtil and queues startRecord on it; later calls just update the
     * builder.
     */
    private void buildEval() {
        WordSentence item = wordList.get(index);
        builder.setWord(HtmlFormat.checkHtml(item.getEng()));
        builder.setWordId(item.getWordSentId());
        builder.setIsTask("");
        builder.setRoleId(item.getRoleId());
        builder.setVoicePath(voicePathStr + "/");
        // File name joins sentence id, user id and _voice.pcm with no separator, so sentence 45
        // and user 7 give 457_voice.pcm in the lesson folder.
        builder.setVoicePathFile(voicePathStr + File.separator + item.getWordSentId() + MyApplication.getUserId() + "_voice.pcm");
        if (mEvalUtil == null) {
            try {
                mEvalUtil = builder.build();
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        mEvalUtil.startRecord();
                    }
                });
            } catch (UnsatisfiedLinkError e) {
                // UnsatisfiedLinkError means the native evaluation library could not be loaded; it
                // is only logged, and mEvalUtil stays null.
                e.printStackTrace();
            }
        }
    }

    /**
     * Score callback from the evaluator: stored on the recorded sentence, and drawn only if that
     * sentence is still on screen.
     */
    @Override
    public void getOverall(String overall, ArrayList<WordColorInfo> list, String word) {
        wordList.get(recordIndex).setWordScore(overall);
        if (recordIndex == index) {
            tvScore.setText(overall);
        }
    }

    private void submit() {
        // 与 StudentTaskActivity 相同：未评分的句子按 0 计，取平均
        int sum = 0;
        for (WordSentence wordSentence : wordList) {
            if (!TextUtils.isEmpty(wordSentence.getWordScore())) {
                // Each stored score must be an integer string, or parseInt throws
                // NumberFormatException.
                sum += Integer.parseInt(wordSentence.getWordScore());
            }
        }
        // Integer division truncates: scores 80 and 90 plus one unscored sentence give 170 / 3 =
        // 56.
        String score = "" + sum / wordList.size();
        // Whole seconds since the list loaded, truncated; 95400 ms becomes 95.
        String useTime = "" + (SystemClock.elapsedRealtime() - startTime) / 1000;
        // The last argument is 0 when isActive is true and 1 otherwise; the reply's content goes
        // to the result screen.
        new ClassApi().submitChallenge(stuId, materialId, materialName, currId, currName, classId, score, useTime, isActive ? "0" : "1")
                .subscribe(new CommonSubscriber2<NoEncryptResponse<SubmitChallenge>>(this) {
                    @Override
                    public void onNextDo(NoEncryptResponse<SubmitChallenge> response) {
                        Intent intent = new Intent(StudentChallengeActivity.this, ChallengeResultActivity.class);
                        intent.putExtra("submitChallenge", response.getContent());
                        intent.putExtra("isRecord", false);
                        startActivity(intent);
                        // finish() removes this screen, so back from the result screen does not
                        // return here.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mEvalUtil != null) {
            // An active recording is stopped before the evaluator's callbacks are cleared.
            if (isRecording) {
                mEvalUtil.stopRecord();
                isRecording = false;
            }
            mEvalUtil.removeCallbacksAndMessages();
        }
        // shutdown refuses new tasks but lets tasks already queued finish.
        mExecutorService.shutdown();
    }
}
