/*
 * Lists a class's students or teachers in one pull-to-refresh list, switching between them with
 * two tabs. The class id comes from the intent. Taps and pulls ask GradeMemberPresenter for the
 * matching list, and it hands the result back through refreshRecyclerView, which swaps the adapter
 * data and stops the spinner. The visible underline is the only record of the current tab. Student
 * rows show the last login and a styled recent score; teacher rows show a phone number and no
 * score.
 */
package com.zalsalix.parent.ui.grade;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.GradeMember;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GradeMemberActivity extends BaseWithTiltleActivity implements GradeMemberContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_student)
    TextView btnStudent;
    @BindView(R.id.stu_underline)
    View stuUnderline;
    @BindView(R.id.btn_teacher)
    TextView btnTeacher;
    @BindView(R.id.teacher_underline)
    View teacherUnderline;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private BaseQuickAdapter<GradeMember, BaseViewHolder> adapter;
    private List<GradeMember> gradeMembers;
    private String classId;
    private GradeMemberPresenter presenter;

    @Override
    public void refreshRecyclerView(List<GradeMember> gradeMembers) {
        // The list is stored in a field and read when the delayed task runs, so if two results
        // land within 500 ms, both tasks show the newer list.
        this.gradeMembers = gradeMembers;
        // The new Handler posts to the calling thread's looper, so the adapter update and the
        // spinner stop happen 500 ms after the result arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.setNewData(GradeMemberActivity.this.gradeMembers);
                swipeRefresh.setRefreshing(false);
            }
        }, 500);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_grade_memeber;
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        // The student tab starts selected; the refresh listener treats any state where the teacher
        // underline is hidden as the student tab.
        stuUnderline.setVisibility(View.VISIBLE);
        classId = getIntent().getStringExtra("classId");
        gradeMembers = new ArrayList<>();
        // This presenter does not load on construction; the first student list is requested below,
        // once the adapter exists.
        presenter = new GradeMemberPresenter(this);

        adapter = new BaseQuickAdapter<GradeMember, BaseViewHolder>(R.layout.item_grade_member, null) {
            @Override
            protected void convert(BaseViewHolder helper, GradeMember item) {
                // Rows are reused, so both branches set the score view's visibility every time.
                TextView scoreTv = helper.getView(R.id.score_tv);
                Glide.with(GradeMemberActivity.this).load(item.getHeadImg()).error(R.drawable.icon_defalut_user).dontAnimate().into((CircleImageView) helper.getView(R.id.head_img));
                // A non-empty student name marks a student row; any other row is shown as a
                // teacher.
                if (!TextUtils.isEmpty(item.getStuName())) {//如果是学生显示分数，如果是老师就不显示
                    scoreTv.setVisibility(View.VISIBLE);
                    helper.setText(R.id.name_tv, item.getStuName())
                            .setText(R.id.login_time_tv, item.getLastLoginDate());
                    // A missing, empty or "0" score is shown as "00"; for example, "85" stays
                    // "85".
                    if (TextUtils.isEmpty(item.getLastScore()) || item.getLastScore().equals("0")) {
                        dealScore("00", scoreTv);
                    } else {
                        dealScore(item.getLastScore(), scoreTv);
                    }
                } else {
                    scoreTv.setVisibility(View.INVISIBLE);
                    // For teachers the score view is hidden but still gets the last score as plain
                    // text, which replaces any span left from a reused student row.
                    helper.setText(R.id.name_tv, item.getTeacherName())
                            .setText(R.id.login_time_tv, item.getTeacherMobile())
                            .setText(R.id.score_tv, item.getLastScore());
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new TenDPMarginDecoration(this));
        recyclerView.setAdapter(adapter);
        presenter.getStudentList(classId);

        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_blue));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads whichever tab was last chosen; the spinner is stopped only in
                // refreshRecyclerView.
                if (teacherUnderline.getVisibility() == View.VISIBLE) {
                    presenter.getTeacherList(classId);
                } else {
                    presenter.getStudentList(classId);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler once the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @OnClick({R.id.img_back, R.id.btn_student, R.id.btn_teacher})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_student:
                btnStudent.setTextColor(ContextCompat.getColor(this, R.color.base_blue));
                btnTeacher.setTextColor(ContextCompat.getColor(this, R.color.base_text_gray));
                stuUnderline.setVisibility(View.VISIBLE);
                teacherUnderline.setVisibility(View.INVISIBLE);
                // Showing the spinner here matches a pull; refreshRecyclerView turns it off after
                // the list arrives.
                swipeRefresh.setRefreshing(true);
                presenter.getStudentList(classId);
                break;
            case R.id.btn_teacher:
                btnStudent.setTextColor(ContextCompat.getColor(this, R.color.base_text_gray));
                btnTeacher.setTextColor(ContextCompat.getColor(this, R.color.base_blue));
                stuUnderline.setVisibility(View.INVISIBLE);
                teacherUnderline.setVisibility(View.VISIBLE);
                swipeRefresh.setRefreshing(true);
                presenter.getTeacherList(classId);
                break;
        }
    }

    //给每个item加边距的装饰器
    private class TenDPMarginDecoration extends RecyclerView.ItemDecoration {
        private int marginTen;
        private int marginFive;

        public TenDPMarginDecoration(Context context) {
            // The dimensions are converted to pixels once, when the decoration is built.
            marginTen = context.getResources().getDimensionPixelSize(R.dimen.margin_10dp);
            marginFive = context.getResources().getDimensionPixelSize(R.dimen.margin_5dp);
        }

        /**
         * Gives every row 10dp left and right and 5dp top and bottom, so two neighbouring rows sit
         * 5 + 5 = 10dp apart and the first row starts 5dp below the top of the list.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = marginFive;
            outRect.left = marginTen;
            outRect.right = marginTen;
            outRect.top = marginFive;
        }
    }

    /**
     * Builds the recent-score prefix, then the score, then the points suffix, with only the score
     * in the big bold italic style; for "85" the spans cover characters 0 to 2 of the score
     * string. SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended suffix from taking that style.
     */
    private void dealScore(String string, TextView scoreTv) {
        Spannable scoreSpan = new SpannableString(string);
        int textSize = getResources().getDimensionPixelSize(R.dimen.base_text_size_big);
        scoreSpan.setSpan(new AbsoluteSizeSpan(textSize), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpan.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("最近得分");
        spannableStringBuilder.append(scoreSpan);
        spannableStringBuilder.append("分");
        scoreTv.setText(spannableStringBuilder);
    }
}
