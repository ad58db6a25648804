/*
 * Two-button confirmation dialog. Subclasses supply clickCallBack, which runs when the right
 * button is tapped, while the left button dismisses through cancle. Button labels and body text
 * are held in fields and are copied into the inflated layout only in onCreate, so they must be set
 * before the dialog is first shown.
 */
package com.zalsalix.parent.ui.commonview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zalsalix.parent.R;

public abstract class CommonDialog extends AlertDialog implements View.OnClickListener {
    private String leftText = "取消";
    private String rightText = "确定";
    private TextView tilteTv;
    private TextView contextTv;
    private TextView cancleTv;
    private TextView submitTv;
    private String content;

    protected CommonDialog(Context context) {
        super(context);
    }

    /**
     * Replaces both default labels (取消 and 确定) and sets the body text, which the one-argument
     * constructor leaves null.
     */
    protected CommonDialog(Context context, String leftText, String rightText, String content) {
        super(context);
        this.leftText = leftText;
        this.rightText = rightText;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows around
        // the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        tilteTv = (TextView) findViewById(R.id.dialog_title);
        contextTv = (TextView) findViewById(R.id.dialog_context);
        cancleTv = (TextView) findViewById(R.id.dialog_cancle);
        submitTv = (TextView) findViewById(R.id.dialog_submit);
        contextTv.setText(content);
        cancleTv.setText(leftText);
        submitTv.setText(rightText);
        cancleTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        // Touches outside the window no longer close the dialog, but this call leaves the back
        // key's behaviour unchanged.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // The submit path does not dismiss, so a subclass that wants the dialog closed must do
        // that inside clickCallBack.
        if (v == submitTv){
            clickCallBack();
        }
        if (v == cancleTv){
            cancle();
        }
    }

    public abstract void clickCallBack();

    protected void cancle(){
        dismiss();
    }

    public String getContent() {
        return content;
    }

    /**
     * This only changes the field, so text already placed by onCreate is not refreshed.
     */
    public void setContent(String content) {
        this.content = content;
    }
}
