/*
 * Runs one lesson screen where sentences are played back, repeated aloud, recorded, scored and
 * shared. The presenter delivers the sentence list to initView, which fills the RecyclerView
 * adapter and schedules auto-play two seconds later. playWord plays the downloaded audio for the
 * sentence at index, and onCompletion moves to the next one while isContinue is set. Recording
 * goes through EvalNewUtil, built lazily in buildEval; its scores come back through getOverall and
 * are stored on the current item and persisted via the presenter. The completion popup averages
 * the scores, and sharing uploads each recorded mp3 before calling recordCurrSound. Shared state
 * such as index, isContinue, isplaying, isRecording and roleIdSelected couples all of these paths.
 */
package com.zalsalix.parent.ui.lesson;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.UrlConfig;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrSoundBean;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.FileVoice;
import com.zalsalix.parent.bean.MessageEvent;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.bean.SoundUpload;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.BaseUtils;
import com.zalsalix.parent.util.CheckAudioPermission;
import com.zalsalix.parent.util.HtmlFormat;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.zalsalix.parent.widget.DiffuseView;
import com.zalsalix.parent.widget.NewRatingBar;
import com.zalsalix.parent.widget.VolumeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tortenix.Glib.XtkPlayer;
import com.tortenix.Glib.XtkWave;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click listener for views created at runtime, its own evaluator callback
 * through getOverall, and its own MediaPlayer completion listener. One MediaPlayer instance is
 * reused for lesson audio and for the user's recordings, so each path stops or resets it before
 * loading a new source.
 */
public class LessonDetailNewActivity extends BaseWithTiltleActivity implements LessonDetailContract.View, View.OnClickListener, EvalNewUtil.EvalNewUtilsInterface, MediaPlayer.OnCompletionListener {

    private static final String TAG = "LessonDetailNewActivity";
    /**
     * Public and static. In this class it is only read, and is forwarded to
     * LessonCompleteRecordActivity as the "upToken" extra.
     */
    public static String upToken;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.recyclerview_lesson_detail_new_content_id)
    RecyclerView recyclerviewContent;
    @BindView(R.id.btn_lesson_detail_bengin_repeat_id)
    Button btnBeginRepeat;
    @BindView(R.id.btn_lesson_detail_complete_id)
    Button buttonComplete;
    @BindView(R.id.ratingbar_lesson_detail_new_id)
    NewRatingBar ratingBar;
    @BindView(R.id.txtv_lesson_detail_new_progress_id)
    TextView textNowPorgress;
    @BindView(R.id.imgv_lesson_audio_repeat_id)
    ImageView imageAudioRepeat;
    @BindView(R.id.imgv_lesson_audio_mediaplay_id)
    ImageView imageAudioPlay;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.imgv_role_id)
    CircleImageView imgvRole;
    @BindView(R.id.txtv_role_id)
    TextView textRole;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    @BindView(R.id.llayout_lesson_detail_new_voice_id)
    LinearLayout lLayoutVoice;
    @BindView(R.id.llayout_lesson_detail_new_record_id)
    LinearLayout lLayoutRecord;
    @BindView(R.id.llayout_lesson_detail_bengin_repeat_id)
    LinearLayout lLayoutRepeat;
    @BindView(R.id.imgv_lesson_audio_record_stop_id)
    ImageView imageRecord;
    @BindView(R.id.imgv_lesson_audio_start_id)
    ImageView imageAudioStart;
    @BindView(R.id.diffuseview_lesson_audio_record_stop_id)
    DiffuseView diffuseView;
    @BindView(R.id.chronometer_lesson_audio_record_time_id)
    Chronometer chronometerTime;
    @BindView(R.id.txtv_lesson_audio_record_time_id)
    TextView textRecordTime;
    @BindView(R.id.llayout_content)
    LinearLayout llayout_content;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Adapter position of the current sentence. -1 means none has been chosen yet, and buildEval,
     * setRepeatIcon, commentSetWordColor and the play paths turn -1 into 0 before they use it.
     */
    private int index = -1;
    /**
     * Set by playWord after playback starts. It is cleared by back, by onStop and by onCompletion
     * when playback is not continuous. Together with isContinue it tells the wave tap whether to
     * pause or to play.
     */
    private boolean isplaying = false;

    /**
     * Recorded mp3 files found by shareSpoken, one per sentence that has a recording. Its size is
     * sent as the sound count in recordCurrSound.
     */
    List<FileVoice> listVoiceWav;

    private LinearLayoutManager linearLayoutManager;
    private BaseQuickAdapter<WordSentence, BaseViewHolder> adapter;

    private MediaPlayer mediaPlayer;
    private EvalNewUtil mEvalUtil;
    private EvalNewUtil.Builder builder;
    /**
     * Directory that holds this user's recordings for the current material and lesson. It is
     * assigned in initView, so it is null until the word list has loaded.
     */
    private String voicePathStr;
    private ShareThreeUtils shareThreeUtils;
    /**
     * Runs mEvalUtil.startRecord off the UI thread, once, when buildEval first creates the
     * evaluator.
     */
    ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * When true, onCompletion moves on to the next sentence, and setHightLight moves the highlight
     * and the scroll position with it. When false, playWord plays a single sentence and leaves the
     * highlight alone.
     */
    private boolean isContinue;
    private LessonDetailPresenter presenter;
    private List<WordSentence> wordList;
    private Handler handler = new Handler();
    private boolean isScroll;
    /**
     * Set when repeat mode starts. After that, item taps and wave taps play one sentence instead
     * of continuing through the list.
     */
    private boolean isBeginRepeat = false;
    /**
     * True between starting and stopping a recording. Item taps and the wave tap return early
     * while it is set, so lesson audio does not play over the microphone.
     */
    private boolean isRecording = false;
    private int lastVisibleItem;
    private boolean threadStart = false;
    private boolean isComplete = false;
    /**
     * Read by the completion popup's dismiss listener. If it is false when the popup closes, the
     * activity finishes; if it is true, the user stays to record again.
     */
    private boolean isRecordAgain = false;
    /**
     * Holds one entry per sentence in wordList. A sentence without a recording gets an empty url
     * key instead of being skipped, so the server receives the full sentence list.
     */
    private ArrayList<SoundUpload> soundUploadList;
    /**
     * Reused container handed to adapter.setNewData when the display language changes. It holds
     * the same WordSentence objects as wordList.
     */
    private List<WordSentence> listWords = new ArrayList<>();
    /**
     * Selects the repeat mode. "-2" is the initial value before repeat begins, "-1" means all
     * roles, and any other value is the id of one role. The adapter layout, item-tap filtering,
     * progress text and score averaging all branch on it.
     */
    private String roleIdSelected = "-2";
    private CourseApi courseApi;
    private CurrentMaterial currentMaterial;
    /**
     * Filled asynchronously by initDataForRole, and only when the server returns at least one
     * role. Until then, or if no roles exist, the repeat button skips the role picker.
     */
    private List<RoleRepeat.RoleRepeatBean> roleRepeatBeanList;
    /**
     * Index into currentMaterial.getItems(), used to build the lesson title and the material name
     * passed to the record activity.
     */
    private int currLesson;
    private String currId;
    private String materialId;
    AlertDialog dialogUploadIng;
    TextView textUploadProgress;
    /**
     * Request code for the microphone permission. onRequestPermissionsResult checks only this
     * code.
     */
    private static final int RECORD_AUDIO = 155;
    private static final int WRITE_EXTERNAL_STORAGE = 222;
    private String currSoundId;
    /**
     * Integer average computed in showPopForComplete. It is shown in the popup, reported to the
     * presenter, put into the share text and passed to the record activity as a string.
     */
    private int sumScore = 0;
    /**
     * Display mode copied into each sentence's showWhat: 1 shows Chinese only, 2 English only, 3
     * both. These values match the branches in the adapter's convert.
     */
    private int languageType = 3;
    private TextView textChinaese;
    private TextView textEn;
    private TextView textLanguageTwo;
    private View viewLanguageLeft;
    private View viewLanguageRight;
    private View viewSpeedLeft;
    private View viewSpeedRight;
    private TextView textSlow;
    private TextView textNormal;
    private TextView textFast;
    private UploadManager uploadManager;
    private XtkPlayer xtkPlayer;
    /**
     * Mapping from the speed tab to playback rate, set in onClick: 1 gives 0.75, 2 gives 1.0, 3
     * gives 1.5. playSpeed is applied only inside playWord.
     */
    private int speedType = 2;
    private float playSpeed = 1.0f;
    private AlertDialog dialogShareSuccess;
    /**
     * When this is "1", the record paths only check the network and the English text and do not
     * build or drive mEvalUtil. Any other value uses the local evaluator.
     */
    private String sdkVoiceType = "2";
    private AlertDialog completeDialog;
    /**
     * Sentences belonging to the chosen role, rebuilt on each role pick. Its size is the
     * denominator for the progress text and for the role's score average.
     */
    private List<WordSentence> wordListSelected;
    /**
     * Single-thread pool, so beginRecord tasks queued through action0 run one after another in
     * submission order.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);
    /**
     * Becomes 1 after the first score arrives, so presenter.updateLoacalCurriculumDoing(1) runs
     * only once per activity instance.
     */
    private int doing;
    /**
     * Starts the evaluator's recording. It is queued on fixedThreadPool because beginRecord is not
     * run on the UI thread here.
     */
    Runnable action0 = new Runnable() {
        @Override
        public void run() {
            mEvalUtil.beginRecord();
        }
    };
    /**
     * Resets the chronometer base to the current elapsed time before starting it. The display then
     * counts from 00:00, and the two-minute check in the tick listener measures from this moment.
     */
    Runnable action = new Runnable() {
        @Override
        public void run() {
            chronometerTime.setBase(SystemClock.elapsedRealtime());
            chronometerTime.start();
        }
    };
    /**
     * Stops the evaluator's recording. Scoring for that recording reaches the activity later
     * through getOverall.
     */
    Runnable action1 = new Runnable() {
        @Override
        public void run() {
            mEvalUtil.stopRecord();
        }
    };
    /**
     * Stops the on-screen timer only; it does not touch the evaluator.
     */
    Runnable action2 = new Runnable() {
        @Override
        public void run() {
            chronometerTime.stop();
        }
    };

    // Recording is capped at two minutes; then the user chooses to record again or keep it
    Chronometer.OnChronometerTickListener onChronometerTickListener = new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer chronometer) {
            // The tick listener fires about once a second, so the dialog appears on the first tick
            // after 120000 ms. Stopping the chronometer first keeps later ticks from opening a
            // second dialog.
            if (SystemClock.elapsedRealtime() - chronometer.getBase() > 2 * 60 * 1000) {
                chronometer.stop();
                final AlertDialog dialog = new AlertDialog.Builder(LessonDetailNewActivity.this).create();
                dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                View view = LayoutInflater.from(LessonDetailNewActivity.this).inflate(R.layout.dialog_record_save_or_not_layout, null);
                dialog.setView(view);
                dialog.show();

                TextView textRecordAgain = (TextView) view.findViewById(R.id.txtv_record_again_id);
                TextView textRecordSave = (TextView) view.findViewById(R.id.txtv_record_save_id);

                textRecordAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // In evaluator mode the running recording is stopped before a new one
                        // starts, so the evaluator is never asked to record twice at once.
                        if (!"1".equals(sdkVoiceType)) {
                            if (mEvalUtil != null)
                                mEvalUtil.stopRecord();
                        }
                        // Restarting from the current elapsed time gives the new take a fresh
                        // two-minute window.
                        chronometerTime.setBase(SystemClock.elapsedRealtime());
                        chronometerTime.start();
                        if ("1".equals(sdkVoiceType)) {
                            if (!NetWorkUtils.isNetworkAvailable(LessonDetailNewActivity.this)) {
                                ToastUtils.showToast(LessonDetailNewActivity.this, "网络没有链接呢，请链接网络再试哦");
                                return;
                            }
                            // If the English text is empty, the toast only warns. The branch still
                            // continues and marks recording as active.
                            WordSentence wordSentence =adapter.getItem(index);
                            if (  wordSentence!= null && TextUtils.isEmpty(wordSentence.getEng())){
                                ToastUtils.showToast(LessonDetailNewActivity.this,"评测英文内容为空");
                            }

                        } else {
                            // buildEval refreshes the builder for the current sentence, and the
                            // first call also creates the evaluator. action0 then begins recording
                            // on the single-thread pool.
                            buildEval();
                            fixedThreadPool.execute(action0);
                        }
                        isRecording = true;

                        // Any lesson audio still playing is stopped, so it is not captured in the
                        // new take.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }

                        dialog.dismiss();
                    }

                });

                textRecordSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Keeping the take switches the bottom bar back from the recording panel
                        // to the playback panel and reveals the complete button.
                        lLayoutVoice.setVisibility(View.VISIBLE);
                        lLayoutRecord.setVisibility(View.GONE);
                        buttonComplete.setVisibility(View.VISIBLE);
                        ratingBar.setCountNum(5);
                        chronometerTime.stop();
                        if ("1".equals(sdkVoiceType)) {
                            if (!NetWorkUtils.isNetworkAvailable(LessonDetailNewActivity.this)) {
                                ToastUtils.showToast(LessonDetailNewActivity.this, "网络没有链接呢，请链接网络再试哦");
                                return;
                            }
                        } else {

                            // The listener already runs on the UI thread, so runOnUiThread
                            // executes stopRecord immediately rather than queueing it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mEvalUtil.stopRecord();
                                }
                            });
                        }
                        isRecording = false;



                        dialog.dismiss();
                    }

                });

            }
        }
    };
    /**
     * These two views are looked up when the completion popup is first inflated and stay null
     * until then, which is why showPopForComplete checks them.
     */
    TextView textScore = null;
    NewRatingBar newRatingBar = null;
    int alreadyIndex = -1;
    /**
     * Reset to 0 at the start of each share in shareSpoken.
     */
    int uploadDoneCount;
    /**
     * ButterKnife routes clicks on the bound views here. Views created later in popups and dialogs
     * use onClick instead.
     */
    @OnClick({R.id.img_back, R.id.img_setting,
            R.id.btn_lesson_detail_complete_id, R.id.imgv_lesson_audio_mediaplay_id,
            R.id.imgv_lesson_audio_repeat_id,
            R.id.imgv_lesson_audio_record_stop_id,
            R.id.imgv_lesson_audio_start_id,
            R.id.btn_lesson_detail_bengin_repeat_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // finish() only schedules the close, so playback is stopped and the pending auto-play
            // callback is removed here. Otherwise the two-second auto-play could still fire after
            // the user has left.
            case R.id.img_back:
                finish();
                isContinue = false;
                isplaying = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                handler.removeCallbacks(audioPlayRunnable);
                break;
            case R.id.img_setting:
                showPopForSetting();
                break;
            // isRecordAgain is cleared so that dismissing the completion popup finishes the
            // activity unless the user picks record again.
            case R.id.btn_lesson_detail_complete_id:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                isComplete = true;
                isRecordAgain = false;
                showPopForComplete();
                break;
            // With isContinue false, playWord plays just this sentence and setHightLight leaves
            // the list unchanged.
            case R.id.imgv_lesson_audio_mediaplay_id:
                if (index == -1) {
                    index = 0;

                }
                isContinue = false;
                playWord();
                break;
            case R.id.imgv_lesson_audio_start_id:
                // The player is reset as well as stopped, so the next setDataSource in playWord or
                // the repeat case starts from a clean state.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }

                try {
                    // If the permission is missing, the request is made and the method returns.
                    // The user has to tap again after granting, because onRequestPermissionsResult
                    // only shows a toast on denial.
                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(LessonDetailNewActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if ("1".equals(sdkVoiceType)) {
                    if (!NetWorkUtils.isNetworkAvailable(this)) {
                        ToastUtils.showToast(this, "网络没有链接呢，请链接网络再试哦");
                        return;
                    }
                    WordSentence item = adapter.getItem(index);
                    if (item != null && TextUtils.isEmpty(item.getEng())) {
                        ToastUtils.showToast(this, "评测英文内容为空");
                    }

                } else {
                    buildEval();
                    fixedThreadPool.execute(action0);
                }

                // The panels are swapped and the timer is started before the tick listener is set.
                // From then on, each tick checks the two-minute cap.
                lLayoutVoice.setVisibility(View.GONE);
                lLayoutRecord.setVisibility(View.VISIBLE);

                runOnUiThread(action);

                isRecording = true;

                chronometerTime.setOnChronometerTickListener(onChronometerTickListener);
                break;
            case R.id.btn_lesson_detail_bengin_repeat_id:
                // Repeat needs a loaded sentence list; before initView delivers one, the tap does
                // nothing.
                if (wordList == null || wordList.size() <= 0) {
                    return;
                }
                isBeginRepeat = true;
                // Cancels the two-second auto-play in case repeat is pressed before it fires.
                handler.removeCallbacks(audioPlayRunnable);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    isplaying = false;
                    isContinue = false;
                }
                // With roles available, the picker decides roleIdSelected and the first sentence.
                // Without roles, repeat treats every sentence as the user's: it selects row 0,
                // shows progress as 1/N and plays it.
                if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                    showPopForChoicRole(roleRepeatBeanList);
                } else {
                    lLayoutRepeat.setVisibility(View.GONE);
                    lLayoutVoice.setVisibility(View.VISIBLE);
                    textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + 1 + "</font>" + "/" + wordList.size()));
                    roleIdSelected = "-1";
                    for (int i = 0; i < wordList.size(); i++) {

                        if (i == 0) {
                            wordList.get(i).setSelect(true);
                        } else {
                            wordList.get(i).setSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    recyclerviewContent.smoothScrollToPosition(0);
                    index = 0;
                    playWord();

                }

                break;
            case R.id.imgv_lesson_audio_record_stop_id:
                // The timer is stopped before the recording. In evaluator mode the score arrives
                // later through getOverall, which refreshes the repeat icon.
                runOnUiThread(action2);

                if ("1".equals(sdkVoiceType)) {
                    if (!NetWorkUtils.isNetworkAvailable(this)) {
                        ToastUtils.showToast(this, "网络没有链接呢，请链接网络再试哦");
                        return;
                    }

                } else {

                    runOnUiThread(action1);
                }
                imageRecord.setEnabled(false);
                imageRecord.setClickable(false);
                lLayoutVoice.setVisibility(View.VISIBLE);
                lLayoutRecord.setVisibility(View.GONE);
                buttonComplete.setVisibility(View.VISIBLE);
                imageRecord.setEnabled(true);
                imageRecord.setClickable(true);
                isRecording = false;
                break;
            // Plays back the user's own recording of the current sentence. The file name joins the
            // sentence id, the user id and "_voice.mp3": sentence "12" and user "7" give
            // "127_voice.mp3" under voicePathStr. A missing file makes setDataSource throw, which
            // is caught and logged.
            case R.id.imgv_lesson_audio_repeat_id:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                String filePath = voicePathStr + "/" + adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(filePath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the lesson's roles asynchronously when a lesson id exists. roleRepeatBeanList is
     * assigned only for a non-empty result, so until the response arrives the repeat button
     * behaves as if there were no roles.
     */
    private void initDataForRole() {
        if (currId != null) {
            courseApi.listCurrRole(currId).subscribe(new CommonSubscriber2<RoleRepeat>(this) {
                @Override
                public void onNextDo(RoleRepeat roleRepeat) {
                    if (roleRepeat == null || roleRepeat.getItems() == null || roleRepeat.getItems().size() <= 0) {
                        return;
                    }
                    roleRepeatBeanList = roleRepeat.getItems();
                }
            });
        }

    }

    /**
     * Shared handler for views inside the settings, role, completion and share popups and the
     * share-success dialog. They are all registered with this as listener after being inflated.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The three language cases set showWhat on every sentence, then rebuild listWords and
            // pass it to setNewData. That replaces the adapter's data list and redraws every row
            // in the new mode.
            case R.id.txtv_pop_language_Chinaese_id:
                popWindowLanguage.dismiss();
                languageType = 1;
                choicLanguage(languageType);
                listWords.clear();
                if (wordList != null && wordList.size() > 0) {
                    for (WordSentence bean : wordList) {
                        bean.setShowWhat(languageType);
                        listWords.add(bean);
                    }
                }
                adapter.setNewData(listWords);
                break;
            case R.id.txtv_pop_language_en_id:
                popWindowLanguage.dismiss();
                languageType = 2;
                choicLanguage(languageType);
                listWords.clear();
                if (wordList != null && wordList.size() > 0) {
                    for (WordSentence bean : wordList) {
                        bean.setShowWhat(languageType);
                        listWords.add(bean);
                    }
                }
                adapter.setNewData(listWords);
                break;
            case R.id.txtv_pop_language_two_id:
                popWindowLanguage.dismiss();
                languageType = 3;
                choicLanguage(languageType);
                listWords.clear();
                if (wordList != null && wordList.size() > 0) {
                    for (WordSentence bean : wordList) {
                        bean.setShowWhat(languageType);
                        listWords.add(bean);
                    }
                }
                adapter.setNewData(listWords);
                break;
            // The speed cases only store the rate. It takes effect on the next playWord call, not
            // on audio that is already playing.
            case R.id.txtv_pop_speed_slow_id:
                popWindowLanguage.dismiss();
                speedType = 1;
                choicSpeed(speedType);
                playSpeed = 0.75f;
                break;
            case R.id.txtv_pop_speed_normal_id:
                popWindowLanguage.dismiss();
                speedType = 2;
                choicSpeed(speedType);
                playSpeed = 1.0f;
                break;
            case R.id.txtv_pop_speed_fast_id:
                popWindowLanguage.dismiss();
                speedType = 3;
                choicSpeed(speedType);
                playSpeed = 1.5f;
                break;
            case R.id.txtv_pop_role_choic_all_id:
                // Posting through runOnUiThread runs at once here, since click handlers are on the
                // UI thread. "-1" makes every row use the right-hand layout and the all-sentences
                // score average.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textRole.setVisibility(View.VISIBLE);
                        if (popWindowRole != null && popWindowRole.isShowing()) {
                            popWindowRole.dismiss();
                        }
                        textRole.setText("ALL");
                        lLayoutRepeat.setVisibility(View.GONE);
                        lLayoutVoice.setVisibility(View.VISIBLE);
                        roleIdSelected = "-1";
                        textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + 1 + "</font>" + "/" + adapter.getItemCount()));
                        for (int i = 0; i < wordList.size(); i++) {

                            if (i == 0) {
                                wordList.get(i).setSelect(true);
                            } else {
                                wordList.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                        recyclerviewContent.smoothScrollToPosition(0);
                        index = 0;
                        playWord();

                    }
                });

                break;
            case R.id.view_pop_language_speed_empty_id:
                if (popWindowLanguage != null && popWindowLanguage.isShowing()) {
                    popWindowLanguage.dismiss();
                }
                break;
            case R.id.view_pop_choic_role_empty_id:
                if (popWindowRole != null && popWindowRole.isShowing()) {
                    popWindowRole.dismiss();
                }
                break;
            case R.id.btn_complete_record_again_id:
                // The flag is set before dismiss, so the popup's dismiss listener sees it and
                // keeps the activity open.
                isRecordAgain = true;
                if (popWindowComplete != null && popWindowComplete.isShowing()) {
                    popWindowComplete.dismiss();
                }
                break;
            case R.id.imgv_complete_go_to_play_id:
                // Starts the record activity for a result. A RESULT_OK return is handled in
                // onActivityResult, which dismisses the popup without finishing.
                Intent intent = new Intent();
                intent.setClass(this, LessonCompleteRecordActivity.class);
                intent.putExtra("materialId", currentMaterial);
                intent.putExtra("currId", currId);
                intent.putExtra("materialName", currentMaterial.getItems().get(currLesson).getCurrName() + "-" + currentMaterial.getItems().get(currLesson).getCurrContent());
                intent.putExtra("roleList", (Serializable) roleRepeatBeanList);
                intent.putExtra("upToken", upToken);
                intent.putExtra("sumScore", sumScore + "");
                startActivityForResult(intent, REQUEST_CODE_FOR_COMPLETE);
                break;
            case R.id.btn_complete_share_id:
                showPopForShare();
                break;
            case R.id.txtv_lesson_share_cancle_id:
                if (popWindowShare != null && popWindowShare.isShowing()) {
                    popWindowShare.dismiss();
                }
                break;
            // Share kind 1 uploads and then shows the success dialog. Kind 2 uploads and then
            // hands a share link to shareThreeUtils for the named platform.
            case R.id.txtv_lesson_share_spoken_id:
                shareSpoken(1, "");
                break;
            case R.id.txtv_lesson_share_friend_id:
                if (popWindowShare != null && popWindowShare.isShowing()) {
                    popWindowShare.dismiss();
                }
                shareSpoken(2, Wechat.NAME);
                break;
            case R.id.txtv_lesson_share_friend_circle_id:
                shareSpoken(2, WechatMoments.NAME);
                break;
            case R.id.txtv_lesson_share_qq_id:
                shareSpoken(2, QQ.NAME);
                break;
            case R.id.txtv_share_success_sure_id:
            case R.id.llayout_share_success_close_id:
            case R.id.imgv_share_success_close_id:
                dialogShareSuccess.dismiss();
                break;
            default:
                break;
        }
    }

    private View contentViewLanguage;
    private PopupWindow popWindowLanguage;
    private View contentViewRole;
    private PopupWindow popWindowRole;

    /**
     * A new popup and a new set of views are inflated on every call. The text fields refer to the
     * latest popup, and choicLanguage and choicSpeed style it from the current selections.
     */
    private void showPopForSetting() {

        contentViewLanguage = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_setting_layout, null);
        View viewEmpty = contentViewLanguage.findViewById(R.id.view_pop_language_speed_empty_id);
        textChinaese = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_Chinaese_id);
        textEn = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_en_id);
        textLanguageTwo = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_two_id);
        viewLanguageLeft = contentViewLanguage.findViewById(R.id.txtv_pop_language_vline_left_id);
        viewLanguageRight = contentViewLanguage.findViewById(R.id.txtv_pop_language_vline_right_id);
        LinearLayout linearLayout = (LinearLayout) contentViewLanguage.findViewById(R.id.llayout_lesson_detail_choic_speed_id);
        textSlow = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_speed_slow_id);
        textNormal = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_speed_normal_id);
        textFast = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_speed_fast_id);
        viewSpeedLeft = contentViewLanguage.findViewById(R.id.txtv_pop_speed_vline_left_id);
        viewSpeedRight = contentViewLanguage.findViewById(R.id.txtv_pop_speed_vline_right_id);

        popWindowLanguage = new PopupWindow(contentViewLanguage, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowLanguage.setFocusable(true);
        popWindowLanguage.setOutsideTouchable(true);
        popWindowLanguage.setTouchable(true);
        popWindowLanguage.setAnimationStyle(R.style.pop_bottom_style);
        popWindowLanguage.showAtLocation(contentViewLanguage, Gravity.BOTTOM, 0, 0);

        textChinaese.setOnClickListener(this);
        textEn.setOnClickListener(this);
        textLanguageTwo.setOnClickListener(this);
        textSlow.setOnClickListener(this);
        textNormal.setOnClickListener(this);
        textFast.setOnClickListener(this);
        viewEmpty.setOnClickListener(this);
        choicLanguage(languageType);
        choicSpeed(speedType);

        // PlaybackParams speed control needs API 23, so the speed row is hidden on older devices.
        if (Build.VERSION.SDK_INT >= 23) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Styles the three-part language selector: 1 is the left tab, 2 the middle and 3 the right.
     * The divider next to the chosen tab is hidden; for 2, both dividers are hidden. Any other
     * value leaves the styling unchanged.
     */
    private void choicLanguage(int i) {

        switch (i) {
            case 1:
                textChinaese.setBackgroundResource(R.drawable.shape_pop_lesson_detail_new_language_left);
                textChinaese.setTextColor(getResources().getColor(R.color.c_53ccff));
                viewLanguageLeft.setVisibility(View.INVISIBLE);
                textEn.setBackgroundResource(0);
                textEn.setTextColor(getResources().getColor(R.color.base_text_black));
                textLanguageTwo.setBackgroundResource(0);
                viewLanguageRight.setVisibility(View.VISIBLE);
                textLanguageTwo.setTextColor(getResources().getColor(R.color.base_text_black));
                break;
            case 2:
                textChinaese.setBackgroundResource(0);
                textChinaese.setTextColor(getResources().getColor(R.color.base_text_black));
                viewLanguageLeft.setVisibility(View.INVISIBLE);
                textEn.setBackgroundResource(R.drawable.shape_pop_lesson_detail_new_language_middle);
                textEn.setTextColor(getResources().getColor(R.color.c_53ccff));
                viewLanguageRight.setVisibility(View.INVISIBLE);
                textLanguageTwo.setBackgroundResource(0);
                textLanguageTwo.setTextColor(getResources().getColor(R.color.base_text_black));
                break;
            case 3:
                textChinaese.setBackgroundResource(0);
                textChinaese.setTextColor(getResources().getColor(R.color.base_text_black));
                viewLanguageLeft.setVisibility(View.VISIBLE);
                textEn.setBackgroundResource(0);
                textEn.setTextColor(getResources().getColor(R.color.base_text_black));
                viewLanguageRight.setVisibility(View.INVISIBLE);
                textLanguageTwo.setBackgroundResource(R.drawable.shape_pop_lesson_detail_new_language_right);
                textLanguageTwo.setTextColor(getResources().getColor(R.color.c_53ccff));
                break;
        }
    }

    /**
     * Same segmented styling as choicLanguage, applied to the slow, normal and fast tabs for speed
     * values 1 to 3.
     */
    private void choicSpeed(int i) {
        switch (i) {
            case 1:
                textSlow.setBackgroundResource(R.drawable.shape_pop_lesson_detail_new_language_left);
                textSlow.setTextColor(getResources().getColor(R.color.c_53ccff));
                viewSpeedLeft.setVisibility(View.INVISIBLE);
                textNormal.setBackgroundResource(0);
                textNormal.setTextColor(getResources().getColor(R.color.base_text_black));
                viewSpeedRight.setVisibility(View.VISIBLE);
                textFast.setBackgroundResource(0);
                textFast.setTextColor(getResources().getColor(R.color.base_text_black));
                break;
            case 2:
                textSlow.setBackgroundResource(0);
                textSlow.setTextColor(getResources().getColor(R.color.base_text_black));
                viewSpeedLeft.setVisibility(View.INVISIBLE);
                textNormal.setBackgroundResource(R.drawable.shape_pop_lesson_detail_new_language_middle);
                textNormal.setTextColor(getResources().getColor(R.color.c_53ccff));
                viewSpeedRight.setVisibility(View.INVISIBLE);
                textFast.setBackgroundResource(0);
                textFast.setTextColor(getResources().getColor(R.color.base_text_black));
                break;
            case 3:
                textSlow.setBackgroundResource(0);
                textSlow.setTextColor(getResources().getColor(R.color.base_text_black));
                viewSpeedLeft.setVisibility(View.VISIBLE);
                textNormal.setBackgroundResource(0);
                textNormal.setTextColor(getResources().getColor(R.color.base_text_black));
                viewSpeedRight.setVisibility(View.INVISIBLE);
                textFast.setBackgroundResource(R.drawable.shape_pop_lesson_detail_new_language_right);
                textFast.setTextColor(getResources().getColor(R.color.c_53ccff));
                break;
        }
    }

    /**
     * Shows a grid of roles. Picking one labels the role chip, gathers that role's sentences into
     * wordListSelected, moves the selection to the role's first sentence and plays it. The chip
     * background comes from the role's position modulo 6, so positions 1 and 7 share a color.
     */
    private void showPopForChoicRole(final List<RoleRepeat.RoleRepeatBean> roleRepeatBeanList) {
        contentViewRole = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_role_choic_layout, null);
        popWindowRole = new PopupWindow(contentViewRole, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowRole.setFocusable(true);
        popWindowRole.setOutsideTouchable(false);
        popWindowRole.setTouchable(true);
        popWindowRole.setAnimationStyle(R.style.pop_bottom_style);
        popWindowRole.showAtLocation(contentViewRole, Gravity.BOTTOM, 0, 0);

        View emptyView = contentViewRole.findViewById(R.id.view_pop_choic_role_empty_id);
        TextView textAll = (TextView) contentViewRole.findViewById(R.id.txtv_pop_role_choic_all_id);

        GridView gridView = (GridView) contentViewRole.findViewById(R.id.gridv_pop_role_choic_id);

        RoleAdapter roleAdapter = new RoleAdapter(this, roleRepeatBeanList);
        gridView.setAdapter(roleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                RoleRepeat.RoleRepeatBean roleRepeatBean = roleRepeatBeanList.get(i);

                if (popWindowRole != null && popWindowRole.isShowing()) {
                    popWindowRole.dismiss();
                }

                lLayoutRepeat.setVisibility(View.GONE);
                textRole.setVisibility(View.VISIBLE);
                textRole.setText(roleRepeatBean.getRoleName() + "");
                // i % 6 is 0 to 5 for any non-negative grid position, so every pick gets one of
                // six backgrounds.
                if (i % 6 >= 0 && i % 6 < 6) {
                    textRole.setBackgroundDrawable(getResources().getDrawable(BaseUtils.setRoleBg(i % 6)));
                }
                lLayoutVoice.setVisibility(View.VISIBLE);
                roleIdSelected = roleRepeatBean.getRoleId();

                wordListSelected = new ArrayList<>();
                for (int j = 0; j < wordList.size(); j++) {
                    if (roleIdSelected.equals(wordList.get(j).getRoleId())) {
                        wordListSelected.add(wordList.get(j));
                    }
                }
                // Clears the previous highlight before the selection moves to the role's first
                // sentence.
                if (index>-1 )
                    adapter.getItem(index).setSelect(false);
                // start from the first sentence of the chosen role
                for (int j = 0; j < wordList.size(); j++) {
                    if (roleIdSelected.equals(wordList.get(j).getRoleId())) {
                        adapter.getItem(j).setSelect(true);
                        adapter.notifyDataSetChanged();
                        index = j;
                        setRepeatIcon();
                        playWord();
                        break;
                    }
                }

                textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + 1 + "</font>" + "/" + wordListSelected.size()));
            }
        });


        emptyView.setOnClickListener(this);
        textAll.setOnClickListener(this);
    }

    /**
     * The popup is built once and reused. Its dismiss listener finishes the activity unless
     * isRecordAgain is set, and the back key inside it dismisses it too. Each call recomputes the
     * score average from adapter data and reports it to the presenter.
     */
    private void showPopForComplete() {
        if (popWindowComplete == null) {
            contentViewComplete = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_complete_layout, null);
            popWindowComplete = new PopupWindow(contentViewComplete, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popWindowComplete.setFocusable(true);
            popWindowComplete.setOutsideTouchable(true);
            popWindowComplete.setTouchable(true);
            popWindowComplete.setContentView(contentViewComplete);
            popWindowComplete.setClippingEnabled(false);
            popWindowComplete.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (!isRecordAgain) {
                        finish();

                    }
                }
            });

            //初始化
            newRatingBar = (NewRatingBar) contentViewComplete.findViewById(R.id.ratingbar_complete_id);
            ImageView imgPlay = (ImageView) contentViewComplete.findViewById(R.id.imgv_complete_go_to_play_id);
            textScore = (TextView) contentViewComplete.findViewById(R.id.txtv_complete_score_id);

            Button buttonAgain = (Button) contentViewComplete.findViewById(R.id.btn_complete_record_again_id);
            Button buttonShare = (Button) contentViewComplete.findViewById(R.id.btn_complete_share_id);
            LinearLayout linearLayout = (LinearLayout) contentViewComplete.findViewById(R.id.llayout_complete_id);

            imgPlay.setOnClickListener(this);
            buttonAgain.setOnClickListener(this);
            buttonShare.setOnClickListener(this);
            linearLayout.setFocusableInTouchMode(true);
            linearLayout.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Any key is consumed by returning true, and only back acts by dismissing,
                    // which reaches the dismiss listener and its finish check.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (popWindowComplete != null) {
                            popWindowComplete.dismiss();
                        }
                    }
                    return true;
                }
            });

        }

        popWindowComplete.showAtLocation(root_layout, Gravity.BOTTOM, 0, 0);
        List<WordSentence> data = adapter.getData();

        // Empty scores count as 0. sum covers every sentence, and sum_1 covers only those of the
        // selected role.
        int sum = 0;
        int sum_1 = 0;
        for (int i = 0; i < data.size(); i++) {
            WordSentence bean = data.get(i);
            String wordScore = bean.getWordScore();
            if (TextUtils.isEmpty(wordScore)) {
                wordScore = "0";
            }
            sum += Integer.parseInt(wordScore);

            if (bean.getRoleId().equals(roleIdSelected)) {
                wordScore = bean.getWordScore();
                if (TextUtils.isEmpty(wordScore)) {
                    wordScore = "0";
                }
                sum_1 += Integer.parseInt(wordScore);
            }

        }

        // All-roles mode averages over every row. Scores "80", "" and "90" give 170 / 3 = 56 with
        // integer division. With one role, the role total is divided by its sentence count. If no
        // role list exists, sumScore keeps its previous value, which is 0 at first.
        if ("-1".equals(roleIdSelected)) {
            sumScore = sum / data.size();
        } else {
            if (wordListSelected != null && wordListSelected.size() > 0) {
                sumScore = sum_1 / wordListSelected.size();
            }
        }

        if (newRatingBar != null) {
            BaseUtils.setStartCountSelected(sumScore + "", newRatingBar);
        }
        if (textScore != null)
            textScore.setText(sumScore + "分");

        presenter.recordCurrScore(sumScore + "");
    }

    /**
     * Starts a share. i is the share kind (1 or 2) and type is the platform name. Each sentence
     * gets a SoundUpload entry, and those with a recorded mp3 are also added to listVoiceWav under
     * the key sentence id + user id + "_voice.mp3". An upload token is then requested for each
     * file.
     */
    private void shareSpoken(int i, final String type) {
        showShareUpload();
        listVoiceWav = new ArrayList<>();
        uploadDoneCount = 0;
        soundUploadList = new ArrayList<>();
        for (int j = 0; j < wordList.size(); j++) {
            File file = new File(voicePathStr, wordList.get(j).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
            WordSentence wordSentence = wordList.get(j);
            SoundUpload soundUpload = new SoundUpload();
            soundUpload.setWordSentId(wordSentence.getWordSentId());
            if (file.exists()) {
                FileVoice fileVoice = new FileVoice();
                fileVoice.setFile(file);
                fileVoice.setWordSentId(wordSentence.getWordSentId());
                listVoiceWav.add(fileVoice);
                soundUpload.setUrlKey(wordList.get(j).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");

            } else {
                soundUpload.setUrlKey("");
            }
            soundUploadList.add(soundUpload);
        }
        if (listVoiceWav != null && listVoiceWav.size() > 0) {
            for (int j = 0; j < listVoiceWav.size(); j++) {
                String expectKey = listVoiceWav.get(j).getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
                Log.i("expectKey", "expectKey------->" + expectKey);
                // Each token request carries the file's position j, the share kind, the expected
                // key and the platform, so its subscriber can match the token to one file.
                courseApi.getUploadToken(expectKey).subscribe(new LessonDetailNewUploadTokenSubscriber(this, this, true, j, i, expectKey, type));
            }
        } else {
            // With no recordings, no upload starts; the toast is the only feedback and the upload
            // dialog stays open.
            ToastUtils.showToast(this, "上传失败，录音文件跑不见了");
        }

    }

    /**
     * Uploads one file under expectKey with the given token, with CRC checking turned on through
     * UploadOptions. The result goes to a LessonDetailNewUploadHandler built with the file's
     * position j, the total size and the share platform.
     */
    final void qiniuUpload(int j, int size, File file, String expectKey, String token, String type) {
        uploadManager.put(file, expectKey, token,
                new LessonDetailNewUploadHandler(this, j, size, type),
                new UploadOptions(null, null, true, null, null));
    }

    /**
     * Registers the uploaded recordings with the server: the lesson id, the count from
     * listVoiceWav and soundUploadList. On a non-null result it keeps the returned sound id. Share
     * kind 1 shows the success dialog; otherwise a link containing the user id and sound id, plus
     * a text with sumScore, goes to shareThreeUtils for shareType.
     */
    final void recordCurrSound(final int type, final String shareType) {
        courseApi.recordCurrSound(currId, listVoiceWav.size() + "", null, soundUploadList).subscribe(new CommonSubscriber2<CurrSoundBean>(this) {
            @Override
            public void onNextDo(CurrSoundBean currSoundBean) {
                if (currSoundBean == null)
                    return;

                currSoundId = currSoundBean.getCurrSoundId();
                if (1 == type) {
                    showShareSuccess();
                } else {
                    String shareUrl = "https://share.app.example/springMVC/spoken/listUserWordSentSound.do?userId=" + MyApplication.getUserId() + "&currSoundId=" + currSoundId;
                    String shareTitle = "示例应用";
                    String content = "哈哈，我在示例应用这款APP拿了" + sumScore + "分，快来围观火速前往下载吧";
                    shareThreeUtils.shareType(shareType, shareTitle, content, shareUrl);
                }
            }
        });
    }


    /**
     * A new progress dialog is created on every share. Its progress label is kept in
     * textUploadProgress. Cancel only dismisses the dialog; it does not touch requests already
     * issued.
     */
    private void showShareUpload() {

        dialogUploadIng = new AlertDialog.Builder(this).create();
        dialogUploadIng.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        View view = LayoutInflater.from(this).inflate(R.layout.pop_share_upload_ing_layout, null);
        dialogUploadIng.setView(view);
        dialogUploadIng.show();

        textUploadProgress = (TextView) view.findViewById(R.id.txtv_share_upload_ing_progress_id);
        Button buttonCancle = (Button) view.findViewById(R.id.btn_share_upload_ing_cancle_id);

        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUploadIng.dismiss();
            }
        });
    }

    /**
     * All three close controls use this activity as listener, and each reaches the case in onClick
     * that dismisses dialogShareSuccess.
     */
    private void showShareSuccess() {
        dialogShareSuccess = new AlertDialog.Builder(this).create();
        dialogShareSuccess.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        View view = LayoutInflater.from(this).inflate(R.layout.pop_share_success_layout, null);
        dialogShareSuccess.setView(view);
        dialogShareSuccess.show();

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llayout_share_success_close_id);
        ImageView imageClose = (ImageView) view.findViewById(R.id.imgv_share_success_close_id);
        TextView textSure = (TextView) view.findViewById(R.id.txtv_share_success_sure_id);

        linearLayout.setOnClickListener(this);
        imageClose.setOnClickListener(this);
        textSure.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler. The click
        // handlers dereference those fields.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initInjector() {
        Log.i("1", "213123123123231 7777777777777");

        courseApi = new CourseApi();
        mediaPlayer = new MediaPlayer();
        // Uses the app's shared upload configuration when UrlConfig provides one, and the upload
        // library's defaults otherwise.
        uploadManager = UrlConfig.qiniuConfig == null ? new UploadManager() : new UploadManager(UrlConfig.qiniuConfig);
        // The material arrives as a Serializable extra under MATERIAL, and the lesson position
        // under "index" with 0 as default. That position is kept as currLesson, not as the
        // sentence index.
        currentMaterial = (CurrentMaterial) getIntent().getSerializableExtra(MATERIAL);
        currLesson = getIntent().getIntExtra("index", 0);
        currId = getIntent().getStringExtra("currId");
        imgSetting.setVisibility(View.VISIBLE);

        // The builder receives this activity as the callback, which is how evaluation results
        // reach getOverall.
        builder = new EvalNewUtil.Builder(this, this);

        shareThreeUtils = new ShareThreeUtils(this);

        // Starts the role request early so the list is usually ready by the time the user presses
        // repeat.
        initDataForRole();

        // Registers onCompletion, which drives continuous playback through the sentence list.
        mediaPlayer.setOnCompletionListener(this);

    }

    @Override
    public void initUiAndListener() {
        // On API 23 and later, at most one permission is requested here. Microphone comes first;
        // storage is requested only when microphone access is already granted.
        if (Build.VERSION.SDK_INT >= 23) {
            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (!CheckAudioPermission.isHasPermission(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
            } else if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            }
        }
        presenter = new LessonDetailPresenter(this);
        // Words load only when the material extra is present and the network is up. Otherwise the
        // content area is replaced by the loading message and the settings button is hidden.
        if (currentMaterial != null) {
            materialId = currentMaterial.getMaterialId();
            if (NetWorkUtils.isNetworkAvailable(this)) {
                presenter.getWords(materialId, currId, true);
                imgSetting.setVisibility(View.VISIBLE);
            } else {
                loading.setText("请检查网络连接");
                loading.setVisibility(View.VISIBLE);
                llayout_content.setVisibility(View.GONE);
                imgSetting.setVisibility(View.GONE);
                ToastUtils.showToast(this, "请连接网络重试");
            }
        }

        // Tap handler for each row's wave area. While continuous playback runs, it pauses and
        // clears the highlight. Otherwise it starts playing from index: continuously before repeat
        // mode, a single sentence in repeat mode, and not at all while recording.
        View.OnClickListener lLayoutWaveOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (isplaying && isContinue) {
                    adapter.getItem(index).setSelect(false);
                    adapter.notifyDataSetChanged();
                    isplaying = false;
                    isContinue = false;
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            imageAudioPlay.setImageResource(R.drawable.ic_audio_play);
                        }
                    }
                } else {
                    if (isBeginRepeat) {
                        isContinue = false;
                    } else {
                        isContinue = true;
                    }
                    if (index == -1) {
                        index = 0;
                    }
                    if (isRecording) {
                        return;
                    }
                    playWord();
                }
            }
        };
        // Each row layout has a left and a right variant. The view references start on the left
        // one and are switched to the "_1" ids when the right variant is shown. All-roles mode,
        // and sentences of the chosen role, use the right side; other roles' sentences use the
        // left side with the wave hidden.
        adapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_lesson_detail_new_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, WordSentence item) {
                LinearLayout lLayoutLeft = helper.getView(R.id.llayout_item_lesson_detail_id);//左边
                LinearLayout lLayoutRight = helper.getView(R.id.llayout_item_lesson_detail_right_id);//右边
                TextView txtvEn = helper.getView(R.id.txtv_item_lesson_en_id);
                TextView txtvChina = helper.getView(R.id.txtv_item_lesson_China_id);
                ImageView imageView = helper.getView(R.id.imgv_item_lesson_wave_id);
                TextView textRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                LinearLayout lLayoutWave = helper.getView(R.id.llayout_item_lesson_wave_id);
                TextView txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                VolumeView volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id);
                if ("-1".equals(roleIdSelected)) {
                    lLayoutLeft.setVisibility(View.GONE);
                    lLayoutRight.setVisibility(View.VISIBLE);
                    txtvEn = helper.getView(R.id.txtv_item_lesson_en_id_1);
                    txtvChina = helper.getView(R.id.txtv_item_lesson_China_id_1);
                    imageView = helper.getView(R.id.imgv_item_lesson_wave_id_1);
                    textRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                    lLayoutWave = helper.getView(R.id.llayout_item_lesson_wave_id_1);
                    txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                    volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id_1);

                    lLayoutWave.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                } else {

                    // Without roles and outside all-roles mode, for example in the initial "-2"
                    // state, neither branch runs. The row keeps the left-side references and its
                    // layout visibilities from the item XML.
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        if (roleIdSelected.equals(item.getRoleId())) {
                            lLayoutLeft.setVisibility(View.GONE);
                            lLayoutRight.setVisibility(View.VISIBLE);
                            txtvEn = helper.getView(R.id.txtv_item_lesson_en_id_1);
                            txtvChina = helper.getView(R.id.txtv_item_lesson_China_id_1);
                            imageView = helper.getView(R.id.imgv_item_lesson_wave_id_1);
                            textRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                            lLayoutWave = helper.getView(R.id.llayout_item_lesson_wave_id_1);
                            txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                            volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id_1);
                            lLayoutWave.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                        } else {
                            lLayoutLeft.setVisibility(View.VISIBLE);
                            lLayoutRight.setVisibility(View.GONE);
                            imageView = helper.getView(R.id.imgv_item_lesson_wave_id);
                            textRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                            lLayoutWave = helper.getView(R.id.llayout_item_lesson_wave_id);
                            txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                            volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id);
                            lLayoutWave.setVisibility(View.GONE);

                        }
                        // Before any role is chosen, the wave is shown on both sides, so any row
                        // can be played.
                        if ("-2".equals(roleIdSelected)) {
                            lLayoutWave.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // The selected row gets a white background and swaps its wave icon for the volume
                // view.
                if (item.isSelect()) {
                    helper.setBackgroundRes(R.id.rlayout_item_lesson_detail_new_id, R.color.white);
                    imageView.setVisibility(View.GONE);
                    volumeView.setVisibility(View.VISIBLE);
                } else {
                    helper.setBackgroundColor(R.id.rlayout_item_lesson_detail_new_id, getResources().getColor(android.R.color.transparent));
                    imageView.setVisibility(View.VISIBLE);
                    volumeView.setVisibility(View.GONE);
                }
                String china = "";
                String eng = "";
                String indexItem = "";
                if (!TextUtils.isEmpty(item.getChn())) {
                    china = "" + item.getChn();
                }
                if (!TextUtils.isEmpty(item.getEng())) {
                    eng = "" + item.getEng();
                }
                // The number prefix comes from the adapter position, so position 0 shows "1.".
                indexItem = (helper.getAdapterPosition() + 1) + ".";
                txtvChina.setText(Html.fromHtml(china));
                txtvEn.setText(indexItem + Html.fromHtml(eng));
                // After evaluation, the per-word color data replaces the plain English text with
                // colored spans built from the same eng string. The number prefix is appended
                // first.
                if (item.getWordColorInfos() != null && item.getWordColorInfos().size() > 0) {

                    SpannableString spannable = HtmlFormat.setWordColor(item.getWordColorInfos(), eng);
                    txtvEn.setText("");
                    txtvEn.append(indexItem);
                    txtvEn.append(spannable);
                }
                int showWhat = item.getShowWhat();
                if (showWhat == 1) {
                    txtvEn.setVisibility(View.GONE);
                    txtvChina.setVisibility(View.VISIBLE);
                } else if (showWhat == 2) {
                    txtvEn.setVisibility(View.VISIBLE);
                    txtvChina.setVisibility(View.GONE);
                } else {
                    txtvEn.setVisibility(View.VISIBLE);
                    txtvChina.setVisibility(View.VISIBLE);
                }

                lLayoutWave.setOnClickListener(lLayoutWaveOnClickListener);
                if (TextUtils.isEmpty(item.getRoleName())) {
                    txtvRoleName.setVisibility(View.INVISIBLE);
                } else {
                    txtvRoleName.setVisibility(View.VISIBLE);
                    String roleName = item.getRoleName();
                    String nameRole = "";
                    // Role labels keep at most two characters: "Teacher" shows "Te", and "Al"
                    // stays "Al".
                    if (roleName.length() > 2) {
                        nameRole = roleName.substring(0, 2);
                    } else {
                        nameRole = roleName + "";
                    }
                    textRoleName.setText(nameRole + "");

                    // The label color follows the role's position in roleRepeatBeanList modulo 6,
                    // matching the colors used on the role chip in showPopForChoicRole.
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        for (int i = 0; i < roleRepeatBeanList.size(); i++) {
                            if (item.getRoleId().equals(roleRepeatBeanList.get(i).getRoleId())) {
                                int i1 = i % 6;
                                if (i1 >= 0 && i1 < 6) {
                                    textRoleName.setBackgroundResource(BaseUtils.setRoleBg(i1));
                                }
                            }
                        }
                    }
                }
            }

        };
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerviewContent.setLayoutManager(linearLayoutManager);
        recyclerviewContent.setAdapter(adapter);

        // Taps do nothing while recording. Once a specific role is chosen, taps on other roles'
        // sentences are ignored too. Otherwise the tapped sentence becomes index, plays, and
        // becomes the only selected row.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                if (isRecording)
                    return;
                if (!"-2".equals(roleIdSelected) && !"-1".equals(roleIdSelected) && !wordList.get(i).getRoleId().equals(roleIdSelected)) {
                    return;
                }

                index = i;
                if (!isRecording) {
                    if (isBeginRepeat) {
                        isContinue = false;
                    } else {
                        isContinue = true;
                    }
                    playWord();
                    for (int i1 = 0; i1 < wordList.size(); i1++) {
                            if (i == i1) {
                                wordList.get(i1).setSelect(true);
                            } else {
                                wordList.get(i1).setSelect(false);
                            }
                        }
                    adapter.notifyDataSetChanged();

                }
                // In all-roles mode, progress is the position + 1 over the row count. For one
                // role, the position is found by matching English text in wordListSelected; if two
                // of the role's sentences share the same text, the later match sets the number.
                if ("-1".equals(roleIdSelected)) {
                    textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + (index + 1) + "</font>" + "/" + adapter.getItemCount()));
                } else {
                    if (wordListSelected != null && wordListSelected.size() > 0) {

                        for (int j = 0;j<wordListSelected.size();j++){
                            if (wordList.get(i).getEng().equals(wordListSelected.get(j).getEng())){
                                textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + (j + 1) + "</font>" + "/" + wordListSelected.size()));
                            }
                        }
                    }
                }
            }
        });

        // When scrolling settles, stores the last fully visible position and sets isScroll.
        recyclerviewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager   layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    isScroll = true;
                }
            }

        });

    }

    /**
     * Posted two seconds after the list loads. It starts continuous playback from index, or from 0
     * if nothing is selected. Back, onStop and the repeat button remove it so it cannot fire
     * later.
     */
    Runnable audioPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (index == -1) {
                index = 0;
                isContinue = true;
                playWord();
            } else {

                isContinue = true;
                playWord();
            }

        }
    };
    private boolean isRecord = false;

    /**
     * Intent extra keys. initInjector reads MATERIAL through this constant and reads "index" and
     * "currId" as literals with the same values.
     */
    public static final String CURRID = "currId";
    public static final String INDEX = "index";
    public static final String MATERIAL = "materialId";

    @Override
    public int initContentView() {
        return R.layout.activity_lesson_detail_new_layout;
    }


    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    /**
     * Presenter callback with the loaded sentences. An empty list shows a message and removes the
     * loading view's click listener, so a retry tap set by loadError no longer fires.
     */
    @Override
    public void initView(List<WordSentence> wordList, String materialName) {
        if (wordList == null || wordList.size() <= 0) {
            loading.setText("没有找到数据");
            loading.setVisibility(View.VISIBLE);
            llayout_content.setVisibility(View.GONE);
            loading.setOnClickListener(null);
            return;
        }
        loading.setVisibility(View.GONE);
        llayout_content.setVisibility(View.VISIBLE);
        // Recordings live under the app's external files directory for the configured voice path,
        // then the material id, then the lesson id. Material "M1" and lesson "C2" give
        // ".../M1/C2".
        voicePathStr = this.getExternalFilesDir(SPUtils.getVoice_PATH(this)) + File.separator + currentMaterial.getMaterialId() + File.separator + currId;
        if (wordList != null && wordList.size() > 0) {
            this.wordList = wordList;
            adapter.setNewData(wordList);
            // The title defaults to lesson name + "-" + content. It is replaced when the "course"
            // and "courseName" extras are both non-empty.
            tvTitle.setText(currentMaterial.getItems().get(currLesson).getCurrName() + "-" + currentMaterial.getItems().get(currLesson).getCurrContent());
            String course = getIntent().getStringExtra("course");
            String courseName = getIntent().getStringExtra("courseName");
            if (!TextUtils.isEmpty(course) && !TextUtils.isEmpty(courseName)){
                tvTitle.setText(course +"-"+ courseName);
            }
            handler.postDelayed(audioPlayRunnable, 2000);
            textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + index + "</font>" + "/" + adapter.getItemCount()));
            // From a UI-thread callback, runOnUiThread runs buildEval immediately. The evaluator
            // is prepared for sentence 0 before any recording is requested.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    buildEval();
                }
            });

            setRepeatIcon();

        }

    }



    /**
     * Out-of-range positions are ignored, so onCompletion and the click paths can call this
     * without their own bounds checks. The audio comes from the download directory under the
     * sentence's material id, lesson id and url key.
     */
    private void playWord() {
        if (index >= adapter.getItemCount() || index < 0) {
            return;
        }
        try {
            WordSentence wordBean = adapter.getItem(index);
            String filePath = this.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)) + File.separator + wordBean.getMaterialId()
                    + File.separator + wordBean.getCurrId() + "/" + wordBean.getUrlKey();

            // Highlight and repeat icon are refreshed before loading, so the UI follows index even
            // when the file is missing and playback fails.
            setHightLight();
            setRepeatIcon();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous, so start() can follow at once. A missing or unreadable
            // file throws, the exception is logged and isplaying is left unchanged.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Speed is set after start and only above API 23. At 1.0 or on older devices the track
            // plays at normal rate.
            if (Build.VERSION.SDK_INT > 23) {
                PlaybackParams pp = mediaPlayer.getPlaybackParams();
                mediaPlayer.setPlaybackParams(pp.setSpeed(playSpeed));
            }
            isplaying = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private View contentViewComplete;
    private PopupWindow popWindowComplete;
    PopupWindow popWindowShare;
    private View contentViewShare;

    /**
     * Configures the evaluator builder for the current sentence each time it is called. The
     * English text passes through HtmlFormat.checkHtml, and the capture path is voicePathStr + "/"
     * + sentence id + user id + "_voice.pcm". The evaluator is built only on the first successful
     * call and starts recording on mExecutorService; later calls only update the builder.
     */
    private void buildEval() {

        Log.i(TAG, "buildEval 1 : 1");
        // On an x86 ABI a toast is shown and nothing is built, so mEvalUtil stays null on such
        // devices.
        if ((Build.CPU_ABI).contains("x86")) {
            Toast.makeText(this, "您的手机暂不支持录音练习", Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter != null && adapter.getItemCount() > 0 && index == -1) {
            index = 0;
        }
        WordSentence wordSentence = adapter.getItem(index);
        String name = wordSentence.getEng();
        String comment = HtmlFormat.checkHtml(name);
        builder.setWord(comment);
        builder.setWordId(wordSentence.getWordSentId());
        builder.setIsTask("");
        Log.i(TAG, "setVoicePath: " + voicePathStr);
        builder.setVoicePath(voicePathStr + "/");
        builder.setVoicePathFile(voicePathStr + "/" + wordSentence.getWordSentId() + MyApplication.getUserId() + "_voice.pcm");
        if (mEvalUtil == null) {
            try {
                mEvalUtil = builder.build();
                Log.i(TAG, "buildEval 2 : 2");
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        mEvalUtil.startRecord();
                    }
                });
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "buildEval 3 : 3");
        }
    }


    /**
     * Evaluator callback with the overall score string, per-word color data and the recorded file
     * path. Everything is handled in commentSetWordColor.
     */
    @Override
    public void getOverall(String szOutValue, ArrayList<WordColorInfo> szDomValue, String voicePathFile) {
        commentSetWordColor(szOutValue, szDomValue, voicePathFile);
    }


    /**
     * Attaches the result to the sentence at the current index when the callback arrives. It sets
     * the header rating, stores the score and a copy of the color list on that item, and redraws.
     * It then persists colors and score through the presenter and refreshes the repeat icon.
     */
    private void commentSetWordColor(String szOutValue, ArrayList<WordColorInfo> szDomValue, String voicePathFile) {
        if (index == -1) {
            index = 0;
        }
        Log.i("EvalUtilsYZS", "commentSetWordColor---2------>" + szOutValue + "\n");

        for (int i = 0; i < szDomValue.size(); i++) {
            Log.i("EvalUtilsYZS", i + "----text-->" + szDomValue.get(i).getWorld() + "<---color--->" + szDomValue.get(i).getColor() + "<---colors--->" + szDomValue.get(i).getColors());
        }
        BaseUtils.setStartCountSelected(szOutValue, ratingBar);
        adapter.getItem(index).setWordScore(szOutValue);
        List<WordColorInfo> wordColorInfoList = new ArrayList<>();
        wordColorInfoList.addAll(szDomValue);
        adapter.getItem(index).setWordColorInfos(wordColorInfoList);
        adapter.notifyDataSetChanged();
        presenter.insertOrrepalceWordColorInfo(wordColorInfoList);
        // The lesson is marked as in progress only on the first score of this activity instance.
        if (doing != 1) {
            presenter.updateLoacalCurriculumDoing(1);
            doing = 1;
        }
        presenter.updateOrInsterLoacalWordbean(adapter.getItem(index).getWordSentId(), szOutValue);
        setRepeatIcon();
    }

    /**
     * Shows whether the current sentence has a playable recording and sets the header stars from
     * its score, or from "-1" when there is none. If no mp3 exists but a "<index>_voice.pcm" file
     * does, XtkWave.writeWave is called with both paths and the mp3 is checked again. At index 3
     * with sentence "12" and user "7", "3_voice.pcm" leads to "127_voice.mp3".
     */
    private void setRepeatIcon() {
        if (index == -1) {
            index = 0;
        }
        String score = "-1";
        if (new File(voicePathStr, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3").exists()) {
            imageAudioRepeat.setImageResource(R.drawable.ic_audio_repeat);
            score = TextUtils.isEmpty(adapter.getItem(index).getWordScore()) ? "-1" : adapter.getItem(index).getWordScore();
        } else {
            if (new File(voicePathStr, index + "_voice.pcm").exists()) {
                String pcmFilename = voicePathStr + "/" + index + "_voice.pcm";
                String mp3FileName = pcmFilename.replace(index + "_voice.pcm", adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
                try {
                    XtkWave.writeWave(mp3FileName, pcmFilename);
                    if (new File(voicePathStr, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3").exists()) {
                        imageAudioRepeat.setImageResource(R.drawable.ic_audio_repeat);
                        score = TextUtils.isEmpty(adapter.getItem(index).getWordScore()) ? "-1" : adapter.getItem(index).getWordScore();

                    } else {
                        imageAudioRepeat.setImageResource(R.drawable.ic_audio_repeat_no);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                imageAudioRepeat.setImageResource(R.drawable.ic_audio_repeat_no);
            }
        }
        BaseUtils.setStartCountSelected(score, ratingBar);
    }

    /**
     * Runs only during continuous playback. It clears the previous row's selection, scrolls the
     * current row to the top and selects it. At index 0 there is no previous row to clear.
     */
    private void setHightLight() {
        if (isContinue) {
            if (index > 0) {
                adapter.getItem(index - 1).setSelect(false);
            }
            linearLayoutManager.scrollToPositionWithOffset(index, 0);
            adapter.getItem(index).setSelect(true);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The hardware back key stops playback and cancels auto-play like the back button. It also
     * clears isRecordAgain and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isRecordAgain = false;
            isContinue = false;
            isplaying = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            handler.removeCallbacks(audioPlayRunnable);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void redoSuccess() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void setSubmitStatus(int isSubmit) {

    }

    /**
     * Posts a MessageEvent with the course-update action string on the default EventBus, for
     * subscribers elsewhere in the app.
     */
    @Override
    public void submitSuccess(String msg) {
        EventBus.getDefault().post(new MessageEvent("com.zalsalix.parent.action.course.update"));
    }

    /**
     * Switches the loading view into a tap-to-retry state. A retry calls presenter.getWords again
     * only when the network is available.
     */
    @Override
    public void loadError() {
        loading.setText("加载失败，点击重试");
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentMaterial != null) {
                    materialId = currentMaterial.getMaterialId();
                    if (NetWorkUtils.isNetworkAvailable(LessonDetailNewActivity.this)) {
                        presenter.getWords(materialId, currId, true);
                        imgSetting.setVisibility(View.VISIBLE);
                    } else {
                        imgSetting.setVisibility(View.GONE);
                        loading.setText("加载失败，点击重试");
                        ToastUtils.showToast(LessonDetailNewActivity.this, "请检查网络是否连接");
                    }
                }
            }
        });
        llayout_content.setVisibility(View.GONE);
    }

    //暂停当前模块
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop………………4");
        isplaying = false;
        isContinue = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        handler.removeCallbacks(audioPlayRunnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The completion listener is removed before release, so the released player does not call
        // back into onCompletion.
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.release();
    }

    /**
     * The share popup and its listeners are built on the first call only; later calls just show it
     * again.
     */
    private void showPopForShare() {

        if (contentViewShare == null) {
            contentViewShare = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_share_layout, null);
            contentViewShare.findViewById(R.id.view_pop_language_speed_empty_id);
            popWindowShare = new PopupWindow(contentViewShare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowShare.setFocusable(true);
            popWindowShare.setOutsideTouchable(true);
            popWindowShare.setTouchable(true);

            popWindowShare.setAnimationStyle(R.style.pop_bottom_style);
            popWindowShare.setContentView(contentViewShare);

            TextView textSpoken = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_spoken_id);
            TextView textFriend = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_id);
            TextView textFriendCircle = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_circle_id);
            TextView textQq = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_qq_id);
            TextView textCancle = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_cancle_id);

            textSpoken.setOnClickListener(this);
            textFriend.setOnClickListener(this);
            textFriendCircle.setOnClickListener(this);
            textQq.setOnClickListener(this);
            textCancle.setOnClickListener(this);

        }

        popWindowShare.showAtLocation(root_layout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * Any RESULT_OK return, whatever the request code, sets isRecordAgain before dismissing. The
     * completion popup then closes without finishing this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            isRecordAgain = true;
            if (popWindowComplete != null && popWindowComplete.isShowing()) {
                popWindowComplete.dismiss();
            }
        }
    }

    /**
     * Only a microphone denial is handled, with a toast. A grant does not start recording
     * automatically.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_AUDIO) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "没有开启录音权限,请通过设置打开应用录音权限再试");
            }
        }
    }

    public static final Integer REQUEST_CODE_FOR_COMPLETE = 101;

    /**
     * During continuous playback, each finished sentence advances index and plays the next. After
     * the last one, index wraps to 0 and the last row's highlight is cleared: with 5 sentences,
     * finishing position 4 makes index 5, which resets to 0. Single-sentence playback just clears
     * the play flags.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (adapter == null) {
            return;
        }
        if (isContinue) {
            index++;
            if (index < adapter.getData().size()) {
                isContinue = true;
                playWord();
            } else {
                index = 0;
                adapter.getItem(adapter.getItemCount() - 1).setSelect(false);
                adapter.notifyDataSetChanged();
            }
        } else {
            isplaying = false;
            isContinue = false;
        }
    }
}
