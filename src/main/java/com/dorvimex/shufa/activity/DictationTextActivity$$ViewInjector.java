/*
 * Binds the dictation activity's layout views to its fields and unbinds them again. inject looks
 * up each view by resource id and stores it, cast to its widget type, in the matching field. reset
 * sets those same thirteen fields back to null.
 */
package com.dorvimex.shufa.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvimex.shufa.R;

public class DictationTextActivity$$ViewInjector {
  /**
   * Each lookup passes a description naming the target field, which ButterKnife uses in the error
   * it raises when a required view is missing from source. Each cast must match the widget type in
   * the layout, or a ClassCastException follows.
   */
  public static void inject(ButterKnife.Finder finder, final DictationTextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre'");
    target.mBackPre = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_photo_btn, "field 'mEditPhotoBtn'");
    target.mEditPhotoBtn = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_cd, "field 'mIvCd'");
    target.mIvCd = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_pinyin, "field 'mTvPinyin'");
    target.mTvPinyin = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_bu, "field 'mTvBu'");
    target.mTvBu = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ci, "field 'mTvCi'");
    target.mTvCi = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time1, "field 'mTvTime1'");
    target.mTvTime1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gou, "field 'mTvGou'");
    target.mTvGou = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gou2, "field 'mTvGou2'");
    target.mTvGou2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_pre, "field 'mIvPre'");
    target.mIvPre = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay'");
    target.mIvPlay = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_next, "field 'mIvNext'");
    target.mIvNext = (ImageView) view;
  }

  /**
   * Clears exactly the fields that inject set, so the activity stops holding references to the
   * views.
   */
  public static void reset(DictationTextActivity target) {
    target.mTvTitle = null;
    target.mBackPre = null;
    target.mEditPhotoBtn = null;
    target.mIvCd = null;
    target.mTvPinyin = null;
    target.mTvBu = null;
    target.mTvCi = null;
    target.mTvTime1 = null;
    target.mTvGou = null;
    target.mTvGou2 = null;
    target.mIvPre = null;
    target.mIvPlay = null;
    target.mIvNext = null;
  }
}
