/*
 * Fetches the list of textbooks from the server, lets the user pick one, and stores the choice
 * through SPUtil. The index of the selected row is saved under "selectItem" on every tap, restored
 * in initData, and applied to the adapter once the data arrives. Confirming writes the textbook's
 * name and id; back, the back key and confirm all set result code 280 before finishing.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.MyMaterialAdapter;
import com.dorvimex.shufa.activity.impl.ExercisePager;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.MaterialBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的教材
 */
public class MyMaterialActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyMaterialActivity";
    /**
     * Textbook names, kept parallel by index with material_ids.
     */
    private List<String> list = new ArrayList<>();
    private Context mContext;
    private LinearLayout back_pre;
    private ListView lv_material;
    private TextView confirm;
    private MyMaterialAdapter adapter;
    /**
     * Textbook ids; index i here matches index i in list.
     */
    private List<Integer> material_ids = new ArrayList<>();
    /**
     * Selected row index, or -1 when nothing has been chosen.
     */
    private int selectItem = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_material);
        mContext = MyMaterialActivity.this;
        setInfo();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        back_pre.setOnClickListener(this);
        lv_material.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The selection is saved on tap, before confirm, so reopening the screen restores
                // it even if the user leaves without confirming.
                adapter.selectItem(i);
                selectItem = i;
                SPUtil.putInt(MyMaterialActivity.this, "selectItem", selectItem);
                adapter.notifyDataSetChanged();
            }
        });


        confirm.setOnClickListener(this);
    }

    private void initData() {
        // Restored before the request is sent so the response callback can apply it to the new
        // adapter.
        selectItem = SPUtil.getInt(MyMaterialActivity.this, "selectItem", -1);
        getMaterialData();
        Log.d(TAG, "initData: " + selectItem + "    " + SPUtil.getMaterial(mContext));
    }

    private void initView() {
        back_pre = (LinearLayout) findViewById(R.id.back_pre);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的教材");
        confirm = (TextView) findViewById(R.id.text_list);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText("确定");
        lv_material = (ListView) findViewById(R.id.lv_material);
    }

    @Override
    public void onClick(View view) {
        // Both cases finish with result code 280 and this intent.
        Intent intent = new Intent(this,HomeActivity.class);
        switch (view.getId()) {
            case R.id.back_pre:
                setResult(280,intent);
                finish();
                break;
            case R.id.text_list:
                // adapter stays null until the first successful response, so a confirm tap before
                // then does nothing.
                if (adapter == null) {
                    break;
                }
                // These values are read only for the log line.
                String material = SPUtil.getMaterial(mContext);
                int selectItem = SPUtil.getInt(mContext, "selectItem", -1);
                Log.d(TAG, "onClick: " + material + "   " + selectItem);
                // Row 0 stores the fixed id 15 instead of the adapter's id and does not update
                // ExercisePager.
                if (this.selectItem == 0) {
                    SPUtil.putString(this,"material",adapter.getMaterial());
                    SPUtil.putInt(this,"material_id",15);
                    SPUtil.putInt(this,"selectItem",this.selectItem);
                    setResult(280,intent);
                    finish();
                } else {
                    SPUtil.putString(this,"material",adapter.getMaterial());
                    SPUtil.putInt(this,"material_id",adapter.getMaterialId());
                    SPUtil.putInt(this,"selectItem",this.selectItem);
                    // Every other row stores the adapter's id and refreshes the exercise text list
                    // before returning.
                    ExercisePager exercisePager = new ExercisePager(this);
                    exercisePager.setTextList();

                    setResult(280,intent);
                    finish();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets result 280 and finishes, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this,HomeActivity.class);
            setResult(280,intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    public void getMaterialData() {
        HttpRequestToServer http = new HttpRequestToServer();

        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "getMaterialData: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    MaterialBean materialBean = gson.fromJson(result, MaterialBean.class);
                    if (materialBean.getCode() == 1) {
                        // Names and ids are appended in the same order, so each index refers to
                        // one textbook; the lists are appended to and never cleared.
                        for (int i = 0; i < materialBean.getData().size(); i++) {
                            list.add(materialBean.getData().get(i).getVname());
                            material_ids.add(materialBean.getData().get(i).getId());
                        }

                        adapter = new MyMaterialAdapter(MyMaterialActivity.this, list, material_ids);
                        lv_material.setAdapter(adapter);
                        // Applies the restored selection, which may be -1, once the adapter
                        // exists.
                        adapter.selectItem(selectItem);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        http.getDataFromServer_Get(getMaterialUrl());
    }

    public String getMaterialUrl() {
        // Lists the textbooks available to the token holder; no user id or page number is added.
        String url = "https://api.calligraphy.example/v1/index.php/index/user/getmaterial/accesstoken/" + Constant.TOKEN;
        return url;
    }
}
