/*
 * Shows one user's spoken-practice recording as a numbered list of English sentences with
 * translations, plays each sentence's audio in turn, and lets the viewer like it. initView reads
 * the item passed in the intent, builds the list adapter and asks the presenter for the sentences.
 * loadWordList then fills the adapter, the audio URL list and the role list, and starts a
 * two-second timer that begins playback. playWords and its player callbacks advance the shared
 * currentPos, which the adapter also reads to highlight the current sentence.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.HotReading;
import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.BaseUtils;
import com.zalsalix.parent.util.PlayerHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Observer;
import rx.Subscription;

public class HotReadingDetailActivity extends BaseWithTiltleActivity implements HotReadingDetailContract.View {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.user_avatar_civ)
    CircleImageView userAvatarCiv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.play_n_pause_btn)
    ImageView playNPauseBtn;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.thumbs_up)
    Button thumbsUp;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private PersonalShowAdapter adapter;
    private HotReading.ItemsBean itemsBean;
    /**
     * Audio URL keys, appended in the same order as the adapter's items, so an index here matches
     * a list row.
     */
    private List<String> audiolist;
    private PlayerHelper playerHelper;
    /**
     * Distinct role ids in order of first appearance; a role's index here picks its label
     * background.
     */
    private List<String> roleIdList;
    private List<UserWordSentSound.ItemsBean> hadUserWordSentSoundRoleList;

    private Subscription playSubscription;
    private HotReadingDetailPresenter presenter;

    private boolean hasClickPlay = false;//是否点击开始播放的按钮
    /**
     * Index of the sentence being played or to play next; once it reaches audiolist.size(),
     * playWords resets it to 0.
     */
    private int currentPos = 0;


    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }



    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_hot_reading_detail;
    }



    @Override
    public void showMsg(String msg) {

    }

    @OnClick({R.id.img_back, R.id.play_n_pause_btn, R.id.play_n_pause_llayout, R.id.thumbs_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.play_n_pause_btn:
            case R.id.play_n_pause_llayout:
                // Pausing stops the player but leaves currentPos unchanged, so the next tap
                // restarts the same sentence from its beginning.
                if (playerHelper.isPlaying()) {
                    playerHelper.stopPlay();
                    hasClickPlay = true;
                    playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
                } else {
                    // Setting the flag before playing keeps the delayed auto-start timer from
                    // starting a second playback.
                    hasClickPlay = true;
                    playWords(currentPos);
                }
                break;
            case R.id.thumbs_up:
                presenter.thumbsUp(itemsBean.getCurrSoundId(), 1);
                break;
        }
    }

    @Override
    public void loadWordList(UserWordSentSound bean) {
        // A null bean or null item list leaves the screen unchanged, and the timer below never
        // starts.
        if (bean != null && bean.getItems() != null) {
            adapter.setNewData(bean.getItems());
            hadUserWordSentSoundRoleList = new ArrayList<>();
            for (int i = 0; i < bean.getItems().size(); i++) {
                audiolist.add(bean.getItems().get(i).getUrlKey());
                UserWordSentSound.ItemsBean itemsBean = bean.getItems().get(i);
                // Only items with both a role id and a role name take part in role colouring.
                if (!TextUtils.isEmpty(itemsBean.getRoleId()) && !TextUtils.isEmpty(itemsBean.getRoleName())) {
                    hadUserWordSentSoundRoleList.add(itemsBean);
                }
            }
            roleIdList = new ArrayList<>();
            for (int i = 0; i < hadUserWordSentSoundRoleList.size(); i++) {
                // The contains check removes duplicates, so with role ids A, B, A, C the list
                // becomes A, B, C and C takes colour index 2.
                if (!roleIdList.contains(hadUserWordSentSoundRoleList.get(i).getRoleId())) {
                    roleIdList.add(hadUserWordSentSoundRoleList.get(i).getRoleId());
                }
            }
            // Waits two seconds after the list loads and then auto-plays from currentPos, unless
            // the user has already tapped play.
            playSubscription = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                @Override
                public void onCompleted() {
                    // The timer emits only once, so the subscription is released after its single
                    // tick.
                    playSubscription.unsubscribe();
                }

                @Override
                public void onError(Throwable e) {
                    if (currentPos < audiolist.size()) {
                        currentPos++;
                        playWords(currentPos);
                    }
                }

                @Override
                public void onNext(Long aLong) {
                    if (!hasClickPlay)
                        playWords(currentPos);
                }
            });
            // Hides the bottom bar when the viewer is the author of the recording.
            if (itemsBean.getSoundUserId().equals(MyApplication.getUserId())) {
                bottomLl.setVisibility(View.GONE);
            }
            // A status of "1" means the viewer has already liked this recording, so the button is
            // disabled and shows the liked label.
            if (bean.getStatus().equals("1")) {//已赞
                thumbsUp.setEnabled(false);
                thumbsUp.setBackgroundResource(R.drawable.ripple_thumbs_up_state_yizan);
                thumbsUp.setText("已赞");
                thumbsUp.setTextColor(getResources().getColor(R.color.base_blue_light));
            } else {
                thumbsUp.setEnabled(true);
                thumbsUp.setBackgroundResource(R.drawable.ripple_thumbs_up_state_dianzan);
                thumbsUp.setText("点赞");
                thumbsUp.setTextColor(getResources().getColor(R.color.base_blue));
            }
        }
    }

    @Override
    public void initView() {
        presenter = new HotReadingDetailPresenter(this);
        playerHelper = PlayerHelper.getInstance();
        audiolist = new ArrayList<>();

        // The title and the item both come from the launching intent; the item is read first
        // because the avatar, name and sentence request all depend on it.
        itemsBean = (HotReading.ItemsBean) getIntent().getSerializableExtra("itemBean");
        tvTitle.setText(getIntent().getStringExtra("title"));
        Glide.with(MyApplication.getContext())
                .load(itemsBean.getHeadImg())
                .error(R.drawable.icon_defalut_user)
                .dontAnimate()
                .into(userAvatarCiv);
        userNameTv.setText(itemsBean.getUserName() + "的口语练习");
        // The adapter starts empty and gets its rows in loadWordList. Its convert method reads
        // roleIdList and currentPos, which change later, so rows must be rebound to pick up new
        // values.
        adapter = new PersonalShowAdapter(null) {
            @Override
            protected void convert(BaseViewHolder helper, UserWordSentSound.ItemsBean item) {
                TextView tvRole = helper.getView(R.id.character_avatar);
                if (TextUtils.isEmpty(item.getRoleName())) {
                    tvRole.setVisibility(View.INVISIBLE);
                } else {
                    tvRole.setVisibility(View.VISIBLE);
                    tvRole.setText(item.getRoleName());
                    // Each role gets a background chosen by its index in roleIdList, taken modulo
                    // 6, so the seventh distinct role (index 6) shares the first role's
                    // background.
                    if (roleIdList != null && roleIdList.size() > 0) {
                        for (int i = 0; i < roleIdList.size(); i++) {
                            if (item.getRoleId().equals(roleIdList.get(i))) {
                                tvRole.setBackgroundResource(BaseUtils.setRoleBg(i % 6));
                            }
                        }
                    }
                }

                // The addition runs before the string join, so row position 0 shows "1." in front
                // of its text.
                helper.setText(R.id.word_content, Html.fromHtml(helper.getPosition() + 1 + "." + item.getEng()))
                        .setText(R.id.translation_tv, Html.fromHtml(item.getChn()));

                // The row being played is blue. Other rows are grey when their sound type is "0"
                // and black otherwise.
                if (currentPos == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.word_content, ContextCompat.getColor(HotReadingDetailActivity.this, R.color.base_blue));
                } else {
                    if (item.getSoundType().equals("0")) {
                        helper.setTextColor(R.id.word_content, ContextCompat.getColor(HotReadingDetailActivity.this, R.color.base_text_gray_2));
                    } else {
                        helper.setTextColor(R.id.word_content, ContextCompat.getColor(HotReadingDetailActivity.this, R.color.base_text_black));
                    }
                }
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleView.setAdapter(adapter);

        // The response arrives in loadWordList, which expects the adapter and audiolist created
        // above to exist.
        presenter.getUserWords(itemsBean.getCurrSoundId());

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any pending auto-start and the current audio when the screen leaves view.
        // currentPos is kept, so play resumes at the same sentence.
        if (playSubscription != null)
            playSubscription.unsubscribe();
        playerHelper.stopPlay();
        playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playSubscription != null)
            playSubscription.unsubscribe();
        // Releases the player obtained from PlayerHelper.getInstance in initView.
        playerHelper.destroy();
    }

    @Override
    public void thumbsUpSuccess() {
        thumbsUp.setBackgroundResource(R.drawable.ripple_thumbs_up_state_yizan);
        thumbsUp.setText("已赞");
        thumbsUp.setTextColor(ContextCompat.getColor(HotReadingDetailActivity.this, R.color.base_blue_light));
        thumbsUp.setEnabled(true);
    }


    /**
     * Plays the sentence at position. Each completion or error advances currentPos and calls this
     * method again, so the list plays to the end without further taps.
     */
    @Override
    public void playWords(final int position) {
        // An index past the last sentence ends the run: playback stops, currentPos returns to 0
        // and the list scrolls back to the top.
        if (position < audiolist.size()) {
            playerHelper.play(this, audiolist.get(position), new PlayerHelper.PlayerListener() {
                @Override
                public void starPlay(int length) {
                    // Progress is counted in sentences, not audio time. For position 1 of 5 the
                    // bar is at 2 of 5 and the label reads "2/5".
                    progressBar.setMax(audiolist.size());
                    progressBar.setProgress(position + 1);
                    progressTv.setText(position + 1 + "/" + audiolist.size());
                    playNPauseBtn.setImageResource(R.drawable.ic_record_pause);
                    recycleView.smoothScrollToPosition(currentPos);
                    // Rebinds every row so the highlight moves to the new currentPos.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void stopPlay() {
                    // Cancels the pending auto-start timer when the player reports a stop.
                    if (playSubscription != null)
                        playSubscription.unsubscribe();
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void completePlay() {
                    // The bound check lets currentPos reach exactly audiolist.size(). With 3
                    // sentences, finishing index 2 sets it to 3, and the call below takes the
                    // end-of-list branch.
                    if (currentPos < audiolist.size()) {
                        currentPos++;
                        playWords(currentPos);
                    }
                }

                @Override
                public void errorPlay() {
                    // A failed sentence is skipped the same way a finished one is, so one bad URL
                    // does not halt the sequence.
                    if (currentPos < audiolist.size()) {
                        currentPos++;
                        playWords(currentPos);
                    }
                }
            }, true);
        } else if (position >= audiolist.size()) {
            playerHelper.stopPlay();

            currentPos = 0;
            recycleView.scrollToPosition(0);
            playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
        }
    }
}
