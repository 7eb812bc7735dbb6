/*
 * Binds WorksActivity's annotated fields to the views found by id in the given source. Three of
 * those views, the back row and the two tab labels, get click listeners that forward to
 * `onViewClicked`. `reset` clears every field that `inject` sets.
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

public class WorksActivity$$ViewInjector
{
  /**
   * Each lookup uses `findRequiredView`, with a description naming the field, and for click
   * targets also the method; `target` is final so the anonymous listeners can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final WorksActivity target, Object source)
  {
    target.mTvTitle = ((TextView)finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"));
    target.mBack = ((ImageView)finder.findRequiredView(source, R.id.back, "field 'mBack'"));
    target.mCalligraphyBase = ((TextView)finder.findRequiredView(source, R.id.calligraphy_base, "field 'mCalligraphyBase'"));
    target.mTvBack = ((TextView)finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'"));
    // A single `view` variable is reused for each clickable view, because the same instance is
    // needed both for the field cast and for attaching the listener.
    View view = finder.findRequiredView(source, R.id.back_pre, "field 'mBackPre' and method 'onViewClicked'");
    target.mBackPre = ((LinearLayout)view);
    // All three listeners pass the clicked view on, so `onViewClicked` tells them apart by view
    // id.
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.mIvBaseSignature = ((ImageView)finder.findRequiredView(source, R.id.iv_base_signature, "field 'mIvBaseSignature'"));
    target.mEditPhotoBtn = ((ImageView)finder.findRequiredView(source, R.id.edit_photo_btn, "field 'mEditPhotoBtn'"));
    target.mTextList = ((TextView)finder.findRequiredView(source, R.id.text_list, "field 'mTextList'"));
    target.mIndex = ((TextView)finder.findRequiredView(source, R.id.index, "field 'mIndex'"));
    target.mVideoRl = ((RelativeLayout)finder.findRequiredView(source, R.id.video_rl, "field 'mVideoRl'"));
    view = finder.findRequiredView(source, R.id.tv_unfabu, "field 'mTvUnfabu' and method 'onViewClicked'");
    target.mTvUnfabu = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fabu, "field 'mTvFabu' and method 'onViewClicked'");
    target.mTvFabu = ((TextView)view);
    view.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        target.onViewClicked(v);
      }
    });
    target.mRecycleWorks = ((RecyclerView)finder.findRequiredView(source, R.id.recycle_works, "field 'mRecycleWorks'"));
    target.mSmartRefresh = ((SmartRefreshLayout)finder.findRequiredView(source, R.id.smart_refresh, "field 'mSmartRefresh'"));
  }
  
  /**
   * Nulls the same fourteen fields `inject` assigns; the click listeners attached to the views are
   * not removed here.
   */
  public static void reset(WorksActivity target)
  {
    target.mTvTitle = null;
    target.mBack = null;
    target.mCalligraphyBase = null;
    target.mTvBack = null;
    target.mBackPre = null;
    target.mIvBaseSignature = null;
    target.mEditPhotoBtn = null;
    target.mTextList = null;
    target.mIndex = null;
    target.mVideoRl = null;
    target.mTvUnfabu = null;
    target.mTvFabu = null;
    target.mRecycleWorks = null;
    target.mSmartRefresh = null;
  }
}
