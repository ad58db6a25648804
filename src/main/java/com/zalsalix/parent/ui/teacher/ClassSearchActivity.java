/*
 * Lets a user find classes by typed keyword or by a scan result, and shows them in a paged list.
 * The search action in the text field and an incoming scan result both reset to page 1 and call
 * doWork. doWork queries TeacherAPI.findClassInfo and either adds the first page to the adapter or
 * appends a later one. The adapter's load-more callback advances pageNo and repeats the last
 * search after a delay, with pageNo, keword, scanString and searchType shared across these paths.
 * The back button and the hardware back key both start MainActivity with action com.action.tab and
 * tab extra 1, then close this screen.
 */
package com.zalsalix.parent.ui.teacher;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.teacher.adapter.SearchClassAdapter;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.SPUtils;

/**
 * 扫码搜索班级
 */
public class ClassSearchActivity extends BaseWithTiltleActivity implements SearchClassAdapter.OnLoadMoreListener, SearchClassAdapter.OnItemOnCLickListener {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.imgv_scan)
    ImageView mImgvScan;
    @BindView(R.id.recycerlayout)
    RecyclerView mRecycerlayout;
    /**
     * Request code for the camera permission request, also matched against the result code in
     * onActivityResult.
     */
    private static final int CAMERA = 206;
    private SearchClassAdapter adapter;
    /**
     * 1-based page of the current search; onLoadMore raises it and doWork lowers it again when a
     * later page comes back empty.
     */
    private int pageNo = 1;
    public static final int PAGESIZE = 15;
    private String userType;
    private TeacherAPI api = new TeacherAPI();
    private ClassApi classApi = new ClassApi();
    private String keword;
    /**
     * 1 makes onLoadMore repeat the keyword search; any other value repeats the search with
     * scanString.
     */
    public int searchType = 1;
    private String scanString;


    @Override
    public void initUiAndListener() {

        // Read once here and sent with every query.
        userType = SPUtils.getUserType(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecycerlayout.setLayoutManager(manager);
        adapter = new SearchClassAdapter(this, this);
        adapter.setRecyclerView(mRecycerlayout);
        adapter.setLinearLayoutManager(manager);
        mRecycerlayout.setAdapter(adapter);
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action starts a query; returning false for other actions
                // leaves them to the editor.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchType = 1;
                    pageNo = 1;
                    // Trimmed before sending, e.g. "  math " becomes "math"; an empty string is
                    // still sent.
                    keword = mEditSearch.getText().toString().trim();
                    adapter.setKeyWord(keword);
                    doWork(keword, "", userType, pageNo);
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * The parameter pageNo is what is requested, but the response is classified by the field
     * ClassSearchActivity.this.pageNo as it is when the response arrives.
     */
    private void doWork(String keyword, String scanResult, String userType, final int pageNo) {
        api.findClassInfo(keyword, scanResult, userType, pageNo, PAGESIZE).subscribe(new CommonSubscriber2<Grade>(this) {
            @Override
            public void onNextDo(Grade classSearchListBeen) {
                // A null result changes neither the list nor pageNo.
                if (classSearchListBeen == null) return;
                if (classSearchListBeen.getItems()!=null&&classSearchListBeen.getItems().size()>0){
                    // The first page goes through addAll; later pages first clear the adapter's
                    // loading and progress flags, then append.
                    if (ClassSearchActivity.this.pageNo==1){
                        adapter.addAll(classSearchListBeen.getItems());
                    }else {
                        adapter.setMoreLoading(false);
                        adapter.setProgressMore(false);
                        adapter.addItemMore(classSearchListBeen.getItems());
                    }
                }else {
                    ShowToast("没有找到符合的班级");
                    // An empty later page undoes onLoadMore's increment, e.g. pageNo 3 with no
                    // items drops back to 2, so the next load-more asks for page 3 again.
                    if (ClassSearchActivity.this.pageNo>1){
                        ClassSearchActivity.this.pageNo--;
                        adapter.setMoreLoading(false);
                        adapter.setProgressMore(false);
                    }
                }
            }
        });
    }

    @Override
    public void initInjector() {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_class_search;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }


    @OnClick({R.id.img_back, R.id.imgv_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                Intent intent = new Intent(ClassSearchActivity.this, MainActivity.class);
                intent.setAction("com.action.tab");
                intent.putExtra("tab", 1);
                startActivity(intent);
                finish();
                break;

            case R.id.imgv_scan:
                // On API 23 and up, permission is requested only when not yet granted; the answer
                // arrives in onRequestPermissionsResult under CAMERA.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA);
                    }
                }

                break;
        }
    }


    @Override
    public void onItemCliCkListener(Grade.ItemsBean itemsBean) {

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is made; doWork reverts it if the page is empty.
        pageNo++;
        adapter.setProgressMore(true);
        // The progress row shows for 2000 ms before the query; the runnable reads searchType,
        // keword, scanString and pageNo when it runs, not when it is posted.
        mRecycerlayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (searchType == 1) {
                    doWork(keword, "", userType, pageNo);
                } else {
                    doWork("", scanString, userType, pageNo);
                }

            }
        }, 2000);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data and has the CAMERA request code starts a search.
        if (data != null) {
            if (requestCode == CAMERA) {
                searchType = 1;
                pageNo = 1;
                Bundle bundle = data.getExtras();
                scanString = bundle.getString("result");
                // The scanned text is sent as both the keyword and the scan result.
                doWork(scanString, scanString, userType, pageNo);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The toast appears only when the first result is a denial; an empty grantResults array
        // shows nothing.
        if (requestCode == CAMERA && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "照相机权限被关闭，请开启", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(ClassSearchActivity.this, MainActivity.class);
            intent.setAction("com.action.tab");
            intent.putExtra("tab", 1);
            // CLEAR_TOP closes activities above an existing MainActivity in the task; the img_back
            // path does not set this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // super still runs for every key, the back key included.
        return super.onKeyDown(keyCode, event);
    }
}
