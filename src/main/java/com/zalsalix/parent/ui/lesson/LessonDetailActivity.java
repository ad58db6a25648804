/*
 * Runs one lesson's word-and-sentence practice screen: it lists the words, plays each word's
 * downloaded audio, records and scores the learner's pronunciation, and submits the lesson grade.
 * LessonDetailPresenter loads the words and calls back into initView, loadError, setSubmitStatus,
 * submitSuccess and showMsg, while EvalUtil reports each recording's result through getOverall.
 * Most handlers share the field index (the chosen word, -1 for none), the flags isplaying and
 * isContinue (play once or auto-advance), and doing (0 unanswered, 1 answered but not submitted, 2
 * submitted). A background thread animates the voice wave while audio plays or a recording runs. A
 * RxBus VoiceWareEvent switches the screen between recording and normal mode. Recording paths
 * depend on voicePathStr, which is set only once initView has received a word list.
 */
package com.zalsalix.parent.ui.lesson;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.MessageEvent;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.RxBus.EventSubscriber;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.event.VoiceWareEvent;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.course.CourseUnitSelectActivity;
import com.zalsalix.parent.util.CheckAudioPermission;
import com.zalsalix.parent.util.HtmlFormat;
import com.zalsalix.parent.util.IntentUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ShowContent;
import com.zalsalix.parent.widget.ProgressDialog;
import com.zalsalix.parent.widget.VoiceWave;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mob.MobSDK;
import com.tortenix.Glib.XtkFile;
import com.tortenix.Glib.XtkPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view and as EvalUtil's result callback, so both objects drive this
 * screen by calling back into it.
 */
public class LessonDetailActivity extends BaseActivity
    implements LessonDetailContract.View, EvalUtil.EvalUtilsInterface {

  /**
   * Intent extra keys: MATERIAL carries a serializable CurrentMaterial, CURRID the lesson id
   * string, and Index the int position of that lesson in the material's item list.
   */
  public static final String MATERIAL = "materialId";
  private static final String TAG = "LessonDetailActivity";
  public static final String CURRID = "currId";
  public static final String Index = "index";
  /**
   * Request codes for the two runtime permission requests; onRequestPermissionsResult uses them to
   * tell which toast to show.
   */
  private static final int WRITE_EXTERNAL_STORAGE = 222;
  private static final int RECORD_AUDIO = 155;
  @BindView(R.id.loading)
  TextView loading;
  @BindView(R.id.lesson_detail_course_name)
  TextView lessonDetailCourseName;
  @BindView(R.id.lesson_detail_course)
  TextView lessonDetailCourse;
  @BindView(R.id.lesson_detail_course_rl)
  RelativeLayout lessonDetailCourseRl;
  @BindView(R.id.activity_lesson_slice_left)
  ImageView activityLessonSliceLeft;
  @BindView(R.id.activity_lesson_slice_right)
  ImageView activityLessonSliceRight;
  @BindView(R.id.lesson_detail_close)
  ImageView lessonDetailClose;
  @BindView(R.id.voice_wave)
  VoiceWave voiceWave;
  @BindView(R.id.lesson_detail_recycler_view)
  RecyclerView lessonDetailRecyclerView;
  @BindView(R.id.lesson_detail_previous)
  ImageView lessonDetailPrevious;
  @BindView(R.id.lesson_detail_play_control)
  ImageView lessonDetailPlayControl;
  @BindView(R.id.lesson_detail_after)
  ImageView lessonDetailAfter;
  @BindView(R.id.lesson_detail_progress_tv)
  TextView lessonDetailProgressTv;
  @BindView(R.id.lesson_detail_seekbar)
  SeekBar lessonDetailSeekbar;
  @BindView(R.id.lesson_detail_play_rl_blue)
  RelativeLayout lessonDetailPlayRlBlue;
  @BindView(R.id.lesson_detail_commit_tv)
  TextView lessonDetailCommitTv;
  @BindView(R.id.lesson_detail_commit_score)
  TextView lessonDetailCommitScore;
  @BindView(R.id.lesson_detail_commit_rl)
  RelativeLayout lessonDetailCommitRl;
  @BindView(R.id.lesson_detail_redo_tv)
  TextView lessonDetailRedoTv;
  @BindView(R.id.lesson_detail_redo)
  RelativeLayout lessonDetailRedo;
  @BindView(R.id.lesson_detail_translation)
  TextView lessonDetailTranslation;
  @BindView(R.id.lesson_detail_record_btn)
  ImageView lessonDetailRecordBtn;
  @BindView(R.id.lesson_detail_rerecord)
  ImageView lessonDetailRerecord;
  @BindView(R.id.lesson_detail_record_play)
  ImageView lessonDetailRecordPlay;
  @BindView(R.id.lesson_detail_record_rl)
  RelativeLayout lessonDetailRecordRl;
  @BindView(R.id.lesson_detail_white_layer)
  RelativeLayout lessonDetailWhiteLayer;
  @BindView(R.id.iv_pre_word)
  Button ivPreWord;
  @BindView(R.id.iv_next_word)
  Button ivNextWord;
  @BindView(R.id.gray_view)
  View gray_view;
  @BindView(R.id.item_lesson_detail_pos)
  TextView itemLessonDetailPos;
  @BindView(R.id.item_lesson_detail_english_words)
  TextView itemLessonDetailEnglishWords;
  @BindView(R.id.item_lesson_detail_score)
  TextView itemLessonDetailScore;
  @BindView(R.id.bubble)
  TextView bubble;
  @BindView(R.id.word_context)
  RelativeLayout wordContext;
  @BindView(R.id.ly_word_contorl)
  LinearLayout lyWordContorl;
  /**
   * Holds the loaded word list; each WordSentence's select flag drives the blue highlight in
   * convert.
   */
  private BaseQuickAdapter<WordSentence, BaseViewHolder> adapter;
  private XtkPlayer player;
  private MediaPlayer mediaPlayer;
  private CurrentMaterial currentMaterial;
  /**
   * Position of the current word in the adapter; -1 means no word chosen yet. The play button and
   * getOverall both treat -1 as the first word.
   */
  private int index = -1;
  /**
   * Number of loaded words; the seekbar runs from 0 to wordMax - 1 and the progress text shows
   * index + 1 of wordMax.
   */
  private int wordMax;
  /**
   * True from a successful MediaPlayer start until playback is stopped or a single play completes;
   * the wave thread reads it.
   */
  private boolean isplaying = false;
  private LessonDetailPresenter presenter;
  private String materialId;
  /**
   * True when finishing one word's audio should move on to the next word; false for a single play
   * of one word.
   */
  private boolean isContinue;
  private int lastVisibleItem;
  private boolean isScroll;
  LinearLayoutManager linearLayoutManager;
  private CommonDialog backDialog;
  /**
   * Submission state of the lesson, following setSubmitStatus: 0 unanswered, 1 answered but not
   * submitted, 2 submitted; it decides whether the commit or redo bar shows and whether closing
   * asks to submit.
   */
  private int doing;
  private ProgressDialog progressDialog;
  /**
   * Endless rotation started on both slice images when audio starts and cancelled when it stops.
   */
  private RotateAnimation animation;
  private String currId;
  private String currPos;
  /**
   * Directory for this lesson's recordings, set in initView; each word's recording is stored there
   * as index + "_voice.pcm".
   */
  private String voicePathStr;
  /**
   * Built on the first successful buildEval and reused after that; onDestroy clears its pending
   * callbacks.
   */
  private EvalUtil mEvalUtil;
  private ExecutorService mExecutorService = Executors.newCachedThreadPool();
  /**
   * Read from preferences (default true); startAnimator checks it to decide between animating a
   * view and hiding it.
   */
  private boolean civaAnimationOn;
  /**
   * Created once in the constructor; buildEval sets the current word's data on it each time it
   * runs.
   */
  private EvalUtil.Builder builder;
  private int currLesson;
  private Thread thread;
  /**
   * Loop condition of the wave thread; onStop clears it and onStart sets it again.
   */
  private boolean shareWare =false;
  /**
   * Mirrors the latest VoiceWareEvent, so the wave also animates while a recording is running.
   */
  private boolean isRecord = false;
  private Subscription subscription;


  /**
   * Passes this activity to the builder in both argument positions, once as a Context and once as
   * the EvalUtilsInterface that receives getOverall.
   */
  public LessonDetailActivity() {
    super();
    builder = new EvalUtil.Builder(this, this);
  }

  @Override public int initContentView() {
    // requestWindowFeature must run before a content view is set, so it is called here next to the
    // layout id rather than later in setup.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    return R.layout.activity_lesson_detail;
  }

  @Override public void initInjector() {
  }

  @Override public void initUiAndListener() {
    // Runtime permissions apply only from API 23. Only one request is made per launch: record
    // audio first, and write storage only when audio is already granted.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int permission =
          ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
      if (!CheckAudioPermission.isHasPermission(this)) {//没有录音权限
        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.RECORD_AUDIO },
            RECORD_AUDIO);
      } else if (permission != PackageManager.PERMISSION_GRANTED) {
        // 没有写SD卡权限
        ActivityCompat.requestPermissions(this,
            new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WRITE_EXTERNAL_STORAGE);
      }
    }
    // Key "civaAnim" defaults to true when the preference has never been written.
    civaAnimationOn = SPUtils.getBoolean(this, "civaAnim", true);
    initView();
    initListener();

    // Shown on close or back while doing is 1. The confirm side submits the grade, and the cancel
    // side closes the screen without submitting.
    backDialog = new CommonDialog(this, "否", "是", "若不提交则无法实时更新能量块、总分的计算、排名的变化等，是否现在提交") {
      @Override public void clickCallBack() {
        presenter.submitGrade();
        dismiss();
      }

      // Calls the superclass finish directly so the screen closes at once, without asking to
      // submit again.
      @Override protected void cancle() {
        super.cancle();
        dismiss();
        LessonDetailActivity.super.finish();
      }
    };

    // Set before the wave thread starts; otherwise its loop would exit at once.
    shareWare = true;

    // One full turn around the view's centre every 10 seconds, repeated until cancelled.
    animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(10 * 1000);
    animation.setRepeatCount(Animation.INFINITE);

    mediaPlayer = new MediaPlayer();
    currentMaterial = (CurrentMaterial) getIntent().getSerializableExtra(MATERIAL);
    // Index is read twice, once as a string and once as the int currLesson, which initView and
    // switchLesson use to index the material's item list.
    currPos = "" + getIntent().getIntExtra(Index, 0);
    currLesson = getIntent().getIntExtra(Index, 0);
    currId = getIntent().getStringExtra(CURRID);

    adapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_lesson_detail, null) {
      @Override protected void convert(BaseViewHolder helper, WordSentence item) {
        // A selected row draws its position, English and translation in the base blue color on a
        // blue-line background; other rows use a light black color on a white background.
        boolean select = item.isSelect();
        int cyanColor = ContextCompat.getColor(LessonDetailActivity.this, R.color.base_blue);
        int posEngTranColor = ContextCompat.getColor(LessonDetailActivity.this, R.color.color_black_light);
        //蓝色沉浸效果
        if (select) {
          posEngTranColor = cyanColor;
        }
        if (select) {
          helper.setBackgroundRes(R.id.ly_word_content, R.drawable.base_blue_line_bg);
        } else {
          helper.setBackgroundColor(R.id.ly_word_content, Color.parseColor("#ffffff"));
        }
        //pos
        helper.setText(R.id.item_lesson_detail_pos, helper.getAdapterPosition() + 1 + ".");
        helper.setTextColor(R.id.item_lesson_detail_pos, posEngTranColor);
        //translation
        String translation = TextUtils.isEmpty(item.getChn()) ? "" : "" + item.getChn();
        String english = TextUtils.isEmpty(item.getEng()) ? "" : "" + item.getEng();

        translation = HtmlFormat.checkHtml(translation);
        helper.setText(R.id.lesson_detail_translation, translation);
        helper.setTextColor(R.id.lesson_detail_translation, posEngTranColor);

        english = HtmlFormat.checkHtml(english);
        // Logs the first three color entries; with fewer than three, get throws, and the catch
        // only prints the stack trace so the row still renders.
        try {
          Log.i(TAG, " 1111111111 getOverall: " + item.getWordColorInfos().get(0).getWorld() + " , " + item
              .getWordColorInfos().get(1).getWorld() + " , " + item.getWordColorInfos().get(2).getWorld());
        } catch (Exception p) {
          p.printStackTrace();
        }
        //新数据
        if (item.getWordColorInfos().size() != 0) {
          if (select) {
            helper.setTextColor(R.id.item_lesson_detail_english_words, cyanColor);
            helper.setText(R.id.item_lesson_detail_english_words, Html.fromHtml(english));
          } else {
            helper.setText(R.id.item_lesson_detail_english_words,
                HtmlFormat.setWordColor(item.getWordColorInfos(), english));
          }
        } else {
          helper.setText(R.id.item_lesson_detail_english_words, Html.fromHtml(english));
          helper.setTextColor(R.id.item_lesson_detail_english_words, posEngTranColor);
        }
        // Score column: a non-"0" score shows in its score-band color (blue when selected); "0"
        // with color data means the word was scored 0; "0" without color data means it was never
        // scored, so the cell stays blank. For example, "75" on an unselected row gets the middle
        // band color from getColor.
        if (!"0".equals(item.getWordScore())) {
          int color = cyanColor;
          if (!select) {
            color = LessonDetailActivity.this.getColor(item.getWordScore());
          }
          helper.setText(R.id.item_lesson_detail_score, item.getWordScore());
          helper.setTextColor(R.id.item_lesson_detail_score, color);
        } else if (item.getWordColorInfos().size() != 0) {
          int color = cyanColor;
          if (!select) {
            color = LessonDetailActivity.this.getColor("0");
          }
          helper.setText(R.id.item_lesson_detail_score, "0");
          helper.setTextColor(R.id.item_lesson_detail_score, color);
        } else {
          helper.setText(R.id.item_lesson_detail_score, "");
        }
      }
    };
    linearLayoutManager = new LinearLayoutManager(this);
    lessonDetailRecyclerView.setLayoutManager(linearLayoutManager);
    lessonDetailRecyclerView.setAdapter(adapter);

    presenter = new LessonDetailPresenter(this);
    // Without a CurrentMaterial extra, no words are requested and the loading view stays as it is.
    if (currentMaterial != null) {
      materialId = currentMaterial.getMaterialId();
      presenter.getWords(materialId, currId, true);
    }

    // Tapping a row picks that word, opens the overlay, plays it once (isContinue is false) and
    // prepares the recorder for it.
    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        index = i;
        shadeViewShow();
        //终止播放动画，开始播放新的item音频
        if (isplaying) {
          lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
        }
        isContinue = false;
        playWord();
        buildEval();
      }
    });

    lessonDetailRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // When scrolling settles, stores the last fully visible position and sets isScroll.
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager linearLayoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          lastVisibleItem = linearLayoutManager1.findLastCompletelyVisibleItemPosition();
          isScroll = true;
          System.out.println();
        }
      }
    });

    //播放或录音时刷新波形的音量
    thread = new Thread(new Runnable() {
      @Override public void run() {
        while (shareWare) {
          if (isplaying || isRecord) {
            try {
              Thread.sleep(100);
            } catch (InterruptedException e) {
              e.printStackTrace();
            }
            final int volume = (int) (20 + Math.random() * 16);
            // The wave view must be changed on the main thread, so the update is posted to it from
            // this worker thread.
            voiceWave.post(new Runnable() {
              @Override public void run() {
                voiceWave.setVolume(volume);
              }
            });
          }
        }
      }
    });
    thread.start();

    // Recording start and stop arrive as VoiceWareEvent on RxBus and are observed on the main
    // thread, so the handler can change views directly.
    subscription = RxBus.getDefault()
        .toObservable(VoiceWareEvent.class)
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new EventSubscriber<VoiceWareEvent>() {
          @Override public void onNextDo(VoiceWareEvent voideWareEvent) {
            // Any playing audio is stopped first, so word playback and recording never run at the
            // same time.
            if (isplaying) {
              mediaPlayer.stop();
              isplaying = false;
              lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
              animation.cancel();
            }
            isRecord = voideWareEvent.isShowWare();
            if (voideWareEvent.isShowWare()){
              // Uses voicePathStr, so it depends on initView having run. The file name uses the
              // same index + "_voice.pcm" pattern as buildEval and the rerecord button.
              File parentFile = new File(voicePathStr);
              File voiceTemp = new File(parentFile,index+"_voice.pcm");
              if (! parentFile.exists()) {
                boolean mkdirs = parentFile.mkdirs();
              }
              // A missing file is created empty, and a leftover file from an earlier attempt is
              // deleted.
              if(! voiceTemp.exists()) {
                try {
                  voiceTemp.createNewFile();
                } catch (IOException e) {
                  e.printStackTrace();
                }
              }else{
                voiceTemp.delete(); //防止上次没有删除文件
              }
              // While recording, the wave replaces the word controls and both play buttons are
              // disabled; the false branch reverses each of these changes.
              voiceWave.setVisibility(View.VISIBLE);
              lyWordContorl.setVisibility(View.GONE);
              lessonDetailRecordPlay.setEnabled(false);
              lessonDetailPlayControl.setEnabled(false);
            }else{
              lessonDetailRecordPlay.setEnabled(true);
              lessonDetailPlayControl.setEnabled(true);
              lyWordContorl.setVisibility(View.VISIBLE);
              voiceWave.setVisibility(View.GONE);
            }
          }
        });



  }

  private void initListener() {
    lessonDetailSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {

      }

      // Acts only when the user releases the thumb. For example, progress 4 with 12 words sets
      // index to 4 and shows "5/12".
      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        index = seekBar.getProgress();
        lessonDetailProgressTv.setText((index + 1) + "/" + wordMax);

        //接着播
        if (isContinue) {
          clearHightLight();
          playWord();
          lessonDetailRecyclerView.smoothScrollToPosition(index);
          //不接着播
        } else if (adapter.getItemCount() == 0) {
          return;
        } else if (index >= adapter.getItemCount()) {
          return;
        } else {
          WordSentence wordSentence = adapter.getItem(index);
          //这里设置pos，英文和翻译
          setTopView(wordSentence);
          //跟着shade view的出现而走
          buildEval();
          playWord();
        }
      }
    });
  }

  //设置录音
  private void buildEval() {
    // Devices reporting an x86 ABI get a toast and no recorder.
    if (Build.CPU_ABI.contains("x86")){
      Toast.makeText(this, "您的手机暂不支持录音练习", Toast.LENGTH_SHORT).show();
      return;
    }
    // Rejects the -1 "no word" value and any position past the list; the next and previous buttons
    // can push index outside the list.
    if (index >= adapter.getItemCount()||index < 0) {
      return;
    }
    WordSentence item = adapter.getItem(index);
    builder.setButton(lessonDetailRecordBtn);
    builder.setWord(HtmlFormat.checkHtml(item.getEng()));
    builder.setWordId(item.getWordSentId());
    builder.setDoing(doing);
    builder.setIsTask("");

    // For index 3 this gives voicePathStr + "/3_voice.pcm", the file the VoiceWareEvent handler
    // prepares and the rerecord button plays.
    builder.setVoicePath(voicePathStr + "/" + index + "_voice.pcm");
    // Only the first call builds the EvalUtil and queues startRecord on the executor; later calls
    // just update the shared builder with the new word.
    if (mEvalUtil == null) {
      try {
        mEvalUtil = builder.build();
        mExecutorService.execute(new Runnable() {
          @Override public void run() {
            mEvalUtil.startRecord();
          }
        });
      } catch (UnsatisfiedLinkError e) {
        e.printStackTrace();
      }
    }
  }

  @Override public void initView(List<WordSentence> list, String score) {
    loading.setVisibility(View.GONE);
    // Recording directory is the app's external files directory for the voice preference path,
    // then the material id, then the lesson id.
    voicePathStr = getExternalFilesDir(SPUtils.getVoice_PATH(this))
        + File.separator
        + currentMaterial.getMaterialId()
        + File.separator
        + currId;

    adapter.setNewData(list);
    // currLesson must be a valid position in the material's items, or get throws.
    lessonDetailCourse.setText(currentMaterial.getItems().get(currLesson).getCurrName());
    lessonDetailCourseName.setText(currentMaterial.getItems().get(currLesson).getCurrContent());

    // With 8 words the seekbar max becomes 7 and the text reads "1/8".
    wordMax = list.size();
    lessonDetailSeekbar.setMax(wordMax - 1);
    lessonDetailProgressTv.setText(String.format("1/%d", list.size()));
    lessonDetailSeekbar.setProgress(0);

    lessonDetailCommitScore.setText(String.format("总分%s", score));

    // When both "course" and "courseName" extras are non-empty, they replace the titles taken from
    // the material items.
    String course = getIntent().getStringExtra("course");
    String courseName = getIntent().getStringExtra("courseName");

    if (!TextUtils.isEmpty(course) && !TextUtils.isEmpty(courseName)) {
      lessonDetailCourse.setText(course + "");
      lessonDetailCourseName.setText(courseName + "");
    }
  }

  @Override public void loadError() {
    loading.setVisibility(View.VISIBLE);
    loading.setText("加载失败，点击重新加载...");
    if (currentMaterial != null) {
      // The tap-to-retry listener is added only when a material exists, since the retry needs its
      // ids.
      loading.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          loading.setText("加载中...");
          //materialId 为课程的id ；currId 为课程中的课表信息的id
          presenter.getWords(materialId, currId, true);
          materialId = currentMaterial.getMaterialId();
        }
      });
    }
  }

  @Override public void setSubmitStatus(int submitStatus) {
    // Keeps doing in step with the server status so shadeViewHide restores the matching bar; other
    // values leave both bars and doing unchanged.
    switch (submitStatus) {
      //未作答的状态
      case 0:
        lessonDetailCommitRl.setVisibility(View.GONE);
        lessonDetailRedo.setVisibility(View.GONE);
        doing = 0;
        break;
      //作答了未提交的状态
      case 1:
        lessonDetailCommitRl.setVisibility(View.VISIBLE);
        lessonDetailRedo.setVisibility(View.GONE);
        doing = 1;
        break;
      //已经提交的状态
      case 2:
        lessonDetailCommitRl.setVisibility(View.GONE);
        lessonDetailRedo.setVisibility(View.VISIBLE);
        doing = 2;
        break;
    }
  }

  @Override public void submitSuccess(final String score) {
    // Closes the progress dialog opened by the commit button before showing the result.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
    }
    ShowToast("提交成功");
    Intent intent = new Intent();
    //EventBus刷新课程列表
    EventBus.getDefault().post(new MessageEvent("com.zalsalix.parent.action.course.update"));
    lessonDetailCommitRl.setVisibility(View.GONE);
    lessonDetailRedo.setVisibility(View.VISIBLE);
    doing = 2;

    //分享框
    View view = LayoutInflater.from(this).inflate(R.layout.share_layout, (ViewGroup) getWindow().getDecorView(),false);
    final ImageView sharescore1 = (ImageView) view.findViewById(R.id.share_score_1);
    final ImageView sharescore2 = (ImageView) view.findViewById(R.id.share_score_2);
    ImageView shareTv = (ImageView) view.findViewById(R.id.share_tv);
    // The popup is focusable, and dismissing it closes this screen and restores the window alpha
    // set at 0.5.
    PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    //添加弹出、弹入的动画
    popupWindow.setOutsideTouchable(false);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    popupWindow.setAnimationStyle(R.style.AnimBottom);
    popupWindow.showAtLocation((View) (lessonDetailCommitRl.getParent()), Gravity.CENTER, 0, 0);
    ShowContent.setWindowAlpha(this,0.5f);
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        finish();
        ShowContent.setWindowAlpha(LessonDetailActivity.this,1f);
      }
    });
    shareTv.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //调用分享dialog
        getShareImg();
        showShare(score);
      }
    });
    // score must be a decimal integer string, or Integer.valueOf throws. 87 shows digit images 8
    // and 7; 5 shows one image and hides the second.
    int fscore = Integer.valueOf(score);
    sharescore2.setVisibility(View.VISIBLE);
    sharescore1.setVisibility(View.VISIBLE);
    if (fscore >= 10){
      sharescore1.setImageResource(getSocreImg(fscore/10));
      sharescore2.setImageResource(getSocreImg(fscore%10));
    }else{
      sharescore1.setImageResource(getSocreImg(fscore));
      sharescore2.setVisibility(View.GONE);
    }
  }

  /**
   * Copies the bundled logo asset to share.png in the download directory once, in 8192-byte
   * chunks, so the share dialog has a local image. I/O errors are only logged.
   */
  private void getShareImg(){
    try {
      String shareImgPath = SPUtils.getDOWNLOAD_PATH(this) + "/share.png";

      File file = new File(SPUtils.getDOWNLOAD_PATH(this));
      if (! file.exists()) {
        // mkdir creates only the last path level, so the parent directories must already exist.
        boolean mkdir = file.mkdir();
      }
      boolean exists = new File(shareImgPath).exists();

      if(! exists) {
        InputStream is = getAssets().open("icon_logo.png");
        FileOutputStream fs = new FileOutputStream(shareImgPath);
        byte[] buffer = new byte[8192];
        int count = 0;
        while ((count = is.read(buffer)) > 0) {
          fs.write(buffer, 0, count);
        }
        fs.close();
        is.close();
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void showShare(String score) {
    MobSDK.init(this);
    OnekeyShare oks = new OnekeyShare();
    oks.disableSSOWhenAuthorize();
    // The share link carries the score as a query parameter, and the same link is used as title
    // link, page link and site link.
    String url = "http://app-share.example/kyshare/index.html?score=" + score;
    // title标题，微信、QQ和QQ空间等平台使用
    oks.setTitle("CC英语口语机器人");
    // titleUrl QQ和QQ空间跳转链接
    oks.setTitleUrl(url);
    // text是分享文本，所有平台都需要这个字段
    oks.setText("哈哈，我在口语机器人这款APP拿了" + score + "分，快来围观火速前往下载吧");

    //分享本地图片
    oks.setImagePath(SPUtils.getDOWNLOAD_PATH(this) + "/share.png");

    // url仅在微信（包括好友和朋友圈）中使用
    oks.setUrl(url);

    // comment是我对这条分享的评论，仅在人人网和QQ空间使用
    oks.setComment("");
    // site是分享此内容的网站名称，仅在QQ空间使用
    oks.setSite("CC英语口语机器人");

    // siteUrl是分享此内容的网站地址，仅在QQ空间使用
    oks.setSiteUrl(url);
    // 启动分享GUI
    oks.show(this);
    // A completed share closes this screen; errors and cancels leave it open.
    oks.setCallback(new PlatformActionListener() {
      @Override public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        finish();
      }

      @Override public void onError(Platform platform, int i, Throwable throwable) {

      }

      @Override public void onCancel(Platform platform, int i) {

      }
    });
  }

  @Override public void redoSuccess() {

  }

  /*页面不可见时关闭shade页，并停止波形线程*/
  @Override protected void onStop() {
    super.onStop();
    shadeViewHide();
    shareWare = false;
  }

  @Override protected void onStart() {
    super.onStart();
    shareWare = true;
  }

  @Override public void showMsg(String msg) {
    // The presenter reports errors here too, so any open submit progress dialog is closed before
    // the toast.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
    }
    ShowToast(msg);
  }

  @OnClick({
      R.id.lesson_detail_rerecord, R.id.lesson_detail_record_play, R.id.lesson_detail_record_rl,
      R.id.lesson_detail_redo, R.id.lesson_detail_close, R.id.lesson_detail_previous,
      R.id.lesson_detail_play_control, R.id.lesson_detail_after, R.id.lesson_detail_commit_rl,
      R.id.lesson_detail_course_rl, R.id.iv_pre_word, R.id.iv_next_word, R.id.gray_view,
      R.id.word_context
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.lesson_detail_close:
        // While doing is 1 (answered but not submitted), closing asks whether to submit first.
        if (doing == 1) {
          backDialog.show();
        } else {
          super.finish();
        }
        break;
      case R.id.lesson_detail_previous:
        switchLesson(currLesson - 1);
        break;
      case R.id.lesson_detail_after:
        switchLesson(currLesson + 1);
        break;
      case R.id.iv_next_word:
        // No bounds check here; shadeViewShow, playWord and buildEval each ignore an index outside
        // the list, and shadeViewShow disables the button at either end.
        index++;
        shadeViewShow();

        //终止播放动画，开始播放新的item音频
        if (isplaying) {
          lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
        }
        isContinue = false;
        playWord();
        buildEval();
        break;
      case R.id.iv_pre_word:
        index--;
        shadeViewShow();

        //终止播放动画，开始播放新的item音频
        if (isplaying) {
          lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
        }
        isContinue = false;
        playWord();
        buildEval();
        break;
      case R.id.lesson_detail_course_rl:
        IntentUtils.startActivity(LessonDetailActivity.this, CourseUnitSelectActivity.class);
        break;
      case R.id.lesson_detail_commit_rl:

        shadeViewHide();

        // The dialog is closed in submitSuccess or showMsg, depending on the presenter's result.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        presenter.submitGrade();
        break;

      case R.id.lesson_detail_play_control:
        //停止播放，设置shadeview消失
        if (isplaying && isContinue) {
          lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
          adapter.getItem(index).setSelect(false);
          adapter.notifyDataSetChanged();
          shadeViewHide();
          break;
        }

        //继续播放，不设置时间间隔隐藏shade view
        shadeViewHide();
        lessonDetailPlayControl.setImageResource(R.drawable.btn_zanting);

        // With no word chosen, continuous play starts from the first word.
        if (index == -1) {
          index = 0;
          isContinue = true;
          playWord();
          break;
        }

        isContinue = true;
        playWord();
        break;
      case R.id.lesson_detail_record_rl:
        shadeViewHide();
        break;
      case R.id.lesson_detail_redo:
        shadeViewHide();
        // Passes the recording directory to the presenter along with the redo request.
        presenter.reDo(voicePathStr);
        break;
      case R.id.lesson_detail_record_play:
        //重新播放当前单词的音频
        try {
          if (isplaying) {
            lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
          }

          isContinue = false;
          playWord();
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.lesson_detail_rerecord:
        //本地重新播放录音
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.stop();
          voiceWave.setVisibility(View.GONE);
        }
        if (player == null) {
          player = new XtkPlayer(16000, 1);
        } else {
          player.stop();
        }
        player.start();

        // Reads the whole recording for the current word and feeds it in one call.
        byte[] data = XtkFile.fileReadBuf(voicePathStr + "/" + index + "_voice.pcm");
        player.feed(data);
        player.stop();
        break;
      case R.id.gray_view:
      case R.id.word_context:
        shadeViewHide();
        break;
      default:
        break;
    }
  }

  private void switchLesson(int index) {

    // index is the target lesson position and hides the field of the same name. With 5 lessons,
    // pressing next on lesson 4 gives 5 and shows the "no next lesson" toast.
    if (index == currentMaterial.getItems().size()) {
      ShowToast("没有下一课程");
      return;
    }

    if (index < 0) {
      ShowToast("没有前一课程");
      return;
    }

    currId = currentMaterial.getItems().get(index).getCurrId();

    File file = new File(getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)).getAbsolutePath()
        + File.separator
        + currentMaterial.getMaterialId()
        + File.separator
        + currId);

    Log.i(TAG, "switchLesson: " + file.getAbsolutePath());
    // Proceeds when the path is a file or a non-empty directory; a missing path or an empty
    // directory means the lesson was not downloaded.
    if (file.exists() && !(file.isDirectory() && file.listFiles().length <= 0)) {

      loading.setVisibility(View.VISIBLE);
      presenter.getWords(materialId, currId, true);
      shadeViewHide();
      // Resets the word position for the new list, and only then adopts the new lesson position.
      this.index = -1;
      currLesson = index;
    } else {
      //文件未下载或者文件夹里无数据
      ShowToast("课程未下载，请到首页下载");
    }
  }

  private void playWord() {
    // Silently ignores -1 and out-of-range positions, so callers may pass an unchecked index.
    if (index >= adapter.getItemCount() || index < 0) {
      return;
    }
    try {
      WordSentence item = adapter.getItem(index);
      Log.i("LessonDetailActivity", "-------------playWord: " + getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)));
      // Audio path is the external download directory, then the word's material id, its lesson id
      // and its url key.
      String songUrl = getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this))
          + File.separator
          + item.getMaterialId()
          + File.separator
          + item.getCurrId()
          + "/"
          + item.getUrlKey();

      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      setHightLight();
      // The player is reused across words, and MediaPlayer accepts setDataSource only after reset
      // returns it to the idle state. prepare is synchronous, so start can follow at once.
      mediaPlayer.reset();
      Log.i(TAG, "playWord path : " + songUrl);
      mediaPlayer.setDataSource(songUrl);
      mediaPlayer.prepare();
      mediaPlayer.start();
      isplaying = true;
      activityLessonSliceRight.startAnimation(animation);
      activityLessonSliceLeft.startAnimation(animation);

      // Registered again on every play, replacing the previous listener; it reads isContinue at
      // completion time, not at start.
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {

          if (isContinue) {
            index++;
            // Moves on while words remain. After the last word, for example index 9 of 10 becomes
            // 10, so the overlay closes, index wraps to 0 and the last row is deselected.
            if (index < adapter.getData().size()) {

              WordSentence wordSentence = adapter.getData().get(index);
              isContinue = true;
              playWord();
              //设置上面
              setTopView(wordSentence);
              buildEval();
            } else {
              shadeViewHide();
              index = 0;
              WordSentence word = adapter.getItem(adapter.getItemCount() - 1);
              word.setSelect(false);
              adapter.notifyDataSetChanged();
            }
            setSeekbar();
          } else {
            // After a single play, the flags and rotation are reset; the play icon is set by the
            // caller.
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

  //设置高亮
  private void setHightLight() {
    // Highlighting happens only during continuous play. It clears the previous row, scrolls the
    // current row to the top and selects it.
    if (isContinue) {
      if (index > 0) {
        adapter.getItem(index - 1).setSelect(false);
      }
      linearLayoutManager.scrollToPositionWithOffset(index, 0); //滚动到控件
      adapter.getItem(index).setSelect(true);
      adapter.notifyDataSetChanged();
    }
  }

  private void setSeekbar() {
    // With index 2 and 10 words the text reads "3/10" and the thumb moves to 2.
    lessonDetailProgressTv.setText((index + 1) + "/" + wordMax);
    lessonDetailSeekbar.setProgress(index);
  }

  //意义先隐藏所有view，然后根据数据，显示需要的view
  private void shadeViewHide() {
    // Clearing every highlight and stopping audio here means closing the overlay always leaves a
    // stopped, unselected list.
    clearHightLight();

    //隐藏录音，冒泡
    bubble.setVisibility(View.GONE);
    lessonDetailRecordRl.setVisibility(View.GONE);
    wordContext.setVisibility(View.GONE);
    gray_view.setVisibility(View.GONE);

    //停止播放动画
    if (isplaying) {
      mediaPlayer.stop();
      isplaying = false;
      voiceWave.setVisibility(View.GONE);
      animation.cancel();
      lessonDetailPlayControl.setImageResource(R.drawable.btn_play);
    }
    isContinue = false;

    // shadeViewShow hides both the commit and redo bars, so they are restored here according to
    // doing.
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
      default:
        break;
    }
  }

  private void clearHightLight() {
    // Deselects every row before a single refresh, instead of tracking which row was selected.
    for (int i = 0; i < adapter.getItemCount(); i++) {
      adapter.getItem(i).setSelect(false);
    }
    adapter.notifyDataSetChanged();
  }

  private void shadeViewShow() {
    // Opens the overlay only for a valid word; it shows the recorder, the word card and the gray
    // backdrop.
    if (index >= adapter.getData().size() || index < 0) {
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

    // Previous is disabled on the first word and next on the last. A one-word list disables both,
    // because the inner check overrides the first-word settings.
    if (index == 0) {
      //第一个条目时候
      ivPreWord.setBackgroundResource(R.drawable.btn_replay_style2hui);
      ivNextWord.setBackgroundResource(R.drawable.btn_replay_style3);
      ivPreWord.setEnabled(false);
      ivNextWord.setEnabled(true);
      //比较罕见的情况 一共只有一个单词
      if (adapter.getData().size() == 1) {
        ivNextWord.setEnabled(false);
        ivNextWord.setBackgroundResource(R.drawable.btn_replay_style2huiyou);
      }
    } else if (index == adapter.getItemCount() - 1) {
      //显示最后一个条目时候
      ivPreWord.setBackgroundResource(R.drawable.btn_replay_style2);
      ivNextWord.setBackgroundResource(R.drawable.btn_replay_style2huiyou);
      ivPreWord.setEnabled(true);
      ivNextWord.setEnabled(false);
    } else {
      //中间条目
      ivPreWord.setBackgroundResource(R.drawable.btn_replay_style2);
      ivNextWord.setBackgroundResource(R.drawable.btn_replay_style3);
      ivPreWord.setEnabled(true);
      ivNextWord.setEnabled(true);
    }
  }

  private void setTopView(WordSentence wordSentence) {
    // Fills the overlay card with the same score rules as the adapter's convert, but without
    // selection coloring.
    itemLessonDetailPos.setText((index + 1) + ".");
    lessonDetailTranslation.setText(Html.fromHtml(wordSentence.getChn()));

    String engStr = HtmlFormat.checkHtml(wordSentence.getEng());
    if (wordSentence.getWordColorInfos().size() != 0) {
      itemLessonDetailEnglishWords.setText(
          HtmlFormat.setWordColor(wordSentence.getWordColorInfos(), engStr));
    } else {
      itemLessonDetailEnglishWords.setText(engStr);
    }

    if (!"0".equals(wordSentence.getWordScore())) {
      itemLessonDetailScore.setText(wordSentence.getWordScore());
      itemLessonDetailScore.setTextColor(getColor(wordSentence.getWordScore()));
    } else if (wordSentence.getWordColorInfos().size() != 0) {
      itemLessonDetailScore.setText("0");
      itemLessonDetailScore.setTextColor(getColor("0"));
    } else {
      itemLessonDetailScore.setText("");
    }
    // Updates the replay icon to show whether a recording exists for this word.
    setVoiceIocn();
  }

  private void setVoiceIocn() {
    // The replay icon is colored only when voicePathStr/index_voice.pcm exists, meaning this word
    // has been recorded.
    boolean exists = new File(voicePathStr, index + "_voice.pcm").exists();
    if (exists) {
      lessonDetailRerecord.setImageResource(R.drawable.btn_style2);
    } else {
      lessonDetailRerecord.setImageResource(R.drawable.btn_heibai);
    }
  }

  /**
   * Overload taking a String score, separate from Context.getColor(int). It has three bands: 90
   * and above, 60 to 89, and below 60. "75" gets the middle band; a non-integer string makes
   * Integer.valueOf throw.
   */
  private int getColor(String score) {
    Integer s = Integer.valueOf(score);
    if (s >= 90) {
      return Color.parseColor("#56b68b");
    } else if (s >= 60) {
      return Color.parseColor("#daab4c");
    } else {
      return Color.parseColor("#ca6868");
    }
  }

  /**
   * "85" gives "Wonderful", "60" gives "Good job" and "59" gives "Take it easy"; it uses the same
   * integer parse as getColor.
   */
  private String getBubble(String score) {
    Integer s = Integer.valueOf(score);
    if (s >= 90) {
      return "Amazing";
    } else if (80 <= s && s < 90) {
      return "Wonderful";
    } else if (60 <= s && s < 80) {
      return "Good job";
    } else {
      return "Take it easy";
    }
  }

  @SuppressLint("HandlerLeak") @Override protected void onDestroy() {
    super.onDestroy();
    // Releases both players, drops pending eval callbacks, ends the RxBus subscription and stops
    // the executor from taking new work.
    mediaPlayer.release();
    if (player != null) {
      player.destroy();
    }
    if (mEvalUtil != null) {
      mEvalUtil.removeCallbacksAndMessages();
    }

    if ((subscription != null) && (subscription.isUnsubscribed() == false)) {
      subscription.unsubscribe();
    }
    if (!mExecutorService.isShutdown()) {
      mExecutorService.shutdown();
    }
    try {
      // Interrupt only cuts the wave thread's current sleep short; the loop itself ends through
      // shareWare.
      thread.interrupt();
    }catch (SecurityException sec){
      sec.printStackTrace();
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed here, so the unsubmitted-answer prompt also applies to the hardware back
    // key.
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

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case WRITE_EXTERNAL_STORAGE:
        // Each request asks for a single permission, so grantResults[0] holds its result.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
          Toast.makeText(this, "写入硬盘权限被关闭，请开启", Toast.LENGTH_SHORT).show();
        }
        break;
      case RECORD_AUDIO:
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
          Toast.makeText(this, "录音权限被关闭，请开启", Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  /**
   * When the preference is on, the view pops in over 500 ms, scaling 0.6, then 1.2, then 1.0 while
   * fading from 0.5 to full alpha; when off, the view is hidden.
   */
  private void startAnimator(View tv) {
    if (civaAnimationOn) {
      tv.setVisibility(View.VISIBLE);
      PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.6f, 1.2f, 1.0f);
      PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.6f, 1.2f, 1.0f);
      ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(tv, scaleX, scaleY);
      scale.setDuration(500);
      scale.start();

      AnimationSet animationSet = new AnimationSet(true);
      TranslateAnimation mTranslateY = new TranslateAnimation(0, 0, 1.5f, 1.0f);
      mTranslateY.setDuration(500);
      animationSet.addAnimation(mTranslateY);
      AlphaAnimation mAlpha = new AlphaAnimation(0.5f, 1.0f);
      mAlpha.setDuration(500);
      animationSet.addAnimation(mAlpha);
      tv.startAnimation(animationSet);
    } else {
      tv.setVisibility(View.GONE);
    }
  }

  /**
   * EvalUtil's result for the current word: updates the bubble text, score and word colors on the
   * card, then stores the result in the adapter item and through the presenter.
   */
  @Override public void getOverall(String engScore, ArrayList<WordColorInfo> wordColorInfos, String english) {
    //更新录音图标
    setVoiceIocn();
    bubble.setText(getBubble(engScore));
    int color = getColor(engScore);
    itemLessonDetailScore.setText(engScore);
    itemLessonDetailScore.setTextColor(color);

    SpannableString word = HtmlFormat.setWordColor(wordColorInfos, HtmlFormat.checkHtml(english));
    itemLessonDetailEnglishWords.setText(word);

    // A result with no word chosen is credited to the first word.
    if (index == -1) {
      index = 0;
    }
    adapter.getItem(index).setWordScore(engScore);
    // Copies the colors into a new list so the item does not keep the callback's own list.
    List<WordColorInfo> datas = new ArrayList<>();
    datas.addAll(wordColorInfos);
    adapter.getItem(index).setWordColorInfos(datas);
    adapter.notifyDataSetChanged();
    //保存评测结果到数据库
    presenter.insertOrrepalceWordColorInfo(datas);

    //更新课程(状态改变->作答了未提交 茶灰色)
    //更新单词(分值 word ID和score)
    //更新分数和能量
    if (doing != 1) {
      presenter.updateLoacalCurriculumDoing(1);
      doing = 1;
    }

    // The presenter stores this word's score and returns the lesson total shown in the commit bar.
    String score =
        presenter.updateOrInsterLoacalWordbean(adapter.getItem(index).getWordSentId(), engScore);
    lessonDetailCommitScore.setText(
        LessonDetailActivity.this.getString(R.string.count_score) + score);
  }

  /**
   * Maps one digit to its image; 0, and any value outside 1 to 9, gives the zero image.
   */
  private int getSocreImg(int bit) {
    int sourceId = R.drawable.icon_zero;
    switch (bit){
      case 1:
        sourceId = R.drawable.icon_one;
        break;
      case 2:
        sourceId = R.drawable.icon_two;
        break;
      case 3:
        sourceId = R.drawable.icon_three;
        break;
      case 4:
        sourceId = R.drawable.icon_four;
        break;
      case 5:
        sourceId = R.drawable.icon_five;
        break;
      case 6:
        sourceId = R.drawable.icon_six;
        break;
      case 7:
        sourceId = R.drawable.icon_seven;
        break;
      case 8:
        sourceId = R.drawable.icon_eight;
        break;
      case 9:
        sourceId = R.drawable.icon_nine;
        break;

    }
    return sourceId;
  }

  private void initView() {
  }

  @Override protected boolean isApplyStatusBarColor() {
    return false;
  }

  @Override protected boolean isApplyStatusBarTranslucency() {
    return false;
  }
}
