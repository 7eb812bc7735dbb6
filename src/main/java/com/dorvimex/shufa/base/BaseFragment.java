/*
 * Base Fragment that splits setup into two steps: subclasses build their view tree in initViews,
 * called from onCreateView, and fill it in initData, which runs from onActivityCreated once the
 * view and the host activity both exist.
 */
package com.dorvimex.shufa.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述: Fragment的基类, 与BasePager一样分为initViews和initData
 */
public abstract class BaseFragment extends Fragment {
    public Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container are not used, so initViews must build and return the root
        // view itself.
        return initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    public abstract View initViews();

    /**
     * Empty by default; override only when the fragment needs data after its views are created.
     */
    public void initData() {
    }
}
