/*
 * Shows one user's recorded spoken-practice work: a header with avatar, name and a like or share
 * control, a list of sentences tagged by role, and playback of each sentence's audio in turn. The
 * screen's view setup reads the "itemBean" extra, fills the header and asks the presenter for the
 * sentences. The presenter answers through loadWordList, which fills the adapter, the audio list
 * and the role list, then starts a two-second timer that begins playback unless the user has
 * already pressed play. playWords chains through the audio list through player callbacks, moving
 * currentPos forward. The adapter reads currentPos to highlight the row being played.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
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
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.SpokenShowWorks;
import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.lesson.ShareThreeUtils;
import com.zalsalix.parent.util.BaseUtils;
import com.zalsalix.parent.util.PlayerHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class PersonalShowActivity extends BaseWithTiltleActivity implements PersonalShowContract.View, View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.user_avatar_civ)
    CircleImageView userAvatarCiv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.btn_hot_read)
    Button btnHotRead;
    @BindView(R.id.thumbs_up)
    Button thumbsUp;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.play_n_pause_btn)
    ImageView playNPauseBtn;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.user_info_rl)
    RelativeLayout userInfoRl;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.player_rl)
    RelativeLayout playerRl;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    /**
     * Created in initView; results come back through loadWordList and thumbsUpSuccess.
     */
    private PersonalShowPresenter presenter;
    private PersonalShowAdapter adapter;
    /**
     * Obtained through getInstance; it is destroyed in onDestroy and when the user leaves for the
     * hot-reading screen.
     */
    private PlayerHelper playerHelper;
    /**
     * Holds audio keys in the same order as the adapter's items, so an index here is also a row
     * position; loadWordList appends to it and nothing clears it.
     */
    private List<String> audioList;
    private SpokenShowWorks.ItemsBean itemsBean;
    /**
     * Index of the sentence to play next and of the highlighted row; it starts at 0 and returns to
     * 0 after the last sentence.
     */
    private int currentPos = 0;
    /**
     * Holds the two-second autoplay timer; it is cancelled on stop, on destroy, when opening hot
     * reading, and from the player's stopPlay callback.
     */
    private Subscription playSubscription;
    /**
     * Set by any press of the play control, in either branch, so a timer that fires later never
     * starts playback on its own.
     */
    private boolean hasClickPlay = false;
    private List<UserWordSentSound.ItemsBean> hadUserWordSentSoundRoleList;//存放已配音的角色列表
    private List<String> roleIdList;//存放已配音的角色ID
    private View contentViewShare;//分享弹出窗口
    private PopupWindow sharePopupWindow;//分享PopupWindow
    private String shareUrl;//分享链接
    private String score;//分数
    private ShareThreeUtils shareThreeUtils;//分享SDK
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_personal_show;
    }

    /**
     * initView must run first because shareUrl reads itemsBean, which initView sets; share()
     * builds the popup before the title's share icon can show it.
     */
    @Override
    public void initUiAndListener() {
        initView();
        share();
        shareUrl = "https://share.example/springMVC/spoken/listUserWordSentSound.do?userId="+itemsBean.getUserId() +"&currSoundId="+itemsBean.getCurrSoundId();
        shareThreeUtils = new ShareThreeUtils(this);
    }

    @Override
    public void showMsg(String msg) {
    }

    @OnClick({R.id.btn_hot_read, R.id.img_back, R.id.img_right, R.id.play_n_pause_btn, R.id.thumbs_up, R.id.play_n_pause_llayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                // The popup is never null here because share() builds it during initUiAndListener.
                sharePopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;

            // When audio is playing, pressing stops it but leaves currentPos unchanged, so the
            // next press replays the same sentence from its start.
            case R.id.play_n_pause_llayout:
            case R.id.play_n_pause_btn:
                if (playerHelper.isPlaying()) {
                    playerHelper.stopPlay();
                    hasClickPlay = true;
                    playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
                } else {
                    hasClickPlay = true;
                    playWords(currentPos);
                }
                break;
            case R.id.thumbs_up:
                // The outcome arrives in thumbsUpSuccess, which disables the button.
                presenter.thumbsUp(itemsBean.getCurrSoundId(), 1);
                break;
            case R.id.btn_hot_read:
                Intent intent = new Intent(this, HotReadingActivity.class);
                intent.putExtra("currId", itemsBean.getCurrId());
                intent.putExtra("currName", itemsBean.getMaterialName() + "  " + itemsBean.getCurrName());
                // Passes progress as text; for example a sound number of 3 and a total of 10 give
                // "3/10".
                intent.putExtra("progress", itemsBean.getSoundNum() +"/"+itemsBean.getTotalNum());
                startActivity(intent);
                // Cancels autoplay and destroys the player so audio does not keep going behind the
                // new screen.
                if (playSubscription != null) {
                    playSubscription.unsubscribe();
                }
                playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
                playerHelper.destroy();
                break;
        }
    }

    @Override
    public void loadWordList(UserWordSentSound result) {
        score = result.getScore();
        adapter.setNewData(result.getItems());
        // The role list is rebuilt on every call, while audioList only grows.
        hadUserWordSentSoundRoleList = new ArrayList<>();
        for (int i = 0; i < result.getItems().size(); i++) {
            audioList.add(result.getItems().get(i).getUrlKey());
            UserWordSentSound.ItemsBean itemsBean = result.getItems().get(i);
            // Only entries with both a role id and a role name count as dubbed roles.
            if (!TextUtils.isEmpty(itemsBean.getRoleId()) &&
                    !TextUtils.isEmpty(itemsBean.getRoleName())) {
                hadUserWordSentSoundRoleList.add(itemsBean);
            }
        }
        // Keeps each role id once, in the order it first appears; that order decides each role's
        // colour index in the adapter. Roles A, B, A, C give [A, B, C], so C gets index 2.
        roleIdList = new ArrayList<>();
        for (int i = 0; i < hadUserWordSentSoundRoleList.size(); i++) {
            if (!roleIdList.contains(hadUserWordSentSoundRoleList.get(i).getRoleId())) {
                roleIdList.add(hadUserWordSentSoundRoleList.get(i).getRoleId());
            }
        }
        // The timer emits once after two seconds, delivered on the main thread; onNext starts from
        // currentPos only if play was never pressed, and onCompleted then drops the subscription.
        playSubscription = Observable.timer(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Long>() {
                    @Override
                    public void onCompleted() {
                        playSubscription.unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (!hasClickPlay) {
                            playWords(currentPos);
                        }
                    }
                });
    }

    @Override
    public void initView() {

        presenter = new PersonalShowPresenter(this);
        playerHelper = PlayerHelper.getInstance();
        audioList = new ArrayList<>();
        // The "itemBean" extra is used without a null check, so the screen needs it in its
        // starting intent.
        itemsBean = (SpokenShowWorks.ItemsBean) getIntent().getSerializableExtra("itemBean");
        MyApplication.getUserId().equals(itemsBean.getUserId());
        tvTitle.setText(itemsBean.getMaterialName() + " " + itemsBean.getCurrName());
        Glide.with(MyApplication.getContext())
                .load(itemsBean.getHeadImg())
                .error(R.drawable.icon_defalut_user)
                .dontAnimate()
                .into(userAvatarCiv);
        userNameTv.setText(itemsBean.getUserName() + "的口语练习");
        // On the user's own work the like button is hidden and the share icon is shown in its
        // place.
        if (itemsBean.getUserId().equals(MyApplication.getUserId())) {
            thumbsUp.setVisibility(View.GONE);
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setImageResource(R.drawable.btn_share);
        }
        // A status of "1" shows the already-liked look and disables the button, the same look
        // thumbsUpSuccess sets.
        if (itemsBean.getStatus().equals("1")) {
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
        presenter.getUserWords(itemsBean.getCurrSoundId());
        // Binds each sentence row; the role tag uses INVISIBLE rather than GONE, so rows without a
        // role keep the tag's space.
        adapter = new PersonalShowAdapter(null) {
            @Override
            protected void convert(BaseViewHolder helper, UserWordSentSound.ItemsBean item) {
                TextView characterAvatar = helper.getView(R.id.character_avatar);
                if (TextUtils.isEmpty(item.getRoleName())) {
                    characterAvatar.setVisibility(View.INVISIBLE);
                } else {
                    characterAvatar.setVisibility(View.VISIBLE);
                    characterAvatar.setText(item.getRoleName());
                    if (roleIdList != null && roleIdList.size() > 0) {
                        for (int j = 0; j < roleIdList.size(); j++) {
                            if (item.getRoleId().equals(roleIdList.get(j))) {
                                // Colours cycle through six backgrounds by position in roleIdList;
                                // a seventh distinct role, j = 6, gets 6 % 6 = 0, the same as the
                                // first.
                                characterAvatar.setBackgroundResource(BaseUtils.setRoleBg(j % 6));
                            }
                        }
                    }

                }
                // Rows are numbered from 1, so position 0 shows "1."; Html.fromHtml renders any
                // markup in the English and Chinese text.
                helper.setText(R.id.word_content, Html.fromHtml(helper.getPosition() + 1 + "." + item.getEng()))
                        .setText(R.id.translation_tv, Html.fromHtml(item.getChn()));
                // The row at currentPos is blue; other rows are grey when soundType is "0" and
                // black otherwise.
                if (currentPos == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.word_content, ContextCompat.getColor(PersonalShowActivity.this, R.color.base_blue));
                } else {
                    if (item.getSoundType().equals("0")) {
                        helper.setTextColor(R.id.word_content, ContextCompat.getColor(PersonalShowActivity.this, R.color.base_text_gray_2));
                    } else {
                        helper.setTextColor(R.id.word_content, ContextCompat.getColor(PersonalShowActivity.this, R.color.base_text_black));
                    }
                }
            }
        };
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleView.setAdapter(adapter);
    }

    /**
     * Cancels any pending autoplay and stops audio that is still playing when the screen is no
     * longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        if (playerHelper.isPlaying()) {
            playerHelper.stopPlay();
            playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        // Releases the shared player when the screen goes away.
        playerHelper.destroy();
    }

    /**
     * Runs before onStop, so playback is already stopped here and the play icon is already
     * restored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        playerHelper.stopPlay();
        playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void thumbsUpSuccess() {
        thumbsUp.setBackgroundResource(R.drawable.ripple_thumbs_up_state_yizan);
        thumbsUp.setText("已赞");
        thumbsUp.setTextColor(ContextCompat.getColor(PersonalShowActivity.this, R.color.base_blue_light));
        thumbsUp.setEnabled(false);
    }

    /**
     * Plays the sentence at position, or resets when position is past the end; each finished or
     * failed clip calls this again with the next index.
     */
    @Override
    public void playWords(final int position) {
        if (position < audioList.size()) {
            playerHelper.play(PersonalShowActivity.this, audioList.get(position), new PlayerHelper.PlayerListener() {
                @Override
                public void starPlay(int duration) {
                    // Progress is by sentence count, not time: position 2 of 5 shows 3 of 5 on the
                    // bar and "3/5" as text.
                    progressBar.setMax(audioList.size());
                    progressBar.setProgress(position + 1);
                    progressTv.setText(position + 1 + "/" + audioList.size());
                    playNPauseBtn.setImageResource(R.drawable.ic_record_pause);
                    recycleView.smoothScrollToPosition(position);
                    // Redraws every row so the highlight moves to the new currentPos.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void stopPlay() {
                    // Cancels a pending autoplay timer whenever the player reports a stop.
                    if (playSubscription != null) {
                        playSubscription.unsubscribe();
                    }
                }

                @Override
                public void completePlay() {
                    // Moves to the next sentence. With 3 clips, finishing index 2 sets currentPos
                    // to 3, and playWords(3) then takes the reset branch.
                    if (currentPos < audioList.size()) {
                        currentPos++;
                        playWords(currentPos);
                    }
                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void errorPlay() {
                    // A failed clip is skipped the same way as a finished one, so one bad file
                    // does not end the sequence.
                    if (currentPos < audioList.size()) {
                        currentPos++;
                        playWords(currentPos);
                    }
                }
            }, true);
        } else if (position >= audioList.size()) {
            playerHelper.stopPlay();
            currentPos = 0;
            recycleView.scrollToPosition(currentPos);
            playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
        }
    }

    @Override
    public void share() {
        if (contentViewShare == null) {
            contentViewShare = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_share_layout, null);
            sharePopupWindow = new PopupWindow(contentViewShare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setTouchable(true);
            sharePopupWindow.setAnimationStyle(R.style.pop_bottom_style);
            sharePopupWindow.setContentView(contentViewShare);
            TextView mSpoken = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_spoken_id);
            TextView mWechatfriend = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_id);
            TextView mWechatcircle = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_circle_id);
            TextView mqq = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_qq_id);
            TextView mcancle = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_cancle_id);

            mSpoken.setVisibility(View.GONE);
            mWechatfriend.setOnClickListener(this);
            mWechatcircle.setOnClickListener(this);
            mqq.setOnClickListener(this);
            mcancle.setOnClickListener(this);

        }
    }

    /**
     * Each share entry first dismisses the popup, then passes a platform name, a title, a message
     * with the score and shareUrl to ShareThreeUtils; cancel only dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtv_lesson_share_friend_id:
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                shareThreeUtils.shareType(Wechat.NAME,
                        "CC英语口语机器人",
                        "哈哈，我在口语机器人这款APP拿了" + score + "分，快来围观火速前往下载吧",
                        shareUrl);
                break;
            case R.id.txtv_lesson_share_friend_circle_id:
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                shareThreeUtils.shareType(WechatMoments.NAME,
                        "CC英语口语机器人",
                        "哈哈，我在口语机器人这款APP拿了" + score + "分，快来围观火速前往下载吧",
                        shareUrl);
                break;
            case R.id.txtv_lesson_share_qq_id:
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                shareThreeUtils.shareType(QQ.NAME,
                        "CC英语口语机器人",
                        "哈哈，我在口语机器人这款APP拿了" + score + "分，快来围观火速前往下载吧",
                        shareUrl);
                break;
            case R.id.txtv_lesson_share_cancle_id:
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                break;
        }
    }
}
