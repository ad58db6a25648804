/*
 * Fragment for the user's grade area. onCreateView inflates the layout and binds its views.
 * initView then switches between the content frame and a hint, depending on whether the Grade has
 * any items, and the search button opens the grade search screen.
 */
package com.zalsalix.parent.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.ui.grade.SearchGradeActivity;
import com.zhy.autolayout.AutoLinearLayout;

public class GradeFragment extends Fragment implements GradeContract.View
{

    @BindView(R.id.course_hint)
    AutoLinearLayout courseHint;
    @BindView(R.id.replace_frame_layout)
    FrameLayout      replaceFrameLayout;
    @BindView(R.id.btn_search)
    TextView         btnSearch;

    @Override
    public void showMsg(String msg)
    {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initView(Grade data)
    {
        // A null Grade, or one with zero items, shows the hint and hides the frame; one or more
        // items show the frame. getItems must not return null when data is present.
        if (data == null || data.getItems().size() == 0)
        {
            replaceFrameLayout.setVisibility(View.GONE);
            courseHint.setVisibility(View.VISIBLE);
        } else
        {
            replaceFrameLayout.setVisibility(View.VISIBLE);
            courseHint.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_grade, container, false);
        // Binding must happen before initView runs, since initView touches the bound views.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.btn_search)
    public void onClick()
    {
        startActivity(new Intent(getActivity(), SearchGradeActivity.class));
    }

}
