/*
 * Feeds an expandable list of lesson groups whose child rows are either open or locked, then turns
 * a tap into a VideoView1Activity launch or a purchase dialog. Group rows show a numbered title
 * and an open or closed icon; child rows show a two-level number and a title taken from the
 * parallel child list. The constructor's isPay value fixes the rule for every row: 1 unlocks
 * everything, and any other value opens only the first three rows of the first group. All extras
 * for the video screen come from the tapped row's parent bean.
 */
package com.dorvimex.shufa.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.domain.ChildItemBean;
import com.dorvimex.shufa.domain.ParentItemBean;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

public class BushouExpandAdapter extends BaseExpandableListAdapter {
    private static final String TAG="BushouExpandAdapter";

    private ArrayList<ParentItemBean> mParentList;
    private ArrayList<ArrayList<ChildItemBean>> mChildList;
    /**
     * Holds only the unlock result of the row bound last; each getChildView call writes it again.
     */
    private boolean isToPay;
    /**
     * Fixed label sent as the "bushou" extra on each launch.
     */
    private String bushou="偏旁部首";
    private int isPay;
    private Context mContext;

    /**
     * Raw ArrayList parameters are assigned to typed fields without checks, so a list of the wrong
     * element type only fails later at a cast; child list i must belong to parent i.
     */
    public BushouExpandAdapter(ArrayList parentList, ArrayList childList, Activity activity,int is_pay) {
        mChildList=childList;
        mParentList=parentList;
        mContext=activity;
        isPay=is_pay;
    }

    @Override
    public int getGroupCount() {
        return mParentList.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return mChildList.get(i).size();
    }

    @Override
    public Object getGroup(int i) {
        return mParentList.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return mChildList.get(i).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Positional ids only, which is why hasStableIds returns false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Child ids repeat across groups because only the child index is returned.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentHolder parentHolder=null;
        // The holder pattern inflates and looks up subviews once per new view; recycled views get
        // their holder back from the tag.
        if (convertView==null){
            convertView=View.inflate(mContext, R.layout.item_expand_parent, null);
            parentHolder=new ParentHolder();
            parentHolder.tvTitle=(TextView) convertView.findViewById(R.id.tv_title);
            parentHolder.tvIndex=(TextView) convertView.findViewById(R.id.tv_index);
            parentHolder.ivClose=(ImageView)convertView.findViewById(R.id.iv_close);
            convertView.setTag(parentHolder);
        }else {
            parentHolder=(ParentHolder)convertView.getTag();
        }
        parentHolder.tvTitle.setText(mParentList.get(groupPosition).getTitle());
        // One-based group label, e.g. groupPosition 0 shows "第1部分:".
        parentHolder.tvIndex.setText("第"+(groupPosition+1)+"部分:");
        // The icon is set on every bind because a recycled view keeps whatever icon it showed
        // before.
        if (isExpanded){
            parentHolder.ivClose.setImageResource(R.mipmap.calligraphy_icon_open);
        }else {
            parentHolder.ivClose.setImageResource(R.mipmap.calligraphy_icon_close);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder childHolder=null;
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_expand_child,null);
            childHolder=new ChildHolder();
            childHolder.tvTitle=(TextView) convertView.findViewById(R.id.tv_child_title);
            childHolder.tvIndex=(TextView) convertView.findViewById(R.id.tv_child_index);
            childHolder.rlItem=(RelativeLayout) convertView.findViewById(R.id.rl_child_item);
            childHolder.ivPay=(ImageView)convertView.findViewById(R.id.iv_pay);
            convertView.setTag(childHolder);
        }else {
            childHolder=(ChildHolder) convertView.getTag();
        }
        // Shows group and child as one-based numbers, e.g. positions 0 and 4 give "1.5".
        childHolder.tvIndex.setText((groupPosition+1)+"."+(childPosition+1));
        childHolder.tvTitle.setText(mChildList.get(groupPosition).get(childPosition).getTitle());

        Log.d(TAG, "getChildView: ispay"+isPay);

        // When paid, every row is enabled and opens the video screen; colours and icons are not
        // touched here.
        if (isPay==1){
             isToPay=true;
             childHolder.rlItem.setEnabled(true);
        }else {
            // When not paid, rows "1.1" to "1.3" are black with a play icon and open; "1.4"
            // onward, and every row of later groups, are grey, locked and lead to the dialog.
            if (groupPosition==0&&childPosition<3){

                childHolder.rlItem.setEnabled(true);
                isToPay=true;
                childHolder.tvIndex.setTextColor(mContext.getResources().getColor(R.color.ui_black));
                childHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_black));
                childHolder.ivPay.setImageResource(R.mipmap.calligraphy_icon_play);
                this.notifyDataSetChanged();
            }else {
               isToPay=false;
               childHolder.tvIndex.setTextColor(mContext.getResources().getColor(R.color.ui_gray_white));
               childHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_gray_white));
               childHolder.ivPay.setImageResource(R.mipmap.calligraphy_icon_lock);
               this.notifyDataSetChanged();
            }
        }

        // Remember the unlock state of this row, the field is overwritten by every row rendered
        final boolean rowToPay=isToPay;
        childHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rowToPay){

                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();


                    intent.setClass(mContext, VideoView1Activity.class);
                    // Titles, urls and image ids are the whole parent group's arrays; the tapped
                    // position goes separately as "i".
                    bundle.putStringArray("titles",mParentList.get(groupPosition).getTitls());
                    bundle.putStringArray("urls",mParentList.get(groupPosition).getUrls());
                    bundle.putIntArray("imageids",mParentList.get(groupPosition).getImage_url());
                    bundle.putString("title",mParentList.get(groupPosition).getTitle());
                    bundle.putInt("i",childPosition);
                    // Put straight on the intent rather than in the bundle; putExtras later merges
                    // the bundle in, so both sets of extras arrive.
                    intent.putExtra("bushou",bushou);
                    bundle.putInt("isPay",isPay);
                    // Flag "pager3" tells the video screen this launch came from this adapter, not
                    // from BiHuaExpandAdapter's "pager4".
                    bundle.putString("flag","pager3");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }else {
                    // A locked row only shows a purchase reminder; both buttons close it and start
                    // nothing.
                    final MaterialDialog materialDialog=new MaterialDialog(mContext);
                    materialDialog.setTitle("购买提醒");
                    materialDialog.setMessage("请到同步课堂购买教材解锁本功能");
                    materialDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.d(TAG, "onClick: ");
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            materialDialog.dismiss();
                        }
                    });
                    materialDialog.show();
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report as selectable here, unlike BiHuaExpandAdapter, though launches still go
        // through the rlItem listener.
        return true;
    }


    /**
     * Caches item_expand_parent subviews for reuse across group rows.
     */
    static class ParentHolder{
        TextView tvTitle;
        TextView tvIndex;
        ImageView ivClose;
    }
    /**
     * Caches item_expand_child subviews; rlItem takes a new click listener on every bind.
     */
    static class ChildHolder{
        TextView tvTitle;
        TextView tvIndex;
        RelativeLayout rlItem;
        ImageView ivPay;
    }
}
