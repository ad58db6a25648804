/*
 * Wraps every subclass layout in a fixed-height title bar and a covering loading page, and drives
 * both from one chained ViewConfig. onCreate runs the subclass hooks in a fixed order. First,
 * setContentViews must call setContentView(int), which builds the views that ViewConfig.invalidate
 * later touches. ButterKnife then binds, and setViewConfig must assign mViewConfig before it is
 * invalidated. Last come initView and loadData. The activity is registered with AppManager from
 * onCreate until onDestroy.
 */
package com.zalsalix.parent.ui.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zalsalix.parent.AppManager;
import com.zalsalix.parent.R;

/**
 * Activity 基类：标题栏与加载页由 {@link ViewConfig} 配置。
 * 顺序：setContentViews() → 绑定 ButterKnife → setViewConfig() → initView(intent) → loadData()
 */
public abstract class NBaseActivity extends AppCompatActivity {

    /**
     * Must be assigned by setViewConfig, because onCreate calls invalidate on it straight after,
     * so a null here fails the create. Later changes to it take effect only when invalidate is
     * called again.
     */
    protected ViewConfig mViewConfig;

    /**
     * Set only by setContentView(int), and invalidate reads all of these, so a subclass that never
     * calls that overload leaves them null.
     */
    private View titleBar;
    private TextView titleView;
    private ImageView rightImg;
    private TextView rightBtn;
    private View loadPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // Binding comes after setContentViews because ButterKnife looks up views that must already
        // be in the content tree.
        setContentViews();
        ButterKnife.bind(this);
        setViewConfig();
        // Applies the config once, so the bar and loading page already match it when initView
        // runs.
        mViewConfig.invalidate();
        initView(getIntent());
        loadData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the addActivity in onCreate.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    /** 子类布局外面包上标题栏和加载页 */
    @Override
    public void setContentView(int layoutResID) {
        // Sizes are given in dp and turned into pixels with the screen density: at density 3 the
        // 48 dp bar is 144 px tall and the side padding is 36 px.
        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(ContextCompat.getColor(this, R.color.base_blue));
        int barHeight = (int) (48 * dp);

        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.abc_ic_ab_back_material);
        back.setColorFilter(Color.WHITE);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The back button is a square as tall as the bar and always finishes this activity.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(back, backParams);

        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, titleParams);

        rightBtn = new TextView(this);
        // The id is what lets rightImg anchor itself to the left of this button.
        rightBtn.setId(R.id.base_right_btn);
        rightBtn.setTextColor(Color.WHITE);
        rightBtn.setGravity(Gravity.CENTER);
        rightBtn.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
        RelativeLayout.LayoutParams rightBtnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, barHeight);
        rightBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(rightBtn, rightBtnParams);

        rightImg = new ImageView(this);
        rightImg.setId(R.id.base_img_right);
        rightImg.setScaleType(ImageView.ScaleType.CENTER);
        RelativeLayout.LayoutParams rightImgParams = new RelativeLayout.LayoutParams(barHeight, barHeight);
        // Places the image just left of the text button, so both sit together at the right end of
        // the bar.
        rightImgParams.addRule(RelativeLayout.LEFT_OF, R.id.base_right_btn);
        bar.addView(rightImg, rightImgParams);

        titleBar = bar;
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        FrameLayout body = new FrameLayout(this);
        // The subclass layout is inflated into body first, so the loading page added after it
        // draws on top of it.
        LayoutInflater.from(this).inflate(layoutResID, body, true);
        FrameLayout page = new FrameLayout(this);
        page.setBackgroundColor(Color.WHITE);
        // Because it is clickable, the page takes touches itself while visible instead of letting
        // them reach the content below.
        page.setClickable(true);
        page.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadPage = page;
        body.addView(page, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 makes body fill whatever height the bar leaves.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        super.setContentView(root);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** 调用 setContentView(布局) */
    protected abstract void setContentViews();

    /** 创建 mViewConfig */
    public abstract void setViewConfig();

    public abstract void initView(Intent intent);

    public abstract void loadData();

    /**
     * 标题栏与加载页的配置，改完调用 invalidate() 生效
     */
    public class ViewConfig {
        private String titleString;
        private String rightText;
        private int rightImgResourceId;
        private View.OnClickListener rightOnClickListener;
        private boolean showLoadPage;
        /**
         * Starts false as a field default, so the title bar is shown unless setRemoveTitle(true)
         * is called.
         */
        private boolean removeTitle;

        public ViewConfig setTitleString(String titleString) {
            this.titleString = titleString;
            return this;
        }

        public ViewConfig setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public ViewConfig setRightImgResourceId(int rightImgResourceId) {
            this.rightImgResourceId = rightImgResourceId;
            return this;
        }

        public ViewConfig setRightOnClickListener(View.OnClickListener rightOnClickListener) {
            this.rightOnClickListener = rightOnClickListener;
            return this;
        }

        public ViewConfig hideLoadPage() {
            this.showLoadPage = false;
            return this;
        }

        public ViewConfig setRemoveTitle(boolean removeTitle) {
            this.removeTitle = removeTitle;
            return this;
        }

        /**
         * Pushes every field onto the views at once, so a field left unset also resets its view;
         * for example, a null title clears the title text.
         */
        public void invalidate() {
            titleBar.setVisibility(removeTitle ? View.GONE : View.VISIBLE);
            titleView.setText(titleString);
            rightBtn.setText(rightText);
            // Only null hides the button; an empty string still shows it, holding just its
            // padding.
            rightBtn.setVisibility(rightText == null ? View.GONE : View.VISIBLE);
            rightBtn.setOnClickListener(rightOnClickListener);
            // Zero means no image: the image view is hidden, and any picture set earlier stays on
            // it unseen.
            if (rightImgResourceId != 0) {
                rightImg.setImageResource(rightImgResourceId);
                rightImg.setVisibility(View.VISIBLE);
            } else {
                rightImg.setVisibility(View.GONE);
            }
            // One listener serves both the text button and the image, so a handler can tell them
            // apart only by the view it is given.
            rightImg.setOnClickListener(rightOnClickListener);
            loadPage.setVisibility(showLoadPage ? View.VISIBLE : View.GONE);
        }
    }
}
