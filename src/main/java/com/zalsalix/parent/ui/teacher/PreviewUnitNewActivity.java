/*
 * Shows a lesson's sentences in a list and plays each sentence's locally downloaded audio, either
 * one row at a time on tap or as a continuous run down the list. initInjector reads the launching
 * extras, sets the title and requests the role list, and initUiAndListener asks for permissions,
 * requests the sentences through the presenter and builds the adapter. The sentence list is
 * handled in initView, which either plays the first row of the chosen role or schedules continuous
 * playback. The fields index, isContinue and isplaying are shared by playWord, its completion
 * listener, the row click handlers and the teardown in the back handlers and onStop.
 */
package com.zalsalix.parent.ui.teacher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.bean.WordColorInfo;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.lesson.EvalNewUtil;
import com.zalsalix.parent.ui.lesson.LessonDetailContract;
import com.zalsalix.parent.ui.lesson.LessonDetailPresenter;
import com.zalsalix.parent.util.BaseUtils;
import com.zalsalix.parent.util.CheckAudioPermission;
import com.zalsalix.parent.util.HtmlFormat;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.zalsalix.parent.widget.VolumeView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tortenix.Glib.XtkPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@SuppressWarnings({"StatementWithEmptyBody", "ConstantConditions"})
public class PreviewUnitNewActivity extends BaseWithTiltleActivity implements LessonDetailContract.View, View.OnClickListener, EvalNewUtil.EvalNewUtilsInterface {
    // Log tag used by the lifecycle and playback log lines.
    private static final String TAG = "LessonDetailNewActivity";
    // Request codes passed to requestPermissions; onRequestPermissionsResult matches only
    // RECORD_AUDIO.
    private static final int WRITE_EXTERNAL_STORAGE = 222;
    private static final int RECORD_AUDIO = 155;
    // Keys of the launching Intent's string extras; initInjector reads the name, id and role keys.
    public static final String CURRNAME = "currName";
    public static final String CURRID = "currId";
    public static final String MATERIALNAME = "materialName";
    public static final String MATERIALID = "materialId";
    public static final String INDEX = "index";
    public static final String ROLEID = "roleId";

    public static final Integer REQUEST_CODE_FOR_COMPLETE = 101;

    @BindView(R.id.llayout_lesson_detail_new_voice_id)
    LinearLayout lLayoutVoice;   //录音
    @BindView(R.id.llayout_lesson_detail_bengin_repeat_id)
    LinearLayout lLayoutRepeat;  //开始跟读


    // Created once in initInjector and reused for every sentence, since playWord resets it before
    // each new data source.
    private MediaPlayer mediaPlayer;
    // Adapter position of the sentence being played; -1 means nothing has played yet, and
    // audioPlayRunnable and the wave click turn -1 into 0.
    private int index = -1;

    private LessonDetailPresenter presenter;
    private List<WordSentence> wordList;

    // Set once playback starts in playWord; cleared by a pause, by back or stop, or by a
    // completion outside continuous mode.
    private boolean isplaying = false;
    private boolean isRecord = false;

    private XtkPlayer xtkPlayer;
    // Folder built in initView from the voice directory, materialId and currId.
    private String voicePathStr;
    private EvalNewUtil.Builder builder;
    private EvalNewUtil mEvalUtil;
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();
    // Main-thread handler that posts audioPlayRunnable; the back handlers and onStop remove the
    // pending post.
    private Handler handler = new Handler();
    private List<WordSentence> listWords = new ArrayList<>();
    // "-1" shows every row in the right-hand layout and plays continuously; any other value is
    // matched against each sentence's role id. initInjector always replaces this initial "-2" with
    // the extra or with "-1".
    private String roleIdSelected = "-2";
    private String materialId;
    private String currId;
    private String materialName;
    private String currName;
    // Last fully visible position, recorded when scrolling stops.
    private int lastVisibleItem;


    private LinearLayoutManager linearLayoutManager;
    private BaseQuickAdapter<WordSentence, BaseViewHolder> adapter;

    @BindView(R.id.recyclerview_lesson_detail_new_content_id)
    RecyclerView recyclerviewContent;

    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.llayout_content)
    LinearLayout llayout_content;
    @BindView(R.id.btn_lesson_detail_bengin_repeat_id)
    Button btnBeginRepeat;   //开始跟读按钮
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.textTopTitle)
    TextView textTopTitle;


    // Set to true once a scroll has come to rest.
    private boolean isScroll;  //是否滚动

    // Hides the voice and repeat bars, creates the API client and player, and copies the extras
    // into fields before the list is built.
    @Override
    public void initInjector() {
        lLayoutVoice.setVisibility(View.GONE);
        lLayoutRepeat.setVisibility(View.GONE);
        courseApi = new CourseApi();
        mediaPlayer = new MediaPlayer();
        Intent intent = getIntent();
        materialId = intent.getStringExtra(MATERIALID);
        currId = intent.getStringExtra(CURRID);
        materialName = intent.getStringExtra(MATERIALNAME);
        currName = intent.getStringExtra(CURRNAME);
        roleIdSelected = intent.getStringExtra(ROLEID);
        // A missing or empty role extra falls back to "-1", so every row gets the right-hand
        // layout and initView schedules continuous playback.
        if (TextUtils.isEmpty(roleIdSelected)) {
            roleIdSelected = "-1";
        }

        // A null curriculum name is shown as an empty title.
        String mTitle = "";
        if (currName != null) {
            mTitle = currName;
        }
        textTopTitle.setText(mTitle);
        // The role list arrives asynchronously; until it does roleRepeatBeanList is null and
        // convert skips its role-dependent layout.
        initDataForRole();

    }

    @Override
    public void initUiAndListener() {
        // On Android 6.0 and later the record permission is asked first; storage is asked only
        // when recording is already granted, so one start shows at most one dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSDPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!CheckAudioPermission.isHasPermission(this)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
            } else {
                if (checkSDPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);
                }
            }
        }
        // The presenter must exist before getWords; the word list is handled in initView and
        // failures in loadError.
        presenter = new LessonDetailPresenter(this);
        // With an empty materialId no request is made and the loading view is left as it is.
        if (!TextUtils.isEmpty(materialId)) {
            if (NetWorkUtils.isNetworkAvailable(PreviewUnitNewActivity.this)) {
                presenter.getWords(materialId, currId, true);
            } else {
                loading.setText("请检查网络连接");
                loading.setVisibility(View.VISIBLE);
                llayout_content.setVisibility(View.GONE);
                ToastUtils.showToast(PreviewUnitNewActivity.this,"请连接网络重试");

            }
        }
        // Each row holds two view sets, a left one (ids without the _1 suffix) and a right one
        // (ids ending in _1); the role checks below choose which set is shown and which views the
        // later code writes to.
        adapter = new BaseQuickAdapter<WordSentence, BaseViewHolder>(R.layout.item_lesson_detail_new_layout, null) {
            @Override
            protected void convert(BaseViewHolder helper, WordSentence item) {
                LinearLayout llayout_tag = helper.getView(R.id.llayout_item_lesson_detail_id);
                LinearLayout rLayoutRight = helper.getView(R.id.llayout_item_lesson_detail_right_id);
                TextView Txtv_en = helper.getView(R.id.txtv_item_lesson_en_id);
                TextView Txtv_China = helper.getView(R.id.txtv_item_lesson_China_id);
                ImageView imgv_wave = helper.getView(R.id.imgv_item_lesson_wave_id);
                TextView roleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                LinearLayout llayout_role_background = helper.getView(R.id.llayout_item_lesson_wave_id);
                TextView txtv_role_name_tag = helper.getView(R.id.txtv_item_lesson_role_name_id);
                VolumeView volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id);
                // Example: with "-1", every row hides the left block and shows the right one; with
                // a role id "3", only rows whose role id is "3" go right and the rest stay left
                // with the wave area hidden.
                if ("-1".equals(roleIdSelected)) {
                    llayout_tag.setVisibility(View.GONE);
                    rLayoutRight.setVisibility(View.VISIBLE);
                    Txtv_en = helper.getView(R.id.txtv_item_lesson_en_id_1);
                    Txtv_China = helper.getView(R.id.txtv_item_lesson_China_id_1);
                    imgv_wave = helper.getView(R.id.imgv_item_lesson_wave_id_1);
                    roleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                    llayout_role_background = helper.getView(R.id.llayout_item_lesson_wave_id_1);
                    txtv_role_name_tag = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                    volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id_1);
                    llayout_role_background.setVisibility(View.VISIBLE);
                    imgv_wave.setVisibility(View.VISIBLE);
                } else if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                    if (roleIdSelected.equals(item.getRoleId())) {
                        llayout_tag.setVisibility(View.GONE);
                        rLayoutRight.setVisibility(View.VISIBLE);
                        Txtv_en = helper.getView(R.id.txtv_item_lesson_en_id_1);
                        Txtv_China = helper.getView(R.id.txtv_item_lesson_China_id_1);
                        imgv_wave = helper.getView(R.id.imgv_item_lesson_wave_id_1);
                        roleName = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                        llayout_role_background = helper.getView(R.id.llayout_item_lesson_wave_id_1);
                        txtv_role_name_tag = helper.getView(R.id.txtv_item_lesson_role_name_id_1);
                        volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id_1);
                        llayout_role_background.setVisibility(View.VISIBLE);
                        imgv_wave.setVisibility(View.VISIBLE);
                    } else {
                        llayout_tag.setVisibility(View.VISIBLE);
                        rLayoutRight.setVisibility(View.GONE);
                        imgv_wave = helper.getView(R.id.imgv_item_lesson_wave_id);
                        roleName = helper.getView(R.id.txtv_item_lesson_role_name_id);
                        llayout_role_background = helper.getView(R.id.llayout_item_lesson_wave_id);
                        txtv_role_name_tag = helper.getView(R.id.txtv_item_lesson_role_name_id);
                        volumeView = helper.getView(R.id.volumeview_item_lesson_wave_id);
                        llayout_role_background.setVisibility(View.GONE);
                    }
                    // With "-2", the wave area is shown again on rows of either side.
                    if ("-2".equals(roleIdSelected)) {
                        llayout_role_background.setVisibility(View.VISIBLE);
                        imgv_wave.setVisibility(View.VISIBLE);
                    }

                }

                // The selected row gets a white background and the volume view replaces the wave
                // icon.
                if (item.isSelect()) {
                    helper.setBackgroundRes(R.id.rlayout_item_lesson_detail_new_id, R.color.white);
                    imgv_wave.setVisibility(View.GONE);
                    volumeView.setVisibility(View.VISIBLE);
                } else {
                    helper.setBackgroundColor(R.id.rlayout_item_lesson_detail_new_id, getResources().getColor(android.R.color.transparent));
                    imgv_wave.setVisibility(View.VISIBLE);
                    volumeView.setVisibility(View.GONE);
                }

                String China = "";
                String en = "";
                // A null or empty text becomes "", so fromHtml and the coloring below never see
                // null.
                if (TextUtils.isEmpty(item.getChn())) {
                    China = China + "";
                } else {
                    China = China + item.getChn();
                }

                if (TextUtils.isEmpty(item.getEng())) {
                    en = en + "";
                } else {
                    en = en + item.getEng();
                }

                // One-based row number, e.g. adapter position 0 gives "1.".
                String num = (helper.getAdapterPosition() + 1) + ".";
                Txtv_China.setText(Html.fromHtml(China));
                Txtv_en.setText(num + Html.fromHtml(en));
                // When color info exists, the English line is rebuilt as the number followed by
                // the colored span HtmlFormat builds from the raw English string, instead of the
                // fromHtml text.
                if (item.getWordColorInfos() != null && item.getWordColorInfos().size() > 0) {
                    SpannableString spannableString = HtmlFormat.setWordColor(item.getWordColorInfos(), en);
                    Txtv_en.setText("");
                    Txtv_en.append(num);
                    Txtv_en.append(spannableString);
                }
                // During a continuous run a tap on the wave area deselects the playing row, clears
                // both flags and pauses; otherwise it only moves index from -1 to 0.
                llayout_role_background.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isplaying && isContinue) {  //判断是否播放状态
                            //正在播放，暂停播放
                            adapter.getItem(index).setSelect(false);
                            adapter.notifyDataSetChanged();
                            isplaying = false;
                            isContinue = false;
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {  //暂停播放
                                mediaPlayer.pause();
                            }
                        } else {
                            if (index == -1) {
                                index = 0;
                            }
                        }
                    }
                });
                // Role names longer than two characters are cut to the first two, e.g. "Teacher"
                // shows "Te".
                if (TextUtils.isEmpty(item.getRoleName())) {
                    txtv_role_name_tag.setVisibility(View.INVISIBLE);
                } else {
                    txtv_role_name_tag.setVisibility(View.VISIBLE);
                    roleName.setText("" + (item.getRoleName().length() > 2 ? item.getRoleName().substring(0, 2) : "" + item.getRoleName()));
                    if (roleRepeatBeanList != null && roleRepeatBeanList.size() > 0) {
                        // The badge color is chosen by the role's position in the role list modulo
                        // 6, e.g. the seventh role (i = 6) uses color 0; this needs the item's
                        // role id to be non-null when it has a role name.
                        for (int i = 0; i < roleRepeatBeanList.size(); i++) {
                            if (item.getRoleId().equals(roleRepeatBeanList.get(i).getRoleId())) {
                                int colorFlag = i % 6;
                                if (colorFlag >= 0 && colorFlag < 6) {
                                    roleName.setBackgroundResource(BaseUtils.setRoleBg(colorFlag));
                                }
                            }
                        }
                    }
                }
            }
        };
        linearLayoutManager = new LinearLayoutManager(PreviewUnitNewActivity.this);
        recyclerviewContent.setLayoutManager(linearLayoutManager);
        recyclerviewContent.setAdapter(adapter);
        // In "-1" and "-2" mode any row can be tapped; otherwise only rows of the selected role
        // react. index is set first because playWord reads it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if ("-2".equals(roleIdSelected) || "-1".equals(roleIdSelected)) {
                    index = position;
                    playWord();
                    // playWord highlights only in continuous mode, so the tapped row is marked
                    // selected here and every other row is cleared.
                    for (int i = 0; i < wordList.size(); i++) {
                        if (position == i) {
                            wordList.get(i).setSelect(true);
                        } else {
                            wordList.get(i).setSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    //指定角色
                    if (wordList.get(position).getRoleId().equals(roleIdSelected)) {
                        index = position;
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
                }
            }
        });
        // Records the last fully visible position once the list stops scrolling.
        recyclerviewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的ItemPosition
                    lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    isScroll = true;
                }
            }
        });

    }

    // finish does not stop audio by itself, so the flags are cleared, the player stopped and any
    // pending autoplay removed to keep sound from starting after leaving.
    @OnClick({R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                isContinue = false;
                isplaying = false;
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                handler.removeCallbacks(audioPlayRunnable);
                break;
        }
    }

    // A null currId skips the request; a null or empty item list leaves roleRepeatBeanList
    // unchanged.
    private void initDataForRole() {
        if (currId != null) {
            courseApi.listCurrRole(currId)
                    .subscribe(new CommonSubscriber2<RoleRepeat>(this) {

                        @Override
                        public void onNextDo(RoleRepeat repeat) {
                            if (repeat != null) {
                                if (repeat.getItems() != null && repeat.getItems().size() > 0) {

                                    roleRepeatBeanList = repeat.getItems();
                                }
                            }
                        }

                    });
        }
    }

    // Both the voice bar and the repeat button cases end with no action.
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_lesson_detail_new_voice_id:
            case R.id.btn_lesson_detail_bengin_repeat_id:
                break;
        }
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
        return R.layout.activity_preview_unit_layout;
    }

    // Binds the annotated views after the base class has set up the activity.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }




    // An empty or null list shows the not-found message and clears any retry listener set by
    // loadError.
    @Override
    public void initView(List<WordSentence> sentencesList, String sMp3PathStr) {
        if (sentencesList == null || sentencesList.size() <= 0) {
            loading.setText("没有找到数据");
            loading.setVisibility(View.VISIBLE);
            llayout_content.setVisibility(View.GONE);
            loading.setOnClickListener(null);
            return;
        }
        loading.setVisibility(View.GONE);
        llayout_content.setVisibility(View.VISIBLE);
        // Voice folder: the external files dir for the configured voice path, then materialId,
        // then currId, joined with the file separator.
        voicePathStr = getExternalFilesDir(SPUtils.getVoice_PATH(PreviewUnitNewActivity.this)) + File.separator + materialId + File.separator + currId;
        if (sentencesList != null && sentencesList.size() > 0) {
            this.wordList = sentencesList;
            adapter.setNewData(sentencesList);
            // Any value other than "-1", including "-2", searches for the first row whose role id
            // equals it, selects that row and plays it once; isContinue is false, so playback
            // stops after that sentence, and if no row matches nothing plays.
            if (!roleIdSelected.equals("-1")) {
                for (int i = 0; i < wordList.size(); i++) {
                    if (roleIdSelected.equals(wordList.get(i).getRoleId())) {
                        adapter.getItem(i).setSelect(true);
                        adapter.notifyDataSetChanged();
                        index = i;
                        playWord();
                        return;
                    }
                }
            } else {
                // In "-1" mode continuous playback starts after 2000 ms through audioPlayRunnable.
                handler.postDelayed(audioPlayRunnable, 2000);
            }
        }
    }

    // True while sentences should play one after another; set by audioPlayRunnable and cleared by
    // the wave click, the back handlers and onStop.
    private boolean isContinue;

    // Out-of-range index values, including -1, return without playing. The path uses the
    // sentence's own material and curriculum ids plus its url key under the download directory.
    private void playWord() {
        if (index < adapter.getItemCount() && index >= 0) {
            try {
                WordSentence wordSentence = adapter.getItem(index);
                String path;

                Log.i(TAG, "-------------playWord: " + getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(PreviewUnitNewActivity.this)));
                path = getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(PreviewUnitNewActivity.this)) + File.separator + wordSentence.getMaterialId() + File.separator + wordSentence.getCurrId() + "/" + wordSentence.getUrlKey();

                setHightLight();
                // reset is needed because the shared player may be started, paused, stopped or
                // completed from the previous sentence, and setDataSource needs the idle state.
                mediaPlayer.reset();
                Log.i("LessonDetailActivity", "playWord path : " + path);
                mediaPlayer.setDataSource(path);
                // prepare is synchronous, so start follows at once and the completion listener set
                // afterwards is in place before the clip can end.
                mediaPlayer.prepare();
                mediaPlayer.start();
                isplaying = true;
                // In continuous mode each completion advances index and plays the next row.
                // Example with 3 rows: after row 2 ends, index becomes 3, which is not below 3, so
                // index goes back to 0 and the last row is deselected while isContinue and
                // isplaying keep their values.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (isContinue) {
                            index++;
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
                            isplaying = false;
                            isContinue = false;
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return;
        }
    }

    // Only in continuous mode: clears the previous row, scrolls the current row to the top and
    // marks it selected. At index 0 there is no previous row to clear.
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

    // Turns on continuous mode and plays from index, starting at row 0 when nothing has played
    // yet.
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

    // The back key gets the same teardown as the back icon and consumes the event; other keys go
    // to the base class.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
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
    public void loadError() {
        // Replaces the message with a tap-to-retry that calls getWords again only when materialId
        // is set and the network is available; the loading view's visibility is not changed here.
        loading.setText("加载失败，点击重试");
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(materialId)) {
                    if (NetWorkUtils.isNetworkAvailable(PreviewUnitNewActivity.this)) {
                        presenter.getWords(materialId, currId, true);
                    } else {
                        loading.setText("加载失败，点击重试");
                        ToastUtils.showToast(PreviewUnitNewActivity.this,"请检查网络是否连接");

                    }
                }

            }
        });
        llayout_content.setVisibility(View.GONE);
    }

    // These contract and evaluation callbacks do no work on this screen.
    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void getOverall(String resultStr, ArrayList<WordColorInfo> mWordColorInfos, String overall) {

    }

    @Override
    public void setSubmitStatus(int isSuccess) {

    }

    @Override
    public void submitSuccess(String msg) {

    }

    @Override
    public void redoSuccess() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart\u2026\u2026\u2026\u20261");
    }
    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume\u2026\u2026\u2026\u20262");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause\u2026\u2026\u2026\u20263");
    }

    // Stopping playback and removing the pending autoplay keeps audio from running while the
    // screen is hidden; the stopped player is reset again in playWord before reuse.
    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop\u2026\u2026\u2026\u20264");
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
    }

    // Only the record request is handled: an empty result array, as from a cancelled dialog, or a
    // denial shows a toast; the storage result gets no action.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RECORD_AUDIO:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.showToast(this,"没有开启录音权限,请通过设置打开应用录音权限再试");
                }
                break;
        }
    }

    // Created in initInjector and used by initDataForRole.
    private CourseApi courseApi;
    // Filled by the role-list response; its order sets each role's badge color in convert.
    private List<RoleRepeat.RoleRepeatBean> roleRepeatBeanList;
}
