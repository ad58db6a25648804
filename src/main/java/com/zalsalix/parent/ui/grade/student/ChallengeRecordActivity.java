/*
 * Shows a class's challenge history as a list of head-to-head rows. initUiAndListener sets the
 * title, creates the presenter and requests page 1 with up to 1000 records for the classId intent
 * extra. The presenter answers through setAdapter with the data or showMsg with an error text.
 * Pull-to-refresh sends the same request after a one-second delay. setAdapter either builds a list
 * whose rows show both players, their scores and a win, lose, draw, refused or pending badge, or
 * shows the empty-state text. Tapping a row opens ChallengeResultActivity in record mode.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.ChallengeRecord;
import com.zalsalix.parent.bean.SubmitChallenge;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 挑战记录
 */

public class ChallengeRecordActivity extends BaseWithTiltleActivity implements ChallengeRecordContract.View {


    /**
     * The bound fields are package-private so the ViewBinder can assign them, and they stay null
     * until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.challenge_record_rv)
    RecyclerView challengeRecordRv;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.has_no_record_tv)
    TextView hasNoRecordTv;
    /**
     * Created in initUiAndListener, and the refresh callback reads it later, so refreshing relies
     * on that method having run.
     */
    private ChallengeRecordPresenter presenter;

    @Override
    public int initContentView() {
        return R.layout.activity_challenge_record;
    }

    /**
     * Empty because the presenter is built directly in initUiAndListener.
     */
    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        setTitleText(tvTitle, "挑战记录", imgBack);
        presenter = new ChallengeRecordPresenter(this);
        // With pageNum 1 and pageSize 1000 the whole history comes in one page, so the screen does
        // no further paging. getStringExtra gives null when the extra is absent, and that null is
        // passed on.
        presenter.findChallengeRecord(getIntent().getStringExtra("classId"), 1, 1000);
        // true lets the spinner scale as it appears, and 150 is the pixel offset where it stops
        // when pulled.
        swipeRefresh.setProgressViewEndTarget(true, 150);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#50cbff"));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The 1000 ms delay keeps the spinner visible for a moment. setRefreshing(false)
                // runs as soon as findChallengeRecord returns, so stopping the spinner does not
                // wait for the response.
                swipeRefresh.postDelayed(new Runnable() {
                    public void run() {
                        presenter.findChallengeRecord(getIntent().getStringExtra("classId"), 1, 1000);

                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Both overrides return false to opt this screen out of the base class's status-bar handling.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the back-button listener through
        // ChallengeRecordActivity$$ViewBinder.
        ButterKnife.bind(this);

    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void setAdapter(ChallengeRecord challengeRecord) {
        // The record list must be non-null. An empty list hides the RecyclerView and shows
        // hasNoRecordTv instead.
        if (challengeRecord.getClassChallengeRecordList().size() > 0) {
            challengeRecordRv.setVisibility(View.VISIBLE);
            hasNoRecordTv.setVisibility(View.GONE);
            // A new adapter and layout manager are built for every result, so each refresh
            // replaces the whole list.
            BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<ChallengeRecord.ClassChallengeRecordListBean, BaseViewHolder>
                    (R.layout.item_challenge_record, challengeRecord.getClassChallengeRecordList()) {
                @Override
                protected void convert(BaseViewHolder helper, final ChallengeRecord.ClassChallengeRecordListBean item) {
                    helper.setText(R.id.left_name, item.getMyName());
                    helper.setText(R.id.left_score, item.getMyScore());
                    helper.setText(R.id.right_name, item.getOpponentName());
                    helper.setText(R.id.right_score, item.getOpponentScore());
                    // The material name and curr name are joined by three spaces on one line.
                    helper.setText(R.id.lesson_name, item.getMaterialName() + "   " + item.getCurrName());
                    CircleImageView leftHeadIcon = (CircleImageView) helper.getView(R.id.left_head_icon);
                    CircleImageView rightHeadIcon = (CircleImageView) helper.getView(R.id.right_head_icon);
                    TextView result = (TextView) helper.getView(R.id.result_tv);
                    // Glide loads each avatar URL into its circular view and shows the default
                    // user icon when loading fails.
                    Glide.with(ChallengeRecordActivity.this).load(item.getMyHeadImg()).error(R.drawable.icon_defalut_user).into(leftHeadIcon);
                    Glide.with(ChallengeRecordActivity.this).load(item.getOpponentHeadImg()).error(R.drawable.icon_defalut_user).into(rightHeadIcon);
                    helper.setOnClickListener(R.id.item_challenge_record_rl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SubmitChallenge submitChallenge = new SubmitChallenge();
                            // Copies the item's current score strings. convert may already have
                            // replaced a "-1" with "- -" on this item, and the result screen then
                            // receives "- -".
                            submitChallenge.setOpponentScore(item.getOpponentScore());
                            submitChallenge.setOpponentHeadImg(item.getOpponentHeadImg());
                            submitChallenge.setOpponentName(item.getOpponentName());
                            submitChallenge.setMyHeadImg(item.getMyHeadImg());
                            submitChallenge.setMyScore(item.getMyScore());
                            submitChallenge.setMyName(item.getMyName());
                            submitChallenge.setIsWin(item.getIsWin());
                            submitChallenge.setLeftChallengeTime(item.getLeftChallengeTime());
                            submitChallenge.setUserChallengeFlag(item.getUserChallengeFlag());
                            Intent intent = new Intent(ChallengeRecordActivity.this, ChallengeResultActivity.class);
                            // The row data is passed whole as an extra. isRecord true tells the
                            // result screen it was opened from history rather than after a live
                            // challenge.
                            intent.putExtra("submitChallenge", submitChallenge);
                            intent.putExtra("isRecord", true);
                            startActivity(intent);
                        }
                    });
                    // isWin "0" is a loss, "1" a win and "2" a draw. Any other value, including
                    // "", goes to default, which handles refused and pending challenges.
                    switch (item.getIsWin()) {
                        case "0":
                            result.setBackgroundResource(R.drawable.icon_tv_challenge_record_lose);
                            result.setText("败");
                            // A score of "-1" is shown as "- -", and both score views are reset.
                            // The item itself is rewritten, so later rebinds of the row skip this
                            // branch but still show "- -". Example: opponent "-1", mine "80" shows
                            // right "- -" and left "80".
                            if (item.getOpponentScore().equals("-1")) {
                                item.setOpponentScore("- -");
                                helper.setText(R.id.right_score, item.getOpponentScore());
                                helper.setText(R.id.left_score, item.getMyScore());
                            }
                            if (item.getMyScore().equals("-1")) {
                                item.setMyScore("- -");
                                helper.setText(R.id.right_score, item.getOpponentScore());
                                helper.setText(R.id.left_score, item.getMyScore());
                            }
                            break;
                        case "1":
                            result.setBackgroundResource(R.drawable.icon_tv_challenged_record_win);
                            result.setText("胜");
                            if (item.getOpponentScore().equals("-1")) {
                                item.setOpponentScore("- -");
                                helper.setText(R.id.right_score, item.getOpponentScore());
                                helper.setText(R.id.left_score, item.getMyScore());
                            }
                            if (item.getMyScore().equals("-1")) {
                                item.setMyScore("- -");
                                helper.setText(R.id.right_score, item.getOpponentScore());
                                helper.setText(R.id.left_score, item.getMyScore());
                            }
                            break;
                        case "2":
                            result.setBackgroundResource(R.drawable.icon_tv_challenged_record_same_score);
                            // A draw keeps the scores set at the top of convert unchanged.
                            result.setText("平");
                            break;
                        default:
                            // No remaining time and no result means the challenge was refused. A
                            // userChallengeFlag of "0" puts the refusal text on the opponent's
                            // score and counts as a win. Any other flag puts it on our score and
                            // counts as a loss.
                            if (item.getLeftChallengeTime().equals("") && item.getIsWin().equals("")) {
                                if (item.getUserChallengeFlag().equals("0")) {
                                    helper.setText(R.id.right_score, "拒绝");
                                    result.setText("胜");
                                    result.setBackgroundResource(R.drawable.icon_tv_challenged_record_win);
                                } else {
                                    helper.setText(R.id.left_score, "拒绝");
                                    result.setText("败");
                                    result.setBackgroundResource(R.drawable.icon_tv_challenge_record_lose);
                                }
                            }
                            // Time left with no result means the challenge still awaits a
                            // response. The badge shows the days remaining, so a leftChallengeTime
                            // of "3" reads 待3天. Only one of these two blocks can match, since they
                            // test opposite emptiness of leftChallengeTime.
                            if (!item.getLeftChallengeTime().equals("") && item.getIsWin().equals("")) {
                                result.setBackgroundResource(R.drawable.icon_tv_challenge_record_no_response);
                                result.setText("待" + item.getLeftChallengeTime() + "天");
                                helper.setText(R.id.left_score, item.getMyScore());
                                helper.setText(R.id.right_score, item.getOpponentScore());
                            }
                            break;
                    }
                }
            };
            challengeRecordRv.setLayoutManager(new LinearLayoutManager(this));
            challengeRecordRv.setAdapter(baseQuickAdapter);
        } else {
            // An empty result also leaves any earlier adapter in place, but hidden behind the
            // empty-state text.
            challengeRecordRv.setVisibility(View.GONE);
            hasNoRecordTv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        // Closes this screen and returns to the one that opened it.
        this.finish();
    }
}
