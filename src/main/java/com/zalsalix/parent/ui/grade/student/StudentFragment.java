/*
 * Shows the signed-in user's classes in a horizontal pager and, for the selected class, either a
 * grid of student members or a list of class tasks. Requests go out through StudentPresenter, and
 * results come back through the StudentContract.View callbacks: initView, showMember, showMission,
 * challengeSomeone, doChallenge and refuseChallengeSuccess. The shared state is clazz, the last
 * class list received, which the pager position indexes into. A second piece of shared state is
 * isclass, which records the active tab so that a result for the other tab is dropped. Tapping a
 * member opens one of two challenge popups depending on the member's challenge flag, and the task
 * tab can be filtered by completion through a dropdown. The presenter is built in onCreateView and
 * the menu animations in onViewCreated, both before onResume starts the first request.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.ChallengeContent;
import com.zalsalix.parent.bean.Classes;
import com.zalsalix.parent.bean.Student;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.ui.commonview.CommonDialog2;
import com.zalsalix.parent.ui.commonview.TipsFragmentDialog;
import com.zalsalix.parent.ui.grade.GradeMemberActivity;
import com.zalsalix.parent.ui.teacher.ClassSearchActivity;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class StudentFragment extends Fragment implements StudentContract.View, View.OnTouchListener {
    @BindView(R.id.imgv_search)
    ImageView imgvSearch;
    @BindView(R.id.imgv_log)
    ImageView imgvLog;
    @BindView(R.id.txtv_top)
    TextView txtvTop;
    @BindView(R.id.student_head)
    RelativeLayout studentHead;
    @BindView(R.id.join_new_grade)
    TextView joinNewGrade;
    @BindView(R.id.has_no_student_rl)
    RelativeLayout hasNoStudentRl;
    @BindView(R.id.right_btn)
    ImageView rightBtn;
    @BindView(R.id.left_btn)
    ImageView leftBtn;
    @BindView(R.id.fragment_student_menu)
    ImageView fragmentStudentMenu;
    @BindView(R.id.grade_info)
    TextView gradeInfo;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.redPoint)
    View redPoint;
    @BindView(R.id.challenge_record)
    TextView challengeRecord;
    @BindView(R.id.fragment_student_grade_mission)
    TextView fragmentStudentGradeMission;
    @BindView(R.id.fragment_student_grade_member)
    TextView fragmentStudentGradeMember;
    @BindView(R.id.fragment_student_grade_member_icon)
    ImageView fragmentStudentGradeMemberIcon;
    @BindView(R.id.fragment_student_grade_mission_icon)
    ImageView fragmentStudentGradeMissionIcon;
    @BindView(R.id.has_no_mem_or_task)
    TextView hasNoMemOrTask;
    @BindView(R.id.has_no_student)
    LinearLayout hasNoStudent;
    @BindView(R.id.student_recycler_view)
    RecyclerView studentRecyclerView;
    @BindView(R.id.fragment_has_student_ll)
    LinearLayout fragmentHasStudentLl;
    @BindView(R.id.menu_bar)
    LinearLayout menuBar;
    @BindView(R.id.fragment_student_ll)
    AutoLinearLayout fragmentStudentLl;
    @BindView(R.id.fragment_student_choose_grade_vp)
    ViewPager fragmentStudentChooseGradeVp;
    @BindView(R.id.txtv_loading)
    TextView txtv_loading;
    @BindView(R.id.has_no_mem_or_task_iv)
    ImageView hasNoMemOrTaskIv;
    @BindView(R.id.text_student_task_sort)
    TextView textSort;
    /**
     * Rebuilt by each showMember call around the received student list; its backing list is
     * cleared when paging or switching to the task tab.
     */
    private BaseQuickAdapter<Student.StuListBean, BaseViewHolder> memberAdapter;
    /**
     * Rebuilt by each showMission call that has tasks; its backing list is cleared when paging or
     * when chooseMission runs.
     */
    private BaseQuickAdapter<StudentTask.StuTaskListBean, BaseViewHolder> missionAdapter;
    /**
     * Loaded in onViewCreated; these two drive the slide-in and slide-out of menuBar toggled by
     * the menu button.
     */
    private Animation openAnimation;
    private Animation closeAnimation;
    /**
     * Replaced on every initView, so the pager always shows the latest class list.
     */
    private ClassViewPagerAdapter classViewPagerAdapter;
    /**
     * Created in onCreateView; every network request of this screen goes through it and answers
     * through the View callbacks below.
     */
    private StudentPresenter presenter;
    /**
     * Null until the first initView, which is why several click handlers test it; the pager's
     * current item is used as an index into its class list throughout.
     */
    private Classes clazz;
    /**
     * challengePop offers a challenge to a member whose flag is "0"; challengedPop answers a
     * pending challenge for flag "1". Each is replaced on every show and dismissed from the button
     * handlers or from doChallenge and refuseChallengeSuccess.
     */
    private PopupWindow challengePop, challengedPop;
    /**
     * Pager position carried across reloads so a refresh in onResume reopens the same class.
     */
    private int resumePos = 0;
    /**
     * True while the task tab is active, false for the member tab; showMember and showMission
     * return early when it does not match, so a late response for the other tab cannot overwrite
     * the list.
     */
    private boolean isclass = false;
    /**
     * The completion-filter dropdown created by sortSutdentTask.
     */
    private PopupWindow popupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow inflation so the ButterKnife fields exist before the presenter or
        // any callback touches them.
        View view = inflater.inflate(R.layout.fragment_student, container, false);
        // The fragment's onTouch returns false, so touches on the root are observed but never
        // consumed.
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        // The presenter receives this view and the activity; it has to exist before onResume calls
        // getUserClass.
        presenter = new StudentPresenter(this, getActivity());

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //动画初始化
        setOpenAnimation();
        setCloseAnimation();
    }

    @Override
    public void onResume() {
        //loading
        txtv_loading.setVisibility(View.VISIBLE);
        // Dropping the adapter keeps the previous class's items from showing while the loading
        // text is up.
        studentRecyclerView.setAdapter(null);
        //网络请求
        presenter.getUserClass("4");
        // The arrows stay hidden until initView decides from the class count and the restored
        // position which ones apply.
        leftBtn.setVisibility(View.GONE);
        rightBtn.setVisibility(View.GONE);
        super.onResume();
    }

    @OnClick({R.id.challenge_record, R.id.fragment_student_grade_member, R.id.fragment_student_grade_mission, R.id.fragment_student_menu, R.id.grade_info, R.id.message, R.id.left_btn, R.id.right_btn, R.id.join_new_grade, R.id.text_student_task_sort})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.text_student_task_sort:
                // Opens the completion filter for the class on the current page.
                sortSutdentTask(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
                break;
            case R.id.challenge_record: //挑战记录
                // The class list may not have arrived yet, so navigation waits for clazz.
                if (clazz != null && clazz.getClassList() != null) {
                    Intent intent = new Intent(getActivity(), ChallengeRecordActivity.class);
                    intent.putExtra("classId", clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
                    startActivity(intent);
                }
                break;
            case R.id.fragment_student_grade_member: //成员
                if (clazz != null) {
                    // Switches to the member tab and loads the current class's students.
                    chooseMember(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
                }
                // The sort label belongs to the task tab only.
                textSort.setVisibility(View.GONE);
                break;
            case R.id.fragment_student_grade_mission: //任务
                if (clazz != null) {
                    chooseMission(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
                }
                break;
            case R.id.fragment_student_menu: //菜单
                // When closing, the bar stays visible until closeAnimation's end listener hides
                // it; when opening, it is made visible first so the slide-in can be seen.
                if (menuBar.getVisibility() == View.VISIBLE) {
                    fragmentStudentMenu.setImageResource(R.drawable.teacher_add_2);
                    menuBar.startAnimation(closeAnimation);
                } else {
                    fragmentStudentMenu.setImageResource(R.drawable.teacher_add_1);
                    menuBar.setVisibility(View.VISIBLE);
                    menuBar.startAnimation(openAnimation);
                }
                break;
            case R.id.grade_info: //班级信息
                if (clazz != null && clazz.getClassList() != null) {
                    Intent intent = new Intent(getActivity(), GradeMemberActivity.class);
                    intent.putExtra("classId", clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
                    startActivity(intent);
                }
                break;
            case R.id.message: //班级消息
                if (clazz != null && clazz.getClassList() != null) {
                    Intent intent = new Intent(getActivity(), GradeMessageActivity.class);
                    intent.putExtra("classId", clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
                    startActivity(intent);
                }
                break;
            case R.id.left_btn:
                if(missionAdapter != null && missionAdapter.getData() != null){
                    // Clears the shown data before paging; the page change fires onPageSelected,
                    // which reloads whichever tab is active for the new class.
                    missionAdapter.getData().clear();
                }
                if(memberAdapter != null && memberAdapter.getData() != null){
                    memberAdapter.getData().clear();
                }
                // The left arrow is hidden on the first page, and ViewPager clamps a position
                // outside its range in any case.
                fragmentStudentChooseGradeVp.setCurrentItem(fragmentStudentChooseGradeVp.getCurrentItem() - 1);
                break;
            case R.id.right_btn:
                if(missionAdapter != null && missionAdapter.getData() != null){
                    missionAdapter.getData().clear();
                }
                if(memberAdapter != null && memberAdapter.getData() != null){
                    memberAdapter.getData().clear();
                }
                // Same as the left arrow, one page forward; the right arrow is hidden on the last
                // page.
                fragmentStudentChooseGradeVp.setCurrentItem(fragmentStudentChooseGradeVp.getCurrentItem() + 1);
                break;
            case R.id.join_new_grade:
                startActivity(new Intent(getActivity(), ClassSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        // Shows presenter messages as short toasts.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initView(Classes clazz) {
        // Kept so click handlers and pager callbacks can look up class ids and material data for
        // the current page.
        this.clazz = clazz;
        // The list view is built only for a non-empty class list while attached to an activity; an
        // empty list falls to the empty state below.
        if (clazz.getClassList().size() > 0 && getActivity() != null) {
            Window window = getActivity().getWindow();
            // Tints the status bar; on Android 6.0 and later the light-status-bar flag is also set
            // so the status icons are drawn dark against it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#83d9fd"));
            }
            // 只兼容6.0以上系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 设置Flag的常量
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // 设置状态栏背景色
                window.setStatusBarColor(Color.parseColor("#83d9fd"));
            }
            // Restores the previous page, clamped to the last index when the list shrank; for
            // example, page 3 with a reload of two classes gives resumePos 1.
            resumePos = fragmentStudentChooseGradeVp.getCurrentItem();
            if (resumePos >= clazz.getClassList().size()) {
                resumePos = (clazz.getClassList().size() - 1);
            }

            // The red dot appears when the current class reports existing messages with "1".
            if (clazz.getClassList().get(resumePos).getIsExistMessages().equals("1")) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
            fragmentHasStudentLl.setVisibility(View.VISIBLE);
            hasNoStudentRl.setVisibility(View.GONE);
            // With 5 tasks the tab reads "班级任务 (5)"; with 0 it shows the plain label.
            if(clazz.getClassList().get(resumePos).getClassTaskNum() > 0){
                fragmentStudentGradeMission.setText("班级任务 ("+ clazz.getClassList().get(resumePos).getClassTaskNum() + ")");
            }else{
                fragmentStudentGradeMission.setText("班级任务");
            }
            // A fresh adapter resets the pager, so the saved position is reapplied just below.
            classViewPagerAdapter = new ClassViewPagerAdapter(clazz);
            fragmentStudentChooseGradeVp.setAdapter(classViewPagerAdapter);
            if (clazz.getClassList().size() > 0) {
                fragmentStudentChooseGradeVp.setCurrentItem(resumePos);
                // Reloads the tab that was active before the refresh.
                if (!isclass) { //按当前标签刷新列表
                    chooseMember(clazz.getClassList().get(resumePos).getClassId());
                } else {
                    chooseMission(clazz.getClassList().get(resumePos).getClassId());
                }
            }
            // With one class, neither arrow shows; otherwise, the first page hides left, the last
            // page hides right, and pages in between show both. For example, page 2 of 3 shows
            // only left.
            if (clazz.getClassList().size() == 1) {
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
            } else {
                if (fragmentStudentChooseGradeVp.getCurrentItem() == 0) {
                    Log.e("initList: ", fragmentStudentChooseGradeVp.getCurrentItem() + "f");
                    leftBtn.setVisibility(View.GONE);
                    rightBtn.setVisibility(View.VISIBLE);
                } else {
                    leftBtn.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.VISIBLE);
                }
                if (fragmentStudentChooseGradeVp.getCurrentItem() == clazz.getClassList().size() - 1) {
                    rightBtn.setVisibility(View.GONE);
                    leftBtn.setVisibility(View.VISIBLE);
                }
            }
            fragmentStudentChooseGradeVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    //更改左右按钮状态
                    if (StudentFragment.this.clazz.getClassList().size() == 1) {
                        leftBtn.setVisibility(View.GONE);
                        rightBtn.setVisibility(View.VISIBLE);
                    } else {
                        if (i == 0) {
                            leftBtn.setVisibility(View.GONE);
                            rightBtn.setVisibility(View.VISIBLE);
                        } else {
                            leftBtn.setVisibility(View.VISIBLE);
                            rightBtn.setVisibility(View.VISIBLE);
                        }
                        if (i == StudentFragment.this.clazz.getClassList().size() - 1) {
                            rightBtn.setVisibility(View.GONE);
                            leftBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!isclass) { //按当前标签刷新列表
                        chooseMember(StudentFragment.this.clazz.getClassList().get(i).getClassId());
                    } else {
                        chooseMission(StudentFragment.this.clazz.getClassList().get(i).getClassId());
                    }
                    // After selection the pager's current item equals i, so this reads the newly
                    // selected class.
                    if(StudentFragment.this.clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassTaskNum() > 0){
                        fragmentStudentGradeMission.setText("班级任务 ("+ StudentFragment.this.clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassTaskNum() + ")");
                    }else{
                        fragmentStudentGradeMission.setText("班级任务");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else if (getActivity() != null) {
            // Empty state: the status bar is tinted differently, the no-class layout is shown, and
            // the search icon opens class search.
            Window window = getActivity().getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#dddddd"));
            }
            // 只兼容6.0以上系统
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 设置Flag的常量
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                // 设置状态栏背景色
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
            hasNoStudentRl.setVisibility(View.VISIBLE);
            fragmentHasStudentLl.setVisibility(View.GONE);
            imgvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), ClassSearchActivity.class));
                }
            });
        }
    }

    @Override
    public void showMember(Student student) {
        // Members that arrive after the user has switched to the task tab are ignored.
        if(isclass == true){
            return ;
        }
        // Clearing the layout manager and adapter first lets the view switch between the member
        // grid and the task list.
        studentRecyclerView.setLayoutManager(null);
        studentRecyclerView.setAdapter(null);
        // An empty class shows the no-students message and icon instead of the grid.
        if (student.getStuList().size() == 0) {
            studentRecyclerView.setVisibility(View.GONE);
            txtv_loading.setVisibility(View.GONE);

            hasNoStudent.setVisibility(View.VISIBLE);
            hasNoMemOrTask.setText("该班级还没有学生");
            hasNoMemOrTaskIv.setImageResource(R.drawable.icon_grade_cry);
            hasNoMemOrTask.setVisibility(View.VISIBLE);
            hasNoMemOrTaskIv.setVisibility(View.VISIBLE);
            hasNoMemOrTask.setTextColor(Color.parseColor("#50cbff"));
        } else {
            studentRecyclerView.setVisibility(View.VISIBLE);
            hasNoStudent.setVisibility(View.GONE);
            // Members are laid out three per row.
            GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
            studentRecyclerView.setLayoutManager(manager);
            studentRecyclerView.setPadding(99, 0, 89, 0);
            // Each cell shows the member's name, avatar and remaining challenge days, plus a click
            // handler that starts or answers a challenge.
            memberAdapter = new BaseQuickAdapter<Student.StuListBean, BaseViewHolder>(R.layout.item_student_member, student.getStuList()) {
                @Override
                protected void convert(BaseViewHolder helper, final Student.StuListBean item) {
                    helper.setText(R.id.item_student_member_name, item.getStuName());
                    CircleImageView circleImageView = helper.getView(R.id.item_student_member_head_icon);
                    ImageView noResponseIv = helper.getView(R.id.item_student_member_no_response);
                    final TextView remainTv = helper.getView(R.id.item_student_member_remain);
                    // For example, 3 remaining days shows "剩3天".
                    remainTv.setText("剩" + item.getLeftChallengeTime() + "天");
                    // Loads the avatar without a transition and falls back to the default user
                    // icon on failure.
                    Glide.with(StudentFragment.this)
                            .load(item.getHeadImg())
                            .error(R.drawable.icon_defalut_user)
                            .dontAnimate()
                            .into(circleImageView);

                    // Flag "0" hides both markers, "1" shows the remaining-days label, and "2"
                    // shows the no-response marker; any other value leaves both views as they
                    // were.
                    switch (item.getChallengeFlag()) {
                        case "0": //正常
                            noResponseIv.setVisibility(View.GONE);
                            remainTv.setVisibility(View.GONE);
                            break;
                        case "1": //挑战
                            noResponseIv.setVisibility(View.GONE);
                            remainTv.setVisibility(View.VISIBLE);
                            break;
                        case "2": //无应战
                            noResponseIv.setVisibility(View.VISIBLE);
                            remainTv.setVisibility(View.GONE);
                            break;
                    }

                    helper.setOnClickListener(R.id.item_student_member_rl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //判断是否设置班级教材
                            String approveStatus = clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getApproveStatus();
                            if (TextUtils.isEmpty(approveStatus) || "0".equals(approveStatus)) {
                                final TipsFragmentDialog tipsFragmentDialog = TipsFragmentDialog.newInstance("知道了",
                                        "0".equals(approveStatus) ? String.format("您当前班级的班级教材\"%s\"已经下架,无法进行挑战,请联系老师重新设置班级教材", clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getMaterialName())
                                                : "当前老师还未设置班级教材，请联系老师重新设置班级教材");
                                tipsFragmentDialog.setCloseOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tipsFragmentDialog.dismiss();
                                    }
                                });
                                tipsFragmentDialog.setBtnOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        tipsFragmentDialog.dismiss();
                                    }
                                });
                                tipsFragmentDialog.show(getActivity().getSupportFragmentManager(), "");
                                return;
                            }
                            // Flag "0" opens the challenge popup. Flag "1" asks the presenter for
                            // the pending challenge, which comes back through challengeSomeone.
                            // Flag "2" does nothing on click.
                            if (item.getChallengeFlag().equals("0")) {
                                showChallengePopupWindow(fragmentStudentLl, item);
                            } else if (item.getChallengeFlag().equals("1")) { //获取挑战者挑战内容
                                presenter.findChallengeContent(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId(), item.getStuId(),
                                        clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getMaterialId(), clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getMaterialName(), null, null, "1", item);
                            }
                        }
                    });
                }
            };
            // Hides the loading text and attaches the grid only after the adapter is ready.
            txtv_loading.setVisibility(View.GONE);
            studentRecyclerView.setVisibility(View.VISIBLE);
            studentRecyclerView.setAdapter(memberAdapter);
        }
        // Re-enables the paging arrows once a member list has been handled.
        setLeftAndRightButtonEnable();
    }

    @Override
    public void showMission(StudentTask task) {

    }

    @Override
    public void showMission(StudentTask task, final int sortType) {
        if(isclass == false){
            return ;
        }
        studentRecyclerView.setLayoutManager(null);
        studentRecyclerView.setAdapter(null);
        if (task.getStuTaskList().size() == 0)  {
            hasNoStudent.setVisibility(View.VISIBLE);
            hasNoMemOrTask.setTextColor(Color.parseColor("#50cbff"));
            hasNoMemOrTaskIv.setImageResource(R.drawable.icon_has_no_mission);
            hasNoMemOrTask.setText("还没有班级任务呢");
            hasNoMemOrTaskIv.setVisibility(View.VISIBLE);
            hasNoMemOrTask.setVisibility(View.VISIBLE);
            studentRecyclerView.setVisibility(View.GONE);
            txtv_loading.setVisibility(View.GONE);

            // When sortType is not -1, the text set just above is replaced by the filter-specific
            // message.
            if(-1 == sortType){
                textSort.setVisibility(View.GONE);
            }else{
                textSort.setVisibility(View.VISIBLE);
                if(1 == sortType){
                    hasNoMemOrTask.setText("暂没有已完成的任务，快去完成任务吧");
                }else {
                    hasNoMemOrTask.setText("真棒，咱没有未完成的任务");
                }
            }
        } else {
            // Zero padding removes the side padding the member grid set on the same RecyclerView.
            textSort.setVisibility(View.VISIBLE);
            hasNoStudent.setVisibility(View.GONE);
            studentRecyclerView.setPadding(0,0,0,0);
            studentRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            studentRecyclerView.setLayoutManager(manager);

            // Rows show material, task content and lesson name, styled and made clickable by the
            // task's finish state.
            missionAdapter = new BaseQuickAdapter<StudentTask.StuTaskListBean, BaseViewHolder>(R.layout.item_student_mission, task.getStuTaskList()) {
                @Override
                protected void convert(final BaseViewHolder helper, final StudentTask.StuTaskListBean item) {
                    helper.setText(R.id.item_student_mission_material_name, item.getMaterialName());
                    helper.setText(R.id.item_student_mission_content, item.getTaskContent());
                    helper.setText(R.id.item_student_mission_curr_name, item.getCurrName());
                    // The delete marker shows for any non-zero isDelete.
                    helper.getView(R.id.img_delete).setVisibility(item.getIsDelete() == 0 ? View.GONE : View.VISIBLE); //是否删除
                    // Status "0" means the task's textbook was taken down, so a marker is shown
                    // and the row click is refused.
                    if (item.getApproveStatus().equals("0")) {
                        helper.getView(R.id.img_xj).setVisibility(View.VISIBLE); //是否下架
                    } else {
                        helper.getView(R.id.img_xj).setVisibility(View.GONE);
                    }
                    // "0" unfinished rows keep the highlight colors and open the download check in
                    // showDialog. "1" finished rows get a suffix, muted colors and open the
                    // done-task screen. "2" expired rows only show a toast. Finished and expired
                    // rows share one muted color set.
                    switch (item.getIsFinish()) {
                        case "0": //未完成
                            helper.setTextColor(R.id.item_student_mission_material_name, Color.parseColor("#50cbff"));
                            helper.setTextColor(R.id.item_student_mission_content, Color.parseColor("#999999"));
                            helper.setTextColor(R.id.item_student_mission_curr_name, Color.parseColor("#999999"));
                            helper.setImageDrawable(R.id.item_student_mission_icon_next, getResources().getDrawable(R.drawable.icon_mission_next_blue));
                            helper.setOnClickListener(R.id.student_mission_rl, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A taken-down textbook blocks the task; otherwise showDialog
                                    // checks the local download before opening it.
                                    if (item.getApproveStatus().equals("0")) {
                                        ToastUtils.showToast(mContext, "该任务对应的教材已下架，无法操作");
                                    } else {
                                        showDialog(item);
                                    }
                                }
                            });
                            break;
                        case "1": //完成
                            helper.setText(R.id.item_student_mission_material_name, item.getMaterialName() + "    (已完成)");
                            helper.setTextColor(R.id.item_student_mission_material_name, Color.parseColor("#cccccc"));
                            helper.setTextColor(R.id.item_student_mission_content, Color.parseColor("#cccccc"));
                            helper.setTextColor(R.id.item_student_mission_curr_name, Color.parseColor("#cccccc"));
                            helper.setImageDrawable(R.id.item_student_mission_icon_next, getResources().getDrawable(R.drawable.icon_mission_next_gray));
                            helper.setOnClickListener(R.id.student_mission_rl, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (item.getApproveStatus().equals("0")) {
                                        ToastUtils.showToast(mContext, "该任务对应的教材已下架，无法操作");
                                    } else {
                                        // Opens the finished-task view with the lesson name as
                                        // title and the task id.
                                        Intent intent = new Intent(getActivity(), StudentDoneTaskActivity.class);
                                        intent.putExtra("title", item.getCurrName());
                                        intent.putExtra("taskId", item.getTaskId());
                                        startActivity(intent);
                                    }
                                }
                            });
                            break;
                        case "2": //过期
                            helper.setText(R.id.item_student_mission_material_name, item.getMaterialName() + "    (已过期)");
                            helper.setTextColor(R.id.item_student_mission_material_name, Color.parseColor("#cccccc"));
                            helper.setTextColor(R.id.item_student_mission_content, Color.parseColor("#cccccc"));
                            helper.setTextColor(R.id.item_student_mission_curr_name, Color.parseColor("#cccccc"));
                            helper.setImageDrawable(R.id.item_student_mission_icon_next, getResources().getDrawable(R.drawable.icon_mission_next_gray));
                            helper.setOnClickListener(R.id.student_mission_rl, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Toast.makeText(mContext, "任务已过期", Toast.LENGTH_SHORT).show();
                                }
                            });
                            break;
                    }

                }
            };
            // The list is attached only after the adapter is ready, replacing the loading text.
            txtv_loading.setVisibility(View.GONE);
            studentRecyclerView.setVisibility(View.VISIBLE);
            studentRecyclerView.setAdapter(missionAdapter);
        }
    }

    @Override
    public void challengeSomeone(ChallengeContent challengeContent, Student.StuListBean item) {
        showChallengedPopupWindow(fragmentStudentLl, item, challengeContent);
    }

    @Override
    public void refuseChallengeSuccess() {
       // Reloads the member list after a refusal so the member's changed flag is shown.
       challengedPop.dismiss();
        chooseMember(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
    }

    @Override
    public void setLeftAndRightButtonEnable() {
        // Both arrows are re-enabled together after a member load.
        leftBtn.setEnabled(true);
        rightBtn.setEnabled(true);
    }

    @Override
    public void doChallenge(Student.StuListBean item) {
        Intent intent = new Intent(getActivity(), StudentUnitSelectActivity.class);
        intent.putExtra("stuId", item.getStuId());
        intent.putExtra("materialId", clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getMaterialId());
        intent.putExtra("materialName", clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getMaterialName());
        intent.putExtra("classId", clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
        startActivity(intent);
        challengePop.dismiss();
    }

    /**
     * Sets isclass to false before the request so the coming showMember result is accepted. It
     * also styles the tabs for members, shows loading and fetches the students. The task-count
     * label reads the pager's current class, not classId.
     */
    private void chooseMember(String classId) {
        isclass = false;
        if(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassTaskNum() > 0){
            fragmentStudentGradeMission.setText("班级任务 ("+ clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassTaskNum() + ")");
        }else{
            fragmentStudentGradeMission.setText("班级任务");

        }
        // The member tab is drawn as selected and the task tab as unselected.
        fragmentStudentGradeMission.setTextColor(Color.parseColor("#9b9b9b"));
        fragmentStudentGradeMemberIcon.setImageResource(R.drawable.icon_member_selected);
        fragmentStudentGradeMissionIcon.setImageResource(R.drawable.icon_mission_unselected);
        fragmentStudentGradeMember.setTextColor(Color.parseColor("#333333"));
        //先显示loading
        txtv_loading.setVisibility(View.VISIBLE);
        studentRecyclerView.setVisibility(View.GONE);
        hasNoMemOrTaskIv.setVisibility(View.GONE);
        hasNoMemOrTask.setVisibility(View.GONE);
        //网络请求
        presenter.findStudentsByClassId(classId);
    }

    /**
     * Sets isclass to true before the request so showMission accepts the result. It clears both
     * adapters' data, styles the tabs for tasks and fetches the full task list.
     */
    private void chooseMission(String classId) {
        isclass = true;
        if(missionAdapter != null && missionAdapter.getData() != null){
            missionAdapter.getData().clear();
        }
        if(memberAdapter != null && memberAdapter.getData() != null){
            memberAdapter.getData().clear();
        }
        fragmentStudentGradeMission.setTextColor(Color.parseColor("#333333"));
        fragmentStudentGradeMemberIcon.setImageResource(R.drawable.icon_member_unselected);
        fragmentStudentGradeMissionIcon.setImageResource(R.drawable.icon_mission_selected);
        fragmentStudentGradeMember.setTextColor(Color.parseColor("#9b9b9b"));
        //先显示loading
        txtv_loading.setVisibility(View.VISIBLE);
        studentRecyclerView.setVisibility(View.GONE);
        hasNoMemOrTask.setVisibility(View.GONE);
        hasNoMemOrTaskIv.setVisibility(View.GONE);
        //网络请求
        presenter.findStuClassTaskList(classId, "");
        textSort.setText("全部");
    }

    /**
     * Loads the slide-in animation; its end listener leaves menuBar visible.
     */
    private void setOpenAnimation() {
        openAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menuBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        menuBar.setAnimation(openAnimation);
    }

    /**
     * Loads the slide-out animation; the bar is hidden only in the end listener, after the slide
     * has played.
     */
    private void setCloseAnimation() {
        closeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        closeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                menuBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        menuBar.setAnimation(closeAnimation);

    }

    /**
     * Builds a full-screen, focusable popup for challenging a member whose flag is "0", showing
     * name, avatar, the current class's textbook, win probability and the class's challenge rules.
     */
    private void showChallengePopupWindow(View parent, final Student.StuListBean item) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_challenge, null);
        CircleImageView circleImageView = (CircleImageView) popView.findViewById(R.id.pop_challenge_head);
        TextView textView = (TextView) popView.findViewById(R.id.pop_challenge_user_name);
        final TextView rule = (TextView) popView.findViewById(R.id.pop_challenge_rule_tv);
        rule.setText(clazz.getChallengeRules());
        TextView courseName = (TextView) popView.findViewById(R.id.pop_challenged_course_name_tv);
        TextView chanceNum = (TextView) popView.findViewById(R.id.pop_challenge_his_chance_num);
        Button rules = (Button) popView.findViewById(R.id.pop_challenge_rules);
        // The rules text is visible only while the button is held down; returning false leaves the
        // button's normal touch handling in place.
        rules.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rule.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        rule.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        Button close = (Button) popView.findViewById(R.id.pop_challenge_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengePop.dismiss();
            }
        });
        // Asks the presenter whether another challenge may be started; when allowed, the presenter
        // calls doChallenge with this item.
        Button challenge = (Button) popView.findViewById(R.id.pop_challenged_btn);
        challenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先判断 是否可以给其他人发起挑战
                presenter.judgeChallengeCount(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId(), item.getStuId(), item);
            }
        });
        //设置用户头像
        Glide.with(this)
                .load(item.getHeadImg())
                .error(R.drawable.icon_defalut_user)
                .dontAnimate()
                .into(circleImageView);
        textView.setText(item.getStuName());
        courseName.setText(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getMaterialName());
        // An empty win probability is shown as "0%", and the value is written back into the item
        // itself.
        if (item.getWinProbability().equals("")) {
            item.setWinProbability("0%");
        }
        chanceNum.setText(item.getWinProbability());
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        challengePop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        challengePop.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    /**
     * Builds the full-screen popup for answering a pending challenge, filled from challengeContent
     * with the challenged textbook and lesson.
     */
    private void showChallengedPopupWindow(View parent, final Student.StuListBean item, final ChallengeContent challengeContent) {
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_challenged, null);
        TextView name = (TextView) popView.findViewById(R.id.pop_challenge_user_name);
        TextView chanceNum = (TextView) popView.findViewById(R.id.pop_challenge_his_chance_num);
        TextView courseName = (TextView) popView.findViewById(R.id.pop_challenged_course_name_tv);
        TextView lessonName = (TextView) popView.findViewById(R.id.pop_challenged_lesson_name);
        TextView refuse = (TextView) popView.findViewById(R.id.refuse);
        TextView rule = (TextView) popView.findViewById(R.id.pop_challenge_rule_tv);
        Button rules = (Button) popView.findViewById(R.id.pop_challenge_rules);
        Button enter = (Button) popView.findViewById(R.id.pop_challenged_btn);
        Button close = (Button) popView.findViewById(R.id.pop_challenge_close);
        CircleImageView imageView = (CircleImageView) popView.findViewById(R.id.pop_challenge_head);
        name.setText(item.getStuName());
        if (item.getWinProbability().equals("")) {
            item.setWinProbability("0%");
        }
        chanceNum.setText(item.getWinProbability());
        Glide.with(this)
                .load(item.getHeadImg())
                .error(R.drawable.icon_defalut_user)
                .dontAnimate()
                .into(imageView);

        courseName.setText(challengeContent.getMaterialName());
        lessonName.setText(challengeContent.getCurrName());
        rule.setText(clazz.getChallengeRules());

        // Refusing sends flag "1" for this student in the current class; on success the presenter
        // calls refuseChallengeSuccess.
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拒绝挑战
                presenter.updateChallengeFlag(clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId(), item.getStuId(),"1");
            }
        });

        // As in the challenge popup, the rules are shown only while the button is pressed.
        rules.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rule.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        rule.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Accepting opens the challenge screen with the student, the content's textbook and lesson
        // ids and names, and the current class id.
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), StudentChallengeActivity.class);
                intent.putExtra("stuId", item.getStuId());
                intent.putExtra("materialId", challengeContent.getMaterialId());
                intent.putExtra("materialName", challengeContent.getMaterialName());
                intent.putExtra("currId", challengeContent.getCurrId());
                intent.putExtra("currName", challengeContent.getCurrName());
                intent.putExtra("classId", clazz.getClassList().get(fragmentStudentChooseGradeVp.getCurrentItem()).getClassId());
                startActivity(intent);
                challengedPop.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                challengedPop.dismiss();
            }
        });

        challengedPop = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        challengedPop.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    /**
     * A task opens only if its lesson is downloaded. The folder checked is the external files dir
     * for the saved download path, plus materialId and then currId; for example, material "m1" and
     * lesson "c2" give <dir>/m1/c2. A missing or empty folder shows the not-downloaded dialog
     * instead.
     */
    private void showDialog(StudentTask.StuTaskListBean item) {
        // The dialog's only action dismisses it.
        final CommonDialog2 dialog = new CommonDialog2(getActivity(), "当前" + item.getCurrName() + "还未下载，请下载后再完成任务！") {
            @Override
            public void clickCallBack() {
                dismiss();
            }
        };
        File curFile = new File(getActivity().getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(getActivity())) + File.separator + item.getMaterialId() + File  .separator + item.getCurrId());

        if (curFile.exists() && curFile.isDirectory()) {
            // An existing but empty folder counts as not downloaded.
            if (curFile.listFiles().length > 0) {  //文件中有内容时才可访问 否则没有下载
                Intent intent = new Intent(getActivity(), StudentTaskActivity.class);
                intent.putExtra("task_info", item);
                startActivity(intent);
            } else { //没有下载
                dialog.show();
            }
        } else { //没有下载
            dialog.show();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Supplies one title page per class: the class name, with an icon when the class is official,
     * and its position in the list.
     */
    class ClassViewPagerAdapter extends PagerAdapter {

        private Classes classes;

        ClassViewPagerAdapter(Classes classes) {
            this.classes = classes;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The page count follows the class list, so an empty list gives an empty pager.
            return classes.getClassList().size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added to the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View viewItem = LayoutInflater.from(getActivity()).inflate(R.layout.item_grade_title, container,
                    false);
            TextView gradeName = (TextView) viewItem.findViewById(R.id.grade_name);
            TextView gradeCount = (TextView) viewItem.findViewById(R.id.grade_count);
            // Only classes whose official flag is "1" get the icon drawn before the name.
            if (classes.getClassList().get(position).getIsOfficialClass().equals("1")) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_offcial_flag);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                gradeName.setCompoundDrawables(drawable, null, null, null);
            }
            gradeName.setText(classes.getClassList().get(position).getClassName());
            // For example, position 0 of 3 classes reads "第1个，共3个".
            gradeCount.setText("第" + (position + 1) + "个，共" + classes.getClassList().size() + "个");
            container.addView(viewItem);
            return viewItem;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are their own keys, since instantiateItem returns the view it added.
            return view == object;
        }
    }

    /**
     * Opens a dropdown under the sort label with three filters. Each option re-requests the
     * class's tasks: "" for all, "1" for completed and "0" for unfinished. It also sets the label
     * to the chosen option.
     */
    private void sortSutdentTask(final String classId){
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_task_choic_sort_layout, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable so a tap outside the dropdown closes it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(textSort,0,0);
        // Shows the third option row, which carries the unfinished filter.
        popView.findViewById(R.id.llayout_pop_sort_three).setVisibility(View.VISIBLE);

        TextView llayoutTime = (TextView) popView.findViewById(R.id.text_pop_sort_time);
        TextView llayoutScore = (TextView) popView.findViewById(R.id.text_pop_sort_score);
        llayoutTime.setText("全部");
        llayoutScore.setText("已完成");

        llayoutTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null || popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Requests all tasks; the result goes through showMission.
                presenter.findStuClassTaskList(classId, "");
                textSort.setText("全部");
            }
        });
        llayoutScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null || popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Requests completed tasks only.
                presenter.findStuClassTaskList(classId, "1");
                textSort.setText("已完成");
            }
        });
        popView.findViewById(R.id.text_pop_sort_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindow != null || popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Requests unfinished tasks only.
                presenter.findStuClassTaskList(classId, "0");
                textSort.setText("未完成");
            }
        });
    }


}
