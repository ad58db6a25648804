/*
 * Runs a practice screen for a unit's word and sentence list. The presenter loads WordSentence
 * items into a RecyclerView, and the user can play each item's downloaded audio one at a time or
 * continuously, record and score a reading through EvalUtil, and replay that recording. One shared
 * cursor, index, links the parts: the seek bar, the prev/next buttons, the list highlight, the top
 * card, the audio path in playWord and the recording path in buildEval and setVoiceIocn all read
 * or move it, and -1 means nothing is chosen yet. The isplaying and isRecord flags drive a
 * background thread that posts volume values for the wave view, and a VoiceWareEvent from RxBus
 * switches record mode on or off and prepares the per-index .pcm file. Code that moves index must
 * then call playWord or buildEval, because both use whatever index currently holds.
 */
package com.zalsalix.parent.ui.teacher;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.RxBus.EventSubscriber;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.event.VoiceWareEvent;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.ui.lesson.EvalUtil;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.CheckAudioPermission;
import com.zalsalix.parent.util.HtmlFormat;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.widget.VoiceWave;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortenix.Glib.XtkFile;
import com.tortenix.Glib.XtkPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the view for the presenter, which calls initView, submitSuccess and showMsg, and as the
 * EvalUtil callback target, which calls getOverall.
 */
public class PreviewUnitActivity extends BaseActivity implements
        PreviewUnitContract.View,EvalUtil.EvalUtilsInterface{
    @BindView(R.id.lesson_detail_translation)
    TextView   lessonDetailTranslation;
    @BindView(R.id.lesson_detail_progress_tv)
    TextView lessonDetailProgressTv;
    @BindView(R.id.lesson_detail_rerecord)
    ImageView lessonDetailRerecord;
    @BindView(R.id.item_lesson_detail_pos)
    TextView itemLessonDetailPos;
    @BindView(R.id.lesson_detail_course)
    TextView  lessonDetailCourse;
    @BindView(R.id.lesson_detail_close)
    ImageView lessonDetailClose;
    @BindView(R.id.lesson_detail_record_btn)
    ImageView lessonDetailRecordBtn;
    @BindView(R.id.lesson_detail_play_control)
    ImageView lessonDetailPlayControl;
    @BindView(R.id.lesson_detail_seekbar)
    SeekBar            lessonDetailSeekbar;
    @BindView(R.id.ly_word_contorl)
    LinearLayout       lyWordContorl;
    @BindView(R.id.lesson_detail_recycler_view)
    RecyclerView       lessonDetailRecyclerView;
    @BindView(R.id.lesson_detail_course_name)
    TextView           lessonDetailCourseName;
    @BindView(R.id.item_lesson_detail_english_words)
    TextView           itemLessonDetailEnglishWords;
    @BindView(R.id.lesson_detail_redo_tv)
    TextView           lessonDetailRedoTv;
    @BindView(R.id.lesson_detail_redo)
    RelativeLayout     lessonDetailRedo;
    @BindView(R.id.item_lesson_detail_score)
    TextView           itemLessonDetailScore;
    @BindView(R.id.lesson_detail_record_rl)
    RelativeLayout     lessonDetailRecordRl;
    @BindView(R.id.voice_wave)
    VoiceWave          voiceWave;
    @BindView(R.id.lesson_detail_record_play)
    ImageView          lessonDetailRecordPlay;
    @BindView(R.id.bubble)
    TextView           bubble;
    @BindView(R.id.iv_pre_word)
    Button             ivPreWord;
    @BindView(R.id.iv_next_word)
    Button             ivNextWord;
    @BindView(R.id.activity_lesson_slice_left)
    ImageView          activityLessonSliceLeft;
    @BindView(R.id.activity_lesson_slice_right)
    ImageView          activityLessonSliceRight;
    @BindView(R.id.lesson_detail_play_rl_blue)
    RelativeLayout     lessonDetailPlayRlBlue;
    @BindView(R.id.word_context)
    RelativeLayout     wordContext;
    @BindView(R.id.gray_view)
    View               gray_view;
    @BindView(R.id.lesson_detail_commit_score)
    TextView           lessonDetailCommitScore;
    @BindView(R.id.lesson_detail_commit_rl)
    RelativeLayout     lessonDetailCommitRl;
    @BindView(R.id.lesson_detail_commit_tv)
    TextView           lessonDetailCommitTv;

    private PreviewUnitPresenter presenter;
    private BaseQuickAdapter<WordSentence, BaseViewHolder> adapter;
    private              String                            pageFrom;
    private              int                               wordMax;
    /**
     * Position of the current item in the adapter, and -1 when none is chosen. onStart sets it
     * back to -1, so the next continuous play starts from item 0.
     */
    private              int                               index              = -1;
    /**
     * True from the moment playWord starts audio until a stop or a single-mode completion. The
     * wave thread reads it, so the wave animates while audio plays.
     */
    private              boolean                           isplaying          = false;
    /**
     * Set only from VoiceWareEvent. While it is true, the close button and the back key do not
     * finish the screen.
     */
    private              boolean                           isRecord           = false;
    /**
     * Continuous-play mode. When it is true, the completion listener moves on to the next item and
     * setHightLight scrolls and highlights the list.
     */
    private              boolean                           isContinue         = false;
    private              XtkPlayer                         xtkPlayer;
    /**
     * Loop condition of the wave thread. onStop sets it false, which ends that loop.
     */
    private              boolean                           shareWare;
    // 转圈的动画
    private              RotateAnimation                   animation;
    private              MediaPlayer                       mediaPlayer;
    private              Thread                            thread;
    private              String                            materialId;
    private              String                            currId;
    private              String                            voicePathStr;
    /**
     * Single-threaded, so the startRecord calls queued by buildEval run one at a time, off the
     * main thread, in the order they were submitted.
     */
    private              ExecutorService                   mExecutorService   = Executors.newSingleThreadExecutor();
    private              int                               lastVisibleItem;
    /**
     * Set by the scroll listener when a manual scroll comes to rest, and read and cleared by
     * setHightLight.
     */
    private              boolean                           isScroll;

    /**
     * Shared builder. Every buildEval call sets its fields again, but mEvalUtil is built from it
     * only on the first call.
     */
    private              EvalUtil.Builder
                                     builder = new EvalUtil.Builder(this, PreviewUnitActivity.this);
    private EvalUtil mEvalUtil;
    public static final String PAGEFROM         ="pageFrom";
    public static final String PAGEFROM_TEACHER ="teacher";
    public static final String PAGEFROM_CLASS   ="class";
    private Subscription subscription;
    /**
     * Read only in shadeViewHide, where 0 hides both the commit and redo panels, 1 shows commit
     * and 2 shows redo.
     */
    private int doing;//当前评测状态
    /**
     * Request codes that onRequestPermissionsResult matches to pick which toast to show.
     */
    private static final int RECORD_AUDIO = 0x009b;
    private static final int  WRITE_EXTERNAL_STORAGE=0x00de;

    @Override
    public int initContentView() {
        // Asks for a window with no title and sets the fullscreen flag, then returns the layout id
        // for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_student_undone_tash;
    }

    @Override
    public void initInjector() {
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            voiceWave.setVolume((int) msg.obj);
            System.out.println(msg.obj);
        }
    };

    @Override
    public void initUiAndListener() {
        // On API 23 and later it asks for record-audio permission first. Storage permission is
        // asked only once audio is already granted, so each launch makes at most one request.
        if (Build.VERSION.SDK_INT >= 23 ){
            int permission_record = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!CheckAudioPermission.isHasPermission(this)){
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.RECORD_AUDIO},RECORD_AUDIO);
            } else if (permission_record != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},WRITE_EXTERNAL_STORAGE);
            }
        }
        pageFrom = getIntent().getStringExtra(PAGEFROM);
        materialId = getIntent().getStringExtra("materialId");
        currId = getIntent().getStringExtra("currId");
        // Folder that holds this unit's recordings. For materialId "m1" and currId "c1" it becomes
        // the external files dir for the voice path, then "/m1/c1".
        voicePathStr = getExternalFilesDir(SPUtils.getVoice_PATH(this)) + File.separator + materialId
                + File.separator + currId;
        lessonDetailCourse.setText(getIntent().getStringExtra("currName"));
        lessonDetailCourseName.setText(getIntent().getStringExtra("currContent"));
        shareWare = true;
        // Rotates around its own centre, one turn every 10 s, repeating without end. playWord
        // starts it on both slice images, and it is cancelled when playback stops.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000);
        animation.setRepeatCount(Animation.INFINITE);
        mediaPlayer = new MediaPlayer();
        //列表的适配器
        adapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_lesson_detail, null) {
            @Override
            protected void convert(BaseViewHolder helper, WordSentence item) {
                boolean select = item.isSelect();//判断是否高亮
                int base_blue = ContextCompat.getColor(PreviewUnitActivity.this, R.color.base_blue);
                int color_black_light = ContextCompat.getColor(PreviewUnitActivity.this, R.color
                        .color_black_light);
                int color = select ? base_blue : color_black_light;//字体的颜色值
                // A selected row gets the blue border and blue text. Any other row gets a white
                // background and the light-black text colour.
                if (select) {//高亮设置颜色和边框
                    helper.setBackgroundRes(R.id.ly_word_content, R.drawable.base_blue_line_bg);
                    helper.setTextColor(R.id.item_lesson_detail_english_words, color);
                } else {
                    helper.setBackgroundColor(R.id.ly_word_content, Color.parseColor("#ffffff"));
                    helper.setTextColor(R.id.item_lesson_detail_english_words, color_black_light);
                }
                // Shows a 1-based number, so adapter position 0 reads "1.".
                helper.setText(R.id.item_lesson_detail_pos, helper.getAdapterPosition() + 1 + ".");
                helper.setTextColor(R.id.item_lesson_detail_pos, color);
                // A null or empty translation becomes "" before Html.fromHtml, and the English
                // text below is handled the same way.
                String chn = TextUtils.isEmpty(item.getChn()) ? "" : "" + item.getChn();
                helper.setText(R.id.lesson_detail_translation, Html.fromHtml(chn));
                helper.setTextColor(R.id.lesson_detail_translation, color);
                String eng = TextUtils.isEmpty(item.getEng()) ? "" : "" + item.getEng();
                helper.setText(R.id.item_lesson_detail_english_words, Html.fromHtml(eng));
            }
        };
        lessonDetailRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lessonDetailRecyclerView.setAdapter(adapter);
        presenter = new PreviewUnitPresenter(this);
        // Loading is asynchronous from this screen's side; the list arrives later through
        // initView.
        presenter.getWords(materialId, currId, true);
        //列表的监听,记录手动滑动
        lessonDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                        .getLayoutManager();
                // Once a scroll comes to rest, it saves the last fully visible position, which is
                // -1 when no row is fully visible, and marks that the user has scrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //记录了列表最后一个有显示的item
                    lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    //标记为已经手动滑动过了
                    isScroll = true;
                    System.out.println();
                }
            }
        });
        //模拟音量变化,为了出现波形动画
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
                        msg.obj = (int) (20 + (36 - 20) * Math.random());
                        handler.sendMessage(msg);
                    }
                }
            }
        });
        thread.start();
        // Events are delivered on the main thread. Any playing audio is stopped first, so a
        // recording never overlaps playback, and then isRecord follows the event.
        subscription = RxBus.getDefault().toObservable(VoiceWareEvent.class).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<VoiceWareEvent>() {
                    @Override
                    public void onNextDo(VoiceWareEvent voiceWareEvent) {
                        if (isplaying) {
                            mediaPlayer.stop();
                            isplaying = false;
                            lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                            animation.cancel();//取消选择动画
                        }
                        isRecord = voiceWareEvent.isShowWare();
                        if (voiceWareEvent.isShowWare()) {
                            File voiceDir = new File(voicePathStr);
                            // Uses the same index + "_voice.pcm" name that buildEval hands to the
                            // recorder and that setVoiceIocn and the replay button read.
                            File file = new File(voiceDir, index + "_voice.pcm");
                            if (!voiceDir.exists()) {
                                voiceDir.mkdirs();
                            }
                            // A file that does not exist is created empty, and one that already
                            // exists is deleted.
                            if (!file.exists()) try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            else file.delete();
                            // In record mode the wave view replaces the word controls, and both
                            // play buttons are disabled until the event that ends recording.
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
        lessonDetailSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Acts only when the thumb is released; the progress becomes the new index. Progress 4
            // in a 10-item list shows "5/10".
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                index = seekBar.getProgress();
                lessonDetailProgressTv.setText((index + 1) + "/" + wordMax );
                // In continuous mode it clears all highlights and plays from the new position.
                // Otherwise it fills the top card, queues recording and plays the single item.
                if (isContinue) {
                    clearHightLight();
                    playWord();
                    lessonDetailRecyclerView.smoothScrollToPosition(index);
                } else {
                    setTopView(adapter.getItem(index));
                    buildEval();
                    playWord();
                }

            }
        });

    }

    /**
     * Does nothing unless 0 <= index < item count, so it is a no-op while index is -1 or has been
     * moved past either end.
     */
    private void buildEval() {
        if (!(index < adapter.getItemCount()&& index>=0)) {
            return;
        }
        WordSentence wordSentence = adapter.getItem(index);
        builder.setButton(lessonDetailRecordBtn);
        builder.setWord(HtmlFormat.checkHtml(wordSentence.getEng()));
        builder.setWordId(wordSentence.getWordSentId());
        builder.setDoing(doing);
        // Gives the recorder the same per-index file that the VoiceWareEvent handler prepares.
        builder.setVoicePath(voicePathStr+"/"+index+"_voice.pcm");
        if (mEvalUtil == null){
                    mEvalUtil = builder.build();
        }
        // startRecord runs on the executor thread, not on the main thread.
        mExecutorService.execute(new Runnable() {
            @Override
            public void run() {
                mEvalUtil.startRecord();
            }
        });
    }

    @Override
    public void initView(List<WordSentence> list) {
        adapter.setNewData(list);
        adapter.notifyDataSetChanged();
        lessonDetailRecyclerView.setAdapter(adapter);
        wordMax = list.size();
        lessonDetailSeekbar.setMax(wordMax -1);
        lessonDetailProgressTv.setText((1) + "/" + list.size());
        lessonDetailSeekbar.setProgress(0);
    }
    /**
     * 提交成功
     */
    @Override
    public void submitSuccess() {
        ShowToast("提交成功");
        // From the teacher flow it simply closes. Any other pageFrom opens MainActivity with
        // action "com.action.tab" and tab 1, clearing the activities above it.
        if (pageFrom.equals(PAGEFROM_TEACHER)){
            finish();
        }else {
            Intent intent =new Intent(this,MainActivity.class);
            intent.setAction("com.action.tab");
            intent.putExtra("tab",1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen hides the overlay, stops any playback and ends the wave thread loop.
        shadeViewHide();
        shareWare = false;
    }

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

    @OnClick({R.id.lesson_detail_record_play, R.id.lesson_detail_rerecord, R.id
            .lesson_detail_record_rl, R.id.word_context, R.id.lesson_detail_play_control, R.id
            .lesson_detail_close, R.id.lesson_detail_commit_rl, R.id.lesson_detail_redo, R.id.iv_pre_word,
            R.id.iv_next_word, R.id.gray_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.word_context:
            case R.id.gray_view:
                shadeViewHide();
                break;
            case R.id.lesson_detail_close:
                // Ignored while recording, just like the back key.
                if (isRecord) {
                    //在录音状态下点击关闭不能关闭界面
                    break;
                }
                finish();
                break;
            case R.id.iv_pre_word://上一句
                // Only moves the cursor. shadeViewShow returns early when the new index is out of
                // range, but playWord and buildEval still run with it. isContinue is cleared, so
                // the audio plays once and does not advance.
                index--;
                shadeViewShow();
                if (isplaying) {
                    lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                }
                isContinue = false;
                playWord();
                buildEval();
                break;
            case R.id.iv_next_word://下一句
                index++;
                shadeViewShow();
                if (isplaying) {
                    lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                }
                isContinue = false;
                playWord();
                buildEval();
                break;
            case R.id.lesson_detail_play_control://连读
                // Toggles continuous play. When it is already running, it deselects the current
                // row and shadeViewHide stops the audio and clears isContinue. Otherwise it starts
                // at 0 when nothing is chosen, or resumes from the current index.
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
            case R.id.lesson_detail_record_play://播放音频
                try {
                    if (isplaying) {
                        lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
                    }
                    // Queues a recording for the current item and plays it once. Any exception is
                    // printed and the screen stays as it was.
                    buildEval();
                    isContinue = false;
                    playWord();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.lesson_detail_record_rl:
                //不能操作录音界面下面的元素
                shadeViewHide();
                break;
            case R.id.lesson_detail_rerecord://播放录音回看
                // Stops MediaPlayer audio before the recording plays. The XtkPlayer here is a
                // local that hides the field of the same name, so onDestroy never sees it.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    voiceWave.setVisibility(View.GONE);
                }
                XtkPlayer xtkPlayer = new XtkPlayer(16000, 1);
                xtkPlayer.start();
                // Reads the whole recording for the current index and feeds it in one call, on the
                // main thread.
                byte[] bytes = XtkFile.fileReadBuf(voicePathStr+"/"+index+"_voice.pcm");
                xtkPlayer.feed(bytes);
                //等待播放结束并释放内存
                xtkPlayer.stop();
                break;
            default:
                break;
        }
    }

    /**
     * 播放当前句子的发音
     */
    private void playWord() {
        // Builds the path as the download dir, then materialId, currId and the item's urlKey. Any
        // failure, such as an out-of-range index or a missing file, is caught and printed, so the
        // flags keep their old values.
        try {
            WordSentence item = adapter.getItem(index);
            String path = getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)) + File.separator + item.getMaterialId()
                    + File.separator + item.getCurrId() + File.separator + item.getUrlKey();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            setHightLight();
            // reset returns the player to its idle state, which setDataSource needs after an
            // earlier stop or completion. prepare then blocks until the file is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            isplaying = true;
            activityLessonSliceRight.startAnimation(animation);
            activityLessonSliceLeft.startAnimation(animation);
            // A new listener is set on every call. Only the one set by the latest playWord is in
            // effect when the audio completes.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // In continuous mode it moves to the next item and plays it. With 3 items,
                    // finishing index 2 gives index 3, which is not less than 3, so it hides the
                    // overlay, sets index to 0 and deselects the last row. The seek bar is updated
                    // in both cases.
                    if (isContinue) {
                        index += 1;
                        if (index < adapter.getData().size()) {
                            WordSentence item = adapter.getData().get(index);
                            isContinue = true;
                            playWord();
                            setTopView(item);
                            buildEval();
                        } else {
                            shadeViewHide();
                            index = 0;
                            adapter.getItem(adapter.getItemCount() - 1).setSelect(false);
                            adapter.notifyDataSetChanged();
                        }
                        setSeekbar();
                    } else {
                        // Single-play completion clears both flags, which stops the wave thread's
                        // posts, and stops the spinning images.
                        isplaying = false;
                        isContinue = false;
                        animation.cancel();//取消选择动画
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置高亮
     */
    private void setHightLight() {
        // Works only in continuous mode. After a manual scroll that left the view more than 4 rows
        // away, it jumps straight to index: index 5 with lastVisibleItem 12 gives a gap of 7, so
        // it scrolls to 5. Otherwise it scrolls to index + 2 to keep the next rows in view, or to
        // index + 1 near the end.
        if (isContinue) {
            adapter.getData().size();
            if (isScroll && (Math.abs(lastVisibleItem - index) > 4)) {
                lessonDetailRecyclerView.smoothScrollToPosition(index);
                //重置标记
                isScroll = false;
            } else {
                if (index + 2 < adapter.getItemCount()) {
                    lessonDetailRecyclerView.smoothScrollToPosition(index + 2);
                } else {
                    lessonDetailRecyclerView.smoothScrollToPosition(index + 1);
                }
            }
            // Only the previous row is deselected, which is enough when moving forward one item at
            // a time.
            if (index > 0) {
                adapter.getItem(index - 1).setSelect(false);
            }
            adapter.getItem(index).setSelect(true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置底部的seekbar
     */
    private void setSeekbar() {
        // Shows a 1-based count, so index 0 of 10 reads "1/10".
        lessonDetailProgressTv.setText((index + 1) + "/" + wordMax );
        lessonDetailSeekbar.setProgress(index);
    }


    /**
     * 隐藏句子
     */
    private void shadeViewHide() {
        // Closes the sentence overlay, stops playback if it is running and leaves continuous mode.
        // Then doing decides which bottom panel is visible.
        clearHightLight();
        bubble.setVisibility(View.GONE);
        lessonDetailRecordRl.setVisibility(View.GONE);
        wordContext.setVisibility(View.GONE);
        gray_view.setVisibility(View.GONE);
        if (isplaying) {
            mediaPlayer.stop();
            isplaying = false;
            voiceWave.setVisibility(View.GONE);
            animation.cancel();//取消选择动画
            lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
        }
        isContinue = false;
        switch (doing){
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
            default:
                break;
        }
    }

    /**
     * 清除高亮
     */
    private void clearHightLight() {
        // Deselects every row, then redraws the whole list once.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItem(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示句子
     */
    private void shadeViewShow() {
        // Returns without change unless index is a valid position. Otherwise it opens the overlay,
        // syncs the seek bar and top card, and hides both bottom panels.
        if (!(index < adapter.getData().size() && index >=0)){
            return;
        }
        WordSentence wordSentence = adapter.getItem(index);
        lessonDetailRecordRl.setVisibility(View.VISIBLE);
        wordContext.setVisibility(View.VISIBLE);
        gray_view.setVisibility(View.VISIBLE);
        setSeekbar();
        setTopView(wordSentence);
        lessonDetailCommitRl.setVisibility(View.GONE);
        lessonDetailRedo.setVisibility(View.GONE);
        // At index 0 the prev button is greyed and disabled. At the last position the next button
        // is greyed and disabled.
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
     * 设置顶部的数据
     * @param wordSentence
     */
    private void setTopView(WordSentence wordSentence) {
        // Shows the 1-based position and the translation, then updates the replay icon for this
        // index.
        itemLessonDetailPos.setText((index + 1) + ".");
        lessonDetailTranslation.setText(HtmlFormat.checkHtml(wordSentence.getChn()));
        setVoiceIocn();
    }

    /**
     * 设置回看按钮的图标
     */
    private void setVoiceIocn() {
        // The coloured icon appears whenever a recording file exists for this index. The
        // VoiceWareEvent handler creates an empty file when recording starts, so the file exists
        // from then on.
        if (new File(voicePathStr, index + "_voice.pcm").exists()) {
            lessonDetailRerecord.setImageResource(R.drawable.btn_style2);
        } else {
            lessonDetailRerecord.setImageResource(R.drawable.btn_heibai);
        }
    }
    /**
     * 根据分数设置颜色
     * @param score
     * @return
     */
    private int getColor(String score) {
        // Splits scores into three colour bands: 90 and up, 60 to 89, and below 60, so "75" gets
        // the middle colour. A string that is not an integer makes Integer.valueOf throw
        // NumberFormatException.
        int score1 = Integer.valueOf(score);
        if (score1 >= 90) {
            return Color.parseColor("#56b68b");
        } else if (score1 >= 60) {
            return  Color.parseColor("#daab4c");
        } else {
            return Color.parseColor("#ca6868");
        }
    }
    /**
     * 根据分数设置气泡
     * @param score
     * @return
     */
    private String getBubble(String score) {
        // Splits scores into four bands: 90+, 80–89, 60–79 and below 60. For example, "85" returns
        // "Wonderful". It throws on non-integer text, just like getColor.
        int score1 = Integer.valueOf(score);
        if (score1 >= 90) {
            return "Amazing";
        } else if (90 > score1 && score1 >= 80) {
            return "Wonderful";
        } else if (80 > score1 && score1 >= 60) {
            return "Good job";
        } else {
            return "Take it easy";
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the MediaPlayer, drops pending EvalUtil callbacks and the RxBus subscription, and
        // stops the executor taking new tasks; shutdown does not cancel a task that is already
        // queued. Then it interrupts the wave thread.
        mediaPlayer.release();
        if (xtkPlayer != null) {
            xtkPlayer.destroy();
        }
        if (mEvalUtil != null){
            mEvalUtil.removeCallbacksAndMessages();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (!mExecutorService.isShutdown()){
            mExecutorService.shutdown();
        }
        try {
            thread.interrupt();
        }catch (SecurityException e){
            e.printStackTrace();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //录音中不能返回
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed, but it finishes the screen only when no recording
            // is running.
            if (!isRecord){
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // 申请权限的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RECORD_AUDIO:
                // Checks only the first result. An empty result array, which the system gives when
                // the request is cancelled, shows no toast.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "录音权限被关闭，请开启", Toast.LENGTH_SHORT).show();
                }
                break;
            case WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "写入硬盘权限被关闭，请开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 评测中回调
     * @param currentScore
     * @param colorInfo
     * @param cloze_content
     */
    @Override
    public void getOverall(String currentScore, ArrayList<WordColorInfo> colorInfo,String cloze_content) {
        // Fills the score, its bubble and colour, and the sentence with per-word colours. It then
        // saves the score and a fresh copy of the colour list on the item at index, so index must
        // still point at the evaluated item when this callback arrives.
        setVoiceIocn();
        bubble.setText(getBubble(currentScore));
        int score_color = getColor(currentScore);
        itemLessonDetailScore.setText(currentScore);
        itemLessonDetailScore.setTextColor(score_color);
        String content = HtmlFormat.checkHtml(cloze_content);
        SpannableString spannableString = HtmlFormat.setWordColor(colorInfo, content);
        itemLessonDetailEnglishWords.setText(spannableString);
        adapter.getItem(index).setWordScore(currentScore);//给每句话设分数
        List<WordColorInfo> colorInfos = new ArrayList<>();
        colorInfos.addAll(colorInfo);
        adapter.getItem(index).setWordColorInfos(colorInfos);//给每句话设置字的颜色
        adapter.notifyDataSetChanged();
    }
}
