/*
 * Base fragment whose onCreateView inflates the subclass layout, binds ButterKnife fields, runs
 * initView and then, unless autoLoad was turned off, loadData. baseActivity is set in onAttach,
 * which runs before onCreateView.
 */
package com.zalsalix.parent.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Fragment 基类：加载 setContentViews() 的布局、绑定 ButterKnife、initView()，
 * 之后自动 loadData()（initView 中可用 setAutoLoad(false) 关闭）
 */
public abstract class NBaseFragment extends Fragment {

    protected FragmentActivity baseActivity;
    private boolean autoLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(setContentViews(), container, false);
        ButterKnife.bind(this, view);
        initView();
        if (autoLoad) {
            loadData();
        }
        return view;
    }

    /**
     * Only takes effect if called before the autoLoad check in onCreateView, that is from
     * initView; a later call matters only when the view is created again.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    /** 布局 id */
    protected abstract int setContentViews();

    protected abstract void initView();

    protected abstract void loadData();
}
