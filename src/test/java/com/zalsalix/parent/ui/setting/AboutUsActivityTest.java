/*
 * Checks that AboutUsActivity fills its introduction from the server and shows its own title.
 */
package com.zalsalix.parent.ui.setting;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.api.StandInBackend.server;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zalsalix.parent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheIntroductionTheServerKeeps() {
        // server() is called before the activity is built, so whatever it sets up is in place
        // before the screen's first request.
        server();
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView introduction = screen.findViewById(R.id.introduction);
        // The introduction arrives asynchronously; the test waits until the view holds any text at
        // all.
        idleUntil(() -> introduction.length() > 0);

        // The expected text keeps its leading spaces exactly as the screen shows them.
        assertEquals("        口语机器人：面向家长、学生和老师的英语口语学习应用。", introduction.getText().toString());
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
    }
}
