/*
 * Builds RecordingTitleActivity with Robolectric to check BaseActivity's creation sequence and the
 * title bar made by setTitleText. The first test reads the activity's calls list to fix the order
 * layout, injection, then UI setup, and to show the views are already bound when initInjector
 * runs. The second checks that the title text shows, that the right text gets the supplied
 * listener without finishing, and that the back image finishes the screen.
 */
package com.zalsalix.parent.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zalsalix.parent.AppManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void createSetsLayoutBindsThenInjectsThenInitsAndRegistersWithAppManager() {
        RecordingTitleActivity activity = Robolectric.buildActivity(RecordingTitleActivity.class).create().get();

        assertEquals(Arrays.asList("initContentView", "initInjector bound=true", "initUiAndListener"), activity.calls);
        // The activity finishing here shows that creating it registered it with AppManager.
        AppManager.getAppManager().finishAllActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void titleBarShowsTitleBackFinishesRightTextGetsTheListener() {
        ActivityController<RecordingTitleActivity> controller = Robolectric.buildActivity(RecordingTitleActivity.class);
        final boolean[] rightClicked = {false};
        // The listener is set before create(), because initUiAndListener passes rightListener to
        // setTitleText during creation.
        controller.get().rightListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClicked[0] = true;
            }
        };
        RecordingTitleActivity activity = controller.create().get();

        assertEquals("布置任务", activity.tvTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.tvRight.getVisibility());
        activity.tvRight.performClick();
        assertTrue(rightClicked[0]);
        assertFalse(activity.isFinishing());
        activity.imgBack.performClick();
        assertTrue(activity.isFinishing());
    }
}
