/*
 * Course detail screen whose activity_course_detail layout gives a title bar and a ListView,
 * written into these package-visible fields by its view binder. It opts out of the base class's
 * status bar translucency and coloring.
 */
package com.zalsalix.parent.ui.course;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.BaseActivity;

public class CourseDetailActivity extends BaseActivity implements CourseDetailContract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.recycle)
    ListView recycle;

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
        return R.layout.activity_course_detail;
    }

    /**
     * The setup hooks and the contract's error and message callbacks do nothing, so the screen
     * only shows its layout.
     */
    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {

    }

    @Override
    public void ShowError(String message) {

    }

    @Override
    public void showMsg(String message) {

    }
}
