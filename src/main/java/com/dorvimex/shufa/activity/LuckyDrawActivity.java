/*
 * Shows the pop_luckydraw layout as a centered, dialog-sized window. Its share button opens
 * LuckActivity and its back button finishes. Once attached, the window is sized from the screen
 * width and given a rounded background over a transparent window.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.base.BaseActivity;

public class LuckyDrawActivity extends BaseActivity {


    private Button bt_share;
    private Button back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_luckydraw);
        initView();
        setListener();
    }

    /**
     * Sizing is done here because the decor view now has window layout params that can be updated.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

//按屏幕宽度的比例设置对话框窗口大小
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        View view = getWindow().getDecorView();
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams)view.getLayoutParams();
        lp.gravity = Gravity.CENTER;
        // Both sides derive from the screen width: on a 1080-pixel-wide screen the window is 864
        // by 648 pixels.
        lp.width = dm.widthPixels*4/5;
        lp.height = dm.widthPixels*3/5;


        getWindowManager().updateViewLayout(view, lp);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));//将window的背景设为透明
        view.setBackgroundResource(R.drawable.radius_background);//将内容view的背景设置为圆角背景
    }

    private void setListener() {
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so it stays beneath LuckActivity on the back
                // stack.
                startActivity(new Intent(LuckyDrawActivity.this, LuckActivity.class));
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LuckyDrawActivity.this.finish();
            }
        });
    }

    private void initView() {
        bt_share = ((Button) findViewById(R.id.bt_share));
        back = ((Button) findViewById(R.id.bt_back));

    }
}
