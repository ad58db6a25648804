/*
 * Plays back, one after another, every sentence of a lesson unit, using the learner's own
 * recording where one exists and the downloaded original audio otherwise, and lets the learner
 * upload those recordings and share them. initInjector reads the intent extras and builds the
 * recording directory. initUiAndListener loads the sentences and, after two seconds,
 * audioPlayRunnable starts playback at index 0; from there onCompletion and playWord step through
 * the list while setHightLight and runnable keep the highlighted row and the progress in step.
 * Sharing runs showShare, onClick, shareSpoken, UploadTokenSubscriber, qiniuUpload and then
 * recordCurrSound. The flags isPlaying, isContinue, isRunning and isBackhand, together with index,
 * are shared by the click handlers, the lifecycle callbacks and the playback chain.
 */
package com.zalsalix.parent.ui.lesson;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.bean.SoundUpload;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.bean.UpLoadTokenBean;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.WordSentenceDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.BaseUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tortenix.Glib.XtkPlayer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 课程完成录音页面
 */
public class LessonCompleteRecordActivity extends BaseWithTiltleActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    /**
     * Intent extra keys that callers use to start this screen. TASKINFO is read only when PAGEFROM
     * is "student"; MATERIAL is read in every other case. SUMSCORE becomes part of the share
     * message.
     */
    public static final String TASKINFO = "taskInfo";
    public static final String PAGEFROM = "pageFrom";
    public static final String MATERIALNAME = "materialName";
    public static final String CURRID = "currId";
    public static final String MATERIAL = "materialId";
    public static final String ROLELIST = "roleList";
    public static final String SUMSCORE = "sumScore";
    public static final String UPTOKEN = "upToken";
    private static final String TAG = "LessonCompleteRecordAct";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview_lesson_complete_content_id)
    RecyclerView recyclerviewContent;
    @BindView(R.id.imgv_role_id)
    CircleImageView imgvRole;
    @BindView(R.id.txtv_role_id)
    TextView txtvRole;
    @BindView(R.id.progressbar_lesson_complete_record_progress_id)
    ProgressBar progressbar;
    @BindView(R.id.txtv_complete_record_progress_num_id)
    TextView textProgressNum;
    @BindView(R.id.imgv_complete_record_play_id)
    ImageView imageRecordPlay;
    @BindView(R.id.llayout_complete_record_play_id)
    LinearLayout lLayoutRecordPlay;
    @BindView(R.id.btn_lesson_detail_record_again_id)
    Button btnRecordAgain;
    @BindView(R.id.llayout_lesson_detail_record_again_id)
    LinearLayout lLayoutRecordAgain;
    @BindView(R.id.img_setting)
    ImageView imgSetting;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    private LinearLayoutManager linearLayoutManager;
    private BaseQuickAdapter<WordSentence, BaseViewHolder> wordAdapter;
    private PopupWindow popupWindow;
    private View contenteView;
    private String materialId;
    private String currId;
    private String currSoundId;
    private String materialName;
    private String whereFrom;
    private CurrentMaterial currentMaterial;
    private StudentTask.StuTaskListBean stuTaskListBean;
    private CourseApi courseApi;
    private boolean isPlaying = false;
    /**
     * isContinue tells onCompletion and setHightLight that playback should move on to the next
     * sentence. When it is false, a finished clip simply stops.
     */
    private boolean isContinue = false;
    /**
     * isRunning is set once audioPlayRunnable has run, and onStop removes that callback only while
     * this flag is set.
     */
    private boolean isRunning = false;
    /**
     * Set in onStop and never cleared by the shown code. Once it is set, onResume shows the play
     * icon, and a play tap replays the current sentence through playWord instead of only resuming
     * the player.
     */
    private boolean isBackhand = false;
    /**
     * The position of the sentence being played. -1 means playback has not started,
     * audioPlayRunnable sets it to 0, and onCompletion sets it back to 0 after the last sentence.
     * The play button treats 0 as a request to start from the beginning.
     */
    private int index = -1;
    private MediaPlayer mediaPlayer;
    private Handler handler = new Handler();
    private WordSentenceDao wordSentenceDao;
    private List<WordSentence> wordSentenceList;
    private List<RoleRepeat.RoleRepeatBean> roleRepeatBeanList;
    private XtkPlayer xtkPlayer;
    private String upToken;
    /**
     * Runs the blocking qiniuUpload calls away from the main thread; UploadTokenSubscriber submits
     * to it through its activity reference.
     */
    ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private UploadManager uploadManager;
    private ShareThreeUtils shareThreeUtils;
    private String voicePathStr;
    private String sumScore;
    private AlertDialog dialogUploadIng;
    /**
     * soundUploadList has one entry for every sentence, while listVoiceWav holds only the
     * recordings found on disk. uploadDoneCount counts successful uploads and is compared with
     * listVoiceWav.size().
     */
    private ArrayList<SoundUpload> soundUploadList;
    List<FileVoice> listVoiceWav;
    private int uploadDoneCount;

    /**
     * Touches the bound views btnRecordAgain and tvTitle, so they must already be bound when this
     * runs.
     */
    @Override
    public void initInjector() {
        courseApi = new CourseApi();
        mediaPlayer = new MediaPlayer();
        // Uses the shared upload configuration when one is set, and the library's default
        // configuration otherwise.
        uploadManager = UrlConfig.qiniuConfig == null ? new UploadManager() : new UploadManager(UrlConfig.qiniuConfig);
        shareThreeUtils = new ShareThreeUtils(this);
        whereFrom = getIntent().getStringExtra(PAGEFROM);
        // The "student" path takes materialId from the task bean and relabels the bottom button.
        // If the other path gets no MATERIAL extra, materialId stays null, and both the recording
        // directory and the sentence query then use null.
        if (!TextUtils.isEmpty(whereFrom) && "student".equals(whereFrom)) {
            stuTaskListBean = (StudentTask.StuTaskListBean) getIntent().getSerializableExtra(TASKINFO);
            materialId = stuTaskListBean.getMaterialId();
            btnRecordAgain.setText("返回");
        }else {
            currentMaterial = (CurrentMaterial) getIntent().getSerializableExtra(MATERIAL);
            if (currentMaterial != null) {
                materialId = currentMaterial.getMaterialId();
            }
        }

        currId = getIntent().getStringExtra(CURRID);
        materialName = getIntent().getStringExtra(MATERIALNAME);
        roleRepeatBeanList = (List<RoleRepeat.RoleRepeatBean>) getIntent().getSerializableExtra(ROLELIST);
        upToken = getIntent().getStringExtra(UPTOKEN);
        sumScore = getIntent().getStringExtra(SUMSCORE);
        // The recording directory is <external dir for the task or voice path>/materialId/currId.
        // For example, materialId "m1" and currId "c2" give .../m1/c2. Every path built later with
        // isFileExists, playWord and shareSpoken starts from this value.
        if (!TextUtils.isEmpty(whereFrom) && "student".equals(whereFrom)){
            voicePathStr = getExternalFilesDir(SPUtils.getTaskVoicePATH(this)) + File.separator + materialId + File.separator + currId;
        }else {
            voicePathStr = getExternalFilesDir(SPUtils.getVoice_PATH(this)) + File.separator + materialId + File.separator + currId;
        }
        wordSentenceDao = GreenDaoManager.getInstance().getSession().getWordSentenceDao();
        tvTitle.setText(!TextUtils.isEmpty(materialName) ? materialName : "");
        // This listener drives the sentence-by-sentence chain through onCompletion.
        mediaPlayer.setOnCompletionListener(this);
    }

    @Override
    public void initUiAndListener() {
        imgSetting.setVisibility(View.VISIBLE);
        imgSetting.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        // Each row holds two alternative layouts. convert shows the right-hand one when a
        // recording exists for the sentence and the left one otherwise, then fills whichever of
        // the two is visible.
        wordAdapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_lesson_detail_new_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, WordSentence item) {
                LinearLayout linearLayout = helper.getView(R.id.llayout_item_lesson_detail_id);
                LinearLayout linearLayoutLesson = helper.getView(R.id.llayout_item_lesson_detail_right_id);
                TextView txtvEn;
                TextView txtvChina;
                TextView txtvRoleName;
                if (isFileExists(item.getWordSentId())) {
                    linearLayout.setVisibility(View.GONE);
                    linearLayoutLesson.setVisibility(View.VISIBLE);
                    txtvEn = helper.getView(R.id.txtv_item_lesson_en_id_1);
                    txtvChina = helper.getView(R.id.txtv_item_lesson_China_id_1);
                    txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                } else {
                    linearLayout.setVisibility(View.VISIBLE);
                    linearLayoutLesson.setVisibility(View.GONE);
                    txtvEn = helper.getView(R.id.txtv_item_lesson_en_id);
                    txtvChina = helper.getView(R.id.txtv_item_lesson_China_id);
                    txtvRoleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                }
                // The sentence being played (the selected one) is blue. Otherwise a sentence is
                // black if it has a recording and gray if it has none.
                if (item.isSelect()) {
                    txtvEn.setTextColor(getResources().getColor(R.color.base_blue));
                } else {
                    if (isFileExists(item.getWordSentId())) {
                        txtvEn.setTextColor(getResources().getColor(R.color.base_text_black));
                    } else {
                        txtvEn.setTextColor(getResources().getColor(R.color.base_text_gray_2));
                    }
                }
                String strChina = "";
                String strEn = "";
                String strNumber = "";
                if (!TextUtils.isEmpty(item.getChn())) {
                    strChina = strChina + item.getChn();
                }
                if (!TextUtils.isEmpty(item.getEng())) {
                    strEn = strEn + item.getEng();
                }
                // Numbering is one-based, so adapter position 0 is shown as "1.".
                strNumber = (helper.getAdapterPosition() + 1) + ".";

                txtvChina.setText(Html.fromHtml(strChina));
                // Joining the number with the parsed HTML turns it into plain text, so markup tags
                // are dropped from the English line.
                txtvEn.setText(strNumber + Html.fromHtml(strEn));
                helper.setVisible(R.id.imgv_item_lesson_wave_id, false);
                if (TextUtils.isEmpty(item.getRoleName())) {
                    txtvRoleName.setVisibility(View.INVISIBLE);
                } else {
                    txtvRoleName.setVisibility(View.VISIBLE);
                    // The role name appears only when a role list was passed. Its background is
                    // picked by the role's position in that list modulo 6, so the role at position
                    // 7 gets style 1. The name is cut to its first two characters.
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        for (int i = 0; i < roleRepeatBeanList.size(); i++) {
                            if (item.getRoleId().equals(roleRepeatBeanList.get(i).getRoleId())) {
                                int setRoleInt = i % 6;
                                if (setRoleInt >= 0 && setRoleInt < 6) {
                                    txtvRoleName.setBackgroundResource(BaseUtils.setRoleBg(setRoleInt));
                                }
                            }
                        }
                        txtvRoleName.setText("" + (item.getRoleName().length() > 2 ? item.getRoleName().substring(0, 2) : item.getRoleName()));
                    }
                }
            }
        };
        // Loads the data before the adapter is attached. Data from the local table arrives at
        // once, while data from the network arrives later.
        initData();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerviewContent.setLayoutManager(linearLayoutManager);
        recyclerviewContent.setAdapter(wordAdapter);
        wordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Automatic playback of the first sentence begins 2000 ms after setup.
        handler.postDelayed(audioPlayRunnable, 2000);
        // The progress maximum is taken from the item count at this point.
        progressbar.setMax(wordAdapter.getItemCount());
    }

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
        return R.layout.activity_lesson_complete_record_layout;
    }

    @OnClick({R.id.btn_lesson_detail_record_again_id,
            R.id.img_back,
            R.id.img_setting,
            R.id.imgv_complete_record_play_id,
            R.id.llayout_complete_record_play_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_lesson_detail_record_again_id:
                // The bottom button stops playback, cancels any pending automatic start, and
                // finishes the screen with RESULT_OK and an empty intent.
                isContinue = isPlaying = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                handler.removeCallbacks(audioPlayRunnable);
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case R.id.img_back:
                finish();
                isContinue = isPlaying = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                handler.removeCallbacks(audioPlayRunnable);
                break;
            // Opening the share popup also pauses playback if it is running.
            case R.id.img_setting:
                showShare();
                if (isPlaying) {
                    isPlaying = false;
                    imageRecordPlay.setBackgroundResource(R.drawable.ic_record_pause);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
                break;
            case R.id.imgv_complete_record_play_id:
            case R.id.llayout_complete_record_play_id:
                // Play/pause toggle. On resume, index 0 means playback is at the start or has
                // finished, so a fresh MediaPlayer is created, gets the completion listener again,
                // and playWord begins with continuation turned on. Any other index resumes the
                // paused player; after the screen has been stopped (isBackhand), the current
                // sentence is also restarted through playWord.
                if (isPlaying) {
                    isPlaying = false;
                    imageRecordPlay.setBackgroundResource(R.drawable.ic_record_play);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } else {
                    isPlaying = true;
                    imageRecordPlay.setBackgroundResource(R.drawable.ic_record_pause);
                    if (index == 0) {
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnCompletionListener(this);
                        isContinue = true;
                        playWord();
                    } else {
                        mediaPlayer.start();
                        if (isBackhand) {
                            isContinue = true;
                            playWord();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Buttons of the share popup. Type 1 only uploads and then shows a success dialog. Type 2
        // uploads and then shares to the platform named by the ShareSDK constant. Cancel closes
        // the popup.
        switch (view.getId()) {
            case R.id.txtv_lesson_share_spoken_id:
                shareSpoken(1, "");
                break;
            case R.id.txtv_lesson_share_friend_id:
                shareSpoken(2, Wechat.NAME);
                break;
            case R.id.txtv_lesson_share_friend_circle_id:
                shareSpoken(2, WechatMoments.NAME);
                break;
            case R.id.txtv_lesson_share_qq_id:
                shareSpoken(2, QQ.NAME);
                break;
            case R.id.txtv_lesson_share_cancle_id:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Checks for voicePathStr/<wordSentId><userId>_voice.mp3; for example, id "w5" and user "u9"
     * give w5u9_voice.mp3. The path is printed to stdout on every call, and a row bind makes up to
     * two calls.
     */
    private boolean isFileExists(String wordSentId){
        File voiceFile = new File(voicePathStr, wordSentId + MyApplication.getUserId() + "_voice.mp3");//录音文件
        System.out.println("voiceFile = [" + voiceFile.getAbsolutePath() + "]");
        if (voiceFile.exists()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Tries the local GreenDao table first, matching both materialId and currId, and clears every
     * select flag so that no row starts highlighted. It asks the server only when nothing is found
     * locally. An empty server reply leaves wordSentenceList null, which shareSpoken checks for.
     */
    private void initData() {
        List<WordSentence> listSentence = wordSentenceDao
                .queryBuilder()
                .where(WordSentenceDao.Properties.MaterialId.eq(materialId))
                .where(WordSentenceDao.Properties.CurrId.eq(currId))
                .list();
        if (listSentence != null && listSentence.size() > 0) {
            wordSentenceList = listSentence;
            for (WordSentence bean : listSentence) {
                bean.setSelect(false);
            }
            wordAdapter.setNewData(listSentence);
        } else {
            courseApi.findWordSentence(materialId, currId)
                    .subscribe(new CommonSubscriber2<ArrayList<WordSentence>>(this) {
                        @Override
                        public void onNextDo(ArrayList<WordSentence> data) {
                            if (data != null && data.size() > 0) {
                                wordSentenceList = data;
                                wordAdapter.setNewData(data);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Returns silently when index is outside the adapter range. The original audio lives at
     * <download dir>/materialId/currId/urlKey and is used only when no recording exists. The steps
     * run in order: stop, highlight, reset, set the source, prepare synchronously, start. The
     * progress text is updated 500 ms later through runnable. Exceptions are only printed.
     */
    private void playWord() {
        if (index >= wordAdapter.getItemCount() || index < 0) {
            return;
        }
        try {
            WordSentence wordSentence = wordAdapter.getItem(index);
            String musicPath = getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(this)) + File.separator + wordSentence.getMaterialId() + File.separator + wordSentence.getCurrId() + "/" + wordSentence.getUrlKey();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            setHightLight();
            mediaPlayer.reset();
            Log.i(TAG, "playWord path : " + musicPath);
            String musicPathPlay = "";
            if (isFileExists(wordSentence.getWordSentId())){
                musicPathPlay = voicePathStr + "/" + wordSentence.getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
            }else {
                musicPathPlay = musicPath;
            }
            mediaPlayer.setDataSource(musicPathPlay);
            mediaPlayer.prepare();
            mediaPlayer.start();
            isPlaying = true;
            handler.postDelayed(runnable, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both branches resume continuous playback; the only difference is that an index of -1 is
     * first set to 0.
     */
    Runnable audioPlayRunnable = new Runnable() {
        @Override
        public void run() {
            isRunning = true;
            isPlaying = true;
            imageRecordPlay.setBackgroundResource(R.drawable.ic_record_pause);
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
     * Does nothing unless isContinue is set. For index 3 it clears row 2, selects row 3, scrolls
     * row 3 to the top and redraws the whole list.
     */
    private void setHightLight() {
        if (isContinue) {
            if (index > 0) {
                WordSentence word2 = wordAdapter.getItem(index - 1);
                word2.setSelect(false);
            }
            linearLayoutManager.scrollToPositionWithOffset(index, 0);
            WordSentence word = wordAdapter.getItem(index);
            word.setSelect(true);
            wordAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new popup on each call. It is focusable and accepts outside touches, so tapping
     * outside closes it, and its five buttons send their clicks to this activity's onClick.
     */
    private void showShare() {
        contenteView = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_share_layout, null);
        View llayoutEmpty = contenteView.findViewById(R.id.view_pop_language_speed_empty_id);
        popupWindow = new PopupWindow(contenteView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//加载视图。1、2参数指定窗口大小。

        popupWindow.setFocusable(true);//设置可获得焦点
        popupWindow.setOutsideTouchable(true);//设置可触摸弹出框以外区域
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.pop_bottom_style);
        popupWindow.showAtLocation(contenteView, Gravity.BOTTOM, 0, 0);

        TextView txtSpoken = (TextView) contenteView.findViewById(R.id.txtv_lesson_share_spoken_id);
        TextView txtFriends = (TextView) contenteView.findViewById(R.id.txtv_lesson_share_friend_id);
        TextView txtCircle = (TextView) contenteView.findViewById(R.id.txtv_lesson_share_friend_circle_id);
        TextView txtQQ = (TextView) contenteView.findViewById(R.id.txtv_lesson_share_qq_id);
        TextView txtCancel = (TextView) contenteView.findViewById(R.id.txtv_lesson_share_cancle_id);
        txtSpoken.setOnClickListener(this);
        txtFriends.setOnClickListener(this);
        txtCircle.setOnClickListener(this);
        txtQQ.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views once the base class has finished onCreate.
        ButterKnife.bind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen, pauses the player, cancels a pending automatic start and
        // consumes the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            isContinue = isPlaying = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                imageRecordPlay.setBackgroundResource(R.drawable.ic_record_play);
            }
            handler.removeCallbacks(audioPlayRunnable);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Modal upload dialog with a transparent window background. Its cancel button only dismisses
     * the dialog; the uploads already requested are not touched here.
     */
    private void showShareUpload() {
        dialogUploadIng = new AlertDialog.Builder(this).create();
        dialogUploadIng.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        dialogUploadIng.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_share_upload_ing_layout, null);
        dialogUploadIng.setView(view);
        dialogUploadIng.show();
        TextView txtvProgress = (TextView) view.findViewById(R.id.txtv_share_upload_ing_progress_id);
        Button btnCancle = (Button) view.findViewById(R.id.btn_share_upload_ing_cancle_id);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogUploadIng.dismiss();
            }
        });
    }

    /**
     * type and ptdName are carried through to recordCurrSound. For example, with three sentences
     * where only the first and third have recordings, soundUploadList gets three entries (the
     * second with an empty key) and listVoiceWav gets two, so two token requests go out. The
     * counter is reset on every call, and each request carries its position in listVoiceWav.
     */
    private void shareSpoken(int type, String ptdName) {
        if (wordSentenceList == null) {
            ToastUtils.showToast(this, "上传失败，录音文件跑不见了");
            return;
        }
        showShareUpload();
        /**
         * 得到服务器返回的七牛上传token，批量上传七牛成功后上传该课程录音，然后分享或者留在页面。
         */
        listVoiceWav = new ArrayList<FileVoice>();
        uploadDoneCount = 0;
        soundUploadList = new ArrayList<SoundUpload>();
        for (int i = 0; i < wordSentenceList.size(); i++) {
            File voiceFile = new File(voicePathStr, wordSentenceList.get(i).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");//录音文件
            WordSentence wordSentence = wordSentenceList.get(i);
            SoundUpload soundUpload = new SoundUpload();
            soundUpload.setWordSentId(wordSentence.getWordSentId());
            if (voiceFile.exists()) {
                FileVoice fileVoice = new FileVoice();
                fileVoice.setFile(voiceFile);
                fileVoice.setWordSentId(wordSentence.getWordSentId());
                listVoiceWav.add(fileVoice);
                soundUpload.setUrlKey(wordSentenceList.get(i).getWordSentId() + MyApplication.getUserId() + "_voice.mp3");
            } else {
                soundUpload.setUrlKey("");
            }
            soundUploadList.add(soundUpload);
        }
        // One upload token is requested for each recording, keyed by the same file name that the
        // upload will use.
        if (listVoiceWav != null && listVoiceWav.size() > 0) {
            for (int i = 0; i < listVoiceWav.size(); i++) {
                final int item = i;
                FileVoice fileVoice = listVoiceWav.get(item);
                final String expectKey = fileVoice.getWordSentId() + MyApplication.getUserId() + "_voice.mp3";
                Log.i("expectKey", "expectKey------->" + expectKey);
                courseApi.getUploadToken(expectKey)
                        .subscribe(new UploadTokenSubscriber(this, this, true, item, type, expectKey, ptdName));
            }
        } else {
            ToastUtils.showToast(this, "上传失败，录音文件跑不见了");

        }
    }

    /**
     * file: 要上传的文件,key: 保存在七牛的名字 response : 七牛响应回调
     * 批量上传
     */
    final void qiniuUpload(final int item, final int type, File file, String key,
                           String upToken, final String ptdName) {
        uploadManager.put(file, key, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                Log.i("qiniuUpload", "key---->" + key + "\n rinfo--->" + rinfo + "\n  response--->" + response);
                if (rinfo.isOK()) {
                    Log.i("qiniuUpload", "Upload Success");
                    uploadDoneCount++;
                    if (uploadDoneCount == listVoiceWav.size()) {
                        popupWindow.dismiss();
                        dialogUploadIng.dismiss();
                        //上传成功之后通知服务器方
                        recordCurrSound(type, ptdName);
                    }
                } else {
                    Log.i("qiniuUpload", "Upload Fail");
                    popupWindow.dismiss();
                    dialogUploadIng.dismiss();
                    ToastUtils.showToast(LessonCompleteRecordActivity.this, "上传失败");
                }
            }
        }, new UploadOptions(null, null, true, null, null));
    }

    //通知服务器方
    private void recordCurrSound(final int type, final String ptdName) {
        courseApi.recordCurrSound(currId, listVoiceWav.size() + "", null, soundUploadList)
                .subscribe(new CommonSubscriber2<CurrSoundBean>(this) {
                    @Override
                    public void onNextDo(CurrSoundBean data) {
                        currSoundId = data.getCurrSoundId();
                        if (1 == type) {//上传
                            showShareSuccess();
                        } else {//分享其他方装填
                            String contentUrl = "https://share.example/springMVC/spoken/listUserWordSentSound.do?userId=" + MyApplication.getUserId() + "&currSoundId=" + currSoundId;
                            shareThreeUtils.shareType(ptdName, "CC英语口语机器人", "哈哈，我在口语机器人这款APP拿了" + sumScore + "分，快来围观火速前往下载吧", contentUrl);
                        }
                    }
                });

    }

    /**
     * The close area, the close icon and the confirm text all just dismiss the dialog.
     */
    private void showShareSuccess() {
        AlertDialog dialogShareSuccess = new AlertDialog.Builder(this).create();
        dialogShareSuccess.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        View view = LayoutInflater.from(this).inflate(R.layout.pop_share_success_layout, null);
        dialogShareSuccess.setView(view);
        dialogShareSuccess.show();
        LinearLayout llayouClose = (LinearLayout) view.findViewById(R.id.llayout_share_success_close_id);
        ImageView imgvClose = (ImageView) view.findViewById(R.id.imgv_share_success_close_id);
        TextView txtvSure = (TextView) view.findViewById(R.id.txtv_share_success_sure_id);
        llayouClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogShareSuccess.dismiss();
            }
        });
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogShareSuccess.dismiss();
            }
        });
        txtvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogShareSuccess.dismiss();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart…………1");
    }

    /**
     * After a stop, the screen shows as paused, so the next play tap goes through the resume
     * branch of onViewClicked.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume…………2");
        if (isBackhand) {
            isPlaying = false;
            imageRecordPlay.setBackgroundResource(R.drawable.ic_record_play);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause…………3");
    }

    /**
     * Leaving the screen pauses playback, stops the continuation chain and marks isBackhand. The
     * automatic-start callback is removed only when isRunning is set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop…………4");
        isContinue = isPlaying = false;
        isBackhand = true;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            imageRecordPlay.setBackgroundResource(R.drawable.ic_record_play);
        }
        if (isRunning) {
            isRunning = false;
            handler.removeCallbacks(audioPlayRunnable);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener so that a completion arriving after destruction does not advance
        // the chain.
        mediaPlayer.setOnCompletionListener(null);
    }

    /**
     * Shows a one-based position; for example, index 4 out of 10 sentences sets the progress to 5
     * and the text to "5/10".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            progressbar.setProgress(index +1);
            textProgressNum.setText((index + 1) + "/" + wordAdapter.getItemCount());
        }
    };

    @Override
    public void onCompletion(MediaPlayer mp) {
        // For example, with 3 sentences, finishing index 2 moves index to 3, which is not below 3.
        // Index then resets to 0, the last row is cleared, "1/3" is shown, the play icon returns,
        // the flags clear and the list scrolls to the top. When isContinue is off, a finished clip
        // only clears the flags.
        if (isContinue) {
            index++;
            if (index < wordAdapter.getData().size()) {
                WordSentence word = wordAdapter.getData().get(index);
                isContinue = true;
                playWord();
            } else {
                index = 0;
                //最后一个播放完成关闭高亮功能
                WordSentence word2 = wordAdapter.getItem(wordAdapter.getItemCount() - 1);
                word2.setSelect(false);
                wordAdapter.notifyDataSetChanged();
                textProgressNum.setText((index + 1) + "/" + wordAdapter.getItemCount());
                progressbar.setProgress(index+1);
                imageRecordPlay.setBackgroundResource(R.drawable.ic_record_play);
                isContinue = isPlaying = false;
                recyclerviewContent.smoothScrollToPosition(0);
            }
        } else {
            isPlaying = false;
            isContinue = false;
        }
    }

    //获取上传凭证后，上传录音文件
    static class UploadTokenSubscriber extends CommonSubscriber2<UpLoadTokenBean> {
        /**
         * Static subscriber that keeps an explicit reference to the activity and the values needed
         * to upload one file. nowIndex points into listVoiceWav.
         */
        final LessonCompleteRecordActivity activity;
        final int nowIndex;
        final int typeNum;
        final String expectKey;
        final String shareType;

        /**
         * context and dialog go to the base subscriber; this call site passes true for dialog.
         */
        UploadTokenSubscriber(LessonCompleteRecordActivity activity, Context context, boolean dialog, int nowIndex, int typeNum, String expectKey, String shareType) {
            super(context, dialog);
            this.activity = activity;
            this.nowIndex = nowIndex;
            this.typeNum = typeNum;
            this.expectKey = expectKey;
            this.shareType = shareType;
        }

        @Override
        public void onNextDo(UpLoadTokenBean upLoadTokenBean) {
            // A null bean is ignored. An empty token shows a toast. Otherwise, the file at
            // nowIndex is uploaded on the executor under expectKey.
            if (upLoadTokenBean != null) {
                final String upLoadToken = upLoadTokenBean.getUpLoadToken();
                if (!TextUtils.isEmpty(upLoadToken)) {
                    activity.mExecutorService.execute(() -> activity.qiniuUpload(nowIndex, typeNum, activity.listVoiceWav.get(nowIndex).getFile(),
                            expectKey, upLoadToken,shareType));

                } else {
                    ToastUtils.showToast(activity, "上传失败，获取upToken异常");
                }
            }
        }
    }
}
