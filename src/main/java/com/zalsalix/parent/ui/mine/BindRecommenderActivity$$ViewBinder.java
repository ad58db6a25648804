/*
 * Binds BindRecommenderActivity's fields: bind looks up each required view by id, casts it and
 * assigns it to the matching field. It wires the two clickable views to the activity's onClick
 * through debouncing listeners. It returns an InnerUnbinder that remembers those two views, and
 * unbind clears every field and listener.
 */
package com.zalsalix.parent.ui.mine;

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

public class BindRecommenderActivity$$ViewBinder<T extends BindRecommenderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent, and the description string names the field in
    // the error.
    target.mImgBack = finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'mImgBack'"), R.id.img_back, "field 'mImgBack'");
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTxtvLoading = finder.castView(finder.findRequiredView(source, R.id.txtv_loading, "field 'mTxtvLoading'"), R.id.txtv_loading, "field 'mTxtvLoading'");
    target.txtv_shoolName = finder.castView(finder.findRequiredView(source, R.id.txtv_shoolName, "field 'txtv_shoolName'"), R.id.txtv_shoolName, "field 'txtv_shoolName'");
    target.imgv_logo = finder.castView(finder.findRequiredView(source, R.id.imgv_logo, "field 'imgv_logo'"), R.id.imgv_logo, "field 'imgv_logo'");
    View view;
    // This view fills a field and also gets a click listener, so its description names both.
    view = finder.findRequiredView(source, R.id.rlayout_bind, "field 'mRlayoutBind' and method 'onClick'");
    target.mRlayoutBind = finder.castView(view, R.id.rlayout_bind, "field 'mRlayoutBind'");
    // Kept on the unbinder so its listener can be removed in unbind.
    unbinder.rlayoutBindView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtv_bing_recommend_phone_id, "field 'textComPhone' and method 'onClick'");
    target.textComPhone = finder.castView(view, R.id.txtv_bing_recommend_phone_id, "field 'textComPhone'");
    unbinder.textComPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activity_bind_recommender = finder.castView(finder.findRequiredView(source, R.id.activity_bind_recommender, "field 'activity_bind_recommender'"), R.id.activity_bind_recommender, "field 'activity_bind_recommender'");
    return unbinder;
  }

  /**
   * A subclass can override this factory to return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BindRecommenderActivity> implements Unbinder {
    private T target;

    View rlayoutBindView;

    View textComPhoneView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImgBack = null;
      target.mTvTitle = null;
      target.mTxtvLoading = null;
      target.txtv_shoolName = null;
      target.imgv_logo = null;
      // Each listener is removed before its field is cleared.
      rlayoutBindView.setOnClickListener(null);
      target.mRlayoutBind = null;
      textComPhoneView.setOnClickListener(null);
      target.textComPhone = null;
      target.activity_bind_recommender = null;
    }
  }
}
