/*
 * Displays a static school introduction screen. onCreate inflates the layout, and initView sets
 * the title text and makes the back image finish the activity. Nothing is loaded or saved.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;

public class SchoolActivity extends BaseActivity{
    private ImageView btnBack;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.school_introduce);
        initView();
    }

    private void initView() {
        btnBack= (ImageView) findViewById(R.id.back);
        tvTitle= (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的学校");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

    }

}
