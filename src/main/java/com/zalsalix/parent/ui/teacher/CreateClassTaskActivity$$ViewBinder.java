/*
 * Wires the activity's layout views into its fields and sends clicks on five selector items to the
 * activity's onClick, then returns an unbinder that undoes both. bind looks up each view by ID in
 * source and casts it into the matching target field. For each clickable item it also keeps the
 * view on the unbinder, so the listener can be removed later. The returned InnerUnbinder holds the
 * target until unbind is called once, and a second call throws.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;
import com.zalsalix.parent.widget.CommonSingleItem;

public class CreateClassTaskActivity$$ViewBinder<T extends CreateClassTaskActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the ID is absent from source, so
    // every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'");
    target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
    view = finder.findRequiredView(source, R.id.title_rl, "field 'mTitleRl'");
    target.mTitleRl = finder.castView(view, R.id.title_rl, "field 'mTitleRl'");
    view = finder.findRequiredView(source, R.id.item_taskUnilSelect, "field 'mItemTaskUnilSelect' and method 'onClick'");
    target.mItemTaskUnilSelect = finder.castView(view, R.id.item_taskUnilSelect, "field 'mItemTaskUnilSelect'");
    // Kept on the unbinder because unbind nulls the target fields and needs its own reference to
    // clear this listener.
    unbinder.taskUnilSelectView = view;
    // All five listeners forward to the same target.onClick, which tells the items apart by view
    // ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.item_taskEndTimeSelect, "field 'mItemTaskEndTimeSelect' and method 'onClick'");
    target.mItemTaskEndTimeSelect = finder.castView(view, R.id.item_taskEndTimeSelect, "field 'mItemTaskEndTimeSelect'");
    unbinder.taskEndTimeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.item_studentSelect, "field 'mItemStudentSelect' and method 'onClick'");
    target.mItemStudentSelect = finder.castView(view, R.id.item_studentSelect, "field 'mItemStudentSelect'");
    unbinder.studentSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.item_Remarks, "field 'mItemRemarks' and method 'onClick'");
    target.mItemRemarks = finder.castView(view, R.id.item_Remarks, "field 'mItemRemarks'");
    unbinder.remarksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.item_UnilSelect, "field 'item_UnilSelect' and method 'onClick'");
    target.item_UnilSelect = finder.castView(view, R.id.item_UnilSelect, "field 'item_UnilSelect'");
    unbinder.unilSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The list view is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.recycerlayout, "field 'recycerlayout'");
    target.recycerlayout = finder.castView(view, R.id.recycerlayout, "field 'recycerlayout'");
    return unbinder;
  }

  /**
   * A separate factory method, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends CreateClassTaskActivity> implements Unbinder {
    private T target;

    View taskUnilSelectView;

    View taskEndTimeSelectView;

    View studentSelectView;

    View remarksView;

    View unilSelectView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is null after the first unbind, so a repeated call
      // throws instead of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared after the field reset so the unbinder no longer holds the activity.
      target = null;
    }

    protected void unbind(T target) {
      target.mImgBack = null;
      target.mTvTitle = null;
      target.mTvRight = null;
      target.mTitleRl = null;
      // Each listener is detached through the view stored on the unbinder, and then the matching
      // target field is nulled.
      taskUnilSelectView.setOnClickListener(null);
      target.mItemTaskUnilSelect = null;
      taskEndTimeSelectView.setOnClickListener(null);
      target.mItemTaskEndTimeSelect = null;
      studentSelectView.setOnClickListener(null);
      target.mItemStudentSelect = null;
      remarksView.setOnClickListener(null);
      target.mItemRemarks = null;
      unilSelectView.setOnClickListener(null);
      target.item_UnilSelect = null;
      target.recycerlayout = null;
    }
  }
}
