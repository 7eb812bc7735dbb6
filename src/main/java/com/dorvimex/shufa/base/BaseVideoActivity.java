/*
 * Base screen for video playback that subclasses extend: onCreate inflates the layout, initView
 * looks up the views, and initData sizes the player from the display. initView must run first,
 * because initData uses player, mTopTile, videoLL and mImgBack. In landscape the title bar and the
 * list are hidden and the player fills its parent; in portrait it takes a third of the screen
 * height. A subclass then calls initPlayer with a source path to attach listeners and start
 * playback. Lifecycle and back-key events are passed on to the player, and network changes show as
 * toasts.
 */
package com.dorvimex.shufa.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.superplayer.library.SuperPlayer;
import com.dorvimex.shufa.R;

public class BaseVideoActivity extends BaseActivity implements SuperPlayer.OnNetChangeListener {
    public SuperPlayer player;
    public ImageView mIcon;
    public TextView tv_super_player_complete;//播放完毕时的重播控件
    public View viewBlack;//占位控件
    public FrameLayout flContent;//播放器父类
    public LinearLayout ll_bottom;

    /**
     * Set in initData; in landscape the measured values are swapped, so window_heigth and
     * window_width hold the portrait height and width either way.
     */
    public int window_heigth;//屏幕高度
    public int window_width;//屏幕宽度

    public RelativeLayout mTopTile;
    public ImageView mImgBack;
    public TextView mTvTitle;//题目
    public SwipeRefreshLayout video_refresh;
    public LinearLayout videoLL;

    public ImageButton fenxiang;//分享


    /**
     * setContentView must come before initView, or every findViewById there returns null; initView
     * must come before initData, which dereferences the views it assigns.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_videoview);
        initView();
        initData();

    }

    /**
     * view相关
     */

    public void initData() {

        //android获取屏幕的宽和高
        Display display = getWindowManager().getDefaultDisplay();
        // These report the size in the current orientation, e.g. 1920 wide and 1080 high on a
        // 1080x1920 screen held sideways.
        window_heigth = display.getHeight();
        window_width = display.getWidth();
        Log.d("vivi", "initViews: 2222");

        //获取屏幕方向，横屏时交换宽高并全屏播放
        int mConfiguration = this.getResources().getConfiguration().orientation; //获取屏幕方向
        if (mConfiguration == Configuration.ORIENTATION_LANDSCAPE) {
            // Swapping turns that example back into height 1920 and width 1080.
            int temp = window_heigth;
            window_heigth = window_width;
            window_width = temp;

            mTopTile.setVisibility(View.GONE);
            videoLL.setVisibility(View.GONE);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            player.setLayoutParams(layoutParams);

        } else {
            // Portrait uses full width and a third of the height with integer division, e.g. 1920
            // / 3 = 640 pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, window_heigth / 3);
            player.setLayoutParams(layoutParams);

        }

        //返回,监听事件
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying() || player != null) {
                    // Playback is halted here, before finish, so it stops as soon as the back
                    // image is tapped; onDestroy later releases the player.
                    player.pause();
                    player.stopPlayVideo();
                }
                finish();
            }
        });
    }

    /**
     * id
     */

    public void initView() {

        tv_super_player_complete = (TextView) findViewById(R.id.videoview_super_player_complete);
        mIcon = (ImageView) findViewById(R.id.icon_zunbei);
        viewBlack = (View) findViewById(R.id.viewBlack);
        mImgBack = (ImageView) findViewById(R.id.back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        fenxiang = (ImageButton) findViewById(R.id.icon_fenxiang);
        video_refresh = (SwipeRefreshLayout) findViewById(R.id.video_refresh);
        video_refresh.setColorSchemeResources(R.color.ui_blue);

        mTopTile = (RelativeLayout) findViewById(R.id.video_rl);
        videoLL = (LinearLayout) findViewById(R.id.video_ll);

        player = (SuperPlayer) findViewById(R.id.view_super_player);
        flContent = (FrameLayout) findViewById(R.id.videoview_fl_content);

        // The second bottom bar starts hidden, and nothing in this class shows it again.
        ll_bottom = (LinearLayout) findViewById(R.id.bottom2);
        ll_bottom.setVisibility(View.GONE);

    }


    /**
     * 视频播放
     *
     * @param mPath 播放源
     */

    public void initPlayer(final String mPath) {

        Log.d("vivi", "initViews: 112");

        // Any pause reported by the player hides the replay view that is shown after completion.
        player.setOnPauseListener2(new SuperPlayer.OnPauseListener2() {
            @Override
            public void listenerPause(boolean isBoolean) {
                tv_super_player_complete.setVisibility(View.GONE);

            }
        });

        // Turns on network monitoring and routes changes to onWifi, onMobile, onDisConnect and
        // onNoAvailable below; each call returns the player, so the chain ends with setTitle and
        // play on the same path.
        player.setNetChangeListener(true)//设置监听手机网络状态的变化
                .setOnNetChangeListener(this)//实现网络变化的监听
                .onPrepared(new SuperPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared() {

                        tv_super_player_complete.setVisibility(View.GONE);

                    }
                })
                .onComplete(new Runnable() {
                    //播放结束以后的动作

                    @Override
                    public void run() {

                        // When playback ends, the same path goes back to the player through
                        // playSwitch and the replay view is shown; onPrepared hides it again once
                        // a source is prepared.
                        player.playSwitch(mPath);

                        tv_super_player_complete.setVisibility(View.VISIBLE);
                    }
                })
                .onInfo(new SuperPlayer.OnInfoListener() {
                    @Override
                    public void onInfo(int what, int extra) {
                    }
                })
                .onError(new SuperPlayer.OnErrorListener() {
                    //播放视频异常，断开的时候调用相应得方法。可以在此作相应的动作
                    @Override
                    public void onError(int what, int extra) {

                    }
                })
                //设置播放源并播放
                .setTitle(mPath)
                .play(mPath);

        // Scale type and size are applied after play is called; the height passed is whatever the
        // player has measured so far.
        player.setScaleType("fitParent");
        player.setPlayerWH(0, player.getMeasuredHeight());
    }

    @Override
    public void onWifi() {
        // Each network callback only shows a short toast and leaves playback as it is.
        Toast.makeText(BaseVideoActivity.this, "当前网络环境是WIFI", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onMobile() {
        Toast.makeText(BaseVideoActivity.this, "当前网络环境是手机网络", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisConnect() {
        Toast.makeText(BaseVideoActivity.this, "网络链接断开", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoAvailable() {
        Toast.makeText(BaseVideoActivity.this, "无网络链接", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onPause() {
        // player is checked for null because it comes from findViewById in initView.
        super.onPause();
        /*通知播放器暂停**/
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /*通知播放器恢复**/
        if (player != null) {
            player.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /*此举为了在退出界面的时候释放播放器**/
        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {

        /*播放器未处理返回键时才退出界面**/
        if (player == null || !player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to BaseActivity; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);

    }
}
