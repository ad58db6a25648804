/*
 * Wires the views of DownLoadManagerActivityNew for ButterKnife. bind looks up each required view
 * by its resource id in source, casts it to the type of the matching target field and stores it on
 * the activity. It returns an unbinder that later nulls the same thirteen fields. The target's
 * view fields are the only shared state, so bind must run before the activity touches them, and
 * after unbind they are null again.
 */
package com.zalsalix.parent.ui.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zalsalix.parent.R;

/**
 * Typed by T so the same binder serves any subclass of DownLoadManagerActivityNew; no click
 * listeners are registered here, so unbinding only has to clear fields.
 */
public class DownLoadManagerActivityNew$$ViewBinder<T extends DownLoadManagerActivityNew> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is built first around the target so it can be returned once every field is
        // set; createUnbinder is the hook through which a subclass can supply its own
        // InnerUnbinder.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent from source, and the quoted text names the
        // field in that error; castView then converts to the field's declared type, so each id and
        // field pair must agree with the layout.
        view = finder.findRequiredView(source, R.id.download_manage_recycler, "field 'downloadManageRecycler'");
        target.downloadManageRecycler = finder.castView(view, R.id.download_manage_recycler, "field 'downloadManageRecycler'");
        view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.txtv_progress, "field 'mTxtvProgress'");
        target.mTxtvProgress = finder.castView(view, R.id.txtv_progress, "field 'mTxtvProgress'");
        view = finder.findRequiredView(source, R.id.progress_id, "field 'mProgressId'");
        target.mProgressId = finder.castView(view, R.id.progress_id, "field 'mProgressId'");
        view = finder.findRequiredView(source, R.id.txtv_selector, "field 'mTxtvSelector'");
        target.mTxtvSelector = finder.castView(view, R.id.txtv_selector, "field 'mTxtvSelector'");
        view = finder.findRequiredView(source, R.id.txtv_delete, "field 'mTxtvDelete'");
        target.mTxtvDelete = finder.castView(view, R.id.txtv_delete, "field 'mTxtvDelete'");
        view = finder.findRequiredView(source, R.id.llayout_delete, "field 'mLlayoutDelete'");
        target.mLlayoutDelete = finder.castView(view, R.id.llayout_delete, "field 'mLlayoutDelete'");
        view = finder.findRequiredView(source, R.id.img_delete_know, "field 'mImgDeleteKnow'");
        target.mImgDeleteKnow = finder.castView(view, R.id.img_delete_know, "field 'mImgDeleteKnow'");
        view = finder.findRequiredView(source, R.id.llayout_delete_tips, "field 'mLlayoutDeleteTips'");
        target.mLlayoutDeleteTips = finder.castView(view, R.id.llayout_delete_tips, "field 'mLlayoutDeleteTips'");
        view = finder.findRequiredView(source, R.id.img_memory_know, "field 'mImgMemoryKnow'");
        target.mImgMemoryKnow = finder.castView(view, R.id.img_memory_know, "field 'mImgMemoryKnow'");
        view = finder.findRequiredView(source, R.id.rlayout_memory_tips, "field 'mRlayoutMemoryTips'");
        target.mRlayoutMemoryTips = finder.castView(view, R.id.rlayout_memory_tips, "field 'mRlayoutMemoryTips'");
        view = finder.findRequiredView(source, R.id.rlayout_memory_show, "field 'mRlayoutMemoryShow'");
        target.mRlayoutMemoryShow = finder.castView(view, R.id.rlayout_memory_show, "field 'mRlayoutMemoryShow'");
        view = finder.findRequiredView(source, R.id.rlayout_guid, "field 'mRlayoutGuid'");
        target.mRlayoutGuid = finder.castView(view, R.id.rlayout_guid, "field 'mRlayoutGuid'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the target only until unbind, which lets a second unbind be detected.
     */
    protected static class InnerUnbinder<T extends DownLoadManagerActivityNew> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a repeated call throws instead of
            // silently clearing nothing.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            // Dropping the reference after clearing marks this unbinder as spent and stops it from
            // keeping the activity alive.
            this.target = null;
        }

        /**
         * Subclass hook that nulls every field bind assigned, in the same order; a field added to
         * bind must also be cleared here or its view stays referenced from the activity.
         */
        protected void unbind(T target) {
            target.downloadManageRecycler = null;
            target.emptyView = null;
            target.mTxtvProgress = null;
            target.mProgressId = null;
            target.mTxtvSelector = null;
            target.mTxtvDelete = null;
            target.mLlayoutDelete = null;
            target.mImgDeleteKnow = null;
            target.mLlayoutDeleteTips = null;
            target.mImgMemoryKnow = null;
            target.mRlayoutMemoryTips = null;
            target.mRlayoutMemoryShow = null;
            target.mRlayoutGuid = null;
        }
    }
}
