/*
 * Prepares a reading session. From ids in the launching intent it fetches a text from the server,
 * hands the returned lyric text to the LrcView, and keeps the URLs and texts that later screens
 * need. Every action except back first needs a stored nickname; if there is none, a popup for
 * entering and uploading one appears after 500 ms. The record button goes through a RECORD_AUDIO
 * permission flow, driven by ReadyActivityPermissionsDispatcher, and then opens a music-style
 * chooser that starts ReadingActivity. The name popup and the music popup share one PopupWindow,
 * and each replaces the other's content view.
 */
package com.dorvimex.shufa.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.xiaosu.view.text.DataSetAdapter;
import com.xiaosu.view.text.VerticalRollingTextView;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.MusicStyleAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.TextContentBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.lrc.LrcBean;
import com.dorvimex.shufa.lrc.LrcUtil;
import com.dorvimex.shufa.lrc.LrcView;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.JumpPermissionManagement;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * This annotation is what ReadyActivityPermissionsDispatcher is paired with; its methods call
 * needRecord, showRecord and noSelectRecord below.
 */
@RuntimePermissions
public class ReadyActivity extends BaseActivity {

    private static final String TAG = "ReadyActivity";

    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.lrc)
    LrcView mLrc;
    @InjectView(R.id.ibtn_recoed)
    ImageButton mIbtnRecoed;
    @InjectView(R.id.iv_reading)
    ImageView mIvReading;
    @InjectView(R.id.iv_play)
    ImageView mIvPlay;
    @InjectView(R.id.iv_ranking)
    ImageView mIvRanking;
    @InjectView(R.id.back_pre)
    LinearLayout mBackPre;
    @InjectView(R.id.tv_content)
    VerticalRollingTextView mTvContent;
    private MediaPlayer mPlayer;
    /**
     * The "kwurl" value from the intent, used only to build the request URL; mKwurl1 holds the
     * KWURL the server returns.
     */
    private String mKwurl;
    /**
     * Runs the delayed name popup on the main thread; onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    private Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * The decor view anchors both popups through showAtLocation.
     */
    private View mRoot;
    /**
     * The four style labels shown in the music grid; the chosen position is sent on as
     * music_index.
     */
    private String[] title = {"默认", "古典", "轻快", "自然"};
    /**
     * Selected grid position from MusicStyleAdapter, where -1 means nothing is selected.
     */
    private int mMusicIndex;
    private EditText mEdtName;
    private String mMaterialId;
    private String mContent;
    private String mUser_content;
    private String mText_video_url;
    private String mKewen;
    private String mKwurl1;
    private List<CharSequence> mDataSet;

    /**
     * The order matters. ButterKnife.inject must run before initData, which writes to mTvTitle and
     * mLrc. mContext must be set before checkName reads preferences, and mRoot and mPopupWindow
     * must exist before any popup can appear. checkName at the end schedules the name popup if no
     * nickname is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ready);
        ButterKnife.inject(this);
        mContext = this;
        mPopupWindow = new PopupWindow();
        mRoot = getWindow().getDecorView();

        setInfo();
        initData();
        Log.d(TAG, "onCreate: " + Constant.NICKNAME + "name=");
        checkName();
    }


    /**
     * Defers showInfo by 500 ms instead of showing it at once. When called from onCreate, the
     * decor view used as the anchor may not be attached to a window yet.
     */
    private void showName() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInfo();
            }
        }, 500);
    }

    /**
     * Starts an asynchronous GET and returns straight away. Fields such as mContent and mKwurl1
     * stay null until the response arrives, so a button pressed before then sends null extras.
     */
    private void initData() {
        Intent intent = getIntent();
        mKwurl = intent.getStringExtra("kwurl");
        mMaterialId = intent.getStringExtra("materialId");
        Log.d(TAG, "initData1 " + mMaterialId);
        mTvTitle.setText("朗读准备");


        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String str) {
                // Responses that are not a JSON object are ignored. Neither the fields nor
                // codeStatus are touched.
                boolean jsonObject = IsJsonObject.isJsonObject(str);
                if (jsonObject) {
                    Log.d(TAG, "onFeedbackResult: " + str);
                    Gson gson = new Gson();
                    TextContentBean textContentBean = gson.fromJson(str, TextContentBean.class);
                    int code = textContentBean.getCode();
                    textContentBean.getIs_nickname();
                    if (code == 1) {
                        TextContentBean.DataBean data = textContentBean.getData();
                        mContent = data.getContent();
                        mText_video_url = data.getText_video_url();
                        mKewen = data.getKEWEN();
                        mKwurl1 = data.getKWURL();
                        mUser_content = data.getUser_content();
                        // initPlayer must run before setPlayer, so that mLrc receives the new
                        // MediaPlayer and not null.
                        initPlayer(mContent, mKwurl1);
                        mLrc.setLrc(mContent);
                        mLrc.setFlag(true);
                        mLrc.setPlayer(mPlayer);
                        mLrc.init();
                    }
                    // Runs for every code, not just success, after any success handling has
                    // finished.
                    codeStatus(code);
                }

            }
        });
        httpRequestToServer.getDataFromServer_Get(getReadyUrl());
    }

    /**
     * Parses the lyric text into lines and feeds every line except the last to the rolling view.
     * For example, five parsed lines give a four-element array, indices 0 to 3. An empty list
     * gives a size of -1 and throws NegativeArraySizeException.
     */
    private void setContent(String kewen) {
        List<LrcBean> lrcBeanList = LrcUtil.parseStr2List(kewen);
        CharSequence[] strings = new CharSequence[lrcBeanList.size() - 1];
        for (int i = 0; i < lrcBeanList.size() - 1; i++) {
            strings[i] = lrcBeanList.get(i).getLrc();
        }
        mDataSet = Arrays.asList(strings);
        mTvContent.setDataSetAdapter(new DataSetAdapter<CharSequence>(mDataSet) {
            @Override
            protected CharSequence text(CharSequence chars) {
                return chars;
            }
        });
        mTvContent.run();
    }

    /**
     * Creates a fresh MediaPlayer each time a successful response arrives, replacing any earlier
     * one.
     */
    private void initPlayer(String lrcContent, String kwUrl) {
        mPlayer = new MediaPlayer();
    }

    /**
     * Joins the id, Constant.UID, the intent URL and Constant.TOKEN as path segments. A null value
     * is joined as the text "null".
     */
    private String getReadyUrl() {
        return "https://api.reading.example/v1/index.php/index/wordsyn/kwinfo/material_id/"
                + mMaterialId + "/uid/" + Constant.UID + "/kwurl/" + mKwurl + "/accesstoken/" + Constant.TOKEN;
    }


    @OnClick({R.id.back_pre, R.id.ibtn_recoed, R.id.iv_reading, R.id.iv_play, R.id.iv_ranking})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_pre:
                finish();
                break;
            // When checkName returns false it has already scheduled the name popup. Otherwise
            // recording goes through the permission check, which ends in showPop.
            case R.id.ibtn_recoed:
                if (!checkName()) {
                    checkName();
                } else {
                    requsetPermissionR();
                }
                break;
            // Passes the server's content, video URL, KWURL and text to the reading screen.
            case R.id.iv_reading:
                if (checkName()) {
                    intent.setClass(mContext, ReadActivity.class);
                    intent.putExtra("LrcContent", mContent);
                    intent.putExtra("Text_Video_Url", mText_video_url);
                    intent.putExtra("kwurl", mKwurl1);
                    intent.putExtra("kewen", mKewen);

                    startActivity(intent);
                } else {
                    checkName();
                }
                break;
            case R.id.iv_play:
                if (checkName()) {
                    intent.setClass(mContext, WorksActivity.class);
                    intent.putExtra("flag", false);
                    startActivity(intent);
                } else {
                    checkName();
                }
                break;
            // Here the user-specific content, not the general content, is sent as "LrcContent".
            case R.id.iv_ranking:
                if (checkName()) {
                    intent.setClass(mContext, RankingActivity.class);
                    intent.putExtra("kwUrl", mKwurl1);
                    intent.putExtra("LrcContent", mUser_content);
                    startActivity(intent);
                } else {
                    checkName();
                }
                break;
        }
    }


    /**
     * Besides returning whether a nickname is stored, this has a side effect: when the "nickname"
     * preference is null or empty, it schedules the name popup.
     */
    private boolean checkName() {
        boolean isName = true;
        String nickname = SPUtil.getString(mContext, "nickname", null);
        if (TextUtils.isEmpty(nickname)) {
            showName();
            isName = false;
        }
        return isName;
    }

    /**
     * The transparent background lets an outside touch dismiss the full-screen popup, and
     * setFocusable lets its EditText receive keyboard input.
     */
    private void showInfo() {
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_name, null);
        mPopupWindow.setContentView(popView);

        TextView tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        mEdtName = (EditText) popView.findViewById(R.id.edt_name);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView().measure(0, 0);
        mPopupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = mEdtName.getText().toString().trim();
                // matches() must cover the whole trimmed string: one to five characters from the
                // CJK range. Two Chinese characters pass; "abc" or six Chinese characters fail.
                // The empty case is checked first so that it gets its own message.
                String string = "([\u4e00-\u9fa5]{1,5})";
                boolean b = name.matches(string);
                if (TextUtils.isEmpty(name)) {
                    showToast("昵称不能为空!", 0);
                } else if (b) {
                    modifyName();
                } else {
                    showToast("只能输1到5个入中文字符！", 0);
                }

            }
        });
    }


    /**
     * Posts uid, nickname and token. The nickname is saved locally and the popup closed only when
     * the server answers with code 1. Other codes, non-JSON replies and JSON errors leave the
     * popup open with nothing saved.
     */
    private void modifyName() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String str) {
                boolean jsonObject = IsJsonObject.isJsonObject(str);
                if (jsonObject) {
                    JSONObject jsonObject1 = new JSONObject();
                    try {
                        jsonObject1 = IsJsonObject.getJSON(str);
                        int code = jsonObject1.getInt("code");
                        if (code == 1) {
                            // Reads the edit field again at response time, so it saves whatever
                            // text the field holds then.
                            Constant.NICKNAME = mEdtName.getText().toString().trim();
                            SPUtil.putString(mContext, "nickname", Constant.NICKNAME);
                            Toast.makeText(mContext, "修改昵称成功", Toast.LENGTH_SHORT).show();
                            mPopupWindow.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        String name = mEdtName.getText().toString().trim();
        map.put("uid", Constant.UID);
        map.put("nickname", name);
        map.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post("https://api.reading.example/v1/index.php/index/wordsyn/upnickname/", map);
    }


    /**
     * Reuses mPopupWindow, replacing the name popup's content view with a two-column grid of the
     * style labels. Listeners are set before showAtLocation so the popup is interactive as soon as
     * it appears.
     */
    private void showPop() {
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_music, null);
        mPopupWindow.setContentView(popView);

        TextView tvBack = (TextView) popView.findViewById(R.id.tv_back);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        RecyclerView recycle_music = (RecyclerView) popView.findViewById(R.id.recycle_music);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView().measure(0, 0);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycle_music.setLayoutManager(manager);
        final MusicStyleAdapter mAdapter = new MusicStyleAdapter(this, title);
        recycle_music.setAdapter(mAdapter);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        //朗读
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                mMusicIndex = mAdapter.getSelectedPos();
                // Only continues when the adapter reports a selection; -1 leaves the popup open.
                if (mMusicIndex != -1) {
                    Bundle bundle = new Bundle();
                    intent.setClass(mContext, ReadingActivity.class);

                    bundle.putString("kwUrl", mKwurl1);
                    bundle.putString("LrcContent", mUser_content);
                    bundle.putString("kewen", mKewen);
                    bundle.putInt("music_index", mMusicIndex);
                    bundle.putString("materialId", mMaterialId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    mPopupWindow.dismiss();
                } else {
                    showToast("", 0);
                }
            }
        });
        mPopupWindow.showAtLocation(mRoot, Gravity.CENTER, 0, 0);
    }


    /**
     * Removes pending delayed runnables so showInfo cannot run after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    ///动态权限//////////////////////////////////////////////////////////////////////////////
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    void needRecord() {
    }

    /**
     * REQUEST_EXTERNAL_STORAGE and the dispatcher's REQUEST_NEEDRECORD are both 1. A granted
     * record-audio result therefore opens the music popup here, and the dispatcher then handles
     * the same result to call needRecord or noSelectRecord.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult: " + requestCode + "   " + grantResults.length);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPop();
                }
                break;
        }
        ReadyActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    private MaterialDialog mMaterialDialog;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    /**
     * Rationale dialog. "Next" asks the system for the permission again, and "Cancel" calls
     * request.cancel, which the dispatcher leaves empty.
     */
    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    void showRecord(final PermissionRequest request) {
        mMaterialDialog = new MaterialDialog(this)
                .setMessage("我们需要录音权限来进行操作，若拒绝此功能无法使用，下一步将继续请求权限！")
                .setPositiveButton("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.proceed();
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        request.cancel();
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * Below Android M, permissions are granted at install, so the popup opens directly. On M and
     * later it opens at once only if RECORD_AUDIO is already granted; otherwise the dispatcher
     * starts the request.
     */
    public void requsetPermissionR() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
                ReadyActivityPermissionsDispatcher.needRecordWithCheck(this);
            } else {
                Log.d(TAG, "requsetPermissionT: 有权限了");
                showPop();
            }
        } else {
            showPop();
        }
    }


    /**
     * Reached when the permission was denied and the system no longer shows a rationale. The only
     * way forward is the system settings screen.
     */
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    void noSelectRecord() {
        mMaterialDialog = new MaterialDialog(this)
                .setMessage("你已点击不再询问录音权限，如需开启权限请点击设置按钮！")
                .setPositiveButton("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpPermissionManagement.GoToSetting(ReadyActivity.this);
                        mMaterialDialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }


}
