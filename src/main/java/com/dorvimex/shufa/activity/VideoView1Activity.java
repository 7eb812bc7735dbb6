/*
 * Plays lesson videos from a shared player and lists the other lessons of the same set below it;
 * tapping a row plays that row. The launching intent's "flag" extra picks one of five setups,
 * pager1 to pager5. Each setup builds the lesson rows either from a JSON reply or from arrays
 * carried in the intent, chooses the first URL into mPath and starts the player with it. Server
 * replies for the shown lesson fill in the view and favorite counts and store the lesson id and
 * favorite state in Constant, which the favorite button then toggles. A pull-to-refresh runs the
 * whole setup again, and a delayed runnable turns refresh back on when the list reaches its top.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.superplayer.library.SuperPlayer;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.VideoListAdapter;
import com.dorvimex.shufa.base.BaseVideoActivity;
import com.dorvimex.shufa.domain.Pager4_Url;
import com.dorvimex.shufa.domain.ShuFaTypeBean;
import com.dorvimex.shufa.domain.WeekVideoBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds its content inside the frame and player supplied by BaseVideoActivity. It reuses the
 * inherited fields flContent, player, video_refresh, mTvTitle, mIcon, viewBlack, fenxiang,
 * mTopTile, ll_bottom and videoLL.
 */
public class VideoView1Activity extends BaseVideoActivity {
    private static final String TAG = "VideoView1Activity";

    private ListView videoList;
    private VideoListAdapter videolistAdapter;
    private ImageButton icon_back;
    private ImageView ivLook;
    private ImageView ivPlay;
    private ImageView ivStop;
    private TextView tvTitle;
    private String title;
    private TextView tvText_title;
    private TextView tvNumber;
    private TextView tvNumberTitle;
    private LinearLayout ll_title;
    private LinearLayout ll_title2;
    private TextView tv_titleName2;
    private TextView lv_poetry_name;
    private TextView tv_textTitle;
    private LinearLayout llTitle;
    private TextView tvText;
    private TextView tvPlayNumber;
    private LinearLayout llCollection;
    private TextView tvCollectionNumber;
    private ImageView icon_collection;
    private RadioGroup video_rg_group;
    private LinearLayout ll_tv_lv;
    /**
     * Categories parsed from the pager1 JSON. Only the entry at the intent's position is read.
     */
    private List<ShuFaTypeBean.DataBean> data;
    /**
     * Lessons of the chosen pager1 category. The list rows and the click handler both index into
     * it.
     */
    private List<ShuFaTypeBean.DataBean.SflistBean> sflistBeen;
    /**
     * Sub-variant for pager2, "flag1" to "flag6". It decides which set of extras keys supplies the
     * titles, URLs and images.
     */
    private String play;
    /**
     * Setup selector, "pager1" to "pager5". It is read again by the full-screen listener and by
     * the refresh runnable, so it must stay set after getVieoTypeFrom returns.
     */
    private String flag;
    /**
     * For pager1 this holds the JSON body itself. For pager5 it holds the URL that paseDate2
     * requests.
     */
    private String result;
    private String itemTitle;
    private String paths;
    private String title_name;
    /**
     * URL handed to initPlayer after a setup. Some click handlers also overwrite it.
     */
    private String mPath;
    /**
     * The three pager4 URL variants of the current row, at indices 0, 1 and 2 of its urls entry.
     * The radio buttons f, g and m choose between them.
     */
    private String mPath0;
    private String mPath1;
    private String mPath2;
    /**
     * Index of the pager5 lesson whose id matched sz_id. It is 0 when no lesson matches.
     */
    private int count;
    /**
     * Lessons from the pager5 reply. Rows and click positions index this list directly.
     */
    private List<WeekVideoBean.DataBean> weekcollection;
    private LinearLayout play_times;
    private TextView play_times_tv;
    private LinearLayout collection;
    private TextView collection_tv;
    private ImageView collection_icon;
    private View line;
    private ImageView edit_photo_btn;
    private LinearLayout titleName;
    /**
     * "isPay" extra from the intent. Only the pager2 adapter receives it.
     */
    private int mIsPay;
    private LinearLayout bottom;

    /**
     * Puts the user id and token back before any request runs, because setCount and the favorite
     * calls read them from Constant. initViews must come before getVieoTypeFrom, since the setup
     * writes into the views that initViews looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated. The static Constant values may
        // then be lost, so the copies written in onSaveInstanceState are used.
        if (savedInstanceState != null) {
            Constant.UID = savedInstanceState.getString("uid");
            Constant.TOKEN = savedInstanceState.getString("accesstoken");
        }
        setInfo();
        initViews();
        getVieoTypeFrom();
    }

    /**
     * Reads the intent extras and builds the screen for the current flag. It is also the
     * pull-to-refresh handler, so it must tolerate running again on a built screen. It expects
     * extras with a non-null "flag", and for pager2 a non-null "play". A flag that matches no case
     * builds nothing, but the refresh spinner is still stopped.
     */
    private void getVieoTypeFrom() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        flag = extras.getString("flag");
        play = extras.getString("play");
        mIsPay = extras.getInt("isPay");
        // When offline, no setup runs. The toast and setRefreshing(false) below end a pull that
        // started the call.
        if (checkInter()) {
            // pager1: the JSON comes inside the intent. "position" picks the category and "i" the
            // lesson, for example position 1 and i 2 plays lesson 3 of the second category.
            if (flag.equals("pager1")) {
                result = extras.getString("result");
                int position = extras.getInt("position");
                int i = extras.getInt("i");
                String data = extras.getString("titles");
                // Without a JSON body, no list is built and the player is not started. The title
                // bar is still shown.
                if (result != null) {
                    paseDate(position, result, i, flag);
                    initPlayer(mPath);
                }
                llTitle.setVisibility(View.VISIBLE);
                tvText.setText(data);
                mTopTile.setVisibility(View.GONE);
                fenxiang.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);

            } else if (flag.equals("pager2")) {
                title_name = extras.getString("title_name");
                Log.d(TAG, "getVieoTypeFrom: " + title_name);
                mTopTile.setVisibility(View.GONE);
                ll_title.setVisibility(View.VISIBLE);
                titleName.setVisibility(View.VISIBLE);
                if (play.equals("flag1")) {
                    String[] wobi_titles = extras.getStringArray("wobi_title");
                    String[] wobi_urls = extras.getStringArray("wobi_url");
                    Log.d(TAG, "getVieoTypeFrom: " + wobi_urls);
                    int[] imagesIds = extras.getIntArray("imageIds");
                    int position = extras.getInt("position");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    // The position passed here is later compared with 2 in setDate. That
                    // comparison decides whether the first row opens Pager2_PhotoActivity instead
                    // of playing.
                    setDate(wobi_titles, wobi_urls, imagesIds, i, position, flag);

                } else if (play.equals("flag2")) {
                    String[] wobi_titles = extras.getStringArray("wobi_tltle2");
                    String[] wobi_urls = extras.getStringArray("wobi_url2");
                    Log.d(TAG, "getVieoTypeFrom: " + wobi_urls);
                    int[] imagesIds = extras.getIntArray("imageIds2");
                    int position = extras.getInt("position2");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(wobi_titles, wobi_urls, imagesIds, i, position, flag);
                } else if (play.equals("flag3")) {
                    String[] wobi_titles = extras.getStringArray("zuozi_title1");
                    String[] wobi_urls = extras.getStringArray("zuozi_url1");
                    int[] imagesIds = extras.getIntArray("zuozi_image1");
                    int position = extras.getInt("position1");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(wobi_titles, wobi_urls, imagesIds, i, position, flag);
                } else if (play.equals("flag4")) {
                    String[] wobi_titles = extras.getStringArray("zuozi_title2");
                    String[] wobi_urls = extras.getStringArray("zuozi_url2");
                    int[] imagesIds = extras.getIntArray("zuozi_image2");
                    int position = extras.getInt("position2");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(wobi_titles, wobi_urls, imagesIds, i, position, flag);
                } else if (play.equals("flag5")) {
                    String[] wobi_titles = extras.getStringArray("jingxin_title");
                    String[] wobi_urls = extras.getStringArray("jingxin_url");
                    int[] imagesIds = extras.getIntArray("jingxin_image");
                    int position = extras.getInt("position");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(wobi_titles, wobi_urls, imagesIds, i, position, flag);
                } else if (play.equals("flag6")) {
                    String[] wobi_titles = extras.getStringArray("jiangzuo_title");
                    String[] wobi_urls = extras.getStringArray("jiangzuo_url");
                    int[] imagesIds = extras.getIntArray("jiangzuo_image");
                    int position = extras.getInt("position");
                    int i = extras.getInt("i");
                    title = extras.getString("title");
                    setDate(wobi_titles, wobi_urls, imagesIds, i, position, flag);
                }

                // mPath has just been set by setDate from the "i" entry of the URL array.
                initPlayer(mPath);
                ll_bottom.setVisibility(View.GONE);

                edit_photo_btn.setVisibility(View.GONE);
                lv_poetry_name.setVisibility(View.GONE);
                mTopTile.setVisibility(View.GONE);
                // Resizes the title-and-list container to full width and content height. pager3
                // and pager4 apply the same layout.
                LinearLayout.LayoutParams parmar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_tv_lv.setLayoutParams(parmar);

            } else if (flag.equals("pager3")) {
                ll_title.setVisibility(View.VISIBLE);
                titleName.setVisibility(View.VISIBLE);
                String[] titles = extras.getStringArray("titles");
                String[] urls = extras.getStringArray("urls");
                String title = extras.getString("title");
                String bushou = extras.getString("bushou");
                tvTitle.setText(bushou + ":");
                tvText_title.setText(title);
                int[] imageidses = extras.getIntArray("imageids");
                int i = extras.getInt("i");
                setDate1(titles, urls, i, title, imageidses, flag);
                initPlayer(mPath);
                LinearLayout.LayoutParams parmar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_tv_lv.setLayoutParams(parmar);
                ll_bottom.setVisibility(View.GONE);
                mTopTile.setVisibility(View.GONE);
                edit_photo_btn.setVisibility(View.GONE);
                lv_poetry_name.setVisibility(View.GONE);
            } else if (flag.equals("pager4")) {
                video_refresh.setEnabled(false);
                ll_title2.setVisibility(View.VISIBLE);
                findViewById(R.id.video_view_line).setVisibility(View.GONE);
                video_rg_group.setVisibility(View.VISIBLE);
                lv_poetry_name.setVisibility(View.GONE);
                LinearLayout.LayoutParams parmar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll_tv_lv.setLayoutParams(parmar);
                String[] titles = extras.getStringArray("titles_titles");//标题
                // Pager4_Url wraps a two-level array. urls[row] holds the three variants f, g and
                // m at indices 0 to 2.
                String[][] urls = ((Pager4_Url) extras.getSerializable("urls")).getUrl();//路径
                int[] imageIds = extras.getIntArray("imageIds");

                String title = extras.getString("title");
                String bihua = extras.getString("bihua");
                tvTitle.setText(bihua + ":");
                tv_titleName2.setText(bihua + ":");
                tv_textTitle.setText(title);
                tvText_title.setText(title);

                int i = extras.getInt("i");//视频第几张
                setDate4(titles, urls, i, title, imageIds, flag);
                initPlayer(mPath);
                ll_bottom.setVisibility(View.GONE);
                edit_photo_btn.setVisibility(View.GONE);
                mTopTile.setVisibility(View.GONE);
            } else if (flag.equals("pager5")) {
                result = extras.getString("result");
                int sz_id = extras.getInt("sz_id");
                String grades = extras.getString("grades");
                // Only sends the request. The list, title and player are set in the reply
                // callback, after this method has already returned.
                paseDate2(result, sz_id, flag);
                llTitle.setVisibility(View.VISIBLE);
                tvText.setText(grades);
                fenxiang.setVisibility(View.VISIBLE);
                mTopTile.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                // Records 1 under "video_type" in the shared preferences.
                SPUtil.putInt(this, "video_type", 1);
            }
            // The spinner is cleared right after the requests are dispatched. Replies that arrive
            // later update the screen without it.
            if (video_refresh.isRefreshing()) {
                video_refresh.setRefreshing(false);
            }
        } else {
            showToast("请连接网络后重试", Toast.LENGTH_SHORT);
            video_refresh.setRefreshing(false);
        }
    }

    /**
     * Requests the week-lesson list from the URL in result. When the reply arrives it starts the
     * lesson whose ID equals sz_id and builds the clickable list. Row n plays
     * ".../shufaketang/<PATHS>/<n+1>.mp4".
     */
    private void paseDate2(String result, final int sz_id, final String flag) {
        HttpRequestToServer h = new HttpRequestToServer();
        h.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult333: " + result);
                Gson gson = new Gson();
                // Runs on the reply. A body that does not parse, or has no data, is ignored.
                if (!IsJsonObject.isJsonObject(result)) {
                    return;
                }
                final WeekVideoBean weekVideoBean = gson.fromJson(result, WeekVideoBean.class);
                if (weekVideoBean == null || weekVideoBean.getData() == null) {
                    return;
                }
                // Kept in a field because the row click handler below reads it by position.
                weekcollection = weekVideoBean.getData();
                codeStatus(weekVideoBean.getCode());
                count = 0;
                // Every lesson whose ID matches calls initPlayer and setCount, and count ends on
                // the last match. With no match, count stays 0, the first row is highlighted and
                // nothing starts playing.
                for (int i = 0; i < weekcollection.size(); i++) {
                    if (weekcollection.get(i).getID() == sz_id) {
                        initPlayer(weekVideoBean.getData().get(i).getVideo());
                        setCount(sz_id, i);
                        count = i;//第几课
                        itemTitle = weekcollection.get(count).getL_TITLE();
                        // Lesson numbers are one-based for display, so index 0 is shown as "第1节".
                        mTvTitle.setText("第" + (count + 1) + "节 : " + itemTitle);
                    }
                }
                videolistAdapter = new VideoListAdapter(VideoView1Activity.this, (ArrayList<WeekVideoBean.DataBean>) weekcollection, count, window_width, window_heigth, flag, 1);
                videoList.setAdapter(videolistAdapter);
                videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                        videolistAdapter.setId(position);
                        videolistAdapter.notifyDataSetChanged();
                        String paths = weekcollection.get(position).getPATHS();
                        itemTitle = weekcollection.get(position).getL_TITLE();
                        mTvTitle.setText("第" + (position + 1) + "节 : " + itemTitle);
                        // For example, PATHS "abc" at position 2 gives
                        // ".../shufaketang/abc/3.mp4".
                        mPath = "http://resource.shufa.example/data/common/shufaketang/" + paths + "/" + (position + 1) + ".mp4";
                        // The ID sent to setCount comes from the same list, so its reply refreshes
                        // the counts and favorite state for the tapped lesson.
                        setCount(weekVideoBean.getData().get(position).getID(), position);
                        player.playSwitch(mPath);
                    }
                });
            }
        });
        h.getDataFromServer_Get(result);
    }

    /**
     * Posts the user id and token to Constant.SHARE_SUCCESS. Code 2008 shows the toast that two
     * shares must be at least fifteen minutes apart.
     */
    private void getShareSuccessCount() {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject object = new JSONObject();
                    try {
                        Log.d(TAG, "onFeedbackResult: " + result);
                        object = IsJsonObject.getJSON(result);
                        int code = object.getInt("code");
                        if (code == 2008) {
                            showToast("两次分享间隔时间不能少于十五分钟", Toast.LENGTH_SHORT);
                        }
                        // A reply without "data" or "count" throws JSONException, which is caught
                        // and printed. Only the code check above has any visible effect.
                        JSONObject data = object.getJSONObject("data");
                        int count = data.getInt("count");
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
     * Inflates the lesson-list layout into the inherited content frame, looks up every view, and
     * installs the back, share, favorite, scroll, refresh and full-screen listeners. The setup
     * methods rely on these lookups, so this must run before getVieoTypeFrom.
     */
    private void initViews() {
        View view = View.inflate(this, R.layout.educationpager1_videolist, null);
        flContent.addView(view);
        LinearLayout back_pre = (LinearLayout) findViewById(R.id.back_pre);
        icon_back = (ImageButton) findViewById(R.id.icon_pre_back);
        // Both back controls pause and stop the player before finishing, so playback does not
        // continue while the activity closes.
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pause();
                player.stopPlayVideo();
                finish();
            }
        });
        back_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pause();
                player.stopPlayVideo();
                finish();
            }
        });
        bottom = (LinearLayout) findViewById(R.id.bottom2);
        edit_photo_btn = (ImageView) findViewById(R.id.edit_photo_btn);
        edit_photo_btn.setVisibility(View.VISIBLE);
        // When online, asks for permissions and then opens the share dialog with two fixed share
        // texts. When offline, only a toast is shown.
        fenxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInter()) {
                    requsetPermission();
                    openShareDialog("每周一课，教你写一手好字。", "我写一手好字，书写美好人生。");
                } else {
                    showToast("请检查您的网络连接后重试", Toast.LENGTH_SHORT);
                }
            }
        });
        titleName = (LinearLayout) findViewById(R.id.title_name);
        tvTitle = (TextView) findViewById(R.id.tv_title_name);
        tvText_title = (TextView) findViewById(R.id.tv_text_title);
        ivLook = (ImageView) findViewById(R.id.iv_icon_look);
        ivPlay = (ImageView) findViewById(R.id.iv_icon_play);
        ivStop = (ImageView) findViewById(R.id.iv_icon_stop);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvNumberTitle = (TextView) findViewById(R.id.tv_number_title);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        ll_title2 = (LinearLayout) findViewById(R.id.ll_title2);
        tv_titleName2 = (TextView) findViewById(R.id.tv_title_name2);
        tv_textTitle = (TextView) findViewById(R.id.tv_text_title2);
        llTitle = (LinearLayout) findViewById(R.id.ll_title_count);
        tvText = (TextView) findViewById(R.id.tv_text);
        tvPlayNumber = (TextView) findViewById(R.id.tv_playnumber);
        llCollection = (LinearLayout) findViewById(R.id.ll_collection);
        tvCollectionNumber = (TextView) findViewById(R.id.tv_collection_number);
        icon_collection = (ImageView) findViewById(R.id.cellection_icon1);
        video_rg_group = (RadioGroup) findViewById(R.id.video_rg_group);
        lv_poetry_name = (TextView) findViewById(R.id.lv_poetry_name);
        lv_poetry_name.setText("课程目录");
        videoList = (ListView) findViewById(R.id.educationpager1_videolist);
        ll_tv_lv = (LinearLayout) findViewById(R.id.ll_tv_lv);
        play_times = (LinearLayout) findViewById(R.id.play_times);
        collection = (LinearLayout) findViewById(R.id.collection);
        collection_tv = (TextView) findViewById(R.id.collection_tv);
        play_times_tv = (TextView) findViewById(R.id.play_times_tv);
        collection_icon = (ImageView) findViewById(R.id.collection_icon);
        // Toggles the favorite for the lesson last recorded by setCount, in
        // Constant.WEEK_VIDEO_ID. The icon and the saved state flip at once, and the server reply
        // updates only the count text.
        llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 means not yet a favorite, so the tap adds it with method "1". Any other value
                // removes it with method "2".
                if (Constant.WEEK_IS_FAV == 0) {
                    setCollectionStatu(true, 2, Constant.WEEK_VIDEO_ID, SPUtil.getMaterialId(VideoView1Activity.this));
                    showToast("收藏成功", Toast.LENGTH_SHORT);
                    Constant.WEEK_IS_FAV = 1;
                    setCollection(Constant.WEEK_IS_FAV, icon_collection);

                } else {
                    setCollectionStatu(false, 2, Constant.WEEK_VIDEO_ID, SPUtil.getMaterialId(VideoView1Activity.this));
                    showToast("取消收藏", Toast.LENGTH_SHORT);
                    Constant.WEEK_IS_FAV = 0;
                    setCollection(Constant.WEEK_IS_FAV, icon_collection);
                }
            }
        });

        videoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // onScroll fires many times per gesture. At the top it queues a delay post each
                // time, and each post enables refresh, except on pager4. Elsewhere, or when
                // offline, refresh is disabled at once.
                if (checkInter()) {
                    if (firstVisibleItem == 0) {//当移动效果为首页的时候
                        handler.postDelayed(delay, 300);
                    } else {
                        video_refresh.setEnabled(false);//当前页面下拉刷新关闭
                    }
                } else {
                    video_refresh.setEnabled(false);
                }
            }
        });
        // A pull repeats the whole setup for the current flag, rebuilding the adapter and
        // restarting the player with mPath.
        video_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getVieoTypeFrom();
            }
        });
        // Hides every control around the player in full screen and restores them on exit. Refresh
        // is disabled in both states, and the next scroll to the top turns it back on.
        player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                if (isFull) {
                    video_refresh.setEnabled(false);
                    icon_back.setVisibility(View.GONE);
                    mTopTile.setVisibility(View.GONE);
                    videoLL.setVisibility(View.GONE);
                    bottom.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_super_player_complete.setVisibility(View.GONE);
                } else {
                    video_refresh.setEnabled(false);
                    icon_back.setVisibility(View.VISIBLE);
                    videoLL.setVisibility(View.VISIBLE);
                    // Only pager1 and pager5 bring back the lower panel with the play and favorite
                    // counts. The other flags keep it hidden.
                    if (flag.equals("pager1") || flag.equals("pager5")) {
                        bottom.setVisibility(View.VISIBLE);
                        ll_bottom.setVisibility(View.GONE);
                    } else {
                        bottom.setVisibility(View.GONE);
                        ll_bottom.setVisibility(View.GONE);
                    }

                    tv_super_player_complete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the pager4 rows from titles and image ids only, with no paths, and starts on the
     * middle variant of row i. imageIdses and urls must have at least as many entries as titles,
     * and each urls row needs three entries.
     */
    private void setDate4(String[] imagesTitle, String[][] urls, int i, String title, int[] imageIdses, String flag) {
        ArrayList<ShuFaTypeBean.DataBean.SflistBean> sz_arr = new ArrayList<>();
        for (int x = 0; x < imagesTitle.length; x++) {
            ShuFaTypeBean.DataBean.SflistBean sz_arrs = new ShuFaTypeBean().new DataBean().new SflistBean();
            sz_arrs.setL_TITLE(imagesTitle[x]);
            sz_arrs.setImageid(imageIdses[x]);
            sz_arr.add(sz_arrs);
        }

        mTvTitle.setText(title);
        // For example, i 0 selects urls[0][0], urls[0][1] and urls[0][2], and mPath is set to the
        // middle one.
        mPath0 = urls[i][0];
        mPath1 = urls[i][1];
        mPath2 = urls[i][2];
        // This check runs before the listener below is installed, so on first setup it starts
        // nothing. The caller's initPlayer(mPath) starts playback.
        video_rg_group.check(R.id.video_image_g);
        mPath = mPath1;
        videolistAdapter = new VideoListAdapter(VideoView1Activity.this, sz_arr, i, window_width, window_heigth, flag);
        videoList.setAdapter(videolistAdapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                videolistAdapter.setId(position);
                videolistAdapter.notifyDataSetChanged();
                // Tapping a row loads its three variants and resets the radio group to g. If f or
                // m was checked, check() fires the listener, which switches to mPath1 before the
                // direct call below.
                mPath0 = urls[position][0];
                mPath1 = urls[position][1];
                mPath2 = urls[position][2];
                video_rg_group.check(R.id.video_image_g);
                itemTitle = imagesTitle[position];
                player.playSwitch(mPath1);
            }
        });
        // Each radio button plays the matching variant of the current row. mPath0 to mPath2 are
        // fields, so the row tapped last decides what plays.
        video_rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.video_image_f:
                        player.playSwitch(mPath0);
                        break;
                    case R.id.video_image_g:
                        player.playSwitch(mPath1);
                        break;
                    case R.id.video_image_m:
                        player.playSwitch(mPath2);
                        break;
                }
            }
        });
    }

    /**
     * Builds the pager3 rows, each with a title, URL and image id, from parallel arrays. mPath is
     * set to row i, and tapping a row plays its URL.
     */
    private void setDate1(String[] imagesTitle, String[] urls, int i, String title, int[] imageIdses, String flag) {
        ArrayList<ShuFaTypeBean.DataBean.SflistBean> sz_arr = new ArrayList<>();
        for (int x = 0; x < imagesTitle.length; x++) {
            ShuFaTypeBean.DataBean.SflistBean sz_arrs = new ShuFaTypeBean().new DataBean().new SflistBean();
            sz_arrs.setL_TITLE(imagesTitle[x]);
            sz_arrs.setPATHS(urls[x]);
            sz_arrs.setImageid(imageIdses[x]);
            sz_arr.add(sz_arrs);
        }

        mTvTitle.setText(title);
        mPath = urls[i];
        videolistAdapter = new VideoListAdapter(VideoView1Activity.this, sz_arr, i, window_width, window_heigth, flag);
        videoList.setAdapter(videolistAdapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                videolistAdapter.setId(position);
                videolistAdapter.notifyDataSetChanged();
                // The local mPath shadows the field, so the field keeps the URL chosen at setup.
                String mPath = urls[position];
                itemTitle = imagesTitle[position];
                player.playSwitch(mPath);
            }
        });
    }

    /**
     * Builds the pager2 rows from parallel title, URL and image arrays, all as long as
     * wobi_titles. Rows whose URL ends in "jpg" are pictures and the rest are videos. When the
     * outer position is 2, the first row opens Pager2_PhotoActivity instead of playing.
     */
    private void setDate(final String[] wobi_titles, final String[] wobi_urls, int[] imagesIds, int i, final int position, final String flag) {

        ArrayList<ShuFaTypeBean.DataBean.SflistBean> sz_arr = new ArrayList<>();
        // Any URL ending in "jpg" makes mIcon visible and loads that picture into it, so with
        // several pictures the last one loaded is shown.
        for (int x = 0; x < wobi_titles.length; x++) {
            ShuFaTypeBean.DataBean.SflistBean sz_arrs = new ShuFaTypeBean().new DataBean().new SflistBean();
            sz_arrs.setL_TITLE(wobi_titles[x]);
            sz_arrs.setPATHS(wobi_urls[x]);
            sz_arrs.setImageid(imagesIds[x]);
            sz_arr.add(sz_arrs);
            String data = wobi_urls[x];
            if (data.endsWith("jpg")) {
                mIcon.setVisibility(View.VISIBLE);
                Glide.with(this).load(data).into(mIcon);
            }
            Log.d(TAG, "setDate: " + wobi_urls[x]);
        }
        Log.d(TAG, "initViews: 222");
        // The lesson heading is hidden for pager2, but its text is still set. Row clicks later
        // write "第n节" headings into it.
        mTvTitle.setVisibility(View.GONE);
        mTvTitle.setText("第1节 : " + wobi_titles[0]);
        // title_name is read from the pager2 extras before this call, and title is the field set
        // by the caller.
        tvTitle.setText(title_name + "：");
        tvText_title.setText(title);
        mPath = wobi_urls[i];
        videolistAdapter = new VideoListAdapter(VideoView1Activity.this, sz_arr, i, window_width, window_heigth, flag);
        // The pay flag reaches only this adapter. The other setups build their adapters without
        // it.
        videolistAdapter.setIsPay(mIsPay);
        videoList.setAdapter(videolistAdapter);
        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // position is the outer value from the intent, and position1 is the tapped row.
                // Only row 0 of that set opens the photo screen, with the row's URL, title and
                // index 0.
                if (position == 2 && position1 == 0) {
                    Intent intent = new Intent(VideoView1Activity.this, Pager2_PhotoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("wobi_url", wobi_urls[position1]);
                    bundle.putString("wobi_title", wobi_titles[position1]);
                    bundle.putInt("i", position1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    mIcon.setVisibility(View.GONE);
                    videolistAdapter.setId(position1);
                    videolistAdapter.notifyDataSetChanged();
                    String mPath = wobi_urls[position1];
                    // A picture row shows the black overlay and the image and pauses playback.
                    // playSwitch below is called only for video rows.
                    if (mPath.endsWith("jpg")) {
                        viewBlack.setVisibility(View.VISIBLE);
                        mIcon.setVisibility(View.VISIBLE);
                        Glide.with(VideoView1Activity.this).load(mPath).into(mIcon);
                        if (player.isPlaying()) {
                            player.pause();
                        }
                    } else {
                        viewBlack.setVisibility(View.GONE);
                        mIcon.setVisibility(View.GONE);
                    }
                    // The heading is one-based, for example row 3 reads "第4节 : " followed by its
                    // title.
                    itemTitle = wobi_titles[position1];
                    mTvTitle.setText("第" + (position1 + 1) + "节 : " + (itemTitle));
                    if (!mPath.endsWith("jpg")) {
                        player.playSwitch(mPath);
                    }
                }
            }
        });
    }

    /**
     * Parses the pager1 JSON synchronously. It takes category position and lesson i, starts at
     * that lesson's video URL and installs a click handler that plays the tapped lesson. A body
     * that is not a JSON object leaves the list empty and mPath unchanged.
     */
    private void paseDate(final int position, String result, int i, String flag1) {
        if (IsJsonObject.isJsonObject(result)) {
            Gson gson = new Gson();
            ShuFaTypeBean shuFaTypeBean = gson.fromJson(result, ShuFaTypeBean.class);
            codeStatus(shuFaTypeBean.getCode());
            if (shuFaTypeBean != null) {
                data = shuFaTypeBean.getData();
                if (data != null) {
                    // position must be a valid index into data, and i a valid index into its
                    // sflist. Otherwise get() throws.
                    sflistBeen = data.get(position).getSflist();
                    if (sflistBeen != null) {
                        itemTitle = sflistBeen.get(i).getL_TITLE();
                        int id = sflistBeen.get(i).getID();
                        // Sends the lesson's ID and index so the reply can fill the view and
                        // favorite counts for this lesson.
                        setCount(id, i);
                        mTvTitle.setText("第" + (i + 1) + "节 : " + (itemTitle));
                        paths = sflistBeen.get(i).getPATHS();
                        // Lesson files are numbered from 1 under their PATHS folder, for example i
                        // 0 gives ".../<PATHS>/1.mp4".
                        mPath = "http://resource.shufa.example/data/common/shufaketang/" + paths + "/" + (i + 1) + ".mp4";
                        videolistAdapter = new VideoListAdapter(VideoView1Activity.this, (ArrayList<ShuFaTypeBean.DataBean.SflistBean>) sflistBeen, i, window_width, window_heigth, flag1);
                        videoList.setAdapter(videolistAdapter);
                        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                videolistAdapter.setId(position);
                                videolistAdapter.notifyDataSetChanged();
                                // The click parameter position shadows the category position. Here
                                // it is the tapped row in sflistBeen.
                                String paths = sflistBeen.get(position).getPATHS();
                                itemTitle = sflistBeen.get(position).getL_TITLE();
                                mTvTitle.setText("第" + (position + 1) + "节 : " + (itemTitle));
                                mPath = "http://resource.shufa.example/data/common/shufaketang/" + paths + "/" + (position + 1) + ".mp4";
                                setCount(sflistBeen.get(position).getID(), position);
                                player.playSwitch(mPath);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Constant holds these values in static fields, which are lost when the process is killed, so
     * they are also written into the saved state. onCreate and onRestoreInstanceState read them
     * back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid", Constant.UID);
        outState.putString("accesstoken", Constant.TOKEN);
        outState.putInt("WEEK_VIDEO_ID", Constant.WEEK_VIDEO_ID);
        outState.putInt("WEEK_IS_FAV", Constant.WEEK_IS_FAV);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onStart; onCreate has already put back the user id and token for the
        // requests it issues.
        super.onRestoreInstanceState(savedInstanceState);
        Constant.UID = savedInstanceState.getString("uid");
        Constant.TOKEN = savedInstanceState.getString("accesstoken");
        // Restoring the lesson id and favorite flag lets the favorite button toggle from the saved
        // state, not from defaults.
        Constant.WEEK_VIDEO_ID = savedInstanceState.getInt("WEEK_VIDEO_ID");
        Constant.WEEK_IS_FAV = savedInstanceState.getInt("WEEK_IS_FAV");
    }

    /*
      * 设置观看量
  */
    public void setCount(final int video_id, final int video_position) {
        // Fetches the counts for video_id and reads entry video_position of the reply's data list,
        // so that list must be indexed like the lesson list. The reply also records the id and
        // favorite flag in Constant for the favorite button. If several requests are in flight,
        // the last reply to arrive wins.
        HttpRequestToServer h = new HttpRequestToServer();
        h.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                if (IsJsonObject.isJsonObject(result)) {
                    Gson g = new Gson();
                    WeekVideoBean weekVideoBean = g.fromJson(result, WeekVideoBean.class);
                    tvPlayNumber.setText("" + weekVideoBean.getData().get(video_position).getVIEW_COUNT());
                    tvCollectionNumber.setText("" + weekVideoBean.getData().get(video_position).getFAV_COUNT());//收藏量
                    Constant.WEEK_VIDEO_ID = video_id;
                    Constant.WEEK_IS_FAV = weekVideoBean.getData().get(video_position).getIS_FAV();
                    setCollection(Constant.WEEK_IS_FAV, icon_collection);

                }
            }
        });
        // The id, user id and token are placed in the path segments of a GET request, not in a
        // form body.
        String url = "https://api.shufa.example/v1/index.php/index/sfkt/show/" + "id/" + video_id + "/uid/" + Constant.UID + "/accesstoken/" +
                Constant.TOKEN;//查看观看量的接口
        h.getDataFromServer_Get(url);
    }

    //1：收藏  0: 取消收藏
    public void setCollection(int is_fav, ImageView icon) {
        // 1 shows the filled icon, and any other value, including 0, shows the empty one.
        if (is_fav == 1) {
            icon.setImageResource(R.mipmap.collection_h);//收藏
        } else {
            icon.setImageResource(R.mipmap.collection_n);
        }
    }

    /**
     * @param iscollection 控制收藏与取消收藏
     * @param type         收藏类型
     * @param video_id     视频id
     */
    public void setCollectionStatu(boolean iscollection, int type, final int video_id, int material_id) {
        // Posts an add or remove request for the lesson. type and material_id go along as given,
        // with method "1" to add and "2" to remove. The reply's data.FAV_COUNT replaces the count
        // text. A reply missing those fields throws JSONException, which is caught and printed.
        HttpRequestToServer h = new HttpRequestToServer();
        h.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "setCollectionStatu: " + result);
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject j = new JSONObject();
                    try {
                        j = IsJsonObject.getJSON(result);
                        codeStatus(j.getInt("code"));
                        JSONObject data = j.getJSONObject("data");
                        String string = data.getString("FAV_COUNT");// 操作后的收藏总数
                        tvCollectionNumber.setText(string);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        Map<String, String> param = new HashMap<String, String>();
        param.put("uid", Constant.UID);
        param.put("id", "" + video_id);
        param.put("material_id", "" + material_id);
        param.put("type", "" + type);//类型
        if (iscollection) {//true 代表收藏取消则是false
            param.put("method", "1");
        } else {
            param.put("method", "2");
        }
        param.put("accesstoken", Constant.TOKEN);
        h.getDataFromServer_Post("https://api.shufa.example/v1/index.php/index/user/addfav", param);
    }

    @Override
    public void onDestroy() {
        // Pending delay posts are removed so the runnable does not touch the refresh view after
        // the activity is destroyed.
        super.onDestroy();
        handler.removeCallbacks(delay);
    }

    /**
     * Created while the activity is constructed on the main thread, so its posts run on the main
     * looper, where view updates are allowed.
     */
    private Handler handler = new Handler();

    /**
     * Posted 300 ms after the list shows its first row. It re-enables pull-to-refresh for every
     * flag except pager4, where refresh stays off.
     */
    Runnable delay = new Runnable() {
        @Override
        public void run() {
            video_refresh.setEnabled(!"pager4".equals(flag));
        }
    };
}
