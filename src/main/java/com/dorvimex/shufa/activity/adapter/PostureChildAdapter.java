/*
 * Drives one nested expandable list inside a section of the posture screen that
 * PostureExpandAdapter builds. Its groups come from the list of ChildItemZxBean, and the children
 * of group g are the entries in row g of the parent bean's title table. Group and child rows are
 * numbered from their positions. Tapping a child goes through toClass, which uses the outer
 * section index to choose between a picture pager and a video player. Both launch paths fill the
 * same mIntent and mBundle fields, so the click handler must create these before it calls toClass.
 */
package com.dorvimex.shufa.activity.adapter;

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
import com.dorvimex.shufa.activity.Pager2_Photo_Activity;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.domain.ChildItemZxBean;
import com.dorvimex.shufa.domain.ParentItemZxBean;

import java.util.ArrayList;

class PostureChildAdapter extends BaseExpandableListAdapter {
    private ParentItemZxBean mParentItemZxBean;
    private ArrayList<ChildItemZxBean> mChildItemZxBeans;
    private Context mContext;
    private static final String TAG = "PostureChildAdapter";
    private String title = "写字姿势";

    // position of this group in the outer list
    private int index;
    /**
     * Both are recreated on every child tap and then filled by toIcon or toPlay. They start as
     * null, so calling either launcher without the click handler's setup would fail.
     */
    private Intent mIntent;
    private Bundle mBundle;

    public PostureChildAdapter(ArrayList<ChildItemZxBean> childItemZxBeans, ParentItemZxBean parentItemZxBean, Context context, int groupPosition) {
        this.mParentItemZxBean = parentItemZxBean;
        this.mChildItemZxBeans = childItemZxBeans;
        this.mContext = context;
        this.index = groupPosition;
    }

    /**
     * The list size and the title table must agree, because each group index used here is also
     * used as a row of the title, url and image tables.
     */
    @Override
    public int getGroupCount() {
        Log.d(TAG, "getGroupCount: " + mChildItemZxBeans.size());
        return mChildItemZxBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Log.d(TAG, "getChildrenCount: " + mParentItemZxBean.getTitle()[groupPosition].length);

        return mParentItemZxBean.getTitle()[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mChildItemZxBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the child's title string, not a bean, and this is the same string that
        // getChildView shows.
        return mParentItemZxBean.getTitle()[groupPosition][childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ZxParentHolder zxParentHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_posture_parent, null);
            zxParentHolder = new ZxParentHolder();
            zxParentHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            zxParentHolder.tvIndex = (TextView) convertView.findViewById(R.id.tv_child_index);
            convertView.setTag(zxParentHolder);
        } else {
            zxParentHolder = (ZxParentHolder) convertView.getTag();
        }
        // Adds one so numbering starts at 1, then turns the int into text by concatenation,
        // because setText with a bare int would look it up as a resource id.
        zxParentHolder.tvIndex.setText(groupPosition + 1 + "");
        zxParentHolder.tvTitle.setText(mChildItemZxBeans.get(groupPosition).getTitles());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ZxChildHolder zxChildHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_expand_child, null);
            zxChildHolder = new ZxChildHolder();
            zxChildHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_child_title);
            zxChildHolder.tvIndex = (TextView) convertView.findViewById(R.id.tv_child_index);
            zxChildHolder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_child_item);
            zxChildHolder.ivPay = (ImageView) convertView.findViewById(R.id.iv_pay);
            convertView.setTag(zxChildHolder);
        } else {
            zxChildHolder = (ZxChildHolder) convertView.getTag();
        }

        // Child labels join both one-based positions, so group 2, child 0 reads 3.1.
        zxChildHolder.tvIndex.setText((groupPosition + 1) + "." + (childPosition + 1));
        zxChildHolder.tvTitle.setText(mParentItemZxBean.getTitle()[groupPosition][childPosition]);
        // The listener is replaced on every bind, so a reused row opens the entry for the
        // positions it was last bound to, which the final parameters capture.
        zxChildHolder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mIntent = new Intent();
                mBundle = new Bundle();
                toClass(groupPosition, childPosition);
            }
        });
        return convertView;
    }

    /**
     * Worked cases: outer index 1 with group 4 opens the picture pager, while outer index 2 with
     * group 4, or any index with group 3, opens the video player. On the picture path the tapped
     * child is not used.
     */
    private void toClass(int groupPosition, int childPosition) {
        // in the first two sections, group 4 shows pictures instead of videos
        if (index == 0) {
            if (groupPosition == 4) {
                toIcon(groupPosition);
            } else {
                toPlay(groupPosition, childPosition);
            }
        } else if (index == 1) {
            if (groupPosition == 4) {
                toIcon(groupPosition);
            } else {
                toPlay(groupPosition, childPosition);
            }
        } else {
            toPlay(groupPosition, childPosition);
        }
    }

    /**
     * Sends the whole group's url, title and image rows with their length, so the pager gets every
     * entry of the group and not only the tapped one. It sets isIcon to flag1 and passes the
     * group's own title as title.
     */
    private void toIcon(int groupPosition) {
        mIntent.setClass(mContext, Pager2_Photo_Activity.class);
        //确定  在哪一个组
        mBundle.putStringArray("wobi_url", mParentItemZxBean.getUrl()[groupPosition]);
        mBundle.putStringArray("wobi_title", mParentItemZxBean.getTitle()[groupPosition]);
        mBundle.putIntArray("imageid", mParentItemZxBean.getImage()[groupPosition]);
        mBundle.putString("isIcon", "flag1");
        mBundle.putInt("length", mParentItemZxBean.getTitle()[groupPosition].length);
        mBundle.putString("title", mChildItemZxBeans.get(groupPosition).getTitles());
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    /**
     * Passes the group's image, title and url arrays, with groupPosition as the section
     * ("position") and childPosition as the index of the tapped entry in them ("i").
     */
    private void toPlay(int groupPosition, int childPosition) {
        mIntent.setClass(mContext, VideoView1Activity.class);
        mBundle.putIntArray("imageIds", mParentItemZxBean.getImage()[groupPosition]);
        mBundle.putStringArray("wobi_title", mParentItemZxBean.getTitle()[groupPosition]);
        mBundle.putStringArray("wobi_url", mParentItemZxBean.getUrl()[groupPosition]);
        mBundle.putInt("position", groupPosition);
        mBundle.putInt("i", childPosition);
        // "title_name" is the fixed section name held in the field. "title" is the tapped group's
        // own title.
        mBundle.putString("title_name", title);
        mBundle.putString("title", mChildItemZxBeans.get(groupPosition).getTitles());
        // flag and play are fixed markers with the same values on every video launch from this
        // adapter.
        mBundle.putString("flag", "pager2");
        mBundle.putString("play", "flag1");
        mIntent.putExtras(mBundle);
        mContext.startActivity(mIntent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //写字元素类
    static class ZxParentHolder {
        TextView tvTitle;
        TextView tvIndex;
    }

    //写字元素子类
    static class ZxChildHolder {
        TextView tvIndex;
        TextView tvTitle;
        RelativeLayout rlItem;
        ImageView ivPay;
    }

}
