/*
 * Lets the user bind to a referring organization. It reads a qrCode and an optional serialized Org
 * from the intent extras and shows the Org's name and cover image. Tapping the bind row asks for
 * confirmation, then calls TeacherAPI.bindDistributorOrg. For user type "4", return code "0000"
 * opens BindRecommenderActivityResult and finishes with RESULT_OK. For other types only "0043"
 * finishes with RESULT_OK, and every other code just shows the returned info.
 */
package com.zalsalix.parent.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.Org;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.setting.BindReferrerContract;
import com.zalsalix.parent.ui.teacher.dialog.AreSureDialogFragment2;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;

public class BindRecommenderActivity extends BaseWithTiltleActivity implements BindReferrerContract.View {

    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rlayout_bind)
    RelativeLayout mRlayoutBind;

    @BindView(R.id.txtv_shoolName)
    TextView txtv_shoolName;
    @BindView(R.id.imgv_logo)
    ImageView imgv_logo;
    @BindView(R.id.txtv_loading)
    TextView mTxtvLoading;

    @BindView(R.id.activity_bind_recommender)
    LinearLayout activity_bind_recommender;
    @BindView(R.id.txtv_bing_recommend_phone_id)
    TextView textComPhone;

    /**
     * schoolName and schoolImg feed bindSuccess, while name and url feed the click path;
     * showOrgInfo sets both pairs to the same values.
     */
    private String schoolName;
    private String schoolImg;

    /**
     * Read from the extras and sent to bindDistributorOrg; it stays null when the intent has no
     * extras.
     */
    private String qrCode;
    private String name;
    private String url;

    public final static String QRCODE = "qrCode";
    public final static String PARAMETER = "parameter";
    /**
     * Kept in a field so the response handler can dismiss the dialog.
     */
    AreSureDialogFragment2 areSureDialogFragment;

    @Override
    public int initContentView() {
        return R.layout.activity_bind_recommender;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        setTitleText(mTvTitle, "绑定推荐人", mImgBack);
        // Without extras, or without an Org, showOrgInfo never runs and the loading text stays
        // visible.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            qrCode = extras.getString(QRCODE);
            Org org = (Org) extras.getSerializable("ORG");
            if (org != null) {
                showOrgInfo(org);
            }
        }
    }

    /**
     * 显示机构信息
     */
    @Override
    public void showOrgInfo(Org org) {
        schoolName = org.getOrgName();
        schoolImg = org.getCoverImg();
        // Hides the loading text and shows the content container once data is present.
        mTxtvLoading.setVisibility(View.GONE);
        name = org.getOrgName();
        url = org.getCoverImg();
        // The "" prefix turns a null name into the text "null" instead of passing null.
        txtv_shoolName.setText("" + org.getOrgName());
        Glide.with(BindRecommenderActivity.this)
                .load(org.getCoverImg())
                .into(imgv_logo);
        activity_bind_recommender.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindSuccess() {
        showMsg("绑定成功");
        activity_bind_recommender.setVisibility(View.VISIBLE);
        Intent intent = new Intent(BindRecommenderActivity.this, BindRecommenderActivityResult.class);
        intent.putExtra("name", schoolName);
        intent.putExtra("imgUrl", schoolImg);
        startActivity(intent);
        // RESULT_OK is set before finish so the calling screen sees success.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void targetBindRecommender(Org org) {

    }

    @Override
    public void showMsg(String msg) {
        // Each message goes both to a toast and into the loading text view.
        ToastUtils.showToast(this, "" + msg);
        mTxtvLoading.setText("" + msg);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields resolve against the content view, so binding needs the layout already set; a
        // missing required view throws.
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

    @OnClick({R.id.rlayout_bind, R.id.txtv_bing_recommend_phone_id})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlayout_bind:
                // The confirmation warns that the binding cannot be changed afterwards; the
                // request runs only from its button.
                areSureDialogFragment = AreSureDialogFragment2.newInstance("即将绑定推荐人,绑定后无法修改,是否继续?");
                areSureDialogFragment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new TeacherAPI().bindDistributorOrg(qrCode, BindRecommenderActivity.this)
                                .subscribe(new CommonSubscriber2<NoEncryptResponse>(BindRecommenderActivity.this) {
                                    @Override
                                    public void onNextDo(NoEncryptResponse noEncryptResponse) {
                                        // The dialog closes on every response, whatever the return
                                        // code.
                                        areSureDialogFragment.dismiss();
                                        String code = noEncryptResponse.getReturnNo();
                                        // User type "4" needs code "0000" to succeed. It then
                                        // passes name and url to the result screen.
                                        if (SPUtils.getUserType(BindRecommenderActivity.this).equals("4")) {
                                            if ("0000".equals(code)) {
                                                showMsg("绑定成功");
                                                Intent intent = new Intent(BindRecommenderActivity.this, BindRecommenderActivityResult.class);
                                                intent.putExtra("name", name);
                                                intent.putExtra("imgUrl", url);
                                                startActivity(intent);
                                                setResult(RESULT_OK);
                                                finish();
                                            } else {
                                                showMsg("" + noEncryptResponse.getReturnInfo());
                                            }
                                        } else {
                                            // For other user types only "0043" closes the screen
                                            // with RESULT_OK, after showing the returned info.
                                            if ("0043".equals(code)) {
                                                showMsg("" + noEncryptResponse.getReturnInfo());
                                                setResult(RESULT_OK);
                                                finish();
                                            } else {
                                                showMsg("" + noEncryptResponse.getReturnInfo());

                                            }
                                        }
                                    }
                                });
                    }
                });
                areSureDialogFragment.show(getSupportFragmentManager(), "AreSureDialogFragment2");

                break;

            case R.id.txtv_bing_recommend_phone_id:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-0000-000"));
                startActivity(intent);

                break;
        }
    }
}
