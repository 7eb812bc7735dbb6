/*
 * Feeds an expandable list of lesson groups with child rows and decides, row by row, whether a tap
 * opens VideoView1Activity or a purchase dialog. Parent beans supply group titles and the arrays
 * sent to the video screen, while the parallel child list supplies only row titles. The isPay
 * value given to the constructor sets the unlock rule for the adapter's whole life, since nothing
 * else in the class writes it: 1 unlocks every row, and any other value leaves only the first
 * three rows of the first group open. Group and child views are recycled through holder objects
 * kept in each view's tag.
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
import com.dorvimex.shufa.domain.ChildItemBhBean;
import com.dorvimex.shufa.domain.Pager4_Url;
import com.dorvimex.shufa.domain.ParentItemBhBean;

import java.util.ArrayList;

import me.drakeet.materialdialog.MaterialDialog;

public class BiHuaExpandAdapter extends BaseExpandableListAdapter{

    private static final String TAG = "BiHuaExpandAdapter";
    private Context mContext;
    /**
     * Scratch result of the most recent getChildView call only; it says nothing about any other
     * row once the next row is bound.
     */
    private boolean isToPay;
    /**
     * Fixed label sent unchanged under the "bihua" extra on every launch of the video screen.
     */
    private String bihua="基本笔画";
    /**
     * Only the value 1 counts as paid; the -1 default is always replaced by the constructor
     * argument.
     */
    private int isPay=-1;
    private ArrayList<ParentItemBhBean>mParentList;
    /**
     * Indexed in parallel with mParentList, so child list i belongs to group i;
     * getChildrenCount(i) throws if there are fewer child lists than groups.
     */
    private ArrayList<ArrayList<ChildItemBhBean>> mChildList;

    public BiHuaExpandAdapter(Activity activity, ArrayList<ParentItemBhBean> parentList,ArrayList<ArrayList<ChildItemBhBean>> childList,int is_pay) {
        mContext=activity;
        mParentList=parentList;
        mChildList=childList;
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
        // Ids are just positions, which is why hasStableIds reports false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        // Only the child index is used, so the first child of every group shares id 0.
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BparentHolder parentHolder=null;
        // A new row is inflated once and its subviews are cached in the tag; a recycled row skips
        // the findViewById lookups by reading the holder back.
        if (convertView==null){
            convertView=View.inflate(mContext, R.layout.item_expand_parent, null);
            parentHolder=new BparentHolder();
            parentHolder.tvTitle=(TextView) convertView.findViewById(R.id.tv_title);
            parentHolder.tvIndex=(TextView) convertView.findViewById(R.id.tv_index);
            parentHolder.ivClose=(ImageView)convertView.findViewById(R.id.iv_close);
            convertView.setTag(parentHolder);
        }else {
            parentHolder=(BparentHolder)convertView.getTag();
        }
        parentHolder.tvTitle.setText(mParentList.get(groupPosition).getTitle());
        // Builds the group label from a one-based index, e.g. groupPosition 2 gives "第3部分:".
        parentHolder.tvIndex.setText("第"+(groupPosition+1)+"部分:");
        // The arrow icon is set on every bind because a recycled view may still show the icon of
        // another group's state.
        if (isExpanded){
            parentHolder.ivClose.setImageResource(R.mipmap.calligraphy_icon_open);
        }else {
            parentHolder.ivClose.setImageResource(R.mipmap.calligraphy_icon_close);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BchildHolder childHolder=null;
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_expand_child,null);
            childHolder=new BchildHolder();
            childHolder.tvTitle=(TextView) convertView.findViewById(R.id.tv_child_title);
            childHolder.tvIndex=(TextView) convertView.findViewById(R.id.tv_child_index);
            childHolder.rlItem=(RelativeLayout) convertView.findViewById(R.id.rl_child_item);
            childHolder.ivPay=(ImageView)convertView.findViewById(R.id.iv_pay);
            convertView.setTag(childHolder);
        }else {
            childHolder=(BchildHolder) convertView.getTag();
        }
        // Two-level one-based number, e.g. groupPosition 1 and childPosition 2 show "2.3".
        childHolder.tvIndex.setText((groupPosition+1)+"."+(childPosition+1));
        childHolder.tvTitle.setText(mChildList.get(groupPosition).get(childPosition).getTitle());

        Log.d(TAG, "getChildView: ispay"+isPay);

        // Paid mode enables every row and sets no colour or icon, so those stay as inflated or as
        // last bound.
        if (isPay==1){
             isToPay=true;
             childHolder.rlItem.setEnabled(true);
        }else {
            // Free preview: with isPay not 1, group 0 children 0 to 2 ("1.1" to "1.3") are
            // unlocked in black with a play icon, while "1.4" and every row of later groups turn
            // grey with a lock icon.
            if (groupPosition==0&&childPosition<3){
                Log.d(TAG, "getChildView: 2");
                childHolder.rlItem.setEnabled(true);
                isToPay=true;
                childHolder.tvIndex.setTextColor(mContext.getResources().getColor(R.color.ui_black));
                childHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.ui_black));
                childHolder.ivPay.setImageResource(R.mipmap.calligraphy_icon_play);
                this.notifyDataSetChanged();
            }else {
                Log.d(TAG, "getChildView: 3");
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
                    Log.d(TAG, "onClick: 点击了");
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();

                    // The group's two-dimensional url array is wrapped in Pager4_Url so it can
                    // travel in the bundle through putSerializable.
                    String[][]url=mParentList.get(groupPosition).getUrl();
                    Pager4_Url pager4_url=new Pager4_Url();
                    pager4_url.setUrl(url);
                    intent.setClass(mContext, VideoView1Activity.class);
                    bundle.putString("flag","pager4");
                    // Only the tapped child's position is sent; the title, url, content and image
                    // arrays all belong to the whole parent group.
                    bundle.putInt("i",childPosition);
                    bundle.putString("title",mParentList.get(groupPosition).getTitle());
                    bundle.putString("bihua",bihua);
                    bundle.putSerializable("urls",pager4_url);
                    bundle.putStringArray("titles_titles",mParentList.get(groupPosition).getContent());
                    bundle.putIntArray("imageIds",mParentList.get(groupPosition).getImageUrl());
                    // The paid flag is forwarded so the video screen gets the same isPay value
                    // this adapter used.
                    bundle.putInt("isPay",isPay);

                    intent.putExtras(bundle);
                    mContext.startActivity(intent);

                }else {
                    // A locked row opens a purchase reminder whose two buttons both just dismiss
                    // it; nothing is launched.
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
        // Children report as not selectable, so taps are handled only by the click listener set on
        // rlItem in getChildView.
        return false;
    }


    /**
     * Caches the three subviews of item_expand_parent so a recycled group row can be rebound
     * without new lookups.
     */
    static class BparentHolder{
        TextView tvTitle;
        TextView tvIndex;
        ImageView ivClose;
    }
    /**
     * Caches the subviews of item_expand_child, including rlItem, which carries the row's click
     * listener.
     */
    static class BchildHolder{
        TextView tvTitle;
        TextView tvIndex;
        RelativeLayout rlItem;
        ImageView ivPay;
    }
}
