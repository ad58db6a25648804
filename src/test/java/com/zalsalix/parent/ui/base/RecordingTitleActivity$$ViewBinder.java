/*
 * Binds RecordingTitleActivity's tvTitle, imgBack and tvRight by id from the title bar layout and
 * casts each one. findRequiredView gets the field description to report if a view is missing. It
 * returns Unbinder.EMPTY, so there is nothing to unbind.
 */
package com.zalsalix.parent.ui.base;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/** Test-only binder in the form of the project's X$$ViewBinder files. */
public class RecordingTitleActivity$$ViewBinder<T extends RecordingTitleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.imgBack = finder.castView(finder.findRequiredView(source, R.id.img_back, "field 'imgBack'"), R.id.img_back, "field 'imgBack'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
    return Unbinder.EMPTY;
  }
}
