/*
 * Hosts the app's four bottom tabs (course, class, spoken show, mine) and swaps one retained
 * fragment per tab into a FrameLayout by hiding and showing, never replacing. Every fragment
 * change goes through replaceFragment, which checks a lifecycle flag: while commits are not
 * allowed, the request is parked in stagingFragment and replayed on the next onResume. Startup
 * binds the push alias, may prompt about notifications, runs the version check and then
 * announcements, and asks for storage permission. Each resume polls the server time endpoint,
 * caches badge data in preferences and redraws the red dots from that cache.
 */
package com.zalsalix.parent.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.NotificationHelper;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.Announcement;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.SysTime;
import com.zalsalix.parent.bean.VersionInfo;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.AnnouncementDao;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.course.CourseFragment;
import com.zalsalix.parent.ui.grade.student.StudentFragment;
import com.zalsalix.parent.ui.main.dialog.UpdateDialogFrgment;
import com.zalsalix.parent.ui.teacher.ClassTeacherFragment;
import com.zalsalix.parent.ui.teacher.dialog.LoginTipsDialogFragment;
import com.zalsalix.parent.util.CommonRequestUtils;
import com.zalsalix.parent.util.L;
import com.zalsalix.parent.util.PreferenceUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.widget.AnnouncementDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class MainActivity extends BaseActivity {

    /**
     * Nothing is injected; userApi is obtained directly in initUiAndListener.
     */
    @Override
    public void initInjector() {

    }

    /**
     * setTab still sets the status bar color for each tab on API 21 and newer.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return true;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return true;
    }

    /**
     * The four tab containers are the click targets routed through onClick.
     */
    @BindView(R.id.tab_course)
    RelativeLayout tabCourse;
    @BindView(R.id.tab_grade)
    RelativeLayout tabGrade;
    @BindView(R.id.tab_spokenshow)
    RelativeLayout tabSpokenShow;

    @BindView(R.id.tab_mine)
    RelativeLayout tabMine;
    /**
     * Each tab has an icon and label pair; clearTabStatus grays all of them and setTab highlights
     * the selected pair.
     */
    @BindView(R.id.tab_course_iv)
    ImageView tabCourseIv;
    @BindView(R.id.tab_course_tv)
    TextView tabCourseTv;
    @BindView(R.id.tab_grade_iv)
    ImageView tabGradeIv;
    @BindView(R.id.tab_grade_tv)
    TextView tabGradeTv;
    @BindView(R.id.tab_spokenshow_iv)
    ImageView tabSpokenShowIv;
    @BindView(R.id.tab_spokenshow_tv)
    TextView tabSpokenShowTv;

    @BindView(R.id.tab_mine_iv)
    ImageView tabMineIv;
    @BindView(R.id.tab_mine_tv)
    TextView tabMineTv;
    @BindView(R.id.content)
    FrameLayout vcontent;
    /**
     * Message badge, shown from the cached "newMsg" preference via
     * updateButtonBarRedPoint(MSGTAB).
     */
    @BindView(R.id.view_redPoint)
    View view_redPoint;

    @BindView(R.id.view_spokenshow_redPoint)
    View view_spokenshow_redPoint;

    /**
     * Class badge, shown when the cached "classMsg" count is non-zero.
     */
    @BindView(R.id.view_class_redPoint)
    View view_class_redPoint;

    private Fragment gradeFragment;

    /**
     * One instance per tab, created in initUiAndListener and reused, so a tab keeps its view and
     * state when the user switches away and back.
     */
    private Fragment courseFragment;
    /**
     * Last fragment requested while commits were blocked; onResume replays it and clears it, so
     * only the most recent request survives.
     */
    private Fragment stagingFragment;
    private Fragment mineFragment;
    private Fragment spokenShowFragment;
    private Fragment classFragment;


    /**
     * Kept so onActivityResult can forward request code 999 to the update dialog.
     */
    UpdateDialogFrgment updateDialogFrgment;
    private FragmentManager fragmentManager;
    /**
     * Fragment now shown; it starts as a bare placeholder so the first replaceFragment has
     * something to hide and its identity check does not match.
     */
    private Fragment currentFragment;

    /**
     * Selected tab position, 0 to 3 as handled by setTab; 0 makes the course tab the first one
     * shown.
     */
    private int index = 0;

    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult.
     */
    private final int WRITE_EXTERNAL_STORAGE = 222;

    private UserApi userApi;

    /**
     * Read once at startup; chooses the class tab's fragment and is sent with every getSystemTime
     * call.
     */
    private String userType;

    private Snackbar snack;

    /**
     * True from onResume or onNewIntent until onPause, onSaveInstanceState, onStop or onDestroy;
     * while false, replaceFragment stages fragments instead of committing transactions.
     */
    public boolean wetherToallowAddOrCommit = true;

    private CommonDialog commonDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Set before replaying the staged fragment, otherwise replaceFragment would just stage it
        // again.
        wetherToallowAddOrCommit = true;
        if (stagingFragment != null) {
            replaceFragment(stagingFragment);
            // Cleared so a later resume does not switch tabs again.
            stagingFragment = null;
        } else {
            // A ClassTeacherFragment already on screen is asked to reload on every resume; the
            // staged branch gets this from replaceFragment when it shows an already added teacher
            // fragment.
            if (currentFragment instanceof ClassTeacherFragment) {
                ((ClassTeacherFragment) currentFragment).onResumeLoad();
            }
        }
        // Refreshes both badges each time the screen comes back.
        getSystemTime();
    }

    @Override
    protected void onPause() {
        wetherToallowAddOrCommit = false;
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        wetherToallowAddOrCommit = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wetherToallowAddOrCommit = false;
    }

    /**
     * Badge identifiers for updateButtonBarRedPoint; these are not the 0 to 3 tab positions used
     * by setTab.
     */
    public static final int CLASSSTAB = 1;
    public static final int MSGTAB = 2;

    /**
     * Reads only the cached preferences, so it shows whatever getSystemTime last stored: classMsg
     * 3 shows the class dot and 0 hides it; newMsg defaults to false. Any other id is ignored.
     */
    public void updateButtonBarRedPoint(int tabId) {
        if (CLASSSTAB == tabId) {
            int classMsg = SPUtils.getInt(this, "classMsg");
            view_class_redPoint.setVisibility(classMsg == 0 ? View.GONE : View.VISIBLE);
        } else if (MSGTAB == tabId) {
            boolean showMsgTab = SPUtils.getBoolean(this, "newMsg", false);
            view_redPoint.setVisibility(showMsgTab ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Prompts only when notifications are off, and at most once every seven days.
     */
    private void checkNotification() {
        if (NotificationHelper.INSTANCE.checkNotificationIsOpen(this)) {
            return;
        }
        Long timeMillis = new Date().getTime();
        Long lastTimeMillis = PreferenceUtils.getPrefLong(this, "CheckNotificationTime", -1L);
        // Elapsed milliseconds are divided by 86,400,000 using whole-number division. 6.9 days
        // gives 6, which is below 7, so the method returns; 7.0 days gives 7 and the prompt
        // appears. The value -1 means the prompt has never been shown.
        if (lastTimeMillis != -1L && ((timeMillis - lastTimeMillis) / (1000 * 3600 * 24)) < 7) {
            return;
        }
        // Stored before the dialog appears, so the seven-day wait starts whether the user confirms
        // or cancels.
        PreferenceUtils.setSettingLong(this, "CheckNotificationTime", timeMillis);
        MainActivity activity = this;
        new AlertDialog.Builder(MainActivity.this)
                .setTitle("提示")
                .setMessage("检查到接收通知功能未开启,是否前往设置开启设置?")
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .setPositiveButton("确定", (dialog, which) -> {
                    // Opens this app's system settings page, where notifications can be enabled.
                    NotificationHelper.INSTANCE.openCurrentAppSettingActivity(activity);
                    dialog.dismiss();
                }).show();
    }

    @Override
    public void initUiAndListener() {
        // The back-press snackbar is built once here and reused by onBackPressed.
        initPressBackEvent();
        initJPushConfig();
        //判断通知是否开启
        checkNotification();

        userApi = UserApi.getUserApi();
        courseFragment = new CourseFragment();
        userType = SPUtils.getUserType(this);
        // "3" selects the teacher fragment; "4" and every other value select the student fragment.
        if (userType.equals("4")) {
            classFragment = new StudentFragment();
        } else if (userType.equals("3")) {
            classFragment = new ClassTeacherFragment();
        } else {
            classFragment = new StudentFragment();
        }
        mineFragment = new MineFragment();
        currentFragment = new Fragment();
        spokenShowFragment = new SpokenShowFragment();
        // fragmentManager has to be assigned before setTab, because replaceFragment uses it.
        fragmentManager = getSupportFragmentManager();

        setTab(index);
        // 激活状态
        if ("1".equals(SPUtils.getString(this, "activateFlag", "0"))) {
            final LoginTipsDialogFragment loginTipsDialogFragment = new LoginTipsDialogFragment();
            loginTipsDialogFragment.show(getSupportFragmentManager(), "");
            loginTipsDialogFragment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginTipsDialogFragment.dismiss();
                    versionUpdate();
                }
            });
        } else {
            versionUpdate();
        }

        //动态申请存储写入权限
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {//申请使用权限

            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE);

        }

    }

    /**
     * The activity closes only through the snackbar's action, which first records the user's
     * online time and then finishes.
     */
    private void initPressBackEvent() {
        snack = Snackbar.make(vcontent, "确定要退出吗?", Snackbar.LENGTH_SHORT).setAction("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.INSTANCE.d("##########  onBackPress  ###########");
                CommonRequestUtils.INSTANCE.recordUserOnlineTime(MainActivity.this);
                finish();
            }
        });
    }

    private void initJPushConfig() {
        String stringUserid = MyApplication.getUserId();
        // Without a user id no alias is set, so no push can be addressed to this user.
        if (!TextUtils.isEmpty(stringUserid)) {
            JPushInterface.setAlias(this, stringUserid, new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    String logs;
                    switch (i) {
                        case 0:
                            logs = "Set tag and alias success";
                            break;
                        case 6002:
                            logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                            break;
                        default:
                            logs = "Failed with errorCode = " + i;
                            break;
                    }
                    L.INSTANCE.d(logs);
                }
            });
        }

    }

    /**
     * The update dialog appears only when every check passes: return code "0000", content present,
     * outer version code non-empty and above 27, isUpdate "1", and a non-empty URL. Each failing
     * branch calls showGG instead, so announcements appear only when no update is offered. For
     * example, version "28" with isUpdate "1" and a URL shows the dialog; version "27" shows
     * announcements.
     */
    private void versionUpdate() {
        userApi.latestVersionIndex()
                .subscribe(new CommonSubscriber2<NoEncryptResponse<VersionInfo>>(this) {
                    @Override
                    public void onNextDo(NoEncryptResponse<VersionInfo> latestVersionIndexResp) {
                        if ("0000".equals(latestVersionIndexResp.getReturnNo())) {
                            VersionInfo content = latestVersionIndexResp.getContent();
                            if (content != null) {
                                if (!TextUtils.isEmpty(content.getOutterversionCode())) {
                                    if (Integer.parseInt(content.getOutterversionCode()) > 27) {
                                        if ("1".equals(content.getIsUpdate())) {
                                            if (!TextUtils.isEmpty(content.getUrl())) {
                                                updateDialogFrgment = UpdateDialogFrgment.newInstance("" + content.getUrl());
                                                updateDialogFrgment.show(getSupportFragmentManager(), "UpdateDialogFrgment");
                                            } else {
                                                showGG();
                                            }
                                        } else {
                                            showGG();
                                        }
                                    } else {
                                        showGG();
                                    }
                                } else {
                                    showGG();
                                }
                            } else {
                                showGG();
                            }
                        } else {
                            showGG();
                        }
                    }
                });
    }

    /**
     * Shows only announcements that this user has not already stored locally; an empty or null
     * server list, or a list whose items are all stored, shows nothing.
     */
    public void showGG() {
        userApi.announcement().
                subscribe(new CommonSubscriber2<List<Announcement>>(this) {
                    @Override
                    public void onNextDo(List<Announcement> announcements) {
                        if (announcements == null || announcements.size() == 0) {
                            return;
                        } else {
                            AnnouncementDao announcementDao = GreenDaoManager.getInstance().getSession().getAnnouncementDao();
                            List<Announcement> data = new ArrayList<>();
                            for (Announcement announcement : announcements) {
                                // The lookup matches both announcement id and current user id, so
                                // a row saved for another user on the device does not hide the
                                // announcement; unique() returns null when no row matches.
                                Announcement unique = announcementDao.queryBuilder().where(AnnouncementDao.Properties.AnnouncementId.eq(announcement.getAnnouncementId())).where(AnnouncementDao.Properties.UId.eq(MyApplication.getUserId())).build().unique();
                                if (unique == null) {
                                    data.add(announcement);
                                }
                            }
                            if (data.size() > 0) {
                                AnnouncementDialog announcementDialog = new AnnouncementDialog(MainActivity.this, data);
                                announcementDialog.show();
                            }
                        }

                    }
                });
    }

    /**
     * Refreshes the badge preferences and views and stores sdkType; it runs on every onResume.
     */
    void getSystemTime() {
        userApi.getSystemTime(userType)
                .subscribe(new CommonSubscriber2<SysTime>(MainActivity.this) {
                    @Override
                    public void onNextDo(SysTime response) {
                        if (response == null || response.getContent() == null) {
                            return;
                        }
                        SysTime.ContentBean content = response.getContent();
                        if (content == null) return;

                        // An empty value or "0" means no new messages; any other value, such as
                        // "2", turns the message dot on.
                        boolean existNewMessages = !TextUtils.isEmpty(content.getExistNewMessages()) && !content.getExistNewMessages().equals("0");
                        SPUtils.saveBoolean(MainActivity.this, "newMsg", existNewMessages);
                        updateButtonBarRedPoint(MSGTAB);

                        // An empty count counts as 0. "5" is stored as 5 and shows the class dot.
                        int classMessagesCount = !TextUtils.isEmpty(content.getClassMessagesCount()) ? Integer.parseInt(content.getClassMessagesCount()) : 0;
                        SPUtils.saveInt(MainActivity.this, "classMsg", classMessagesCount);
                        updateButtonBarRedPoint(CLASSSTAB);
                        // When the server sends no sdkType, "2" is stored.
                        SPUtils.saveString(MainActivity.this, "sdkType", TextUtils.isEmpty(content.getSdkType()) ? "2" : content.getSdkType());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Stores the index, grays every tab, then for the chosen case sets the status bar, highlights
     * that tab and swaps its fragment. An index outside 0 to 3 leaves all tabs gray and the
     * content unchanged.
     */
    private void setTab(int index) {
        this.index = index;
        clearTabStatus();
        Window window = getWindow();
        switch (index) {
            case 0:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#dddddd"));
                }
                // On API 23 and newer this second block overrides the color set just above. For
                // tab 0 that means gray on API 21 and 22 but white with dark status icons on API
                // 23 and newer.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(Color.parseColor("#ffffff"));
                }
                tabCourseIv.setImageResource(R.drawable.ic_tab_course_selected);
                tabCourseTv.setTextColor(ContextCompat.getColor(this, R.color.base_blue));
                replaceFragment(courseFragment);
                break;
            case 1:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#83d9fd"));
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(Color.parseColor("#83d9fd"));
                }
                tabGradeIv.setImageResource(R.drawable.ic_tab_class_selected);
                tabGradeTv.setTextColor(ContextCompat.getColor(this, R.color.base_blue));
                replaceFragment(classFragment);
                break;
            case 2:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#ffffff"));
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(Color.parseColor("#ffffff"));
                }
                tabSpokenShowIv.setImageResource(R.drawable.ic_tab_spoken_show_selected);
                tabSpokenShowTv.setTextColor(ContextCompat.getColor(this, R.color.base_blue));
                replaceFragment(spokenShowFragment);
                break;
            case 3:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    window.setStatusBarColor(Color.parseColor("#83d9fd"));
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setStatusBarColor(Color.parseColor("#83d9fd"));
                }
                tabMineIv.setImageResource(R.drawable.ic_tab_me_selected);
                tabMineTv.setTextColor(ContextCompat.getColor(this, R.color.base_blue));
                replaceFragment(mineFragment);

                break;
        }
    }

    /**
     * Shows the fragment by hiding the current one. It is added to the container the first time
     * and only shown after that, so views and state persist between tab switches.
     */
    private void replaceFragment(Fragment fragment) {
        if (!wetherToallowAddOrCommit) {
            // Commits after onSaveInstanceState are not allowed, so the request waits for
            // onResume; a later call overwrites an earlier staged one.
            stagingFragment = fragment;
            return;
        }
        // Selecting the tab that is already shown does nothing.
        if (currentFragment == fragment) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!fragment.isAdded()) {
            // commitAllowingStateLoss lets this commit go through without throwing even if state
            // was saved in between.
            transaction.hide(currentFragment)
                    .add(R.id.content, fragment, fragment.getTag())
                    .commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment)
                    .show(fragment)
                    .commitAllowingStateLoss();
            // Only a re-shown teacher fragment gets onResumeLoad; on its first add the fragment
            // loads through its own lifecycle.
            if (fragment instanceof ClassTeacherFragment) {
                ((ClassTeacherFragment) fragment).onResumeLoad();
            }
        }
        // Updated right after the asynchronous commit, so the next call hides this fragment.
        currentFragment = fragment;
    }

    /**
     * Resets all four tabs to their unselected icons and gray labels before setTab highlights one.
     */
    private void clearTabStatus() {
        tabCourseIv.setImageResource(R.drawable.ic_tab_course);
        tabCourseTv.setTextColor(ContextCompat.getColor(this, R.color.base_tab_gray));

        tabGradeIv.setImageResource(R.drawable.ic_tab_class);
        tabGradeTv.setTextColor(ContextCompat.getColor(this, R.color.base_tab_gray));

        tabSpokenShowIv.setImageResource(R.drawable.ic_tab_spoken_show);
        tabSpokenShowTv.setTextColor(ContextCompat.getColor(this, R.color.base_tab_gray));

        tabMineIv.setImageResource(R.drawable.ic_tab_me);
        tabMineTv.setTextColor(ContextCompat.getColor(this, R.color.base_tab_gray));
    }

    /**
     * Position 2 belongs to spoken show and position 3 to mine, matching the cases in setTab
     * rather than the order of the ids here.
     */
    @OnClick({R.id.tab_course, R.id.tab_grade, R.id.tab_mine, R.id.tab_spokenshow})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_course:
                setTab(0);
                break;
            case R.id.tab_grade:
                setTab(1);
                break;
            case R.id.tab_mine:
                setTab(3);
                break;
            case R.id.tab_spokenshow:
                setTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE:
                // An empty grantResults, as when the request is interrupted, is treated as a
                // denial and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//选择了“始终允许”
                } else {//没有选择“始终允许”
                    Toast.makeText(this, "写入硬盘权限被关闭，请开启", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set to true so the setTab calls below commit at once instead of staging.
        wetherToallowAddOrCommit = true;
        if (intent != null) {
            // On a user type switch, the class fragment is recreated only when its kind no longer
            // fits. For example, type "4" with a teacher fragment gives a new StudentFragment,
            // which is added the next time tab 1 is chosen. The view then returns to the course
            // tab.
            if (intent.getAction() != null && intent.getAction().equals("com.action.switch.usertype")) {
                if (SPUtils.getUserType(this).equals("4")) {
                    if (classFragment instanceof ClassTeacherFragment) {
                        classFragment = new StudentFragment();
                    }
                } else {
                    if (classFragment instanceof StudentFragment) {
                        classFragment = new ClassTeacherFragment();
                    }
                }
                setTab(0);
            } else if (intent.getAction() != null && intent.getAction().equals("com.action.tab")) {
                // The "tab" extra defaults to 0; a value outside 0 to 3 leaves all tabs gray in
                // setTab.
                int tab = intent.getIntExtra("tab", 0);
                setTab(tab);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // From here on, fragment transactions could lose state, so replaceFragment starts staging.
        wetherToallowAddOrCommit = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK, codes 16, 17 and 18 go to the mine fragment and 19 goes to the class
        // fragment. Code 999 reaches the update dialog only when the result is not RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == 18 || requestCode == 17
                    || requestCode == 16) {
                if (mineFragment == null) {
                    return;
                }
                mineFragment.onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 19) {
                if (classFragment == null) {
                    return;
                }
                classFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 999) {
            if (updateDialogFrgment == null) {
                return;
            }
            updateDialogFrgment.onActivityResult(requestCode, resultCode, data);


        }
    }


    /**
     * Back never closes the activity directly; it shows the confirm snackbar, and only that
     * snackbar's action finishes the activity.
     */
    @Override
    public void onBackPressed() {
        snack.show();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

}
