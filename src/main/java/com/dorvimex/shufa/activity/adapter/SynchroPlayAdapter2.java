/*
 * Binds each entry's KW_SZ text into a fixed-width cell in a RecyclerView and lets the user tap a
 * cell to select it. Highlighting comes from two sources: position_sz, which is set at
 * construction and on each accepted tap, and an index pushed in through selectItem, which wins
 * while isShow is true. An accepted tap clears isShow, stores the tapped index as position_sz, and
 * redraws every row. It then reports the constructor's position value and the tapped index to the
 * registered listener.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.domain.SZUrlBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.BtnShortClickUtil;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.FontUtils;

import java.util.ArrayList;

public class SynchroPlayAdapter2 extends RecyclerView.Adapter<MyViewHolder2> {
    /**
     * Receives the clickPosition given to the constructor, unchanged, and the index of the cell
     * just tapped.
     */
    public interface SynchroPlayClickListener {
        void onSynchroPlayClickListener(int clickPosition, int position);
    }

    private static final String TAG = "SynchroPlayAdapter";
    private Context mContext;
    private ArrayList<SZUrlBean.DataBean.ListBean> mList;
    private RecyclerView mRecyclerView;
    private LayoutInflater mInflater;


    private SynchroPlayClickListener mlistener;
    private int ClickPosition;
    private int position_sz;
    /**
     * Width handed to each cell is the screen width minus 125 dp, split five ways. For example, a
     * 1080 px screen where dip2px returns 375 gives (1080 - 375) / 5 = 141.
     */
    private int textViewSize;
    private int BlackColor;
    private boolean isShow;
    private int index;

    /**
     * Highlights index instead of position_sz when b is true and redraws every row. The override
     * lasts until the next tap sets isShow back to false, whether or not the tap is accepted.
     */
    public void selectItem(int index, boolean b) {
        this.index = index;
        isShow = b;
        notifyDataSetChanged();
    }

    public void setOnSynchroPlayClickListener(SynchroPlayClickListener listener) {
        mlistener = listener;
    }

    public SynchroPlayAdapter2(Context context, RecyclerView recyclerView, ArrayList<SZUrlBean.DataBean.ListBean> list, int position, int position_sz) {
        mContext = context;
        mRecyclerView = recyclerView;
        mList = list;
        this.ClickPosition = position;
        this.position_sz = position_sz;
        textViewSize = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext, 125)) / 5;

        mInflater = LayoutInflater.from(context);
        BlackColor = context.getResources().getColor(R.color.ui_black);
    }

    @Override
    public MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycleview_item, parent, false);
        MyViewHolder2 viewHolder = new MyViewHolder2(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder2 holder, final int position) {

        holder.textView.setTextColor(BlackColor);

        if (position == position_sz) {
            holder.textView.setBackgroundResource(R.drawable.bg_zi_h);
        } else {
            holder.textView.setBackgroundResource(R.drawable.bg_zi_n);
        }

        //背景的改变
        if (isShow) {
            // Runs after the position_sz choice, so when isShow is set it overwrites that
            // background on every row.
            if (position == index) {
                holder.textView.setBackgroundResource(R.drawable.bg_zi_h);
            } else {
                holder.textView.setBackgroundResource(R.drawable.bg_zi_n);
            }
        }

        // In lists of one to four entries, the last cell also goes through LoginActivity.setlayout
        // with textViewSize. Lists of five or more skip this call.
        if (mList.size() == 1) {
            if (position == 0) {
                LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
            }
        }
        if (mList.size() == 2) {
            if (position == 1) {
                LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
            }
        }
        if (mList.size() == 3) {
            if (position == 2) {
                LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
            }
        }
        if (mList.size() == 4) {
            if (position == 3) {
                LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
            }
        }
        SynchroVideoPlay.setTextViewSize(holder.textView, textViewSize);//设置textview 控件的大小
        holder.textView.setText(mList.get(position).getKW_SZ());
        // The tag carries the row index so the click handler can read it back from the tapped
        // view.
        holder.textView.setTag(position);

        //实现点击的效果
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before the fast-click check, so even a tap that isFastClick rejects
                // drops a selectItem override at the next redraw.
                isShow = false;
                if (!BtnShortClickUtil.isFastClick()) {

                    position_sz = Integer.parseInt(v.getTag().toString());
                    notifyDataSetChanged();

                    if (mlistener != null) {
                        mlistener.onSynchroPlayClickListener(ClickPosition, position_sz);
                    }
                }
            }
        });
        FontUtils.setTypeFace(mContext, holder.textView);

    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, so one holder layout serves all of them.
        return 2;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


}
