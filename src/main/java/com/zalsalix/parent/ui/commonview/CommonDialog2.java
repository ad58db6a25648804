/*
 * Single-button message dialog whose button runs the subclass's clickCallBack and then closes the
 * dialog. The message and button text come from fields set by the constructors and are applied in
 * onCreate. The button label defaults to 确定 when the two-argument constructor is used.
 */
package com.zalsalix.parent.ui.commonview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.parent.R;

/**
 * 自定义对话框（一个按钮，点击确认后关闭）
 */
public abstract class CommonDialog2 extends AlertDialog implements View.OnClickListener{
    private TextView contextTv;
    private TextView submitTv;
    private String contentStr;
    private String submitStr = "确定";

    protected CommonDialog2(Context context, String contentStr) {
        super(context);
        this.contentStr = contentStr;
    }

    protected CommonDialog2(Context context, String contentStr, String submitStr) {
        super(context);
        this.submitStr = submitStr;
        this.contentStr = contentStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_2);
        // A zero colour is fully transparent, so the layout draws the visible background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCanceledOnTouchOutside(false);
        contextTv = (TextView) findViewById(R.id.dialog_context);
        submitTv = (TextView) findViewById(R.id.bt_submit);
        contextTv.setText(contentStr);
        submitTv.setText(submitStr);
        submitTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so the dialog is still showing while clickCallBack
        // executes.
        if(v == submitTv){
            clickCallBack();
            dismiss();
        }
    }

    public abstract void clickCallBack();

    protected void cancle() {
        dismiss();
    }

    public String getContent() {
        return contentStr;
    }

    /**
     * This only changes the field, and the text placed by onCreate stays as it was.
     */
    public void setContent(String contentStr) {
        this.contentStr = contentStr;
    }
}
