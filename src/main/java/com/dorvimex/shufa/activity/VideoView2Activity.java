/*
 * Plays a series of videos passed in the launching intent as parallel title and URL arrays,
 * starting with the first, and lists them all so that a tap switches the player. The list layout
 * is inflated into flContent; player, video_refresh and the other shared views come from
 * BaseVideoActivity. onCreate runs setInfo, then initVideoView to wire the back button,
 * pull-to-refresh and fullscreen handling, then setData. setData loads the data only when
 * checkInter reports a connection, and pull-to-refresh calls it again.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.superplayer.library.SuperPlayer;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.VideoList2Adapter;
import com.dorvimex.shufa.base.BaseVideoActivity;
import com.dorvimex.shufa.domain.ShuFaBean;

import java.util.ArrayList;

public class VideoView2Activity extends BaseVideoActivity implements SuperPlayer.OnNetChangeListener {
    private static final String TAG = "VideoView2Activity";
    private ListView videoList;
    private LinearLayout titleName;
    private TextView tvTitle;
    private ImageButton iconback;
    private TextView tvTitleName;
    private String[] mTitles;
    private String[] mUrls;
    private VideoList2Adapter videolistAdapter;
    private String mPath;
    private String title;
    private String mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setInfo();
        initVideoView();
        setData();

    }

    /**
     * Both branches stop the refresh spinner, so a pull always ends. With no connection only a
     * toast appears and the list stays as it was.
     */
    private void setData() {
        if (checkInter()) {
            initDatas();
            if (video_refresh.isRefreshing()) {
                video_refresh.setRefreshing(false);
            }
        } else {
            showToast("请连接网络后重试", 0);
            video_refresh.setRefreshing(false);
        }
    }

    private void initVideoView() {
        View view = LayoutInflater.from(this).inflate(R.layout.educationpager1_videolist, null, false);
        mTopTile.setVisibility(View.GONE);
        videoList = (ListView) view.findViewById(R.id.educationpager1_videolist);
        flContent.addView(view);
        titleName = (LinearLayout) view.findViewById(R.id.title_name);
        titleName.setVisibility(View.VISIBLE);
        tvTitle = (TextView) view.findViewById(R.id.tv_text_title);
        //返回键点击事件
        iconback = (ImageButton) findViewById(R.id.icon_pre_back);
        iconback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.pause();
                player.stopPlayVideo();
                finish();
            }
        });
        tvTitleName = (TextView) view.findViewById(R.id.tv_title_name);

        // Each refresh reruns initDatas, which restarts the player on the first URL and rebuilds
        // the adapter, so the current selection resets to row 0.
        video_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }
        });


        player.setOnFullListener(new SuperPlayer.OnFullListener() {
            @Override
            public void listenerFull(boolean isFull) {
                // Fullscreen hides every surrounding view and disables pull-to-refresh. Leaving
                // fullscreen restores the back button, the title row and videoLL, while mTopTile,
                // ll_bottom and the completion text stay hidden in both states.
                if (isFull) {
                    video_refresh.setEnabled(false);
                    iconback.setVisibility(View.GONE);
                    titleName.setVisibility(View.GONE);
                    mTopTile.setVisibility(View.GONE);
                    videoLL.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_super_player_complete.setVisibility(View.GONE);
                } else {
                    iconback.setVisibility(View.VISIBLE);
                    video_refresh.setEnabled(true);
                    mTopTile.setVisibility(View.GONE);
                    titleName.setVisibility(View.VISIBLE);
                    videoLL.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.GONE);
                    tv_super_player_complete.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initDatas() {
        super.initData();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Precondition: both arrays are present and mTitles is non-empty, since index 0 is read
        // here. mUrls must also be at least as long, because setDate1 reads mUrls at every title
        // index.
        mTitles = bundle.getStringArray("pager5_titls");
        mUrls = bundle.getStringArray("pager5_urls");
        title = bundle.getString("title");
        mTitle = mTitles[0];
        tvTitleName.setText(title + ":");

        mTvTitle.setText(mTitle);
        tvTitle.setText(mTitle);
        mPath = mUrls[0];
        Log.i(TAG, " mUrls[0] =" + mUrls[0]);
        initPlayer(mPath);
        setDate1(mTitles, mUrls, mTitle);


        TextView lv_poetry_name = (TextView) findViewById(R.id.lv_poetry_name);
        lv_poetry_name.setVisibility(View.GONE);
    }

    private void setDate1(final String[] mTitles, final String[] mUrls, String mTitle) {
        ArrayList<ShuFaBean.SZ_arr> sz_arr = new ArrayList<ShuFaBean.SZ_arr>();
        for (int x = 0; x < mTitles.length; x++) {
            // SZ_arr is an inner class, so each row needs a ShuFaBean instance to create it; row x
            // pairs mTitles[x] with mUrls[x].
            ShuFaBean.SZ_arr sz_arrs = new ShuFaBean().new SZ_arr();
            sz_arrs.setL_TITLE(mTitles[x]);
            sz_arrs.setPATHS(mUrls[x]);
            sz_arr.add(sz_arrs);
        }
        videolistAdapter = new VideoList2Adapter(VideoView2Activity.this, sz_arr, 0, window_width, window_heigth);
        videoList.setAdapter(videolistAdapter);

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter records the tapped position and redraws, then the player switches in
                // place to the URL at the same index, so tapping row 2 plays mUrls[2].
                VideoView2Activity.this.videolistAdapter.setId(position);
                VideoView2Activity.this.videolistAdapter.notifyDataSetChanged();
                String mPath = mUrls[position];
                VideoView2Activity.this.player.playSwitch(mPath);
            }
        });
    }


}
