/*
 * A wait dialog without a title, built in code as a spinner and a short message in one padded row.
 */
package com.zalsalix.parent.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 请求进行中显示的等待框：转圈 + “请稍候...”
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView message = new TextView(context);
        message.setPadding(padding, 0, 0, 0);
        message.setText("请稍候...");
        layout.addView(message);
        setContentView(layout);
        // Touches outside do not close the dialog, but the back key still cancels it because
        // cancelable keeps its default.
        setCanceledOnTouchOutside(false);
    }
}
