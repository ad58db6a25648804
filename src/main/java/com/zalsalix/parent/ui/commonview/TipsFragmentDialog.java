/*
 * Tip dialog fragment showing a message, one text button and a close icon. newInstance stores the
 * message and button label in the arguments bundle. onCreateDialog reads them back while inflating
 * the layout and attaches whichever click listeners were set beforehand. The dialog window is made
 * transparent, so the layout supplies its own look.
 */
package com.zalsalix.parent.ui.commonview;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;

public class TipsFragmentDialog extends DialogFragment {

    private TextView txtv_tips;
    private TextView text_btn;
    private ImageView img_close;
    /**
     * Listeners live only in fields, not in the arguments, so they must be set before the dialog
     * is created. They are not restored when the system rebuilds the fragment.
     */
    private View.OnClickListener btnlistener;
    private View.OnClickListener closelistener;


    public static TipsFragmentDialog newInstance(String btnStr, String tips) {
        TipsFragmentDialog fmfragment = new TipsFragmentDialog();
        Bundle args = new Bundle();
        args.putString("tips", tips);
        args.putString("btnStr", btnStr);
        fmfragment.setArguments(args);

        return fmfragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View basicerror_layout = LayoutInflater.from(getActivity()).inflate(R.layout.tips_dialog, null);
        txtv_tips = (TextView) basicerror_layout.findViewById(R.id.txtv_tips);
        txtv_tips.setText(getArguments().getString("tips"));
        text_btn=(TextView)basicerror_layout.findViewById(R.id.text_btn);
        text_btn.setText(getArguments().getString("btnStr"));
        img_close = (ImageView)basicerror_layout.findViewById(R.id.img_close);
        text_btn.setOnClickListener(btnlistener);
        img_close.setOnClickListener(closelistener);
        Dialog dialog = new Dialog(getActivity());

        // The platform title divider id is looked up by name. When no such view is found, divider
        // is null and the recolouring is skipped.
        int dividerId = getResources().getIdentifier("titleDivider", "id", "android");
        View divider = dialog.findViewById(dividerId);
        if (divider != null)
            divider.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(basicerror_layout);
        return dialog;
    }

    public void setBtnOnClickListener(View.OnClickListener listener){
        this.btnlistener = listener;
    }

    public void setCloseOnClickListener(View.OnClickListener listener){
        this.closelistener = listener;
    }
}
