/*
 * Binds the class search screen's views and click handling through Butter Knife. bind looks up the
 * search field and the list by id and casts them into the activity's fields. It then attaches
 * debounced click listeners to the scan icon and the cancel text, and both listeners forward to
 * the activity's onClick. The returned unbinder keeps those two clickable views so that unbind can
 * later clear the fields and detach the listeners.
 */
package com.zalsalix.parent.ui.grade;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

public class SearchGradeActivity$$ViewBinder<T extends SearchGradeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that it can hold the clickable views whose listeners unbind
    // must remove later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.recycle = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'recycle'"), R.id.recycle, "field 'recycle'");
    unbinder.imgErweima = finder.findRequiredView(source, R.id.img_erweima, "method 'onClick'");
    unbinder.imgErweima.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    unbinder.tvCancel = finder.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    unbinder.tvCancel.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The unbinder owns the only references to the two clickable views, because the activity has no
   * fields for them.
   */
  protected static class InnerUnbinder<T extends SearchGradeActivity> implements Unbinder {
    private T target;

    View imgErweima;

    View tvCancel;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etSearch = null;
      target.recycle = null;
      imgErweima.setOnClickListener(null);
      tvCancel.setOnClickListener(null);
    }
  }
}
