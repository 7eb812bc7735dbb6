/*
 * Connects ReadyActivity's eight view fields to views found in a layout source, and sends taps on
 * five of them to the activity's onViewClicked. inject looks up each id through the finder, casts
 * the result to the field's type and, for the clickable ones, attaches a listener that passes the
 * tapped view on. reset sets all eight fields back to null, so they hold no views after it runs.
 */
package com.dorvimex.shufa.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.xiaosu.view.text.VerticalRollingTextView;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.lrc.LrcView;

public class ReadyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReadyActivity target, Object source) {
    View view;
    // The description string names the field, and the method when there is one, so a missing id
    // can be reported.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.lrc, "field 'mLrc'");
    target.mLrc = (LrcView) view;
    view = finder.findRequiredView(source, R.id.ibtn_recoed, "field 'mIbtnRecoed' and method 'onViewClicked'");
    target.mIbtnRecoed = (ImageButton) view;
    // All five clickable views share one listener target. onViewClicked tells them apart by
    // switching on v.getId(), so the ids here must match its cases.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_reading, "field 'mIvReading' and method 'onViewClicked'");
    target.mIvReading = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_ranking, "field 'mIvRanking' and method 'onViewClicked'");
    target.mIvRanking = (ImageView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre' and method 'onViewClicked'");
    target.mBackPre = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scrolling text view is looked up and cast in one step and gets no click listener.
    target.mTvContent = (VerticalRollingTextView) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
  }

  public static void reset(ReadyActivity target) {
    target.mTvTitle = null;
    target.mLrc = null;
    target.mIbtnRecoed = null;
    target.mIvReading = null;
    target.mIvPlay = null;
    target.mIvRanking = null;
    target.mBackPre = null;
    target.mTvContent = null;
  }
}
