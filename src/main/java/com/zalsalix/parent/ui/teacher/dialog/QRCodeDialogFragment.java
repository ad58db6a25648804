/*
 * Builds a dialog showing a class number as a QR code above a text line with the same number.
 * onCreateDialog sizes a square image to 220 dp in pixels, lays it out in code with no XML layout,
 * and fills it with createQRCode, which encodes the text with ZXing and paints each matrix cell
 * into a bitmap.
 */
package com.zalsalix.parent.ui.teacher.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * 班级二维码：把班级号编成二维码显示，供扫码加入班级
 */
public class QRCodeDialogFragment extends DialogFragment {

    public static QRCodeDialogFragment newInstance(String classNum) {
        QRCodeDialogFragment fragment = new QRCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString("classNum", classNum);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String classNum = getArguments().getString("classNum");
        // Truncated to whole pixels; for example, density 2.75 gives 605 px.
        int size = (int) (220 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView qrImage = new ImageView(getActivity());
        qrImage.setImageBitmap(createQRCode(classNum, size));
        layout.addView(qrImage, new LinearLayout.LayoutParams(size, size));
        TextView numText = new TextView(getActivity());
        numText.setGravity(Gravity.CENTER);
        numText.setText("班级号：" + classNum);
        layout.addView(numText);

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .create();
    }

    private Bitmap createQRCode(String content, int size) {
        // RGB_565 has no alpha and uses two bytes per pixel instead of four.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        try {
            // The matrix is requested at the bitmap's size, so each bit maps to exactly one pixel.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
            // One int per pixel, row by row; at 605 px this is 366,025 ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // get takes x before y, matching the y * size + x index.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // The stride equals size because the rows are packed with no padding.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        } catch (WriterException e) {
            // On failure the bitmap is returned without the code painted on it.
            e.printStackTrace();
        }
        return bitmap;
    }
}
