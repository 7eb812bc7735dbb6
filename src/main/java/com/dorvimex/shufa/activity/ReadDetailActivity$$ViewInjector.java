/*
 * Binds the views of ReadDetailActivity to its fields and wires their clicks. inject looks up each
 * view in the source by its id, casts it to the field's type and assigns it to the target. Seven
 * of the views also get a click listener that forwards to the activity's single onViewClicked
 * handler. reset sets every bound field back to null, so it undoes inject.
 */
package com.dorvimex.shufa.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.lrc.LrcView;
import com.dorvimex.shufa.view.CircleImageView;

/**
 * Pairs inject and reset for one activity type; each sets the same 19 fields.
 */
public class ReadDetailActivity$$ViewInjector {
  /**
   * Must run after the activity's layout is set, because finder searches source for each id; views
   * are looked up in layout order, and the one local view is reused for each lookup.
   */
  public static void inject(ButterKnife.Finder finder, final ReadDetailActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent; the description
    // string names the field and method, so that failure points at the binding that broke.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre' and method 'onViewClicked'");
    target.mBackPre = (LinearLayout) view;
    // The listener holds the final target and passes the clicked view on, so onViewClicked can
    // tell the seven buttons apart by their id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lrc, "field 'mLrc'");
    target.mLrc = (LrcView) view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    // Only the field is bound here; the activity attaches its own seek bar listener after inject.
    view = finder.findRequiredView(source, R.id.seekbar_play, "field 'mSeekbarPlay'");
    target.mSeekbarPlay = (SeekBar) view;
    view = finder.findRequiredView(source, R.id.tv_current_time, "field 'mTvCurrentTime'");
    target.mTvCurrentTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_time, "field 'mTvCountTime'");
    target.mTvCountTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.edit_photo_btn, "field 'mEditPhotoBtn'");
    target.mEditPhotoBtn = (ImageView) view;
    // The avatar is bound both as a field and as a click source, so tapping it reaches the same
    // handler as the buttons.
    view = finder.findRequiredView(source, R.id.circle_icon, "field 'mCircleIcon' and method 'onViewClicked'");
    target.mCircleIcon = (CircleImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_diss, "field 'mBtnDiss' and method 'onViewClicked'");
    target.mBtnDiss = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_dissnumber, "field 'mTvDissnumber'");
    target.mTvDissnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_star, "field 'mBtnStar' and method 'onViewClicked'");
    target.mBtnStar = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_goodnumber, "field 'mTvGoodnumber'");
    target.mTvGoodnumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_record, "field 'mBtnRecord' and method 'onViewClicked'");
    target.mBtnRecord = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_fraction, "field 'mTvFraction'");
    target.mTvFraction = (TextView) view;
    // The like animation view is bound but hidden and shown by the activity itself.
    view = finder.findRequiredView(source, R.id.animation_view, "field 'mAnimationView'");
    target.mAnimationView = (LottieAnimationView) view;
    view = finder.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'mTvShare'");
    target.mTvShare = (TextView) view;
  }

  /**
   * Clears only the field references and leaves the click listeners set on the views; after this,
   * any access to these fields in the activity sees null.
   */
  public static void reset(ReadDetailActivity target) {
    target.mTvTitle = null;
    target.mBackPre = null;
    target.mLrc = null;
    target.mIvPlay = null;
    target.mSeekbarPlay = null;
    target.mTvCurrentTime = null;
    target.mTvCountTime = null;
    target.mEditPhotoBtn = null;
    target.mCircleIcon = null;
    target.mTvName = null;
    target.mBtnDiss = null;
    target.mTvDissnumber = null;
    target.mBtnStar = null;
    target.mTvGoodnumber = null;
    target.mBtnRecord = null;
    target.mTvFraction = null;
    target.mAnimationView = null;
    target.mBtnShare = null;
    target.mTvShare = null;
  }
}
