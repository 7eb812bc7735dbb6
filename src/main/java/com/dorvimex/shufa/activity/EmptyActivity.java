/*
 * Shows the activity_empty layout after BaseActivity's onCreate and does nothing else.
 */
package com.dorvimex.shufa.activity;

import android.os.Bundle;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;

public class EmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);

    }
}
