/*
 * Runs the settings screen. It reads two persisted on/off flags, shows them as switch icons, and
 * flips and saves them when tapped. It also opens the account and about screens, asks for
 * confirmation before logout or an identity switch, and clears caches. SettingPresent is created
 * in initUiAndListener and handles the network calls. The presenter reports back through showMsg
 * and finish from the contract view. The bound fields are used directly, so binding must be
 * complete before initUiAndListener runs.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.AppManager;
import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.commonview.NoDoubleClickListener;
import com.zalsalix.parent.ui.login.LoginActivity;
import com.zalsalix.parent.ui.teacher.dialog.AreSureDialogFragment;
import com.zalsalix.parent.util.DataCleanManager;
import com.zalsalix.parent.util.FileDownloadUtils;
import com.zalsalix.parent.util.SPUtils;

/**
 * <p> 设置 </p>
 */

public class SettingActivity extends BaseWithTiltleActivity implements SettingContract.View {

    /**
     * View fields are filled by the binder through the annotated IDs and must stay package-visible
     * for it to write them.
     */
    @BindView(R.id.img_back) ImageView imgBack;    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.account_safe) RelativeLayout accountSafe;
    @BindView(R.id.clean_course_introduction) TextView cleanCourseIntroduction;
    @BindView(R.id.clean_crouse_switch) ImageView cleanGradeSwitch;
    @BindView(R.id.clean_course) RelativeLayout cleanCourse;
    @BindView(R.id.animation_switch_introduction) TextView animationSwitchIntroduction;
    @BindView(R.id.animation_switch_switch) ImageView animationSwitchSwitch;
    @BindView(R.id.animation_switch_rl) RelativeLayout animationSwitchRl;
    @BindView(R.id.clean_cache_introduction) TextView cleanCacheIntroduction;
    @BindView(R.id.clean_cache) RelativeLayout cleanCache;
    @BindView(R.id.about_us) RelativeLayout aboutUs;
    @BindView(R.id.btn_exit) Button btnExit;
    @BindView(R.id.change_identity_tv) TextView changeIdentityTv;
    private SettingPresent present;
    /**
     * Mirrors the "cleanCurr" preference and is written back on every toggle.
     */
    private boolean cleanCourseON;
    /**
     * Mirrors the "civaAnim" preference and is toggled the same way as cleanCourseON.
     */
    private boolean civaAnimationOn;
    private String userType;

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
        return R.layout.activity_setting;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        // The presenter casts this activity to Context, so it must be built from an Activity
        // instance as here.
        present = new SettingPresent(this);
        setTitleText(tvTitle, "设置", imgBack);
        //清理缓存开关
        cleanCourseON = SPUtils.getBoolean(this, "cleanCurr", true);
        //铅笔动画开关
        civaAnimationOn = SPUtils.getBoolean(this, "civaAnim", true);
        // Passing false only sets the icons to the loaded flags without a toast; both flags
        // default to true when the keys are missing, so a fresh install shows both switches on.
        setCleanSwitchStatus(false);
        setCivaAnimationStatus(false);
        // NoDoubleClickListener keeps a fast double tap from opening two confirmation dialogs.
        btnExit.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                AreSureDialogFragment fragment = AreSureDialogFragment.newInstance("确定退出登录吗？");
                // On confirm, logoutSuccess runs first and clears preferences, finishes activities
                // and opens LoginActivity; present.logout is then called, and its result arrives
                // asynchronously.
                fragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //注销成功
                        logoutSuccess();
                        //注销
                        present.logout();
                    }
                });
                fragment.show(getSupportFragmentManager(), "eixtLogin");
            }
        });
        userType = SPUtils.getUserType(this);
    }

    @Override
    public void logoutSuccess() {
        // Clears the data kept through SPUtils, which includes the two switch flags and the stored
        // user type.
        SPUtils.clear(this);
        //关闭所有Activity
        AppManager.getAppManager().finishAllActivity();
        FileDownloadUtils.INSTANCE.cancleDownload();
        //回登录界面
        startActivity(new Intent(SettingActivity.this, LoginActivity.class));
        // finish closes this screen as well, in addition to the finishAllActivity call.
        finish();
    }

    @OnClick({R.id.account_safe, R.id.clean_crouse_switch, R.id.clean_cache, R.id.about_us, R.id
            .animation_switch_switch, R.id.change_identity_tv})
    public void onClick(View v) {
        // Handles the six IDs registered by the binder; any other ID falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.about_us:
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
                break;
            case R.id.account_safe:
                startActivity(new Intent(SettingActivity.this, AccountSafeActivity.class));
                break;
            // The dialog text is built from the label currently shown in changeIdentityTv.
            case R.id.change_identity_tv:
                //切换身份弹框
                final AreSureDialogFragment areSureDialogFragment = AreSureDialogFragment.newInstance("是否" + changeIdentityTv.getText().toString());
                // switchUserType only starts the request, and the dialog is dismissed right away
                // without waiting for the result.
                areSureDialogFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //切换身份调用接口
                        present.switchUserType();
                        areSureDialogFragment.dismiss();
                    }
                });
                areSureDialogFragment.show(getSupportFragmentManager(), "AreSureDialogFragment");
                break;
            case R.id.animation_switch_switch: //铅笔动画开关
                // Toggles, redraws with a toast, then persists. Example: true becomes false, the
                // icon becomes btn_huada, a toast is shown, and false is saved under "civaAnim".
                civaAnimationOn = !civaAnimationOn;
                setCivaAnimationStatus(true);
                SPUtils.saveBoolean(SettingActivity.this, "civaAnim", civaAnimationOn);
                break;
            case R.id.clean_crouse_switch: //完成自动清理缓存开关
                // Same flow as the animation switch, stored under "cleanCurr".
                cleanCourseON = !cleanCourseON;
                setCleanSwitchStatus(true);
                SPUtils.saveBoolean(SettingActivity.this, "cleanCurr", cleanCourseON);
                break;
            case R.id.clean_cache: //手动清理缓存
                // The anonymous CommonDialog runs clickCallBack on confirm, which empties the
                // internal and external cache directories, shows a toast and closes the dialog.
                final CommonDialog dialog = new CommonDialog(SettingActivity.this) {
                    @Override
                    public void clickCallBack() {
                        DataCleanManager.cleanInternalCache(SettingActivity.this);//清理两个缓存目录结构
                        DataCleanManager.cleanExternalCache(SettingActivity.this);
                        ShowToast("清理完毕");
                        dismiss();
                    }
                };
                dialog.setContent("即将清理系统使用中产生的文件缓存，不包括说下载的课程，是否清理？");
                dialog.show();
                break;
        }
    }

    /**
     * Picks btn_huadongda when the flag is on and btn_huada when it is off; show decides whether a
     * toast reports the new state.
     */
    private void setCleanSwitchStatus(boolean show) {
        if (cleanCourseON) {
            cleanGradeSwitch.setImageResource(R.drawable.btn_huadongda);
            if (show) {
                ShowToast("已开启");
            }
        } else {
            cleanGradeSwitch.setImageResource(R.drawable.btn_huada);
            if (show) {
                ShowToast("已关闭");
            }
        }
    }

    /**
     * Same icon and toast rules as setCleanSwitchStatus, applied to the animation switch.
     */
    private void setCivaAnimationStatus(boolean show) {
        if (civaAnimationOn) {
            animationSwitchSwitch.setImageResource(R.drawable.btn_huadongda);
            if (show) {
                ShowToast("已开启");
            }
        } else {
            animationSwitchSwitch.setImageResource(R.drawable.btn_huada);
            if (show) {
                ShowToast("已关闭");
            }
        }
    }

    @Override
    public void ShowError(String msg) {

    }

    @Override
    public void showMsg(String msg) {
        // Presenter messages, such as a server returnInfo, appear as toasts.
        ShowToast(msg);
    }


}
