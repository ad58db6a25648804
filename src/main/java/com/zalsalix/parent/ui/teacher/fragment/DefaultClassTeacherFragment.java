/*
 * Styles the host activity's status bar whenever this placeholder fragment is created or shown
 * again. From API 21 the bar is grey. From API 23 it is white with dark icons, and content is laid
 * out under the bar. The fragment only inflates its layout. Both methods repeat the same window
 * calls because the window belongs to the activity, and other fragments may change it.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalsalix.parent.R;

public class DefaultClassTeacherFragment extends Fragment {
    private  View mView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_default_class_teacher,container,false);
        Window window = getActivity().getWindow();
        // On API 23 and later both blocks run, so the white color set below replaces this grey
        // one; API 21 and 22 keep the grey.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.parseColor("#dddddd"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces all previous flags rather than adding to them.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        return mView;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Window window = getActivity().getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(Color.parseColor("#dddddd"));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        }
    }
}
