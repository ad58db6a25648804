/*
 * Subclasses supply the layout id, injection, UI setup and two status bar choices, and onCreate
 * runs them in a fixed order. Each activity is registered with AppManager from creation until
 * onDestroy.
 */
package com.zalsalix.parent.ui.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalsalix.parent.AppManager;
import com.zalsalix.parent.R;
import com.zalsalix.parent.util.ShowContent;

/**
 * Activity 基类：设置布局、绑定 ButterKnife，再依次调用 initInjector()、initUiAndListener()
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so subclasses can pass this activity wherever a Context is needed.
        mContext = this;
        AppManager.getAppManager().addActivity(this);
        // The layout must be set before ButterKnife.bind, which looks up views in it. Binding
        // before initInjector and initUiAndListener lets both of them use the bound fields.
        setContentView(initContentView());
        applyStatusBar();
        ButterKnife.bind(this);
        initInjector();
        initUiAndListener();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    private void applyStatusBar() {
        Window window = getWindow();
        if (isApplyStatusBarTranslucency()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // When both options are true on Lollipop or later, the color wins because the translucent
        // flag is cleared; below Lollipop only translucency can apply.
        if (isApplyStatusBarColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor has an effect only while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.base_blue));
        }
    }

    public void ShowToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftInputView() {
        ShowContent.hideSoftInputView(this);
    }

    /** 布局 id */
    public abstract int initContentView();

    public abstract void initInjector();

    public abstract void initUiAndListener();

    /** 状态栏是否透明 */
    protected abstract boolean isApplyStatusBarTranslucency();

    /** 状态栏是否着色 */
    protected abstract boolean isApplyStatusBarColor();
}
