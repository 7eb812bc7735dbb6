package com.dorvimex.shufa.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows lesson text line by line, following a MediaPlayer: the line being read is highlighted
 * and kept in the middle of the view. With setFlag(true) the text is shown from the top and does
 * not follow the player.
 */
public class LrcView extends View {

    private static final long REFRESH_MS = 100;

    private List<LrcBean> mLines = new ArrayList<>();
    private MediaPlayer mPlayer;
    private boolean mFlag;
    private boolean mRunning;
    private int mCurrent;

    private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            updateCurrent();
            postDelayed(this, REFRESH_MS);
        }
    };

    public LrcView(Context context) {
        this(context, null);
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LrcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        mNormalPaint.setTextSize(textSize);
        mNormalPaint.setColor(Color.GRAY);
        mNormalPaint.setTextAlign(Paint.Align.CENTER);
        mCurrentPaint.setTextSize(textSize * 1.1f);
        mCurrentPaint.setColor(Color.rgb(0xE6, 0x3B, 0x2E));
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mLineHeight = textSize * 2.2f;
    }

    /** 设置歌词: the "[mm:ss.xx]text" lines to show. */
    public void setLrc(String lrc) {
        mLines = LrcUtil.parseStr2List(lrc);
        mCurrent = 0;
        invalidate();
    }

    /** 设置播放器 whose position selects the highlighted line. */
    public void setPlayer(MediaPlayer player) {
        mPlayer = player;
    }

    /** true: static text that does not follow the player. */
    public void setFlag(boolean flag) {
        mFlag = flag;
    }

    /** 初始化歌词配置: starts following the player (unless setFlag(true)). */
    public void init() {
        mCurrent = 0;
        removeCallbacks(mRefresh);
        mRunning = !mFlag && mPlayer != null;
        if (mRunning) {
            post(mRefresh);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRunning = false;
        removeCallbacks(mRefresh);
    }

    private void updateCurrent() {
        long position;
        try {
            position = mPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            // The player was released; keep the last line shown.
            mRunning = false;
            return;
        }
        int current = 0;
        for (int i = 0; i < mLines.size(); i++) {
            if (mLines.get(i).getStart() <= position) {
                current = i;
            }
        }
        // The end marker has no text; stay on the last sentence.
        if (current == mLines.size() - 1 && current > 0) {
            current--;
        }
        if (current != mCurrent) {
            mCurrent = current;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLines.isEmpty()) {
            return;
        }
        float x = getWidth() / 2f;
        // Baseline of the first line: the top in static mode, else so the current line is centred.
        float firstY = mFlag
                ? getPaddingTop() + mLineHeight / 2f
                : getHeight() / 2f - mCurrent * mLineHeight;
        for (int i = 0; i < mLines.size(); i++) {
            String text = mLines.get(i).getLrc();
            float y = firstY + i * mLineHeight;
            if (text.isEmpty() || y < -mLineHeight || y > getHeight() + mLineHeight) {
                continue;
            }
            canvas.drawText(text, x, y, !mFlag && i == mCurrent ? mCurrentPaint : mNormalPaint);
        }
    }
}
