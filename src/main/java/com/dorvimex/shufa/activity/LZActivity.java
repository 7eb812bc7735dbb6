/*
 * Runs a handwriting-practice screen for one character at a time, chosen by the "sz_id" extra.
 * getSZData fetches the character list, its three compound words and a stroke-order video URL,
 * then fills the views and starts or switches the player. Writing on lz_huaban turns on the
 * confirm button. Confirm saves the drawing as a PNG, records its path in lz_paths and flies
 * copies of it toward the view button. The view page shows those paths, and its buttons save or
 * share a screenshot of the workbook. sz_id, list and the static Constant fields (ISTOFERSH,
 * TYPE_STROKE_URL, UID, TOKEN) are shared by the click handlers, the network callbacks and the
 * lifecycle methods.
 */
package com.dorvimex.shufa.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.CK_gride_Adapter;
import com.dorvimex.shufa.activity.adapter.CK_gride_icon_Adapter;
import com.dorvimex.shufa.activity.adapter.LZ_GridAdapter;
import com.dorvimex.shufa.activity.adapter.LzAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.SZUrlBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AndroidUtil;
import com.dorvimex.shufa.utils.FontUtils;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.PermissionsChecker;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.PaletteView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 练字页面
 */
public class LZActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PaletteView.Callback {
    /**
     * All of these buttons are routed to onClick by initListener and told apart there by view id.
     */
    private ImageButton fanhui, chakan, chakan_fanhui, chakan_xiangji, chakan_fengxiang, bt_play;
    private ImageButton icon_shengyin, icon_xiangpc, lz_zuo, lz_you;
    private RecyclerView lz_gridview;
    private GridView chakan_gv;
    private GridView chakan_gv_icon;
    private SuperPlayer lz_player;
    private TextView pinyin_one, pinyin_three, lz_pinyin;
    private TextView tv_number, tv_pinyin;
    private TextView lz_copy;
    private ImageView lz_queding, lz_xieziban;
    private ImageView lz_xieziban_bg;
    private static final String TAG = "LZActivity222";

    private Context mContext;
    /**
     * Counts completions of the stroke-order video. On the third completion onComplete stops the
     * video and resets this to 0.
     */
    private int count = 0;
    private boolean isMute = false;
    /**
     * Music-stream volume saved when the sound button mutes, and written back when it unmutes.
     */
    private int current;
    /**
     * Filled on every frame of the addCart animation by PathMeasure.getPosTan with the x and y of
     * the current point on the flight path.
     */
    private float mCurrentPosition[] = new float[2]; // 当前位置
    private LZ_GridAdapter adapter;
    /**
     * Absolute paths of the practice images saved by the confirm button, appended on the UI
     * thread. The view page's icon grid is built from this list.
     */
    private ArrayList<String> lz_paths = new ArrayList<>();
    /**
     * True when the play button shows the play icon, so the next tap on ib_play resumes. Video
     * completion, onPause and a pause tap set it to true, and a resume tap sets it to false.
     */
    private boolean isPlaying = false;
    /**
     * True while the view page is showing. onKeyDown uses it so that Back closes the view page
     * instead of the activity.
     */
    private boolean isChakan;
    Handler handler = new Handler();
    private boolean isDissmis = false;
    /**
     * True after the user paused with the play button. chakan_fanhui reads it to decide whether to
     * pause or resume the player when leaving the view page.
     */
    private boolean isPlay = false;
    private LinearLayout progress, progress2;
    private PermissionsChecker mPermissionsChecker; // 权限检测器


    /**
     * Requested with request code 1 by verifyStoragePermissions, so a denial reaches doNext.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 上一个生字
     */
    private boolean preStep = false;
    /**
     * 下一个生字
     */
    private boolean next = false;
    /**
     * Id of the character now shown, starting at -1 when the Intent has no "sz_id". List clicks
     * and the left and right buttons replace it, and every getSZData request is made for it.
     */
    private int sz_id;
    /* 权限参数 */
    static final String[] PERMISSIONS =                    // 检测多个权限的集合
            new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, // 写入内存卡权限
                    Manifest.permission.READ_EXTERNAL_STORAGE,  //读取内存卡权限
                    Manifest.permission.CAMERA                 // 拍照权限
            };
    private HttpRequestToServer http;
    /**
     * Entries from the latest response whose code is 1, and null until the first one arrives. The
     * left, right and item-click paths index into it, so they assume at least one load has
     * succeeded.
     */
    private List<SZUrlBean.DataBean.ListBean> list;
    /**
     * Set by the palette listener registered in getSzText. The eraser clears it, and so does the
     * worker thread after confirm saves an image.
     */
    private boolean isText;
    /**
     * Holds the last file written by saveImageToGallery. Every call overwrites it.
     */
    private static File file;
    private PaletteView lz_huaban;
    private boolean isText1;
    private RelativeLayout lz_rl, chakan_rl;
    private AudioManager mAudioManager;
    private LzAdapter mAdapter;
    /**
     * When true, confirm does not show the saved bitmap in lz_xieziban before the flying
     * animation.
     */
    private boolean pad;
    /**
     * Path of the last workbook screenshot, or null if the last capture threw.
     * openShareImageDialog stops when it is null.
     */
    private String filepath;
    private PathMeasure mPathMeasure;
    /**
     * 语音
     */
    private String VOICER = "xiaoyan";
    /**
     * Pitch, volume and speed are passed to the synthesizer as strings on the engine's scale.
     */
    private String PITCH = "50";
    private String VOLUME = "50";
    private String SPEED = "50";   //语速

    /**
     * 语音合成对象
     */
    private SpeechSynthesizer mTts;

    /**
     * Result of the last startSpeaking call. Anything other than ErrorCode.SUCCESS produces a
     * toast.
     */
    private int code;


    /**
     * szId, pinYin, kwSz and zuCi1 are parallel lists: index i in each describes the same list
     * entry. Every successful response appends to them and nothing clears them, so they grow with
     * each character switch.
     */
    ArrayList<Integer> szId = new ArrayList<>();
    ArrayList<String> pinYin = new ArrayList<>();
    ArrayList<String> kwSz = new ArrayList<>();
    ArrayList<List> zuCi1 = new ArrayList<>();
    /**
     * Created only on a load made while Constant.ISTOFERSH is "first", and reused by
     * MoveToPosition after that.
     */
    private LinearLayoutManager manamger;
    private RelativeLayout workbook;
    /**
     * Decides whether GetandSaveCurrentImage shows its saved-path toast. The save button sets it
     * to true and the share flow sets it to false.
     */
    boolean isBaocun = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lz);
        mContext = this;
        // Runs before any view lookup.
        setInfo();
        mPermissionsChecker = new PermissionsChecker(this);
        // If any storage or camera permission is missing, a PermissionsActivity is started with
        // request code 4, and a result that is not OK ends this activity in onActivityResult.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity();
        }
        // initView must run first, because initData writes to tv_pinyin and getSZData uses http,
        // and getSzText registers on lz_huaban.
        initView();
        initData();
        getSzText();
        initListener();

    }

    private void initListener() {
        fanhui.setOnClickListener(this);
        chakan.setOnClickListener(this);
        chakan_fanhui.setOnClickListener(this);
        chakan_xiangji.setOnClickListener(this);
        chakan_fengxiang.setOnClickListener(this);
        icon_shengyin.setOnClickListener(this);
        icon_xiangpc.setOnClickListener(this);
        lz_zuo.setOnClickListener(this);
        lz_queding.setOnClickListener(this);
        lz_you.setOnClickListener(this);
        bt_play.setOnClickListener(this);
        lz_pinyin.setOnClickListener(this);
        pinyin_one.setOnClickListener(this);
        pinyin_three.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        // The "pinying" extra is shown only until the first response replaces it with the list
        // entry's pinyin.
        String pinying = intent.getStringExtra("pinying");
        sz_id = intent.getIntExtra("sz_id", -1);
        tv_pinyin.setText(pinying);
        // Type 0 marks the first load, so a matching entry builds the player through initPlayer
        // instead of switching the video source.
        getSZData(sz_id, 0);

    }

    private void initView() {
        pad = AndroidUtil.isPad(mContext);
        // 加载进度
        progress = (LinearLayout) findViewById(R.id.in_progress);
        // This full-screen progress stays visible until a successful response hides it. progress2
        // is used for later character switches.
        progress.setVisibility(View.VISIBLE);
        // 切换生字时的加载进度
        progress2 = (LinearLayout) findViewById(R.id.in_progress2);
        // 返回
        fanhui = (ImageButton) findViewById(R.id.lz_fanhui);
        // 查看
        chakan = (ImageButton) findViewById(R.id.lz_chakan);
        // 查看页面中的返回按钮
        chakan_fanhui = (ImageButton) findViewById(R.id.chakan_fanhui);
        // 查看页面中的相机按钮
        chakan_xiangji = (ImageButton) findViewById(R.id.chakan_xiangji);
        // 查看页面中的分享按钮
        chakan_fengxiang = (ImageButton) findViewById(R.id.chakan_fengxiang);
        // 底部的生字列表
        lz_gridview = (RecyclerView) findViewById(R.id.lz_gridview);
        // 每个生字的描红笔顺
        chakan_gv = (GridView) findViewById(R.id.chakan_gv);
        // 每个描红字笔顺下面的icon
        chakan_gv_icon = (GridView) findViewById(R.id.chakan_gv_icon);
        // 视频播放器
        lz_player = (SuperPlayer) findViewById(R.id.view_super_player);
        // 组词1
        pinyin_one = (TextView) findViewById(R.id.lz_pinyin_one);
        // 组词3
        pinyin_three = (TextView) findViewById(R.id.lz_pinyin_three);
        // 组词2
        lz_pinyin = (TextView) findViewById(R.id.lz_pinyin);
        // 第几个生字
        tv_number = (TextView) findViewById(R.id.tv_number);
        // 手写单个汉字展示下面的拼音
        tv_pinyin = (TextView) findViewById(R.id.tv_pinyin);
        // 虚线汉字
        lz_copy = (TextView) findViewById(R.id.lz_copy);
        // The dashed tracing character uses the custom typeface from FontUtils.
        FontUtils.setTypeFace(this, lz_copy);
        // 播放动画
        bt_play = (ImageButton) findViewById(R.id.ib_play);
        // 写完汉字的图片
        lz_xieziban = (ImageView) findViewById(R.id.lz_xieziban);
        // 写完汉字图片的背景
        lz_xieziban_bg = (ImageView) findViewById(R.id.lz_xieziban_bg);
        // 练字页面
        lz_rl = (RelativeLayout) findViewById(R.id.lz_rl);
        // 查看页面
        chakan_rl = (RelativeLayout) findViewById(R.id.chakan_rl);
        // 表格
        workbook = (RelativeLayout) findViewById(R.id.workbook);
        // 声音
        icon_shengyin = (ImageButton) findViewById(R.id.icon_shengyin);
        // 橡皮擦
        icon_xiangpc = (ImageButton) findViewById(R.id.icon_xiangpc);
        // 左功能按钮
        lz_zuo = (ImageButton) findViewById(R.id.lz_zuo);
        // 中功能按钮
        lz_queding = (ImageView) findViewById(R.id.lz_queding);
        // 右功能按钮
        lz_you = (ImageButton) findViewById(R.id.lz_you);
        // 写字板
        lz_huaban = (PaletteView) findViewById(R.id.lz_huaban);

        // Registers this activity for onUndoRedoStatusChanged.
        lz_huaban.setCallback(this);

        // A single request object serves every getSZData call, and each call replaces its feedback
        // listener before sending.
        http = new HttpRequestToServer();

        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The static login and stroke-URL values are stored in the bundle so
        // onRestoreInstanceState can write them back if the process is recreated.
        super.onSaveInstanceState(outState);
        outState.putString("uid", Constant.UID);
        outState.putString("accesstoken", Constant.TOKEN);
        outState.putString("bishun", Constant.TYPE_STROKE_URL);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        Constant.UID = savedInstanceState.getString("uid");

        Constant.TOKEN = savedInstanceState.getString("accesstoken");

        Constant.TYPE_STROKE_URL = savedInstanceState.getString("bishun");
    }

    /**
     * 初始化播放器
     */
    public void initPlayer(String mPath) {
        // Sets up the listener chain, then starts mPath. The URL also serves as the player's
        // title.
        lz_player.setNetChangeListener(false)//设置监听手机网络的变化
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        // Keeps the player's bottom controls hidden, so the only playback control
                        // is bt_play.
                        lz_player.hideBottom();
                    }
                }).onComplete(new Runnable() {
            @Override
            public void run() {
                // Example: completions 1 and 2 leave the video running, and completion 3 makes
                // count 3, which stops playback and resets count to 0.
                count++;

                if (count > 2) {
                    lz_player.stopPlayVideo();
                    count = 0;
                }
                bt_play.setImageResource(R.mipmap.k_2_3btn_play_n);
                // After any completion the button shows play, so the next tap goes down the resume
                // branch of ib_play.
                isPlaying = true;
                lz_player.hideBottom();
            }
        })//监听播放完成
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                }).onError(new SuperPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {
                Log.d(TAG, "onError: ");
            }
        })
                .setTitle(mPath)//设置视频的titleName
                .play(mPath);
        lz_player.setScaleType("fillParent");
        lz_player.setPlayerWH(lz_player.getMeasuredWidth(), lz_player.getMeasuredHeight());
    }

    /**
     * sz_Id is the character to show. type 0 means first load, which builds the player, and type 1
     * means a switch, which reuses the player and hides progress2. The response replaces list,
     * refreshes the compound words and updates all views for the entry matching sz_Id.
     */
    public void getSZData(final int sz_Id, final int type) {
        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String data) {
                Log.d(TAG, "onFeedbackResult: " + data);
                // Only a response that is a JSON object is parsed. Anything else is ignored and
                // the progress views stay as they are.
                if (IsJsonObject.isJsonObject(data)) {
                    Gson gson = new Gson();
                    SZUrlBean szUrlBean = gson.fromJson(data, SZUrlBean.class);
                    // Only code 1 counts as success. Any other code leaves the screen unchanged.
                    if (szUrlBean.getCode() == 1) {
                        list = szUrlBean.getData().getList();
                        // Shows the stop icon, because the matching entry below starts or switches
                        // the video.
                        bt_play.setImageResource(R.mipmap.k_2_3btn_stop_h);
                        // A fresh adapter is built from each response. It is used only for getItem
                        // lookups and the click position, not attached to a view here.
                        adapter = new LZ_GridAdapter(LZActivity.this, list);
                        // The horizontal layout manager and LzAdapter are created only while
                        // ISTOFERSH is "first". An item click sets it to "last", so later loads
                        // keep the existing mAdapter and do not scroll again.
                        if(Constant.ISTOFERSH.equals("first")){
                            manamger = new LinearLayoutManager(LZActivity.this,LinearLayoutManager.HORIZONTAL,false);
                            lz_gridview.setLayoutManager(manamger);
                            mAdapter = new LzAdapter(LZActivity.this, list);
                            lz_gridview.setAdapter(mAdapter);
                        }

                        // The compound words come from the response's data object for the
                        // requested character, not from a list entry.
                        String zuci1 = szUrlBean.getData().getZUCI1();
                        String zuci2 = szUrlBean.getData().getZUCI2();
                        String zuci3 = szUrlBean.getData().getZUCI3();
                        pinyin_one.setText(zuci1);
                        lz_pinyin.setText(zuci2);
                        pinyin_three.setText(zuci3);

                        // The click listener is set again after every successful response,
                        // replacing the previous one.
                        mAdapter.setOnItemClickListener(new LzAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Example: tapping position 2 in a list of 10 shows "3/10".
                                tv_number.setText((position + 1) + "/" + list.size());
                                lz_player.stopPlayVideo();
                                mAdapter.notifyDataSetChanged();
                                // Stops the next response from rebuilding the adapter or scrolling
                                // the list.
                                Constant.ISTOFERSH = "last";

                                Log.d(TAG, "onItemClick: " + position);
                                progress2.setVisibility(View.VISIBLE);
                                // The id is looked up through the adapter built from the latest
                                // response, then fetched as a type 1 switch.
                                SZUrlBean.DataBean.ListBean item = adapter.getItem(position);
                                lz_huaban.clear();
                                mAdapter.setClickPosition(position);
                                lz_xieziban.setImageResource(0);
                                sz_id = item.getId();
                                getSZData(sz_id, 1);
                            }
                        });

                        for (int i = 0; i < list.size(); i++) {
                            // Because a new list is created on every pass, the clear call below
                            // always runs on an empty list.
                            ArrayList<String> zuCi = new ArrayList<>();
                            int id = list.get(i).getId();
                            szId.add(id);
                            zuCi.clear();
                            String kw_sz = list.get(i).getKW_SZ();
                            kwSz.add(kw_sz);
                            String pinyin = list.get(i).getPINYIN();
                            pinYin.add(pinyin);
                            String zuci11 = list.get(i).getZUCI1();
                            String zuci21 = list.get(i).getZUCI2();
                            String zuci31 = list.get(i).getZUCI3();
                            zuCi.add(zuci11);
                            zuCi.add(zuci21);
                            zuCi.add(zuci31);
                            zuCi1.add(zuCi);
                            Log.d(TAG, "onFeedbackResult: szId=" + szId + "pinyin=" + pinYin + "kwSz=" + kwSz + "zuCi=" + zuCi + "zuCi1=" + zuCi1);

                            // Only the entry whose id equals sz_Id updates the views and the
                            // video. If none matches, nothing is shown for it, and on a type 1
                            // load progress2 stays visible and lz_queding stays disabled.
                            if (sz_Id == list.get(i).getId()) {
                                lz_copy.setText(list.get(i).getKW_SZ());
                                adapter.setClickPosition(i);
                                FontUtils.setTypeFace(mContext,tv_pinyin);
                                tv_pinyin.setText(list.get(i).getPINYIN());
                                // Example: a match at index 4 of 12 entries shows "5/12".
                                tv_number.setText((i + 1) + "/" + list.size());
                                if(Constant.ISTOFERSH.equals("first")) {
                                    mAdapter.setClickPosition(i);
                                    MoveToPosition(manamger,lz_gridview,i);
                                }
                                // The stroke-order video URL is saved in the shared constant so
                                // onSaveInstanceState can keep it.
                                Constant.TYPE_STROKE_URL = szUrlBean.getData().getFenbi();
                                Log.d(TAG, "onFeedbackResult: Constant.TYPE_STROKE_URL" + Constant.TYPE_STROKE_URL);
                                // A type 1 switch reuses the running player and re-enables
                                // confirm, which the left and right buttons disabled before
                                // requesting.
                                if(type==1) {
                                    lz_player.playSwitch(Constant.TYPE_STROKE_URL);
                                    progress2.setVisibility(View.GONE);
                                    lz_queding.setEnabled(true);
                                }else {
                                    initPlayer(Constant.TYPE_STROKE_URL);
                                }
                            }
                        }
                        // The first-load progress is hidden after any successful response, whether
                        // or not an entry matched.
                        if (progress.isShown()) {
                            progress.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // The listener is registered before this request is sent, so the response always reaches
        // the callback above.
        http.getDataFromServer_Get(getSZUrl(sz_Id));
    }

    public String getSZUrl(int sz_id) {
        // The material id comes from SPUtil. Example: sz_id 12 with material 3 gives a path ending
        // in id/12/material_id/3/uid/ and then the UID and token from Constant.
        int material_id = SPUtil.getMaterialId(this);
        String URL = "https://api.shufa.example/v1/index.php/index/wordsyn/show/id/" + sz_id + "/material_id/" + material_id + "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
        return URL;
    }

    public void rotateyAnimRun(View view) {
        // Flips the view one full turn around its horizontal axis in 500 ms, as feedback when a
        // compound word is tapped.
        ObjectAnimator.ofFloat(view, "rotationX", 0, 360).setDuration(500).start();
    }

    /**
     * RecyclerView 移动到当前位置，
     *
     * @param manager       设置RecyclerView对应的manager
     * @param mRecyclerView 当前的RecyclerView
     * @param n             要跳转的位置
     */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        Log.d(TAG, "MoveToPosition: ");
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            // getChildAt takes an index among the visible children, hence the offset n minus
            // firstItem.
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            mRecyclerView.scrollToPosition(n);
        }
        Log.d(TAG, "MoveToPosition: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("dada", "onPause: ");
        if (lz_player != null) {
            // Leaving the screen pauses the video and sets the play icon, so playback resumes only
            // when the user taps.
            bt_play.setImageResource(R.mipmap.k_2_3btn_play_n);
            isPlaying = true;
            lz_player.onPause();
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("dada", "onRestart: ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // From API 23 on, missing read access triggers a request with code 1. doNext ends the
        // activity if the first permission is denied.
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "onResume: ");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES}, 1);
        }
        if (lz_player != null) {
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, 4, PERMISSIONS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lz_player != null) {
            lz_player.onDestroy();

        }
        // Reset so the next time the activity opens, the first response builds the adapter and
        // scrolls to the character again.
        Constant.ISTOFERSH="first";
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        // The normal Back behaviour runs only when there is no player or the player's
        // onBackPressed returns false.
        if (lz_player == null || !lz_player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lz_fanhui://返回
                finish();
                lz_huaban.clear();
                lz_xieziban.setImageResource(0);
                break;
            case R.id.lz_chakan://查看
                // Opening the view page pauses the video and swaps the two layouts. It also clears
                // the palette, then builds the stroke grid and an icon grid from lz_paths.
                lz_player.pause();
                isDissmis = true;
                SPUtil.putBoolean(this, "isDissmis", isDissmis);
                isChakan = true;
                lz_rl.setVisibility(View.GONE);
                chakan_rl.setVisibility(View.VISIBLE);
                lz_huaban.clear();
                lz_xieziban.setImageResource(0);
                CK_gride_Adapter adapter = new CK_gride_Adapter(this);
                chakan_gv.setAdapter(adapter);
                CK_gride_icon_Adapter adapter1 = new CK_gride_icon_Adapter(this, lz_paths);
                chakan_gv_icon.setAdapter(adapter1);
                break;
            case R.id.chakan_fanhui://返回
                // If the user had paused, the player stays paused. Otherwise the video resumes
                // when the practice page returns.
                if (lz_player != null && isPlay) {
                    lz_player.pause();
                } else if (lz_player != null && !isPlay) {
                    lz_player.start();
                }
                lz_rl.setVisibility(View.VISIBLE);
                chakan_rl.setVisibility(View.GONE);
                break;
            case R.id.chakan_xiangji://保存
                // The save button wants the saved-path toast, unlike the share flow.
                isBaocun = true;
                Log.d("veve", "onClick: 111");
                GetandSaveCurrentImage();
                break;
            case R.id.chakan_fengxiang://分享
                Log.d("veve", "onClick: 222");
                // Captures the workbook, then opens the share board with this text.
                openShareImageDialog("我在快乐习字练习笔顺，妈妈再也不用担心我写倒笔字了");
                break;
            case R.id.lz_pinyin://组词2
                // Each compound-word view spins, then its trimmed text is spoken by startVoice.
                rotateyAnimRun(lz_pinyin);
                String pinyin = lz_pinyin.getText().toString().trim();
                startVoice(pinyin);
                break;
            case R.id.lz_pinyin_one://组词1
                rotateyAnimRun(pinyin_one);
                String one = pinyin_one.getText().toString().trim();
                startVoice(one);
                break;
            case R.id.lz_pinyin_three://组词3
                rotateyAnimRun(pinyin_three);
                String three = pinyin_three.getText().toString().trim();
                startVoice(three);
                break;
            case R.id.ib_play://播放/暂停
                // isPlaying true means the video is paused, so a tap resumes it. isPlay records a
                // user pause in both the field and SPUtil.
                if (isPlaying) {
                    bt_play.setImageResource(R.mipmap.k_2_3btn_stop_h);
                    lz_player.start();
                    isPlay = false;
                    isPlaying = false;

                } else {
                    bt_play.setImageResource(R.mipmap.k_2_3btn_play_n);
                    lz_player.pause();
                    isPlaying = true;
                    isPlay = true;
                    SPUtil.putBoolean(this, "isPlay", isPlay);
                }
                break;
            case R.id.icon_shengyin://声音
                // Example: volume 7 is saved in current and the stream set to 0. Unmuting writes 7
                // back, even if the volume was changed elsewhere meanwhile.
                if (isMute) {//静音时-->打开音乐
                    isMute = false;
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    icon_shengyin.setBackgroundResource(R.mipmap.k_2_3icon_voice_n);
                } else {//未静音时-->静音
                    isMute = true;
                    current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//获取当前music音量
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    icon_shengyin.setBackgroundResource(R.mipmap.k_2_3icon_voice_h);
                }
                break;
            case R.id.icon_xiangpc://橡皮擦
                lz_huaban.clear();
                lz_xieziban.setImageResource(0);
                // Clearing isText makes confirm refuse until the palette reports new writing.
                isText = false;
                Log.d(TAG, "onClick: 202");
                break;
            case R.id.lz_zuo://向左
                preStep = true;
                // Checked against the first entry first, so the loop below never reaches index 0
                // and i - 1 stays in range. Example: ids [5, 8, 11] with sz_id 8 find i = 1 and
                // load id 5.
                if (sz_id == list.get(0).getId()) {
                    showToast("已经是第一个生字了", Toast.LENGTH_SHORT);
                } else {
                    progress2.setVisibility(View.VISIBLE);
                    // Confirm stays disabled until the type 1 response for the new character
                    // re-enables it.
                    lz_queding.setEnabled(false);
                    lz_huaban.clear();
                    lz_xieziban.setImageResource(0);
                    for (int i = 0; i < list.size(); i++) {
                        if (sz_id == list.get(i).getId()) {
                            sz_id = list.get(i - 1).getId();
                            getSZData(sz_id, 1);
                            mAdapter.setState(sz_id);
                            bt_play.setImageResource(R.mipmap.k_2_3btn_stop_h);
                            break;
                        }
                    }
                }
                break;
            case R.id.lz_queding://确定
                Log.d(TAG, "onClick302: " + isText);
                // Needs the palette to have reported writing through getSzText.
                if (!isText) {
                    showToast("你还没有写字哦", Toast.LENGTH_SHORT);
                } else {
                    // Building and saving the bitmap runs on a worker thread. View changes are
                    // posted back with runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            float firstx = lz_huaban.getFirstx();
                            // A first x of exactly 0.0 is treated as an empty palette, and nothing
                            // is saved.
                            if (firstx == 0.0) {
                                Log.d(TAG, "kuailexizi: ");
                            } else {
                                final Bitmap bm = lz_huaban.buildBitmap();

                                final String s = saveImageToGallery(LZActivity.this, bm);

                                if (s != null) {
                                    // The media scan runs only when the file was written, so the
                                    // gallery can list it.
                                    scanFile(LZActivity.this, s);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (s != null) {
                                            lz_paths.add(s);
                                        }
                                        if (!pad) {
                                            lz_xieziban.setImageBitmap(bm);
                                            Log.d(TAG, "kuailexizi1: ");
                                        }
                                        // addCart copies each image's drawable when it is called,
                                        // so the flying copies keep the picture after the clear
                                        // calls below.
                                        addCart(lz_xieziban);
                                        addCart(lz_xieziban_bg);
                                        lz_huaban.clear();
                                        lz_xieziban.setImageResource(0);
                                        lz_huaban.clear();
                                    }
                                });
                                isText = false;
                            }
                        }
                    }).start();
                    next = false;
                    Log.d(TAG, "kuailexizi2: ");
                    preStep = false;
                }
                Log.d(TAG, "kuailexizi3: ");
                break;
            case R.id.lz_you://向右
                next = true;
                // Checked against the last entry first, so the loop below never reaches the last
                // index and i + 1 stays in range. Example: ids [5, 8, 11] with sz_id 8 load id 11.
                if (sz_id == list.get(list.size() - 1).getId()) {
                    showToast("已经是最后一个生字了", Toast.LENGTH_SHORT);
                } else {
                    progress2.setVisibility(View.VISIBLE);
                    lz_queding.setEnabled(false);
                    lz_huaban.clear();
                    lz_xieziban.setImageResource(0);
                    for (int i = 0; i < list.size(); i++) {
                        if (sz_id == list.get(i).getId()) {
                            sz_id = list.get(i + 1).getId();
                            getSZData(sz_id, 1);
                            mAdapter.setState(sz_id);
                            bt_play.setImageResource(R.mipmap.k_2_3btn_stop_h);
                            break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * 申请文件(相机)的读写权限
     */
    private void verifyStoragePermissions(Activity activity) {

        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);

    }

    /**
     * Acts only on request code 1 and looks only at the first result. A denial shows a toast and
     * ends the activity. An empty result, from an interrupted request, does nothing.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // 请求被中断时结果为空
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission Denied
                Toast.makeText(LZActivity.this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
                finish();
            }
        }

    }

    private void getSzText() {
        //获取写字板上是否写了字
        lz_huaban.setOnDataTransmissionListener(new PaletteView.OnDataIsTextListener() {
            @Override
            public void dataTransmission(boolean data) {
                isText = data;
                Log.d(TAG, "dataTransmission: " + isText);

            }
        });

    }

    @Override
    public void onUndoRedoStatusChanged() {

    }

    /**
     * Returns a new bitmap of the same size and config. It is filled with color, then the original
     * is drawn on top, so transparent pixels take that color and the original is untouched.
     */
    public static Bitmap drawBg4Bitmap(int color, Bitmap orginBitmap) {
        Paint paint = new Paint();
        paint.setColor(color);
        Bitmap bitmap = Bitmap.createBitmap(orginBitmap.getWidth(), orginBitmap.getHeight(), orginBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(0, 0, orginBitmap.getWidth(), orginBitmap.getHeight(), paint);
        canvas.drawBitmap(orginBitmap, 0, 0, paint);
        return bitmap;
    }

    //带白色背景的做法
    public static String saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                , "klxz_imgs/lx");
        if (!appDir.exists()) {
            appDir.mkdirs();
            Log.d(TAG, "saveImageToGallery1: " + appDir.exists());
        }

        Bitmap bitmap = drawBg4Bitmap(Color.WHITE, bmp);

        String fileName = System.currentTimeMillis() + ".png";
        file = new File(appDir, fileName);
        Log.d(TAG, "saveImageToGallery: " + file.exists());

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file.getAbsolutePath();
    }

    /**
     * 分享截图
     */
    private void openShareImageDialog(final String content) {
        // Shows circular menu items and a cancel button on the share board.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);// 圆形背景
        config.setCancelButtonVisibility(true);
        // Capturing silently (isBaocun false) writes a fresh screenshot to filepath. If the
        // capture threw, filepath is null and no board opens.
        isBaocun = false;
        GetandSaveCurrentImage();
        if (filepath == null) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filepath);
        UMImage image = new UMImage(this, bitmap);
        image.compressFormat = Bitmap.CompressFormat.PNG;
        new ShareAction(LZActivity.this).withText(content).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(image).setCallback(umShareListener).open(config);

    }

    private void startVoice(String recordResult) {


        // A new synthesizer is created on every call, and its settings are applied before
        // speaking.
        mTts = SpeechSynthesizer.createSynthesizer(LZActivity.this, mInitListener);

        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        // 根据合成引擎设置相应参数

        mTts.setParameter(SpeechConstant.VOICE_NAME, VOICER);

        mTts.setParameter(SpeechConstant.SPEED, SPEED);

        mTts.setParameter(SpeechConstant.PITCH, PITCH);

        mTts.setParameter(SpeechConstant.VOLUME, VOLUME);

        // Stream type 3 matches AudioManager.STREAM_MUSIC, the same stream the sound button mutes,
        // so muting also silences speech.
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");

        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);

        // 设置播放合成音频打断音乐播放
        mTts.setParameter(SpeechConstant.KEY_REQUEST_FOCUS, "true");

        Log.d(TAG, "startVoice: "+recordResult);

        // 开始合成
        code = mTts.startSpeaking(recordResult, mSynListener);
        // A missing speech component and all other start failures get separate toasts. Success
        // shows nothing.
        if (code != ErrorCode.SUCCESS) {
            Log.d(TAG, "startHeCheng: " + code);
            if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                Toast.makeText(LZActivity.this, "语音组件未安装", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(LZActivity.this, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 语音合成初始化监听
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.d(TAG, "onInit: 初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * 合成回调监听
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {

        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos, String info) {

        }

        @Override
        public void onSpeakPaused() {

        }

        @Override
        public void onSpeakResumed() {

        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {

        }

        @Override
        public void onCompleted(SpeechError error) {

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Back while the view page is open resumes the video and returns to the practice page.
        // Otherwise the activity finishes. Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChakan) {
                if (lz_player != null) {
                    lz_player.start();
                }
                lz_rl.setVisibility(View.VISIBLE);
                chakan_rl.setVisibility(View.GONE);
                isChakan = false;
            } else {
                finish();
            }
            flag = true;
        } else {
            // All other keys get the default handling.
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Same switch steps as the LzAdapter click listener, but it does not change ISTOFERSH or
        // the highlighted position.
        lz_player.stopPlayVideo();
        progress2.setVisibility(View.VISIBLE);
        SZUrlBean.DataBean.ListBean item = adapter.getItem(position);
        lz_huaban.clear();
        lz_xieziban.setImageResource(0);
        sz_id = item.getId();
        getSZData(sz_id, 1);
    }

    /**
     * Adds a 100 by 100 pixel copy of iv's image to lz_rl. It flies from iv's centre to just right
     * of the view button's left edge, at the button's top, in coordinates relative to lz_rl. The
     * copy is removed when the animation ends.
     */
    private void addCart(ImageView iv) {
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(iv.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(100, 100);
        //找一个父容器，将做动画的图片加到父容器去做动画
        lz_rl.addView(goods, params);
        //获得父布局的位置
        int[] parentLocation = new int[2];
        lz_rl.getLocationInWindow(parentLocation);
        //获得商品 的起始位置
        int startLoc[] = new int[2];
        iv.getLocationInWindow(startLoc);
        //获得购物车的位置也就是终点位置
        int endLoc[] = new int[2];
        chakan.getLocationInWindow(endLoc);
        //获得要位移的X,Y值，起点取控件的中心
        float startX = startLoc[0] - parentLocation[0] + iv.getWidth() / 2;
        Log.d(TAG, "addCart: startLoc[0]商品起始点X=" + startLoc[0] + "parentLocation[0]父布局起始点X=" + parentLocation[0] + "商品的起始点X=" + startX);
        float startY = startLoc[1] - parentLocation[1] + iv.getHeight() / 2;
        Log.d(TAG, "addCart: startLoc[0]商品起始点Y=" + startLoc[1] + "parentLocation[0]父布局起始点Y=" + parentLocation[1] + "商品的起始点Y=" + startY);
        // The end point is one fifth of the way across the view button, at its top edge.
        float toX = endLoc[0] - parentLocation[0] + chakan.getWidth() / 5;
        float toY = endLoc[1] - parentLocation[1];
        Log.d(TAG, "addCart: endLoc[0]购物车起始点X=" + endLoc[0] +
                "endLoc[1]购物车起始点Y=" + endLoc[1] + "商品掉落的终点目标X=" + toX + "Y=" + toY);

        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits halfway across at the start height, so the path curves. Example:
        // a start of (300, 400) and an end of (50, 20) give a control point of (175, 400).
        path.quadTo((startX + toX) / 2, startY, toX, toY);

        //使用PathMeasure计算路径上的坐标点
        mPathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path from 0 to its full length over 1 s. Linear timing
        // keeps the speed even along the curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        // 匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();
                // 获取当前点坐标封装到mCurrentPosition
                // boolean getPosTan(float distance, float[] pos, float[] tan) ：
                // 传入一个距离distance(0<=distance<=getLength())，然后会计算当前距离的坐标点和切线，pos会自动填充上坐标。
                // mCurrentPosition此时就是中间距离点的坐标值
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // 移动的商品图片（动画图片）的坐标设置为该中间点的坐标
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);

            }
        });
        // 开始执行动画
        valueAnimator.start();
        // 动画结束后的监听
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 将移动的图片从父容器中删除
                lz_rl.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * 通知媒体库扫描文件
     */
    private static void scanFile(Context context, String filePath) {
        // Tells the media scanner about the new file, so gallery apps list it.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        context.sendBroadcast(scanIntent);
    }

    /**
     * A successful share reports the count to the server. A share error shows a toast. Start and
     * cancel do nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // 开始分享
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // 分享成功
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d("vivi", "onResult: " + share_media.toString());
            getShareSuccessCount();
        }

        // 分享失败
        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d("vivi", "onError: " + throwable.toString());
            showToast("请安装相应的软件后再尝试", Toast.LENGTH_SHORT);
        }

        // 分享取消
        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };
    /**
     * Screenshots the workbook layout from its drawing cache into a timestamp-named PNG in
     * klxz_imgs/lx, and stores the path in filepath. If anything throws, filepath is set to null,
     * which openShareImageDialog checks. The cache is turned off again at the end.
     */
    private void GetandSaveCurrentImage() {
        Log.d("veve", "GetandSaveCurrentImage: 1");
        int height = workbook.getHeight();//获取表格高度
        int width = workbook.getWidth();//获取表格宽度
        Bitmap temBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        workbook.setDrawingCacheEnabled(true);
        Bitmap Bmp = workbook.getDrawingCache();//获取表格的截图
        String SavePath = Environment.getExternalStorageDirectory() + "/klxz_imgs/lx";//截图存放的路径
        FileOutputStream fos = null;//创建数据流对象用于保存图片
        try {
            File path = new File(SavePath);//创建文件
            filepath = SavePath + "/" + System.currentTimeMillis() + ".png";//文件名字
            File file = new File(filepath);//创建文件名字
            if (!path.exists()) {
                path.mkdirs();//地址如果不存在，就创建一个新地址
            }
            if (!file.exists()) {
                file.createNewFile();//创建截图文件
            }
            fos = new FileOutputStream(file);
            if (null != fos) {
                Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                // The save button shows the path in a toast. The share flow skips it.
                if (isBaocun) {
                    Toast.makeText(this, "截屏文件已保存至" + filepath + "下", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            filepath = null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        workbook.setDrawingCacheEnabled(false);
    }

    private String getSDCardPath() {
        File sdcardDir = null;
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断SD卡的存在性
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();//获取手机外接设备路径
        }
        return sdcardDir.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 4 comes from startPermissionsActivity. Any result other than OK ends the
        // activity.
        if (requestCode == 4 && resultCode != RESULT_OK) {
            Toast.makeText(LZActivity.this, "请在应用管理中打开“相机”访问权限！", Toast.LENGTH_LONG).show();
            finish();
        }
        // Every result is also forwarded so the share SDK can finish its flow.
        UMShareAPI.get(LZActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the uid and token to the share-success endpoint and parses the code and count from a
     * JSON reply.
     */
    private void getShareSuccessCount() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String data) {
                if (IsJsonObject.isJsonObject(data)) {
                    JSONObject dataJson = new JSONObject();
                    try {
                        Log.d(TAG, "onFeedbackResult: " + data);
                        dataJson = IsJsonObject.getJSON(data);
                        int code = dataJson.getInt("code");
                        if (code == 2008) {
                        }
                        int count = dataJson.getJSONObject("data").getInt("count");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("uid", Constant.UID);
        param.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post(Constant.SHARE_SUCCESS, param);
    }

    public static void MoveToPosition(LinearLayoutManager manager, int n) {
        // Puts item n at the start of the list with zero offset, then turns on stack-from-end on
        // the manager.
        manager.scrollToPositionWithOffset(n, 0);
        manager.setStackFromEnd(true);
    }

}
