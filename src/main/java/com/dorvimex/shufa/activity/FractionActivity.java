/*
 * Grades a dictation by comparing two string lists index by index, shows a 0–100 score, and lets
 * the user retry only the mismatched items. initData reads the lists kwSZ and szData and the id
 * list szId from the launching intent, and feeds the first two to a grid adapter. setData then
 * counts mismatches and collects the matching szId entries into listSZ. setListener runs last, so
 * the score text it checks is already set, and the retry button passes listSZ to
 * DictationTextActivity with the flag "fraction".
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.FractionAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.customview.MyGridView2;

import java.util.ArrayList;

public class FractionActivity extends BaseActivity {

    private ImageView fraction_fanhui;
    private TextView fraction_number;
    private MyGridView2 gridView;
    private TextView filr_number;
    private Button ferish_filr;
    private Context mContext;
    private ArrayList<String> kwSZ;
    private ArrayList<String> szData;
    private ArrayList<Integer> szId;
    private TextView tv_count;
    private TextView tv_number;
    private TextView tv_numberText;
    /**
     * Ids of the items whose strings differed, in list order; setData fills it and the retry
     * button sends it on.
     */
    private ArrayList<Integer> listSZ = new ArrayList<>();
    int count = 0;
    int scorePerItem = 0;
    int penaltyPoints = 0;
    int score = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fractaion);
        mContext = this;
        setInfo();
        initView();
        initData();
        setData();
        setListener();
    }

    private void setListener() {
        // A perfect score disables the retry button, which setData has already hidden in that
        // case.
        if (tv_number.getText().equals("100")) {
            ferish_filr.setEnabled(false);
        }
        fraction_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ferish_filr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, DictationTextActivity.class);
                intent.putIntegerArrayListExtra("szList", listSZ);
                intent.putExtra("flag","fraction");
                mContext.startActivity(intent);
            }
        });
    }

    private void setData() {
        tv_count.setText(kwSZ.size() + "字");
        // szData and szId must hold at least as many entries as kwSZ, since both are read at every
        // index of kwSZ. For example, kwSZ [a, b, c] against szData [a, x, c] counts one mismatch
        // and adds szId[1] to listSZ.
        for (int i = 0; i < kwSZ.size(); i++) {
            if (!kwSZ.get(i).equals(szData.get(i))) {
                count++;
                listSZ.add(szId.get(i));
            }
        }
        // When every item is wrong the score is 0 without any division. An empty kwSZ also lands
        // here, because count and size are both 0.
        if (count == kwSZ.size()) {
            tv_number.setText("0");
        } else if (count > 0 && count < kwSZ.size()) {
            // Integer division: with 3 items each is worth 33, so 1 mistake gives 100 - 33 = 67.
            // Above 100 items each is worth 0 and the score stays 100.
            scorePerItem = 100 / kwSZ.size();
            penaltyPoints = count * scorePerItem;
            score = 100 - penaltyPoints;
            Log.d("vivi", "setData: a=" + scorePerItem + "b=" + penaltyPoints + "c=" + score);
            tv_number.setText(score + "");
        } else if (count == 0) {
            tv_number.setText("100");
            //消灭错字不可见
            ferish_filr.setVisibility(View.GONE);
        }
        filr_number.setText(count + "字");
        ferish_filr.setText("消灭错字 (" + count + ")");
    }

    private void initData() {
        Intent intent = getIntent();
        kwSZ = getIntent().getStringArrayListExtra("kwSZ");
        szId = intent.getIntegerArrayListExtra("szId");
        Log.d("vivi", "initData: " + szId);
        szData = getIntent().getStringArrayListExtra("szData");
        // gridView must already be bound by initView, because the adapter is attached to it here.
        FractionAdapter fractionAdapter = new FractionAdapter(mContext, kwSZ, szData);
        gridView.setAdapter(fractionAdapter);
        fractionAdapter.notifyDataSetChanged();
    }

    private void initView() {
        fraction_fanhui = (ImageView) findViewById(R.id.fraction_fanhui);
        fraction_number = (TextView) findViewById(R.id.tv_fration_number);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_count = (TextView) findViewById(R.id.tv_count_number);
        tv_numberText = (TextView) findViewById(R.id.tv_number_text);
        gridView = (MyGridView2) findViewById(R.id.gridview);
        filr_number = (TextView) findViewById(R.id.filr_number);
        ferish_filr = (Button) findViewById(R.id.perish_filr);
    }
}
