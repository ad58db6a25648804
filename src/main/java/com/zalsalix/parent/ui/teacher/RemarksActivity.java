/*
 * Screen for editing a free-text remark and handing it back to the screen that opened it. initView
 * pre-fills the field from the launching intent's "remarks" extra. The title bar's right-hand "完成"
 * button returns the text under the same key with RESULT_OK and closes the screen. If the text is
 * over 1000 characters it shows a toast and stays open instead.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.NBaseActivity;

/**
 * 备注页
 */

public class RemarksActivity extends NBaseActivity {


    @BindView(R.id.edit_remarks)
    EditText mEditRemarks;
    @BindView(R.id.activity_remarks)
    LinearLayout mActivityRemarks;


    @Override
    protected void setContentViews() {
        setContentView(R.layout.activity_remarks);
    }

    @Override
    public void setViewConfig() {
        mViewConfig = new ViewConfig();
        mViewConfig
                .setTitleString("备注")
                .setRightText("完成")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        String mystr = mEditRemarks.getText().toString();
                        // String.length counts UTF-16 chars, so 1000 is the inclusive maximum:
                        // 1000 chars are returned, while 1001 only show the toast and nothing is
                        // sent back.
                        if(mystr.length() > 1000){
                            showToast("输入的备注长度不能大于1000个字符哟~");
                            return;
                        }
                        intent.putExtra("remarks", mystr);
                        RemarksActivity.this.setResult(RESULT_OK, intent);
                        finish();
                    }
                })
                .hideLoadPage();
    }

    @Override
    public void initView(Intent intent) {
        Bundle bundle = intent.getExtras();
        // The launching intent must carry an extras bundle. A missing "remarks" key just leaves
        // the field empty.
        String res = bundle.getString("remarks");
        // TextUtils.isEmpty covers both null and "", so in either case the hint stays visible.
        if (!TextUtils.isEmpty(res)) {
            mEditRemarks.setText("" + res);
        }
        mEditRemarks.setHintTextColor(getResources().getColor(R.color.c_9b9b9b));

    }

    @Override
    public void loadData() {

    }
}
