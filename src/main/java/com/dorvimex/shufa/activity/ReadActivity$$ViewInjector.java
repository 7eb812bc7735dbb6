/*
 * Binds the eight views of a ReadActivity to its fields, wires click handling, and clears those
 * fields again. inject looks each view up by id in source and casts it to the field's type, and
 * three of those views also get a click listener that calls back into the activity. reset undoes
 * only the field assignments.
 */
package com.dorvimex.shufa.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.dorvimex.shufa.R;

public class ReadActivity$$ViewInjector {
  /**
   * findRequiredView uses the description string in its failure message, so a missing id fails
   * here instead of leaving a null field. Each cast throws ClassCastException if the layout holds
   * a different widget type under that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dorvimex.shufa.activity.ReadActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre' and method 'onViewClicked'");
    target.mBackPre = (android.widget.LinearLayout) view;
    // The back and play buttons share the one-argument handler, which picks its action by
    // switching on the clicked view's id.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lrc, "field 'mLrc'");
    target.mLrc = (com.dorvimex.shufa.lrc.LrcView) view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.seekbar_play, "field 'mSeekbarPlay'");
    target.mSeekbarPlay = (android.widget.SeekBar) view;
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_time, "field 'mTvCountTime'");
    target.mTvCountTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.edit_photo_btn, "field 'mEditPhotoBtn' and method 'onViewClicked'");
    target.mEditPhotoBtn = (android.widget.ImageView) view;
    // The share button goes to the no-argument overload, so its clicks never reach the id switch.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners set in inject stay attached to the views.
   */
  public static void reset(com.dorvimex.shufa.activity.ReadActivity target) {
    target.mTvTitle = null;
    target.mBackPre = null;
    target.mLrc = null;
    target.mIvPlay = null;
    target.mSeekbarPlay = null;
    target.mTvCurrentTime = null;
    target.mTvCountTime = null;
    target.mEditPhotoBtn = null;
  }
}
