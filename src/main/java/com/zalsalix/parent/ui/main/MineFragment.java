/*
 * Shows the signed-in user's profile page. onCreateView inflates and binds the layout, creates the
 * presenter and labels the user type. onResume calls minePresent.start on every return to the
 * page. initView and showMsg implement the view contract handed to that presenter. initView fills
 * the name, energy, location, sex icon, avatar, new-message badge and validity period, and
 * switches the rank and chart items by user type. Taps on the bound items all arrive in onClick,
 * which opens the matching screen. A head-photo chain runs camera or gallery, then crop, then
 * upload: each step starts an activity for result, and onActivityResult picks the next step by
 * request code.
 */
package com.zalsalix.parent.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.UserMessage;
import com.zalsalix.parent.ui.mine.MessageActivity;
import com.zalsalix.parent.ui.mine.MyInfoActivity;
import com.zalsalix.parent.ui.mine.chart.ChartActivity;
import com.zalsalix.parent.ui.mine.myshow.MySpokenShowActivity;
import com.zalsalix.parent.ui.mine.rank.RankActivity;
import com.zalsalix.parent.ui.setting.DownLoadManagerActivityNew;
import com.zalsalix.parent.ui.setting.HelpAndFeedbackActivity;
import com.zalsalix.parent.ui.setting.SettingActivity;
import com.zalsalix.parent.util.BitmapStringUtils;
import com.zalsalix.parent.util.IntentUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * 我的相关的
 */
public class MineFragment extends Fragment implements MineContract.View
{
    /**
     * ButterKnife.bind fills these fields in onCreateView and the unbinder sets them to null, so
     * they are null outside that window.
     */
    @BindView(R.id.mine_name)
    TextView mineName;
    @BindView(R.id.mine_energy)
    TextView mineEnergy;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.img_msg_have)
    ImageView imgMsgHave;
    @BindView(R.id.img_msg_no)
    ImageView imgMsgNo;
    @BindView(R.id.main_head_icon)
    CircleImageView mainHeadIcon;
    @BindView(R.id.robot_background)
    ImageView imageHeadBg;
    @BindView(R.id.cimgv_recommend_icon_id)
    CircleImageView cImgOrgLogo;
    @BindView(R.id.item_rank)
    AutoRelativeLayout itemRank;

    @BindView(R.id.item_charts)
    AutoRelativeLayout itemCharts;
    @BindView(R.id.txtv_usertype)
    TextView mTxtvUsertype;
    @BindView(R.id.img_sex)
    ImageView mImgSex;

    /**
     * Created in onCreateView with this fragment as its view. onResume calls its start method, so
     * onCreateView must have run before onResume.
     */
    private MinePresent                                           minePresent;
    private
    UserMessage userMessageBean;
    /**
     * The province from the last initView call, passed to the profile editor as the dq extra; it
     * is null until initView has run.
     */
    private String mLoction;

    /**
     * 用户类型 3 代表老师 4 代表学生
     */
    private String userType;
    /**
     * Request codes for the head-photo chain; onActivityResult switches on these values to choose
     * the next step.
     */
    public final static int REQUEST_TAKE_PHOTO = 16;// 拍照
    public final static int REQUEST_PICK_PHOTO = 17;// 选取照片
    public final static int REQUEST_CROP_PHOTO = 18;// 剪裁图片
    /**
     * Request code passed with the camera permission prompt that the photo popup can raise.
     */
    private final static int CAMERA = 0xCA;
    /**
     * The camera's output and the crop's input share this one file in the external storage root,
     * so each new photo overwrites the previous one.
     */
    private static final String PHOTO_FILE_NAME = "head_icon.jpg";// 头像名称
    /**
     * The avatar URL from initView; null or empty means no avatar. It is forwarded as the avatar
     * extra to the spoken show screen.
     */
    private String imgHeadUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, view);
        minePresent = new MinePresent(this, getActivity());
        // userType is read once per view creation and must be non-null for the equals calls. Any
        // value other than "4" gets the teacher label here, while initView hides rank and charts
        // only for exactly "3".
        userType = SPUtils.getUserType(getActivity());
        if(userType.equals("4")){
            mTxtvUsertype.setText("(学生)");
        }else {
            mTxtvUsertype.setText("(老师)");
        }
        return view;
    }

    /**
     * Toggles the two badge icons so that exactly one is visible; true shows the new-message icon.
     * It returns without effect when the views are not bound, such as before onCreateView or after
     * unbind.
     */
    public void updateMsg(boolean viewState)
    {
        if (imgMsgHave == null || imgMsgNo == null)
        {
            return;
        }
        if (viewState)
        {
            imgMsgHave.setVisibility(View.VISIBLE);
            imgMsgNo.setVisibility(View.GONE);
        } else
        {
            imgMsgNo.setVisibility(View.VISIBLE);
            imgMsgHave.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Set from initView and sent to the message screen; it is null until the first initView call.
     */
    private
    String userName;
    /**
     * Each id listed here gets a debouncing listener during bind, and all of them land in this
     * method. An id listed here but without a matching case below does nothing when tapped.
     */
    @OnClick({R.id.ly_location,
            R.id.ly_message,
            R.id.ly_img_edit,
            R.id.item_rank,
            R.id.item_download,
            R.id.item_charts,
            R.id.item_setting,
            R.id.robot_background,
            R.id.item_mark_score_id,
            R.id.item_recommend_id,
            R.id.item_help_feedback_id,
            R.id.item_my_spoken_show,
            })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Opening messages clears the stored newMsg flag, passes 2 to MainActivity's
            // updateButtonBarRedPoint and hides the badge here before leaving, so all three show
            // the message as read. The cast requires the host activity to be a MainActivity.
            case R.id.ly_message:
                SPUtils.saveBoolean(getActivity(), "newMsg", false);
                ((MainActivity) getActivity()).updateButtonBarRedPoint(2);
                updateMsg(false);
                Intent intent = new Intent(getContext(), MessageActivity.class);
                intent.putExtra("userName", userName);
                startActivity(intent);
                break;
            // Both the background and the edit icon open the profile editor. They pass the saved
            // sex, which defaults to 女 when none was stored, and the province cached by initView.
            case R.id.robot_background:
            case R.id.ly_img_edit:
                Bundle bundle1 = new Bundle();
                 bundle1.putString("Sex", SPUtils.getString(getActivity(), "sex", "女"));
                bundle1.putString("dq", mLoction);
                IntentUtils.startActivity(getActivity(), MyInfoActivity.class, bundle1);
                break;
            // The download manager is opened in material mode with a fixed title.
            case R.id.item_download:
                Bundle bundle = new Bundle();
                bundle.putString("managerMode", "model_material");
                bundle.putString("title_name", "课程管理");
                IntentUtils.startActivity(getActivity(), DownLoadManagerActivityNew.class, bundle);
                break;
            case R.id.item_rank:
                startActivity(new Intent(getContext(), RankActivity.class));
                break;
            case R.id.item_charts:
                //图表
                startActivity(new Intent(getContext(), ChartActivity.class));
                break;
            case R.id.item_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.item_help_feedback_id:
                startActivity(new Intent(getActivity(), HelpAndFeedbackActivity.class));
                break;
            case R.id.item_mark_score_id:
                // ACTION_VIEW on a market: URI needs an app store. With none installed,
                // startActivity throws ActivityNotFoundException, which lands here and shows a
                // toast instead. FLAG_ACTIVITY_NEW_TASK starts the store in its own task.
                try
                {
                    Uri uri = Uri.parse("market://details?id=com.zalsalix.parent");
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                } catch (Exception e)
                {
                    Toast.makeText(getActivity(), "没有找到应用市场，请先安装一个应用市场再给我们一个好评哦", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.item_my_spoken_show:
                Intent i = new Intent(getActivity(), MySpokenShowActivity.class);
                // imgHeadUrl is null until initView has run and may be empty when the user has no
                // avatar.
                i.putExtra("avatar",imgHeadUrl);
                startActivity(i);
                break;
        }
    }

    @BindView(R.id.item_my_spoken_show)
    AutoRelativeLayout itemMySpokenShow;
    @BindView(R.id.rlayout_valid_period)
    RelativeLayout rlayout_valid_period;
    @BindView(R.id.txtv_valid_period)
    TextView       txtv_valid_period;

    /**
     * Fills the page from the presenter's data; a null bean leaves the screen as it was. The bean,
     * the name and the province are kept for the click handlers.
     */
    @Override
    public void initView(UserMessage userMessageBean)
    {
        if (userMessageBean == null)
        {
            return;
        }
        this.userMessageBean = userMessageBean;
        this.userName=userMessageBean.getName();
        mineName.setText(userMessageBean.getName());
        mineEnergy.setText(userMessageBean.getEnergyNum() + "");
        mLoction=userMessageBean.getProvince();
        tvLocation.setText(mLoction);
        // Sex is saved so that the editor click can read it later. Any value other than 男,
        // including null, shows the female icon.
        SPUtils.saveString(getActivity(),"sex",userMessageBean.getSex());
        if("男".equals(userMessageBean.getSex())){
            mImgSex.setImageResource(R.drawable.icon_nan);
        }else {
            mImgSex.setImageResource(R.drawable.icon_nv);
        }

        /**
         * 背景
         */
        imgHeadUrl=userMessageBean.getUrl();
        // Without an avatar URL, the plain background is used and the round head icon is hidden.
        // Otherwise the headbg background is set and Glide loads the URL into the icon, showing
        // icon_defalut_user until the image arrives, with no fade because of dontAnimate.
        if (TextUtils.isEmpty(imgHeadUrl)){
            // isAdded guards getActivity(), which returns null once the fragment is detached from
            // its activity.
            if (isAdded()){
                imageHeadBg.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_my_head_bg));
            }
            mainHeadIcon.setVisibility(View.GONE);
        }else {
            if (isAdded()){
                imageHeadBg.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.headbg));
            }
            imageHeadBg.setVisibility(View.VISIBLE);
            mainHeadIcon.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(Uri.parse(imgHeadUrl))
                    .placeholder(R.drawable.icon_defalut_user)
                    .dontAnimate()
                    .into(mainHeadIcon);
        }

        // Only the exact string "1" shows the badge; any other non-null value hides it. The value
        // must not be null for equals to be called on it.
        if (userMessageBean.getExistNewMessages().equals("1"))
        {
            updateMsg(true);
        } else
        {
            updateMsg(false);
        }

        //////////////////////////有效期//////////////////////////////
        String endDate = userMessageBean.getEndDate();
        // An empty or null end date is shown as 已过期 in the warning colour; any other date is shown
        // as given, in grey.
        if (TextUtils.isEmpty(endDate))
        {
            txtv_valid_period.setText("已过期");
            txtv_valid_period.setTextColor(ContextCompat.getColor(getActivity(),R.color.c_teacher_create_text_wrong));
        }else{
            txtv_valid_period.setText(endDate);
            txtv_valid_period.setTextColor(ContextCompat.getColor(getActivity(),R.color.base_text_gray_2));
        }
        String showEndDate = userMessageBean.getShowEndDate();
        // The validity row is shown only when showEndDate is exactly "1"; otherwise it is hidden.
        if (!TextUtils.isEmpty(showEndDate) && "1".equals(showEndDate))
        {
            rlayout_valid_period.setVisibility(View.VISIBLE);
        }else{
            rlayout_valid_period.setVisibility(View.GONE);
        }

        // Type "4" shows the rank and chart items and "3" hides them. Any other type leaves their
        // visibility as the layout or an earlier call set it.
        if(userType.equals("4")){
            itemRank.setVisibility(View.VISIBLE);
            itemCharts.setVisibility(View.VISIBLE);
        }else if(userType.equals("3")){
            itemRank.setVisibility(View.GONE);
            itemCharts.setVisibility(View.GONE);
        }

    }

    @Override
    public void showMsg(String msg)
    {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // start runs on every resume, so coming back from the editor or the message screen
        // refreshes the page.
        minePresent.start();
    }

    /**
     * Builds the head-photo chooser's content and wires the take and pick buttons to the camera
     * and gallery steps, passing view through to them.
     */
    public void showPopupWindow(final View view)
    {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.item_select_head_popup_window, null);
        Button btnTakePhoto = (Button) contentView.findViewById(R.id.item_select_head_popup_take_photo);
        Button btnPickPhoto = (Button) contentView.findViewById(R.id.item_select_head_popup_btn_pick_photo);
        Button btnCancel = (Button) contentView.findViewById(R.id.item_select_head_popup_btn_cancel);
        btnTakePhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // From Android 6.0 (API 23) the camera permission must be granted at runtime. When
                // it is missing, this tap only requests it with the CAMERA code and takes no
                // photo, so the user has to tap again after granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    int isPermission = ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA);
                    if (isPermission != PackageManager.PERMISSION_GRANTED)
                    {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.CAMERA}, CAMERA);
                    } else
                    {
                        takePhoto(view);
                    }
                } else
                {
                    takePhoto(view);
                }
            }
        });
        btnPickPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                pickPhoto(view);
            }
        });
    }

    /**
     * 设置窗口透明度
     */
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 判断是否有SD卡
     */
    private boolean hasSdCard()
    {
        // Only MEDIA_MOUNTED counts as usable; a read-only mount returns false.
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 拍照
     */
    public void takePhoto(View parent)
    {
        // Without mounted storage, the method returns without starting the camera. With storage,
        // EXTRA_OUTPUT makes the camera write the full image to PHOTO_FILE_NAME, so
        // onActivityResult reads that file rather than the result intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasSdCard())
        {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME)));
            getActivity().startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    /**
     * 从相册获取
     */
    public void pickPhoto(View parent)
    {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Any image MIME type is offered; the chosen item's URI comes back as the result intent's
        // data.
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * 剪切图片
     */
    public void cropPhoto(Uri uri)
    {
        // Requests a 1:1 crop scaled to 250x250 JPEG. Because return-data is true, the cropped
        // bitmap comes back inside the result intent's data extra rather than as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX , outputY : 裁剪图片宽高
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        getActivity().startActivityForResult(intent, REQUEST_CROP_PHOTO);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results from any step end the chain here without a message.
        if (resultCode != Activity.RESULT_OK)
        {
            return;
        }
        switch (requestCode)
        {
            case REQUEST_TAKE_PHOTO:

                // Storage is checked again, because the photo is read back from the same external
                // file the camera wrote.
                if (hasSdCard())
                {
                    File tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
                    cropPhoto(Uri.fromFile(tempFile));
                } else
                {
                    Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                }

                break;
            case REQUEST_PICK_PHOTO:

                // A null result intent skips the crop without any message.
                if (data != null)
                {
                    Uri uri = data.getData();
                    cropPhoto(uri);
                }
                break;
            case REQUEST_CROP_PHOTO:

                // The bitmap comes from the data extra that the return-data flag in cropPhoto
                // requested. It is encoded to a string by BitmapStringUtils and handed to
                // minePresent.upload.
                Bitmap bitmap = data.getParcelableExtra("data");
                String pic = BitmapStringUtils.bitmaptoString(bitmap);
                minePresent.upload(pic);
                break;
        }

    }
}
