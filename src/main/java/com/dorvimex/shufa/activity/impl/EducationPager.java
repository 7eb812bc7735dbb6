/*
 * Builds the education tab, a ViewPager of four sub-pagers paired in order with four radio
 * buttons. initViews reveals the tab's header views. initData swaps the plain content area for the
 * pager, attaches an adapter over the sub-pagers and links the two controls. Picking a radio
 * button jumps to its page without animation, and swiping to a page calls that sub-pager's
 * initData and checks the matching button. Positions 0 to 3 map to radiobutton2 to radiobutton5 in
 * both directions, so ids and mPagers must stay in the same order.
 */
package com.dorvimex.shufa.activity.impl;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.impl.education.EducationPager2;
import com.dorvimex.shufa.activity.impl.education.EducationPager3;
import com.dorvimex.shufa.activity.impl.education.EducationPager4;
import com.dorvimex.shufa.activity.impl.education.EducationPager5;
import com.dorvimex.shufa.base.BaseMenuDetailPager;
import com.dorvimex.shufa.base.BasePager;

import java.util.ArrayList;

public class EducationPager extends BasePager {

    private static final String TAG = "EducationPager";
    public Activity mActivity;
    private ArrayList<BaseMenuDetailPager> mPagers;
    /**
     * Indexed by page position: ids[0] pairs with the first entry of mPagers.
     */
    private int[] ids = {R.id.radiobutton2,R.id.radiobutton3,R.id.radiobutton4,R.id.radiobutton5};
    private int width,height;
    private View view;
    public EducationPager(Activity activity) {
        super(activity);
        mActivity=activity;
    }
    @Override
    public void initViews() {
        super.initViews();
        btnBack.setVisibility(View.INVISIBLE);
        education_raletive.setVisibility(View.VISIBLE);
        setInfo();
    }

    @Override
    public void initData() {
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        width=display.getWidth();
        height=display.getHeight();
        System.out.print("屏幕宽度="+width+";"+"屏幕的宽度="+height);

        education_linear.setVisibility(View.VISIBLE);
        flContent.setVisibility(View.GONE);
        mPager.setVisibility(View.VISIBLE);

        // The list must be filled before setAdapter, because getCount reads its size.
        mPagers = new ArrayList<BaseMenuDetailPager>();
        mPagers.add(new EducationPager2(mActivity));
        mPagers.add(new EducationPager3(mActivity));
        mPagers.add(new EducationPager4(mActivity));
        mPagers.add(new EducationPager5(mActivity));

        mPager.setAdapter(new MenuDetailAdapter());

        // The button is checked before the listener is attached, so this first check moves no
        // page; the pager starts at item 0 in any case.
        education_rg_group.check(R.id.radiobutton2);
        tvTitle.setText("书法基础");
        education_rg_group
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){

                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId)
                    {
                        switch (checkedId)
                        {
                            case R.id.radiobutton2:
                                mPager.setCurrentItem(0,false);
                                break;
                            case R.id.radiobutton3:
                                mPager.setCurrentItem(1,false);

                                break;
                            case R.id.radiobutton4:
                                mPager.setCurrentItem(2,false);

                                break;
                            case R.id.radiobutton5:
                                mPager.setCurrentItem(3,false);

                                break;
                            default:
                                break;
                        }
                    }
                });


        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                // Runs each time a page is selected, so a sub-pager reloads its data on every
                // visit, on top of the call made when the adapter instantiates its page.
                mPagers.get(position).initData();
                //将ViewPager中page的位置和组合按钮对应起来
                education_rg_group.check(ids[position]);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }



    /**
     * Pages are the sub-pagers' root views, while the pager objects stay in mPagers for the life
     * of this tab. A destroyed page is therefore re-added with the same root view, and initData
     * runs on it again.
     */
    class MenuDetailAdapter extends PagerAdapter
    {

        @Override
        public int getCount() {
            return mPagers.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // An identity check is enough because instantiateItem returns the root view itself as
            // the page key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseMenuDetailPager pager = mPagers.get(position);
            container.addView(pager.mRootView);
            pager.initData();//初始化页面数据
            return pager.mRootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }
}
