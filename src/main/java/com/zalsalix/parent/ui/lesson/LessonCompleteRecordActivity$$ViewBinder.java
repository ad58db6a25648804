/*
 * Connects LessonCompleteRecordActivity's view fields to views in its layout, and undoes that on
 * request. bind looks up each required view by resource id, casts it to the field's type and
 * stores it on the target. Five clickable views also get a debouncing click listener that forwards
 * to the target's onViewClicked, and those views are recorded in InnerUnbinder. unbind later
 * clears those listeners and nulls every bound field, and it can run only once.
 */
package com.zalsalix.parent.ui.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LessonCompleteRecordActivity$$ViewBinder<T extends LessonCompleteRecordActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as it is
        // bound.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from the source; the description string
        // names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        unbinder.imgBackView = view;
        // doClick hands the clicked view to onViewClicked, so the activity can tell the five
        // clickable views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views are looked up and cast in one step; they get no listener and the
        // unbinder keeps no reference to them.
        target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'"), R.id.tv_right, "field 'tvRight'");
        target.imgRight = finder.castView(finder.findRequiredView(source, R.id.img_right, "field 'imgRight'"), R.id.img_right, "field 'imgRight'");
        view = finder.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
        target.imgSetting = finder.castView(view, R.id.img_setting, "field 'imgSetting'");
        unbinder.imgSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.txtvRole = finder.castView(finder.findRequiredView(source, R.id.txtv_role_id, "field 'txtvRole'"), R.id.txtv_role_id, "field 'txtvRole'");
        target.imgvRole = finder.castView(finder.findRequiredView(source, R.id.imgv_role_id, "field 'imgvRole'"), R.id.imgv_role_id, "field 'imgvRole'");
        target.titleRl = finder.castView(finder.findRequiredView(source, R.id.title_rl, "field 'titleRl'"), R.id.title_rl, "field 'titleRl'");
        view = finder.findRequiredView(source, R.id.imgv_complete_record_play_id, "field 'imageRecordPlay' and method 'onViewClicked'");
        target.imageRecordPlay = finder.castView(view, R.id.imgv_complete_record_play_id, "field 'imageRecordPlay'");
        unbinder.imageRecordPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.llayout_complete_record_play_id, "field 'lLayoutRecordPlay' and method 'onViewClicked'");
        target.lLayoutRecordPlay = finder.castView(view, R.id.llayout_complete_record_play_id, "field 'lLayoutRecordPlay'");
        unbinder.lLayoutRecordPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.textProgressNum = finder.castView(finder.findRequiredView(source, R.id.txtv_complete_record_progress_num_id, "field 'textProgressNum'"), R.id.txtv_complete_record_progress_num_id, "field 'textProgressNum'");
        target.progressbar = finder.castView(finder.findRequiredView(source, R.id.progressbar_lesson_complete_record_progress_id, "field 'progressbar'"), R.id.progressbar_lesson_complete_record_progress_id, "field 'progressbar'");
        target.recyclerviewContent = finder.castView(finder.findRequiredView(source, R.id.recyclerview_lesson_complete_content_id, "field 'recyclerviewContent'"), R.id.recyclerview_lesson_complete_content_id, "field 'recyclerviewContent'");
        view = finder.findRequiredView(source, R.id.btn_lesson_detail_record_again_id, "field 'btnRecordAgain' and method 'onViewClicked'");
        target.btnRecordAgain = finder.castView(view, R.id.btn_lesson_detail_record_again_id, "field 'btnRecordAgain'");
        unbinder.btnRecordAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.lLayoutRecordAgain = finder.castView(finder.findRequiredView(source, R.id.llayout_lesson_detail_record_again_id, "field 'lLayoutRecordAgain'"), R.id.llayout_lesson_detail_record_again_id, "field 'lLayoutRecordAgain'");
        // The returned unbinder is the caller's handle for clearing these bindings later.
        return unbinder;
    }

    /**
     * Protected and not final, so a subclass of this binder may return its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the five views that received click listeners, so unbind can detach
     * those listeners without looking the views up again.
     */
    protected static class InnerUnbinder<T extends LessonCompleteRecordActivity> implements Unbinder {
        private T target;

        View imgBackView;

        View imgSettingView;

        View imageRecordPlayView;

        View lLayoutRecordPlayView;

        View btnRecordAgainView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call throws instead of touching
            // the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Detaches each listener before nulling the matching field, following the same order as
         * bind.
         */
        protected void unbind(T target) {
            imgBackView.setOnClickListener(null);
            target.imgBack = null;
            target.tvTitle = null;
            target.tvRight = null;
            target.imgRight = null;
            imgSettingView.setOnClickListener(null);
            target.imgSetting = null;
            target.txtvRole = null;
            target.imgvRole = null;
            target.titleRl = null;
            imageRecordPlayView.setOnClickListener(null);
            target.imageRecordPlay = null;
            lLayoutRecordPlayView.setOnClickListener(null);
            target.lLayoutRecordPlay = null;
            target.textProgressNum = null;
            target.progressbar = null;
            target.recyclerviewContent = null;
            btnRecordAgainView.setOnClickListener(null);
            target.btnRecordAgain = null;
            target.lLayoutRecordAgain = null;
        }
    }
}
