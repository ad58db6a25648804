/*
 * Shows a title and a position-of-count line for one pager page, reading all three strings from
 * its arguments in onViewCreated. Instances should come from newInstance, since getArguments() is
 * read without a null check.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalix.parent.R;

public class ViewPagerTitleFragment extends Fragment {
    /**
     * Argument keys shared by newInstance and onViewCreated.
     */
    public static final String CURRENTPOSTION="currentPostion";
    public static final String COUNT="count";
    public static final String TITLE="title";
    private View view;
    private TextView txtv_bigTitle,txtv_smallTitle;
    public ViewPagerTitleFragment() {
        //必须要无参构造器，当配置改变时会重新创建
    }
    /**
     * Position and count travel as strings in the argument bundle. The framework restores that
     * bundle when it recreates the fragment through the empty constructor.
     */
    public static ViewPagerTitleFragment newInstance(String title,String currentPostion,String count){
        Bundle bundle = new Bundle();
        ViewPagerTitleFragment viewPagerTitleFragment=new ViewPagerTitleFragment();
        bundle.putString(CURRENTPOSTION,currentPostion);
        bundle.putString(COUNT,count);
        bundle.putString(TITLE,title);
        viewPagerTitleFragment.setArguments(bundle);
        return viewPagerTitleFragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.item_class_teacher_top,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txtv_bigTitle=(TextView)view.findViewById(R.id.txtv_bigTitle);
        txtv_smallTitle=(TextView)view.findViewById(R.id.txtv_smallTitle);
        txtv_bigTitle.setText(getArguments().getString(TITLE));
        // Example: currentPostion "2" and count "5" give 第2个,共5个; a missing key shows as null.
        txtv_smallTitle.setText("第"+getArguments().getString(CURRENTPOSTION)+"个,"+"共"+getArguments().getString(COUNT)+"个");
    }
}
