/*
 * Shows the notice layout under a title bar; the title is set in code, and tapping the back area
 * finishes the activity.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;

/**
 * 消息通知: a plain notice page opened from the settings screen.
 */
public class NoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves with no result, back to the screen that opened this one.
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("消息通知");
    }
}
