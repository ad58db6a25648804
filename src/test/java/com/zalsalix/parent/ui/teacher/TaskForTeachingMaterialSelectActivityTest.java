package com.zalsalix.parent.ui.teacher;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.teacher.Classroom.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskForTeachingMaterialSelectActivityTest {

    @Test
    public void theTextbookSetHereBecomesTheClassTextbookOnTheDashboard() {
        // The instance is not kept. The test relies only on what building it sets up: one class
        // whose current textbook is the last argument, which the screen later shows as the current
        // one.
        new Classroom(StandInBackend.signUp("周老师", "3", null), "三年级二班", "m1", "Happy English Book 1");
        ClassTab tab = new ClassTab().loaded();

        click(tab.view(R.id.item_classmaterials));
        // The intent the tab really started is reused twice: to build the screen, and later to
        // match the screen's result to that request.
        Intent open = Classroom.started(tab.main.get(), TaskForTeachingMaterialSelectActivity.class);
        TaskForTeachingMaterialSelectActivity screen =
                Robolectric.buildActivity(TaskForTeachingMaterialSelectActivity.class, open).setup().get();
        assertEquals("Happy English Book 1", ((TextView) screen.findViewById(R.id.txtv_tftm_now_material_name_id)).getText().toString());

        click(Classroom.textbookRow(screen, "Fun Phonics Starter").findViewById(R.id.btn_ict_setting_id));
        // Setting the textbook does not complete at once, so the queued work is run until the
        // screen finishes; only then are the toast and the class list read.
        idleUntil(screen::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Fun Phonics Starter", Classroom.classes().getClassList().get(0).getMaterialName());

        // This stands in for the framework delivering the result. The tab's row can only show the
        // new textbook if the tab refreshes when this result arrives.
        shadowOf(tab.main.get()).receiveResult(open, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        TextView shown = (TextView) tab.view(R.id.item_classmaterials).findViewById(R.id.rightHintText);
        assertEquals("Fun Phonics Starter", shown.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
