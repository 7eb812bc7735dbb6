/*
 * Lets the user choose a teaching material from a list fetched from the server and saves the
 * choice through SPUtil before going to HomeActivity. getMaterialData fills two parallel lists,
 * names in list and ids in material_ids, builds the adapter from them and preselects the row whose
 * name matches the saved material. Row taps update both the adapter and selectItem. The confirm
 * button then writes the material name, id and position. A separate login request copies user,
 * session and socket settings from the server reply into Constant and SPUtil.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.MyMaterialAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.MaterialBean;
import com.dorvimex.shufa.domain.UserUid;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.MD5Util;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class LoginMaterialAvtivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginMaterialAvtivity";
    private Context mContext;
    private ListView lv_material;
    private TextView confirm;
    private MyMaterialAdapter adapter;
    /**
     * -1 means no row is chosen. initData replaces it with the position saved by an earlier
     * confirm, so confirming without a tap reuses that position.
     */
    private int selectItem = -1;
    private List<String> list = new ArrayList<>();
    private List<Integer> material_ids = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginmeterial);
        mContext = this;
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        lv_material.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //将点击事件传递给Adapter
                adapter.selectItem(position);
                selectItem = position;
                //通知listView重新设置自己的样式
                adapter.notifyDataSetChanged();
            }
        });
        //确定按钮监听
        confirm.setOnClickListener(this);
    }

    private void initData()
    {
        getMaterialData();
        //该处代表自定义的sp对象读取数据时默认的位置(必须读取数据成功,用作判断)
        selectItem = SPUtil.getInt(this, "selectItem", -1);
    }
    private void initView() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("选择教材");
        confirm = (TextView) findViewById(R.id.tv_queding);
        confirm.setVisibility(View.VISIBLE);
        confirm.setText("确定");
        lv_material = (ListView) findViewById(R.id.lv_material);

    }

    @Override
    public void onClick(View v) {
        // Built before the switch and used only as the data for setResult; each branch starts
        // HomeActivity with a separate new Intent.
        Intent intent = new Intent(this,HomeActivity.class);
        switch (v.getId()) {
            case R.id.back_pre:
                setResult(280, intent);
                finish();
                break;
            case R.id.tv_queding:
                //点击确认按钮,重新读取数据库
                SPUtil.putBoolean(mContext, "isReadSql", false);
                Log.d(TAG, "onClick: " + selectItem);
                // With nothing selected, HomeActivity is started without saving a material and
                // this activity is not finished.
                if (selectItem == -1) {
                    setResult(280, intent);
                    startActivity(new Intent(this, HomeActivity.class));

                } else if (selectItem != -1 && adapter != null) {
                    SPUtil.putString(this, "material", adapter.getMaterial());
                    SPUtil.putInt(this, "material_id", adapter.getMaterialId());
                    SPUtil.putInt(this, "selectItem", selectItem);
                    setResult(280, intent);
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
                // Set on both branches of the confirm check.
                Constant.ISDETERMINE = "true";
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     *  获取教材列表
     * **/
    public void getMaterialData(){
        HttpRequestToServer http = new HttpRequestToServer();
        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "getMaterialData: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    MaterialBean materialBean = gson.fromJson(result, MaterialBean.class);
                    if (materialBean.getCode() == 1) {
                        // Entries are appended to the field lists, so index i in list and in
                        // material_ids always refers to the same material.
                        for (int i = 0; i < materialBean.getData().size(); i++) {
                            list.add(materialBean.getData().get(i).getVname());
                            material_ids.add(materialBean.getData().get(i).getId());
                        }
                        adapter = new MyMaterialAdapter(LoginMaterialAvtivity.this, list,material_ids);
                        lv_material.setAdapter(adapter);
                        //刚进来将保存的信息显示出来
                        String material = SPUtil.getMaterial(LoginMaterialAvtivity.this);
                        for (int j = 0; j < list.size(); j++) {
                            // A null saved material preselects nothing. Otherwise every row whose
                            // name equals it is passed to adapter.selectItem.
                            if (material == null) {
                            } else if (material.equals(list.get(j))) {
                                //将点击事件传递给Adapter
                                adapter.selectItem(j);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        http.getDataFromServer_Get(getMaterialUrl());
    }

    public String getMaterialUrl()
    {
        String accesstoken = SPUtil.getString(mContext, "accesstoken", null);
        String url = "https://api.calligraphy.example/v1/index.php/index/user/getmaterial/accesstoken/";
        // String concatenation turns a missing token, the null default, into the literal text
        // "null" in the URL.
        url += accesstoken;
        return url;
    }

    private void loginApp() {
        HttpRequestToServer mHttpRequestToServer = new HttpRequestToServer();
        mHttpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {

            @Override
            public void onFeedbackResult(String result) {
                Log.i("vivi", "Login result=== " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject msg = new JSONObject();
                    JSONObject data = new JSONObject();
                    try {
                        msg = IsJsonObject.getJSON(result);
                        int code = msg.getInt("code");
                        if (code == 1) {
                            data = msg.getJSONObject("data");
                            if (data.has("uid")) {
                                // Stores the uid in three places: Constant, SPUtil, and LitePal,
                                // where all existing UserUid rows are deleted first so one row
                                // remains.
                                if (data.getString("uid") != null) {
                                    Constant.UID = data.getString("uid");
                                    SPUtil.putString(LoginMaterialAvtivity.this, "uid", data.getString("uid"));
                                    DataSupport.deleteAll(UserUid.class);
                                    UserUid userUid = new UserUid();
                                    userUid.setUid(data.getInt("uid"));
                                    userUid.save();
                                    if (userUid.save()) {
                                        Log.d(TAG, "onFeedbackResult: 成功");
                                    } else {
                                        Log.d(TAG, "onFeedbackResult: 失败");
                                    }
                                }
                            }
                            if (data.has("bid")) {
                                Constant.BID = data.getString("bid");
                                SPUtil.putString(mContext, "bid", Constant.BID);
                                Log.d(TAG, "onFeedbackResult: bid" + Constant.BID);
                            }
                            if (data.has("sfkt")) {
                                SPUtil.putBoolean(mContext, "isShufa", true);
                                SPUtil.putString(mContext, "shufa", data.getString("sfkt"));
                            }
                            // Also reads soket_server, soket_port and heartbeat_rate. If any is
                            // missing, getString/getInt throws, and the catch below skips every
                            // remaining field.
                            if (data.has("soket_status")) {
                                Constant.SOCKET_STATUS = data.getInt("soket_status");
                                SPUtil.putInt(mContext, "socket_state", Constant.SOCKET_STATUS);
                                Constant.HOST = data.getString("soket_server");
                                Constant.PORT = data.getInt("soket_port");
                                SPUtil.putString(mContext, "host", Constant.HOST);
                                SPUtil.putInt(mContext, "port", Constant.PORT);
                                Constant.HEART_BEAT_RATE = data.getInt("heartbeat_rate");
                                Log.d(TAG, "onFeedbackResult:123 " + Constant.SOCKET_STATUS);
                            }
                            Log.d(TAG, "onFeedbackResult222: " + data.optString("sfkt"));
                            // username is read together with banji_code and must also be present,
                            // or the rest of the block is skipped.
                            if (data.has("banji_code")) {
                                Constant.USERNAME = data.getString("username");
                                Constant.CLASS_CODE = data.getString("banji_code");
                                //判断当前是否选择年级和教材
                                int grade_id = SPUtil.getGradeId(LoginMaterialAvtivity.this);
                                String grade = SPUtil.getGrade(LoginMaterialAvtivity.this);
                                Log.d(TAG, "onFeedbackResult: " + grade + "id" + grade_id);
                                // A non-empty saved grade keeps the saved grade_id. Otherwise the
                                // server's gradeid is stored.
                                if (!(TextUtils.isEmpty(grade)) && !(TextUtils.isEmpty(grade_id + ""))) {
                                    SPUtil.putInt(LoginMaterialAvtivity.this, "grade_id", grade_id);
                                } else {
                                    SPUtil.putInt(LoginMaterialAvtivity.this, "grade_id", data.getInt("gradeid"));
                                }
                            }
                            // getString throws when shareurl is absent, which ends processing
                            // before the avatar fields below.
                            Log.d(TAG, "onFeedbackResult: "+data.getString("shareurl"));
                            if (data.has("shareurl")) {
                                SPUtil.putString(mContext,"shareUrl",data.getString("shareurl"));
                                String shareUrl = SPUtil.getString(mContext, "shareUrl", "data");
                                Log.d(TAG, "onFeedbackResult: "+shareUrl);
                            }
                            // sign and nickname are read alongside avatar. If either is absent,
                            // none of the three values is saved.
                            if (data.has("avatar")) {
                                String avatar = data.getString("avatar");//头像
                                String sign = data.getString("sign");//个性签名
                                String nickname = data.getString("nickname");//昵称
                                Constant.NICKNAME = data.getString("nickname");
                                SPUtil.putString(LoginMaterialAvtivity.this, "avatar", avatar);
                                SPUtil.putString(LoginMaterialAvtivity.this, "sign", sign);
                                SPUtil.putString(LoginMaterialAvtivity.this, "nickname", nickname);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // username and password come from SPUtil with a null default. The password passes through
        // MD5Util.convertMD5 before being sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", SPUtil.getString(mContext, "username", null));
        params.put("password", MD5Util.convertMD5(SPUtil.getString(mContext, "password", null)));
        params.put("accesstoken", Constant.TOKEN);
        String url = "https://api.calligraphy.example/v1/index.php/index/user/login";
        mHttpRequestToServer.getDataFromServer_Post(url, params);
    }




}
