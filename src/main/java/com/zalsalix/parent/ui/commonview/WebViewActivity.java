/*
 * Screen holding a web view. Its title comes from the TITLE intent extra, its layout is
 * activity_web_view, and the back icon, title and web view are bound through the annotated fields.
 */
package com.zalsalix.parent.ui.commonview;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;

public class WebViewActivity extends BaseWithTiltleActivity {
    /**
     * Intent extra key for the page title. When the extra is absent, getStringExtra returns null,
     * and that null is what setTitleText receives.
     */
    public static final String TITLE = "title";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.webview)
    WebView webview;
    private String title;
    private UserApi userApi;
    private String url;

    @Override
    public void initUiAndListener() {
        title = getIntent().getStringExtra(TITLE);
        setTitleText(tvTitle, title, imgBack);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }
}
