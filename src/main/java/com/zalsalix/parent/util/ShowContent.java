/*
 * Static helpers for an Activity's UI: short toasts, hiding the soft keyboard, throttling repeated
 * clicks, reading screen size, and showing popups and dialogs at a caller-chosen size. The only
 * shared state is the static click timestamp used by isFastClick. showPopWindow and setWindowAlpha
 * work as a pair: the window is dimmed when the popup is built and restored by its dismiss
 * listener. showAlertNormal sizes its dialog from getWidth.
 */
package com.zalsalix.parent.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

public class ShowContent {


    public static void showToast(Context mContext, String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT)
                .show();
    }

    public static void hideSoftInputView(Activity context) {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // Nothing is hidden when the window's soft input mode is exactly state-hidden, or when no
        // view has focus, since the window token is taken from the focused view.
        if (context.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (context.getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * One timestamp for the whole process, so a click on any screen counts against the next click
     * on any other within the window.
     */
    private static long lastClickTime;

    /**
     * 防止快速点击
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Rejected clicks do not move the timestamp. Example: accepted at 1000 ms, a call at 1400
        // gives 400 < 500 and returns true with 1000 kept; a call at 1500 returns false and stores
        // 1500.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int[] getScreenWH(Activity context) {
        // Index 0 holds the width and index 1 the height of the default display, in pixels.
        int[] WH = new int[2];
        WindowManager wm = context.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        WH[0] = width;
        WH[1] = height;
        return WH;
    }

    /**
     * 获得屏幕宽度
     */
    public static int getWidth(Activity context) {

        DisplayMetrics metric = new DisplayMetrics();
        // getMetrics fills the metrics object passed in; widthPixels is then read from it.
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        return width;

    }

    /**
     * 获得屏幕高度
     */
    public static int getHeight(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        return height;
    }

    public static void setWindowAlpha(Activity context, Float alpha) {
        Window window = context.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The alpha applies to the whole activity window: 0.5 dims it behind a popup and 1
        // restores it.
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * 显示弹出框方法
     */
    public static PopupWindow showPopWindow(Activity context, View view) {
        // 第一个参数为要显示的layout View，
        // 第二第三参数为width和height,一般设置为LayoutParams.WRAP_CONTENT或者LayoutParams.MATCH_PARENT,并非屏幕尺寸 ，
        PopupWindow pwd = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // 点其他地方消失
        pwd.setBackgroundDrawable(new BitmapDrawable());
        pwd.setOutsideTouchable(true);
        // Focusable lets the popup take key input, such as the back key, while it is open.
        pwd.setFocusable(true);
        // The window is dimmed here although the popup is returned unshown; the caller must show
        // it, because the opacity comes back only when onDismiss runs.
        setWindowAlpha(context, 0.5f);

        pwd.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity whichever way the popup was dismissed.
                setWindowAlpha(context, 1f);
            }
        });

        return pwd;
    }


    /**
     * src is a drawable resource id; FIT_XY stretches the image to fill the w by h window,
     * ignoring its aspect ratio.
     */
    public static void showImage(Activity context, int src, int w, int h) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(src);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is shown first and its window then resized and given the view, so that
        // content replaces what the builder would have set.
        dialog.show();
        dialog.getWindow().setLayout(w, h);
        dialog.getWindow().setContentView(imageView);
    }

    public static void showAlert(Activity context, AlertDialog dialog, View alertView, int w, int h) {

        // The dialog comes from the caller, who keeps it and must dismiss it.
        dialog.show();
        dialog.getWindow().setLayout(w, h);
        dialog.getWindow().setContentView(alertView);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

    }

    public static AlertDialog showAlertNormal(Activity context, View alertView, double w, boolean bottom) {

        AlertDialog dialog = new AlertDialog.Builder(context).create();

        // Sizes of 0 are MeasureSpec.UNSPECIFIED, so the measured height is the view's natural
        // height, which then sets the dialog height.
        alertView.measure(0, 0);

        dialog.show();
        // w is a fraction of the screen width: 0.8 on a 1080-pixel screen gives a window 864
        // pixels wide.
        dialog.getWindow().setLayout((int) (getWidth(context) * w), alertView.getMeasuredHeight());
        dialog.getWindow().setContentView(alertView);
        // Without bottom the window keeps its default gravity.
        if (bottom)
            dialog.getWindow().setGravity(Gravity.BOTTOM);

        return dialog;
    }

}
