/*
 * Checks that AreSureDialogFragment passes its confirm click to the listener the caller set, and
 * that its cancel button closes it. The fragment is shown in a bare AppCompatActivity and pending
 * transactions are run so that the dialog exists. Each button of the AlertDialog is then clicked
 * in turn.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AreSureDialogFragmentTest {

    @Test
    public void confirmGoesToTheCallersListenerAndCancelCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AreSureDialogFragment fragment = AreSureDialogFragment.newInstance("确定退出登录吗？");
        // A one-element array lets the anonymous listener store the clicked view from inside the
        // callback.
        final View[] clicked = {null};
        fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicked[0] = v;
            }
        });
        fragment.show(activity.getSupportFragmentManager(), "eixtLogin");
        // show() only commits a transaction; running it now creates the dialog, so getDialog does
        // not return null.
        activity.getSupportFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) fragment.getDialog();

        View confirm = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        confirm.performClick();
        // The listener gets the positive button's own view.
        assertSame(confirm, clicked[0]);
        // Confirming does not close the dialog by itself.
        assertTrue(dialog.isShowing());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets any posted dismissal work run before isShowing is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
