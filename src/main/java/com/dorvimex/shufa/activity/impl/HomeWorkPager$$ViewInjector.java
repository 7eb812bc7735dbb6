/*
 * Wires HomeWorkPager's view fields to its layout. inject looks up each required view by id in
 * source and stores it in the matching field, and it gives both radio buttons a listener that
 * forwards the click to onViewClicked. reset clears the same three fields.
 */
package com.dorvimex.shufa.activity.impl;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvimex.shufa.R;

public class HomeWorkPager$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final HomeWorkPager target, Object source) {
        View view;
        // The description names the field and the method. It is the text findRequiredView puts in
        // its error when the id is absent from source.
        view = finder.findRequiredView(source, R.id.btn_work, "field 'mBtnWork' and method 'onViewClicked'");
        target.mBtnWork = (RadioButton) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'onViewClicked'");
        target.mBtnMessage = (RadioButton) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onViewClicked(p0);
                    }
                });
        // Only the field is set here. HomeWorkPager attaches its own refresh and load-more
        // listeners in initListener.
        target.mSmartRefresh = (SmartRefreshLayout) finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'");
    }

    public static void reset(HomeWorkPager target) {
        target.mBtnWork = null;
        target.mBtnMessage = null;
        target.mSmartRefresh = null;
    }

}
