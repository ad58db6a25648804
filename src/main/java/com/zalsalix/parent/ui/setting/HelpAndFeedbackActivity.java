/*
 * Feedback screen where the user enters a title and content, attaches pictures and submits them
 * through HelpAndFeedbackPresenter. Picked images arrive in onActivityResult and are decoded to
 * bitmaps. Each bitmap is prepended to viewList for the grid, and its encoded string is appended
 * to imgStrs for upload; the grid adapter reads viewList and removes from both lists on delete.
 * apply joins the strings with commas and hands them to the presenter, which calls back
 * uploadSuccess or showMsg. Both callbacks close the screen.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.BaseUtils;
import com.zalsalix.parent.util.BitmapStringUtils;
import com.zalsalix.parent.util.CreateBmpFactory;
import com.zalsalix.parent.util.MIUIPictureUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpAndFeedbackActivity extends BaseWithTiltleActivity implements HelpAndFeedbackContract.View{
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.help_feedback_title_et)
    EditText helpFeedbackTitleEt;
    @BindView(R.id.help_feedback_content_et)
    EditText helpFeedbackContentEt;
    @BindView(R.id.help_feedback_grid_view)
    GridView helpFeedbackGridView;
    @BindView(R.id.help_feedback_apply_btn)
    Button helpFeedbackApplyBtn;
    @BindView(R.id.help_feedback_help_btn)
    TextView helpFeedbackHelpBtn;
    @BindView(R.id.help_feedback_help_tv)
    TextView helpFeedbackHelpTv;
    private MyGridViewAdapter adapter;
    /**
     * Grid model: bitmaps newest first, always ending with a null placeholder that renders as the
     * add-picture cell.
     */
    private List<Bitmap>viewList;
    /**
     * Encoded pictures for upload, oldest first, which is the reverse of the bitmap order in
     * viewList.
     */
    private List<String>imgStrs;
    private LayoutInflater inflater;
    private CreateBmpFactory mCreateBmpFactory;
    private HelpAndFeedbackPresenter presenter;
    /*-------------------多图片选择-----------*/
    @BindView(R.id.send_pic)
    ImageButton sendPic;
    @BindView(R.id.sendCamera)
    ImageButton sendCamera;
    @BindView(R.id.layout_send_more)
    LinearLayout layoutSendMore;
    private LinearLayout sendmoreLyt;
    /*-------------------多图片选择-----------*/

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }
    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    /**
     * Adjust-pan keeps the window from resizing when the keyboard opens, orientation is locked to
     * portrait, and the returned id is this screen's layout.
     */
    @Override
    public int initContentView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return R.layout.activity_help_and_feedback;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        imgStrs=new ArrayList<>();
        presenter=new HelpAndFeedbackPresenter(this);
        tvTitle.setText("帮助与反馈");
        tvTitle.setTextColor(Color.parseColor("#333333"));
        sendmoreLyt= (LinearLayout) findViewById(R.id.layout_send_more);
        mCreateBmpFactory=new CreateBmpFactory(this);
        viewList=new ArrayList<>();
        // The null entry is the add-picture cell; getView treats the last position as that cell,
        // so it must stay last.
        viewList.add(null);
        adapter=new MyGridViewAdapter();
        helpFeedbackGridView.setAdapter(adapter);

    }

    @Override
    public void showMsg(String msg) {
        // Every message from the presenter, error or not, ends the screen after the toast.
        ShowToast(msg);
        finish();
    }
    @OnClick({R.id.img_back, R.id.help_feedback_apply_btn, R.id.help_feedback_help_btn,
              R.id.help_feedback_help_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.help_feedback_apply_btn:
                // Disabled first so a repeated tap cannot start a second upload; apply re-enables
                // it only when the title is empty.
                helpFeedbackApplyBtn.setEnabled(false);
                apply();
                break;
            case R.id.help_feedback_help_btn:
                startActivity(new Intent(this,HelpActivity.class));
                break;
            case R.id.help_feedback_help_tv:
                startActivity(new Intent(this,HelpActivity.class));
                break;
        }
    }
    @Override
    public void apply() {
        String title=String.valueOf(helpFeedbackTitleEt.getText());
        String content=String.valueOf(helpFeedbackContentEt.getText());
        String imgs="";
        // Each string gets a trailing comma, so [a, b] gives "a,b,", and the last comma is cut
        // before upload to send "a,b".
        for (int i=0;i<imgStrs.size();i++){
            imgs+=imgStrs.get(i)+",";
        }
        // Only the title is required: content may be empty, and with no pictures an empty image
        // string is sent.
        if (!TextUtils.isEmpty(title)){
            if (!imgs.equals("")){
                presenter.upload(title,content,imgs.substring(0,imgs.length()-1));
            }else {
                presenter.upload(title,content,imgs);
            }
        }else {
            Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
            helpFeedbackApplyBtn.setEnabled(true);
        }
    }

    @Override
    public void uploadSuccess() {
        showMsg("衷心感谢您的反馈，我们会尽快处理");
        helpFeedbackApplyBtn.setEnabled(true);
    }

    public class MyGridViewAdapter extends BaseAdapter{
        /**
         * Count is the list size while it is under 9, otherwise 8. For example, 8 bitmaps plus the
         * placeholder give size 9 and count 8, so positions 0 to 7 show bitmaps and the add cell
         * is not drawn.
         */
        @Override
        public int getCount() {
            if (viewList==null){
                return 0;
            }
            if (viewList.size()<9){
                return viewList.size();
            }
            return 8;
        }
        @Override
        public Object getItem(int position) {
            return viewList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are inflated fresh on every call and convertView is not reused, so each
            // listener captures the current position.
            inflater=LayoutInflater.from(HelpAndFeedbackActivity.this);
            // The last list entry is the null placeholder, drawn as the add button instead of a
            // thumbnail.
            if (position == viewList.size() -1) {
                View vi=inflater.inflate(R.layout.item_help_girdview_add, null);
                View addButton=vi.findViewById(R.id.help_feedback_add_iv);
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nine entries means eight bitmaps plus the placeholder. Below that, the
                        // gallery is opened and the result comes back to onActivityResult.
                        if (viewList.size() == 9) {
                         Toast.makeText(HelpAndFeedbackActivity.this, "已达到做多图片数量", Toast.LENGTH_SHORT).show();
                        }else{
                            mCreateBmpFactory.OpenGallery();
                        }

                    }
                });
                return vi;
            }
            View convertViewM=inflater.inflate(R.layout.item_help_feedback_pic,null);
            ImageButton smallpic=(ImageButton)convertViewM.findViewById(R.id.help_feedback_small_pic);
            smallpic.setImageBitmap(viewList.get(position));
            smallpic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a thumbnail shows the same bitmap enlarged in a dialog that has only
                    // a back button.
                    AlertDialog.Builder builder=new AlertDialog.Builder(HelpAndFeedbackActivity.this);
                    builder.setTitle("查看大图");
                    View convertView=inflater.inflate(R.layout.alertdialog_help_feedback,null);
                    ImageView bigPic=(ImageView)convertView.findViewById(R.id.help_feedback_big_pic);
                    bigPic.setImageBitmap(viewList.get(position));
                    builder.setView(convertView);
                    builder.setNegativeButton("返回",null);
                    builder.show();
                }
            });
            convertViewM.findViewById(R.id.help_feedback_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with viewList [b2, b1, null] and imgStrs [s1, s2], deleting
                    // position 0 removes b2 and imgStrs index 2-1-0=1, that is s2.
                    viewList.remove(position);
                    // bitmaps are prepended to viewList while their strings are appended to imgStrs
                    imgStrs.remove(imgStrs.size() - 1 - position);
                    adapter.notifyDataSetChanged();
                }
            });
            Log.e("getView: ", BitmapStringUtils.bitmaptoString(viewList.get(position)));
            return convertViewM;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String picPath = null;
        // On MIUI the picked image's content uri is resolved by MIUIPictureUtils. Elsewhere, or
        // when no intent data came back, CreateBmpFactory derives the path from the request code,
        // result code and data.
        if (BaseUtils.isMIUI() && (data != null)) {
            Uri uri = data.getData();
            picPath = MIUIPictureUtils.getPath(this, uri);
        } else {
            picPath = mCreateBmpFactory.getBitmapFilePath(requestCode,resultCode,data);
        }
        Bitmap bitmap =mCreateBmpFactory.getBitmapByOpt(picPath);
        // Only a decoded bitmap is added, and to both lists together, so the grid and the upload
        // strings stay in step: the bitmap goes in front and its string at the end.
        if(bitmap != null) {
            viewList.add(0,bitmap);
            adapter.notifyDataSetChanged();
            imgStrs.add(BitmapStringUtils.bitmaptoString(bitmap));
            Log.e("onActivityResult: ","imstr.size = "+imgStrs.size());
        }
    }


}
