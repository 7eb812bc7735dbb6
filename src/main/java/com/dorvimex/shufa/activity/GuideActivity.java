/*
 * Onboarding pager: three full-screen images in a ViewPager and a start button that records in
 * preferences that the guide was shown, then replaces this screen with StartLoginActivity.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.SPUtil;

/**
 * 第一次进入app的引导页
 */
public class GuideActivity extends BaseActivity {
    /**
     * Page order and page count both come from this array, so adding a drawable here adds a page
     * with no other change.
     */
    private final int[] images = {R.mipmap.guide_1, R.mipmap.guide_2, R.mipmap.guide_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager vpGuide = (ViewPager) findViewById(R.id.vp_guide);
        final Button btnStart = (Button) findViewById(R.id.btn_start);
        vpGuide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand and removed again in destroyItem; FIT_XY stretches
                // each picture to fill the page, ignoring its aspect ratio.
                ImageView image = new ImageView(GuideActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageResource(images[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before navigating, and finish() keeps Back from returning to
                // the guide.
                SPUtil.putBoolean(GuideActivity.this, "is_user_guide_show", true);
                startActivity(new Intent(GuideActivity.this, StartLoginActivity.class));
                finish();
            }
        });
    }
}
