/*
 * Runs a timed dictation drill. For one word id at a time it fetches data from the server, shows
 * the entry's PINYIN, BUSHOU and split ZXJG fields with the word blanked out of its phrase, and
 * repeatedly speaks the word and phrase through the iFlytek synthesizer while a per-word countdown
 * runs. Ids come from the launching intent, and listBeen, the list in the latest reply, sets the
 * order for previous and next. Work is split between two handlers: handler carries the five-second
 * speech loop and the popup delay, and mHandler carries the one-second countdown with its timeout
 * and pause messages. The player flag is true while paused and false while playing, and every
 * resume, skip and pause checks it.
 */
package com.dorvimex.shufa.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.hanvon.HWCloudManager;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.TimeStyleAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.SZUrlBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.FontUtils;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.PaletteView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 听写练习
 */
public class DictationTextActivity extends BaseActivity implements View.OnClickListener {
    private final static String TAG = "DictationTextActivity";
    private PaletteView lzHuaBan;
    private ImageView lzXieZiBan;
    private ImageView lzXieZibanIcon;
    private ImageView lzPlay;
    private TextView lzTime;
    private ImageView lzConfirm;
    private ImageButton lzFanhui;
    private TextView tvPinYin; //拼音
    private ImageView ivClean; //清空
    private TextView buShouNumber;//部首笔画
    private TextView ciZuNumber;//词组笔画
    private TextView jieGouNumber;//结构第二笔数
    private TextView biHuaNumber;
    private int bottom;
    private int top;
    private int textId;
    private int time = 30;//定时器时间
    private boolean isPlay = true; //定义一个播放的boolean值
    private int code;
    /**
     * Entries of the most recent successful reply, whose order defines previous and next. It is
     * null until a reply arrives, which is why previous and next check it before use.
     */
    private List<SZUrlBean.DataBean.ListBean> listBeen;
    private boolean isStart = true;
    private ArrayList<String> szList = new ArrayList<>();
    private Context mContext;
    private String[] sz;
    private String kwSz;
    private String kewenSz;
    private String zuCi;
    private char[] wordsChar;
    private String replace;
    private TextView tvJiegou;
    private ArrayList<String> firstList;
    private ArrayList<Integer> szList1;
    private String firstId;
    private Timer timer;
    private View root;
    private int szId;
    private HWCloudManager hwCloudManagerHandSingle;
    private String flag;
    private Path path;
    private Paint paint;
    private Canvas canvas;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surface;
    private Animation animation;
    private int first_id;
    /**
     * Id of the word now shown; previous and next move it to a neighbouring entry of listBeen and
     * then fetch that id.
     */
    private int id;
    /**
     * Text that startSpeak reads on every repeat: the word from KW_SZ, a run of punctuation, then
     * the phrase from ZUCI1. Each reply replaces it, so a running loop picks up a new word without
     * being restarted.
     */
    private String speak;
    /**
     * Set by the palette's callback; when it is false, nextText adds a blank placeholder to list.
     */
    private boolean isText;
    private LinearLayout progress;
    private LinearLayout progress2;

    @InjectView(R.id.tv_gou)
    TextView mTvGou;
    @InjectView(R.id.tv_gou2)
    TextView mTvGou2;
    @InjectView(R.id.iv_pre)
    ImageView mIvPre;
    @InjectView(R.id.iv_play)
    ImageView mIvPlay;
    @InjectView(R.id.iv_next)
    ImageView mIvNext;
    private String szPinYing;
    @InjectView(R.id.tv_bu)
    TextView mTvBu;
    @InjectView(R.id.tv_ci)
    TextView mTvCi;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_pinyin)
    TextView mTvPinyin;
    @InjectView(R.id.back_pre)
    LinearLayout mBackPre;
    private String ss;
    @InjectView(R.id.edit_photo_btn)
    ImageView mEditPhotoBtn;
    @InjectView(R.id.tv_time1)
    TextView mTvTime1;
    @InjectView(R.id.iv_cd)
    ImageView mIvCd;
    /**
     * Labels of the timer popup's grid; their positions are the cases handled by the confirm
     * button in showTimePop.
     */
    private String[] title = {"默认", "30", "45", "60"};
    private PopupWindow popupWindow;
    /**
     * Main-thread handler for the speech loop, the opening prompt and the success popup's delayed
     * close; the countdown uses mHandler instead.
     */
    private Handler handler = new Handler();

    private String content = "小朋友，请准备好纸和笔保持正确的书写姿势，点击下方播放按钮开始听写！";
    private int i1;
    private boolean isRunning = true;
    private long init;
    private long now;
    private boolean start = false;
    StringBuilder sbuilder = new StringBuilder();
    private String kwSzId;
    private ArrayList<Integer> szData = new ArrayList<>();
    private ArrayList<String> list = new ArrayList<>();
    private String last;
    private String[] keWenSpeak;
    private ArrayList<String> kwSZ = new ArrayList<>();
    /**
     * Seconds left for the current word; mTimeRunnable counts it down, and each skip or timeout
     * sets it back to mTime.
     */
    private int timeNumber=30;
    /**
     * Starts true, meaning paused, and becomes false while playing; every place that resumes
     * speech checks !player.
     */
    private boolean player = true;

    /**
     * 初始化布局和数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.inject must run before initView, which already uses the injected
        // mEditPhotoBtn. initView must run before initData, getIsText and setListener, which use
        // the views it finds. The speech utility is created before prompt, whose queued call is
        // the first to synthesize.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dictation_test);
        ButterKnife.inject(this);
        mContext = this;
        setInfo();
        // 设置你申请的应用appid
        SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
        initView();
        initData();
        getIsText();
        setListener();
        initAnimation();
        prompt();
    }

    /**
     * 播报提醒语句
     */
    private void prompt() {
        // Posting defers the spoken prompt until onCreate has returned and the main looper reaches
        // it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                startVoice(content);
            }
        });

    }

    /**
     * 光盘旋转动画
     */
    private void initAnimation() {
        // Loads the rotation for the disc image; the linear interpolator keeps the spin at a
        // constant speed.
        animation = AnimationUtils.loadAnimation(this, R.anim.dictation_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        mIvCd.startAnimation(animation);
    }

    /**
     * 开始时间
     */
    private void setTime() {
        // The tick is posted with no delay, so the first decrement happens at once: from 30 the
        // display shows 29 immediately.
        mHandler.post(mTimeRunnable);

    }

    /**
     * 设置监听
     */
    private void setListener() {
        lzFanhui.setOnClickListener(this);
        ivClean.setOnClickListener(this);
        lzConfirm.setOnClickListener(this);
        lzPlay.setOnClickListener(this);
        mIvNext.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvPre.setOnClickListener(this);
        mEditPhotoBtn.setOnClickListener(this);
        mBackPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 获取拼音
     */
    private void initData() {
        mTvTitle.setText("听写练习");
        Intent intent = getIntent();
        szPinYing = intent.getStringExtra("szPinYing");
        szId = intent.getIntExtra("szId", -1);
        firstList = intent.getStringArrayListExtra("firstList");
        szList1 = intent.getIntegerArrayListExtra("szList");
        flag = intent.getStringExtra("flag");
        last = intent.getStringExtra("last");
        // Picks the starting id by flag. For fraction it is the first entry of the integer list;
        // for love it is the first entry of the string list parsed to int, and kwSzId ends up
        // holding that list's last entry. Any other flag leaves id at 0.
        if (flag.equals("fraction")) {
            for (int i = 0; i < szList1.size(); i++) {
                first_id = szList1.get(0);
                id = first_id;
            }
        } else if (flag.equals("love")) {
            for (int i = 0; i < firstList.size(); i++) {
                firstId = firstList.get(0); //String
                first_id = Integer.parseInt(firstId);//int
                id = first_id;
                Log.d(TAG, "initData: " + id);
                kwSzId = firstList.get(i);
            }

        }
        Log.d("vivi1", "initData: " + firstList);
        //设置带字体的方法
        FontUtils.setTypeFace(mContext, tvPinYin);
        tvPinYin.setText(szPinYing);
        // The first fetch uses type 0; later fetches from previous and next use 1.
        getData(id, 0);
        String voicer = SPUtil.getString(this, "voicer", null);
        // Stored speech settings fall back to speed 20, volume 50 and pitch 50; a stored voicer
        // replaces the default only when it is non-empty.
        String speed = SPUtil.getInt(this, "speed_sb", 20) + "";
        String volume = SPUtil.getInt(this, "volume_sb", 50) + "";
        String pitch = SPUtil.getInt(this, "pitch_sb", 50) + "";
        // 设置合成
        if (!TextUtils.isEmpty(voicer)) {
            VOICER = voicer;
        }
        SPEED = speed;
        VOLUME = volume;
        PITCH = pitch;

    }

    /**
     * 获得数据
     */

    private void getData(final int szId, final int type) {
        Log.d(TAG, "getData: " + szId);
        final HttpRequestToServer http = new HttpRequestToServer();
        http.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, szId + "onFeedbackResult: " + result);
                // Replies that are not a JSON object are ignored. codeStatus is called for every
                // parsed reply, whether or not its code is 1.
                if (IsJsonObject.isJsonObject(result)) {
                    Gson g = new Gson();
                    final SZUrlBean szUrlBean = g.fromJson(result, SZUrlBean.class);
                    if (szUrlBean.getCode() == 1) {
                        listBeen = szUrlBean.getData().getList();
                        for (int i = 0; i < listBeen.size(); i++) {
                            // Only the entry whose id equals the requested szId fills the views,
                            // even though the whole list is kept in listBeen.
                            if (szId == listBeen.get(i).getId()) {
                                String zxjg = listBeen.get(i).getZXJG();
                                // ZXJG is split after its fifth character: the first five
                                // characters go to mTvGou and the rest to mTvGou2, so ZXJG needs
                                // at least five characters.
                                String szJiegou = zxjg.substring(0, 5);
                                String szJieGouXia = zxjg.substring(5);
                                mTvPinyin.setText(listBeen.get(i).getPINYIN());
                                mTvBu.setText(listBeen.get(i).getBUSHOU());
                                String szZuCi = listBeen.get(i).getZUCI1();
                                char[] chars = szZuCi.toCharArray();
                                String kwsz = listBeen.get(i).getKW_SZ();
                                // Blanks the word inside its phrase. Every character of ZUCI1
                                // equal to the first character of KW_SZ becomes an underscore,
                                // because String.replace swaps all occurrences: for the phrase
                                // "ab" and a word starting with 'a', the result is "_b".
                                for (int j = 0; j < chars.length; j++) {
                                    if (chars[j] == kwsz.charAt(0)) {
                                        replace = szZuCi.replace(chars[j], '_');
                                    }
                                }
                                mTvCi.setText(replace);
                                mTvGou.setText(szJiegou);
                                mTvGou2.setText(szJieGouXia);
                                kwSz = listBeen.get(i).getKW_SZ();
                                kwSZ.add(kwSz);
                                zuCi = listBeen.get(i).getZUCI1();
                                speak = kwSz + " 。，。，。，" + zuCi;
                                Log.d(TAG, "onFeedbackResult: " + kwSZ.size());
                                // sz is rebuilt from the KW_SZ of every entry in the reply, not
                                // just the matching one.
                                sz = new String[szUrlBean.getData().getList().size()];
                                for (int j = 0; j < szUrlBean.getData().getList().size(); j++) {
                                    sz[j] = szUrlBean.getData().getList().get(j).getKW_SZ();
                                }
                                if (type == 1) {
                                }
                            }
                        }
                    }
                    codeStatus(szUrlBean.getCode());
                }
            }
        });
        // The request is asynchronous; getData returns before any of the fields above change.
        http.getDataFromServer_Get(getSzUrl(szId));
    }

    /**
     * 获得数据接口地址
     *
     * @param szId 生字 id
     * @return 请求地址
     */
    private String getSzUrl(int szId) {
        // The path carries the word id, the material id stored through SPUtil, and the static
        // Constant.UID and Constant.TOKEN, so those must be set before any fetch.
        int materialId = SPUtil.getMaterialId(this);
        return "https://api.dictation.example/v1/index.php/index/wordsyn/show/id/" + szId + "/material_id/" + materialId + "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        lzFanhui = (ImageButton) findViewById((R.id.lz_fanhui));
        buShouNumber = (TextView) findViewById(R.id.tv_bushou_number);
        ciZuNumber = (TextView) findViewById(R.id.tv_cizu_number);
        jieGouNumber = (TextView) findViewById(R.id.tv_jiegou_number);
        tvJiegou = (TextView) findViewById(R.id.tv_jiegouxia);
        tvPinYin = (TextView) findViewById(R.id.tv_pingyin);
        ivClean = (ImageView) findViewById(R.id.iv_clean);
        lzXieZiBan = (ImageView) findViewById(R.id.lz_xieziban);
        lzXieZibanIcon = (ImageView) findViewById(R.id.lz_xieziban_bg);
        lzHuaBan = (PaletteView) findViewById(R.id.lz_huaban);
        lzTime = (TextView) findViewById(R.id.lz_time);
        lzPlay = (ImageView) findViewById(R.id.lz_play);
        lzConfirm = (ImageView) findViewById(R.id.lz_confirm);
        // Shows the title bar's settings button, whose click opens the timer popup.
        mEditPhotoBtn.setVisibility(View.VISIBLE);
        mEditPhotoBtn.setImageResource(R.mipmap.dictation_icon_setting);
        // The window's own view, the anchor passed to the popups' showAtLocation.
        root = getWindow().getDecorView();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        // Constant.UID and Constant.TOKEN are static fields, which do not survive the process
        // being recreated. They are saved with the state, and onRestoreInstanceState writes them
        // back.
        outState.putString("uid", Constant.UID);
        outState.putString("accesstoken", Constant.TOKEN);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Constant.UID = savedInstanceState.getString("uid");
        Constant.TOKEN = savedInstanceState.getString("accesstoken");
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.lz_fanhui:
                lzHuaBan.clear();
                lzXieZiBan.setImageResource(0);
                finish();
                Log.d(TAG, "onClick: 110");
                break;

            case R.id.edit_photo_btn:
                showTimePop();
                break;
            case R.id.iv_pre:   //上一个
                // listBeen is null until the first reply arrives; until then the list is not touched.
                if (listBeen != null && listBeen.get(0) != null) {
                    // At the first entry, the same id is fetched again after the toast instead of
                    // moving back.
                    if (id == listBeen.get(0).getId()) {
                        showToast("已经是第一个生字", 0);
                        getData(id, 1);
                        break;
                    } else {
                        // Finds the current id's position and steps to the entry before it. With
                        // unique ids, later iterations no longer match the changed id, so only one
                        // step is taken.
                        for (int i = 0; i < listBeen.size(); i++) {
                            if (id == listBeen.get(i).getId()) {
                                id = listBeen.get(i - 1).getId();
                                getData(id, 1);
                            }
                        }
                    }
                }
                // Restarts the countdown for the new word and restarts the speech loop, so the
                // loop's five-second schedule begins again at once. While paused, the loop stays
                // stopped.
                timeNumber=mTime;
                handler.removeCallbacks(startSpeak);
                if (!player) {
                    handler.post(startSpeak);
                }
                break;
            case R.id.iv_play:
                // Pausing removes the speech loop and sends message 1, which stops the countdown;
                // playing restarts both. timeNumber is not reset, so the countdown resumes where
                // it stopped.
                if (!player) {  //默认为true
                    mIvPlay.setBackgroundResource(R.mipmap.dictation_icon_paly);
                    Log.d(TAG, "onClick: 110");
                    player = true;
                    handler.removeCallbacks(startSpeak);
                    mHandler.sendEmptyMessage(1);  //暂停
                } else {
                    mIvPlay.setBackgroundResource(R.mipmap.dictation_icon_pause);
                    player = false;
                    handler.post(startSpeak);
                    setTime();
                }
                break;
            case R.id.iv_next:  //下一个
                timeNumber=mTime;
                nextText();  //下一个生字
                break;
        }
    }

    /**
     * 设置定时对话框
     */
    private void showTimePop() {
        final PopupWindow mPopupWindow = new PopupWindow();
        mPopupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_time, null);
        mPopupWindow.setContentView(popView);
        final TextView tvBack = (TextView) popView.findViewById(R.id.tv_back);
        TextView tvConfirm = (TextView) popView.findViewById(R.id.tv_confirm);
        RecyclerView recycleMusic = (RecyclerView) popView.findViewById(R.id.recycle_music);
        // The background drawable, together with outside-touchable and focusable, lets a tap
        // outside or the back key close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.getContentView().measure(0, 0);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recycleMusic.setLayoutManager(manager);
        final TimeStyleAdapter mAdapter = new TimeStyleAdapter(this, title);
        recycleMusic.setAdapter(mAdapter);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedPos = mAdapter.getSelectedPos();
                // Position 0 (the default label) and position 1 both mean 30 seconds, 2 means 45
                // and 3 means 60; any other position changes nothing. timeNumber restarts the
                // current count and mTime is where later words start, so choosing 45 makes the
                // current word and every later one count down from 45.
                switch (selectedPos) {
                    case 0:
                        timeNumber = 30;
                        mTime=timeNumber;
                        break;
                    case 1:
                        timeNumber = 30;
                        mTime=timeNumber;
                        break;
                    case 2:
                        timeNumber = 45;
                        mTime=timeNumber;
                        break;
                    case 3:
                        timeNumber = 60;
                        mTime=timeNumber;
                        break;
                }
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    /**
     * 判断是连字与分数的判断
     */
    private void remove() {
        // Takes the position of id within the flag's id list and removes the first element of list
        // equal to the one at that same position.
        if (flag.equals("fraction")) {
            for (int i = 0; i < szList1.size(); i++) {
                if (id == szList1.get(i)) {
                    list.remove(list.get(i));
                    Log.d(TAG, "remove: " + list);
                }

            }
        } else if (flag.equals("love")) {
            for (int i = 0; i < firstList.size(); i++) {
                if (id == Integer.parseInt(firstList.get(i))) {
                    list.remove(list.get(i));
                    Log.d(TAG, "remove: " + list);
                }
            }
        }

    }

    /**
     * 听写成功界面
     */
    private void showPop() {
        //弹出 popuwindow
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.dictationok_activity, null);
        popupWindow.setContentView(popView);
        View sunny = popView.findViewById(R.id.iv_sunny);
        View contentView = popView.findViewById(R.id.rl_dicatation);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Reassigns the shared animation field, which nextText also starts on tvPinYin.
        animation = AnimationUtils.loadAnimation(this, R.anim.dictation_anim);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        sunny.startAnimation(animation);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
        // After 3000 ms the popup closes and the activity finishes, whether or not the user tapped
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                popupWindow.dismiss();
                finish();
            }
        }, 3000);
    }

    /**
     * 判断是否正确
     */
    private void getIsText() {
        lzHuaBan.setOnDataIsDictationListener(new PaletteView.OnDataIsDictationListener() {
            @Override
            public void dataDictation(boolean isDictation) {
                isText = isDictation;
            }
        });

    }

    /**
     * 切换到下一个生字
     */
    private void nextText() {
        SPUtil.getString(this, "First", null);
        // Before the first reply there is no order to follow, so the call returns without doing
        // anything.
        if (listBeen == null) {
            return;
        }
        // The last id ends the session with the success popup.
        if (id == listBeen.get(listBeen.size() - 1).getId()) {
            Log.d(TAG, "nextText: 222");
            handler.removeCallbacks(startSpeak);
            // The last entry ends the session: the speech loop is removed and the success popup
            // later finishes the activity.
            showPop();
        } else {
            lzHuaBan.clear();             //清空
            lzXieZiBan.setImageResource(0);
            if (!isText) {  //false没写
                list.add(" ");
            }
            tvPinYin.startAnimation(animation);
            // Moves to the entry after the current one, fetches it and returns, so the restart
            // below runs only when id is not found in listBeen. The loop started earlier keeps
            // repeating and speaks the new word once the reply replaces speak.
            for (int i = 0; i < listBeen.size(); i++) {
                if (id == listBeen.get(i).getId()) {
                    id = listBeen.get(i + 1).getId();
                    getData(id, 1);
                    return;
                }
            }
            handler.removeCallbacks(startSpeak);
            if (!player) {
                handler.post(startSpeak);
            }

        }

    }

    /**
     * 要说的语句
     */
    Runnable startSpeak=new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 5000 ms until removed, whether or not the previous utterance
            // has finished.
            startVoice(speak);
            handler.postDelayed(this,1000*5);  //每5秒重复播报
        }
    };

    /**
     * 计时器
     */
    private int mTime=30;
    /**
     * Each tick decrements timeNumber, shows it and, at zero, sends message 0, which resets the
     * count to mTime and moves to the next word. From 30, the thirtieth tick shows 0, about 29
     * seconds after setTime's immediate first tick.
     */
    private Runnable mTimeRunnable = new Runnable() {
        @Override
        public void run() {
            timeNumber--;
            mTvTime1.setText(timeNumber + "");
            Log.d(TAG, "run: mTimeRunnable"+timeNumber);
            if (timeNumber==0){
                mHandler.sendEmptyMessage(0);
            }
            // Keeps reposting until message 1, onPause or onDestroy removes it.
            mHandler.postDelayed(mTimeRunnable, 1000);
        }
    };
    /**
     * 监听计时器
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the timeout. Message 1 pauses by removing any queued timeout and the
            // pending tick.
            switch (msg.what) {
                case 0:
                    timeNumber=mTime;
                    nextText();

                    break;
                case 1:  //暂停计时器
                    mHandler.removeMessages(0);
                    mHandler.removeCallbacks(mTimeRunnable);
                    break;
            }

        }
    };

    /**
     * 语音合成
     */
    private String VOICER = "vixy"; //发音人
    /**
     * Passed to the synthesizer as strings on every startVoice call; initData overwrites SPEED,
     * VOLUME and PITCH from stored settings before any speech.
     */
    private String PITCH = "50";
    private String VOLUME = "50";
    private String SPEED = "50";
    private SpeechSynthesizer mTts;
    /**
     * Failures are only logged; startVoice still goes on to request speech.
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

    private void startVoice(String recordResult) {
        // A synthesizer is requested and configured on every call, and the result replaces mTts,
        // which onPause and onDestroy stop and destroy.
        mTts = SpeechSynthesizer.createSynthesizer(this, mInitListener);
        // 清空参数
        mTts.setParameter(SpeechConstant.PARAMS, null);
        mTts.setParameter(SpeechConstant.VOICE_NAME, VOICER);

        // 语速
        mTts.setParameter(SpeechConstant.SPEED, SPEED);
        // 音调
        mTts.setParameter(SpeechConstant.PITCH, PITCH);
        // 音量
        mTts.setParameter(SpeechConstant.VOLUME, VOLUME);
        // 设置播放器音频流类型
        mTts.setParameter(SpeechConstant.STREAM_TYPE, "3");
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置播放合成音频打断音乐播放，默认为true
        mTts.setParameter("request_audio_focus", "true");
        Log.d(TAG, "startVoice: " + recordResult);
        // The return value is kept in the code field. Any non-success code shows a toast, with a
        // separate message when the speech component is not installed.
        code = mTts.startSpeaking(recordResult, mSynListener);
        if (code != ErrorCode.SUCCESS) {
            Log.d(TAG, "startHeCheng: " + code);
            if (code == ErrorCode.ERROR_COMPONENT_NOT_INSTALLED) {
                //未安装则提示
                Toast.makeText(this, "语音组件未安装", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "语音合成失败,错误码: " + code, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * All callbacks are empty, so completion does not trigger the next utterance; that is left to
     * startSpeak's fixed delay.
     */
    private SynthesizerListener mSynListener = new SynthesizerListener() {
        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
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

    /**
     * 重写的方法
     */

    @Override
    protected void onResume() {
        super.onResume();
        isRunning = true;
        start = false;
        // Only a session that was playing is resumed: speech restarts at once and the countdown
        // one second later, continuing from the remaining timeNumber.
        if (!player) {
            handler.post(startSpeak);
            mHandler.postDelayed(mTimeRunnable, 1000);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown and the speech loop and releases the synthesizer. player keeps its
        // value so onResume can restart.
        mHandler.removeMessages(0);
        mHandler.removeCallbacks(mTimeRunnable);
        if (mTts != null) {
            mTts.stopSpeaking();
            handler.removeCallbacks(startSpeak);
            mTts.destroy();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(mTimeRunnable);
        if (mTts != null) {
            mTts.stopSpeaking();
            handler.removeCallbacks(startSpeak);
            mTts.destroy();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

    }

    /**
     * 获取是否点击返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets result code 280 with an intent naming HomeActivity and finishes the
            // activity; the key event is still passed on to the superclass.
            isRunning = false;
            Intent intent = new Intent(this, HomeActivity.class);
            DictationTextActivity.this.setResult(280, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);

    }
}
