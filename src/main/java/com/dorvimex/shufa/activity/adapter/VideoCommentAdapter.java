/*
 * Feeds comment rows to a custom list view and loads commenter avatars lazily. Avatar URLs are
 * precomputed into the static URLS array, index for index with the list, in the constructor and
 * again in onDataChange. The scroll hooks keep mStart and mEnd on the visible range. They load
 * that range once the list comes to rest and cancel pending loads while it moves. The first scroll
 * callback that has visible rows also triggers a load, so the first screen gets avatars without
 * waiting for a scroll. getView additionally asks the loader for each bound row's avatar.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.domain.VideoCommentBean;
import com.dorvimex.shufa.utils.ImageLoader;
import com.dorvimex.shufa.view.MyListView;

import java.util.ArrayList;

public class VideoCommentAdapter extends BaseAdapter {
    /**
     * True until the first load triggered from onMyScroll, which keeps that initial load from
     * repeating on later scroll callbacks.
     */
    private boolean mFirstIn = true;
    private String TAG = "VideoCommentAdapter";

    private ArrayList<VideoCommentBean.Data> mlist;
    private LayoutInflater mInflater;
    private Context mContext;
    private int mStart, mEnd;
    /**
     * Static, so all instances share it, and the most recent constructor or onDataChange call
     * replaces it for every instance.
     */
    public static String[] URLS;
    private ImageLoader mImageLoader;
    private MyListView mListView;

    public VideoCommentAdapter(Context context, ArrayList<VideoCommentBean.Data> list , MyListView listView) {
        mContext = context;
        mlist = list;
        mListView = listView;
        mInflater = LayoutInflater.from(context);
        mImageLoader = new ImageLoader(mListView);
        // With a null list, URLS is not built and getCount reports zero.
        if (list != null) {
            URLS = new String[mlist.size()];
            for (int i = 0; i < mlist.size(); i++) {
                URLS[i] = "http://www.appserver.example/" + mlist.get(i).getUser_image();
                Log.i(TAG, "VideoCommentAdapter: imageUrl = " + URLS[i]);
            }
        }

        mListView.setOnMyListViewScrollListener(new MyListView.MyListViewScrollListener() {
            @Override
            public void onMyScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { // 滑动停止时加载可见项的图片
                    mImageLoader.loadImage(mStart, mEnd, URLS, mListView);
                } else {
                    mImageLoader.cancelAllTasks();
                }
            }
            @Override
            public void onMyScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                Log.i(TAG, "onScroll: hade done");
                // 记录可见项的范围，第一次显示时直接加载
                mStart = firstVisibleItem;
                // mEnd is one past the last visible row. With firstVisibleItem 3 and 5 visible
                // rows, mStart is 3 and mEnd is 8, covering rows 3 to 7.
                mEnd = firstVisibleItem + visibleItemCount;
                if (mFirstIn && visibleItemCount > 0) {
                    mImageLoader.loadImage(mStart, mEnd, URLS, mListView);
                    mFirstIn = false;
                }
            }
        });
    }

    @Override
    public int getCount() {
        return mlist!= null? mlist.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // With a null parent the attach flag has no effect, so the row is inflated unattached
            // and without layout params from the list.
            convertView = mInflater.inflate(R.layout.synchroplay_videocomment, null, true);
            viewHolder.iv_userIcon_image = (ImageView) convertView.findViewById(R.id.iv_synchroplay_photo);
            viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_synchroplay_name);
            viewHolder.tv_CommentContent = (TextView) convertView.findViewById(R.id.tv_synchroplay_commentcontent);
            viewHolder.tv_CommentDate = (TextView) convertView.findViewById(R.id.tv_synchroplay_commentdate);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reset to the placeholder first, since a recycled row would otherwise show the previous
        // row's avatar until the new one arrives.
        viewHolder.iv_userIcon_image.setImageResource(R.mipmap.default_error);  //设置默认显示 如果没有显示的话就是默认的颜色和图片

        String imgHeadUrl = "http://www.appserver.example/" + mlist.get(position).getUser_image();
        // The URL is stored as the view's tag before the load request, so the view can be matched
        // with the address it is currently meant to show.
        viewHolder.iv_userIcon_image.setTag(imgHeadUrl);                   //设置Tag是为了滑动显示的时候是否是一个控件的  imageview
        mImageLoader.showImageByAsyncTask(viewHolder.iv_userIcon_image, imgHeadUrl);

        viewHolder.tv_username.setText(mlist.get(position).getAppraisername());
        viewHolder.tv_CommentContent.setText(mlist.get(position).getContent());
        viewHolder.tv_CommentDate.setText(mlist.get(position).getPubtime());

        return convertView;
    }

    public class ViewHolder {
        ImageView iv_userIcon_image;
        TextView tv_username;
        TextView tv_CommentContent;
        TextView tv_CommentDate;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses type 1, which lies inside the 0 to 1 range that getViewTypeCount allows.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;       // 设置两种row
    }



    /**
     * 刷新数据
     *
     * @param videoCommentBeanList
     */
    public void onDataChange(ArrayList<VideoCommentBean.Data> videoCommentBeanList) {
        // Replaces the list reference rather than copying it. Passing null leaves the previous
        // URLS in place while getCount drops to zero.
        this.mlist = videoCommentBeanList;
        if (mlist != null) {
            URLS = new String[mlist.size()];
            for (int i = 0; i < mlist.size(); i++) {
                URLS[i] = "http://www.appserver.example/" + mlist.get(i).getUser_image();
            }
        }
        notifyDataSetChanged();
    }

}
