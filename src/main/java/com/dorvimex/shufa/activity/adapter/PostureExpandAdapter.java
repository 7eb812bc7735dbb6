/*
 * Lists the posture sections as an outer expandable list whose headers show a numbered part label
 * and an open or closed arrow. Each section has exactly one child row, and that row is a whole
 * nested CustomExpandableListView. A PostureChildAdapter drives it, built from the section's child
 * beans, its parent bean and its position. mParentItem and mChildItem are read at the same index,
 * so both must hold one entry per section.
 */
package com.dorvimex.shufa.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.domain.ChildItemZxBean;
import com.dorvimex.shufa.domain.ParentItemZxBean;
import com.dorvimex.shufa.view.CustomExpandableListView;

import java.util.ArrayList;

public class PostureExpandAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private ArrayList<ParentItemZxBean> mParentItem;
    private ArrayList<ArrayList<ChildItemZxBean>> mChildItem;

    public PostureExpandAdapter(Activity activity, ArrayList<ParentItemZxBean> parentItem, ArrayList<ArrayList<ChildItemZxBean>> childItem) {
        mContext = activity;
        this.mParentItem = parentItem;
        this.mChildItem = childItem;
    }

    @Override
    public int getGroupCount() {
        return mParentItem.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 1;//为了显示一个孩子
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mParentItem.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 because each group reports one child, so this returns the
        // first bean of the section's list.
        return mChildItem.get(groupPosition).get(childPosition);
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ParentZxHolder parentHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_expand_parent, null);
            parentHolder = new ParentZxHolder();
            parentHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            parentHolder.tvIndex = (TextView) convertView.findViewById(R.id.tv_index);
            parentHolder.ivClose = (ImageView) convertView.findViewById(R.id.iv_close);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentZxHolder) convertView.getTag();
        }
        parentHolder.tvTitle.setText(mParentItem.get(groupPosition).getContent());
        // The label uses the one-based section number, so groupPosition 0 shows 第1部分:.
        parentHolder.tvIndex.setText("第" + (groupPosition + 1) + "部分:");
        // The list passes isExpanded on every bind, so the arrow icon follows the current state
        // without a stored flag.
        if (isExpanded) {
            parentHolder.ivClose.setImageResource(R.mipmap.calligraphy_icon_open);
        } else {
            parentHolder.ivClose.setImageResource(R.mipmap.calligraphy_icon_close);
        }
        return convertView;
    }

    /**
     * convertView is ignored here, and a new nested list and adapter are built each time the child
     * row is bound.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // -- 子items
        return getGenericExpandableListView(
                mChildItem.get(groupPosition), mParentItem.get(groupPosition), groupPosition);
    }

    /**
     * The groupPosition passed on becomes the inner adapter's index, which decides whether that
     * adapter's group 4 opens pictures or videos.
     */
    private View getGenericExpandableListView(ArrayList<ChildItemZxBean> childItemZxBeen, ParentItemZxBean parentItemZxBean, int groupPosition) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CustomExpandableListView view = new CustomExpandableListView(mContext);
        // A null indicator and divider remove the default arrow and the separator lines. The 20 px
        // left padding set below indents the nested rows under the header.
        view.setGroupIndicator(null);
        view.setDivider(null);
        PostureChildAdapter adapter = new PostureChildAdapter(childItemZxBeen, parentItemZxBean, mContext, groupPosition);
        view.setAdapter(adapter);
        view.setPadding(20, 0, 0, 0);
        // Only the first section starts with its inner groups 0 to 4 open, and the other sections
        // start collapsed.
        if (groupPosition == 0) {
            view.expandGroup(0);//保证初始时就展开所有组
            view.expandGroup(1);
            view.expandGroup(2);
            view.expandGroup(3);
            view.expandGroup(4);
        }


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    //写字元素类
    static class ParentZxHolder {
        TextView tvTitle;
        TextView tvIndex;
        ImageView ivClose;
    }

    //写字元素子类
    static class ChildZxHolder {
        TextView tvIndex;
        TextView tvTitle;
    }
}
