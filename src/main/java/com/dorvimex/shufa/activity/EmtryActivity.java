/*
 * Shows the entry layout, shows a short toast as soon as the screen is created, wires the back bar
 * to finish, and sets a fixed title. initData has an empty body, so the screen loads no data.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;

public class EmtryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // The toast runs on every onCreate, including when the activity is recreated.
        showToast("该功能暂时只对部编人教版开放",Toast.LENGTH_SHORT);
        LinearLayout back = (LinearLayout) findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("课文预习");
        initData();
    }

    private void initData() {

    }
}
