package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of calligraphy images, one per url string in mList, each cell textViewSize square.
 * Images load while the grid rests; a fling cancels the pending loads and the visible cells are
 * rebound when it stops.
 */
public class WordStyleAppriAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Shared by all instances, so closeTask on a new adapter also drops the loads still pending for
     * the style that was shown before it. The loader is only used per view, so it needs no list.
     */
    private static final ImageLoader sImageLoader = new ImageLoader((ListView) null);

    private ArrayList<String> mList;
    private LayoutInflater mInflater;
    private int mTextSize;
    private boolean mScrolling;

    /**
     * datas may be null (a style without images); the grid is then empty. The adapter becomes the
     * grid's scroll listener.
     */
    public WordStyleAppriAdapter(Context context, ArrayList<String> datas, GridView gridView, int textSize) {
        this.mList = datas;
        this.mTextSize = textSize;
        mInflater = LayoutInflater.from(context);
        gridView.setOnScrollListener(this);
    }

    /**
     * Cancels every image load that has not finished yet.
     */
    public void closeTask() {
        sImageLoader.cancelAllTasks();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordStyleViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.wordstyle_adapteritem, parent, false);
            holder = new WordStyleViewHolder(convertView);
            if (mTextSize > 0) {
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                params.width = mTextSize;
                params.height = mTextSize;
                holder.imageView.setLayoutParams(params);
            }
            convertView.setTag(holder);
        } else {
            holder = (WordStyleViewHolder) convertView.getTag();
        }
        // The placeholder goes in first so a reused cell does not show another cell's image while
        // loading. The tag records which url this view was last bound to.
        holder.imageView.setImageResource(R.mipmap.ic_launcher);
        String url = mList.get(position);
        holder.imageView.setTag(url);
        if (!mScrolling) {
            sImageLoader.showImageByAsyncTask(holder.imageView, url);
        }
        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            mScrolling = true;
            sImageLoader.cancelAllTasks();
        } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mScrolling) {
            // 滑动停止时重新绑定可见项以加载图片
            mScrolling = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
