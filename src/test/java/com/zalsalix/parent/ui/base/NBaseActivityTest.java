/*
 * Creates RecordingNBaseActivity and checks that NBaseActivity applies its ViewConfig: the config
 * exists by the time initView runs, the page has the load-more view, and the right button shows
 * the configured text and passes its own view to the configured listener.
 */
package com.zalsalix.parent.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalsalix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NBaseActivityTest {

    @Test
    public void viewConfigDrivesTheTitleBarAndTheRightButtonReportsItsId() {
        RecordingNBaseActivity activity = Robolectric.buildActivity(RecordingNBaseActivity.class).create().get();

        assertTrue(activity.configReadyAtInitView);
        assertNotNull(activity.findViewById(R.id.txtv_loadmore));
        TextView right = (TextView) activity.findViewById(R.id.base_right_btn);
        assertEquals("完成", right.getText().toString());
        right.performClick();
        // Comparing ids proves the listener received the clicked button itself.
        assertEquals(R.id.base_right_btn, activity.clickedRight.getId());
    }
}
