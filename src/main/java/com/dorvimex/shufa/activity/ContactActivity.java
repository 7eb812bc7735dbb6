/*
 * Shows the contact layout under a title bar; the title text is set in code, and tapping the back
 * area only finishes the activity.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;

/**
 * 联系我们: a static page opened from the "my" tab.
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves with no result, back to the screen that opened this one.
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("联系我们");
    }
}
