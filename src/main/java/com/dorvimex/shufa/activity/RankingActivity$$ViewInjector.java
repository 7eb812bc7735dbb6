/*
 * Binds the ranking screen's views to fields of a RankingActivity and sends clicks on the back
 * button and the three top-rank avatars to its onViewClicked method. inject looks up each view by
 * resource id in source, casts it to the field's type and stores it on the target. reset clears
 * the same fields so the activity no longer holds the views. inject needs the layout already
 * inflated into source, which is why RankingActivity calls ButterKnife.inject right after
 * setContentView.
 */
package com.dorvimex.shufa.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.view.CircleImageView;

public class RankingActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, so a layout lacking one of these ids fails here with the
   * quoted description instead of leaving a null field. The casts fail the same way if an id
   * points to a view of a different class.
   */
  public static void inject(ButterKnife.Finder finder, final RankingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre' and method 'onViewClicked'");
    target.mBackPre = (LinearLayout) view;
    // The listener passes the clicked view itself, so onViewClicked tells the four clickable views
    // apart by their ids.
    view.setOnClickListener(
            new android.view.View.OnClickListener() {
              @Override
              public void onClick(
                      android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.recycle_ranking, "field 'mRecycleRanking'");
    target.mRecycleRanking = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.iv_top1, "field 'mIvTop1'");
    target.mIvTop1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_top3, "field 'mIvTop3'");
    target.mIvTop3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_top2, "field 'mIvTop2'");
    target.mIvTop2 = (ImageView) view;
    // Same click wiring as the back button; all four listeners share one handler on the target.
    view = finder.findRequiredView(source, R.id.circle_top2, "field 'mCircleTop2' and method 'onViewClicked'");
    target.mCircleTop2 = (CircleImageView) view;
    view.setOnClickListener(
            new android.view.View.OnClickListener() {
              @Override
              public void onClick(
                      android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.circle_top1, "field 'mCircleTop1' and method 'onViewClicked'");
    target.mCircleTop1 = (CircleImageView) view;
    view.setOnClickListener(
            new android.view.View.OnClickListener() {
              @Override
              public void onClick(
                      android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.circle_top3, "field 'mCircleTop3' and method 'onViewClicked'");
    target.mCircleTop3 = (CircleImageView) view;
    view.setOnClickListener(
            new android.view.View.OnClickListener() {
              @Override
              public void onClick(
                      android.view.View p0
              ) {
                target.onViewClicked(p0);
              }
            });
    view = finder.findRequiredView(source, R.id.tv_top1, "field 'mTvTop1'");
    target.mTvTop1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_top2, "field 'mTvTop2'");
    target.mTvTop2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_top3, "field 'mTvTop3'");
    target.mTvTop3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_myranking, "field 'mTvMyranking'");
    target.mTvMyranking = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTvTop'");
    target.mTvTop = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fraction, "field 'mTvFraction'");
    target.mTvFraction = (TextView) view;
    // This is the pull-to-refresh container whose refresh and load-more listeners RankingActivity
    // installs in setLisetner.
    view = finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'");
    target.mSmartRefresh = (SmartRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tv_fraction1, "field 'mTvFraction1'");
    target.mTvFraction1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fraction2, "field 'mTvFraction2'");
    target.mTvFraction2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_fraction3, "field 'mTvFraction3'");
    target.mTvFraction3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'");
    target.mRlTop = (RelativeLayout) view;
  }

  /**
   * Sets each of the twenty fields bound in inject back to null. The click listeners stay on the
   * views themselves, since only the field references are cleared.
   */
  public static void reset(RankingActivity target) {
    target.mTvTitle = null;
    target.mBackPre = null;
    target.mRecycleRanking = null;
    target.mIvTop1 = null;
    target.mIvTop3 = null;
    target.mIvTop2 = null;
    target.mCircleTop2 = null;
    target.mCircleTop1 = null;
    target.mCircleTop3 = null;
    target.mTvTop1 = null;
    target.mTvTop2 = null;
    target.mTvTop3 = null;
    target.mTvMyranking = null;
    target.mTvTop = null;
    target.mTvFraction = null;
    target.mSmartRefresh = null;
    target.mTvFraction1 = null;
    target.mTvFraction2 = null;
    target.mTvFraction3 = null;
    target.mRlTop = null;
  }
}
