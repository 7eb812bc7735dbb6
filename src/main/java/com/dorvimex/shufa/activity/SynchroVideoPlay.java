/*
 * Plays handwriting videos for one Chinese character at a time, taken from a lesson or from a
 * favourites list, and shows that character's pinyin, radical, word examples and counters beneath
 * the player. Start-up runs onCreate → setVideoFromType, which reads the intent's "flag" value (2
 * for lesson data, 4 for favourites) to load the character list and then calls getSZUrlBean. That
 * response fills the text views, stores the per-mode video URLs in static Constant fields and
 * starts playback. Shared fields carry the playback state: Video_Type holds the current writing
 * mode, playData picks what the next response plays, and isLoop decides whether a finished clip
 * advances to the next character. The brush mode also plays a MediaPlayer music track that follows
 * the video.
 */
package com.dorvimex.shufa.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.superplayer.library.SuperPlayer;
import com.umeng.socialize.UMShareAPI;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.SwitchStyleAdapter;
import com.dorvimex.shufa.activity.adapter.SwitchStyleAdapter2;
import com.dorvimex.shufa.activity.adapter.SwitchWordAdapter;
import com.dorvimex.shufa.activity.adapter.SynchroPlayAdapter;
import com.dorvimex.shufa.activity.adapter.SynchroPlayAdapter2;
import com.dorvimex.shufa.activity.impl.ExercisePager;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.SZUrlBean;
import com.dorvimex.shufa.domain.TextListBean;
import com.dorvimex.shufa.domain.VideoCommentBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.FontUtils;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPList;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.CustomScrollView;
import com.dorvimex.shufa.view.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SynchroVideoPlay extends BaseActivity implements View.OnClickListener, MyListView.ILoadListener, SuperPlayer.OnNetChangeListener {

    /**
     * Value of the "flag" extra that marks a launch with lesson data; the only other value handled
     * is 4, a launch from favourites. It is not final, but nothing in this class assigns it.
     */
    private static int FLAG_Intent = 2;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private TextView mTvHanzi;
    private ImageView iv_share;
    private TextView iv_synchroplay_brush;
    private TextView iv_synchroplay_pen;
    private TextView iv_synchroplay_stroke;
    private LinearLayout video_ll;
    private CustomScrollView scrollView_synchro;
    private SwipeRefreshLayout videoplay_refresh;
    private TextView tv_super_player_complete;
    private static final String TAG = "SynchroVideoPlay";
    private TextView tv_synchroplay_title;
    private LinearLayout ll_two;
    private LinearLayout llCollection;


    private String keWen1;
    private String keWen2;
    private TextView ping_yin;
    private TextView bu_shou;
    private TextView phrase_one;
    private TextView phrase_two;
    private ImageView sp_loop;
    private TextView phrase_three;
    private TextView zxjg;
    private TextView play_times_tv;
    private ImageView collection_icon;
    private TextView collection_tv;
    private ImageButton iconBack;
    private LinearLayout bottom;
    private String keWenNumber1;
    private TextView sz_number;
    private TextView text_size;
    private ImageButton iconFenXiang;
    private RelativeLayout rl_videoview_below;
    private RecyclerView id_recycleview;
    private SuperPlayer player;
    private SynchroPlayAdapter synchroPlayAdapter;
    private SynchroPlayAdapter2 synchroPlayAdapter2;


    /**
     * Set to true once the pen, brush or hanzi mode has been chosen, so getSZUrlBean keeps
     * Video_Type when the next character loads; while it is false, each successful response resets
     * the mode to stroke order.
     */
    private boolean isContinue = false;
    /**
     * Written by monitorVideoTypeChanged, by the character pickers and by the strip click
     * listeners; onLoad clears it again.
     */
    private boolean VideoType_Change = false;//视频播放模式是否改变
    /**
     * Reset to 1 by monitorVideoTypeChanged when the mode differs, and advanced by onLoad, which
     * compares it with pagecount.
     */
    private int currentPager = 1;//当前视频播放第几页
    private RelativeLayout llCollectionCount;

    /**
     * Current writing mode. The four marker strings below are only compared with equals to choose
     * which Constant URL to play; they are never joined into a URL here, so each must stay
     * distinct from the others.
     */
    private String Video_Type = "/f_";
    String Pen_Video = "/g_";//以g_结尾为钢笔模式
    String Brush_Video = "/m_";//以m_结尾为毛笔模式
    String Chalk_Video = "/f_";//以f_结尾为笔顺模式
    private String Swjz_Video = "/q";//以q结尾为说文解字模式

    private ImageButton qulz;
    private int clickPosition = 0;


    private LinearLayout ll_three;
    private String toFirst;

    private int flag;
    private LinearLayout szText;
    private Context mContext;
    private TextView calligraphy_appreciate;

    private int position_sz;
    private int sz_id;
    private String description;
    private int code;
    private String firstId;
    private Intent intent;
    private int pagecount;
    private List<TextListBean.DataBean.KWSZBean> kwszList;
    private ArrayList<VideoCommentBean.Data> showListData = new ArrayList<>();
    private ArrayList<SZUrlBean.DataBean.ListBean> list;
    private String string;
    private TextView tvTextKewen;
    private LinearLayoutManager manamger;

    private String textNumber;
    private String mPath = null;

    private LinearLayout lldictation;
    private ArrayList<TextListBean.DataBean> mlist;
    private LinearLayout mLlVideo;

    private int textViewSize;

    private int index;
    private String flag2;
    private String kewen;
    private String title;
    private boolean isLoop = true;//视频默认播放模式是顺延
    /**
     * Static copy of flag, written in setVideoFromType. The mode-switch handlers test this copy,
     * not the instance field.
     */
    private static int Flag;
    private Button mBtnSwitchStyle;
    private Button mBtnSwitchWord;
    private Button mBtnSwitchLoop;
    private LinearLayout progress;
    private String font;
    private LinearLayout mLlZitie;
    private String last;
    private ArrayList<String> mSzList;
    private ArrayList<Integer> szList;
    /**
     * Labels for the mode grid. A click at position 0 to 3 is handled in this order (stroke order,
     * pen, brush, hanzi), and btn_switch_word drops the fourth label when the character has no
     * hanzi video.
     */
    private String[] style = {"笔顺", "钢笔", "毛笔", "说文解字"};
    private ArrayList<String> firstIdSz;
    /**
     * Position of the character picked in the grid or reached by auto-advance; the counter shows
     * it once szSelect is true.
     */
    private int szIndex = 0;
    /**
     * Public and static, so this list of character ids outlives the activity instance. It is
     * filled from lesson data, or replaced whole by the "FirstId" extra on the favourites path.
     */
    public static ArrayList<String> firstlist;
    /**
     * Request object shared by getSZUrlBean and setCollectionStatu; each of them installs its own
     * result listener on it before sending.
     */
    private HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
    private int mMaterialId;
    private String mKwurl;
    /**
     * After a grid pick or an automatic advance, this makes the counter show szIndex+1 instead of
     * position_sz+1.
     */
    private boolean szSelect;
    private String range;
    /**
     * Background tracks for brush mode; replayVideo always plays the first entry.
     */
    private int[] ras = {R.raw.gudian};
    private int ra;
    /**
     * Music player for brush mode. replayVideo releases and recreates it on every brush-mode play,
     * and the pause listener in initPlayer pauses or starts it together with the video.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private SwitchStyleAdapter styleAdapter;
    /**
     * Created in onCreate for the switch popup. showZitiePop replaces it with a new window, and
     * from then on showPop, the full-screen listener and onDestroy all act on that newer instance.
     */
    private PopupWindow popupWindow;
    private View root;
    private SwitchStyleAdapter2 styleAdapter2;
    private GridView mRecycleWord;
    private GridView mRecycleStyle;
    private boolean isWordCreat;
    private boolean isStyleCreat;
    private LinearLayout ll_dissmis;
    private LinearLayout mLlZitie1;
    private Button mBtn_confirm;
    private Button mBtn_confirm2;
    private EditText mEdt_email;
    /**
     * Hanzi-video flag from the last successful response; it decides whether the mode grid offers
     * a fourth entry.
     */
    private int mIs_swjz;
    private boolean isOpen = false;
    /**
     * Record which of the two switch grids is open, so a second press on the same button closes
     * the popup instead of building it again.
     */
    private boolean styleIsShow = false;
    private boolean wordIsShow = false;
    /**
     * Decides what the next getSZUrlBean response plays: "data", the starting value, runs
     * initPlayer with the stroke URL, while the mode names set on completion switch the running
     * player to that mode's URL.
     */
    private String playData = "data";
    /**
     * Ids from the favourites response list; sent to the dictation screen when toFirst is "two".
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Ids loaded on the favourites path, sent to the dictation screen when toFirst is neither
     * "first" nor "two".
     */
    ArrayList<String> lastSz = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synchro_video_play);

        mContext = this;
        // The progress bar starts hidden; getSZUrlBean hides it again after every JSON response.
        progress = (LinearLayout) findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        setInfo();
        // The popup must exist before any click, because showPop and onDestroy call into it
        // without a null check.
        popupWindow = new PopupWindow(SynchroVideoPlay.this);
        // Views must be looked up here before initData sizes the player and before setListener and
        // setVideoFromType use them.
        initview();
        initData();
        getDate();
        setListener();
        // Loading runs last, after listeners are attached, and starts the network fetch for the
        // chosen character.
        setVideoFromType();
    }

    /**
     * 初始化监听
     */
    private void setListener() {
        phrase_one.setOnClickListener(this);
        phrase_two.setOnClickListener(this);
        phrase_three.setOnClickListener(this);
        mBtnSwitchStyle.setOnClickListener(this);
        mBtnSwitchWord.setOnClickListener(this);
        mBtnSwitchLoop.setOnClickListener(this);
        mLlZitie.setOnClickListener(this);
        mTvHanzi.setOnClickListener(new VideoSwitchListener());
    }

    /**
     * 获取当前字的 range 字段
     */
    private void isRanGe() {
        // A separate request object, so the listener installed on the shared instance is left in
        // place.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject json;
                    Log.d(TAG, "onFeedbackResult: " + result);
                    json = new JSONObject();
                    try {
                        // The response's data.range goes into the range field; a parse failure is
                        // only logged, and a body that is not a JSON object is ignored.
                        json = IsJsonObject.getJSON(result);
                        JSONObject data = json.getJSONObject("data");
                        range = data.getString("range");
                        Log.d(TAG, "synchroAdaterToPlay111: range" + range);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        httpRequestToServer.getDataFromServer_Get(getVideoURL2());
        Log.d(TAG, "isRanGe: " + sz_id);
    }

    private String getVideoURL2() {
        // GET URL built from the current sz_id field, the material id stored through SPUtil, and
        // the static user id and token.
        int materialId = SPUtil.getMaterialId(mContext);
        String url = "https://api.calligraphy.example/v1/index.php/index/wordsyn/show/" +
                "/id/" + sz_id +
                "/material_id/" + materialId +
                "/uid/" + Constant.UID +
                "/accesstoken/" + Constant.TOKEN;
        return url;
    }


    /**
     * 展现切换字和视频类型的pop
     */
    private void showPop() {
        // The popup fills the screen over a transparent background; ll_dissmis inside its layout
        // closes it on tap.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.videoplay_popup, null);

        popupWindow.setContentView(popView);

        mRecycleWord = (GridView) popView.findViewById(R.id.recycleview_word);
        mRecycleStyle = (GridView) popView.findViewById(R.id.recycleview_style);
        ll_dissmis = (LinearLayout) popView.findViewById(R.id.ll_dissmis);

        // A background is set along with outside-touchable and focusable so that taps outside the
        // content, and the back key, dismiss the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);


        ll_dissmis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // Character grid. Its items come from kwszList when flag is 2 and from list when flag is
        // 4, so the position indexes the same list read here. The pick loads that character with
        // type 0 and highlights it in the strip. For example, position 3 sets szIndex to 3 and the
        // counter shows 4.
        mRecycleStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                szSelect = true;
                index = position;
                if (flag == FLAG_Intent) {
                    sz_id = kwszList.get(position).getId();
                    szIndex = position;
                    getSZUrlBean(sz_id, 0);
                    synchroPlayAdapter.selectItem(position, true);
                } else if (flag == 4) {
                    sz_id = list.get(position).getId();
                    szIndex = position;
                    getSZUrlBean(sz_id, 0);
                    synchroPlayAdapter2.selectItem(position, true);
                }

                // Marks the character change, then closes the grid and the popup.
                VideoType_Change = true;
                mRecycleStyle.setVisibility(View.GONE);
                styleIsShow = false;
                popupWindow.dismiss();

            }
        });

        // Mode grid: positions 0 to 3 follow the style labels. Each branch highlights its button,
        // records the mode and switches the player to that mode's URL; replayVideo skips a null
        // URL.
        mRecycleWord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                Log.d(TAG, "onClick: " + position);

                // All four mode icons go back to their normal drawables first, but only while
                // online; the chosen one is highlighted below.
                if (checkInter()) {
                    mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_n), null, null);
                    iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_n), null, null);
                    iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_n), null, null);
                    iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_n), null, null);
                }
                if (position == 0) {
                    iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
                    if (!monitorVideoTypeChanged(Chalk_Video)) {//播放之前监听视频的播放模式是否改变
                        if (VideoType_Change)
                            return;
                    }
                    Video_Type = Chalk_Video;
                    // Only launches with flag 2 or 4 have URLs loaded, so other launches just
                    // record the mode.
                    if (Flag == FLAG_Intent || Flag == 4) {
                        replayVideo(Constant.TYPE_STROKE_URL);
                    }

                } else if (position == 1) {
                    // Choosing pen, brush or hanzi sets isContinue, so later characters keep this
                    // mode instead of falling back to stroke order.
                    isContinue = true;
                    iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_h), null, null);
                    if (!monitorVideoTypeChanged(Pen_Video)) {
                        if (VideoType_Change)
                            return;
                    }
                    Video_Type = Pen_Video;
                    if (Flag == FLAG_Intent || Flag == 4) {
                        replayVideo(Constant.TYPE_GANGBI_URL);
                    }

                } else if (position == 2) {
                    isContinue = true;
                    iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_h), null, null);
                    if (!monitorVideoTypeChanged(Brush_Video)) {
                        if (VideoType_Change)
                            return;
                    }
                    Video_Type = Brush_Video;
                    if (Flag == FLAG_Intent || Flag == 4) {
                        replayVideo(Constant.TYPE_MAOBI_URL);
                    }
                } else if (position == 3) {
                    isContinue = true;
                    mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_h), null, null);
                    if (!monitorVideoTypeChanged(Swjz_Video)) {
                        if (VideoType_Change) {
                            Log.d(TAG, "onClick: ");
                            return;
                        }
                    }
                    Video_Type = Swjz_Video;
                    if (Flag == FLAG_Intent || Flag == 4) {
                        replayVideo(Constant.TYPE_SWJZ_URL);
                    }
                }
                // Hides the grid and resets the flag so the next press of the word button opens it
                // again.
                mRecycleWord.setVisibility(View.GONE);
                wordIsShow = false;
                popupWindow.dismiss();

            }
        });
    }

    private void getDate() {
        // Stores the material id that postEmail sends later.
        mMaterialId = SPUtil.getMaterialId(mContext);
        Intent intent = new Intent();
        flag2 = intent.getStringExtra("flag2");
        Log.d(TAG, "getDate: " + flag2);
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            String result = bundle.getString("result");
            mlist = new ExercisePager().analData2(result);
            textViewSize = bundle.getInt("TextViewSize");
            clickPosition = bundle.getInt("clickItem");

            kwszList = mlist.get(clickPosition).getKWSZ();
            for (int i = 0; i < kwszList.size(); i++) {
                Log.d(TAG, "getDate: " + kwszList.get(i).getKW_SZ());
            }
            Log.d(TAG, "getDate: ");
            firstlist = new ArrayList<>();
            for (int i = 0; i < mlist.get(clickPosition).getKWSZ().size(); i++) {
                firstlist.add("" + mlist.get(clickPosition).getKWSZ().get(i).getId());
            }
            firstId = firstlist.get(0);
        }

    }

    private void setVideoFromType() {
        intent = getIntent();
        if (intent != null) {
            // A missing extra gives 1, which matches neither branch, so nothing loads.
            flag = intent.getIntExtra("flag", 1);
            Flag = flag;
            // checkInter gates loading; when it returns false only a toast appears.
            if (checkInter()) {
                if (flag == FLAG_Intent) {
                    synchroAdaterToPlay(intent);
                } else if (flag == 4) {
                    collectionAdapterToPlay(intent);
                }
            } else {
                showToast("请检查您的网络连接", 0);
            }

        }
        // Ends the pull-to-refresh spinner once loading has been started, so a refresh triggered
        // from initview does not keep spinning.
        if (videoplay_refresh.isRefreshing()) {
            videoplay_refresh.setRefreshing(false);
        }
    }

    private void initData() {
        // Landscape shows only the player, at full size. Portrait keeps the panels and gives the
        // player a third of the screen height, for example 640 px on a 1920 px tall screen.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rl_videoview_below.setVisibility(View.GONE);
            id_recycleview.setVisibility(View.GONE);
            bottom.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            player.setLayoutParams(params);
        } else {
            bottom.setVisibility(View.VISIBLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Constant.SCREEN_HEIGHT / 3);
            player.setLayoutParams(params);
        }
    }

    private void synchroAdaterToPlay(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String result = bundle.getString("result");
            Log.d(TAG, "synchroAdaterToPlay: " + result);

            // result is lesson JSON parsed by ExercisePager; clickPosition picks the lesson and
            // position_sz the character inside it, so both must be valid indexes into those lists.
            mlist = new ExercisePager().analData2(result);
            flag2 = intent.getStringExtra("flag2");
            textViewSize = bundle.getInt("TextViewSize");
            clickPosition = bundle.getInt("clickItem");
            position_sz = bundle.getInt("position_sz");
            kwszList = mlist.get(clickPosition).getKWSZ();
            Log.d(TAG, "synchroAdaterToPlay: " + kwszList.size());
            sz_id = mlist.get(clickPosition).getKWSZ().get(position_sz).getId();
            // A separate fetch that only fills the range field.
            isRanGe();
            // Builds the lesson's character ids as strings in list order, for example ids 11, 12,
            // 13 give ["11","12","13"]; the first entry becomes firstId and the last entry becomes
            // last.
            firstlist = new ArrayList<>();
            for (int i = 0; i < mlist.get(clickPosition).getKWSZ().size(); i++) {
                firstlist.add("" + mlist.get(clickPosition).getKWSZ().get(i).getId());
            }
            // The id list is also serialised through SPList and stored under "mylistStr" in the
            // "mylist" preferences; a serialisation failure is only logged and the load goes on.
            SharedPreferences sp = mContext.getSharedPreferences("mylist", 0);
            SharedPreferences.Editor edit = sp.edit();
            try {
                String listStr = SPList.SceneList2String(firstlist);
                edit.putString("mylistStr", listStr);
                edit.commit();
            } catch (IOException e) {
                e.printStackTrace();
            }
            firstId = firstlist.get(0);
            SPUtil.putString(this, "FirstList", firstId);
            last = firstlist.get(firstlist.size() - 1);
            Log.d(TAG, "synchroAdaterToPlay: " + mlist.get(clickPosition).getKWSZ().size() + (firstlist.get(0)));
            kewen = mlist.get(clickPosition).getKEWEN();
            split(kewen);

            // Type 0: the response fills the screen and plays, but does not rebuild the favourites
            // strip.
            getSZUrlBean(sz_id, 0);
            // Stroke order is highlighted because a fresh load plays the stroke URL first.
            iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
            synchroPlayAdapter = new SynchroPlayAdapter(this, id_recycleview, mlist, clickPosition, textViewSize, position_sz);
            id_recycleview.setAdapter(synchroPlayAdapter);
            synchroPlayAdapter.notifyDataSetChanged();
            // Scrolls the strip so the selected character sits about two slots in from the start.
            id_recycleview.scrollToPosition(position_sz - 2);
            setonclick(synchroPlayAdapter);//为课文Item里的笔顺Item添加点击监听器
        }
    }

    /**
     * 课文多于10个字就显示点省略号
     */
    private void split(String kewen) {
        // Text longer than 10 characters keeps its first 11 characters plus "...", so 15
        // characters show as 11 + "...", while exactly 10 are shown whole.
        if (kewen.length() > 10) {
            string = kewen.substring(0, 11);
            tvTextKewen.setText(string + "...");
            Log.d(TAG, "split: " + string);
        } else if (kewen.length() <= 10) {
            tvTextKewen.setText(kewen);
        }
    }

    private void collectionAdapterToPlay(Intent intent) {

        Bundle bundle = intent.getExtras();
        flag2 = intent.getStringExtra("flag2");
        // The "FirstId" extra replaces the static firstlist whole.
        firstIdSz = intent.getStringArrayListExtra("FirstId");
        toFirst = intent.getStringExtra("toFirst");
        firstlist = firstIdSz;
        if (bundle != null) {
            // When toFirst is "first", the integer ids in "szList" are copied as strings into
            // mSzList, which the dictation screen receives.
            if (toFirst.equals("first")) {
                mSzList = new ArrayList<>();
                szList = bundle.getIntegerArrayList("szList");
                for (int i = 0; i < szList.size(); i++) {
                    mSzList.add("" + String.valueOf(szList.get(i)));
                }
            }
            sz_id = bundle.getInt("sz_id");
            Log.d(TAG, "collectionAdapterToPlay: " + sz_id + mSzList + firstIdSz);
            isRanGe();
            // lastSz collects each id loaded on this path.
            lastSz.add("" + sz_id);
            // Type 1 makes the response also build the favourites strip through setCollectionData.
            getSZUrlBean(sz_id, 1);
            iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
        }
        // Stores video type 0 through SPUtil.
        SPUtil.putInt(this, "video_type", 0);
    }


    private void getSZUrlBean(final int sz_id, final int type) {

        // Fetches the details for one character and applies them when the response arrives: mode
        // URLs and buttons, text fields, counters, favourite state, then playback chosen by
        // playData. Type 1 also rebuilds the favourites strip. The listener is installed again on
        // each call, so it always reads the sz_id and type of the latest request.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "getSZUrlBean: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    Gson gson = new Gson();
                    SZUrlBean szUrlBean = gson.fromJson(result, SZUrlBean.class);
                    // Code 1 is success; any other code goes to codeStatus and leaves the screen
                    // as it was.
                    if (szUrlBean.getCode() == 1) {
                        int range = szUrlBean.getData().getRange();
                        mKwurl = szUrlBean.getData().getKWURL();

                        Log.d(TAG, "onFeedbackResult: " + range);
                        int is_gangbi = szUrlBean.getData().getIs_gangbi();//是否有钢笔
                        int is_maobi = szUrlBean.getData().getIs_maobi();
                        mIs_swjz = szUrlBean.getData().getIs_swjz();

                        // Each optional mode URL goes into its static Constant field, or null when
                        // the character lacks it, and its button is shown or hidden to match;
                        // replayVideo then skips a null URL.
                        if (is_gangbi == 1) {
                            Constant.TYPE_GANGBI_URL = szUrlBean.getData().getGangbi();
                            iv_synchroplay_pen.setVisibility(View.VISIBLE);
                        } else {
                            Constant.TYPE_GANGBI_URL = null;
                            iv_synchroplay_pen.setVisibility(View.GONE);
                        }
                        if (mIs_swjz == 1) {
                            Constant.TYPE_SWJZ_URL = szUrlBean.getData().getSwjz();
                            mTvHanzi.setVisibility(View.VISIBLE);
                        } else {
                            Constant.TYPE_SWJZ_URL = null;
                            mTvHanzi.setVisibility(View.GONE);
                        }
                        if (is_maobi == 1) {
                            Constant.TYPE_MAOBI_URL = szUrlBean.getData().getMaobi();
                            iv_synchroplay_brush.setVisibility(View.VISIBLE);
                        } else {
                            Constant.TYPE_MAOBI_URL = null;
                            iv_synchroplay_brush.setVisibility(View.GONE);
                        }
                        // The stroke-order URL is always taken, and it is the one played on a
                        // fresh load.
                        Constant.TYPE_STROKE_URL = szUrlBean.getData().getFenbi();
                        calligraphy_appreciate.setText(szUrlBean.getData().getKW_SZ());
                        font = szUrlBean.getData().getKW_SZ();
                        Constant.SZ = szUrlBean.getData().getKW_SZ();

                        FontUtils.setTypeFace(mContext, ping_yin);
                        ping_yin.setText(szUrlBean.getData().getPINYIN());
                        bu_shou.setText(szUrlBean.getData().getBUSHOU());
                        phrase_one.setText(szUrlBean.getData().getZUCI1());
                        phrase_two.setText(szUrlBean.getData().getZUCI2());
                        phrase_three.setText(szUrlBean.getData().getZUCI3());
                        zxjg.setText(szUrlBean.getData().getZXJG());
                        play_times_tv.setText(szUrlBean.getData().getVIEW_COUNT() + "");
                        collection_tv.setText(szUrlBean.getData().getFAV_COUNT() + "");

                        // The counter is 1-based: position_sz 2 shows "3"; after a grid pick or an
                        // advance, szIndex is used instead. text_size shows the total, giving for
                        // example "3" of "8".
                        if (!szSelect) {
                            sz_number.setText("" + (position_sz + 1));
                        } else {
                            sz_number.setText("" + (szIndex + 1));
                        }
                        text_size.setText("" + szUrlBean.getData().getList().size());
                        // The video id and favourite flag go into statics that the collection
                        // click handler reads and updates.
                        Constant.VIDEO_ID = szUrlBean.getData().getID();
                        Constant.IS_FAV = szUrlBean.getData().getIS_FAV();
                        setCollection(Constant.IS_FAV, collection_icon);
                        // Stops the brush track before the new clip; an IllegalStateException from
                        // a player in the wrong state is swallowed.
                        try {
                            if (mediaPlayer != null) {
                                if (mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.getMessage();
                        }
                        // Without a mode choice by the user, each new character starts in stroke
                        // order.
                        if (!isContinue) {
                            Video_Type = Chalk_Video;
                        }
                        Log.d(TAG, "playData: " + playData);
                        // playData is "data" only before the first completion. After that, the
                        // completion handler has set a mode name, and the matching URL is switched
                        // into the running player.
                        if (playData.equals("data")) {
                            initPlayer(Constant.TYPE_STROKE_URL);
                        } else if (playData.equals("maobi")) {
                            replayVideo(Constant.TYPE_MAOBI_URL);
                        } else if (playData.endsWith("gangbi")) {
                            replayVideo(Constant.TYPE_GANGBI_URL);
                        } else if (playData.equals("bisun")) {
                            replayVideo(Constant.TYPE_STROKE_URL);
                        } else if (playData.equals("swjz")) {
                            replayVideo(Constant.TYPE_SWJZ_URL);
                        }

                        // Type 1 comes from the favourites path and its strip clicks.
                        if (type != 0) {
                            setCollectionData(szUrlBean, sz_id);
                        }
                    } else {
                        codeStatus(szUrlBean.getCode());
                    }
                    // Hidden after any JSON response, successful or not.
                    progress.setVisibility(View.GONE);
                }
            }
        });
        Log.d(TAG, "getSZUrlBean: " + sz_id);
        httpRequestToServer.getDataFromServer_Get(getVideoURL(sz_id));
    }

    private void setCollectionData(SZUrlBean szUrlBean, int sz_Id) {
        // Restarts playback from the stroke URL, then shows the lesson text and rebuilds the strip
        // from the response's character list.
        player.stopPlayVideo();
        initPlayer(Constant.TYPE_STROKE_URL);
        tvTextKewen.setText(szUrlBean.getData().getKEWEN());
        list = (ArrayList<SZUrlBean.DataBean.ListBean>) szUrlBean.getData().getList();
        for (int i = 0; i < list.size(); i++) {
            Log.d(TAG, "setCollectionData: " + list.get(i).getId());
            mList.add("" + list.get(i).getId());
            // Only the entry matching sz_Id builds the adapter, so the strip changes only when the
            // current id is in the list. For example, ids [5,8,9] with sz_Id 8 give position_sz 1
            // and the counter "2".
            if (sz_Id == list.get(i).getId()) {
                position_sz = i;
                sz_number.setText("" + (position_sz + 1));
                synchroPlayAdapter2 = new SynchroPlayAdapter2(this, id_recycleview, list, clickPosition, position_sz);
                id_recycleview.setAdapter(synchroPlayAdapter2);
                id_recycleview.scrollToPosition(position_sz - 2);
                // A strip tap resets the icons to stroke order and loads that character with type
                // 1, which runs this method again for the new id.
                synchroPlayAdapter2.setOnSynchroPlayClickListener(new SynchroPlayAdapter2.SynchroPlayClickListener() {
                    @Override
                    public void onSynchroPlayClickListener(int position_KeWen, int position) {
                        position_sz = position;
                        mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_n), null, null);
                        iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_n), null, null);
                        iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_n), null, null);
                        iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
                        int id = list.get(position_sz).getId();
                        sz_id = id;
                        getSZUrlBean(sz_id, 1);
                        VideoType_Change = true;
                    }
                });
            }
        }
    }

    private String getVideoURL(int sz_id) {
        // Same endpoint pattern as getVideoURL2, but keyed by the id passed in rather than the
        // field.
        int material_id = SPUtil.getMaterialId(this);
        String url = "https://api.calligraphy.example/v1/index.php/index/wordsyn/show" + "/id/" + sz_id + "/material_id/" + material_id + "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
        return url;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The session and mode URLs live in static fields that are lost when the process is
        // recreated, so they travel in the bundle and onRestoreInstanceState writes them back.
        outState.putString("uid", Constant.UID);
        outState.putString("accesstoken", Constant.TOKEN);
        outState.putString("gangbi", Constant.TYPE_GANGBI_URL);
        outState.putString("maobi", Constant.TYPE_MAOBI_URL);
        outState.putString("bishun", Constant.TYPE_STROKE_URL);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Constant.UID = savedInstanceState.getString("uid");
        Constant.TOKEN = savedInstanceState.getString("accesstoken");
        Constant.TYPE_GANGBI_URL = savedInstanceState.getString("gangbi");
        Constant.TYPE_MAOBI_URL = savedInstanceState.getString("maobi");
        Constant.TYPE_STROKE_URL = savedInstanceState.getString("bishun");
    }

    private void initview() {
        szText = (LinearLayout) findViewById(R.id.ll_text);
        lldictation = (LinearLayout) findViewById(R.id.ll_dictation);
        // One-element list [1], sent as "szList" to the dictation screen.
        final ArrayList<Integer> list = new ArrayList<>();
        list.add(Integer.valueOf(1));
        // The decor view is the anchor for both popups.
        root = getWindow().getDecorView();

        lldictation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SynchroVideoPlay.this, DictationTextActivity.class);
                intent.putExtra("szPinYing", ping_yin.getText().toString().trim());
                intent.putExtra("first", firstId);
                // The dictation list depends on how the screen was opened: "first" sends the
                // lesson's firstlist; "last" picks by toFirst, with "first" → mSzList, "two" →
                // mList and anything else → lastSz.
                if (flag2.equals("first")) {
                    intent.putStringArrayListExtra("firstList", firstlist);
                } else if (flag2.equals("last")) {
                    if (toFirst.equals("first")) {
                        intent.putStringArrayListExtra("firstList", mSzList);
                    } else if (toFirst.equals("two")) {
                        intent.putStringArrayListExtra("firstList", mList);
                    } else {
                        intent.putStringArrayListExtra("firstList", lastSz);
                    }

                }
                intent.putExtra("last", last);
                intent.putExtra("szList", list);
                intent.putExtra("flag", "love");
                intent.putExtra("szId", sz_id);
                startActivity(intent);
                // Both the video and the brush track pause as the next screen opens.
                player.pause();
                mediaPlayer.pause();
            }
        });
        llCollectionCount = (RelativeLayout) findViewById(R.id.ll_collection_count);
        mLlVideo = (LinearLayout) findViewById(R.id.ll_contain_videoview);
        tvTextKewen = (TextView) findViewById(R.id.tv_text);
        // Opens LZActivity with the current pinyin and sz_id after pausing playback.
        szText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player != null) {
                    player.onPause();
                }
                Intent intent = new Intent(SynchroVideoPlay.this, LZActivity.class);
                intent.putExtra("pinying", ping_yin.getText());
                intent.putExtra("sz_id", sz_id);
                startActivity(intent);
                player.pause();
                mediaPlayer.pause();
            }
        });
        iv_synchroplay_brush = (TextView) findViewById(R.id.iv_synchroplay_brush);
        iv_synchroplay_pen = (TextView) findViewById(R.id.iv_synchroplay_pen);
        iv_synchroplay_stroke = (TextView) findViewById(R.id.iv_synchroplay_stroke);
        mTvHanzi = (TextView) findViewById(R.id.tv_hanzi);

        scrollView_synchro = (CustomScrollView) findViewById(R.id.scrollView_synchro);
        videoplay_refresh = (SwipeRefreshLayout) findViewById(R.id.videoplay_refresh);
        videoplay_refresh.setColorSchemeResources(R.color.ui_blue);



        video_ll = (LinearLayout) findViewById(R.id.sp_ll);
        sp_loop = (ImageView) findViewById(R.id.sp_loop);
        sp_loop.setOnClickListener(this);
        tv_super_player_complete = (TextView) findViewById(R.id.tv_super_player_complete);

        mBtnSwitchStyle = (Button) findViewById(R.id.btn_switch_style);
        mBtnSwitchWord = (Button) findViewById(R.id.btn_switch_word);
        mBtnSwitchLoop = (Button) findViewById(R.id.btn_switch_loop);

        calligraphy_appreciate = (TextView) findViewById(R.id.calligraphy_appreciate);
        calligraphy_appreciate.setOnClickListener(this);

        ping_yin = (TextView) findViewById(R.id.ping_yin);
        bu_shou = (TextView) findViewById(R.id.bu_shou);
        mLlZitie = (LinearLayout) findViewById(R.id.ll_zitie);
        sz_number = (TextView) findViewById(R.id.sz_number);
        text_size = (TextView) findViewById(R.id.text_size);

        phrase_one = (TextView) findViewById(R.id.phrase_one);
        phrase_two = (TextView) findViewById(R.id.phrase_two);
        phrase_three = (TextView) findViewById(R.id.phrase_three);

        zxjg = (TextView) findViewById(R.id.zxjg);

        collection_tv = (TextView) findViewById(R.id.tv_collection_number);
        play_times_tv = (TextView) findViewById(R.id.tv_playnumber);

        collection_icon = (ImageView) findViewById(R.id.cellection_icon);
        llCollection = (LinearLayout) findViewById(R.id.ll_collection);
        llCollection.setOnClickListener(this);

        iconBack = (ImageButton) findViewById(R.id.icon_pre_back);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        iconFenXiang = (ImageButton) findViewById(R.id.icon_fenxiang);
        iconFenXiang.setOnClickListener(this);

        // The three pen buttons share the listener class; tv_hanzi gets its own instance in
        // setListener.
        iv_synchroplay_brush.setOnClickListener(new VideoSwitchListener());
        iv_synchroplay_pen.setOnClickListener(new VideoSwitchListener());
        iv_synchroplay_stroke.setOnClickListener(new VideoSwitchListener());

        rl_videoview_below = (RelativeLayout) findViewById(R.id.rl_videoview_below);

        player = (SuperPlayer) findViewById(R.id.view_super_player);
        id_recycleview = (RecyclerView) findViewById(R.id.id_recycleview);
        // Horizontal strip of the characters in the lesson or list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        id_recycleview.setLayoutManager(linearLayoutManager);

        iconBack.setOnClickListener(this);

        scrollView_synchro.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // 只有滚动到顶部时才允许下拉刷新
                videoplay_refresh.setEnabled(scrollView_synchro.getScrollY() == 0);
            }
        });
        // Pull-to-refresh runs the whole intent-driven load again.
        videoplay_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setVideoFromType();
            }
        });
    }


    private void setonclick(SynchroPlayAdapter adapter) {
        // Stops current playback, then installs the click listener for the lesson strip.
        player.stopPlayVideo();
        adapter.setOnSynchroPlayClickListener(new SynchroPlayAdapter.SynchroPlayClickListener() {

            @Override
            public void onSynchroPlayClickListener(int position_KeWen, int position) {
                // A tap loads that character in stroke order: icons reset, Video_Type becomes the
                // stroke marker and playData "bisun" makes the response switch the player to the
                // stroke URL. sz_id is read from the tapped lesson's character at that position.
                position_sz = position;
                mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_n), null, null);
                iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_n), null, null);
                iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_n), null, null);
                iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
                VideoType_Change = true;
                playData = "bisun";
                Video_Type = Chalk_Video;
                sz_id = mlist.get(position_KeWen).getKWSZ().get(position_sz).getId();
                for (int i = 0; i < mlist.size(); i++) {
                }
                getSZUrlBean(sz_id, 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_collection:
                // The local state flips at once, with a toast, before the server answers;
                // setCollectionStatu sends method "1" to add or "2" to remove, and its response
                // updates the count.
                if (Constant.IS_FAV == 0) {
                    setCollectionStatu(true, 1, Constant.VIDEO_ID, SPUtil.getMaterialId(this), collection_tv);
                    showToast("收藏成功", 0);
                    Constant.IS_FAV = 1;
                    setCollection(1, collection_icon);
                } else {
                    setCollectionStatu(false, 1, Constant.VIDEO_ID, SPUtil.getMaterialId(this), collection_tv);
                    showToast("取消收藏", 0);
                    Constant.IS_FAV = 0;
                    setCollection(0, collection_icon);
                }
                break;
            case R.id.icon_pre_back:
                // The player is stopped before finish.
                player.pause();
                player.stopPlayVideo();
                finish();
                break;

            case R.id.phrase_one:
                rotateyAnimRun(phrase_one);
                break;

            case R.id.phrase_two:
                rotateyAnimRun(phrase_two);
                break;

            case R.id.phrase_three:
                rotateyAnimRun(phrase_three);
                break;

            case R.id.icon_fenxiang:
                // The share title is the character followed by the text in zxjg.
                title = Constant.SZ + "-" + zxjg.getText().toString();
                description = "我写一手好字，书写美好人生";

                // When code is 2008 a toast about the share interval shows instead; otherwise
                // permission is requested and the share dialog opens. A playing video is paused in
                // both cases.
                if (code == 2008) {
                    showToast("每次分享不得少于十五分钟", 0);
                } else {
                    requsetPermission();
                    openShareDialog(title, description);
                }

                if (player.isPlaying()) {
                    player.pause();
                }
                break;

            case R.id.calligraphy_appreciate:
                toAppreciate();
                break;
            case R.id.sp_loop:
                // Replays the current mode's URL.
                if (Video_Type.equals(Brush_Video)) {
                    replayVideo(Constant.TYPE_MAOBI_URL);
                } else if (Video_Type.equals(Chalk_Video)) {
                    replayVideo(Constant.TYPE_STROKE_URL);
                } else if (Video_Type.equals(Pen_Video)) {
                    replayVideo(Constant.TYPE_GANGBI_URL);
                } else if (Video_Type.equals(Swjz_Video)) {
                    replayVideo(Constant.TYPE_SWJZ_URL);
                }
                break;
            case R.id.btn_switch_style:
                // Opening one grid first closes the other grid's popup. showPop then rebuilds the
                // content, and the grid is filled from kwszList or list depending on flag.
                if (!styleIsShow) {
                    if (wordIsShow) {
                        wordIsShow = false;
                        popupWindow.dismiss();
                    }
                    showPop();

                    mRecycleWord.setVisibility(View.GONE);
                    mRecycleStyle.setVisibility(View.VISIBLE);


                    if (flag == FLAG_Intent) {
                        styleAdapter = new SwitchStyleAdapter(this, kwszList);
                        SwitchStyleAdapter wordRAdapter = new SwitchStyleAdapter(this, kwszList);
                        mRecycleStyle.setAdapter(styleAdapter);
                    } else if (flag == 4) {
                        Log.d(TAG, "onClick: 222" + list.size());
                        styleAdapter2 = new SwitchStyleAdapter2(this, list);
                        mRecycleStyle.setAdapter(styleAdapter2);
                    }

                    isWordCreat = true;
                    styleIsShow = true;
                } else {
                    popupWindow.dismiss();
                    mRecycleStyle.setVisibility(View.GONE);
                    styleIsShow = false;
                }
                break;

            case R.id.btn_switch_word:
                if (!wordIsShow) {
                    if (styleIsShow) {
                        styleIsShow = false;
                        popupWindow.dismiss();
                    }

                    showPop();

                    mRecycleStyle.setVisibility(View.GONE);
                    mRecycleWord.setVisibility(View.VISIBLE);

                    // The fourth label is offered only when the last response reported a hanzi
                    // video.
                    if (mIs_swjz == 1) {
                        style = new String[]{"笔顺", "钢笔", "毛笔", "说文解字"};
                    } else {
                        style = new String[]{"笔顺", "钢笔", "毛笔"};
                    }
                    SwitchWordAdapter wordAdapter = new SwitchWordAdapter(this, style);
                    mRecycleWord.setAdapter(wordAdapter);

                    isWordCreat = true;
                    wordIsShow = true;
                } else {
                    popupWindow.dismiss();
                    mRecycleWord.setVisibility(View.GONE);
                    wordIsShow = false;
                }
                break;

            case R.id.btn_switch_loop:
                // isLoop false switches to single repeat, and loopVideo then reloads the same
                // character when a clip finishes.
                if (isLoop) {
                    mBtnSwitchLoop.setBackgroundResource(R.drawable.btn_style_loop);
                    isLoop = false;
                } else {
                    mBtnSwitchLoop.setBackgroundResource(R.drawable.btn_style_shape);
                    isLoop = true;
                }
                break;
            case R.id.ll_zitie:
                showZitiePop();
                break;
        }
    }

    private void showZitiePop() {
        // A new window is made on each call and replaces the shared field.
        popupWindow = new PopupWindow(SynchroVideoPlay.this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_zitie, null);

        popupWindow.setContentView(popView);

        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);

        mLlZitie1 = (LinearLayout) popView.findViewById(R.id.ll_zitie);
        mEdt_email = (EditText) popView.findViewById(R.id.edt_email);
        mBtn_confirm = (Button) popView.findViewById(R.id.btn_confirm);
        mBtn_confirm2 = (Button) popView.findViewById(R.id.btn_confirm2);
        // The saved email, if any, is filled in.
        String email = SPUtil.getString(mContext, "email", null);
        if (!TextUtils.isEmpty(email)) {
            mEdt_email.setText(email);
        }

        mBtn_confirm2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        mBtn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = mEdt_email.getText().toString().trim();
                // The entry is saved before it is checked, so whatever was typed is filled in next
                // time.
                SPUtil.putString(mContext, "email", email);

                if (isEmail(email)) {
                    postEmail(email);
                } else {
                    showToast("你输入的邮箱不正确!", 0);
                }
            }
        });

        popupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }

    public boolean isEmail(String email) {
        Log.d("email", email);
        // Null or empty input fails before the regex runs.
        if (email == null || "".equals(email))
            return false;
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(email);
        Log.d("email", email + m.matches());
        return m.matches();
    }

    private void postEmail(String email) {
        // A separate request object, so the shared instance's listener is left in place.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("email", "onFeedbackResult: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject json;
                    json = new JSONObject();
                    try {
                        json = IsJsonObject.getJSON(result);
                        int code = json.getInt("code");
                        // Code 1 puts the popup in its sent state: new background, input and send
                        // button hidden, close button shown. Code -1 shows a retry toast, and
                        // other codes change nothing.
                        if (code == 1) {
                            mLlZitie1.setBackgroundResource(R.mipmap.enclose_bg);
                            mEdt_email.setVisibility(View.GONE);
                            mBtn_confirm.setVisibility(View.GONE);
                            mBtn_confirm2.setVisibility(View.VISIBLE);
                        } else if (code == -1) {
                            showToast("邮件发送未成功，请从新再试一次", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // mKwurl comes from the last successful getSZUrlBean, and mMaterialId from getDate.
        Map<String, String> params = new HashMap<>();
        params.put("material_id", mMaterialId + "");
        params.put("kwurl", mKwurl);
        params.put("email", email);
        params.put("accesstoken", Constant.TOKEN);
        Log.d("email", "onFeedbackResult: " + params.keySet());

        httpRequestToServer.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/wordsyn/sendmail/", params);
    }

    private void toAppreciate() {
        // Pauses the video and the brush track, then opens AppreciateActivity with the character
        // text stored in font.
        player.pause();
        mediaPlayer.pause();
        Intent intent = new Intent(SynchroVideoPlay.this, AppreciateActivity.class);
        intent.putExtra("kwSz", font);
        startActivity(intent);
    }

    /**
     * 点击状态翻转
     *
     * @param view
     */
    public void rotateyAnimRun(View view) {
        // One full 360° turn around the Y axis in 500 ms, starting again from 0 on each tap.
        ObjectAnimator.ofFloat(view, "rotationY", 0.0F, 360.0F)
                .setDuration(500)
                .start();
    }

    private void getShareSuccessCount() {
        // Posts uid and token to Constant.SHARE_SUCCESS and reads data.count into a local value.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject json;
                    int resultCount = 0;
                    json = new JSONObject();
                    try {
                        Log.d(TAG, "onFeedbackResult: " + result);
                        Log.d("vivi", "onFeedbackResult111: " + code);

                        json = IsJsonObject.getJSON(result);
                        if (json.getInt("code") == 2008) {
                        }
                        JSONObject data = json.getJSONObject("data");
                        resultCount = data.getInt("count");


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

    /**
     * 设置收藏状态
     *
     * @param iscollection
     * @param type
     * @param video_id
     * @param material_id
     */
    public void setCollectionStatu(boolean iscollection, final int type, int video_id, int material_id, final TextView tv) {
        // Replaces the shared request's listener. The response's data.FAV_COUNT is shown in tv,
        // then its code goes to codeStatus; a missing data object skips both.
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject json;
                    json = new JSONObject();
                    try {
                        json = IsJsonObject.getJSON(result);
                        JSONObject data = json.getJSONObject("data");
                        String string = data.getString("FAV_COUNT");
                        tv.setText(string);
                        int code = json.getInt("code");
                        codeStatus(code);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> param = new HashMap<>();
        param.put("uid", Constant.UID);
        param.put("id", "" + video_id);
        param.put("material_id", "" + material_id);
        // The shown callers pass type 1; method "1" adds the favourite and "2" removes it.
        param.put("type", "" + type);
        if (iscollection)
            param.put("method", "1");
        else
            param.put("method", "2");
        param.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/user/addfav", param);
    }

    /**
     * 监听视频的播放模式是否改变
     *
     * @param type 传进来的的播放类型
     * @return false视频模式没有改变，true该变
     */
    private boolean monitorVideoTypeChanged(String type) {

        // For example, Video_Type "/f_" with type "/g_" returns true and sets currentPager back to
        // 1; the same type returns false.
        if (Video_Type.equals(type)) {
            VideoType_Change = false;
        } else {
            currentPager = 1;
            VideoType_Change = true;
        }
        return VideoType_Change;
    }

    private void replayVideo(String videourl) {
        Log.d(TAG, "replayVideo: " + videourl);
        // Brush mode stops, releases and recreates the track from ras[0] before starting it, so
        // every brush play starts the music from the beginning. The check reads Video_Type, not
        // the URL, so callers set the mode first.
        if (Video_Type.equals(Brush_Video)) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, ras[0]);
            mediaPlayer.start();
        }
        // A null URL (the mode is missing for this character) leaves the current video as it is.
        if (videourl != null) {
            player.playSwitch(videourl);
        }
    }

    public static void setTextViewSize(View view, int size) {
        // Writes the same value to width and height on the view's existing LayoutParams; a view
        // whose getLayoutParams returns null would throw here.
        ViewGroup.LayoutParams layout_size = view.getLayoutParams();
        layout_size.width = size;
        layout_size.height = size;
    }

    /*
     * 设置视频控件高度
     */
    public static void setViewHeightSize(View view, int size) {
        // Changes only the height on the existing LayoutParams.
        ViewGroup.LayoutParams layout_size = view.getLayoutParams();
        layout_size.height = size;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode; result 1 clears showListData.
        switch (resultCode) {
            case 1://清空现在展示的数据
                if (showListData != null) {
                    showListData.clear();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLoad() {
        // Advances the page on each load-more; while it is still within pagecount,
        // VideoType_Change is cleared.
        currentPager++;
        if (currentPager <= pagecount) {
            VideoType_Change = false;
        }
    }

    /**
     * 初始化播放器
     */

    public void initPlayer(String mPath) {
        // Full screen shows the three switch buttons over the video and hides the back button,
        // counters, panels and strip. Leaving full screen dismisses any open popup and restores
        // them.
        player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                Log.d(TAG, "listenerFull: " + isFull);
                if (isFull) {
                    iconBack.setVisibility(View.GONE);
                    llCollectionCount.setVisibility(View.GONE);
                    rl_videoview_below.setVisibility(View.GONE);
                    id_recycleview.setVisibility(View.GONE);
                    bottom.setVisibility(View.GONE);
                    mBtnSwitchStyle.setVisibility(View.VISIBLE);
                    mBtnSwitchWord.setVisibility(View.VISIBLE);
                    mBtnSwitchLoop.setVisibility(View.VISIBLE);
                } else {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    mBtnSwitchStyle.setVisibility(View.GONE);
                    mBtnSwitchWord.setVisibility(View.GONE);
                    mBtnSwitchLoop.setVisibility(View.GONE);
                    iconBack.setVisibility(View.VISIBLE);
                    rl_videoview_below.setVisibility(View.VISIBLE);
                    id_recycleview.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.VISIBLE);
                    llCollectionCount.setVisibility(View.VISIBLE);
                }
            }
        });
        // The brush track follows the player's pause callback: a true flag pauses it, a false flag
        // starts it.
        player.setOnPauseListener2(new SuperPlayer.OnPauseListener2() {
            @Override
            public void listenerPause(boolean isPlaying) {
                if (isPlaying) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }

            }
        });
        // Network changes are reported to this activity's onWifi, onMobile, onDisConnect and
        // onNoAvailable.
        player.setNetChangeListener(true)//设置监听手机网络
                .setOnNetChangeListener(this)
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        // The placeholder video_ll is hidden once the video is prepared.
                        video_ll.setVisibility(View.GONE);
                    }
                }).onComplete(new Runnable() {//播放完成回调
            @Override
            public void run() {
                // On completion the brush track pauses and playData records the mode, so the next
                // response plays the same mode; loopVideo then picks the next character.
                if (mediaPlayer.isPlaying()) {
                    Log.d(TAG, "runasdfasd: ");
                    mediaPlayer.pause();
                }
                Log.d(TAG, "playData: " + playData + "Video_Type" + Video_Type);
                if (Video_Type.equals(Brush_Video)) {
                    playData = "maobi";
                    loopVideo();
                } else if (Video_Type.equals(Chalk_Video)) {
                    playData = "bisun";
                    loopVideo();
                } else if (Video_Type.equals(Pen_Video)) {
                    playData = "gangbi";
                    loopVideo();
                } else if (Video_Type.equals(Swjz_Video)) {
                    playData = "swjz";
                    loopVideo();
                }

            }
        }).onInfo(new SuperPlayer.OnInfoListener() {
            @Override
            public void onInfo(int what, int extra) {
                Log.d(TAG, what + "pauseonInfo: " + extra);
            }
        }).onError(new SuperPlayer.OnErrorListener() {
            @Override
            public void onError(int what, int extra) {

            }
        }).setTitle(mPath)//设置视频的title
                .play(mPath);//开始播放视频
        player.setScaleType("fitParent");
        // Width 0 with the player's current measured height; how these values are applied is up to
        // the player library.
        player.setPlayerWH(0, player.getMeasuredHeight());
    }

    private void loopVideo() {
        // Finds sz_id's position in the active list, then decides. The last item replays the
        // current mode without a fetch; otherwise isLoop advances and single repeat refetches the
        // same character. For example, ids [11,12,13] with sz_id 12 give index 1 and advance to 13
        // with szIndex 2; with sz_id 13 the clip replays.
        szSelect = true;
        if (flag == FLAG_Intent) {
            // If sz_id is not in the list, index keeps its previous value.
            for (int i = 0; i < kwszList.size(); i++) {


                if (sz_id == kwszList.get(i).getId()) {
                    index = i;
                }
            }

            // The last item is detected by comparing ids.
            if (kwszList.get(index).getId() == kwszList.get(kwszList.size() - 1).getId()) {
                Log.d(TAG, "loopVideo: " + playData);
                if (playData.equals("maobi")) {
                    replayVideo(Constant.TYPE_MAOBI_URL);
                } else if (playData.equals("gangbi")) {
                    replayVideo(Constant.TYPE_GANGBI_URL);
                } else if (playData.equals("bisun")) {
                    replayVideo(Constant.TYPE_STROKE_URL);
                } else if (playData.equals("swjz")) {
                    replayVideo(Constant.TYPE_SWJZ_URL);
                }
            } else {
                if (isLoop) {//连续播放模式
                    sz_id = kwszList.get(index + 1).getId();
                    szIndex = index + 1;
                    synchroPlayAdapter.selectItem(index + 1, true);
                    synchroPlayAdapter.notifyDataSetChanged();
                    getSZUrlBean(sz_id, 0);
                } else {//单个循环模型模式
                    // Single repeat reloads the same character; szIndex is not changed, so the
                    // counter keeps its value.
                    sz_id = kwszList.get(index).getId();
                    synchroPlayAdapter.selectItem(index, true);
                    synchroPlayAdapter.notifyDataSetChanged();
                    getSZUrlBean(sz_id, 0);
                }
            }

        } else if (flag == 4) {
            // Same decision over the favourites list, using the second adapter.
            for (int i = 0; i < list.size(); i++) {


                if (sz_id == list.get(i).getId()) {
                    index = i;
                }
            }
            if (list.get(index).getId() == list.get(list.size() - 1).getId()) {
                Log.d(TAG, "loopVideo: " + playData);
                if (playData.equals("maobi")) {
                    replayVideo(Constant.TYPE_MAOBI_URL);
                } else if (playData.equals("bisun")) {
                    replayVideo(Constant.TYPE_STROKE_URL);
                } else if (playData.equals("gangbi")) {
                    replayVideo(Constant.TYPE_GANGBI_URL);
                } else if (playData.equals("swjz")) {
                    replayVideo(Constant.TYPE_SWJZ_URL);
                }
            } else {
                if (isLoop) {
                    sz_id = list.get(index + 1).getId();
                    szIndex = index + 1;
                    synchroPlayAdapter2.selectItem(index + 1, true);
                    synchroPlayAdapter2.notifyDataSetChanged();
                    getSZUrlBean(list.get(index + 1).getId(), 0);

                } else {
                    if (list.get(index) != null) {
                        sz_id = list.get(index).getId();
                        synchroPlayAdapter2.selectItem(index, true);
                        synchroPlayAdapter2.notifyDataSetChanged();
                        getSZUrlBean(sz_id, 0);
                    }
                }
            }

        }
    }




    @Override
    public void onWifi() {
        // Network callbacks registered in initPlayer; losing the network also pauses the video.
        Toast.makeText(this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMobile() {
        Toast.makeText(this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(this, "网络链接断开", Toast.LENGTH_SHORT).show();
        player.pause();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(this, "无网络链接", Toast.LENGTH_SHORT).show();
        player.pause();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both players pause so nothing keeps sounding while the activity is in the background.
        if (player != null)
            player.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null)
            player.onResume();
        // The brush track restarts only in brush mode; the other modes have no music.
        if (mediaPlayer != null && Video_Type.equals(Brush_Video)) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed before the window goes away, then the player, the MediaPlayer and
        // the share API are released.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (player != null)
            player.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        UMShareAPI.get(this).release();
    }

    @Override
    public void onBackPressed() {
        if (player != null) {
            // The player gets the press first; the activity closes only when the player reports
            // that it did not handle it.
            if (!player.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public void setCollection(int is_fav, ImageView icon) {
        // The icon is updated only while online; offline, it keeps its previous image.
        if (checkInter()) {
            if (is_fav == 1) {
                icon.setImageResource(R.mipmap.collection_h);
            } else {
                icon.setImageResource(R.mipmap.collection_n);
            }
        }

    }


    //设置视频的播放类型
    class VideoSwitchListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Offline taps do nothing. The four mode buttons share this logic with the mode grid
            // in showPop: reset every icon, highlight the tapped one, record the mode and switch
            // to its URL.
            if (checkInter()) {
                mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_n), null, null);
                iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_n), null, null);
                iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_n), null, null);
                iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_n), null, null);
                switch (v.getId()) {
                    case R.id.iv_synchroplay_stroke:
                        iv_synchroplay_stroke.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_stroke_h), null, null);
                        if (!monitorVideoTypeChanged(Chalk_Video)) {
                            if (VideoType_Change) {
                                Log.d(TAG, "onClick: ");
                                return;
                            }
                        }
                        Video_Type = Chalk_Video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            replayVideo(Constant.TYPE_STROKE_URL);
                        }

                        break;
                    case R.id.iv_synchroplay_pen:
                        // Choosing pen, brush or hanzi sets isContinue, so later characters keep
                        // the chosen mode.
                        isContinue = true;
                        iv_synchroplay_pen.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_pen_h), null, null);
                        if (!monitorVideoTypeChanged(Pen_Video)) {
                            if (VideoType_Change)
                                return;
                        }
                        Video_Type = Pen_Video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            replayVideo(Constant.TYPE_GANGBI_URL);
                        }

                        break;
                    case R.id.iv_synchroplay_brush:
                        isContinue = true;
                        iv_synchroplay_brush.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.btn_brush_h), null, null);
                        if (!monitorVideoTypeChanged(Brush_Video)) {
                            if (VideoType_Change)
                                return;
                        }
                        Video_Type = Brush_Video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            Random random = new Random();
                            ra = random.nextInt(3);
                            replayVideo(Constant.TYPE_MAOBI_URL);
                        }
                        break;
                    case R.id.tv_hanzi:
                        isContinue = true;
                        mTvHanzi.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.swjz_icon_h), null, null);
                        if (!monitorVideoTypeChanged(Swjz_Video)) {
                            if (VideoType_Change) {
                                Log.d(TAG, "onClick: ");
                                return;
                            }
                        }
                        Video_Type = Swjz_Video;
                        if (Flag == FLAG_Intent || Flag == 4) {
                            replayVideo(Constant.TYPE_SWJZ_URL);
                        }

                        break;
                }
            }

        }
    }

}
