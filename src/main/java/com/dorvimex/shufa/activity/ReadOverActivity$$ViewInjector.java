/*
 * Binds the views of a ReadOverActivity layout to the activity's fields and wires up click
 * handling. inject looks up each id in the source through the ButterKnife finder, casts the result
 * to the field's declared type and stores it on the target. For the play, delete, post, download
 * and back views it also installs a listener that forwards the clicked view to the target's
 * onViewClicked, which then dispatches on the view id. reset clears every field that inject set,
 * so the activity no longer holds those views.
 */
package com.dorvimex.shufa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.lrc.LrcView;
import com.dorvimex.shufa.view.CountNumberView;

public class ReadOverActivity$$ViewInjector {
  /**
   * Must run after the activity's content view is set, because every lookup here is required.
   * findRequiredView fails with an exception naming the description string when the id is absent.
   * Each cast fails if the layout declares a view of a different type.
   */
  public static void inject(ButterKnife.Finder finder, final ReadOverActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lrc, "field 'mLrc'");
    target.mLrc = (LrcView) view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = (ImageView) view;
    // All five listeners share the single onViewClicked handler, so telling the buttons apart is
    // left to the view id checked there.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seekbar_play, "field 'mSeekbarPlay'");
    target.mSeekbarPlay = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_time, "field 'mTvCountTime'");
    target.mTvCountTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_fraction1, "field 'mBtnFraction1'");
    target.mBtnFraction1 = (CountNumberView) view;
    view = finder.findRequiredView(source, R.id.btn_fraction2, "field 'mBtnFraction2'");
    target.mBtnFraction2 = (CountNumberView) view;
    view = finder.findRequiredView(source, R.id.btn_fraction3, "field 'mBtnFraction3'");
    // The third fraction view is bound as a plain Button, while the first two are CountNumberView,
    // matching the field types declared in the activity.
    target.mBtnFraction3 = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_number, "field 'mTvNumber'");
    target.mTvNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_post, "field 'mIvPost' and method 'onViewClicked'");
    target.mIvPost = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_download, "field 'mTvDownload' and method 'onViewClicked'");
    // The view with id tv_download is cast to ImageView, so the layout must declare an ImageView
    // or a subclass for it.
    target.mTvDownload = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre' and method 'onViewClicked'");
    target.mBackPre = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_noshow, "field 'mTvNoshow'");
    target.mTvNoshow = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_noshow2, "field 'mTvNoshow2'");
    target.mTvNoshow2 = (TextView) view;
  }

  /**
   * Nulls the same sixteen fields that inject assigns; the click listeners set on the views are
   * not removed here.
   */
  public static void reset(ReadOverActivity target) {
    target.mLrc = null;
    target.mIvPlay = null;
    target.mSeekbarPlay = null;
    target.mTvCurrentTime = null;
    target.mTvCountTime = null;
    target.mBtnFraction1 = null;
    target.mBtnFraction2 = null;
    target.mBtnFraction3 = null;
    target.mTvNumber = null;
    target.mIvDelete = null;
    target.mIvPost = null;
    target.mTvDownload = null;
    target.mTvTitle = null;
    target.mBackPre = null;
    target.mTvNoshow = null;
    target.mTvNoshow2 = null;
  }
}
