/*
 * Binds the views of the class-task creation screen onto the activity's fields and wires every
 * clickable one to the activity's single onViewClicked handler. bind looks up each view by id in
 * the source, casts it to its field's type and assigns it. Clickable views also get a debouncing
 * click listener and are recorded in the InnerUnbinder that bind returns. That unbinder is the
 * only record of which views carry listeners, so its unbind can later detach them and null every
 * bound field. bind must run before the activity touches these fields, and the returned unbinder
 * can be unbound only once.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * The type parameter lets one binder fill any subclass of CreateClassTaskActivity2, because only
 * fields declared on that class are assigned.
 */
public class CreateClassTaskActivity2$$ViewBinder<T extends CreateClassTaskActivity2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the source has no view with this id; the text names the field and
    // method that need it and is used in the error message. The local view is reused for every
    // view that also needs a listener.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView throws if the found view is not of the field's declared type, so changing a widget
    // type in the layout also means changing the field type.
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    unbinder.imgBackView = view;
    // ButterKnife's DebouncingOnClickListener drops a click on any debounced view that arrives
    // before the previous one has been handled, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart by the view's id.
        target.onViewClicked(p0);
      }
    });
    // This view is looked up by a numeric literal rather than an R.id constant, and the same
    // literal is passed to castView so that any error names the same id.
    target.tvTitle = finder.castView(finder.findRequiredView(source, 2131231749, "field 'tvTitle'"), 2131231749, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
    target.titleRl = finder.castView(finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'"), R.id.title_rl, "field 'titleRl'");
    target.chooseMaterialTv = finder.castView(finder.findRequiredView(source, R.id.choose_material_tv, "field 'chooseMaterialTv'"), R.id.choose_material_tv, "field 'chooseMaterialTv'");
    // Each view that has both a field and a handler goes through the same four steps: find it,
    // cast it into the field, record it in the unbinder, then attach the listener.
    view = finder.findRequiredView(source, R.id.choose_material_rl, "field 'chooseMaterialRl' and method 'onViewClicked'");
    target.chooseMaterialRl = finder.castView(view, R.id.choose_material_rl, "field 'chooseMaterialRl'");
    unbinder.chooseMaterialRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView is only assigned to its field; this binder sets no adapter, layout manager
    // or listener on it.
    target.chooseUnitRv = finder.castView(finder.findRequiredView(source, R.id.choose_unit_rv, "field 'chooseUnitRv'"), R.id.choose_unit_rv, "field 'chooseUnitRv'");
    target.chooseUnitTv = finder.castView(finder.findRequiredView(source, R.id.choose_unit_tv, "field 'chooseUnitTv'"), R.id.choose_unit_tv, "field 'chooseUnitTv'");
    view = finder.findRequiredView(source, R.id.choose_unit_fl, "field 'chooseUnitFl' and method 'onViewClicked'");
    target.chooseUnitFl = finder.castView(view, R.id.choose_unit_fl, "field 'chooseUnitFl'");
    unbinder.chooseUnitFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three time-span choices each get their own listener and recorded view, yet all of them
    // reach the same handler.
    view = finder.findRequiredView(source, R.id.choose_time_three_days, "field 'chooseTimeThreeDays' and method 'onViewClicked'");
    target.chooseTimeThreeDays = finder.castView(view, R.id.choose_time_three_days, "field 'chooseTimeThreeDays'");
    unbinder.chooseTimeThreeDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_time_one_day, "field 'chooseTimeOneDay' and method 'onViewClicked'");
    target.chooseTimeOneDay = finder.castView(view, R.id.choose_time_one_day, "field 'chooseTimeOneDay'");
    unbinder.chooseTimeOneDayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_time_seven_days, "field 'chooseTimeSevenDays' and method 'onViewClicked'");
    target.chooseTimeSevenDays = finder.castView(view, R.id.choose_time_seven_days, "field 'chooseTimeSevenDays'");
    unbinder.chooseTimeSevenDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chooseTimeTv = finder.castView(finder.findRequiredView(source, R.id.choose_time_tv, "field 'chooseTimeTv'"), R.id.choose_time_tv, "field 'chooseTimeTv'");
    view = finder.findRequiredView(source, R.id.choose_time_fl, "field 'chooseTimeFl' and method 'onViewClicked'");
    target.chooseTimeFl = finder.castView(view, R.id.choose_time_fl, "field 'chooseTimeFl'");
    unbinder.chooseTimeFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.choose_all_student_btn, "field 'chooseAllStudentBtn' and method 'onViewClicked'");
    target.chooseAllStudentBtn = finder.castView(view, R.id.choose_all_student_btn, "field 'chooseAllStudentBtn'");
    unbinder.chooseAllStudentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chooseStudentTv = finder.castView(finder.findRequiredView(source, R.id.choose_student_tv, "field 'chooseStudentTv'"), R.id.choose_student_tv, "field 'chooseStudentTv'");
    view = finder.findRequiredView(source, R.id.choose_student_fl, "field 'chooseStudentFl' and method 'onViewClicked'");
    target.chooseStudentFl = finder.castView(view, R.id.choose_student_fl, "field 'chooseStudentFl'");
    unbinder.chooseStudentFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remarksArrow = finder.castView(finder.findRequiredView(source, R.id.remarks_arrow, "field 'remarksArrow'"), R.id.remarks_arrow, "field 'remarksArrow'");
    view = finder.findRequiredView(source, R.id.remarks_fl, "field 'remarksFl' and method 'onViewClicked'");
    target.remarksFl = finder.castView(view, R.id.remarks_fl, "field 'remarksFl'");
    unbinder.remarksFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_preview_task, "field 'btnPreviewTask' and method 'onViewClicked'");
    target.btnPreviewTask = finder.castView(view, R.id.btn_preview_task, "field 'btnPreviewTask'");
    unbinder.btnPreviewTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.remarksEt = finder.castView(finder.findRequiredView(source, R.id.remarks_et, "field 'remarksEt'"), R.id.remarks_et, "field 'remarksEt'");
    // Here the field name does not follow the id name: choose_role_rl fills rLayoutChooseRole, so
    // renaming either side must keep this pairing.
    view = finder.findRequiredView(source, R.id.choose_role_rl, "field 'rLayoutChooseRole' and method 'onViewClicked'");
    target.rLayoutChooseRole = finder.castView(view, R.id.choose_role_rl, "field 'rLayoutChooseRole'");
    unbinder.rLayoutChooseRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // In the same way, choose_role_tv fills textRoleName.
    target.textRoleName = finder.castView(finder.findRequiredView(source, R.id.choose_role_tv, "field 'textRoleName'"), R.id.choose_role_tv, "field 'textRoleName'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    // The caller must keep this unbinder to release the bindings, because it is the only holder of
    // the list of views with listeners.
    return unbinder;
  }

  /**
   * This method is protected so a subclass binder can return its own InnerUnbinder subtype that
   * clears more bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the twelve views that received listeners. The fields are package-private
   * so bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends CreateClassTaskActivity2> implements Unbinder {
    private T target;

    View imgBackView;

    View chooseMaterialRlView;

    View chooseUnitFlView;

    View chooseTimeThreeDaysView;

    View chooseTimeOneDayView;

    View chooseTimeSevenDaysView;

    View chooseTimeFlView;

    View chooseAllStudentBtnView;

    View chooseStudentFlView;

    View remarksFlView;

    View btnPreviewTaskView;

    View rLayoutChooseRoleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind has already run, so a second call throws instead of touching
      // the views again. The target is nulled only after the clearing has finished.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(final T target) {
      // Each listener is removed before its field is nulled. The anonymous listeners close over
      // the target, so detaching them drops the views' references to the activity.
      imgBackView.setOnClickListener(null);
      target.imgBack = null;
      target.tvTitle = null;
      target.tvRight = null;
      target.imgRight = null;
      target.titleRl = null;
      target.chooseMaterialTv = null;
      chooseMaterialRlView.setOnClickListener(null);
      target.chooseMaterialRl = null;
      target.chooseUnitRv = null;
      target.chooseUnitTv = null;
      chooseUnitFlView.setOnClickListener(null);
      target.chooseUnitFl = null;
      chooseTimeThreeDaysView.setOnClickListener(null);
      target.chooseTimeThreeDays = null;
      chooseTimeOneDayView.setOnClickListener(null);
      target.chooseTimeOneDay = null;
      chooseTimeSevenDaysView.setOnClickListener(null);
      target.chooseTimeSevenDays = null;
      target.chooseTimeTv = null;
      chooseTimeFlView.setOnClickListener(null);
      target.chooseTimeFl = null;
      chooseAllStudentBtnView.setOnClickListener(null);
      target.chooseAllStudentBtn = null;
      target.chooseStudentTv = null;
      chooseStudentFlView.setOnClickListener(null);
      target.chooseStudentFl = null;
      target.remarksArrow = null;
      remarksFlView.setOnClickListener(null);
      target.remarksFl = null;
      btnPreviewTaskView.setOnClickListener(null);
      target.btnPreviewTask = null;
      target.remarksEt = null;
      rLayoutChooseRoleView.setOnClickListener(null);
      target.rLayoutChooseRole = null;
      target.textRoleName = null;
      target.scrollView = null;
    }
  }
}
