/*
 * Shows one user's recorded spoken practice for a lesson and plays the recordings back in order.
 * initUiAndListener calls initView, which reads the work item and user details from the launching
 * intent and builds the presenter, player and list adapter. It then asks the presenter for the
 * recorded sentences, and the answer arrives in loadList. loadList fills the adapter, the audio
 * list and the distinct role ids, then starts a two-second timer that begins playback unless the
 * user has already pressed play. playWords plays the clip at currentPos, and its callbacks advance
 * currentPos and call it again, so clips chain until the index passes the end. Sharing goes
 * through a bottom popup that share() builds once and that onClick handles.
 */
package com.zalsalix.parent.ui.mine.myshow;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.lesson.ShareThreeUtils;
import com.zalsalix.parent.ui.spokenshow.HotReadingActivity;
import com.zalsalix.parent.ui.spokenshow.PersonalShowAdapter;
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

/**
 * 个人中心我的口语秀
 */
public class MySpokenShowDetailActivity extends BaseWithTiltleActivity implements MySpokenShowDetailContract.View, View.OnClickListener {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.user_avatar_civ)
    CircleImageView userAvatarCiv;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.progress_tv)
    TextView progressTv;
    @BindView(R.id.btn_hot_read)
    Button btnHotRead;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.play_n_pause_btn)
    ImageView playNPauseBtn;
    @BindView(R.id.play_progress_bar)
    ProgressBar playProgressBar;
    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    /**
     * Work item passed in the "itemBean" extra; it supplies the sound id for the query and share
     * link, the title, and the values sent to the hot-reading screen.
     */
    private PersonalWork.ItemsBean itemsBean;
    private PlayerHelper playerHelper;
    private MySpokenShowDetailPresenter presenter;
    private PopupWindow sharePopupWindow;
    private Subscription playSubscription;
    private PersonalShowAdapter adapter;

    /**
     * Audio keys added in the same order as the adapter rows, so index i here is the clip for row
     * i; playWords positions index into this list.
     */
    private List<String> audiolist;
    private View contentViewShare;
    private ShareThreeUtils shareThreeUtils;
    private String shareUrl;
    private String score;
    /**
     * Items that carry both a role id and a role name; only used by loadList to build roleIdList.
     */
    private List<UserWordSentSound.ItemsBean> hadUserWordSentSoundRoleList;
    /**
     * Distinct role ids in order of first appearance; a role's index here chooses its label
     * background in the adapter.
     */
    private List<String> roleIdList;
    /**
     * Set whenever the play button is pressed; the delayed auto-start in loadList checks it so it
     * does not override the user's choice.
     */
    private boolean hasClickPlay = false;
    /**
     * Index of the clip being or next to be played, shared by playWords, its callbacks, the play
     * button and the adapter highlight.
     */
    private int currentPos = 0;


    @Override
    public int initContentView() {
        return R.layout.activity_my_spoken_show_detail;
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
    public void initInjector() {

    }

    /**
     * initView must run first, because it creates the presenter and sets itemsBean, and both are
     * used on the next line.
     */
    @Override
    public void initUiAndListener() {
        initView();
        presenter.getUserWords(itemsBean.getCurrSoundId());
        shareThreeUtils = new ShareThreeUtils(this);
        // The share link carries the current user's id and this session's sound id; share() then
        // builds the popup so it exists before the share icon can be tapped.
        shareUrl = "https://share.example/springMVC/spoken/listUserWordSentSound.do?userId=" + MyApplication.getUserId() + "&currSoundId=" + itemsBean.getCurrSoundId();
        share();
    }

    @OnClick({R.id.play_n_pause_btn, R.id.btn_hot_read, R.id.img_back, R.id.img_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_n_pause_btn:
                // Pausing leaves currentPos unchanged, so the next press calls playWords for the
                // same clip index.
                if (playerHelper.isPlaying()) {
                    playerHelper.stopPlay();
                    hasClickPlay = true;
                    playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
                } else {
                    hasClickPlay = true;
                    playWords(currentPos);
                }
                break;
            case R.id.btn_hot_read:
                // Example extras: soundNum 3 and totalNum 10 send progress "3/10", and currName
                // joins the material name with two spaces.
                Intent mIntent = new Intent(this, HotReadingActivity.class);
                mIntent.putExtra("currId", itemsBean.getCurrId());
                mIntent.putExtra("currName", itemsBean.getMaterialName() + "  " + itemsBean.getCurrName());
                mIntent.putExtra("progress", itemsBean.getSoundNum() + "/" + itemsBean.getTotalNum());
                startActivity(mIntent);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_right:
                sharePopupWindow.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    //分享

    public void share() {
        //加载布局文件
        if (contentViewShare == null) {
            contentViewShare = LayoutInflater.from(this).inflate(R.layout.pop_lesson_detail_new_share_layout, null);
            sharePopupWindow = new PopupWindow(contentViewShare, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            sharePopupWindow.setFocusable(true);
            sharePopupWindow.setOutsideTouchable(true);
            sharePopupWindow.setTouchable(true);
            sharePopupWindow.setAnimationStyle(R.style.pop_bottom_style);
            sharePopupWindow.setContentView(contentViewShare);
            TextView txtvLessonShareSpokenId = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_spoken_id);
            TextView txtvLessonShareFriendId = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_id);
            TextView txtvLessonShareFriendCircleId = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_friend_circle_id);
            TextView txtvLessonShareQqId = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_qq_id);
            TextView txtvLessonShareCancleId = (TextView) contentViewShare.findViewById(R.id.txtv_lesson_share_cancle_id);
            // The first option is hidden; the three platform items and cancel are handled in this
            // activity's onClick.
            txtvLessonShareSpokenId.setVisibility(View.GONE);
            txtvLessonShareFriendId.setOnClickListener(this);
            txtvLessonShareFriendCircleId.setOnClickListener(this);
            txtvLessonShareQqId.setOnClickListener(this);
            txtvLessonShareCancleId.setOnClickListener(this);
        }
    }


    @Override
    public void playWords(final int position) {
        // With 3 clips, positions 0 to 2 play. Position 3 takes the else branch, which stops
        // playback, resets currentPos to 0, scrolls to the top and restores the play icon, so the
        // next press starts again from the first sentence.
        if (position < audiolist.size()) {
            playerHelper.play(this, audiolist.get(position), new PlayerHelper.PlayerListener() {
                @Override
                public void starPlay(int duration) {
                    // The progress bar counts clips, not time: at position 1 of 3 it gets max 3
                    // and progress 2, and the text reads "2/3".
                    playProgressBar.setMax(audiolist.size());
                    playProgressBar.setProgress(position + 1);
                    playNPauseBtn.setImageResource(R.drawable.ic_record_pause);
                    recycleView.smoothScrollToPosition(position);
                    progressTv.setText((position + 1) + "/" + audiolist.size());
                    // A full refresh makes the adapter run convert again, which moves the blue
                    // highlight to currentPos.
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void stopPlay() {
                    // Cancels the pending auto-start timer from loadList when the player reports a
                    // stop.
                    if (playSubscription != null) {
                        playSubscription.unsubscribe();
                    }
                }

                @Override
                public void completePlay() {
                    // Completion and error both advance currentPos, so a clip that fails is
                    // skipped and the chain continues. Once currentPos reaches the list size,
                    // playWords takes its stop-and-reset branch.
                    if (currentPos < audiolist.size()) {
                        currentPos += 1;
                        playWords(currentPos);
                    }
                }

                @Override
                public void errorPlay() {
                    if (currentPos < audiolist.size()) {
                        currentPos += 1;
                        playWords(currentPos);
                    }
                }

                @Override
                public void onProgress(int time) {

                }
            }, true);
        } else if (position >= audiolist.size()) {
            playerHelper.stopPlay();
            currentPos = 0;
            recycleView.scrollToPosition(currentPos);
            playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
        }
    }

    @Override
    public void initView() {
        presenter = new MySpokenShowDetailPresenter(this);
        // getInstance returns a shared player that is stopped in onStop and destroyed in
        // onDestroy.
        playerHelper = PlayerHelper.getInstance();
        audiolist = new ArrayList<>();

        itemsBean = (PersonalWork.ItemsBean) getIntent().getSerializableExtra("itemBean");
        String userId = getIntent().getStringExtra("userId");
        String userName = getIntent().getStringExtra("userName");
        String avatar = getIntent().getStringExtra("avatar");
        imgRight.setImageResource(R.drawable.ic_share);
        // The share icon is shown only when the viewed session belongs to the logged-in user.
        if (userId.equals(MyApplication.getUserId())) {
            imgRight.setVisibility(View.VISIBLE);
        } else {
            imgRight.setVisibility(View.GONE);
        }
        Glide.with(MyApplication.getContext()).load(avatar).error(R.drawable.icon_defalut_user).dontAnimate().into(userAvatarCiv);
        userNameTv.setText(userName + "的" + "口语练习");
        tvTitle.setText(itemsBean.getMaterialName() + " " + itemsBean.getCurrName());
        // The adapter starts with no data; loadList supplies the items with setNewData.
        adapter = new PersonalShowAdapter(null) {
            @Override
            protected void convert(final BaseViewHolder helper, UserWordSentSound.ItemsBean item) {
                TextView roleNameIv = helper.getView(R.id.character_avatar);
                if (TextUtils.isEmpty(item.getRoleName())) {
                    roleNameIv.setVisibility(View.INVISIBLE);
                } else {
                    roleNameIv.setVisibility(View.VISIBLE);
                    roleNameIv.setText(item.getRoleName());
                    // A role's label background comes from its index in roleIdList modulo 6, so
                    // with seven roles the seventh (index 6) gets the same background as the
                    // first.
                    if (roleIdList != null && roleIdList.size() > 0) {
                        for (int i = 0; i < roleIdList.size(); i++) {
                            if (item.getRoleId().equals(roleIdList.get(i))) {
                                roleNameIv.setBackgroundResource(BaseUtils.setRoleBg(i % 6));
                            }
                        }
                    }
                }
                // Fills each row with the English sentence and its Chinese translation.
                helper.setText(R.id.word_content, item.getEng()).setText(R.id.translation_tv, item.getChn());

                // Each time a row is bound, the list scrolls toward the clip being played.
                recycleView.smoothScrollToPosition(currentPos);
                // The row at currentPos is blue. Other rows are gray when soundType is "0" and
                // black otherwise.
                if (currentPos == helper.getAdapterPosition()) {
                    helper.setTextColor(R.id.word_content, ContextCompat.getColor(MySpokenShowDetailActivity.this, R.color.base_blue));
                } else {
                    if (item.getSoundType().equals("0")) {
                        helper.setTextColor(R.id.word_content, ContextCompat.getColor(MySpokenShowDetailActivity.this, R.color.base_text_gray_2));
                    } else {
                        helper.setTextColor(R.id.word_content, ContextCompat.getColor(MySpokenShowDetailActivity.this, R.color.base_text_black));
                    }
                }
            }
        };

        // Vertical list with a divider between sentences.
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recycleView.addItemDecoration(mDividerItemDecoration);
        recycleView.setAdapter(adapter);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen cancels the pending auto-start, stops playback and resets the icon,
        // so audio does not keep playing in the background.
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        playerHelper.stopPlay();
        playNPauseBtn.setImageResource(R.drawable.ic_spoken_show_audio);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playSubscription != null) {
            playSubscription.unsubscribe();
        }
        // Releases the shared player once the activity is gone.
        playerHelper.destroy();
    }

    @Override
    public void loadList(UserWordSentSound data) {
        // The score is kept for the share message text built in onClick.
        score = data.getScore();
        adapter.setNewData(data.getItems());
        hadUserWordSentSoundRoleList = new ArrayList<>();
        // In one pass over the items, the audio keys are appended in row order and the items that
        // carry roles are collected.
        for (int i = 0; i < data.getItems().size(); i++) {
            audiolist.add(data.getItems().get(i).getUrlKey());

            UserWordSentSound.ItemsBean itemBean = data.getItems().get(i);
            if (!TextUtils.isEmpty(itemBean.getRoleId()) && !TextUtils.isEmpty(itemBean.getRoleName())) {
                hadUserWordSentSoundRoleList.add(itemBean);
            }
        }

        roleIdList = new ArrayList<>();
        // contains() removes duplicates, so each role id gets one index, in the order it first
        // appears.
        for (int i = 0; i < hadUserWordSentSoundRoleList.size(); i++) {
            if (!roleIdList.contains(hadUserWordSentSoundRoleList.get(i).getRoleId())) {
                roleIdList.add(hadUserWordSentSoundRoleList.get(i).getRoleId());
            }
        }
        // One-shot timer delivered on the main thread. After two seconds it plays from currentPos,
        // but only if the user has not pressed play in the meantime.
        playSubscription = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {
                // The timer finishes after one emission; its subscription is released here.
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
    public void showMsg(String msg) {
    }

    @Override
    public void onClick(View v) {
        // Each platform option first dismisses the popup, then shares the title, a message
        // containing the score, and shareUrl. Cancel only dismisses.
        switch (v.getId()) {
            case R.id.txtv_lesson_share_friend_id:
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                shareThreeUtils.shareType(Wechat.NAME, "CC英语口语机器人", "哈哈，我在口语机器人这款APP拿了" + score + "分，快来围观火速前往下载吧", shareUrl);
                break;
            case R.id.txtv_lesson_share_friend_circle_id:
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                shareThreeUtils.shareType(WechatMoments.NAME, "CC英语口语机器人", "哈哈，我在口语机器人这款APP拿了" + score + "分，快来围观火速前往下载吧", shareUrl);
                break;
            case R.id.txtv_lesson_share_qq_id:
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                shareThreeUtils.shareType(QQ.NAME, "CC英语口语机器人", "哈哈，我在口语机器人这款APP拿了" + score + "分，快来围观火速前往下载吧", shareUrl);
                break;
            case R.id.txtv_lesson_share_cancle_id:
                if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                    sharePopupWindow.dismiss();
                }
                break;
        }

    }

}
