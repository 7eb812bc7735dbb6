/*
 * Binds the characters of one lesson, the one chosen by ClickPosition, into a RecyclerView and
 * highlights one of them. By default the highlighted cell is position_sz; after selectItem has
 * been called with isShow true, index overrides it. A tap clears that override, records the new
 * position_sz, refreshes the list and reports the lesson and character to the registered
 * SynchroPlayClickListener. Every bind assumes the chosen lesson's KWSZ list is non-null.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.domain.TextListBean;
import com.dorvimex.shufa.utils.BtnShortClickUtil;
import com.dorvimex.shufa.utils.FontUtils;

import java.util.ArrayList;

/**
 * mList.get(ClickPosition).getKWSZ() must be non-null for the lifetime of the adapter, since both
 * getItemCount and onBindViewHolder read it with no check.
 */
public class SynchroPlayAdapter extends RecyclerView.Adapter<MyViewHolder> {
    private Context mContext;
    private ArrayList<TextListBean.DataBean> mList;
    private int position_sz;//生字选中状态的Position
    private int ClickPosition;//课文点击状态的Position
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private SynchroPlayClickListener mlistener;
    private static final String TAG = "SynchroPlayAdapter";
    private int textViewSize;
    private int index;
    /**
     * When true, index replaces position_sz as the highlighted cell; it is set by selectItem and
     * cleared on any cell tap.
     */
    private boolean isShow;
    private int BlackColor;


    //构造方法初始化接收回来的数据作一些基本赋值和初始化
    public SynchroPlayAdapter(Context context, RecyclerView recyclerView, ArrayList<TextListBean.DataBean> list, int ClickPosition, int textViewSize, int position_sz) {
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mList = list;
        this.ClickPosition = ClickPosition;
        this.position_sz = position_sz;
        this.textViewSize = textViewSize;
        this.mInflater = LayoutInflater.from(mContext);

        BlackColor = context.getResources().getColor(R.color.ui_black);
        Log.d(TAG, "SynchroPlayAdapter: mList=" + mList + "ClickPosition=" + ClickPosition + "position_sz=" + position_sz + "textViewSize=" + textViewSize);
    }

    public interface SynchroPlayClickListener {
        void onSynchroPlayClickListener(int item, int position_sz);
    }

    /**
     * Lets the host highlight a cell from outside. Passing isShow false drops back to the
     * position_sz highlight.
     */
    public void selectItem(int position, boolean isShow) {
        Log.d(TAG, "selectItem: index" + position);
        this.index = position;
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    public void setOnSynchroPlayClickListener(SynchroPlayClickListener listener) {
        this.mlistener = listener;
    }

    /**
     * 重写创建ViewHolder方法
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycleview_item, parent, false);    //初始化布局文件
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * 绑定控件方法
     * 数据绑定
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.textView.setTextColor(BlackColor);

        // The default highlight comes from position_sz. The isShow block below runs after it and
        // can overwrite the background, so the externally selected index wins while isShow is
        // true.
        if (position == position_sz) {
            Log.d(TAG, "onClick: 3333" + position + "position_sz=" + position_sz);
            holder.textView.setBackgroundResource(R.drawable.bg_zi_h);
        } else {
            Log.d(TAG, "onClick: 2222" + position + "position_sz=" + position_sz);
            holder.textView.setBackgroundResource(R.drawable.bg_zi_n);
        }
        Log.d(TAG, "onClick: 3333" + isShow);
        if (isShow) {
            if (position == index) {
                holder.textView.setBackgroundResource(R.drawable.bg_zi_h);
            } else {
                holder.textView.setBackgroundResource(R.drawable.bg_zi_n);
            }
        }


        // Only for lessons of one to four characters is the last cell passed to
        // LoginActivity.setlayout with textViewSize and zeros; with five or more characters, no
        // cell gets this call.
        if (mList.get(ClickPosition).getKWSZ().size() == 1 && position == 0) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.get(ClickPosition).getKWSZ().size() == 2 && position == 1) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.get(ClickPosition).getKWSZ().size() == 3 && position == 2) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        if (mList.get(ClickPosition).getKWSZ().size() == 4 && position == 3) {
            LoginActivity.setlayout(holder.textView, textViewSize, 0, 0, 0);
        }
        SynchroVideoPlay.setTextViewSize(holder.textView, textViewSize);

        holder.textView.setText(mList.get(ClickPosition).getKWSZ().get(position).getKW_SZ());
        // The bound position is kept on the view, and the tap handler reads it from there.
        holder.textView.setTag(position);
        //完成数据绑定后，给textview创建自己的点击事件回调
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShow is cleared before the fast-click check, so even a debounced tap ends the
                // external highlight, although the list is only refreshed for taps that pass the
                // check.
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
        // Every item returns the same type, so all cells share one view pool.
        return 2;
    }

    /**
     * 返回RecyclerView里的条目个数
     */
    @Override
    public int getItemCount() {
        return mList.get(ClickPosition).getKWSZ().size();
    }
}
