/*
 * Shows and edits the user's profile: name, head picture, sex, region and user type. Views come
 * from ButterKnife, data arrives from MyInfoPresent through setMessage, and edits go through three
 * popups that dim the window to half alpha while open and restore it on dismiss. A new head
 * picture goes through the camera or the gallery, then a square crop, and the cropped bitmap is
 * encoded to a string and passed to present.upload. Request codes tie each step's result back into
 * onActivityResult. Name changes go through the presenter, while sex changes call UserApi directly
 * and update the label only when the server reports success.
 */
package com.zalsalix.parent.ui.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UserMessage;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.BitmapStringUtils;
import com.zalsalix.parent.util.SPUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.lang.ref.WeakReference;

public class MyInfoActivity extends BaseWithTiltleActivity implements MyInfoContract.View, View.OnClickListener {

    /**
     * Request codes for startActivityForResult: onActivityResult switches on them, going from
     * capture or pick to crop and from crop to upload.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final int REQUEST_CROP_PHOTO = 3;
    /**
     * Permission request codes matched in onRequestPermissionsResult; takePhoto requests CAMERA
     * with code 202.
     */
    private static final int CAMERA = 202;
    private static final int WRITE = 203;
    /**
     * Because the name is fixed, each capture overwrites the same file in the app's external
     * Pictures directory.
     */
    private static final String PHOTO_FILE_NAME = "head_icon.jpg";
    @BindView(R.id.img_sex)
    ImageView mImgSex;
    @BindView(R.id.rlayout_sex_click)
    RelativeLayout mRlayoutSexClick;
    @BindView(R.id.txtv_quyu)
    TextView mTxtvQuyu;
    @BindView(R.id.txtv_userType)
    TextView mTxtvUserType;
    @BindView(R.id.txtv_sex)
    TextView mTxtvSex;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_you)
    ImageView imgYou;
    @BindView(R.id.head_img)
    CircleImageView headImg;
    @BindView(R.id.rl_head_img)
    RelativeLayout rlHeadImg;
    @BindView(R.id.nick_name_tv)
    TextView nickNameTv;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_name)
    RelativeLayout rlName;
    private int resultCode = 0;
    /**
     * Kept as a field because onActivityResult must rebuild the URI of the file the camera wrote
     * to.
     */
    private File photoFile;//照相后图片的位置
    private PopupWindow choosePickPopupWindow;
    private PopupWindow schoolPopupWindow;
    /**
     * setMessage hands the activity to Glide through this weak reference.
     */
    WeakReference<Activity> mWeakReference = new WeakReference<>(this);
    /**
     * Created in initUiAndListener, and onClick, onActivityResult and completeSuccess rely on it,
     * so they assume that method has run.
     */
    private MyInfoPresent present;
    private PopupWindow changePopupWindow;
    /**
     * Replaced each time showChangeNickName builds the popup; the confirm branch of onClick and
     * completeSuccess read the new name from it.
     */
    private EditText changeNameEt;

    @Override
    public int initContentView() {
        // ADJUST_PAN makes the window pan instead of resizing when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置屏幕永远为竖屏
        return R.layout.activity_my_info;
    }

    @Override
    public void initUiAndListener() {

        setTitleText(tvTitle, "个人信息", imgBack);
        present = new MyInfoPresent(this);
        present.getUerMessage();
        // A stored user type of "4" shows 学生, and any other value shows 老师.
        if (SPUtils.getUserType(this).equals("4")) {//学生
            mTxtvUserType.setText("学生");
        } else {
            mTxtvUserType.setText("老师");
        }
    }

    @Override
    @OnClick({R.id.rl_head_img, R.id.rl_name, R.id.rlayout_sex_click})
    public void onClick(View view) {
        // The three rows reach this method through the binder. The picker and nickname popup
        // buttons reach it because showPopupWindow and showChangeNickName register the activity as
        // their listener, which is why their ids share this switch.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_head_img:
                showPopupWindow(view);
                // Dimming is applied after the popup is shown, and each popup's dismiss listener
                // sets alpha back to 1.
                backgroundAlpha(0.5f);
                break;
            case R.id.rl_name:
                showChangeNickName(view);
                backgroundAlpha(0.5f);
                break;
            case R.id.rlayout_sex_click:
                showSexPopupWindow(view);
                backgroundAlpha(0.5f);
                break;
            case R.id.item_select_head_popup_btn_pick_photo:
                pickPhoto(view);
                break;
            case R.id.item_select_head_popup_take_photo:
                takePhoto(view);
                break;
            case R.id.item_select_head_popup_btn_cancel:
                choosePickPopupWindow.dismiss();
                break;
            case R.id.close_change_name:
                changePopupWindow.dismiss();
                break;
            case R.id.change_name_confirm_btn:
                // The label changes before the presenter request finishes, and completeSuccess
                // sets it again from the same field.
                tvName.setText(changeNameEt.getText().toString());
                present.changeName(changeNameEt.getText().toString());
                changePopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches onClick to the sex, head image and name rows, as
        // MyInfoActivity$$ViewBinder does.
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void ShowError(String s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showChangeNickName(View view) {
        View changePopupWindowView = LayoutInflater.from(this).inflate(R.layout.pop_change_nickname, null);
        changeNameEt = (EditText) changePopupWindowView.findViewById(R.id.change_name_et);
        Button closeBt = (Button) changePopupWindowView.findViewById(R.id.close_change_name);
        final Button confirmBt = (Button) changePopupWindowView.findViewById(R.id.change_name_confirm_btn);
        // The button's own colours are saved so the watcher can restore them after greying it out.
        final ColorStateList confirmColors = confirmBt.getTextColors();
        closeBt.setOnClickListener(this);
        confirmBt.setOnClickListener(this);
        // Prefills the current name and puts the cursor at its end.
        changeNameEt.setText(tvName.getText());
        changeNameEt.setSelection(tvName.getText().length());
        // This check has to come after setOnClickListener, because registering a listener makes a
        // view clickable again. Done the other way round, an empty name would leave confirm
        // enabled.
        if (TextUtils.isEmpty(changeNameEt.getText())) {
            confirmBt.setClickable(false);
            confirmBt.setTextColor(getResources().getColor(R.color.base_text_gray));
        }
        changeNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is clickable and coloured only while the field has text. For example,
                // deleting the last character greys it out, and typing one letter brings back the
                // saved colours.
                boolean empty = TextUtils.isEmpty(s);
                confirmBt.setClickable(!empty);
                if (empty) {
                    confirmBt.setTextColor(getResources().getColor(R.color.base_text_gray));
                } else {
                    confirmBt.setTextColor(confirmColors);
                }
            }
        });
        // The popup has a fixed pixel size, and the focusable flag lets its EditText take keyboard
        // input.
        changePopupWindow = new PopupWindow(changePopupWindowView, 842, 663, true);

        changePopupWindow.setTouchable(true);
        changePopupWindow.setAnimationStyle(android.R.anim.fade_in);
        // A touch outside the popup dismisses it and is consumed, while touches inside return
        // false and reach the popup's views.
        changePopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    changePopupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // Restores full window alpha on every dismissal path: outside touch, close button or
        // confirm.
        changePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        changePopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    public void showPopupWindow(View view) {
        View choosePickPopupWindowView = LayoutInflater.from(this).inflate(R.layout.item_select_head_popup_window, null);
        Button takePhotoBtn = (Button) choosePickPopupWindowView.findViewById(R.id.item_select_head_popup_take_photo);
        Button pickPhotoBtn = (Button) choosePickPopupWindowView.findViewById(R.id.item_select_head_popup_btn_pick_photo);
        Button cancelBtn = (Button) choosePickPopupWindowView.findViewById(R.id.item_select_head_popup_btn_cancel);
        pickPhotoBtn.setOnClickListener(this);
        takePhotoBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        // A full-width sheet as tall as its content, focusable so the outside-touch interceptor
        // and back key act on it.
        choosePickPopupWindow = new PopupWindow(choosePickPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        choosePickPopupWindow.setTouchable(true);
        choosePickPopupWindow.setAnimationStyle(R.style.AnimBottom);
        choosePickPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    choosePickPopupWindow.dismiss();
                    //回复页面透明度
                    return true;
                }
                return false;
            }
        });
        choosePickPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        choosePickPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void backgroundAlpha(float alpha) {
        //背景透明度设置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    //相机拍照保存到本地文件
    public void takePhoto(View view) {
        // Without camera permission the method only asks for it, and onRequestPermissionsResult
        // calls takePhoto again afterwards.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MyInfoActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), PHOTO_FILE_NAME);
                // The authority must match a FileProvider declared for the app, and the Pictures
                // directory must be within its configured paths, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(this, "com.zalsalix.parent.fileprovider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } else {
                photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), PHOTO_FILE_NAME);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            }
        }
    }

    //选择系统图片并获得图片的根据路径
    public void pickPhoto(View view) {
        // The gallery result's data carries the chosen image's URI, which onActivityResult passes
        // straight to cropPhoto.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    //对照片进行裁剪
    public void cropPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Asks for a square crop scaled to 250 by 250. return-data asks for the bitmap in the
        // result's "data" extra, which the REQUEST_CROP_PHOTO branch reads.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", true);
        // The grants let the crop activity read the picked or FileProvider URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CROP_PHOTO);

    }

    //处理拍照、选图和裁剪的结果，裁剪后上传头像
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // This dismisses the picker popup whenever it has been created, before any result is
            // handled.
            if (choosePickPopupWindow != null || choosePickPopupWindow != null && choosePickPopupWindow.isShowing()) {
                choosePickPopupWindow.dismiss();
            }
            // Cancelled results fall through without action, so the current picture stays as it
            // is.
            if (resultCode == RESULT_OK) {
                Uri uri;
                Bitmap bitmap;
                switch (requestCode) {
                    case REQUEST_TAKE_PHOTO:
                        // The URI is rebuilt the same way takePhoto built it. On API 23 and below,
                        // a missing file shows a toast and returns before cropping.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            uri = FileProvider.getUriForFile(this, "com.zalsalix.parent.fileprovider", photoFile);
                        } else {
                            if (photoFile.exists()) {
                                uri = Uri.fromFile(photoFile);
                            } else {
                                Toast.makeText(this, "文件不存在！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        cropPhoto(uri);
                        break;
                    case REQUEST_PICK_PHOTO:
                        // A gallery result without data skips the crop.
                        if (data != null) {
                            cropPhoto(data.getData());
                        }
                        break;
                    case REQUEST_CROP_PHOTO:
                        if (choosePickPopupWindow != null && choosePickPopupWindow.isShowing()) {
                            choosePickPopupWindow.dismiss();
                        }
                        // The cropped bitmap is in the "data" extra because cropPhoto set
                        // return-data. BitmapStringUtils turns it into the string the presenter
                        // uploads.
                        bitmap = data.getParcelableExtra("data");
                        present.upload(BitmapStringUtils.bitmaptoString(bitmap));

                        break;
                }
            }

        } catch (Exception e) {
            // Any exception along the chain is printed and swallowed, leaving the screen as it
            // was.
            e.printStackTrace();
        }

    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            case CAMERA:
                // Only an explicit denial shows the toast. A grant, or an empty result array,
                // calls takePhoto again, which checks the permission itself; takePhoto does not
                // read its view argument.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "照相机权限被关闭，请开启", Toast.LENGTH_SHORT).show();
                } else {
                    takePhoto(changeNameEt);
                }
                break;
            case WRITE:
                int grantResult = grantResults[0];

                boolean granted = grantResult == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    Toast.makeText(this, "文件读写权限未打开", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("MyInfoActivity", "onRequestPermissionsResult: ");
                }
                break;
        }
    }

    @Override
    public void completeSuccess() {
        // Re-reads the nickname popup's field, so it shows whatever text that field holds when
        // this is called.
        tvName.setText(changeNameEt.getText().toString());
    }

    @Override
    public void setMessage(UserMessage message) {
        tvName.setText(message.getName());
        // Glide loads the avatar URL into the round image view and shows the default user icon if
        // loading fails.
        Glide.with(mWeakReference.get())
                .load(message.getUrl())
                .error(R.drawable.icon_defalut_user)
                .fitCenter()
                .into(headImg);
        mTxtvQuyu.setText(message.getProvince());
        // An empty or null sex is displayed as 女.
        if (TextUtils.isEmpty(message.getSex())){
            mTxtvSex.setText("女");
        }else {
            mTxtvSex.setText(message.getSex());
        }
    }

    /**
     * Has its own field, separate from choosePickPopupWindow, so the sex sheet and the photo sheet
     * do not replace each other's reference.
     */
    private PopupWindow changeSexPopupWindow;

    private void showSexPopupWindow(View view) {
        // Reuses the head picture layout and relabels its first two buttons 男 and 女. The listeners
        // here are local, so these clicks never reach the activity's onClick and cannot start the
        // camera or gallery.
        View choosePickPopupWindowView = LayoutInflater.from(this).inflate(R.layout.item_select_head_popup_window, null);
        Button takePhotoBtn = (Button) choosePickPopupWindowView.findViewById(R.id.item_select_head_popup_take_photo);
        Button pickPhotoBtn = (Button) choosePickPopupWindowView.findViewById(R.id.item_select_head_popup_btn_pick_photo);
        Button cancelBtn = (Button) choosePickPopupWindowView.findViewById(R.id.item_select_head_popup_btn_cancel);
        takePhotoBtn.setText("男");
        pickPhotoBtn.setText("女");
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sends the request and then closes the sheet; the label only changes when the
                // server answers in updateSex.
                updateSex("男");
                if (changeSexPopupWindow != null || changeSexPopupWindow.isShowing()) {
                    changeSexPopupWindow.dismiss();
                }
            }
        });
        pickPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSex("女");
                if (changeSexPopupWindow != null || changeSexPopupWindow.isShowing()) {
                    changeSexPopupWindow.dismiss();
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (changeSexPopupWindow != null || changeSexPopupWindow.isShowing()) {
                    changeSexPopupWindow.dismiss();
                }
            }
        });
        changeSexPopupWindow = new PopupWindow(choosePickPopupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        changeSexPopupWindow.setTouchable(true);
        changeSexPopupWindow.setAnimationStyle(R.style.AnimBottom);
        changeSexPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    changeSexPopupWindow.dismiss();
                    //回复页面透明度
                    return true;
                }
                return false;
            }
        });
        changeSexPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        changeSexPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 更改性别的 网络请求
     *
     * @param sex
     */
    private void updateSex(final String sex) {
        UserApi.getUserApi()
                .editUserSex(sex)
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(this) {
                    @Override
                    public void onNextDo(NoEncryptResponse response) {
                        // A return number of "0000" counts as success and updates the label.
                        // Anything else shows the server's returnInfo, and + "" turns a null
                        // message into "null".
                        if ("0000".equals(response.getReturnNo())) {
                            mTxtvSex.setText(sex);
                            Toast.makeText(MyInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyInfoActivity.this, response.getReturnInfo() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
