/*
 * BaseWithTiltleActivity subclass whose initContentView, initInjector and initUiAndListener each
 * add one entry to calls, so tests can check their order. initInjector also records whether
 * tvTitle is already bound. initUiAndListener then builds the title bar through setTitleText and
 * passes it the test-supplied rightListener, which may still be null.
 */
package com.zalsalix.parent.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;

import java.util.ArrayList;
import java.util.List;

/** Test-only screen on the shared title bar: records the order in which BaseActivity calls it. */
public class RecordingTitleActivity extends BaseWithTiltleActivity {
    final List<String> calls = new ArrayList<>();
    TextView tvTitle;
    ImageView imgBack;
    TextView tvRight;
    View.OnClickListener rightListener;

    @Override
    public int initContentView() {
        calls.add("initContentView");
        return R.layout.layout_title_bar;
    }

    @Override
    public void initInjector() {
        calls.add("initInjector bound=" + (tvTitle != null));
    }

    @Override
    public void initUiAndListener() {
        calls.add("initUiAndListener");
        setTitleText(tvTitle, "布置任务", imgBack, tvRight, "完成", rightListener);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return true;
    }
}
