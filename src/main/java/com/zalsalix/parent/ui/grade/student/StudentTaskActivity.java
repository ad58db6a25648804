/*
 * Runs a student's assigned speaking task. It loads the task's sentences, plays their reference
 * audio one row at a time or continuously, records the student reading the current sentence, and
 * shows the score and coloured words that EvalNewUtil reports back through getOverall. The
 * playback position lives in index. isContinue decides whether a finished clip advances to the
 * next row, isRecording blocks taps, and roleIdSelected decides which rows belong to the student.
 * Scores are stored on each row and persisted through the presenter. When the student leaves or
 * completes, saved rows are counted from the local database and an average score is submitted as
 * the grade. After a successful submit, a completion popup offers replay, return and sharing;
 * sharing uploads each local recording to Qiniu with its own token, registers the set with the
 * server, then shows a success dialog or opens a third-party share.
 */
package com.zalsalix.parent.ui.grade.student;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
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
import android.widget.Button;
import android.widget.Chronometer;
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
import com.zalsalix.parent.bean.FileVoice;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.bean.SoundUpload;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.WordBeanDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.lesson.EvalNewUtil;
import com.zalsalix.parent.ui.lesson.LessonCompleteRecordActivity;
import com.zalsalix.parent.ui.lesson.ShareThreeUtils;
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
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tortenix.Glib.XtkPlayer;
import com.tortenix.Glib.XtkWave;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the contract View for StudentTaskPresenter, as the completion listener of its single
 * MediaPlayer, as the click listener for views inside its popups and dialogs, and as the callback
 * target for evaluation results from EvalNewUtil.
 */
public class StudentTaskActivity extends BaseWithTiltleActivity implements StudentTaskContract.View, MediaPlayer.OnCompletionListener, View.OnClickListener, EvalNewUtil.EvalNewUtilsInterface {

    public static final String CURRID = "currId";
    public static final String MATERIAL = "materialId";
    public static final String INDEX = "index";
    public static final Integer REQUEST_CODE_FOR_COMPLETE = 101;
    /**
     * Intent extra key under which initInjector reads the serialized task row; every other task
     * value (material, lesson, task id, role) is taken from that row.
     */
    public static final String TASKINFO = "task_info";
    @BindView(R.id.imgv_lesson_audio_record_stop_id)
    ImageView imageRecord;
    @BindView(R.id.diffuseview_lesson_audio_record_stop_id)
    DiffuseView diffuseView;
    @BindView(R.id.chronometer_lesson_audio_record_time_id)
    Chronometer chronometerTime;
    @BindView(R.id.txtv_lesson_audio_record_time_id)
    TextView textRecordTime;
    @BindView(R.id.txtv_lesson_detail_new_progress_id)
    TextView textNowPorgress;
    @BindView(R.id.ratingbar_lesson_detail_new_id)
    NewRatingBar ratingBar;
    @BindView(R.id.recyclerview_lesson_detail_new_content_id)
    RecyclerView recyclerviewContent;
    @BindView(R.id.btn_lesson_detail_complete_id)
    Button buttonComplete;
    @BindView(R.id.imgv_lesson_audio_start_id)
    ImageView imageAudioStart;
    @BindView(R.id.imgv_lesson_audio_mediaplay_id)
    ImageView imageAudioPlay;
    @BindView(R.id.imgv_lesson_audio_repeat_id)
    ImageView imageAudioRepeat;
    @BindView(R.id.btn_lesson_detail_bengin_repeat_id)
    Button btnBeginRepeat;
    @BindView(R.id.llayout_lesson_detail_bengin_repeat_id)
    LinearLayout lLayoutRepeat;
    @BindView(R.id.llayout_lesson_detail_new_voice_id)
    LinearLayout lLayoutVoice;
    @BindView(R.id.llayout_lesson_detail_new_record_id)
    LinearLayout lLayoutRecord;
    @BindView(R.id.text_student_top_title)
    TextView textTopTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    @BindView(R.id.llayout_content)
    LinearLayout llayout_content;
    /**
     * Created in initInjector, using the shared Qiniu configuration when one has been set and the
     * default configuration otherwise; used only by qiniuUpload.
     */
    private UploadManager uploadManager;
    /**
     * Position of the current row in the adapter; -1 means no row has been chosen yet, and most
     * readers (playWord callers, buildEval, setRepeatIcon, commentSetWordColor) turn -1 into 0
     * before using it.
     */
    private int index = -1;
    /**
     * True once playWord has started a clip; together with isContinue it lets a tap on a row's
     * wave button pause continuous play instead of starting it again.
     */
    private boolean isplaying = false;
    private String currId;
    private boolean isRecord = false;
    private BaseQuickAdapter<WordSentence, BaseViewHolder> adapter;
    private StudentTaskPresenter presenter;
    private AlertDialog completeDialog;
    private String voicePathStr;
    private int currLesson;
    private PopupWindow popWindowRole;
    private PopupWindow popWindowComplete;
    private PopupWindow popWindowShare;
    private PopupWindow popWindowLanguage;
    private TextView textChinaese;
    private TextView textEn;
    private TextView textLanguageTwo;
    private TextView textSlow;
    private TextView textNormal;
    private TextView textFast;
    /**
     * Runs EvalNewUtil.startRecord off the UI thread when the evaluator is first built in
     * buildEval.
     */
    ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * Posts audioPlayRunnable two seconds after the sentence list loads; the back paths and onStop
     * remove that callback so auto-play cannot start after the screen is left.
     */
    private Handler handler = new Handler();
    /**
     * Set once the student presses the begin button; from then on back and close go through
     * showUndoGoBack, and tapping a row plays only that row instead of continuing.
     */
    private boolean isBeginRepeat = false;
    /**
     * True between starting and stopping a recording; row taps and wave-button taps do nothing
     * while it is set.
     */
    private boolean isRecording = false;
    private View contentViewLanguage;
    private View contentViewRole;
    private boolean isComplete = false;
    /**
     * When true, onCompletion moves to the next row and plays it, so the whole list plays in
     * order; single-row playback sets it false.
     */
    private boolean isContinue;
    /**
     * Read by the completion popup's dismiss listener: false makes dismissing the popup finish the
     * activity, true keeps the activity open.
     */
    private boolean isRecordAgain = false;
    private View contentViewComplete;
    private int lastVisibleItem;
    private boolean isScroll;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Reused buffer that the language options refill from wordList and hand to the adapter, so the
     * adapter's data list and wordList hold the same row objects.
     */
    private List<WordSentence> listWords = new ArrayList<>();
    private TextView textUploadProgress;
    /**
     * Selects which rows the student reads: "-2" before repeat mode starts (every row shows its
     * play button), "-1" for every row, or otherwise a role id that is matched against each row's
     * role id.
     */
    private String roleIdSelected = "-2";
    /**
     * Integer average score, recomputed by getWordSumScore and showPopForComplete, submitted as
     * the grade and shown in the share text.
     */
    private int sumScore = 0;
    /**
     * Which text each row shows: 1 Chinese only, 2 English only, 3 both (the default); copied into
     * every row as showWhat.
     */
    private int languageType = 3;
    private View contentViewShare;
    /**
     * Full sentence list from initView; wordListSelected holds just the rows of the chosen role
     * (or the same list for "-1") and is the denominator of progress and averages.
     */
    private List<WordSentence> wordList;
    private List<WordSentence> wordListSelected;
    /**
     * Built once by buildEval and then reused; later buildEval calls only refresh the builder with
     * the current row's text and paths.
     */
    private EvalNewUtil mEvalUtil;
    private StudentTask.StuTaskListBean stuTaskListBean;
    private String materialId;
    private EvalNewUtil.Builder builder;
    private ShareThreeUtils shareThreeUtils;
    private CourseApi courseApi;
    private List<RoleRepeat.RoleRepeatBean> roleRepeatBeanList;
    private AlertDialog dialogShareSuccess;
    private AlertDialog dialogProgress;
    private AlertDialog dialogUploadIng;
    private XtkPlayer xtkPlayer;
    private ArrayList<SoundUpload> soundUploadList;
    private String currSoundId;
    /**
     * speedType drives the highlighted speed option (1 slow, 2 normal, 3 fast); playSpeed is the
     * matching MediaPlayer rate, 0.75, 1 or 1.5.
     */
    private int speedType = 2;
    private float playSpeed = 1f;

    private View viewLanguageLeft;
    private View viewLanguageRight;
    private View viewSpeedLeft;
    private View viewSpeedRight;
    /**
     * Becomes 1 after the first evaluation result, so updateLoacalCurriculumDoing(1) is sent only
     * once per screen.
     */
    private int doing;
    /**
     * Picks the recording path: "1" only checks the network and text, while any other value builds
     * EvalNewUtil and records through it.
     */
    private String sdkVoiceType = "2";
    /**
     * Recordings found on disk for the current share attempt; its size is the number of uploads
     * that must succeed before the sound set is registered.
     */
    List<FileVoice> listVoiceWav;
    /**
     * Counts successful uploads in the current share attempt; reset to 0 by shareSpoken.
     */
    private int uploadDoneCount;
    /**
     * Permission request codes; onRequestPermissionsResult reacts only to RECORD_AUDIO, so a
     * refused storage request gives no message.
     */
    private static final int RECORD_AUDIO = 0x009b;
    private static final int WRITE_EXTERNAL_STORAGE = 0x00de;
    /**
     * Forwarded as an extra when the completion popup opens LessonCompleteRecordActivity.
     */
    public static String upToken;
    /**
     * Single player reused for reference clips and the student's own recordings; every new clip
     * goes through reset, setDataSource and prepare before start.
     */
    private MediaPlayer mediaPlayer;
    private static final String TAG = "StudentTaskActivity";

    @Override
    public void initInjector() {
        // Everything the screen needs from the intent and the role list is set up here; the task
        // row is required, so without it the method returns before ids, builder, role list or
        // title are set.
        courseApi = new CourseApi();
        mediaPlayer = new MediaPlayer();
        // Falls back to the default UploadManager configuration when no shared Qiniu configuration
        // is available.
        uploadManager = UrlConfig.qiniuConfig == null ? new UploadManager() : new UploadManager(UrlConfig.qiniuConfig);
        stuTaskListBean = (StudentTask.StuTaskListBean) getIntent().getSerializableExtra(TASKINFO);
        if (stuTaskListBean == null) {
            showMsg("数据异常 0x0023");
            return;
        }
        materialId = stuTaskListBean.getMaterialId();
        currId = stuTaskListBean.getCurrId();
        builder = new EvalNewUtil.Builder(this, this);
        shareThreeUtils = new ShareThreeUtils(this);
        // Starts the role list request; until it returns, roleRepeatBeanList is null and the
        // screen behaves as if the lesson had no roles.
        initDataForRole();
        btnBeginRepeat.setText("开始");
        // Title is lesson name and content joined by a hyphen, e.g. "Unit 1" and "Greetings" give
        // "Unit 1-Greetings".
        String title = stuTaskListBean.getCurrName() + "-" + stuTaskListBean.getCurrContent();
        textTopTitle.setText(title);
        // Needed for continuous play, because onCompletion is what advances index to the next row.
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void initUiAndListener() {
        // Runtime permissions only exist from API 23. Audio is asked first, and storage is asked
        // only when audio is already granted, so at most one dialog appears here.
        if (Build.VERSION.SDK_INT >= 23) {
            int v = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean b = CheckAudioPermission.isHasPermission(this);
            if (!b) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
            } else if (v != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
            }
        }
        presenter = new StudentTaskPresenter(this);
        // Without a network, no word request is sent; the loading text takes the place of the
        // content area and the list stays empty.
        if (NetWorkUtils.isNetworkAvailable(this)) {
            presenter.getWords(materialId, currId, true, stuTaskListBean.getTaskId(), stuTaskListBean.getRoleId());
        } else {
            loading.setText("请检查网络连接");
            loading.setVisibility(View.VISIBLE);
            llayout_content.setVisibility(View.GONE);
            ToastUtils.showToast(this, "请连接网络重试");
        }
        // Row binder. Each row has a left layout and a right layout; the right one marks the
        // student's own lines, and the local view variables are re-pointed to the "_1" views of
        // whichever layout is shown.
        adapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_lesson_detail_new_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, final WordSentence item) {
                TextView texten = (TextView) helper.getView(R.id.txtv_item_lesson_en_id);
                TextView textChinaese = (TextView) helper.getView(R.id.txtv_item_lesson_China_id);
                ImageView imag = (ImageView) helper.getView(R.id.imgv_item_lesson_wave_id);
                TextView textRoleName = (TextView) helper.getView(R.id.txtv_item_lesson_role_name_id);
                LinearLayout voiceBg = (LinearLayout) helper.getView(R.id.llayout_item_lesson_wave_id);
                TextView textRoleName1 = (TextView) helper.getView(R.id.txtv_item_lesson_role_name_id);
                VolumeView volumeview = (VolumeView) helper.getView(R.id.volumeview_item_lesson_wave_id);


                LinearLayout llayout_item_lesson_detail_id = (LinearLayout) helper.getView(R.id.llayout_item_lesson_detail_id);
                LinearLayout llayout_item_lesson_detail_right_id = (LinearLayout) helper.getView(R.id.llayout_item_lesson_detail_right_id);
                // In all-roles mode ("-1") every row uses the right layout, with its play button
                // shown.
                if ("-1".equals(roleIdSelected)) {
                    llayout_item_lesson_detail_id.setVisibility(View.GONE);
                    llayout_item_lesson_detail_right_id.setVisibility(View.VISIBLE);
                    texten = (TextView) helper.getView(R.id.txtv_item_lesson_en_id_1);
                    textChinaese = (TextView) helper.getView(R.id.txtv_item_lesson_China_id_1);
                    imag = (ImageView) helper.getView(R.id.imgv_item_lesson_wave_id_1);
                    textRoleName = (TextView) helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                    voiceBg = (LinearLayout) helper.getView(R.id.llayout_item_lesson_wave_id_1);
                    textRoleName1 = (TextView) helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                    volumeview = (VolumeView) helper.getView(R.id.volumeview_item_lesson_wave_id_1);

                    voiceBg.setVisibility(View.VISIBLE);
                    imag.setVisibility(View.VISIBLE);
                } else {
                    // With roles, rows of the selected role use the right layout and other rows
                    // use the left layout with the play button hidden. Lessons without roles keep
                    // the views found above, and in that case no layout visibility is changed by
                    // this method.
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        if (roleIdSelected.equals(item.getRoleId())) {
                            llayout_item_lesson_detail_id.setVisibility(View.GONE);
                            llayout_item_lesson_detail_right_id.setVisibility(View.VISIBLE);
                            texten = (TextView) helper.getView(R.id.txtv_item_lesson_en_id_1);
                            textChinaese = (TextView) helper.getView(R.id.txtv_item_lesson_China_id_1);
                            imag = (ImageView) helper.getView(R.id.imgv_item_lesson_wave_id_1);
                            textRoleName = (TextView) helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                            voiceBg = (LinearLayout) helper.getView(R.id.llayout_item_lesson_wave_id_1);
                            textRoleName1 = (TextView) helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                            volumeview = (VolumeView) helper.getView(R.id.volumeview_item_lesson_wave_id_1);

                            voiceBg.setVisibility(View.VISIBLE);
                            imag.setVisibility(View.VISIBLE);
                        } else {
                            llayout_item_lesson_detail_id.setVisibility(View.VISIBLE);
                            llayout_item_lesson_detail_right_id.setVisibility(View.GONE);

                            imag = (ImageView) helper.getView(R.id.imgv_item_lesson_wave_id);
                            textRoleName = (TextView) helper.getView(R.id.txtv_item_lesson_role_name_id);
                            voiceBg = (LinearLayout) helper.getView(R.id.llayout_item_lesson_wave_id);
                            textRoleName1 = (TextView) helper.getView(R.id.txtv_item_lesson_role_name_id);
                            volumeview = (VolumeView) helper.getView(R.id.volumeview_item_lesson_wave_id);

                            voiceBg.setVisibility(View.GONE);
                        }
                        // Before repeat mode starts ("-2" can never equal a real role id here),
                        // the play button is forced visible on every row, so the whole dialogue
                        // can be listened to.
                        if ("-2".equals(roleIdSelected)) {
                            voiceBg.setVisibility(View.VISIBLE);
                            imag.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The current row gets a white background, and the volume animation replaces the
                // wave icon; every other row is transparent with its icon shown.
                if (item.isSelect()) {
                    helper.setBackgroundRes(R.id.rlayout_item_lesson_detail_new_id, R.color.white);
                    imag.setVisibility(View.GONE);
                    volumeview.setVisibility(View.VISIBLE);
                } else {
                    helper.setBackgroundColor(R.id.rlayout_item_lesson_detail_new_id, getResources().getColor(android.R.color.transparent));
                    imag.setVisibility(View.VISIBLE);
                    volumeview.setVisibility(View.GONE);
                }
                String zh = "";
                String en = "";
                if (!TextUtils.isEmpty(item.getChn())) {
                    zh += item.getChn();
                }
                if (!TextUtils.isEmpty(item.getEng())) {
                    en += item.getEng();
                }

                // Rows are numbered from 1 by adapter position, so row 0 shows "1." in front of
                // its English text.
                String pos = (helper.getAdapterPosition() + 1) + ".";
                textChinaese.setText(Html.fromHtml(zh));
                texten.setText(pos + Html.fromHtml(en));
                // Once an evaluation has stored word colours on the row, the English line is
                // rebuilt as the number followed by the coloured SpannableString instead of plain
                // HTML text.
                if (item.getWordColorInfos() != null && item.getWordColorInfos().size() > 0) {
                    SpannableString hl = HtmlFormat.setWordColor(item.getWordColorInfos(), en);
                    texten.setText("");
                    texten.append(pos);
                    texten.append(hl);
                }
                // showWhat follows languageType: 1 hides English, 2 hides Chinese, and any other
                // value shows both lines.
                int showWhat = item.getShowWhat();
                if (showWhat == 1) {
                    texten.setVisibility(View.GONE);
                    textChinaese.setVisibility(View.VISIBLE);
                } else if (showWhat == 2) {
                    texten.setVisibility(View.VISIBLE);
                    textChinaese.setVisibility(View.GONE);
                } else {
                    texten.setVisibility(View.VISIBLE);
                    textChinaese.setVisibility(View.VISIBLE);
                }
                // Tapping the play button toggles continuous play. While a list run is going, it
                // stops and clears the highlight; otherwise it plays from the current index,
                // continuing down the list only if repeat mode has not started.
                voiceBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isplaying && isContinue) {
                            // index is the row currently playing, which may differ from the tapped
                            // row; that is the row whose highlight is cleared.
                            adapter.getItem(index).setSelect(false);
                            adapter.notifyDataSetChanged();
                            isplaying = false;
                            isContinue = false;
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();
                                imageAudioPlay.setImageResource(R.drawable.ic_audio_play);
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
                            // A tap during recording only changes isContinue and index and does
                            // not start audio.
                            if (!isRecording) {
                                playWord();
                            }
                        }
                    }
                });
                if (TextUtils.isEmpty(item.getRoleName())) {
                    textRoleName1.setVisibility(View.INVISIBLE);
                } else {
                    textRoleName1.setVisibility(View.VISIBLE);
                    String replaceName = "";
                    // Role badges show at most two characters, e.g. "Teacher" becomes "Te", and a
                    // name of one or two characters is shown unchanged.
                    if (item.getRoleName().length() > 2) {
                        replaceName = item.getRoleName().substring(0, 2);
                    } else {
                        replaceName = "" + item.getRoleName();
                    }
                    textRoleName.setText(replaceName);
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        // Badge colour comes from the role's position in the role list modulo 6,
                        // so the role at position 7 gets colour 1 and each role keeps the same
                        // colour on every row.
                        for (int i = 0; i < roleRepeatBeanList.size(); i++) {
                            if (item.getRoleId().equals(roleRepeatBeanList.get(i).getRoleId())) {
                                final int pos1 = i % 6;
                                if (pos1 >= 0 && pos1 < 6) {
                                    textRoleName.setBackgroundResource(BaseUtils.setRoleBg(pos1));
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
        // A tap picks a row to play and highlight, unless a recording is running. With a specific
        // role selected, rows of other roles ignore taps.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isRecording) {//录音状态 不能点击
                    return;
                }
                if ("-2".equals(roleIdSelected) || "-1".equals(roleIdSelected)) {
                    index = position;
                    if (!isRecording) {
                        if (isBeginRepeat) {
                            isContinue = false;
                        } else {
                            isContinue = true;
                        }
                        playWord();

                        // The highlight is reset across the whole list so exactly one row, the
                        // tapped one, stays selected.
                        for (int i = 0; i < wordList.size(); i++) {
                            if (position == i) {
                                wordList.get(i).setSelect(true);
                            } else {
                                wordList.get(i).setSelect(false);
                            }
                        }
                        StudentTaskActivity.this.adapter.notifyDataSetChanged();
                    }
                    // In all-roles mode the progress is the tapped position over the row count,
                    // e.g. tapping position 2 of 8 shows "3/8".
                    if ("-1".equals(roleIdSelected)) {
                        textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + (position + 1) + "</font>/" + StudentTaskActivity.this.adapter.getItemCount()));
                    } else {
                        // Before repeat mode ("-2"), progress is the tapped row's place among the
                        // selected role's rows, found by comparing English text. With selected
                        // rows at positions 1, 4 and 6, tapping 4 shows "2/3". The loop does not
                        // stop at the first match, so when two rows share the same text the later
                        // one sets the number.
                        if (wordListSelected != null && wordListSelected.size() > 0) {
                            for (int j = 0; j < wordListSelected.size(); j++) {
                                if (wordList.get(position).getEng().equals(wordListSelected.get(j).getEng())) {
                                    textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + (j + 1) + "</font>/" + wordListSelected.size()));
                                }
                            }
                        }
                    }
                } else {
                    // Role mode: only rows whose role id equals the selected role respond;
                    // progress is found in wordListSelected by the same English-text match.
                    if (wordList.get(position).getRoleId().equals(roleIdSelected)) {
                        index = position;
                        if (!isRecording) {
                            if (isBeginRepeat) {
                                isContinue = false;
                            } else {
                                isContinue = true;
                            }
                            playWord();

                            for (int i = 0; i < wordList.size(); i++) {
                                if (position == i) {
                                    wordList.get(i).setSelect(true);
                                } else {
                                    wordList.get(i).setSelect(false);
                                }
                            }
                            StudentTaskActivity.this.adapter.notifyDataSetChanged();
                        }
                        if (wordListSelected != null && wordListSelected.size() > 0) {
                            for (int j = 0; j < wordListSelected.size(); j++) {
                                if (wordList.get(position).getEng().equals(wordListSelected.get(j).getEng())) {
                                    textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + (j + 1) + "</font>/" + wordListSelected.size()));

                                }
                            }
                        }
                    }
                }
            }
        });

        // When scrolling stops, stores the last fully visible position and marks that the list was
        // scrolled.
        recyclerviewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    isScroll = true;
                }

            }
        });
    }


    /**
     * Dispatches the bound buttons: back, begin repeat, start and stop recording, play, complete,
     * and replay of the student's own recording.
     */
    @OnClick({R.id.btn_lesson_detail_complete_id, R.id.imgv_lesson_audio_mediaplay_id, R.id.img_back, R.id.imgv_lesson_audio_repeat_id
            , R.id.imgv_lesson_audio_record_stop_id, R.id.imgv_lesson_audio_start_id, R.id.btn_lesson_detail_bengin_repeat_id
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                // Once repeat mode has started, leaving goes through the submission check (type 1
                // = leaving) instead of closing at once.
                if (isBeginRepeat) {
                    showUndoGoBack(1);
                } else {
                    finish();
                    isContinue = false;
                    isplaying = false;
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    // Removing the delayed auto-play callback keeps a pending run from starting
                    // audio after finish.
                    handler.removeCallbacks(audioPlayRunnable);
                }
                break;
            case R.id.btn_lesson_detail_bengin_repeat_id:
                // Begin repeat needs a loaded list. It stops any playing audio and cancels
                // auto-play, so the first repeat row is not talked over.
                if (wordList != null && wordList.size() > 0) {
                    isBeginRepeat = true;
                    handler.removeCallbacks(audioPlayRunnable);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        isplaying = false;
                        isContinue = false;
                    }
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        lLayoutRepeat.setVisibility(View.GONE);
                        lLayoutVoice.setVisibility(View.VISIBLE);
                        // The task's own role id picks the student's lines; an empty id means the
                        // student reads every row ("-1").
                        roleIdSelected = stuTaskListBean.getRoleId();
                        if (TextUtils.isEmpty(roleIdSelected)) {
                            roleIdSelected = "-1";
                        }
                        wordListSelected = new ArrayList<>();
                        // For "-1" the selected list is the same object as wordList; otherwise it
                        // collects rows whose role id equals the selected one, in list order.
                        if (roleIdSelected.equals("-1")) {
                            wordListSelected = wordList;
                        } else {
                            for (int i = 0; i < wordList.size(); i++) {
                                if (roleIdSelected.equals(wordList.get(i).getRoleId())) {
                                    wordListSelected.add(wordList.get(i));
                                }
                            }
                        }
                        // Clears the highlight left by earlier playback before the first row of
                        // the chosen role is selected.
                        if (index > -1) {
                            adapter.getItem(index).setSelect(false);
                        }
                        // Selects and plays the first row of the chosen role, then stops at that
                        // row; the progress below always starts at "1/" plus the number of
                        // selected rows.
                        for (int i = 0; i < wordList.size(); i++) {
                            if (roleIdSelected.equals(wordList.get(i).getRoleId())) {
                                adapter.getItem(i).setSelect(true);
                                adapter.notifyDataSetChanged();
                                index = i;
                                setRepeatIcon();
                                playWord();
                                break;
                            }
                        }
                        textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">1</font>/" + wordListSelected.size()));
                    } else {
                        lLayoutRepeat.setVisibility(View.GONE);
                        lLayoutVoice.setVisibility(View.VISIBLE);
                        textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">1</font>/" + wordList.size()));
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
                }
                break;
            // Start recording. Reference audio is stopped and the player reset, the audio
            // permission is re-checked (asking for it and returning if missing), and only then
            // does recording begin.
            case R.id.imgv_lesson_audio_start_id:
                if (mediaPlayer != null || mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                try {
                    int v = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
                    if (v != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (sdkVoiceType.equals("1")) {
                    if (!NetWorkUtils.isNetworkAvailable(this)) {
                        ToastUtils.showToast(this, "网络没有链接呢，请链接网络再试哦");
                        return;
                    } else {
                        // For this path only the network and the current row's English text are
                        // checked and a toast may be shown; no evaluator is started in this
                        // branch.
                        WordSentence item = adapter.getItem(index);
                        if (item != null && TextUtils.isEmpty(item.getEng())) {
                            ToastUtils.showToast(this, "评测英文内容为空");
                        }
                    }
                } else {
                    // Builds the evaluator for the current row and begins recording on an io
                    // thread; errors are only printed, and the record layout below is shown
                    // whatever happens.
                    Observable.create(new Observable.OnSubscribe<Void>() {
                        @Override
                        public void call(Subscriber<? super Void> subscriber) {
                            buildEval();
                            mEvalUtil.beginRecord();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Void>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    e.printStackTrace();
                                }

                                @Override
                                public void onNext(Void aVoid) {

                                }
                            });
                }

                lLayoutVoice.setVisibility(View.GONE);
                lLayoutRecord.setVisibility(View.VISIBLE);
                // Restarts the on-screen timer from zero each time a recording begins.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chronometerTime.setBase(SystemClock.elapsedRealtime());
                        chronometerTime.start();
                    }
                });

                isRecording = true;

                // The tick listener caps a take at 2 × 60 × 1000 = 120000 ms. Past that, the timer
                // stops and a dialog offers to record again or keep the take.
                chronometerTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        if (SystemClock.elapsedRealtime() - chronometer.getBase() > 2 * 60 * 1000) {
                            chronometer.stop();
                            final AlertDialog dialog = new AlertDialog.Builder(StudentTaskActivity.this).create();
                            dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                            View view = LayoutInflater.from(StudentTaskActivity.this).inflate(R.layout.dialog_record_save_or_not_layout, null);
                            dialog.setView(view);
                            dialog.show();
                            TextView textRecordAgain = (TextView) view.findViewById(R.id.txtv_record_again_id);
                            TextView textRecordSave = (TextView) view.findViewById(R.id.txtv_record_save_id);
                            // Record again: stops the running evaluator recording, restarts the
                            // timer, and builds and starts a new recording for the same row.
                            textRecordAgain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!"1".equals(sdkVoiceType) && mEvalUtil != null) {
                                        mEvalUtil.stopRecord();
                                    }
                                    chronometerTime.setBase(SystemClock.elapsedRealtime());
                                    chronometerTime.start();
                                    if ("1".equals(sdkVoiceType)) {
                                        if (!NetWorkUtils.isNetworkAvailable(StudentTaskActivity.this)) {
                                            ToastUtils.showToast(StudentTaskActivity.this, "网络没有链接呢，请链接网络再试哦");
                                            return;
                                        } else {
                                            WordSentence item = adapter.getItem(index);
                                            if (item != null && TextUtils.isEmpty(item.getEng())) {
                                                ToastUtils.showToast(StudentTaskActivity.this, "评测英文内容为空");
                                            }
                                        }
                                    } else {
                                        buildEval();
                                        mEvalUtil.beginRecord();
                                    }
                                    isRecording = true;
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.stop();
                                    }
                                    dialog.dismiss();
                                }
                            });
                            // Keep the take: restores the playback controls, shows the complete
                            // button and stops the evaluator recording on the UI thread, which
                            // leads to the score callback in getOverall.
                            textRecordSave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lLayoutVoice.setVisibility(View.VISIBLE);
                                    lLayoutRecord.setVisibility(View.GONE);
                                    buttonComplete.setVisibility(View.VISIBLE);
                                    ratingBar.setCountNum(5);
                                    chronometerTime.stop();
                                    if ("1".equals(sdkVoiceType)) {
                                        if (!NetWorkUtils.isNetworkAvailable(StudentTaskActivity.this)) {
                                            ToastUtils.showToast(StudentTaskActivity.this, "网络没有链接呢，请链接网络再试哦");
                                            return;
                                        }
                                    } else {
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
                });
                break;
            // Stop recording. The timer stops, and for the evaluator path stopRecord runs on the
            // UI thread. The controls swap back and the complete button appears.
            case R.id.imgv_lesson_audio_record_stop_id:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chronometerTime.stop();
                    }
                });
                // On the network-checked path, a missing connection returns early, so the record
                // controls stay on screen and isRecording stays true.
                if ("1".equals(sdkVoiceType)) {
                    if (!NetWorkUtils.isNetworkAvailable(this)) {
                        ToastUtils.showToast(this, "网络没有链接呢，请链接网络再试哦");
                        return;
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEvalUtil.stopRecord();
                        }
                    });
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
            case R.id.imgv_lesson_audio_mediaplay_id:
                // The play button plays only the current row (index, or row 0 if none is chosen)
                // and does not continue down the list.
                if (index == -1) {
                    index = 0;
                }
                isContinue = false;
                playWord();
                break;
            case R.id.btn_lesson_detail_complete_id:
                // Complete uses type 0, which submits directly when every required row has a saved
                // result.
                showUndoGoBack(0);

                break;
            case R.id.imgv_lesson_audio_repeat_id:
                if (mediaPlayer != null || mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // The student's recording for the current row is found by name: voice folder, then
                // sentence id plus user id plus "_voice.mp3"; a missing file only prints the
                // exception.
                String audioPath = voicePathStr + "/" + adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(audioPath);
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
     * Checks completion before submitting. Rows saved in the local WordBean table for this user,
     * task and lesson are counted against the rows the student must read. type 0 comes from the
     * complete button and type 1 from leaving the screen.
     */
    private void showUndoGoBack(final int type) {

        if (mediaPlayer != null || mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Stops audio and recomputes sumScore first, so whichever branch submits sends the current
        // average.
        isComplete = true;
        isRecordAgain = false;
        getWordSumScore();
        List<WordBean> wordBeenList = GreenDaoManager.getInstance().getSession()
                .getWordBeanDao()
                .queryBuilder()
                .where(WordBeanDao.Properties.UId.eq(MyApplication.getUserId()))
                .where(WordBeanDao.Properties.IsTask.eq(stuTaskListBean.getTaskId()))
                .where(WordBeanDao.Properties.CurrId.eq(currId)).build().list();
        // All-roles mode compares the saved row count with every row in the adapter, e.g. 7 saved
        // out of 10 shows the "unfinished" confirmation.
        if ("-1".equals(roleIdSelected)) {
            if (wordBeenList != null && wordBeenList.size() < adapter.getItemCount()) {
                showDialogUnDo(type, false);
            } else {
                if (type == 0) {
                    presenter.submitGrade(stuTaskListBean.getTaskId(), "" + sumScore);
                } else {
                    showDialogUnDo(1, true);
                }
            }
        } else {
            // Role mode needs an exact match between the saved count and the selected role's row
            // count; any other count is treated as unfinished.
            if (wordListSelected.size() == wordBeenList.size()) {
                if (type == 0) {
                    presenter.submitGrade(stuTaskListBean.getTaskId(), "" + sumScore);
                } else {
                    showDialogUnDo(1, true);
                }
            } else {
                showDialogUnDo(type, false);
            }
        }
    }

    /**
     * Confirm dialog whose confirm button always submits sumScore. The message is the "unfinished,
     * submit anyway?" prompt unless the task is fully done and the student is leaving (type 1 with
     * isAllDone). Cancel closes the screen only for type 1, so cancelling from the complete button
     * keeps the student on the task.
     */
    private void showDialogUnDo(final int type, boolean isAllDone) {
        String message = "任务没有完成，提交可能影响最终成绩哦\n是否继续提交？";
        if (type == 1 && isAllDone) {
            message = "哇塞，真棒！任务已经全部完成，快点击确定提交成绩吧！";
        }
        new CommonDialog(StudentTaskActivity.this, "取消", "确定", message) {
            @Override
            public void clickCallBack() {
                dismiss();
                presenter.submitGrade(stuTaskListBean.getTaskId(), "" + sumScore);
            }

            @Override
            protected void cancle() {
                super.cancle();
                dismiss();
                if (type == 1) {
                    finish();
                }
            }
        }.show();
    }


    /**
     * Averages row scores with integer division; empty scores count as 0. All-roles mode divides
     * the sum over all rows by the row count, e.g. 80, 95 and empty give 175 / 3 = 58. Role mode
     * divides the sum over the chosen role's rows by the size of wordListSelected, and leaves
     * sumScore unchanged when that list is empty.
     */
    private void getWordSumScore() {

        List<WordSentence> data = adapter.getData();
        int sum = 0;
        int sumSelect = 0;
        for (int i = 0; i < data.size(); i++) {
            WordSentence wordSentence = data.get(i);
            String wordScore = wordSentence.getWordScore();
            if (TextUtils.isEmpty(wordScore)) {
                wordScore = "0";
            }
            sum += Integer.parseInt(wordScore);
            if (wordSentence.getRoleId().equals(roleIdSelected)) {
                if (TextUtils.isEmpty(wordSentence.getWordScore())) {
                    wordScore = "0";
                }
                sumSelect += Integer.parseInt(wordScore);
            }
        }
        if ("-1".equals(roleIdSelected)) {
            sumScore = sum / data.size();
        } else {
            if (wordListSelected != null && wordListSelected.size() > 0) {
                sumScore = sumSelect / wordListSelected.size();
            }
        }

    }

    /**
     * Loads the lesson's roles; only a non-empty result is kept, so a lesson with no roles leaves
     * the list null and begin repeat uses the whole-list path.
     */
    private void initDataForRole() {
        if (currId != null) {
            courseApi.listCurrRole(currId)
                    .subscribe(new CommonSubscriber2<RoleRepeat>(this) {
                        @Override
                        public void onNextDo(RoleRepeat roleRepeat) {
                            if (roleRepeat != null && roleRepeat.getItems() != null && roleRepeat.getItems().size() > 0) {
                                roleRepeatBeanList = roleRepeat.getItems();

                            }
                        }
                    });
        }
    }

    /**
     * Click handler for views created in code: setting popup, role popup, completion popup, share
     * popup and share-success dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_pop_language_speed_empty_id:
                if (popWindowLanguage != null && popWindowLanguage.isShowing()) {
                    popWindowLanguage.dismiss();
                }
                break;
            // Language options store the choice on every row as showWhat and give the adapter the
            // refilled listWords, so every row is rebound with the new text visibility.
            case R.id.txtv_pop_language_Chinaese_id:
                popWindowLanguage.dismiss();
                languageType = 1;
                choicLanguage(languageType);
                listWords.clear();
                for (WordSentence word : wordList) {
                    word.setShowWhat(languageType);
                    listWords.add(word);
                }
                adapter.setNewData(listWords);
                break;

            case R.id.txtv_pop_language_en_id:
                popWindowLanguage.dismiss();
                languageType = 2;
                choicLanguage(languageType);
                listWords.clear();
                for (WordSentence word : wordList) {
                    word.setShowWhat(languageType);
                    listWords.add(word);
                }
                adapter.setNewData(listWords);
                break;
            case R.id.txtv_pop_language_two_id:
                popWindowLanguage.dismiss();
                languageType = 3;
                choicLanguage(languageType);
                listWords.clear();
                for (WordSentence word : wordList) {
                    word.setShowWhat(languageType);
                    listWords.add(word);
                }
                adapter.setNewData(listWords);

                break;
            // Speed options only store the rate; it is applied by playWord from the next clip on.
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
                playSpeed = 1f;
                break;
            case R.id.txtv_pop_speed_fast_id:
                popWindowLanguage.dismiss();
                speedType = 3;
                choicSpeed(speedType);
                playSpeed = 1.5f;
                break;
            // "All roles" from the role popup switches to "-1", highlights and plays row 0 from
            // the top, and resets progress to "1/N".
            case R.id.txtv_pop_role_choic_all_id:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (popWindowRole != null && popWindowRole.isShowing()) {
                            popWindowRole.dismiss();
                        }
                        lLayoutRepeat.setVisibility(View.GONE);
                        lLayoutVoice.setVisibility(View.VISIBLE);
                        roleIdSelected = "-1";
                        textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">1</font>/" + adapter.getItemCount()));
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
            case R.id.view_pop_choic_role_empty_id:
                if (popWindowRole != null && popWindowRole.isShowing()) {
                    popWindowRole.dismiss();
                }
                break;
            // Opens the lesson record screen with the task, lesson, joined lesson name, role list,
            // upload token and current score as extras.
            case R.id.imgv_complete_go_to_play_id:
                Intent intent = new Intent();
                intent.setClass(this, LessonCompleteRecordActivity.class);
                intent.putExtra("taskInfo", stuTaskListBean);
                intent.putExtra("currId", currId);
                intent.putExtra("materialName", stuTaskListBean.getCurrName() + "-" + stuTaskListBean.getCurrContent());
                intent.putExtra("roleList", (Serializable) roleRepeatBeanList);
                intent.putExtra("upToken", upToken);
                intent.putExtra("sumScore", sumScore + "");
                intent.putExtra("pageFrom", "student");
                startActivity(intent);
                break;
            // The flag is set before dismissing so the popup's dismiss listener does not finish
            // the activity; finish is called once here instead.
            case R.id.btn_complete_record_again_id:
                isRecordAgain = true;
                if (popWindowComplete != null && popWindowComplete.isShowing()) {
                    popWindowComplete.dismiss();
                }
                finish();
                break;
            case R.id.btn_complete_share_id:
                showPopForShare();
                break;

            // Type 1 uploads and registers the recordings and ends in the success dialog; type 2
            // ends in a share to the named platform.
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
            case R.id.txtv_lesson_share_cancle_id:
                if (popWindowShare != null && popWindowShare.isShowing()) {
                    popWindowShare.dismiss();
                }
                break;
            // These three views belong to the share-success dialog; each one just closes it.
            case R.id.imgv_share_success_close_id:
            case R.id.txtv_share_success_sure_id:
            case R.id.llayout_share_success_close_id:
                dialogShareSuccess.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new language and speed popup each time it is shown. Option clicks are routed to
     * onClick, and the current languageType and speedType are highlighted when it opens. The speed
     * row is hidden below API 23.
     */
    private void showPopForSetting() {

        contentViewLanguage = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_setting_layout, null);
        View viewLine = contentViewLanguage.findViewById(R.id.view_pop_language_speed_empty_id);
        textChinaese = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_Chinaese_id);
        textEn = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_en_id);
        textLanguageTwo = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_two_id);
        viewLanguageLeft = contentViewLanguage.findViewById(R.id.txtv_pop_language_vline_left_id);
        viewLanguageRight = contentViewLanguage.findViewById(R.id.txtv_pop_language_vline_right_id);

        LinearLayout llayoutSpeed = (LinearLayout) contentViewLanguage.findViewById(R.id.llayout_lesson_detail_choic_speed_id);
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

        viewLine.setOnClickListener(this);
        choicLanguage(languageType);
        choicSpeed(speedType);
        if (Build.VERSION.SDK_INT >= 23) {
            llayoutSpeed.setVisibility(View.VISIBLE);
        } else {
            llayoutSpeed.setVisibility(View.GONE);
        }

    }

    /**
     * Highlights one of three segmented options and hides the divider next to it. The left option
     * gets the left-rounded background, the middle one the middle background, and the right one
     * the right-rounded background.
     */
    private void choicLanguage(int languageType) {
        switch (languageType) {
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
     * Same segmented highlighting as choicLanguage, applied to the slow, normal and fast options.
     */
    private void choicSpeed(int speedType) {
        switch (speedType) {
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
     * Full-screen result popup shown after a successful submit. It shows the student's name, stars
     * and score, and dismissing it finishes the activity unless isRecordAgain was set first.
     */
    private void showPopForComplete() {
        contentViewComplete = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_complete_layout, null);
        popWindowComplete = new PopupWindow(contentViewComplete, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popWindowComplete.setFocusable(true);
        popWindowComplete.setOutsideTouchable(true);
        popWindowComplete.setTouchable(true);
        popWindowComplete.setContentView(contentViewComplete);
        popWindowComplete.showAtLocation(root_layout, Gravity.BOTTOM, 0, 0);
        popWindowComplete.setClippingEnabled(false);
        popWindowComplete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isRecordAgain) {
                    finish();
                }

            }
        });
        TextView textUser = (TextView) contentViewComplete.findViewById(R.id.text_user_name_task);
        NewRatingBar rating = (NewRatingBar) contentViewComplete.findViewById(R.id.ratingbar_complete_id);
        ImageView imageGoToPlay = (ImageView) contentViewComplete.findViewById(R.id.imgv_complete_go_to_play_id);
        TextView textScore = (TextView) contentViewComplete.findViewById(R.id.txtv_complete_score_id);
        Button btnRecordAgain = (Button) contentViewComplete.findViewById(R.id.btn_complete_record_again_id);
        Button btnShare = (Button) contentViewComplete.findViewById(R.id.btn_complete_share_id);
        LinearLayout linearLayout = (LinearLayout) contentViewComplete.findViewById(R.id.llayout_complete_id);

        textUser.setVisibility(View.VISIBLE);
        String name = MyApplication.getUserInfo().getName();
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        textUser.setText(name + "的任务成绩");
        btnRecordAgain.setText("返回");

        imageGoToPlay.setOnClickListener(this);
        btnRecordAgain.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        linearLayout.setFocusableInTouchMode(true);
        // The back key dismisses the popup, which runs the dismiss listener above. Because the
        // listener returns true for every key, the popup's layout also consumes all other keys.
        linearLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popWindowComplete != null) {
                        popWindowComplete.dismiss();
                    }
                }
                return true;

            }
        });


        // Recomputes sumScore with the same rules as getWordSumScore, so the popup shows the score
        // that was just submitted, e.g. 58 for scores 80, 95 and empty in all-roles mode.
        List<WordSentence> data = adapter.getData();
        int sum = 0;
        int sumSelect = 0;
        for (int i = 0; i < data.size(); i++) {
            WordSentence wordSentence = data.get(i);
            String wordScore = wordSentence.getWordScore();
            if (TextUtils.isEmpty(wordScore)) {
                wordScore = "0";
            }
            sum += Integer.parseInt(wordScore);

            if (wordSentence.getRoleId().equals(roleIdSelected)) {
                if (TextUtils.isEmpty(wordSentence.getWordScore())) {
                    wordScore = "0";
                }
                sumSelect += Integer.parseInt(wordScore);
            }
        }
        if ("-1".equals(roleIdSelected)) {
            sumScore = sum / data.size();
        } else {

            if (wordListSelected != null && wordListSelected.size() > 0) {
                sumScore = sumSelect / wordListSelected.size();
            }
        }
        // Stars and the "points" label both come from the same integer average.
        BaseUtils.setStartCountSelected(sumScore + "", rating);
        textScore.setText(sumScore + "分");

    }

    /**
     * Starts a share. Every row gets a SoundUpload entry keyed by task id, sentence id and user
     * id, with an empty key when the row has no recording, so the server list always has one entry
     * per row.
     */
    private void shareSpoken(final int type, final String shareType) {
        showShareUpload();
        listVoiceWav = new ArrayList<>();
        uploadDoneCount = 0;
        soundUploadList = new ArrayList<>();
        for (int i = 0; i < wordList.size(); i++) {
            File file = new File(voicePathStr, wordList.get(i).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
            WordSentence word = wordList.get(i);
            SoundUpload soundUpload = new SoundUpload();
            soundUpload.setWordSentId(word.getWordSentId());
            if (file.exists()) {
                FileVoice fileVoice = new FileVoice();
                fileVoice.setFile(file);
                fileVoice.setWordSentId(word.getWordSentId());
                listVoiceWav.add(fileVoice);
                soundUpload.setUrlKey(stuTaskListBean.getTaskId() + wordList.get(i).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
            } else {
                soundUpload.setUrlKey("");
            }
            soundUploadList.add(soundUpload);
        }
        // One upload token is requested per existing recording, carrying the row's position in
        // listVoiceWav, the share type, the expected key and the platform name. With no
        // recordings, nothing is uploaded and a failure toast is shown.
        if (listVoiceWav != null && listVoiceWav.size() > 0) {
            for (int i = 0; i < listVoiceWav.size(); i++) {
                final String expectKey = stuTaskListBean.getTaskId() + listVoiceWav.get(i).getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
                Log.i("expectKey", "expectKey------->" + expectKey);
                courseApi.getUploadToken(expectKey).subscribe(new StudentTaskUploadTokenSubscriber(this, this, true, i, type, expectKey, shareType));
            }
        } else {
            ToastUtils.showToast(this, "上传失败，录音文件跑不见了");
        }

    }

    /**
     * Uploads one recording under the given key. Each success increases the shared counter, and
     * only the success that brings it to the number of recordings closes the popups and registers
     * the sound set.
     */
    final void qiniuUpload(final int nowIndex, final int typeNum, File file, String keyStr, String upToken, final String shareType) {
        uploadManager.put(file, keyStr, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                Log.i("qiniuUpload", "key---->" + key + "\n rinfo--->" + rinfo + "\n  response--->" + response);
                if (rinfo.isOK()) {
                    Log.i("qiniuUpload", "Upload Success");
                    uploadDoneCount++;
                    if (uploadDoneCount == listVoiceWav.size()) {
                        popWindowShare.dismiss();
                        dialogUploadIng.dismiss();
                        recordCurrSound(typeNum, shareType);
                        textUploadProgress.setText("100%");
                    } else {
                        // Progress uses integer steps, e.g. with 3 files after 2 successes (100 /
                        // 3) × 2 = 33 × 2 = 66%, and the last success writes 100%.
                        int progress = (100 / listVoiceWav.size()) * uploadDoneCount;
                        textUploadProgress.setText(progress + "%");
                    }
                } else {
                    Log.i("qiniuUpload", "Upload Fail");
                    dialogUploadIng.dismiss();
                    ToastUtils.showToast(StudentTaskActivity.this, "上传失败");
                }
            }
        }, new UploadOptions(null, null, true, null, null));
    }

    /**
     * Sends the lesson id, the number of uploaded recordings and the per-row key list to the
     * server and keeps the returned sound id. Type 1 shows the success dialog; any other type
     * builds a share link from user id and sound id and shares the current score to the chosen
     * platform.
     */
    private void recordCurrSound(final int i, final String shareType) {
        courseApi.recordCurrSound(currId, listVoiceWav.size() + "", null, soundUploadList)
                .subscribe(new CommonSubscriber2<CurrSoundBean>(this) {
                    @Override
                    public void onNextDo(CurrSoundBean currSoundBean) {
                        currSoundId = currSoundBean.getCurrSoundId();
                        if (1 == i) {
                            showShareSuccess();
                        } else {
                            String shareurl = "https://share.example/springMVC/spoken/listUserWordSentSound.do?userId=" + MyApplication.getUserId() + "&currSoundId=" + currSoundId;
                            shareThreeUtils.shareType(shareType, "CC英语口语机器人", "哈哈，我在口语机器人这款APP拿了" + sumScore + "分，快来围观火速前往下载吧", shareurl);
                        }
                    }
                });
    }

    /**
     * Progress dialog for the upload; its cancel button only closes the dialog.
     */
    private void showShareUpload() {
        dialogUploadIng = new AlertDialog.Builder(this).create();
        dialogUploadIng.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        View viw = LayoutInflater.from(this).inflate(R.layout.pop_share_upload_ing_layout, null);
        dialogUploadIng.setView(viw);
        dialogUploadIng.show();
        textUploadProgress = (TextView) viw.findViewById(R.id.txtv_share_upload_ing_progress_id);
        Button textCancle = (Button) viw.findViewById(R.id.btn_share_upload_ing_cancle_id);
        textCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUploadIng.dismiss();
            }
        });
    }

    /**
     * Dialog shown after a type 1 share; its three close views are handled in onClick.
     */
    private void showShareSuccess() {
        dialogShareSuccess = new AlertDialog.Builder(this).create();
        dialogShareSuccess.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        View viw = LayoutInflater.from(this).inflate(R.layout.pop_share_success_layout, null);
        dialogShareSuccess.setView(viw);
        dialogShareSuccess.show();
        LinearLayout llayoutClose = (LinearLayout) viw.findViewById(R.id.llayout_share_success_close_id);
        ImageView imageClose = (ImageView) viw.findViewById(R.id.imgv_share_success_close_id);
        TextView textSure = (TextView) viw.findViewById(R.id.txtv_share_success_sure_id);
        llayoutClose.setOnClickListener(this);
        imageClose.setOnClickListener(this);
        textSure.setOnClickListener(this);
    }


    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_lesson_detail_student_task;
    }

    /**
     * ButterKnife.bind runs after super.onCreate, so the bound views are available from that point
     * on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Receives the loaded sentences. An empty or null list shows the "no data" text, removes the
     * retry handler and hides the content. Otherwise it sets the voice folder under external files
     * (task voice path, material id, lesson id), fills the list and schedules auto-play two
     * seconds later.
     */
    @Override
    public void initView(List<WordSentence> wordList, String introduceContent) {
        if (wordList == null || wordList.size() <= 0) {
            loading.setText("没有找到数据");
            loading.setVisibility(View.VISIBLE);
            llayout_content.setVisibility(View.GONE);
            loading.setOnClickListener(null);
            return;
        }
        loading.setVisibility(View.GONE);
        llayout_content.setVisibility(View.VISIBLE);

        voicePathStr = getExternalFilesDir(SPUtils.getTaskVoicePATH(this)) + File.separator + stuTaskListBean.getMaterialId() + File.separator + currId;
        if (wordList != null && wordList.size() > 0) {
            this.wordList = wordList;
            adapter.setNewData(wordList);
            handler.postDelayed(audioPlayRunnable, 2000);
            // index is still -1 at this point unless changed earlier, and that value is what the
            // progress number shows.
            textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + index + "</font>/" + adapter.getItemCount()));
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The evaluator is prepared as soon as the list exists, using row 0, so later
                    // recordings reuse the same EvalNewUtil.
                    buildEval();
                }
            });
            setRepeatIcon();
        }
    }

    /**
     * Auto-play started after loading: always continuous, from row 0 when nothing is chosen or
     * from the current row otherwise.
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

    //播放当前位置的音频
    private void playWord() {
        // Out-of-range positions are ignored, which also covers the -1 "nothing chosen" value and
        // an empty list.
        if (index >= adapter.getItemCount() || index < 0) {
            return;
        }

        WordSentence item = adapter.getItem(index);

        try {
            Log.i(TAG, "-------------playWord: " + getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)));
            // Reference audio path: download folder, then the row's material id, lesson id and url
            // key.
            String path = getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(StudentTaskActivity.this)) + File.separator + item.getMaterialId() + File.separator + item.getCurrId() + "/" + item.getUrlKey();

            // Highlights and scrolls only in continuous mode, and refreshes the replay icon and
            // stars for this row before loading the clip.
            setHightLight();
            setRepeatIcon();
            mediaPlayer.reset();
            Log.i(TAG, "playWord path : " + path);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The stored rate is applied only above API 23; the same clip plays at normal speed on
            // older systems.
            if (Build.VERSION.SDK_INT > 23) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playSpeed));
            }
            isplaying = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Prepares recording for the current row. The builder gets the row's English text (after
     * HtmlFormat.checkHtml), ids, task, role and the voice folder, plus a pcm file named sentence
     * id plus user id. On x86 ABIs it shows a toast and returns without preparing anything.
     */
    private void buildEval() {
        Log.i("StudentTaskActivity", "buildEval 1 : 1");

        String model = Build.CPU_ABI;
        if (model.contains("x86")) {
            Toast.makeText(StudentTaskActivity.this, "您的手机暂不支持录音练习", Toast.LENGTH_SHORT).show();
            return;
        }
        if (adapter != null && adapter.getItemCount() > 0) {
            if (index == -1) {
                index = 0;
            }
        }
        WordSentence item = adapter.getItem(index);
        builder.setWord(HtmlFormat.checkHtml(item.getEng()));
        builder.setWordId(item.getWordSentId());
        builder.setIsTask(stuTaskListBean.getTaskId());
        builder.setRoleId(item.getRoleId());
        Log.i("StudentTaskActivity", "setVoicePath: " + voicePathStr);
        builder.setVoicePath(voicePathStr + "/");
        String filePath = voicePathStr + File.separator + item.getWordSentId() + MyApplication.getUserId() + "_voice.pcm";
        builder.setVoicePathFile(filePath);
        System.out.println("voiceFile = [" + filePath + "]");

        // The evaluator is created and its startRecord started on the executor only the first
        // time; a native library load error is printed and leaves mEvalUtil null.
        if (mEvalUtil == null) {
            try {
                mEvalUtil = builder.build();
                Log.i("StudentTaskActivity", "buildEval 2 : 2");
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
            Log.i("StudentTaskActivity", "buildEval 3 : 3");
        }
    }


    /**
     * Evaluation callback: passes the score string, the per-word colours and the third value on to
     * commentSetWordColor.
     */
    @Override
    public void getOverall(String s, ArrayList<WordColorInfo> wordColorInfos, String s1) {
        commentSetWordColor(s, wordColorInfos, s1);
    }

    /**
     * Applies an evaluation result to the current row. The score goes into the row and the star
     * bar, and a copy of the colour list is stored and persisted. Then the replay icon is
     * refreshed, and the row is saved as a local WordBean. Those WordBean rows are what
     * showUndoGoBack counts as finished.
     */
    private void commentSetWordColor(String s, ArrayList<WordColorInfo> wordColorInfos, String word) {
        if (index == -1) {
            index = 0;
        }
        Log.i("EvalUtilsYZS", "commentSetWordColor---2------>" + s + "\n");

        for (int i = 0; i < wordColorInfos.size(); i++) {
            Log.i("EvalUtilsYZS", i + "----text-->" + wordColorInfos.get(i).getWorld() + "<---color--->" + wordColorInfos.get(i).getColor() + "<---colors--->" + wordColorInfos.get(i).getColors());
        }
        BaseUtils.setStartCountSelected(s, ratingBar);
        adapter.getItem(index).setWordScore(s);
        List<WordColorInfo> wordColorBeen = new ArrayList<>();
        wordColorBeen.addAll(wordColorInfos);
        adapter.getItem(index).setWordColorInfos(wordColorBeen);
        adapter.notifyDataSetChanged();
        presenter.insertOrrepalceWordColorInfo(wordColorBeen);
        if (doing != 1) {
            presenter.updateLoacalCurriculumDoing(1);
            doing = 1;
        }
        setRepeatIcon();
        presenter.updateOrInsterLoacalWordbean(adapter.getItem(index).getWordSentId(), s, stuTaskListBean.getTaskId(), adapter.getItem(index).getRoleId());
    }

    /**
     * Refreshes the replay icon and stars for the current row. A saved mp3 means the row can be
     * replayed and shows its score. Otherwise a pcm named by row position, e.g. "3_voice.pcm" for
     * index 3, is converted with XtkWave.writeWave to the row's mp3 name and checked again. With
     * no recording the score is "-1".
     */
    private void setRepeatIcon() {
        if (index == -1) {
            index = 0;
        }
        String score = "-1";
        File wavFile1 = new File(voicePathStr, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
        if (wavFile1.exists()) {
            imageAudioRepeat.setImageResource(R.drawable.ic_audio_repeat);
            score = TextUtils.isEmpty(adapter.getItem(index).getWordScore()) ? "-1" : adapter.getItem(index).getWordScore();
        } else {
            File wavFile = new File(voicePathStr, index + "_voice.pcm");
            if (wavFile.exists()) {
                String temp = voicePathStr + "/" + index + "_voice.pcm";
                String tempwav = temp.replace(index + "_voice.pcm", adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
                try {
                    XtkWave.writeWave(tempwav, temp);
                    File file = new File(voicePathStr, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
                    if (file.exists()) {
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
     * In continuous mode, clears the previous row's highlight, scrolls the current row to the top
     * and selects it. This relies on moving forward one row at a time, so a jump leaves the older
     * highlight in place.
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
     * The hardware back key follows the same rules as the back button: the submission check once
     * repeat mode has started, otherwise stop audio, cancel auto-play and finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBeginRepeat) {
                showUndoGoBack(1);
            } else {
                isRecordAgain = false;
                isContinue = false;
                isplaying = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                handler.removeCallbacks(audioPlayRunnable);
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * A successful grade submit opens the completion popup.
     */
    @Override
    public void submitSuccess() {
        showPopForComplete();
    }

    @Override
    public void redoSuccess() {

    }

    /**
     * Load failure: hides content and turns the loading text into a retry button that asks for the
     * words again when a network is available.
     */
    public void loadError() {
        loading.setText("加载失败，点击重试");
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stuTaskListBean != null) {
                    materialId = stuTaskListBean.getMaterialId();
                    if (NetWorkUtils.isNetworkAvailable(StudentTaskActivity.this)) {
                        presenter.getWords(materialId, currId, true, stuTaskListBean.getTaskId(), stuTaskListBean.getRoleId());
                    } else {
                        loading.setText("加载失败，点击重试");
                        ToastUtils.showToast(StudentTaskActivity.this, "请检查网络是否连接");
                    }
                }
            }
        });
        llayout_content.setVisibility(View.GONE);
    }

    /**
     * Continuous play moves to the next row and plays it. After the last row, index goes back to 0
     * and the last row's highlight is cleared. Single-row play just clears the playing flags.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (isContinue) {
            index++;
            if (index < adapter.getData().size()) {
                WordSentence item1 = adapter.getData().get(index);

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

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("StudentTaskActivity", "onRestart………1");
    }

    /**
     * Detaches the completion listener so a clip ending after destroy cannot call back into this
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.setOnCompletionListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("StudentTaskActivity", "onResume………2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("StudentTaskActivity", "onPause………3");
    }

    /**
     * Leaving the foreground stops audio and cancels pending auto-play, and clears the flags so
     * playback does not resume by itself.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i("StudentTaskActivity", "onStop………4");
        isplaying = false;
        isContinue = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        handler.removeCallbacks(audioPlayRunnable);
    }

    @Override
    public void setSubmitStatus(int status) {
    }

    /**
     * The share popup is inflated and wired once and then reused on later shows.
     */
    private void showPopForShare() {
        if (contentViewShare == null) {
            contentViewShare = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_share_layout, null);
            View viewLine = contentViewShare.findViewById(R.id.view_pop_language_speed_empty_id);
            popWindowShare = new PopupWindow(contentViewShare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowShare.setFocusable(true);
            popWindowShare.setOutsideTouchable(true);
            popWindowShare.setTouchable(true);
            popWindowShare.setAnimationStyle(R.style.pop_bottom_style);
            popWindowShare.setContentView(contentViewShare);

            TextView txtvSpoken = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_spoken_id);
            TextView txtvFriend = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_id);
            TextView txtvFriendCircle = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_circle_id);
            TextView txtvQQ = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_qq_id);
            TextView txtvCancle = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_cancle_id);
            txtvSpoken.setOnClickListener(this);
            txtvFriend.setOnClickListener(this);
            txtvFriendCircle.setOnClickListener(this);
            txtvQQ.setOnClickListener(this);
            txtvCancle.setOnClickListener(this);
        }
        popWindowShare.showAtLocation(root_layout, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Any OK result from another screen sets isRecordAgain before dismissing the completion popup,
     * so the activity stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            isRecordAgain = true;
            if (popWindowComplete != null && popWindowComplete.isShowing()) {
                popWindowComplete.dismiss();
            }

        }

    }

    /**
     * Only a refused audio permission is reported, with a toast asking to enable recording in
     * settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_AUDIO) {
            if (grantResults != null && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showToast(this, "没有开启录音权限,请通过设置打开应用录音权限再试");
            }
        }
    }
}
