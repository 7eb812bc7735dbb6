/*
 * Lets the user write a text post with up to nine pictures and send it as a multipart POST.
 * icon_urls holds local picture paths and feeds a PhotoAdapter grid, whose cell size is computed
 * from the screen width. Pictures are added through SelectIconActivity, whose result either
 * appends one path or replaces the whole list. Publishing requires non-empty trimmed text, shows a
 * progress view, and finishes when the reply has code 1; otherwise it hides the progress view and
 * shows a failure toast. Pressing back with text entered hides the keyboard and opens a
 * full-screen popup that either discards the post and finishes or returns to editing.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.PhotoAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class FaBuActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FaBuActivity";
    private LinearLayout back;
    private TextView tvTitle;
    private TextView tvFaBu;
    private GridView gridFaBu;
    private LinearLayout addIcon;
    /**
     * These are the local file paths of the chosen pictures, in display and upload order.
     * onActivityResult either appends to this list or replaces it with a new list, and each
     * replacement builds a new PhotoAdapter around the new list.
     */
    private ArrayList<String> icon_urls = new ArrayList<>();
    private PopupWindow popupWindow;
    private View root;
    private EditText editText;
    private Context mContext;
    /**
     * This is the side length, in pixels, of one grid cell, passed to every PhotoAdapter built
     * here.
     */
    private int light;
    private PhotoAdapter photoAdapter;
    private String url;
    private LinearLayout progress;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu);
        mContext = this;
        // The popup is created once and reused by showPopup. onDestroy dismisses it if it is still
        // showing.
        popupWindow = new PopupWindow(this);
        // The decor view serves as the parent for showAtLocation, so the popup can be centred on
        // the whole window.
        root = getWindow().getDecorView();
        mIntent = new Intent();
        // initView must run before initData and setListener, because both use views that it finds.
        initView();
        setInfo();
        initData();
        setListener();
    }

    private void setListener() {
        back.setOnClickListener(this);
        tvFaBu.setOnClickListener(this);
        addIcon.setOnClickListener(this);
    }

    private void initData() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The screen width minus 60dp of spacing is split into three columns. For example, with a
        // width of 1080 px and dip2px returning 180, the result is (1080 - 180) / 3 = 300 px.
        light = (width - DisplayUtil.dip2px(this, 60)) / 3;
        photoAdapter = new PhotoAdapter(this, icon_urls, light);
        gridFaBu.setAdapter(photoAdapter);
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.back_pre);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("发布");
        tvFaBu = (TextView) findViewById(R.id.index);
        tvFaBu.setVisibility(View.VISIBLE);
        tvFaBu.setText("确认发布");
        gridFaBu = (GridView) findViewById(R.id.fabu_recyclerview);
        addIcon = (LinearLayout) findViewById(R.id.fabu_add_icon);
        editText = (EditText) findViewById(R.id.edit_text);
        progress = (LinearLayout) findViewById(R.id.progress);
        TextView progressTv = (TextView) findViewById(R.id.progress_tv);
        progressTv.setText("发布中...");
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_pre:
                // Text made only of whitespace trims to empty, so the activity finishes at once
                // without asking.
                String info = editText.getText().toString().trim();
                if (TextUtils.isEmpty(info)) {
                    finish();
                } else {
                    hideSoftKeyboard(editText, mContext);
                    showPopup();
                }
                break;
            case R.id.fabu_add_icon:
                // Exactly nine paths block the picker, and the user gets a toast instead.
                if (icon_urls.size() == 9) {
                    showToast("最多只能添加九张图片", Toast.LENGTH_SHORT);
                } else {
                    intent.setClass(this, SelectIconActivity.class);
                    intent.putStringArrayListExtra("photo_path", icon_urls); // the pictures chosen so far
                    // Request code 1929 is the value that onActivityResult matches for both kinds
                    // of picker result.
                    startActivityForResult(intent, 1929);
                }
                break;
            case R.id.index:
                String data = editText.getText().toString().trim();
                if (TextUtils.isEmpty(data)) {
                    showToast("必须要有文字内容才可以发布", Toast.LENGTH_SHORT);
                } else {
                    setFaBuData();
                }
                break;
            // tv_back and tv_edit are views inside the popup, and showPopup makes this activity
            // their click listener.
            case R.id.tv_back:
                popupWindow.dismiss();
                finish();
                break;
            case R.id.tv_edit:
                popupWindow.dismiss();
                break;
        }
    }

    private void setFaBuData() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jb = new JSONObject();
                    try {
                        // Only code 1 takes the success path, which returns early. A non-JSON
                        // reply, any other code, or a JSONException falls through to the failure
                        // toast below.
                        if (IsJsonObject.getJSON(result).getInt("code") == 1) {
                            showToast("发布成功", Toast.LENGTH_SHORT);
                            progress.setVisibility(View.GONE);
                            editText.setText("");
                            hideSoftKeyboard(editText, mContext);
                            finish();
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                progress.setVisibility(View.GONE);
                showToast("发布失败", Toast.LENGTH_SHORT);
            }

        });
        // The progress view is shown before the request is built, and each path through the
        // callback hides it again.
        progress.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams(getFaBuUrl());
        String info = editText.getText().toString().trim();
        params.addBodyParameter("uid", Constant.UID);
        params.addBodyParameter("title", info);
        // Each path becomes a file part under the repeated key imageurl[], in the order of the
        // list. With no pictures, only the text fields are sent.
        for (int i = 0; i < icon_urls.size(); i++) {
            File file = new File(icon_urls.get(i));
            params.addBodyParameter("imageurl[]", file);
            Log.d(TAG, "setFaBuData: " + icon_urls.get(i));
        }
        params.addBodyParameter("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post2(params);

    }

    private String getFaBuUrl() {
        return "https://api.app-host.example/v1/index.php/index/sns/post";
    }

    /**
     * Returns quietly if either argument is null. Otherwise it asks the input method service to
     * hide the keyboard tied to the EditText's window.
     */
    public static void hideSoftKeyboard(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
        //隐藏
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    private void showPopup() {
        // Full width and height make the popup cover the entire window.
        popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);

        // A new content view is inflated on every call, so the click listeners are always attached
        // to the views that are actually showing.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_edit, null);
        popupWindow.setContentView(popView);

        TextView tvEdit = (TextView) popView.findViewById(R.id.tv_edit);
        TextView tvBack = (TextView) popView.findViewById(R.id.tv_back);
        tvEdit.setOnClickListener(this);
        tvBack.setOnClickListener(this);

        // A background drawable, set together with outside-touchable and focusable, lets a touch
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a popup from staying attached to the window of an activity that is
        // being destroyed.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored for every request code. Constant.DEL is set to true for
        // any result that does carry data.
        if (data != null) {
            Constant.DEL = true;
            if (requestCode == 1929 && resultCode == 1929) {
                // a single picture path was returned
                url = data.getStringExtra("photo_path");
                // One path is appended to the current list, for example going from two paths to
                // three. The existing adapter is then told to refresh.
                icon_urls.add(url);
                Log.d(TAG, "onActivityResult: 1");
                photoAdapter.notifyDataSetChanged();
            } else if (requestCode == 1929 && resultCode == 280) {
                // the whole list of picture paths was returned
                Log.d(TAG, "onActivityResult: 2");
                // The returned list replaces the field, so a new adapter is built for it and set
                // on the grid.
                icon_urls = (ArrayList<String>) data.getStringArrayListExtra("photo_path");
                photoAdapter = new PhotoAdapter(this, icon_urls, light);
                gridFaBu.setAdapter(photoAdapter);
            } else if (requestCode == 1365 && resultCode == 1365) {
                // The old list is emptied first, then the icon_urls extra becomes the new list,
                // and a new adapter is set on the grid.
                icon_urls.clear();
                icon_urls = (ArrayList<String>) data.getStringArrayListExtra("icon_urls");
                photoAdapter = new PhotoAdapter(this, icon_urls, light);
                gridFaBu.setAdapter(photoAdapter);
            }
        }
    }
}
