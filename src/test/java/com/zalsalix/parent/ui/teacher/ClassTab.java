/*
 * Opens MainActivity as a signed-in teacher and switches it to the class tab, then finds the
 * visible ClassTeacherFragment. The constructor leaves fragment set, so view() and loaded() only
 * work on a constructed ClassTab.
 */
package com.zalsalix.parent.ui.teacher;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's main screen opened for the signed-in teacher (role "3"), on its class tab. */
final class ClassTab {
    /**
     * Kept so tests can pause and resume the screen and read intents the activity started.
     */
    final ActivityController<MainActivity> main;
    /**
     * Set only by the lambda in the constructor's idleUntil, as a side effect of each check.
     */
    ClassTeacherFragment fragment;

    ClassTab() {
        // Stored before the activity is built, so the role is already saved when setup() runs the
        // activity's creation.
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "key_userType", "3");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        Classroom.click(main.get().findViewById(R.id.tab_grade));
        // Loops until shown() finds the fragment: switching tabs posts work that must run first.
        idleUntil(() -> (fragment = shown()) != null);
    }

    private ClassTeacherFragment shown() {
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            // Returns the first ClassTeacherFragment that is visible and skips hidden ones, or
            // null if there is none.
            if (f instanceof ClassTeacherFragment && f.isVisible()) return (ClassTeacherFragment) f;
        }
        return null;
    }

    View view(int id) {
        // Looks only inside the fragment's own view, so an id shared with other tabs cannot match
        // there.
        return fragment.getView().findViewById(id);
    }

    /** Waits until the teacher's classes are in the pager. */
    ClassTab loaded() {
        // Waits for the class info area, which is shown once classes have loaded and stays GONE
        // while the teacher has none.
        idleUntil(() -> view(R.id.llayout_classInfo).getVisibility() == View.VISIBLE);
        return this;
    }
}
