/*
 * Binds the seven views of the reading screen's layout to fields of a ReadingActivity, and clears
 * them again. inject looks up each id through the ButterKnife finder and casts it to the field's
 * type. reset sets the same fields back to null so the activity stops holding its views.
 */
package com.dorvimex.shufa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.lrc.LrcView;

public class ReadingActivity$$ViewInjector {
    /**
     * The quoted string names the field in the error ButterKnife reports when a required id is
     * missing. Each cast expects the layout to declare that id with the matching widget class; a
     * different class throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ReadingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre'");
        target.mBackPre = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.lrc, "field 'mLrc'");
        target.mLrc = (LrcView) view;
        view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
        target.mIvPlay = (ImageView) view;
        view = finder.findRequiredView(source, R.id.seekbar_play, "field 'mSeekbarPlay'");
        target.mSeekbarPlay = (SeekBar) view;
        view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
        target.mTvCurrentTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_count_time, "field 'mTvCountTime'");
        target.mTvCountTime = (TextView) view;
    }

    /**
     * Must clear exactly the fields that inject sets; a field added there but not nulled here
     * stays referenced after reset.
     */
    public static void reset(ReadingActivity target) {
        target.mTvTitle = null;
        target.mBackPre = null;
        target.mLrc = null;
        target.mIvPlay = null;
        target.mSeekbarPlay = null;
        target.mTvCurrentTime = null;
        target.mTvCountTime = null;
    }
}
