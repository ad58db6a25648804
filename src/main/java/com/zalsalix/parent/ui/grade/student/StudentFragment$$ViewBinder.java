/*
 * Connects StudentFragment's fields to the views with matching ids in the given source. Taps on
 * ten of those views are routed to the fragment's single onClick(View), which must tell them apart
 * by the view passed in. The returned InnerUnbinder keeps its own reference to each clickable
 * view, so that unbind can remove those listeners and then null every bound field. bind must run
 * before the fragment touches these fields, and unbind may be called at most once.
 */
package com.zalsalix.parent.ui.grade.student;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zhy.autolayout.AutoLinearLayout;

public class StudentFragment$$ViewBinder<T extends StudentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so each clickable view can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Reused for every view that both fills a field and gets a click listener.
    View view;
    // findRequiredView fails when the id is missing; the description names both the field and the
    // onClick method in that failure.
    view = (View) finder.findRequiredView(source, R.id.fragment_student_menu, "field 'fragmentStudentMenu' and method 'onClick'");
    target.fragmentStudentMenu = (ImageView) finder.castView(view, R.id.fragment_student_menu, "field 'fragmentStudentMenu'");
    // Kept so unbind can clear this listener later; the same pattern repeats for every clickable
    // view below.
    unbinder.fragmentStudentMenuView = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after the previous one, so a
    // fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten clickable views share this one handler on the fragment.
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.join_new_grade, "field 'joinNewGrade' and method 'onClick'");
    target.joinNewGrade = (TextView) finder.castView(view, R.id.join_new_grade, "field 'joinNewGrade'");
    unbinder.joinNewGradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.grade_info, "field 'gradeInfo' and method 'onClick'");
    target.gradeInfo = (TextView) finder.castView(view, R.id.grade_info, "field 'gradeInfo'");
    unbinder.gradeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.challenge_record, "field 'challengeRecord' and method 'onClick'");
    target.challengeRecord = (TextView) finder.castView(view, R.id.challenge_record, "field 'challengeRecord'");
    unbinder.challengeRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.message, "field 'message' and method 'onClick'");
    target.message = (TextView) finder.castView(view, R.id.message, "field 'message'");
    unbinder.messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // menuBar and the ViewPager get no listener, so unbind only nulls them.
    target.menuBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.menu_bar, "field 'menuBar'"), R.id.menu_bar, "field 'menuBar'");
    target.fragmentStudentChooseGradeVp = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.fragment_student_choose_grade_vp, "field 'fragmentStudentChooseGradeVp'"), R.id.fragment_student_choose_grade_vp, "field 'fragmentStudentChooseGradeVp'");
    view = (View) finder.findRequiredView(source, R.id.left_btn, "field 'leftBtn' and method 'onClick'");
    target.leftBtn = (ImageView) finder.castView(view, R.id.left_btn, "field 'leftBtn'");
    unbinder.leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.right_btn, "field 'rightBtn' and method 'onClick'");
    target.rightBtn = (ImageView) finder.castView(view, R.id.right_btn, "field 'rightBtn'");
    unbinder.rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fragment_student_grade_member, "field 'fragmentStudentGradeMember' and method 'onClick'");
    target.fragmentStudentGradeMember = (TextView) finder.castView(view, R.id.fragment_student_grade_member, "field 'fragmentStudentGradeMember'");
    unbinder.fragmentStudentGradeMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fragment_student_grade_mission, "field 'fragmentStudentGradeMission' and method 'onClick'");
    target.fragmentStudentGradeMission = (TextView) finder.castView(view, R.id.fragment_student_grade_mission, "field 'fragmentStudentGradeMission'");
    unbinder.fragmentStudentGradeMissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on, the display-only views are bound without listeners, up to textSort at the end.
    target.txtv_loading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtv_loading, "field 'txtv_loading'"), R.id.txtv_loading, "field 'txtv_loading'");
    target.studentHead = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.student_head, "field 'studentHead'"), R.id.student_head, "field 'studentHead'");
    target.hasNoStudent = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.has_no_student, "field 'hasNoStudent'"), R.id.has_no_student, "field 'hasNoStudent'");
    target.studentRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.student_recycler_view, "field 'studentRecyclerView'"), R.id.student_recycler_view, "field 'studentRecyclerView'");
    target.hasNoMemOrTask = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.has_no_mem_or_task, "field 'hasNoMemOrTask'"), R.id.has_no_mem_or_task, "field 'hasNoMemOrTask'");
    target.fragmentStudentGradeMemberIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_student_grade_member_icon, "field 'fragmentStudentGradeMemberIcon'"), R.id.fragment_student_grade_member_icon, "field 'fragmentStudentGradeMemberIcon'");
    target.fragmentStudentGradeMissionIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.fragment_student_grade_mission_icon, "field 'fragmentStudentGradeMissionIcon'"), R.id.fragment_student_grade_mission_icon, "field 'fragmentStudentGradeMissionIcon'");
    target.fragmentStudentLl = (AutoLinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_student_ll, "field 'fragmentStudentLl'"), R.id.fragment_student_ll, "field 'fragmentStudentLl'");
    target.imgvLog = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgv_log, "field 'imgvLog'"), R.id.imgv_log, "field 'imgvLog'");
    target.txtvTop = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txtv_top, "field 'txtvTop'"), R.id.txtv_top, "field 'txtvTop'");
    target.imgvSearch = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgv_search, "field 'imgvSearch'"), R.id.imgv_search, "field 'imgvSearch'");
    target.hasNoStudentRl = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.has_no_student_rl, "field 'hasNoStudentRl'"), R.id.has_no_student_rl, "field 'hasNoStudentRl'");
    target.fragmentHasStudentLl = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_has_student_ll, "field 'fragmentHasStudentLl'"), R.id.fragment_has_student_ll, "field 'fragmentHasStudentLl'");
    // redPoint's field is a plain View, so no castView type check is needed.
    target.redPoint = (View) finder.findRequiredView(source, R.id.redPoint, "field 'redPoint'");
    target.hasNoMemOrTaskIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.has_no_mem_or_task_iv, "field 'hasNoMemOrTaskIv'"), R.id.has_no_mem_or_task_iv, "field 'hasNoMemOrTaskIv'");
    // The field name textSort differs from the id text_student_task_sort; the failure message uses
    // the field name.
    view = (View) finder.findRequiredView(source, R.id.text_student_task_sort, "field 'textSort' and method 'onClick'");
    target.textSort = (TextView) finder.castView(view, R.id.text_student_task_sort, "field 'textSort'");
    unbinder.textSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller must keep this and call unbind on it to release the views.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StudentFragment> implements Unbinder {
    private T target;

    /**
     * Each of these ten fields holds a clickable view only so that its listener can be removed in
     * unbind.
     */
    View fragmentStudentMenuView;

    View joinNewGradeView;

    View gradeInfoView;

    View challengeRecordView;

    View messageView;

    View leftBtnView;

    View rightBtnView;

    View fragmentStudentGradeMemberView;

    View fragmentStudentGradeMissionView;

    View textSortView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second call throws instead of running twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Each listener is cleared on the kept view before the matching field is nulled, so a tap
      // after unbinding no longer reaches the fragment.
      fragmentStudentMenuView.setOnClickListener(null);
      target.fragmentStudentMenu = null;
      joinNewGradeView.setOnClickListener(null);
      target.joinNewGrade = null;
      gradeInfoView.setOnClickListener(null);
      target.gradeInfo = null;
      challengeRecordView.setOnClickListener(null);
      target.challengeRecord = null;
      messageView.setOnClickListener(null);
      target.message = null;
      // Views without listeners only need their fields nulled.
      target.menuBar = null;
      target.fragmentStudentChooseGradeVp = null;
      leftBtnView.setOnClickListener(null);
      target.leftBtn = null;
      rightBtnView.setOnClickListener(null);
      target.rightBtn = null;
      fragmentStudentGradeMemberView.setOnClickListener(null);
      target.fragmentStudentGradeMember = null;
      fragmentStudentGradeMissionView.setOnClickListener(null);
      target.fragmentStudentGradeMission = null;
      target.txtv_loading = null;
      target.studentHead = null;
      target.hasNoStudent = null;
      target.studentRecyclerView = null;
      target.hasNoMemOrTask = null;
      target.fragmentStudentGradeMemberIcon = null;
      target.fragmentStudentGradeMissionIcon = null;
      target.fragmentStudentLl = null;
      target.imgvLog = null;
      target.txtvTop = null;
      target.imgvSearch = null;
      target.hasNoStudentRl = null;
      target.fragmentHasStudentLl = null;
      target.redPoint = null;
      target.hasNoMemOrTaskIv = null;
      // textSort, bound last, is released last in the same listener-then-field order.
      textSortView.setOnClickListener(null);
      target.textSort = null;
    }
  }
}
