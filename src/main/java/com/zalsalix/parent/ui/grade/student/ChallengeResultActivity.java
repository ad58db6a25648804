/*
 * Shows the outcome of a class challenge between the user and an opponent. initUiAndListener reads
 * a SubmitChallenge and an isRecord flag from the launching Intent. It loads both avatars and
 * scores, then picks the button label, backgrounds, status-bar color and which scores to mask from
 * the isWin result. isOne, set there, marks a challenge with no result yet, and onClick uses it to
 * decide whether the share button goes home or opens a share panel. Leaving through the back image
 * or the back key returns to MainActivity's tab 1 unless isRecord is set, in which case the page
 * only finishes.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.SubmitChallenge;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.SPUtils;
import com.mob.MobSDK;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 描述:挑战结果页
 */

public class ChallengeResultActivity extends BaseWithTiltleActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_challenge_score_1)
    TextView tvChallengeScore1;
    @BindView(R.id.img_challenge_head_1)
    CircleImageView imgChallengeHead1;
    @BindView(R.id.tv_challenge_score_2)
    TextView tvChallengeScore2;
    @BindView(R.id.img_challenge_head_2)
    CircleImageView imgChallengeHead2;
    @BindView(R.id.tv_remain_time)
    TextView tvRemainTime;
    @BindView(R.id.btn_challenge_share)
    Button btnChallengeShare;
    @BindView(R.id.bg_challenge_result)
    AutoLinearLayout bgChallengeResult;
    @BindView(R.id.tv_remain_time_above)
    TextView tvRemainTimeAbove;
    @BindView(R.id.img_vs)
    ImageView imgVs;
    /**
     * Taken from the Intent extra "submitChallenge", which must be present because every setup
     * step reads from it.
     */
    private SubmitChallenge submitChallenge;
    /**
     * True when isWin is null or empty, meaning the challenge has no result yet. In that case
     * onClick treats the share button as a confirm button.
     */
    private boolean isOne;
    /**
     * The user's own score as received. showShare puts it into the share link and text.
     */
    private String mySocre;
    private String otherScore;
    /**
     * Intent extra "isRecord", false by default. When it is true, leaving the page does not
     * relaunch MainActivity.
     */
    private boolean isRecord;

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
        return R.layout.activity_challenge_result;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        submitChallenge = (SubmitChallenge) getIntent().getSerializableExtra("submitChallenge");
        String isWin = submitChallenge.getIsWin();
        // A null or empty isWin takes the no-result branch below. Any other value is parsed as an
        // integer in the else branch.
        isOne = TextUtils.isEmpty(isWin); //0 失败/拒绝；1 成功; 2 平局; null/"" 挑战中
        isRecord = getIntent().getBooleanExtra("isRecord", false);
        // If an avatar fails to load, Glide shows the default user icon instead. dontAnimate sets
        // the image without a transition.
        Glide.with(this).load(Uri.parse(submitChallenge.getMyHeadImg())).error(R.drawable.icon_defalut_user).dontAnimate().into(imgChallengeHead1);
        Glide.with(this).load(Uri.parse(submitChallenge.getOpponentHeadImg())).error(R.drawable.icon_defalut_user).dontAnimate().into(imgChallengeHead2);

        mySocre = submitChallenge.getMyScore();
        otherScore = submitChallenge.getOpponentScore();

        // Both scores are shown first. Some branches below then overwrite one of them with 拒绝 or
        // --.
        tvChallengeScore1.setText(mySocre);
        tvChallengeScore2.setText(otherScore);
        //拒绝/开始挑战
        if (isOne) {
            final Window window = getWindow();
            // With no result yet the button reads 确定. Per onClick, it then takes the user back to
            // the main page instead of sharing.
            btnChallengeShare.setText("确定");
            btnChallengeShare.setBackgroundResource(R.drawable.icon_tzbeijing);
            bgChallengeResult.setBackgroundResource(R.drawable.icon_civaaa);
            if (TextUtils.isEmpty(submitChallenge.getLeftChallengeTime())) { //拒绝挑战
                // Flag "0" puts the refusal on the opponent's score (the second one). Any other
                // value puts it on the user's own score.
                if (submitChallenge.getUserChallengeFlag().equals("0")) {
                    tvChallengeScore2.setText("拒绝");
                } else {
                    tvChallengeScore1.setText("拒绝");
                }
                //失败
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // setStatusBarColor needs API 21 or later, hence the version check.
                    window.setStatusBarColor(Color.parseColor("#d5e2e8"));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 the layout also extends under the status bar and asks for dark
                    // status-bar icons, which keeps them visible on a light color. The color is
                    // set again here.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(Color.parseColor("#d5e2e8"));
                }
                // The refusal case reuses the failure artwork, replacing the pending background
                // chosen above.
                btnChallengeShare.setBackgroundResource(R.drawable.icon_tzbeijing);
                bgChallengeResult.setBackgroundResource(R.drawable.icon_civashibai);
            } else {
                // Pending case: the countdown text is built from the remaining days. For example,
                // a remaining time of "3" gives 剩余应战时间3天...
                btnChallengeShare.setVisibility(View.VISIBLE);
                tvRemainTime.setVisibility(View.VISIBLE);
                tvRemainTime.setText("剩余应战时间" + submitChallenge.getLeftChallengeTime() + "天...");
                // Flag "0" masks the opponent's score with -- and reveals the text above the
                // timer. Any other flag masks the user's own score instead.
                if (submitChallenge.getUserChallengeFlag().equals("0")) {
                    tvChallengeScore2.setText("--");
                    tvRemainTimeAbove.setVisibility(View.VISIBLE);
                } else {
                    tvChallengeScore1.setText("--");
                }
                //应战中
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#E4F7ff"));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(Color.parseColor("#E4F7ff"));
                }
            }


        } else {
            final Window window = getWindow();
            btnChallengeShare.setText("分享");
            // isWin is non-empty here and must parse as an integer. A value other than 0, 1 or 2
            // matches no case, so only the 分享 label is applied.
            switch (Integer.valueOf(isWin)) {
                case 0: //失败
                    // A score of "-1" marks a side with no score and is shown as --. The user's
                    // score is checked first, so if both are "-1" only the first label changes.
                    // The share button is made visible only when neither score is "-1".
                    if ("-1".equals(mySocre)) {
                        tvChallengeScore1.setText("--");
                    } else if ("-1".equals(otherScore)) {
                        tvChallengeScore2.setText("--");
                    } else {
                        btnChallengeShare.setVisibility(View.VISIBLE);
                    }
                    //失败
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.parseColor("#d5e2e8"));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        window.setStatusBarColor(Color.parseColor("#d5e2e8"));
                    }
                    btnChallengeShare.setBackgroundResource(R.drawable.icon_tzbeijing);
                    bgChallengeResult.setBackgroundResource(R.drawable.icon_civashibai);
                    break;
                case 1: //成功
                    // A win always shows the share button, with its own button and background
                    // artwork.
                    btnChallengeShare.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.parseColor("#FFEFDA"));
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        window.setStatusBarColor(Color.parseColor("#FFEFDA"));
                    }
                    btnChallengeShare.setBackgroundResource(R.drawable.btn_civafenxianghuang);
                    bgChallengeResult.setBackgroundResource(R.drawable.icon_civashengli);
                    break;
                case 2://平局
                    btnChallengeShare.setVisibility(View.VISIBLE);
                    //平局
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        window.setStatusBarColor(Color.parseColor("#E6ffe4"));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        window.setStatusBarColor(Color.parseColor("#E6ffe4"));
                    }
                    btnChallengeShare.setBackgroundResource(R.drawable.btn_civafenxianglv);
                    bgChallengeResult.setBackgroundResource(R.drawable.icon_civashijunlidi);
                    // A draw also swaps the VS image, besides the draw button and background.
                    imgVs.setImageResource(R.drawable.icon_vsbai);
                    break;
            }
        }
    }

    /**
     * Handles both the back image and the share button. The MainActivity intent is built up front
     * but started only on some paths.
     */
    @OnClick({R.id.img_back, R.id.btn_challenge_share})
    public void onClick(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        switch (view.getId()) {
            case R.id.img_back:
                // Opened from a record, the page just closes. Otherwise it returns to MainActivity
                // with action com.action.tab and tab 1. CLEAR_TOP removes any activities above an
                // existing MainActivity instance.
                if (!isRecord) {
                    intent.setAction("com.action.tab");
                    intent.putExtra("tab", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.btn_challenge_share:
                // With no result yet, the button acts like back and goes home. With a result, it
                // prepares the share image and opens the share panel, and the page stays open
                // until sharing completes.
                if (isOne) {
                    intent.setAction("com.action.tab");
                    intent.putExtra("tab", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    getShareImg();
                    // Appending "" makes a null score become the text "null" instead of passing
                    // null.
                    showShare(mySocre + "");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back image: go home unless isRecord is set, then finish. Any other key gets
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isRecord) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setAction("com.action.tab");
                intent.putExtra("tab", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //分享用的数据
    private void showShare(String myScore) {
        // Initializes the share SDK with this activity before building the panel. This runs on
        // every share.
        MobSDK.init(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // One score-bearing link serves as the title link, the content link and the site link. A
        // score of 85, for example, gives a link ending in ?score=85 and text containing 得了85分.
        String shareUrl = "http://share.example/kyshare/index.html?score=" + myScore;
        String shareTitle = "CC英语口语机器人";
        String shareText = "哈哈，我在口语机器人发起了班级挑战，得了" + myScore + "分，快来围观火速前往下载吧";
        String shareImg = "https://res.example/icon_logo.png";
        String shareNotes = "";
        String shareName = "CC英语口语机器人";

        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareText);
        oks.setImageUrl(shareImg); //网络图片
        oks.setUrl(shareUrl);
        oks.setComment(shareNotes);
        oks.setSite(shareName);
        oks.setSiteUrl(shareUrl);
        oks.show(this); //打开一键分享界面
        // A completed share returns to MainActivity's tab 1 and closes this page. Errors do
        // nothing, and a cancel is only printed.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Intent intent = new Intent(ChallengeResultActivity.this, MainActivity.class);
                intent.setAction("com.action.tab");
                intent.putExtra("tab", 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {
                System.out.println("platform = [" + platform + "], i = [" + i + "]");
            }
        });
    }

    /**
     * Makes sure share.png exists in the download folder by copying the bundled icon_logo.png
     * asset. If the file is already there, nothing is written. mkdir creates only the last folder,
     * so its parent must already exist. Errors are printed and swallowed, so onClick still goes on
     * to showShare.
     */
    private void getShareImg() {
        try {
            String DOWNLOAD_PATH = SPUtils.getDOWNLOAD_PATH(this);
            String shareImgPath = DOWNLOAD_PATH + "/share.png";
            File shareFile = new File(DOWNLOAD_PATH);
            if (!shareFile.exists()) {
                shareFile.mkdir();
            }
            File file = new File(shareImgPath);
            if (!file.exists()) {
                InputStream inputStream = getAssets().open("icon_logo.png");
                FileOutputStream fileOutputStream = new FileOutputStream(shareImgPath);
                // Copies in 8 KB chunks until read reports no more bytes, returning -1 at end of
                // stream.
                byte[] bytes = new byte[8192];
                int lenth = 0;
                while ((lenth = inputStream.read(bytes)) > 0) {
                    fileOutputStream.write(bytes, 0, lenth);
                }
                fileOutputStream.close();
                inputStream.close();
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
