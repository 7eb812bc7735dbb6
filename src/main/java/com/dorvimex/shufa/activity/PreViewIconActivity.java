/*
 * Pages through a post's pictures with pinch-zoom. Image paths from the intent are turned into
 * full URLs by fullUrl and loaded into PhotoView pages by MyBitmapUtils, while the title bar shows
 * the current position out of the total. PhotoViewPager is a ViewPager subclass that swallows the
 * exception zooming can trigger while a touch is being intercepted.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen viewer for the pictures of a post. Extras: "iconUrl" (ArrayList of image paths,
 * absolute URLs or paths relative to the API host) and "index" (the tapped picture).
 */
public class PreViewIconActivity extends BaseActivity {

    /**
     * Prefix for relative paths; it ends with a slash, which fullUrl relies on when it strips a
     * leading slash from the path.
     */
    private static final String HOST = "http://api.calligraphy.example/v1/";

    private TextView tvTitle;
    private ArrayList<String> iconUrls;
    private MyBitmapUtils myBitmapUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_icon);
        myBitmapUtils = new MyBitmapUtils();
        iconUrls = getIntent().getStringArrayListExtra("iconUrl");
        // A missing extra gives an empty pager and a title of 0 / 0 rather than a crash.
        if (iconUrls == null) {
            iconUrls = new ArrayList<>();
        }
        int index = getIntent().getIntExtra("index", 0);
        // An out-of-range index falls back to the first picture: with 3 pictures, index 5 or -1
        // opens picture 1.
        if (index < 0 || index >= iconUrls.size()) {
            index = 0;
        }

        LinearLayout back = (LinearLayout) findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_preview);
        viewPager.setAdapter(new IconAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // For index 0 the page does not change, so no onPageSelected follows; the direct showIndex
        // call sets the title in every case.
        viewPager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        if (iconUrls.isEmpty()) {
            tvTitle.setText("0 / 0");
        } else {
            // Zero-based position to one-based text: position 1 of 3 pictures reads "2 / 3".
            tvTitle.setText((position + 1) + " / " + iconUrls.size());
        }
    }

    private static String fullUrl(String path) {
        // Absolute http and https URLs and null pass through unchanged.
        if (path == null || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        // Relative paths are joined to HOST without doubling the slash: "/img/1.jpg" and
        // "img/1.jpg" both become HOST + "img/1.jpg".
        return HOST + (path.startsWith("/") ? path.substring(1) : path);
    }

    private class IconAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return iconUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh PhotoView per page, sized to fill the pager; the returned view is also the
            // page key checked by isViewFromObject.
            PhotoView photoView = new PhotoView(container.getContext());
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            myBitmapUtils.display(photoView, fullUrl(iconUrls.get(position)), 2);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * ViewPager that survives PhotoView's pinch gestures: a zoomed PhotoView hands pointer events
     * back mid-gesture, which makes the stock ViewPager throw "pointerIndex out of range".
     */
    public static class PhotoViewPager extends ViewPager {

        public PhotoViewPager(Context context) {
            super(context);
        }

        public PhotoViewPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // Swallowing the exception only skips this interception check; returning false lets
            // the event go on to the child view.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
    }
}
