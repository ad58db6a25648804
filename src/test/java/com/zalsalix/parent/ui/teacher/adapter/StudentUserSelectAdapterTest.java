/*
 * Checks that StudentUserSelectAdapter passes a tick on a row's checkbox to the listener given at
 * construction, together with that row's position. It builds the adapter over two empty beans,
 * gets the second row straight from getView with no recycled view, and clicks its checkbox.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudentUserSelectAdapterTest {

    @Test
    public void tickingAStudentReachesTheScreensListenerWithItsPosition() {
        List<StuManagerListBean.StudentManagerBean> students = Arrays.asList(
                new StuManagerListBean.StudentManagerBean(), new StuManagerListBean.StudentManagerBean());
        // Each call is recorded as "selected@position", so one equality check covers both values
        // and the number of calls.
        final List<String> checks = new ArrayList<>();
        StudentUserSelectAdapter adapter = new StudentUserSelectAdapter(RuntimeEnvironment.getApplication(),
                new StudentUserSelectAdapter.StudentUserSelectListener() {
                    @Override
                    public void check(boolean isSelect, int positon) {
                        checks.add(isSelect + "@" + positon);
                    }
                }, students, R.layout.item_studentuser_select);

        // Position 1 is used instead of 0 so that a default of zero cannot pass as the row's own
        // position.
        View row = adapter.getView(1, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        row.findViewById(R.id.checkbox).performClick();

        // A freshly bound checkbox is unticked, so the single click arrives as true.
        assertEquals(Arrays.asList("true@1"), checks);
    }
}
