/*
 * Shows an ad image loaded with Glide from the "url" extra, with a skip countdown. A runnable
 * posted every second decrements index and messages the handler. Message 0 updates the label, and
 * message 1, sent when index reaches zero, opens HomeActivity and finishes. Tapping the image
 * opens ShareWebActivity with the "target" extra, and tapping the label goes home at once.
 * onDestroy removes the runnable so it stops reposting itself.
 */
package com.dorvimex.shufa.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;

public class AdvertisementActivity extends BaseActivity {
    private static final String TAG = "AdvertisementActivity";

    private ImageView mIcon;
    private TextView  mToActivity;
    private Context   mContext;
    private String target;
    /**
     * Example: starting at 4, the ticks at 1, 2 and 3 s show 3, 2 and 1. The tick at 4 s reaches 0
     * and sends message 1.
     */
    private int     index  = 4;
    @SuppressLint("HandlerLeak")
    private Handler mHandler  = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mToActivity.setText(index + "");
                    break;
                case 1:
                    // The runnable has already reposted itself by the time this message is
                    // handled, so it must be removed here to stop further ticks.
                    mHandler.removeCallbacks(timerunnable);
                    startActivity(new Intent(mContext, HomeActivity.class));
                    finish();
                    break;
            }
        }
    };
    private boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        mContext = this;
        mIcon = (ImageView) findViewById(R.id.icon);
        mToActivity = (TextView) findViewById(R.id.to_activity);
        setInfo();
        initData();
        mIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShareWebActivity.class);
                intent.putExtra("target", target);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                isClick = true;
                finish();
            }
        });
        mToActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: true");
                startActivity(new Intent(mContext, HomeActivity.class));
                isClick = true;
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(timerunnable);
    }

    private void initData() {

        String url = getIntent().getStringExtra("url");
        target = getIntent().getStringExtra("target");
        Glide.with(mContext)
                .load(url)
                .error(R.mipmap.start)
                .placeholder(R.mipmap.start)
                .into(new GlideDrawableImageViewTarget(mIcon) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        // The skip label is made visible only when the remote image loads. If the
                        // load fails, the error image is shown and nothing here reveals the label,
                        // but the countdown still leads home.
                        mToActivity.setVisibility(View.VISIBLE);
                    }
                });
        mHandler.postDelayed(timerunnable,1000);
    }

    // 每秒倒计时一次，归零后跳转主页
    private Runnable timerunnable = new Runnable() {
        @Override
        public void run() {
            index--;
            if(index==0){
                mHandler.sendEmptyMessage(1);
            }else {
                mHandler.sendEmptyMessage(0);
            }
            // Reposts on every tick, including the zero tick. The stop comes from removeCallbacks
            // in message 1 or in onDestroy.
            mHandler.postDelayed(timerunnable,1000);
        }
    };

    /**
     * Returns the ad endpoint string exactly as written.
     */
    static String getGuangaoUrl() {
        String adUrl = "http://api.calligraphy.example/v1/index.php/index/banner/adshow ";
        return adUrl;
    }
}
