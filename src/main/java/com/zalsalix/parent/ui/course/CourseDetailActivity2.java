/*
 * Unit selection screen that hosts a LessonSelectFragment in its content frame. On the hardware
 * back key it returns to LessonDetailActivity with the extras it was started with.
 * initUiAndListener sets the title, then shows the fragment through replaceFragment, which adds a
 * fragment on first use and only shows it on later calls, hiding the previous one. The toolbar
 * back image only finishes this activity.
 */
package com.zalsalix.parent.ui.course;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.lesson.LessonDetailActivity;
import com.zalsalix.parent.ui.lesson.LessonSelectFragment;

/**
 * 课程单元详情
 */

public class CourseDetailActivity2 extends BaseWithTiltleActivity {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.content)
    FrameLayout content;
    /**
     * The only fragment shown here; currentFragment tracks which fragment is visible.
     */
    private Fragment lessonDetialFragment;
    private CurrentMaterial currentMaterial;
    private Fragment currentFragment;
    private FragmentManager fragmentManager;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_course_detial2;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        setTitleText(tvTitle, "单元选择", imgBack);

        lessonDetialFragment = new LessonSelectFragment();
        // A blank Fragment that is never added gives the first hide() a non-null argument.
        currentFragment = new Fragment();
        fragmentManager = getSupportFragmentManager();
        replaceFragment(lessonDetialFragment);
    }

    private void replaceFragment(Fragment fragment) {
        // Switching to the fragment that is already current does nothing. Otherwise the old
        // fragment is hidden rather than removed, so it stays in the fragment manager with its
        // state.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.content, fragment).commit();
            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back key: passes currId, course and courseName on unchanged, pos under the key index and
        // the material under materialId. It then starts LessonDetailActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing instance of it in
        // the task, and finishes this one.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String currId = getIntent().getStringExtra("currId");
            String pos = getIntent().getStringExtra("pos");
            String course = getIntent().getStringExtra("course");
            String courseName = getIntent().getStringExtra("courseName");
            currentMaterial = (CurrentMaterial) getIntent().getSerializableExtra("material");
            Intent intent = new Intent(this, LessonDetailActivity.class);
            intent.putExtra("materialId", currentMaterial);
            intent.putExtra("currId", currId);
            intent.putExtra("index", pos);
            intent.putExtra("course", course);
            intent.putExtra("courseName", courseName);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        // super.onKeyDown still runs afterwards, so the default back handling also receives the
        // event.
        return super.onKeyDown(keyCode, event);
    }
}
