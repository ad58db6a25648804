/*
 * Screen where the user enters or scans a referrer code and binds it to the account. A presenter
 * built in the constructor does the network work. Tapping the bind button sends the field's text
 * to presenter.bind. On success, bindSuccess hides the input area and shows the overlay. The view
 * can also open BindRecommenderActivity with request code 500, and an OK result from it closes
 * this screen with OK. A request code 0 result copies the returned "result" string into the code
 * field.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Org;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.mine.BindRecommenderActivity;

public class BindReferrerActivity extends BaseWithTiltleActivity implements BindReferrerContract.View{
    /**
     * Request code checked in onRequestPermissionsResult to spot the camera permission reply.
     */
    private final static int CAMERA = 206;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.bind_rl)
    RelativeLayout bindRl;
    @BindView(R.id.bind_referrer_img)
    ImageView bindReferrerImg;
    @BindView(R.id.bind_referrer_name)
    TextView bindReferrerName;
    @BindView(R.id.bind_referrer_info_rl)
    RelativeLayout bindReferrerInfoRl;
    @BindView(R.id.bind_btn)
    RelativeLayout bindBtn;
    @BindView(R.id.et_dtr_no)
    EditText etDtrNo;
    @BindView(R.id.btn_saoyisao)
    ImageView btnSaoyisao;
    private PopupWindow popupWindow;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.blur)
    RelativeLayout blur;


    private BindReferrerPresenter presenter;
    private String dtrNo;
    /**
     * The presenter exists before any lifecycle callback and holds this activity, which it also
     * uses as the Context for the network call and toasts.
     */
    public BindReferrerActivity() {
        presenter=new BindReferrerPresenter(this);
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
    public int initContentView() {
        return R.layout.activity_bind_referrer;
    }

    @Override
    public void initUiAndListener() {
        // The title's right-hand action only warns when the trimmed code is empty and does nothing
        // more for a non-empty code. Binding happens through bind_btn.
        setTitleText(tvTitle, "绑定推荐人", imgBack, tvRight, "完成",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(etDtrNo.getText().toString().trim())){
                    showMsg("请输入推荐人编码");
                    return;
                }
            }
        });
        // Starts with the input area shown, and bindSuccess hides it again.
        bindRl.setVisibility(View.VISIBLE);
    }

    @Override
    public void initInjector() {}

    @OnClick({R.id.tv_confirm, R.id.btn_saoyisao, R.id.img_back, R.id.bind_rl, R.id.bind_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_btn:
                // Concatenating with "" turns the Editable into a String without trimming, so
                // surrounding spaces and an empty code are both passed on to the presenter as
                // typed.
                presenter.bind(etDtrNo.getText()+"");
                break;
            case R.id.tv_right:
                hideSoftInputView();
                break;
            case R.id.img_back:
                finish();
                break;
            // Registered for clicks, but the click has no action.
            case R.id.tv_confirm:
                break;
        }
    }


    @Override
    public void showOrgInfo(Org org) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult: bindReferreractivity");
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // returned from BindRecommenderActivity
                case 500:
                    this.setResult(RESULT_OK);
                    this.finish();
                    break;
                // Reads the "result" extra from the returned intent, keeps it in dtrNo and shows
                // it in the input field so the user can then tap bind.
                case 0:

                    if (null != data) {

                        Bundle bundle = data.getExtras();
                        dtrNo=bundle.getString("result");

                        etDtrNo.setText(dtrNo);
                    }
                    break;

            }
        }
    }

    @Override
    public void bindSuccess() {
        // Reached only when the presenter sees return number "0000".
        ShowToast("绑定成功");
        // Hides both the bind button and the input area so the same code cannot be submitted
        // again, and shows the overlay instead.
        bindBtn.setVisibility(View.GONE);
        blur.setVisibility(View.VISIBLE);
        bindRl.setVisibility(View.GONE);
    }

    @Override
    public void targetBindRecommender(Org org) {
        // The keyboard is hidden before leaving so it does not remain over the next screen.
        hideSoftInputView();
        Intent i = new Intent(this, BindRecommenderActivity.class);
        Bundle b = new Bundle();
        // The field's current text goes under "qrCode" and the organisation under "ORG", and
        // request 500 lets onActivityResult close this screen when that one reports OK.
        b.putString("qrCode", etDtrNo.getText().toString());
        b.putSerializable("ORG",org);
        i.putExtras(b);
        this.startActivityForResult(i, 500);
    }

    @Override
    public void showMsg(String s) {
        Toast.makeText(BindReferrerActivity.this, s, Toast.LENGTH_SHORT).show();
    }


    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, 0.5 makes the whole window half transparent and 1.0 restores it.
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA) {
            // Only the first grant result is examined, and a denial just shows a hint toast.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "照相机权限被关闭，请开启", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
