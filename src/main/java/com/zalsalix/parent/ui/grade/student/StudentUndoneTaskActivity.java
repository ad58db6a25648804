/*
 * Runs a task screen where a student plays back each word or sentence of a lesson unit, records
 * their own reading, gets it scored and submits the unit's result. StudentUndoneTaskPresenter
 * delivers the words through initView into the RecyclerView adapter. The shared index field ties
 * the list, seek bar, top card and audio together: item clicks, the prev/next buttons and the seek
 * bar move index, then playWord plays that entry's downloaded audio and buildEval hands the entry
 * to EvalUtil for recording. Scores come back through getOverall, which updates the card, the
 * adapter item and the local totals through the presenter. A background thread and the RxBus
 * VoiceWareEvent stream drive the VoiceWave animation, and doing decides whether the commit or the
 * redo button shows.
 */
package com.zalsalix.parent.ui.grade.student;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.RxBus.EventSubscriber;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.WordBeanDao;
import com.zalsalix.parent.event.VoiceWareEvent;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.lesson.EvalUtil;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.CheckAudioPermission;
import com.zalsalix.parent.util.HtmlFormat;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.zalsalix.parent.widget.VoiceWave;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortenix.Glib.XtkPlayer;
import com.tortenix.Glib.XtkWave;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the presenter's view contract (word data, submit state, messages) and the EvalUtil
 * callback that delivers evaluation scores.
 */
public class StudentUndoneTaskActivity extends BaseActivity implements StudentUndoneTaskContract.View, EvalUtil.EvalUtilsInterface {

    /**
     * Intent extra key; submitSuccess compares its value with PAGEFROM_TEACHER to choose where the
     * screen goes after a successful submit.
     */
    public static final String PAGEFROM = "pageFrom";
    public static final String PAGEFROM_TEACHER = "teacher";
    public static final String PAGEFROM_CLASS = "class";
    @BindView(R.id.lesson_detail_close)
    ImageView lessonDetailClose;
    @BindView(R.id.lesson_detail_course)
    TextView lessonDetailCourse;
    @BindView(R.id.lesson_detail_course_name)
    TextView lessonDetailCourseName;
    @BindView(R.id.lesson_detail_translation)
    TextView lessonDetailTranslation;
    @BindView(R.id.lesson_detail_rerecord)
    ImageView lessonDetailRerecord;
    @BindView(R.id.lesson_detail_record_play)
    ImageView lessonDetailRecordPlay;
    @BindView(R.id.lesson_detail_recycler_view)
    RecyclerView lessonDetailRecyclerView;
    @BindView(R.id.lesson_detail_progress_tv)
    TextView lessonDetailProgressTv;
    @BindView(R.id.lesson_detail_seekbar)
    SeekBar lessonDetailSeekbar;
    @BindView(R.id.activity_lesson_slice_left)
    ImageView activityLessonSliceLeft;
    @BindView(R.id.activity_lesson_slice_right)
    ImageView activityLessonSliceRight;
    @BindView(R.id.lesson_detail_play_control)
    ImageView lessonDetailPlayControl;
    @BindView(R.id.iv_pre_word)
    Button ivPreWord;
    @BindView(R.id.iv_next_word)
    Button ivNextWord;
    @BindView(R.id.lesson_detail_record_btn)
    ImageView lessonDetailRecordBtn;
    @BindView(R.id.item_lesson_detail_pos)
    TextView itemLessonDetailPos;
    @BindView(R.id.item_lesson_detail_english_words)
    TextView itemLessonDetailEnglishWords;
    @BindView(R.id.item_lesson_detail_score)
    TextView itemLessonDetailScore;
    @BindView(R.id.word_context)
    RelativeLayout wordContext;
    @BindView(R.id.gray_view)
    View gray_view;
    @BindView(R.id.bubble)
    TextView bubble;
    @BindView(R.id.voice_wave)
    VoiceWave voiceWave;
    @BindView(R.id.lesson_detail_record_rl)
    RelativeLayout lessonDetailRecordRl;
    @BindView(R.id.lesson_detail_commit_rl)
    RelativeLayout lessonDetailCommitRl;
    @BindView(R.id.lesson_detail_redo)
    RelativeLayout lessonDetailRedo;
    @BindView(R.id.lesson_detail_commit_tv)
    TextView lessonDetailCommitTv;
    @BindView(R.id.lesson_detail_commit_score)
    TextView lessonDetailCommitScore;
    @BindView(R.id.lesson_detail_redo_tv)
    TextView lessonDetailRedoTv;
    @BindView(R.id.ly_word_contorl)
    LinearLayout lyWordContorl;

    @BindView(R.id.lesson_detail_play_rl_blue)
    RelativeLayout lessonDetailPlayRlBlue;
    /**
     * One player is reused for both the lesson audio and the student's recordings. It is reset
     * before each new source and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    private XtkPlayer xtkPlayer;
    private StudentUndoneTaskPresenter presenter;
    private BaseQuickAdapter<WordSentence, BaseViewHolder> adapter;
    /**
     * Adapter position of the current word, where -1 means none is chosen yet. playWord,
     * setVoiceIcon and btnVoiceOnTouch clamp it to 0 before use.
     */
    private int index = -1;
    private RotateAnimation animation;
    /**
     * True while lesson audio plays. Together with isRecord it makes the wave thread emit volume
     * values.
     */
    private boolean isplaying = false;
    /**
     * Set from each VoiceWareEvent, so it is true between the press and the release of the record
     * button.
     */
    private boolean isRecord = false;
    /**
     * True in continuous mode, where the completion listener in playWord advances to the next
     * word. Single-word plays clear it.
     */
    private boolean isContinue;
    /**
     * A value of "1" selects press-and-hold recording through btnVoiceOnTouch. Any other value
     * makes each word selection call buildEval.
     */
    private String sdkVoiceType = "2";
    /**
     * The scroll listener writes isScroll and lastVisibleItem when scrolling stops, and
     * setHightLight reads them to decide how far to scroll.
     */
    private boolean isScroll;
    private int lastVisibleItem;
    /**
     * Loop condition of the wave thread. onStop clears it, which ends the loop.
     */
    private boolean shareWare;
    /**
     * Word count set in initView and used for the "n/total" progress label.
     */
    private int wordMax;
    private String materialId;
    private String taskId;
    private String currId;
    private CommonDialog submitDialog;
    private CommonDialog backDialog;
    private boolean civaAnimationOn;
    private Subscription subscription;
    /**
     * Per-unit folder under the app's external files dir (voice path/taskId/materialId/currId/).
     * It holds each word's .pcm recording and converted .mp3, both named from wordSentId plus the
     * user id.
     */
    private String voicePathStr;
    /**
     * Has one worker thread, so startRecord calls from buildEval run off the main thread and one
     * after another.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();
    private EvalUtil.Builder builder;
    private EvalUtil mEvalUtil;
    /**
     * Submit state from setSubmitStatus: 0 hides commit and redo, 1 shows commit, 2 shows redo. A
     * value of 1 also makes close and back ask through backDialog, and commentShowResult sets it
     * to 1 after the first score.
     */
    private int doing;
    private String pageFrom;
    /**
     * Request codes that onRequestPermissionsResult matches to pick its message.
     */
    private static final int RECORD_AUDIO = 155;
    private static final int WRITE_EXTERNAL_STORAGE = 222;

    /**
     * The builder exists before any view is bound. buildEval refills it for each word and builds
     * mEvalUtil from it on its first call.
     */
    public StudentUndoneTaskActivity() {
        builder = new EvalUtil.Builder(this, this);
    }

    private Thread thread;

    /**
     * Receives the wave thread's volume values on the main thread, where VoiceWave can be updated.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            voiceWave.setVolume((int) msg.obj);
            System.out.println(msg.obj);
        }
    };

    /**
     * Hides the title bar and goes full screen before returning the layout id, because Android
     * accepts requestWindowFeature only before content is added.
     */
    @Override
    public int initContentView() {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_student_undone_tash;
    }

    /**
     * Reads the intent extras and builds the dialogs, adapter, listeners and wave thread. It then
     * asks the presenter for the words, which arrive later through initView.
     */
    @Override
    public void initUiAndListener() {

        int writeEx;
        // On Android 6.0 and up the microphone is asked for first. Storage is requested in this
        // pass only when the microphone is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0及以上
            writeEx = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!CheckAudioPermission.isHasPermission(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
            } else if (writeEx != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            }
        }
        pageFrom = getIntent().getStringExtra(PAGEFROM);
        // Decides whether startAnimator plays its pop-in animation; it defaults to on.
        civaAnimationOn = (boolean) SPUtils.getBoolean(this, "civaAnim", true);
        taskId = getIntent().getStringExtra("taskId");
        materialId = getIntent().getStringExtra("materialId");
        currId = getIntent().getStringExtra("currId");
        lessonDetailCourse.setText(getIntent().getStringExtra("currName"));
        lessonDetailCourseName.setText(getIntent().getStringExtra("currContent"));

        // Shown by the commit button when fewer words have stored scores than the unit holds.
        // Confirming submits anyway and closes; cancelling only dismisses.
        submitDialog = new CommonDialog(this, "取消", "确定", "本单元尚未完成\n是否继续提交？") {
            @Override
            public void clickCallBack() {
                this.dismiss();
                presenter.submitGrade(taskId);
                finish();
            }

            @Override
            protected void cancle() {
                super.cancle();
                this.dismiss();
            }
        };

        // Shown on close or back while doing is 1. Confirming submits and then closes; cancelling
        // closes without submitting.
        backDialog = new CommonDialog(this, "取消", "确定", "若不提交则无法更新完成任务情况，是否现在提交？") {
            @Override
            public void clickCallBack() {
                presenter.submitGrade(taskId);
                this.dismiss();
                finish();

            }

            @Override
            protected void cancle() {
                super.cancle();
                this.dismiss();
                finish();

            }
        };

        shareWare = true;

        // One 10-second full turn around each view's centre, repeating without end. playWord
        // starts it on both slice images, and it is cancelled when playback stops.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000);
        animation.setRepeatCount(-1);

        mediaPlayer = new MediaPlayer();

        // The selected row is drawn blue on a lined background, and other rows use the dark text
        // color on white. English text is colored per word from earlier evaluation results when
        // those exist.
        adapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_lesson_detail, null) {
            @Override
            protected void convert(BaseViewHolder helper, WordSentence item) {
                boolean isSelect = item.isSelect();
                int blue = ContextCompat.getColor(StudentUndoneTaskActivity.this, R.color.base_blue);
                int black = ContextCompat.getColor(StudentUndoneTaskActivity.this, R.color.color_black_light);
                int color = isSelect ? blue : black;
                if (isSelect) {
                    helper.setBackgroundRes(R.id.ly_word_content, R.drawable.base_blue_line_bg);
                } else {
                    helper.setBackgroundColor(R.id.ly_word_content, Color.parseColor("#ffffff"));
                }
                // Numbering is one-based, so adapter position 0 shows "1.".
                helper.setText(R.id.item_lesson_detail_pos, helper.getAdapterPosition() + 1 + ".");
                helper.setTextColor(R.id.item_lesson_detail_pos, color);

                String chn = TextUtils.isEmpty(item.getChn()) ? "" : "" + item.getChn();
                helper.setText(R.id.lesson_detail_translation, Html.fromHtml(chn));
                helper.setTextColor(R.id.lesson_detail_translation, color);

                String eng = TextUtils.isEmpty(item.getEng()) ? "" : "" + item.getEng();
                for (int i = 0; i < item.getWordColorInfos().size(); i++) {
                    WordColorInfo wordColorInfo = item.getWordColorInfos().get(i);
                    Log.i(WordColorInfo.class.getSimpleName(), "getWorld=" + wordColorInfo.getWorld() + "\t colors=" + wordColorInfo.getColors());
                }
                // When an evaluation stored word colors, unselected rows show them through
                // HtmlFormat.setWordColor, while the selected row overrides them with plain blue.
                if (item.getWordColorInfos().size() != 0) {
                    SpannableString spannableString;
                    if (isSelect) {
                        helper.setTextColor(R.id.item_lesson_detail_english_words, blue);
                        helper.setText(R.id.item_lesson_detail_english_words, Html.fromHtml(eng));
                    } else {
                        spannableString = HtmlFormat.setWordColor(item.getWordColorInfos(), HtmlFormat.checkHtml(item.getEng()));
                        helper.setText(R.id.item_lesson_detail_english_words, spannableString);
                    }

                } else {
                    helper.setText(R.id.item_lesson_detail_english_words, HtmlFormat.checkHtml(eng));
                    helper.setTextColor(R.id.item_lesson_detail_english_words, color);
                }
                // A score of "0" with no color infos means the word was never evaluated, so the
                // score stays blank. With color infos it was scored zero and shows "0". Example:
                // "0" with empty infos shows "", and "72" shows "72" in getColor's middle band.
                if (!"0".equals(item.getWordScore())) {
                    int scoreColor = !isSelect ? getColor(item.getWordScore()) : blue;
                    helper.setText(R.id.item_lesson_detail_score, item.getWordScore());
                    helper.setTextColor(R.id.item_lesson_detail_score, scoreColor);
                } else {
                    if (item.getWordColorInfos().size() != 0) {
                        int scoreColor = !isSelect ? getColor("0") : blue;
                        helper.setText(R.id.item_lesson_detail_score, "0");
                        helper.setTextColor(R.id.item_lesson_detail_score, scoreColor);
                    } else {
                        helper.setText(R.id.item_lesson_detail_score, "");
                    }
                }
            }
        };
        lessonDetailRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 30 px on the left and right and 15 px above and below each row, in raw
                // pixels.
                outRect.set(15 * 2, 5 * 3, 15 * 2, 5 * 3);
            }
        });
        lessonDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lessonDetailRecyclerView.setAdapter(adapter);
        presenter = new StudentUndoneTaskPresenter(this);
        presenter.getWords(materialId, currId, true, taskId);

        // Tapping a row opens the word card for it, stops continuous mode and plays that word
        // once. Outside mode "1" it also starts an evaluation recording.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                index = position;
                shadeViewShow();
                if (isplaying) {
                    lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                }
                isContinue = false;
                playWord();
                if (!"1".equals(sdkVoiceType)) {
                    buildEval();
                }
            }
        });

        lessonDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Recorded only once scrolling settles, for use by setHightLight.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    isScroll = true;
                    System.out.println();
                }
            }
        });


        // Feeds generated levels to VoiceWave. While playing or recording it sleeps 100 ms, then
        // posts 20 + random*16 cast to int, so each value falls between 20 and 35.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (shareWare) {
                    if (isplaying || isRecord) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Message msg = Message.obtain();
                        double randomNum = 20 + (Math.random() * (4 * 4));
                        msg.obj = (int) randomNum;
                        handler.sendMessage(msg);
                    }
                }
            }
        });

        thread.start();

        // On a press event, lesson playback stops, the current word's .pcm file is prepared, and
        // the wave replaces the word controls while both play buttons are disabled. A release
        // event restores the controls.
        subscription = RxBus.getDefault().toObservable(VoiceWareEvent.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<VoiceWareEvent>() {

                    @Override
                    public void onNextDo(VoiceWareEvent voiceWareEvent) {
                        if (isplaying) {
                            mediaPlayer.stop();
                            isplaying = false;
                            lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                            animation.cancel();
                        }
                        isRecord = voiceWareEvent.isShowWare();
                        if (voiceWareEvent.isShowWare()) {

                            // Needs index to name a valid word and initView to have set
                            // voicePathStr. An existing file is deleted; a missing one is created
                            // empty.
                            File cacheDir = new File(voicePathStr);
                            File pcmfile = new File(cacheDir, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.pcm");
                            if (!cacheDir.exists()) {
                                cacheDir.mkdirs();
                            }
                            if (!pcmfile.exists()) {
                                try {
                                    pcmfile.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                pcmfile.delete();
                            }

                            voiceWave.setVisibility(View.VISIBLE);
                            lyWordContorl.setVisibility(View.GONE);
                            lessonDetailRecordPlay.setEnabled(false);
                            lessonDetailPlayControl.setEnabled(false);
                        } else {
                            lessonDetailRecordPlay.setEnabled(true);
                            lessonDetailPlayControl.setEnabled(true);
                            voiceWave.setVisibility(View.GONE);
                            lyWordContorl.setVisibility(View.VISIBLE);
                        }
                    }
                });

        // Only the finger release acts: the thumb position becomes index. Example: wordMax 10
        // gives max 9, and releasing at progress 4 shows "5/10".
        lessonDetailSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                index = seekBar.getProgress();
                lessonDetailProgressTv.setText((index + 1) + "/" + wordMax);
                // In continuous mode, playback restarts from the new word and the list scrolls to
                // it. Otherwise the card shows the word and plays it once, and outside mode "1" a
                // recording starts.
                if (isContinue) {
                    clearHightLight();
                    playWord();
                    lessonDetailRecyclerView.smoothScrollToPosition(index);
                } else {
                    setTopView(adapter.getItem(index));
                    if (!"1".equals(sdkVoiceType)) {
                        buildEval();
                    }
                    playWord();
                }
            }
        });
    }

    /**
     * Does nothing when index is outside 0..itemCount-1. Otherwise it loads the word's text, id,
     * the doing state, the task id and the .pcm path into the builder, builds mEvalUtil on the
     * first call only, and queues startRecord on the executor.
     */
    private void buildEval() {
        if (index >= adapter.getItemCount()) {
            return;
        } else if (index < 0) {
            return;
        }
        WordSentence item = adapter.getItem(index);
        builder.setButton(lessonDetailRecordBtn);
        builder.setWord(HtmlFormat.checkHtml(item.getEng()));
        builder.setWordId(item.getWordSentId());
        builder.setDoing(doing);
        builder.setIsTask(taskId);
        builder.setVoicePath(voicePathStr + "/" + adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.pcm");

        if (mEvalUtil == null) {
            mEvalUtil = builder.build();
        }

        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mEvalUtil.startRecord();
            }
        });
    }

    /**
     * Presenter callback with the unit's words and current total score. The voice folder is set
     * first because setVoiceIcon and the recordings use it, and the list must not be empty because
     * setVoiceIcon reads item 0.
     */
    @Override
    public void initView(List<WordSentence> bee, String totalScore) {
        voicePathStr = getExternalFilesDir(SPUtils.getVoice_PATH(this)) + File.separator + taskId + File.separator + materialId + File.separator + currId + File.separator;
        adapter.setNewData(bee);
        lessonDetailRecyclerView.setAdapter(adapter);
        wordMax = bee.size();
        // The seek bar range 0..wordMax-1 matches adapter positions; for example, 12 words give a
        // max of 11.
        lessonDetailSeekbar.setMax(wordMax - 1);
        lessonDetailProgressTv.setText(1 + "/" + bee.size());
        lessonDetailSeekbar.setProgress(0);
        showSubmit();
        lessonDetailCommitScore.setText("总分" + totalScore);

        // Press-and-hold recording is wired only in mode "1", and only if the network is up when
        // the words arrive.
        if ("1".equals(sdkVoiceType)) {
            if (NetWorkUtils.isNetworkAvailable(this)) {
                btnVoiceOnTouch();
            } else {
                ToastUtils.showToast(this, "网络没有链接呢，请链接网络再试哦");
            }
        }
        setVoiceIcon();

    }

    /**
     * Posts VoiceWareEvent(true) on touch down and VoiceWareEvent(false) on touch up, which the
     * RxBus subscriber turns into the wave display. On down, an unset index is clamped to 0 and a
     * word with empty English text triggers a toast. Returning true consumes every touch.
     */
    private void btnVoiceOnTouch() {
        lessonDetailRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        RxBus.getDefault().post(new VoiceWareEvent(true));
                        lessonDetailRecordBtn.setImageResource(R.drawable.btn_recod_style2);
                        if (NetWorkUtils.isNetworkAvailable(StudentUndoneTaskActivity.this)) {
                            index = index >= 0 ? index : 0;
                            WordSentence item = adapter.getItem(index);
                            if (item != null && TextUtils.isEmpty(item.getEng())) {
                                ToastUtils.showToast(StudentUndoneTaskActivity.this, "评测英文内容为空");
                                break;
                            }
                        } else {
                            ToastUtils.showToast(StudentUndoneTaskActivity.this, "网络没有链接呢，请链接网络再试哦");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        RxBus.getDefault().post(new VoiceWareEvent(false));
                        lessonDetailRecordBtn.setImageResource(R.drawable.btn_record);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Stores the status in doing and shows the matching button. A value other than 0, 1 or 2
     * changes nothing.
     */
    @Override
    public void setSubmitStatus(int status) {

        switch (status) {
            case 0:
                lessonDetailCommitRl.setVisibility(View.GONE);
                lessonDetailRedo.setVisibility(View.GONE);
                doing = 0;
                break;
            case 1:
                lessonDetailCommitRl.setVisibility(View.VISIBLE);
                lessonDetailRedo.setVisibility(View.GONE);
                doing = 1;
                break;
            case 2:
                lessonDetailCommitRl.setVisibility(View.GONE);
                lessonDetailRedo.setVisibility(View.VISIBLE);
                doing = 2;
        }
    }

    @Override
    public void redoSuccess() {

    }

    /**
     * From the teacher page the screen just closes. From any other origin it opens MainActivity on
     * tab 1 with CLEAR_TOP, so activities above it are cleared, and then closes.
     */
    @Override
    public void submitSuccess() {
        ShowToast("提交成功");
        if (pageFrom.equals(PAGEFROM_TEACHER)) {
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.setAction("com.action.tab");
            intent.putExtra("tab", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Copies the bundled icon_logo.png asset to share.png in the download folder, using an 8 KB
     * buffer. Nothing is copied when share.png already exists, and IO errors are only printed.
     */
    private void getShareImg() {
        try {
            String path = getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)).getAbsolutePath();
            File filePath = new File(path);
            String pictureName = "share.png";
            path = path + "/" + pictureName;
            File file = new File(filePath.toString());
            if (!file.exists()) {
                file.mkdir();
            }
            file = new File(path);
            if (!file.exists()) {
                InputStream is = getAssets().open("icon_logo.png");
                FileOutputStream fos = new FileOutputStream(path);
                byte[] buffer = new byte[8192];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving the screen stops playback and hides the card, and clearing shareWare ends the wave
     * thread's loop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        shadeViewHide();
        shareWare = false;
    }

    /**
     * Resets index so the next play starts at the first word.
     */
    @Override
    protected void onStart() {
        super.onStart();
        index = -1;
        shareWare = true;
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @OnClick({R.id.iv_pre_word, R.id.iv_next_word, R.id.lesson_detail_close, R.id.lesson_detail_record_play,
            R.id.lesson_detail_play_control, R.id.gray_view, R.id.word_context, R.id.lesson_detail_record_rl,
            R.id.lesson_detail_commit_rl, R.id.lesson_detail_redo, R.id.lesson_detail_rerecord})
    public void onClick(View view) {
        switch (view.getId()) {
            // Plays the student's converted .mp3 for the current word after stopping any playback.
            // If no recording exists, the exception from setDataSource or prepare is only printed.
            case R.id.lesson_detail_rerecord:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    voiceWave.setVisibility(View.GONE);
                }
                String path = voicePathStr + "/" + adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lesson_detail_redo:
                shadeViewHide();
                presenter.reDo();
                break;
            // Counts the locally stored WordBean rows for this user, task and unit. Example: 10
            // words with 7 rows show submitDialog, while 10 rows submit right away.
            case R.id.lesson_detail_commit_rl:
                shadeViewHide();
                WordBeanDao curriculumDao = GreenDaoManager.getInstance().getSession().getWordBeanDao();
                List<WordBean> list = curriculumDao.queryBuilder().where(WordBeanDao.Properties.UId.eq(MyApplication.getUserId()))
                        .where(WordBeanDao.Properties.IsTask.eq(taskId))
                        .where(WordBeanDao.Properties.CurrId.eq(currId))
                        .build().list();
                if (list != null && list.size() < adapter.getItemCount()) {
                    submitDialog.show();
                } else {
                    presenter.submitGrade(taskId);
                }
                break;
            case R.id.lesson_detail_record_rl:
                shadeViewHide();
                break;
            case R.id.word_context:
                shadeViewHide();
                break;
            case R.id.gray_view:
                shadeViewHide();
                break;
            // Toggles continuous playback. If it is running, the highlight is cleared and
            // shadeViewHide stops the player. Otherwise playback starts from index, or from 0 when
            // no word is chosen, with isContinue set so each completion moves on.
            case R.id.lesson_detail_play_control:
                if (isplaying && isContinue) {
                    lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                    adapter.getItem(index).setSelect(false);
                    adapter.notifyDataSetChanged();
                    shadeViewHide();
                } else {
                    shadeViewHide();
                    lessonDetailPlayControl.setImageResource(R.drawable.btn_zanting);
                    if (index == -1) {
                        index = 0;
                        isContinue = true;
                        playWord();
                    } else {
                        isContinue = true;
                        playWord();
                    }
                }
                break;
            // Plays the current word's lesson audio once and, outside mode "1", starts a recording
            // for it.
            case R.id.lesson_detail_record_play:
                try {
                    if (isplaying) {
                        lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                    }
                    if (!"1".equals(sdkVoiceType)) {
                        buildEval();
                    }
                    isContinue = false;
                    playWord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Follows the same rule as the back key: with doing at 1 the user is asked whether to
            // submit first.
            case R.id.lesson_detail_close:
                if (doing == 1) {
                    backDialog.show();
                } else {
                    finish();
                }
                break;
            // shadeViewShow disables this button at index 0 and the next button at the last word,
            // which keeps index inside the list.
            case R.id.iv_pre_word:
                index--;
                shadeViewShow();
                if (isplaying) {
                    lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                }
                isContinue = false;
                playWord();
                if (!"1".equals(sdkVoiceType)) {
                    buildEval();
                }
                break;
            case R.id.iv_next_word:
                index++;
                shadeViewShow();
                if (isplaying) {
                    lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                }
                isContinue = false;
                playWord();
                if (!"1".equals(sdkVoiceType)) {
                    buildEval();
                }
                break;
        }
    }

    //MediaPlayer播放
    private void playWord() {
        // Plays the current word's audio from download folder/materialId/currId/urlKey. prepare is
        // synchronous, so the file must already be stored locally. Any failure is printed and
        // nothing starts.
        try {
            index = index >= 0 ? index : 0;
            WordSentence item = adapter.getItem(index);
            String path = getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)) + File.separator + item.getMaterialId() + "/" + item.getCurrId() + "/" + item.getUrlKey();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            setHightLight();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            isplaying = true;
            activityLessonSliceRight.startAnimation(animation);
            activityLessonSliceLeft.startAnimation(animation);

            // The listener is registered again on each call, and MediaPlayer keeps only the latest
            // one. In continuous mode it advances to the next word; with 5 words, finishing index
            // 4 makes index 5, which is not below 5, so the highlight clears and index returns to
            // 0. Single plays just end the playing state and the rotation.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (isContinue) {
                        index++;
                        if (index < adapter.getData().size()) {
                            WordSentence wordSentence = adapter.getData().get(index);
                            isContinue = true;
                            playWord();
                            setTopView(wordSentence);
                            if (!"1".equals(sdkVoiceType)) {
                                buildEval();
                            }
                        } else {
                            shadeViewHide();
                            index = 0;
                            adapter.getItem(adapter.getItemCount() - 1).setSelect(false);
                            adapter.notifyDataSetChanged();
                        }
                        setSeekbar();
                    } else {
                        isplaying = false;
                        isContinue = false;
                        animation.cancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts only in continuous mode: it keeps the playing word in view, then moves the selection
     * from the previous row to this one. Example: if a manual scroll left lastVisibleItem at 12
     * and index is 5, they differ by 7 > 4, so the list goes to 5. Otherwise it scrolls to index +
     * 2, or index + 1 near the end.
     */
    private void setHightLight() {
        if (isContinue) {
            int maxVisibleItem = adapter.getData().size();
            if (isScroll && Math.abs(lastVisibleItem - index) > 4) {
                lessonDetailRecyclerView.smoothScrollToPosition(index);
                isScroll = false;
            } else if (index + 2 < adapter.getItemCount()) {
                lessonDetailRecyclerView.smoothScrollToPosition(index + 2);
            } else {
                lessonDetailRecyclerView.smoothScrollToPosition(index + 1);
            }
            if (index > 0) {
                adapter.getItem(index - 1).setSelect(false);
            }
            adapter.getItem(index).setSelect(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the progress label and thumb in step with index; index 3 of 10 shows "4/10".
     */
    private void setSeekbar() {
        lessonDetailProgressTv.setText((index + 1) + "/" + wordMax);
        lessonDetailSeekbar.setProgress(index);
    }

    /**
     * Closes the word card and overlay and stops lesson playback and continuous mode. It then
     * shows commit or redo again according to doing, as setSubmitStatus does.
     */
    private void shadeViewHide() {
        clearHightLight();
        bubble.setVisibility(View.GONE);
        lessonDetailRecordRl.setVisibility(View.GONE);
        wordContext.setVisibility(View.GONE);
        gray_view.setVisibility(View.GONE);
        if (isplaying) {
            mediaPlayer.stop();
            isplaying = false;
            voiceWave.setVisibility(View.GONE);
            animation.cancel();
            lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
        }
        isContinue = false;
        switch (doing) {
            case 0:
                lessonDetailCommitRl.setVisibility(View.GONE);
                lessonDetailRedo.setVisibility(View.GONE);
                break;
            case 1:
                lessonDetailCommitRl.setVisibility(View.VISIBLE);
                lessonDetailRedo.setVisibility(View.GONE);
                break;
            case 2:
                lessonDetailCommitRl.setVisibility(View.GONE);
                lessonDetailRedo.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Unselects every row and redraws the list.
     */
    private void clearHightLight() {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItem(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the word card for index over a gray overlay and hides commit and redo while it is
     * open. An out-of-range index does nothing.
     */
    private void shadeViewShow() {
        if (index >= adapter.getData().size() || index < 0) {
            return;
        }
        WordSentence item = adapter.getItem(index);
        lessonDetailRecordRl.setVisibility(View.VISIBLE);
        wordContext.setVisibility(View.VISIBLE);
        gray_view.setVisibility(View.VISIBLE);
        setSeekbar();
        setTopView(item);
        lessonDetailCommitRl.setVisibility(View.GONE);
        lessonDetailRedo.setVisibility(View.GONE);
        // Index 0 is tested first, so a one-word list takes this branch.
        if (index == 0) {
            ivPreWord.setBackgroundResource(R.drawable.btn_replay_style2hui);
            ivNextWord.setBackgroundResource(R.drawable.btn_replay_style3);
            ivPreWord.setEnabled(false);
            ivNextWord.setEnabled(true);
        } else if (index == adapter.getItemCount() - 1) {
            ivPreWord.setBackgroundResource(R.drawable.btn_replay_style2);
            ivNextWord.setBackgroundResource(R.drawable.btn_replay_style2huiyou);
            ivPreWord.setEnabled(true);
            ivNextWord.setEnabled(false);
        } else {
            ivPreWord.setBackgroundResource(R.drawable.btn_replay_style2);
            ivNextWord.setBackgroundResource(R.drawable.btn_replay_style3);
            ivPreWord.setEnabled(true);
            ivNextWord.setEnabled(true);
        }

    }

    /**
     * Fills the card with the word's position, translation, English text and score. The text is
     * colored when evaluation colors exist, and the score uses the same blank-versus-"0" rule as
     * the list rows.
     */
    private void setTopView(WordSentence item) {
        SpannableString spannableString;
        setVoiceIcon();
        itemLessonDetailPos.setText((index + 1) + ".");
        lessonDetailTranslation.setText(HtmlFormat.checkHtml(item.getChn()));
        if (item.getWordColorInfos().size() != 0) {
            spannableString = HtmlFormat.setWordColor(item.getWordColorInfos(), HtmlFormat.checkHtml(item.getEng()));
            itemLessonDetailEnglishWords.setText(spannableString);
        } else {
            itemLessonDetailEnglishWords.setText(HtmlFormat.checkHtml(item.getEng()));
        }

        if (!"0".equals(item.getWordScore())) {
            itemLessonDetailScore.setText(item.getWordScore());
            itemLessonDetailScore.setTextColor(getColor(item.getWordScore()));
        } else {
            if (item.getWordColorInfos().size() != 0) {
                itemLessonDetailScore.setText("0");
                itemLessonDetailScore.setTextColor(getColor("0"));
            } else {
                itemLessonDetailScore.setText("");

            }

        }
    }

    /**
     * Picks the replay icon by whether the current word's .mp3 recording exists. If it does not,
     * an index-named .pcm file in the same folder is converted to that .mp3 with XtkWave.writeWave
     * and deleted once the .mp3 appears.
     */
    private void setVoiceIcon() {
        index = index >= 0 ? index : 0;
        if (new File(voicePathStr, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3").exists()) {
            lessonDetailRerecord.setImageResource(R.drawable.btn_style2);
        } else {
            File file = new File(voicePathStr, index + "_voice.pcm");
            if (file.exists()) {
                String pcmPath = voicePathStr + "/" + index + "_voice.pcm";
                String writePath = pcmPath.replace(index + "_voice.pcm", adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
                try {
                    XtkWave.writeWave(writePath, pcmPath);
                    if (new File(voicePathStr, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3").exists()) {
                        file.delete();
                        lessonDetailRerecord.setImageResource(R.drawable.btn_style2);
                    } else {
                        lessonDetailRerecord.setImageResource(R.drawable.btn_heibai);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                lessonDetailRerecord.setImageResource(R.drawable.btn_heibai);
            }
            lessonDetailRerecord.setImageResource(R.drawable.btn_heibai);
        }
    }

    /**
     * Maps a score to one of three colors: 90 and up, 60 to 89, and below 60. Example: "75" fails
     * the first test and passes the second. A non-numeric string makes Integer.valueOf throw
     * NumberFormatException.
     */
    private int getColor(String score) {
        int scoreInt = Integer.valueOf(score);
        int color;
        if (scoreInt >= 90) {
            color = Color.parseColor("#56b68b");
        } else if (scoreInt >= 60) {
            color = Color.parseColor("#daab4c");
        } else {
            color = Color.parseColor("#ca6868");
        }
        return color;
    }

    /**
     * Bubble text bands are 90 and up "Amazing", 80 to 89 "Wonderful", 60 to 79 "Good job", and
     * anything lower "Take it easy"; for example, "85" gives "Wonderful".
     */
    private String getBubble(String score) {
        int scoreInt = Integer.valueOf(score);
        String bubbleTx;
        if (scoreInt >= 90) {
            bubbleTx = "Amazing";
        } else if (90 > scoreInt && scoreInt >= 80) {
            bubbleTx = "Wonderful";
        } else if (80 > scoreInt && scoreInt >= 60) {
            bubbleTx = "Good job";
        } else {
            bubbleTx = "Take it easy";
        }
        return bubbleTx;
    }

    /**
     * Releases the player, clears pending EvalUtil callbacks and unsubscribes from RxBus. It also
     * shuts down the recording executor and interrupts the wave thread.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.release();
        if (xtkPlayer != null) {
            xtkPlayer.destroy();
        }
        if (mEvalUtil != null) {
            mEvalUtil.removeCallbacksAndMessages();
        }
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        if (!mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
        }
        try {
            thread.interrupt();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back follows the close button's rule: with doing at 1, backDialog asks first. The key is
     * consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (doing == 1) {
                backDialog.show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Only shows a toast when the first result is denied; no new request is made.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "写入硬盘权限被关闭，请开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case RECORD_AUDIO:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "录音权限被关闭，请开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * With civaAnim on, shows the view and pops it in over 500 ms, scaling 0.6 to 1.2 to 1 while
     * fading from half to full alpha. With it off, the view is hidden.
     */
    private void startAnimator(View animView) {
        if (civaAnimationOn) {
            animView.setVisibility(View.VISIBLE);
            ObjectAnimator animatorSetScale = ObjectAnimator.ofPropertyValuesHolder(animView,
                    PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.2f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.2f, 1f));
            animatorSetScale.setDuration(500).start();
            AnimationSet animationSet = new AnimationSet(true);
            final TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, 1.5f, 1f);
            translateAnimation.setDuration(500);
            animationSet.addAnimation(translateAnimation);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
            alphaAnimation.setDuration(500);
            animationSet.addAnimation(alphaAnimation);
            animView.startAnimation(animationSet);

        } else {
            animView.setVisibility(View.GONE);
        }
    }

    /**
     * EvalUtil callback that carries the overall score, the per-word colors and the evaluated
     * sentence.
     */
    @Override
    public void getOverall(String overall, ArrayList<WordColorInfo> infos, String sentence) {
        commentShowResult(overall, infos, sentence);
    }

    /**
     * Shows the result on the card and bubble and writes the score and a copy of the colors into
     * the current adapter item. It saves the colors through the presenter, marks the unit in
     * progress on the first score, and shows the new total the presenter returns. index must still
     * point at the evaluated word.
     */
    private void commentShowResult(String overall, ArrayList<WordColorInfo> infos, String content) {
        setVoiceIcon();
        bubble.setText(getBubble(overall));
        int color = getColor(overall);
        itemLessonDetailScore.setText(overall);
        itemLessonDetailScore.setTextColor(color);
        SpannableString spannableString = HtmlFormat.setWordColor(infos, HtmlFormat.checkHtml(content));
        itemLessonDetailEnglishWords.setText(spannableString);
        adapter.getItem(index).setWordScore(overall);
        List<WordColorInfo> list = new ArrayList<>();
        list.addAll(infos);

        adapter.getItem(index).setWordColorInfos(list);
        adapter.notifyDataSetChanged();
        presenter.insertOrrepalceWordColorInfo(list);
        if (doing != 1) {
            presenter.updateLoacalCurriculumDoing(1);
            doing = 1;
        }
        String score = presenter.updateOrInsterLoacalWordbean(adapter.getItem(index).getWordSentId(), overall, taskId);

        lessonDetailCommitScore.setText("总分" + score);
    }

    private void showSubmit() {
    }

    @Override
    public void initInjector() {
    }
}
