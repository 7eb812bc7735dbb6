/*
 * Lets the user pick one textbook volume from a fixed list and returns the choice to the caller
 * through setResult. onCreate builds the views, fills the adapter from material, restores the last
 * confirmed index from SPUtil, then wires the listeners. The item listener only records the tapped
 * index, and the confirm button turns that index into a grade id from the parallel grades_id
 * array. The back arrow, confirm and the hardware back key each finish with their own result code.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.SelectMaterialAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;

public class SelectMaterialActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout backPre;
    private TextView tvTitle, confirm;
    private ListView lvMaterial;
    private SelectMaterialAdapter adapter;
    /**
     * Index of the chosen row, or -1 when none; initData overwrites it with the index saved by the
     * last confirm, so confirming again without a tap reuses that index.
     */
    private int selectItem = -1;
    private String TAG = "SelectMaterialActivity";
    private int grades_id1;

    private String material[] = {"(一到六)年级全册教材", "一年级上册", "一年级下册", "二年级上册",
            "二年级下册", "三年级上册", "三年级下册", "四年级上册",
            "四年级下册", "五年级上册", "五年级下册", "六年级上册", "六年级下册"};

    /**
     * Parallel to material: row i maps to grades_id[i], e.g. tapping row 2 ("一年级下册") sends
     * grades_id 12, so both arrays must keep the same length and order.
     */
    final int grades_id[] = {88, 11, 12, 21, 22, 31, 32, 41, 42, 51, 52, 61, 62};

    private ArrayList<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_material);
        setInfo();
        initView();
        initData();
        setListener();

    }


    private void initView() {
        lvMaterial = (ListView) findViewById(R.id.lv_material);
        backPre = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("选择教材");
        confirm = (TextView) findViewById(R.id.text_list);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText("确定");
    }

    private void initData() {
        for (int i = 0; i < material.length; i++) {
            list.add(material[i]);
        }
        adapter = new SelectMaterialAdapter(this, list);
        lvMaterial.setAdapter(adapter);
        selectItem = SPUtil.getInt(this, "selectItem", -1);
    }

    private void setListener() {
        lvMaterial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the position to the adapter, then notifyDataSetChanged below redraws the
                // rows so they reflect it.
                adapter.selectItem(position);
                if (position == 0) {
                    grades_id1 = 88;
                }
                selectItem = position;
                adapter.notifyDataSetChanged();
            }
        });

        backPre.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, StudyCardsActivity.class);
        switch (v.getId()) {
            case R.id.back_pre:
                setResult(388+4, intent);
                finish();
                break;

            case R.id.text_list:
                // Nothing tapped and nothing saved: the result uses the same code 2184 as a real
                // choice but carries no extras, so only the missing extras tell the two apart.
                if (selectItem == -1) {
                    setResult(2184, intent);
                    finish();
                } else {

                    // Saved so the next opening starts from this index; the loop below picks the
                    // id at the same index, e.g. selectItem 0 gives 88.
                    SPUtil.putInt(SelectMaterialActivity.this, "selectItem", selectItem);
                    String material = adapter.getMaterial();

                    Log.d(TAG, "onClick: " + selectItem);
                    for (int i = 0; i < grades_id.length; i++) {
                        if (selectItem == i) {
                            grades_id1 = grades_id[i];
                            Log.d(TAG, "onClick: " + grades_id1);
                            intent.putExtra("grades_id", grades_id1);
                        }
                    }

                    intent.putExtra("material", material);
                    setResult(2184, intent);

                    finish();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hardware back key finishes with code 70*4 and an intent aimed at HomeActivity,
            // unlike the back arrow's code and target.
            Intent intent = new Intent(SelectMaterialActivity.this, HomeActivity.class);
            setResult(70*4, intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
