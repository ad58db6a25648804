/*
 * Shows one lesson as a list of English and Chinese sentences, plays each sentence's downloaded
 * audio, and records the learner reading a sentence so an evaluator can score it and colour its
 * words. Sentence data comes from the presenter into initView, which fills the shared wordList and
 * adapter and schedules automatic playback. From then on most actions read and write the same
 * state: index (the current row), isContinue (advance on completion), isplaying, isRecording and
 * roleIdSelected (which role's lines are practised). A completion popup averages the stored
 * scores, and a share flow uploads the learner's recordings to Qiniu before registering them with
 * the server and sharing a link.
 */
package com.zalsalix.parent.ui.lesson;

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
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrSoundBean;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.FileVoice;
import com.zalsalix.parent.bean.MessageEvent;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.bean.SoundUpload;
import com.zalsalix.parent.bean.UpLoadTokenBean;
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
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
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
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the presenter's view, the MediaPlayer completion listener, the click handler for views
 * inflated in code, and the receiver of evaluator results.
 */
public class PreviewUnitlNewActivity extends BaseWithTiltleActivity implements LessonDetailContract.View, MediaPlayer.OnCompletionListener, View.OnClickListener, EvalNewUtil.EvalNewUtilsInterface{
    private static final String TAG = "LessonDetailNewActivity";
    /**
     * Request code sent with the microphone permission request; onRequestPermissionsResult matches
     * it to show a toast when the permission is refused.
     */
    private static final int RECORD_AUDIO = 0x0009B;//录音权限
    /**
     * Request code for the storage permission request; onRequestPermissionsResult has no branch
     * for it, so a refusal here shows no message.
     */
    private static final int WRITE_EXTERNAL_STORAGE = 0x000DE; //写本地文件权限
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    /**
     * Receives the lesson title set in initView.
     */
    @BindView(2131231749)
    TextView tvTitle;
    @BindView(R.id.root_layout)
    RelativeLayout root_layout;
    /**
     * Lists the sentences; each row is drawn by the adapter built in initUiAndListener.
     */
    @BindView(R.id.recyclerview_lesson_detail_new_content_id)
    RecyclerView recyclerviewContent;
    //播放，录音，
    @BindView(R.id.imgv_lesson_audio_start_id)
    ImageView imageAudioStart;
    /**
     * Stop button shown while recording; its click ends the evaluator recording and returns to the
     * normal controls.
     */
    @BindView(R.id.imgv_lesson_audio_record_stop_id)
    ImageView imageRecord;
    @BindView(R.id.imgv_lesson_audio_mediaplay_id)
    ImageView imageAudioPlay;
    @BindView(R.id.imgv_lesson_audio_repeat_id)
    ImageView imageAudioRepeat;
    @BindView(R.id.diffuseview_lesson_audio_record_stop_id)
    DiffuseView diffuseView;
    @BindView(R.id.txtv_lesson_audio_record_time_id)
    TextView textRecordTime;
    /**
     * Shows the star score for the current sentence through BaseUtils.setStartCountSelected, or a
     * fixed count after a save from the time-limit dialog.
     */
    @BindView(R.id.ratingbar_lesson_detail_new_id)
    NewRatingBar ratingBar;
    /**
     * Normal playback controls; swapped with lLayoutRecord whenever recording starts or stops, so
     * only one of the two panels is visible.
     */
    @BindView(R.id.llayout_lesson_detail_new_voice_id)
    LinearLayout lLayoutVoice;
    @BindView(R.id.llayout_lesson_detail_new_record_id)
    LinearLayout lLayoutRecord;
    /**
     * Counts recording time; its tick listener stops recording once more than 120000 ms (two
     * minutes) have passed.
     */
    @BindView(R.id.chronometer_lesson_audio_record_time_id)
    Chronometer chronometerTime;
    @BindView(R.id.btn_lesson_detail_complete_id)
    Button buttonComplete;
    /**
     * Shows progress as "current/total" with the current number coloured through an HTML font tag.
     */
    @BindView(R.id.txtv_lesson_detail_new_progress_id)
    TextView textNowPorgress;
    @BindView(R.id.img_setting)
    ImageView imgSetting;
    /**
     * Status text used for no network, no data and load failure; whenever it is shown the content
     * layout is hidden.
     */
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.llayout_content)
    LinearLayout llayout_content;
    //角色
    @BindView(R.id.imgv_role_id)
    CircleImageView imgvRole;
    @BindView(R.id.txtv_role_id)
    TextView textRole;
    /**
     * Panel holding the button that starts role practice; hidden once a role or "ALL" is chosen.
     */
    @BindView(R.id.llayout_lesson_detail_bengin_repeat_id)
    LinearLayout lLayoutRepeat;
    @BindView(R.id.btn_lesson_detail_bengin_repeat_id)
    Button btnBeginRepeat;


    /**
     * Created in initUiAndListener; loads the words and saves scores, colours and progress.
     */
    private LessonDetailPresenter presenter;
    private String materialId; //课程id
    /**
     * Lesson material from the intent; when null nothing is loaded, and its item at currLesson
     * supplies the title.
     */
    private CurrentMaterial currentMaterial;
    /**
     * Identifies the lesson for the word request, the role list, recording paths and the
     * recorded-sound upload.
     */
    private String currId;
    /**
     * Position of this lesson inside currentMaterial.getItems(), defaulting to 0 when the intent
     * lacks it.
     */
    private int currLesson;

    //语言选择
    private PopupWindow popWindowLanguage;
    private View contentViewLanguage;
    private TextView textChinaese;
    private TextView textEn;
    private TextView textLanguageTwo;
    private View viewLanguageLeft;
    private View viewLanguageRight;

    /**
     * Speed choices in the settings popup; choicSpeed highlights one of them.
     */
    private TextView textSlow;
    private TextView textNormal;
    private TextView textFast;
    private View viewSpeedLeft;
    private View viewSpeedRight;

    //完成弹框
    private PopupWindow popWindowComplete;
    private View contentViewComplete;

    //分享
    private PopupWindow popWindowShare;
    private View contentViewShare;

    //角色选择
    private PopupWindow popWindowRole;
    private View contentViewRole;

    /**
     * Used only to run mEvalUtil.startRecord off the main thread.
     */
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();//全局线程池
    /**
     * One player serves both the lesson audio and the learner's own recording, so every use resets
     * or stops it first; completions go to onCompletion.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Created with the activity on the main thread, so audioPlayRunnable posted here runs on the
     * UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Current sentence position; most methods replace -1 with 0 before using it as an adapter
     * position.
     */
    private int index = -1; //单词index
    private boolean isplaying = false;

    private boolean isRecord = false;
    /**
     * Sentences from the server; after a language switch listWords holds the same objects in the
     * same order, so positions in wordList and in the adapter stay aligned.
     */
    private List<WordSentence> wordList;//服务器数据
    private BaseQuickAdapter<WordSentence, BaseViewHolder> adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set once role practice starts; afterwards row taps play a single sentence instead of playing
     * on continuously.
     */
    private boolean isBeginRepeat = false;

    /**
     * True while the evaluator is recording; item taps and wave taps do nothing to playback then.
     */
    private boolean isRecording = false;
    private boolean isComplete = false;
    private AlertDialog completeDialog;
    /**
     * Decides whether dismissing the completion popup keeps this screen: set by "record again" and
     * by a successful result from the playback screen, cleared by the complete button and back
     * key.
     */
    private boolean isRecordAgain = false;

    /**
     * Reused buffer refilled on each language switch and handed to the adapter.
     */
    private List<WordSentence> listWords = new ArrayList<>();
    private XtkPlayer xtkPlayer;
    /**
     * Folder for this lesson's recordings, set in initView; each recording is named wordSentId +
     * user id + "_voice.mp3".
     */
    private String voicePathStr;
    /**
     * Becomes 1 after the first score so updateLoacalCurriculumDoing is called only once per
     * screen.
     */
    private int doing;
    /**
     * Any other value is a role id: rows of that role use the right-hand layout and only they
     * respond to taps.
     */
    private String roleIdSelected = "-2";//选择角色,默认"-2"，"-1"为全部角色
    /**
     * Integer average set in showPopForComplete; sent to the server, shown in the popup and used
     * in the share text.
     */
    private int sumScore = 0;//总评分

    //语言选择
    private int languageType = 3;
    /**
     * 1 slow, 2 normal, 3 fast, mapped to playSpeed 0.75, 1 and 1.5 in onClick.
     */
    private int speedType = 2;

    //分享
    private UploadManager uploadManager;
    private CourseApi courseApi;
    /**
     * Forwarded as an extra to the recording playback screen.
     */
    public static String upToken;
    /**
     * Recordings that exist on disk for the current share; its size is the number of uploads that
     * must succeed.
     */
    private List<FileVoice> listVoiceWav;
    /**
     * Successful uploads so far in the current share; reset by shareSpoken.
     */
    private int uploadDoneCount;

    private AlertDialog dialogUploadIng;
    private AlertDialog dialogShareSuccess;
    private TextView textUploadProgress;
    private AlertDialog dialogProgress;
    /**
     * One entry per sentence for recordCurrSound, with an empty key where the learner has no
     * recording.
     */
    private ArrayList<SoundUpload> soundUploadList;
    /**
     * Server id for the uploaded set of recordings, put into the share link.
     */
    private String currSoundId;
    private boolean isContinue;//是否连续播放
    private boolean isScroll;
    private int lastVisibleItem;
    private ShareThreeUtils shareThreeUtils;
    /**
     * Applied to playback in playWord only on SDK versions above M.
     */
    private float playSpeed = 1f;

    /**
     * Roles loaded by initDataForRole; stays null when the request returns no items, in which case
     * role practice starts straight in "all" mode. A role's position modulo 6 picks its badge
     * colour.
     */
    private List<RoleRepeat.RoleRepeatBean> roleRepeatBeanList;
    /**
     * With the default "2" recording goes through EvalNewUtil; the "1" branches only check network
     * and content.
     */
    private String sdkVoiceType = "2";//评测sdk版本类型，"1"时需要联网

    public static final String MATERIAL = "materialId";
    public static final String INDEX = "index";
    public static final String CURRID = "currId";
    /**
     * Request code for the recording playback screen; a RESULT_OK answer sets isRecordAgain and
     * closes the completion popup so this screen stays open.
     */
    public static final Integer REQUEST_CODE_FOR_COMPLETE = 101;

    /**
     * Built once by buildEval; later buildEval calls only update the builder and do not rebuild
     * it.
     */
    private EvalNewUtil mEvalUtil;
    private EvalNewUtil.Builder builder;


    /**
     * Reads the material, lesson position and lesson id from the intent and creates the API,
     * player, uploader, evaluator builder and share helper. It touches imgSetting, so the views
     * must already be bound. The role list request it starts is asynchronous.
     */
    @Override
    public void initInjector() {
        courseApi = new CourseApi();
        mediaPlayer = new MediaPlayer();
        uploadManager = new UploadManager();
        currentMaterial = (CurrentMaterial) getIntent().getSerializableExtra(MATERIAL);
        // Lesson position defaults to 0 when the extra is missing.
        currLesson = getIntent().getIntExtra(INDEX, 0);
        currId = getIntent().getStringExtra(CURRID);
        imgSetting.setVisibility(View.VISIBLE);
        builder = new EvalNewUtil.Builder(this,this);
        shareThreeUtils = new ShareThreeUtils(this);
        // Fills roleRepeatBeanList later; if the user starts role practice before it arrives, the
        // "all roles" path is taken.
        initDataForRole();

        // Registering here means each finished clip reaches onCompletion, which advances through
        // the list when isContinue is set.
        mediaPlayer.setOnCompletionListener(this);
    }

    /**
     * Asks for permissions, starts loading the words, and builds the row adapter plus the click
     * and scroll listeners that drive playback and selection.
     */
    @Override
    public void initUiAndListener() {
        //录音权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请WRITE_EXTERNAL_STORAGE权限
            int permission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean b = CheckAudioPermission.isHasPermission(this);
            if (!b) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        RECORD_AUDIO);//自定义的code
            } else {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE);
                }
            }
        }
        presenter = new LessonDetailPresenter(this);
        // Without material no request is made and the screen stays in its initial state.
        if (currentMaterial != null) {
            materialId = currentMaterial.getMaterialId();
            // The presenter answers through initView on success or loadError on failure.
            if (NetWorkUtils.isNetworkAvailable(this)) {
                presenter.getWords(materialId,currId, true);
                imgSetting.setVisibility(View.VISIBLE);
            } else {
                // Offline: show the message, hide the content and the settings button.
                loading.setText("请检查网络连接");
                loading.setVisibility(View.VISIBLE);
                llayout_content.setVisibility(View.GONE);
                imgSetting.setVisibility(View.GONE);
                ToastUtils.showToast(this, "请连接网络重试");
            }
        }

        // Draws one sentence row; the layout used depends on roleIdSelected, the row's role and
        // whether the row is selected.
        adapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_lesson_detail_new_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, WordSentence item) {
                LinearLayout lLayoutleft = helper.getView(R.id.llayout_item_lesson_detail_id);
                LinearLayout lLayoutright = helper.getView(R.id.llayout_item_lesson_detail_right_id);
                TextView textEN = helper.getView(R.id.txtv_item_lesson_en_id);
                TextView textChinaese = helper.getView(R.id.txtv_item_lesson_China_id);

                ImageView image = helper.getView(R.id.imgv_item_lesson_wave_id);
                TextView textRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                LinearLayout lLayoutWave = helper.getView(R.id.llayout_item_lesson_wave_id);
                TextView txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                VolumeView volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id);

                // "All roles" mode: every row switches to the right-hand views (the ids ending in
                // _1) with the wave button visible.
                if ("-1".equals(roleIdSelected)) {
                    lLayoutleft.setVisibility(View.GONE);
                    lLayoutright.setVisibility(View.VISIBLE);
                    //角色列表切换
                    textEN = helper.getView(R.id.txtv_item_lesson_en_id_1);
                    textChinaese = helper.getView(R.id.txtv_item_lesson_China_id_1);
                    image = helper.getView(R.id.imgv_item_lesson_wave_id_1);
                    textRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                    lLayoutWave = helper.getView(R.id.llayout_item_lesson_wave_id_1);
                    txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                    volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id_1);

                    lLayoutWave.setVisibility(View.VISIBLE);
                    image.setVisibility(View.VISIBLE);
                } else {
                    // With roles loaded, rows of the chosen role use the right-hand views and
                    // other rows the left-hand ones with the wave hidden; without roles the
                    // left-hand view ids are kept.
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        if (roleIdSelected.equals(item.getRoleId())) {
                            lLayoutleft.setVisibility(View.GONE);
                            lLayoutright.setVisibility(View.VISIBLE);
                            textEN = helper.getView(R.id.txtv_item_lesson_en_id_1);
                            textChinaese = helper.getView(R.id.txtv_item_lesson_China_id_1);
                            image = helper.getView(R.id.imgv_item_lesson_wave_id_1);
                            textRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                            lLayoutWave = helper.getView(R.id.llayout_item_lesson_wave_id_1);
                            txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                            volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id_1);

                            lLayoutWave.setVisibility(View.VISIBLE);
                            image.setVisibility(View.VISIBLE);
                        } else {
                            lLayoutleft.setVisibility(View.VISIBLE);
                            lLayoutright.setVisibility(View.GONE);
                            image = helper.getView(R.id.imgv_item_lesson_wave_id);
                            textRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                            lLayoutWave = helper.getView(R.id.llayout_item_lesson_wave_id);
                            txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                            volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id);

                            lLayoutWave.setVisibility(View.GONE);
                        }
                        // In the default "-2" state the wave button stays visible even on
                        // left-hand rows.
                        if ("-2".equals(roleIdSelected)) {
                            lLayoutWave.setVisibility(View.VISIBLE);
                            image.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // The selected row gets a white background and the volume animation in place of
                // the wave image.
                if (item.isSelect()) {
                    helper.setBackgroundRes(R.id.rlayout_item_lesson_detail_new_id, R.color.white);
                    image.setVisibility(View.GONE);
                    volumeView.setVisibility(View.VISIBLE);
                } else {
                    helper.setBackgroundColor(R.id.rlayout_item_lesson_detail_new_id, getResources().getColor(android.R.color.transparent));
                    image.setVisibility(View.VISIBLE);
                    volumeView.setVisibility(View.GONE);
                }
                String strCH = "";
                String strEN = "";
                // Missing texts become empty strings so Html.fromHtml and the colour formatter get
                // a non-null value.
                if (TextUtils.isEmpty(item.getChn())) {
                    strCH = strCH + "";
                } else {
                    strCH = strCH + item.getChn();
                }

                if (TextUtils.isEmpty(item.getEng())) {
                    strEN = strEN + "";
                } else {
                    strEN = strEN + item.getEng();
                }
                // Rows are numbered from 1, so position 0 shows "1.".
                String numStr = (helper.getAdapterPosition() + 1) + ".";
                textChinaese.setText(Html.fromHtml(strCH));
                textEN.setText(numStr + Html.fromHtml(strEN));
                // Once a sentence has been scored, its coloured word spans replace the plain
                // English text, still after the row number.
                if (item.getWordColorInfos() != null && item.getWordColorInfos().size() > 0) {
                    SpannableString spanString = HtmlFormat.setWordColor(item.getWordColorInfos(), strEN);
                    textEN.setText("");
                    textEN.append(numStr);
                    textEN.append(spanString);
                }
                // 1 hides English, 2 hides Chinese, any other value shows both.
                int type = item.getShowWhat();
                switch (type) {
                    case 1:
                        textEN.setVisibility(View.GONE);
                        textChinaese.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        textEN.setVisibility(View.VISIBLE);
                        textChinaese.setVisibility(View.GONE);
                        break;
                    default:
                        textEN.setVisibility(View.VISIBLE);
                        textChinaese.setVisibility(View.VISIBLE);
                        break;
                }

                // While continuous playback runs, a wave tap stops it and pauses the player;
                // otherwise it starts playing the sentence at index (not necessarily this row),
                // continuously unless role practice has begun, and only when not recording.
                lLayoutWave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isplaying && isContinue) {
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
                            if (!isRecording) {
                                playWord();
                            }
                        }
                    }
                });

                // Role names longer than two characters are cut to the first two, so "Teacher"
                // shows "Te".
                if (TextUtils.isEmpty(item.getRoleName())) {
                    txtvRoleName.setVisibility(View.INVISIBLE);
                } else {
                    txtvRoleName.setVisibility(View.VISIBLE);
                    String roleName = "";
                    if (item.getRoleName().length() > 2) {
                        roleName = roleName + item.getRoleName().substring(0, 2);
                    } else {
                        roleName = roleName + item.getRoleName();
                    }
                    textRoleName.setText(roleName + "");
                    // The badge colour comes from the role's position in roleRepeatBeanList modulo
                    // 6; the eighth role (i = 7) gets colour 1.
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        for (int i = 0; i < roleRepeatBeanList.size(); i++) {
                            if (item.getRoleId().equals(roleRepeatBeanList.get(i).getRoleId())) {
                                int a = i % 6;
                                if (a >= 0 && a < 6) {
                                    textRoleName.setBackgroundResource(BaseUtils.setRoleBg(a));
                                }
                            }
                        }
                    }
                }


            }
        };
        // Kept in a field so setHightLight can scroll the current row to the top.
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerviewContent.setLayoutManager(linearLayoutManager);
        recyclerviewContent.setAdapter(adapter);
        // A tap selects and plays that row, but only when not recording and the row belongs to the
        // chosen role or the mode is "-2" or "-1".
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (isRecording) {
                    return;
                }
                if ("-2".equals(roleIdSelected) || "-1".equals(roleIdSelected) || wordList.get(position).getRoleId().equals(roleIdSelected)) {
                    index = position;
                    if (!isRecording) {
                        if (isBeginRepeat) {
                            isContinue = false;
                        } else {
                            isContinue = true;
                        }

                        // Plays first, then marks only the tapped row selected and redraws all
                        // rows.
                        playWord();
                        for (int i = 0; i < wordList.size(); i++) {
                            if (position == i) {
                                wordList.get(i).setSelect(true);
                            } else {
                                wordList.get(i).setSelect(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // In "all" mode progress is position + 1 over the item count; in role mode it
                    // is the row's place among that role's lines, found by matching English text,
                    // so the third line of a role shows "3/n".
                    if ("-1".equals(roleIdSelected)) {
                        textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + (index + 1) + "</font>/" + adapter.getItemCount()));
                    } else {
                        if (wordListSelected != null && wordListSelected.size() > 0) {
                            for (int i = 0; i < wordListSelected.size(); i++) {
                                if (wordList.get(position).getEng().equals(wordListSelected.get(i).getEng())) {
                                    textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + (i + 1) + "</font>/" + wordListSelected.size()));
                                }
                            }
                        }

                    }

                }
            }
        });
        // When scrolling settles, records the last fully visible row and sets isScroll.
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
     * Handles the title buttons, the record, stop, play, repeat and complete controls, and the
     * start of role practice.
     */
    @OnClick({R.id.img_setting, R.id.img_back, R.id.imgv_lesson_audio_start_id, R.id.imgv_lesson_audio_record_stop_id,
            R.id.imgv_lesson_audio_mediaplay_id, R.id.btn_lesson_detail_complete_id, R.id.imgv_lesson_audio_repeat_id,
            R.id.btn_lesson_detail_bengin_repeat_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Stops playback and removes the pending auto-play so nothing starts after the screen
            // closes.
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
            case R.id.imgv_lesson_audio_start_id: {
                // Stops any playback so the lesson audio does not run into the recording.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                try {
                    int audioPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
                    // Zero is PERMISSION_GRANTED; without the microphone the request is shown and
                    // recording does not start.
                    if (audioPermission != 0) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Type "1" only checks the network and warns when the sentence has no English;
                // offline it returns before the recording panel appears.
                if ("1".equals(sdkVoiceType)) {
                    if (NetWorkUtils.isNetworkAvailable(this)) {
                        WordSentence wordSentence = adapter.getItem(index);
                        if (wordSentence != null && TextUtils.isEmpty(wordSentence.getEng())) {
                            ToastUtils.showToast(this, "评测英文内容为空");
                        }
                    } else {//无网络
                        ToastUtils.showToast(this, "网络没有链接呢，请链接网络再试哦");
                        return;
                    }
                } else {
                    // Builds the evaluator and begins recording on an io thread; nothing is
                    // emitted, and any error is only printed.
                    Observable.create(new Observable.OnSubscribe<Void>(){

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


                // Shows the recording panel and restarts the timer from now on the UI thread.
                lLayoutVoice.setVisibility(View.GONE);
                lLayoutRecord.setVisibility(View.VISIBLE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chronometerTime.setBase(SystemClock.elapsedRealtime());
                        chronometerTime.start();
                    }
                });
                // Blocks row taps and wave playback until recording stops.
                isRecording = true;
                chronometerTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
                    @Override
                    public void onChronometerTick(Chronometer chronometer) {
                        // Past two minutes the timer stops and a dialog offers to record again or
                        // save.
                        if (SystemClock.elapsedRealtime() - chronometer.getBase() > 120000) {
                            chronometer.stop();
                            final AlertDialog alertDialog = new AlertDialog.Builder(PreviewUnitlNewActivity.this).create();
                            alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
                            View dialogView = LayoutInflater.from(PreviewUnitlNewActivity.this).inflate(R.layout.dialog_record_save_or_not_layout, null);
                            alertDialog.setView(dialogView);
                            alertDialog.show();
                            TextView textRecordAgain = (TextView) dialogView.findViewById(R.id.txtv_record_again_id);
                            TextView textSave = (TextView) dialogView.findViewById(R.id.txtv_record_save_id);
                            // Record again: stops the current evaluator recording, restarts the
                            // timer, and rebuilds and begins recording on the UI thread.
                            textRecordAgain.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(!"1".equals(sdkVoiceType)){
                                        if (mEvalUtil != null) {
                                            mEvalUtil.stopRecord();
                                        }
                                    }
                                    chronometerTime.setBase(SystemClock.elapsedRealtime());
                                    chronometerTime.start();
                                    if ("1".equals(sdkVoiceType)) {
                                        if (NetWorkUtils.isNetworkAvailable(PreviewUnitlNewActivity.this)) {
                                            WordSentence wordSentence = adapter.getItem(index);
                                            if (wordSentence != null && TextUtils.isEmpty(wordSentence.getEng())) {
                                                ToastUtils.showToast(PreviewUnitlNewActivity.this, "评测英文内容为空");
                                            }
                                        } else {//无网络
                                            ToastUtils.showToast(PreviewUnitlNewActivity.this, "网络没有链接呢，请链接网络再试哦");
                                            return;
                                        }
                                    } else {
                                        buildEval();
                                        mEvalUtil.beginRecord();
                                    }
                                    isRecording = true;
                                    if (mediaPlayer.isPlaying()) {
                                        mediaPlayer.stop();
                                    }
                                    alertDialog.dismiss();
                                }
                            });
                            // Save: returns to the normal controls, shows the complete button,
                            // sets five stars and stops the evaluator.
                            textSave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lLayoutVoice.setVisibility(View.VISIBLE);
                                    lLayoutRecord.setVisibility(View.GONE);
                                    buttonComplete.setVisibility(View.VISIBLE);
                                    ratingBar.setCountNum(5);
                                    chronometerTime.stop();
                                    if ("1".equals(sdkVoiceType)) {
                                        if (!NetWorkUtils.isNetworkAvailable(PreviewUnitlNewActivity.this)) {//无网络
                                            ToastUtils.showToast(PreviewUnitlNewActivity.this, "网络没有链接呢，请链接网络再试哦");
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
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    }
                });
                break;
            }
            // Stops the timer and the evaluator, returns to the normal controls and shows the
            // complete button; the evaluator's result later arrives in getOverall.
            case R.id.imgv_lesson_audio_record_stop_id:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        chronometerTime.stop();
                    }
                });
                if ("1".equals(sdkVoiceType)) {
                    if (!NetWorkUtils.isNetworkAvailable(this)) {//无网络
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
            // Plays only the current sentence; with isContinue false, onCompletion does not move
            // on.
            case R.id.imgv_lesson_audio_mediaplay_id:
                if (index == -1) {
                    index = 0;
                }
                isContinue = false;
                playWord();
                break;
            // Clearing isRecordAgain makes dismissal of the completion popup close this screen.
            case R.id.btn_lesson_detail_complete_id:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                isComplete = true;
                isRecordAgain = false;
                showPopForComplete();
                break;
            case R.id.imgv_lesson_audio_repeat_id: {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Path of the learner's own recording for the current sentence; a missing file or
                // player error is only printed.
                String mePath = voicePathStr + "/" + adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(mePath);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
            }
            //角色重复
            case R.id.btn_lesson_detail_bengin_repeat_id:
                // Role practice needs loaded words; it cancels auto-play and stops any playing
                // clip before a role is chosen.
                if (wordList != null && wordList.size() > 0) {
                    isBeginRepeat = true;
                    handler.removeCallbacks(audioPlayRunnable);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        isplaying = false;
                        isContinue = false;
                    }
                } else {
                    return;
                }
                // With roles, the chooser decides the mode; without roles "all" mode starts at
                // once from the first row.
                if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                    showPopForChoicRole(roleRepeatBeanList);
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
                break;
        }
    }

    /**
     * Loads the lesson's roles and keeps them only when the list is not empty; skipped when there
     * is no lesson id.
     */
    private void initDataForRole() {
        if (currId != null) {
            courseApi.listCurrRole(currId).subscribe(new CommonSubscriber2<RoleRepeat>(this) {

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
     * Click handler for views built in code: completion, settings, share, share-success and role
     * chooser popups.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the recording playback screen with the material, lesson id, title, roles,
            // upload token and score as a string; its result goes to onActivityResult.
            case R.id.imgv_complete_go_to_play_id: {
                Intent intent = new Intent();
                intent.setClass(PreviewUnitlNewActivity.this, LessonCompleteRecordActivity.class);
                intent.putExtra(MATERIAL, currentMaterial);
                intent.putExtra(CURRID, currId);
                intent.putExtra("materialName", currentMaterial.getItems().get(currLesson).getCurrName() + "-" + currentMaterial.getItems().get(currLesson).getCurrContent());
                intent.putExtra("roleList", (Serializable) roleRepeatBeanList);
                intent.putExtra("upToken", upToken);
                intent.putExtra("sumScore", sumScore + "");
                startActivityForResult(intent,REQUEST_CODE_FOR_COMPLETE);
                break;
            }
            // The flag is set before dismissal so the popup's dismiss listener keeps the screen
            // open.
            case R.id.btn_complete_record_again_id:
                isRecordAgain = true;
                if (popWindowComplete != null && popWindowComplete.isShowing()) {
                    popWindowComplete.dismiss();
                }
                break;
            case R.id.btn_complete_share_id:
                showPopForShare();
                break;
            //语言选择
            case R.id.txtv_pop_language_two_id:
                popWindowLanguage.dismiss();
                languageType = 3;
                choicLanguage(languageType);
                listWords.clear();
                for (WordSentence sentence : wordList) {
                    sentence.setShowWhat(languageType);
                    listWords.add(sentence);
                }
                adapter.setNewData(listWords);
                break;
            case R.id.txtv_pop_language_Chinaese_id:
                popWindowLanguage.dismiss();
                languageType = 1;
                choicLanguage(languageType);
                listWords.clear();
                for (WordSentence sentence : wordList) {
                    sentence.setShowWhat(languageType);
                    listWords.add(sentence);
                }
                adapter.setNewData(listWords);
                break;
            case R.id.txtv_pop_language_en_id:
                popWindowLanguage.dismiss();
                languageType = 2;
                choicLanguage(languageType);
                listWords.clear();
                for (WordSentence sentence : wordList) {
                    sentence.setShowWhat(languageType);
                    listWords.add(sentence);
                }
                adapter.setNewData(listWords);
                break;
            //语速选择
            case R.id.txtv_pop_speed_normal_id:
                popWindowLanguage.dismiss();
                speedType = 2;
                choicSpeed(speedType);
                playSpeed = 1;
                break;
            case R.id.txtv_pop_speed_slow_id:
                popWindowLanguage.dismiss();
                speedType = 1;
                choicSpeed(speedType);
                playSpeed = 0.75f;
                break;
            case R.id.txtv_pop_speed_fast_id:
                popWindowLanguage.dismiss();
                speedType = 3;
                choicSpeed(speedType);
                playSpeed = 1.5f;
                break;

            case R.id.view_pop_language_speed_empty_id:
                if (popWindowLanguage != null && popWindowLanguage.isShowing()) {
                    popWindowLanguage.dismiss();
                }
                break;
            //分享
            case R.id.txtv_share_success_sure_id:
            case R.id.llayout_share_success_close_id:
            case R.id.imgv_share_success_close_id:
                dialogShareSuccess.dismiss();
                break;
            // Type 1 uploads and then shows the success dialog; type 2 uploads and then shares a
            // link through the ShareSDK platform named here.
            case R.id.txtv_lesson_share_spoken_id:
                shareSpoken(1, "");
                break;
            // Only this option closes the share popup before uploading; for the others qiniuUpload
            // closes it once every file is uploaded.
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
            //角色
            case R.id.view_pop_choic_role_empty_id:
                if (popWindowRole != null && popWindowRole.isShowing()) {
                    popWindowRole.dismiss();
                }
                break;
            // "ALL": switch to "-1" mode, select and scroll to the first row, show "1/total" and
            // play from the first sentence.
            case R.id.txtv_pop_role_choic_all_id:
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
            default:
                break;
        }
    }

    /**
     * Builds and shows the settings popup from the bottom, wires every option to onClick and
     * highlights the current language and speed.
     */
    private void showPopForSetting() {
        contentViewLanguage = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_setting_layout, null);
        View viewEmpty = contentViewLanguage.findViewById(R.id.view_pop_language_speed_empty_id);
        textChinaese = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_Chinaese_id);
        textEn = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_en_id);
        textLanguageTwo = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_language_two_id);

        viewLanguageLeft = contentViewLanguage.findViewById(R.id.txtv_pop_language_vline_left_id);
        viewLanguageRight = contentViewLanguage.findViewById(R.id.txtv_pop_language_vline_right_id);

        LinearLayout lLayoutSpeed = (LinearLayout) contentViewLanguage.findViewById(R.id.llayout_lesson_detail_choic_speed_id);

        textSlow = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_speed_slow_id);
        textNormal = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_speed_normal_id);
        textFast = (TextView) contentViewLanguage.findViewById(R.id.txtv_pop_speed_fast_id);
        viewSpeedLeft = contentViewLanguage.findViewById(R.id.txtv_pop_speed_vline_left_id);
        viewSpeedRight = contentViewLanguage.findViewById(R.id.txtv_pop_speed_vline_right_id);

        popWindowLanguage = new PopupWindow(contentViewLanguage, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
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

        // The speed row is shown from M on and hidden on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            lLayoutSpeed.setVisibility(View.VISIBLE);
        } else {
            lLayoutSpeed.setVisibility(View.GONE);
        }


    }

    /**
     * Highlights one segment of the three-part language control (1 left, 2 middle, 3 right),
     * clears the other two, and hides the dividers next to the highlighted segment; other values
     * change nothing.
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
     * Same three-segment highlight as choicLanguage, with 1 slow, 2 normal and 3 fast.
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
     * Shows a grid of roles in a popup that does not close on outside touch; the empty area and
     * "ALL" go to onClick, a grid choice is handled here.
     */
    private void showPopForChoicRole(final List<RoleRepeat.RoleRepeatBean> list) {
        contentViewRole = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_role_choic_layout, null);

        popWindowRole = new PopupWindow(contentViewRole, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindowRole.setFocusable(true);
        popWindowRole.setOutsideTouchable(false);
        popWindowRole.setTouchable(true);
        popWindowRole.setAnimationStyle(R.style.pop_bottom_style);
        popWindowRole.showAtLocation(contentViewRole, Gravity.BOTTOM, 0, 0);


        View viewEmpty = contentViewRole.findViewById(R.id.view_pop_choic_role_empty_id);
        TextView textAll = (TextView) contentViewRole.findViewById(R.id.txtv_pop_role_choic_all_id);
        GridView gridView = (GridView) contentViewRole.findViewById(R.id.gridv_pop_role_choic_id);

        RoleAdapter roleAdapter = new RoleAdapter(this, list);
        gridView.setAdapter(roleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a role labels it, colours the label by grid position modulo 6, switches
                // to that role and collects its lines into wordListSelected.
                RoleRepeat.RoleRepeatBean roleRepeatBean = list.get(position);
                if (popWindowRole != null && popWindowRole.isShowing()) {
                    popWindowRole.dismiss();
                }
                lLayoutRepeat.setVisibility(View.GONE);
                textRole.setVisibility(View.VISIBLE);
                textRole.setText(roleRepeatBean.getRoleName() + "");
                int a = position % 6;
                if (a >= 0 && a < 6) {
                    textRole.setBackgroundDrawable(getResources().getDrawable(BaseUtils.setRoleBg(a)));
                }
                lLayoutVoice.setVisibility(View.VISIBLE);
                roleIdSelected = roleRepeatBean.getRoleId();
                wordListSelected = new ArrayList<>();
                for (int i = 0; i < wordList.size(); i++) {
                    if (roleIdSelected.equals(wordList.get(i).getRoleId())) {
                        wordListSelected.add(wordList.get(i));
                    }
                }

                // Clears the previously selected row when there is one.
                if (index > -1) {
                    adapter.getItem(index).setSelect(false);
                }

                // Selects and plays only the first line of the chosen role; setRepeatIcon updates
                // the repeat icon and stars for it.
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
                // Progress restarts at 1 over the number of this role's lines.
                textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">1</font>/" + wordListSelected.size()));
            }
        });

        viewEmpty.setOnClickListener(this);
        textAll.setOnClickListener(this);
    }

    /**
     * Shows a full-screen popup with the average score, posts that score to the presenter and
     * wires the playback, record-again and share buttons.
     */
    private void showPopForComplete() {
        contentViewComplete = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_complete_layout, null);
        popWindowComplete = new PopupWindow(contentViewComplete, ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT);
        popWindowComplete.setFocusable(true);
        popWindowComplete.setOutsideTouchable(true);
        popWindowComplete.setTouchable(true);
        popWindowComplete.setContentView(contentViewComplete);
        popWindowComplete.showAtLocation(root_layout, Gravity.BOTTOM, 0, 0);
        popWindowComplete.setClippingEnabled(false);
        // Dismissing the popup finishes the activity unless record-again or a successful playback
        // result set isRecordAgain first.
        popWindowComplete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isRecordAgain) {
                    finish();
                }
            }
        });

        NewRatingBar newRatingBar = (NewRatingBar) contentViewComplete.findViewById(R.id.ratingbar_complete_id);
        ImageView imageGoToPlay = (ImageView) contentViewComplete.findViewById(R.id.imgv_complete_go_to_play_id);
        TextView textScore = (TextView) contentViewComplete.findViewById(R.id.txtv_complete_score_id);
        Button buttonAgain = (Button) contentViewComplete.findViewById(R.id.btn_complete_record_again_id);
        Button buttonShare = (Button) contentViewComplete.findViewById(R.id.btn_complete_share_id);

        LinearLayout lLayout = (LinearLayout) contentViewComplete.findViewById(R.id.llayout_complete_id);

        imageGoToPlay.setOnClickListener(this);
        buttonAgain.setOnClickListener(this);
        buttonShare.setOnClickListener(this);

        lLayout.setFocusableInTouchMode(true);
        lLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup; every key is consumed while the popup has focus.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popWindowComplete != null) {
                        popWindowComplete.dismiss();
                    }
                }
                return true;
            }
        });
        List<WordSentence> list = adapter.getData();
        int numberAll = 0;
        int numberRole = 0;
        // Scores must be integer strings, as Integer.parseInt throws on anything else; empty
        // scores count as 0.
        for (int i = 0; i < list.size(); i++) {
            WordSentence wordSentence = list.get(i);
            String wordScore = wordSentence.getWordScore();
            if (TextUtils.isEmpty(wordScore)) {
                wordScore = "0";
            }
            int wordSentence1 = Integer.parseInt(wordScore);
            numberAll = numberAll + wordSentence1;
            if (wordSentence.getRoleId().equals(roleIdSelected)) {
                wordScore = wordSentence.getWordScore();
                if (TextUtils.isEmpty(wordScore)) {
                    wordScore = "0";
                }
                int wordSentence2 = Integer.parseInt(wordScore);
                numberRole = numberRole + wordSentence2;
            }
        }
        // Integer averages: in "all" mode scores 80, empty and 90 give 170 / 3 = 56; in role mode
        // the role's total is divided by its line count. In the default "-2" mode neither branch
        // sets a value, so sumScore keeps its last value.
        if ("-1".equals(roleIdSelected)) {
            sumScore = numberAll / list.size();
        } else {
            if (wordListSelected != null && wordListSelected.size() > 0) {
                sumScore = numberRole / wordListSelected.size();
            }
        }
        BaseUtils.setStartCountSelected(sumScore + "", newRatingBar);

        textScore.setText(sumScore + "分");

        presenter.recordCurrScore(sumScore+"");
    }

    /**
     * Collects the recordings that exist on disk, then requests one upload token per file and
     * uploads each one; the uploads run independently and report to qiniuUpload.
     */
    private void shareSpoken(final int type, final String platformName) {
        showShareUpload();
        listVoiceWav = new ArrayList<>();
        uploadDoneCount = 0;
        soundUploadList = new ArrayList<>();
        for (int i = 0; i < wordList.size(); i++) {
            // Recording name matches the one used for playback and by setRepeatIcon: wordSentId +
            // user id + "_voice.mp3".
            File voicePathFile = new File(voicePathStr, wordList.get(i).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
            WordSentence wordSentence = wordList.get(i);
            SoundUpload soundUpload = new SoundUpload();
            soundUpload.setWordSentId(wordSentence.getWordSentId());
            if (voicePathFile.exists()) {
                FileVoice fileVoice = new FileVoice();
                fileVoice.setFile(voicePathFile);
                fileVoice.setWordSentId(wordSentence.getWordSentId());
                listVoiceWav.add(fileVoice);
                soundUpload.setUrlKey(wordList.get(i).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
            } else {
                soundUpload.setUrlKey("");
            }
            soundUploadList.add(soundUpload);
        }
        if (listVoiceWav != null && listVoiceWav.size() > 0) {
            for (int i = 0; i < listVoiceWav.size(); i++) {
                // Copied into a final so each callback knows which file in listVoiceWav it is
                // uploading.
                final int a = i;
                final String expectKey = listVoiceWav.get(i).getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
                Log.i("expectKey", "" + "expectKey" + "------->" + expectKey);
                courseApi.getUploadToken(expectKey).subscribe(new CommonSubscriber2<UpLoadTokenBean>(this, true) {
                    @Override
                    public void onNextDo(UpLoadTokenBean upLoadTokenBean) {
                        if (upLoadTokenBean != null) {
                            String upLoadToken = upLoadTokenBean.getUpLoadToken();
                            if (!TextUtils.isEmpty(upLoadToken)) {
                                qiniuUpload(a, type, listVoiceWav.get(a).getFile(), expectKey, upLoadToken, platformName);
                            } else {
                                ToastUtils.showToast(PreviewUnitlNewActivity.this, "上传失败，获取upToken异常");
                            }
                        }

                    }
                });
            }
        } else {
            // No recording exists, so nothing is uploaded.
            ToastUtils.showToast(this, "上传失败，录音文件跑不见了");
        }
    }

    /**
     * Uploads one file; once the success count reaches the number of files it closes the share
     * popup and progress dialog and registers the set on the server.
     */
    private void qiniuUpload(final int a, final int type, final File file, final String key, final String upToken, final String platformName) {

        uploadManager.put(file, key, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                Log.i("qiniuUpload", "key---->" + key + "\n rinfo--->" + rinfo + "\n  response--->" + response);
                if (rinfo.isOK()) {
                    Log.i("qiniuUpload", "Upload Success");
                    uploadDoneCount++;
                    if (uploadDoneCount == listVoiceWav.size()) {
                        popWindowShare.dismiss();
                        dialogUploadIng.dismiss();
                        recordCurrSound(type, platformName);
                        textUploadProgress.setText("100%");
                    } else {
                        // Integer progress: with 3 files, 100 / 3 = 33, so one done shows 33% and
                        // two done 66%; the last one shows 100%.
                        int i = 100 / listVoiceWav.size() * uploadDoneCount;
                        textUploadProgress.setText(i + "%");
                    }

                } else {
                    // A failed upload closes the progress dialog; the count does not rise, so the
                    // final registration is not reached in that share.
                    Log.i("qiniuUpload", "Upload Fail");
                    dialogUploadIng.dismiss();
                    ToastUtils.showToast(PreviewUnitlNewActivity.this, "上传失败");
                }
            }
        }, new UploadOptions(null, null, true, null, null));

    }

    /**
     * Registers the uploaded recordings (count plus the per-sentence list) and receives an id;
     * type 1 shows the success dialog, otherwise a link built from the user id and that id is
     * shared with the score in the message.
     */
    private void recordCurrSound(final int type, final String platformName) {
        courseApi.recordCurrSound(currId, listVoiceWav.size() + "", null, soundUploadList).subscribe(new CommonSubscriber2<CurrSoundBean>(this) {
            @Override
            public void onNextDo(CurrSoundBean currSoundBean) {
                currSoundId = currSoundBean.getCurrSoundId();
                if (1 == type) {
                    showShareSuccess();
                } else {
                    String sharePath = "https://share.spoken-app.example/springMVC/spoken/listUserWordSentSound.do?userId=" + MyApplication.getUserId() + "&currSoundId=" + currSoundId;
                    shareThreeUtils.shareType(platformName, "CC英语口语机器人", "哈哈，我在口语机器人这款APP拿了" + sumScore + "分，快来围观火速前往下载吧", sharePath);
                }
            }
        });
    }

    /**
     * Progress dialog whose text qiniuUpload updates; its cancel button only closes the dialog.
     */
    private void showShareUpload() {
        dialogUploadIng = new AlertDialog.Builder(this).create();
        dialogUploadIng.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_share_upload_ing_layout, null);
        dialogUploadIng.setView(dialogView);
        dialogUploadIng.show();
        textUploadProgress = (TextView) dialogView.findViewById(R.id.txtv_share_upload_ing_progress_id);

        Button buttonCancle = (Button) dialogView.findViewById(R.id.btn_share_upload_ing_cancle_id);
        buttonCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUploadIng.dismiss();
            }
        });

    }

    /**
     * Success dialog whose three close controls are handled in onClick.
     */
    private void showShareSuccess() {
        dialogShareSuccess = new AlertDialog.Builder(this).create();
        dialogShareSuccess.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_share_success_layout, null);
        dialogShareSuccess.setView(dialogView);
        dialogShareSuccess.show();

        LinearLayout lLayoutClose = (LinearLayout) dialogView.findViewById(R.id.llayout_share_success_close_id);
        ImageView imageClose = (ImageView) dialogView.findViewById(R.id.imgv_share_success_close_id);
        TextView textSure = (TextView) dialogView.findViewById(R.id.txtv_share_success_sure_id);

        lLayoutClose.setOnClickListener(this);
        imageClose.setOnClickListener(this);
        textSure.setOnClickListener(this);


    }

    /**
     * Lines of the chosen role, built in the role chooser; null until a role is chosen, and used
     * for role progress and the role average.
     */
    private List<WordSentence> wordListSelected;

    /**
     * Posted two seconds after data loads; starts continuous playback from the current row, or
     * from 0 when none is set.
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

    /**
     * Binds the annotated views to this activity after the base class has created it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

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
     * Presenter callback with the sentences; an empty result shows "no data" with no retry,
     * otherwise it sets the recording folder, fills the list, sets the title and starts auto-play.
     */
    @Override
    public void initView(List<WordSentence> list, String currentPage) {
        if (list != null && list.size() > 0) {
            loading.setVisibility(View.GONE);
            llayout_content.setVisibility(View.VISIBLE);
            // Recording folder: the app's external files directory for the voice path, then the
            // material id, then the lesson id.
            voicePathStr = getExternalFilesDir(SPUtils.getVoice_PATH(this))
                    + File.separator + currentMaterial.getMaterialId() + File.separator + currId;
        } else {
            loading.setText("没有找到数据");
            loading.setVisibility(View.VISIBLE);
            llayout_content.setVisibility(View.GONE);
            loading.setOnClickListener(null);
            return;
        }
        if (null != list && list.size() > 0) {
            wordList = list;
            adapter.setNewData(list);
            // Title from the lesson item, replaced by the "course" and "courseName" extras when
            // both are present.
            tvTitle.setText(currentMaterial.getItems().get(currLesson).getCurrName() + "-" + currentMaterial.getItems().get(currLesson).getCurrContent());
            String course = getIntent().getStringExtra("course");
            String courseName = getIntent().getStringExtra("courseName");
            if (!TextUtils.isEmpty(course) && !TextUtils.isEmpty(courseName)) {
                tvTitle.setText(course + "-" + courseName);
            }

            // Auto-play starts after 2000 ms unless back, onStop or role practice removes it
            // first.
            handler.postDelayed(audioPlayRunnable, 2000);
            textNowPorgress.setText(Html.fromHtml("<font color=\"#50cbff\">" + index + "</font>/" + adapter.getItemCount()));
            // Builds the evaluator, which also turns index -1 into 0 and starts it on the thread
            // pool.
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
     * 来回切换不同单词播放
     */
    private void playWord() {
        // Out-of-range positions are ignored, so a call past the last row plays nothing.
        if (index >= adapter.getItemCount() || index < 0) return;
        try {
            WordSentence wordSentence = adapter.getItem(index);
            Log.i(TAG, "-------------playWord: " + getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)));
            // Lesson audio lives under the download folder, then the sentence's material id,
            // lesson id and audio key.
            String path = getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)) + File.separator + wordSentence.getMaterialId() + File.separator + wordSentence.getCurrId()
                    + "/" + wordSentence.getUrlKey();
            // Highlight and repeat icon are updated before loading, so they change even if the
            // clip then fails.
            setHightLight();
            setRepeatIcon();
            // The shared player must be reset before setDataSource because it may still hold the
            // previous clip.
            mediaPlayer.reset();
            Log.i("LessonDetailActivity", "playWord path : " + path);
            mediaPlayer.setDataSource(path);
            // prepare runs synchronously on the calling thread before playback starts.
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Speed is changed after start, and only on versions above M.
            if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(playSpeed));
            }

            isplaying = true;
        } catch (Exception e) {
            // Errors are only printed; isplaying keeps its previous value.
            e.printStackTrace();
        }
    }


    /**
     * Prepares the evaluator for the sentence at index: on x86 devices it shows a toast and
     * returns, otherwise it sets the sentence text, id and recording paths.
     */
    private void buildEval() {
        Log.i(TAG,"buildEval 1 : 1");
        if(Build.CPU_ABI.contains("x86")){
            Toast.makeText(this,"您的手机暂不支持录音练习",Toast.LENGTH_SHORT).show();
            return;
        }
        if (null != adapter && adapter.getItemCount() > 0 && index == -1) index = 0;
        WordSentence sentence = adapter.getItem(index);
        // HtmlFormat.checkHtml turns the HTML English text into the text the evaluator scores.
        builder.setWord(HtmlFormat.checkHtml(sentence.getEng()));
        builder.setWordId(sentence.getWordSentId());
        builder.setIsTask("");
        Log.i(TAG, "setVoicePath: " + voicePathStr);
        builder.setVoicePath(voicePathStr + "/");
        // Raw recording path for this sentence: wordSentId + user id + "_voice.pcm".
        builder.setVoicePathFile(voicePathStr + "/" + sentence.getWordSentId() + MyApplication.getUserId() + "_voice.pcm");
        // The evaluator is created once and started on the thread pool; a native library link
        // failure is printed and leaves mEvalUtil null.
        if (mEvalUtil == null) {
            try {
                mEvalUtil = builder.build();
                Log.i(TAG,"buildEval 2 : 2");
                mExecutorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        mEvalUtil.startRecord();
                    }
                });
            }catch (UnsatisfiedLinkError e){
                e.printStackTrace();
            }
        } else {
            Log.i(TAG,"buildEval 3 : 3");
        }
    }

    /**
     * Evaluator callback with the score and per-word colours for the sentence just recorded.
     */
    @Override
    public void getOverall(String score, ArrayList<WordColorInfo> list, String judgeWz) {
        commentSetWordColor(score,list,judgeWz);
    }

    /**
     * Stores the score and a copy of the colours on the row at index, redraws, saves the colours
     * and score, marks the lesson as done once, and refreshes the repeat icon and stars.
     */
    private void commentSetWordColor(String score, ArrayList<WordColorInfo> list, String judgeWz) {
        if (index == -1) index = 0;
        Log.i("EvalUtilsYZS","commentSetWordColor---"+2+"------>"+score+"\n");
        for (int i = 0; i < list.size(); i++) {
            Log.i("EvalUtilsYZS",i+"----text-->" + list.get(i).getWorld() + "<---color--->" + list.get(i).getColor() + "<---colors--->" + list.get(i).getColors());
        }
        BaseUtils.setStartCountSelected(score, ratingBar);
        adapter.getItem(index).setWordScore(score);
        List<WordColorInfo> resultList = new ArrayList<>();
        resultList.addAll(list);
        adapter.getItem(index).setWordColorInfos(resultList);
        adapter.notifyDataSetChanged();
        presenter.insertOrrepalceWordColorInfo(resultList);
        //标记是否做题
        if (doing != 1) {
            presenter.updateLoacalCurriculumDoing(1);
            doing = 1;
        }
        presenter.updateOrInsterLoacalWordbean(adapter.getItem(index).getWordSentId(), score);

        setRepeatIcon();
    }

    /**
     * 判断本地是否有录音
     */
    private void setRepeatIcon() {
        // "-1" is the score shown when no recording exists for the row.
        String score = "-1";
        if (index == -1) {
            index = 0;
        }
        // A finished recording enables the repeat icon and shows the row's score.
        File voicePathFile = new File(voicePathStr, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
        if (voicePathFile.exists()) {
            imageAudioRepeat.setImageResource(R.drawable.ic_audio_repeat);
            if (TextUtils.isEmpty(adapter.getItem(index).getWordScore())) {
                score = "-1";
            } else {
                score = adapter.getItem(index).getWordScore();
            }
        } else {
            //判断本地PCM录音转MP3
            File voicePathFilePcm = new File(voicePathStr, index + "_voice.pcm");
            if (voicePathFilePcm.exists()) {//检测本地PCM做题存储是否存在
                String voicePathPcm = voicePathStr + "/" + index + "_voice.pcm";
                //默认PCM存储,并转换MP3存储
                String voicePathStrMp3 = voicePathPcm.replace(new StringBuilder().append(index).append("_voice.pcm").toString(),
                        adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
                try {
                    XtkWave.writeWave(voicePathStrMp3, voicePathPcm);
                    File voiceFile = new File(voicePathStr, adapter.getItem(index).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
                    if (voiceFile.exists()) {//MP3格式转换成功
                        imageAudioRepeat.setImageResource(R.drawable.ic_audio_repeat);
                        if (TextUtils.isEmpty(adapter.getItem(index).getWordScore())) {
                            score = "-1";
                        } else {
                            score = adapter.getItem(index).getWordScore();
                        }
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

    //高亮光标
    private void setHightLight() {
        // Only continuous playback moves the highlight: the previous row is cleared, the current
        // row scrolled to the top and selected; single plays leave selection alone.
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
     * Back clears the flags, stops playback, removes pending auto-play and finishes, consuming the
     * key.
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
    public void showMsg(String msg) {

    }

    @Override
    public void redoSuccess() {

    }

    @Override
    public void setSubmitStatus(int submitStatus) {

    }

    /**
     * Posts a course-update MessageEvent on the default EventBus after a successful submit.
     */
    @Override
    public void submitSuccess(String key) {
        EventBus.getDefault().post(new MessageEvent("com.zalsalix.parent.action.course.update"));
    }

    /**
     * Shows a retry message; tapping it repeats the word request when online and keeps the message
     * when offline.
     */
    @Override
    public void loadError() {
        loading.setText("加载失败，点击重试");
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentMaterial != null) {
                    materialId = currentMaterial.getMaterialId();
                    if (NetWorkUtils.isNetworkAvailable(PreviewUnitlNewActivity.this)) {
                        presenter.getWords(materialId,currId, true);
                        imgSetting.setVisibility(View.VISIBLE);
                    } else {
                        imgSetting.setVisibility(View.GONE);
                        loading.setText("加载失败，点击重试");
                        ToastUtils.showToast(PreviewUnitlNewActivity.this, "请检查网络是否连接");
                    }
                }
            }
        });
        llayout_content.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("LessonDetailNewActivity", "onRestart………1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("LessonDetailNewActivity", "onResume………2");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("LessonDetailNewActivity", "onPause………3");
    }

    /**
     * Leaving the screen stops playback and removes pending auto-play; a recording in progress is
     * not stopped here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i("LessonDetailNewActivity", "onStop………4");
        isplaying = false;
        isContinue = false;
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        handler.removeCallbacks(audioPlayRunnable);
    }

    /**
     * Detaches the completion listener so a late completion does not call back into this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mediaPlayer.setOnCompletionListener(null);
    }

    /**
     * Builds the share popup on first use and shows it from the bottom each time.
     */
    private void showPopForShare() {
        if (contentViewShare == null) {
            contentViewShare = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_share_layout, null);
            View viewEmpty = contentViewShare.findViewById(R.id.view_pop_language_speed_empty_id);
            popWindowShare = new PopupWindow(contentViewShare, ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindowShare.setFocusable(true);
            popWindowShare.setOutsideTouchable(true);
            popWindowShare.setTouchable(true);
            popWindowShare.setAnimationStyle(R.style.pop_bottom_style);
            popWindowShare.setContentView(contentViewShare);

            TextView textSpoken = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_spoken_id);//口语
            TextView textFriend = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_id);//好友
            TextView textFriendCircle = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_circle_id);//朋友圈
            TextView textQQ = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_qq_id);
            TextView textCancle = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_cancle_id);


            textSpoken.setOnClickListener(this);
            textFriend.setOnClickListener(this);
            textFriendCircle.setOnClickListener(this);
            textQQ.setOnClickListener(this);
            textCancle.setOnClickListener(this);
        }
        popWindowShare.showAtLocation(root_layout, Gravity.BOTTOM, 0, 0);

    }

    /**
     * RESULT_OK from the playback screen sets isRecordAgain before closing the completion popup,
     * so this screen stays open.
     */
    @Override
    protected void onActivityResult(int requestCode, int reusltCode, Intent intent) {
        super.onActivityResult(requestCode, reusltCode, intent);
        if (reusltCode == Activity.RESULT_OK) {
            isRecordAgain = true;
            if (popWindowComplete != null && popWindowComplete.isShowing()) {
                popWindowComplete.dismiss();
            }
        }
    }

    /**
     * Only the microphone request is checked; a refusal shows a toast pointing to the settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_AUDIO) {
            if (!(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                ToastUtils.showToast(this, "没有开启录音权限,请通过设置打开应用录音权限再试");
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // In continuous mode the next row plays: with 5 rows, finishing row 4 makes index 5, which
        // wraps to 0 and clears the last row's selection without playing.
        if (isContinue) {

            index = index + 1;
            if (index < adapter.getData().size()) {
                WordSentence wordSentence = adapter.getData().get(index);
                isContinue = true;
                playWord();
            } else {
                index = 0;
                adapter.getItem(adapter.getItemCount() - 1).setSelect(false);
                adapter.notifyDataSetChanged();
            }


        } else {
            // A single play ends here and clears the playing flags.
            isplaying = false;
            isContinue = false;
        }
    }
}
