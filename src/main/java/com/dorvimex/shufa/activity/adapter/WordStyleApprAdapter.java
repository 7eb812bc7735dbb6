/*
 * Binds a list of image URLs to RecyclerView rows that each hold one ImageView. The constructor
 * copies the list into the static URLS array, which every instance shares and which each
 * construction with a non-null list replaces. Each bind shows the launcher icon first, then tags
 * the view with its URL and hands both to an ImageLoader built with no ListView.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.utils.ImageLoader;

import java.util.ArrayList;

public class WordStyleApprAdapter extends RecyclerView.Adapter<WordStyleViewHolder>{

	private static String TAG = WordStyleApprAdapter.class.getSimpleName();

	private ArrayList<String> mList;
	private ImageLoader mImageLoder;

	private Context mContext;
	private LayoutInflater mInflater;

	private RecyclerView mRecyclerView;
	private int mTextSize;
	private boolean mFirstIn;
	private int mStart, mEnd;
	public static String[] URLS;

	public WordStyleApprAdapter(Context context, RecyclerView recyclerView, ArrayList<String> datas, int textSize) {
		this.mContext = context;
		this.mList = datas;
		this.mTextSize = textSize;
		mInflater = LayoutInflater.from(context);
		mImageLoder = new ImageLoader((ListView) null);
		if (datas != null) {
			URLS = new String[datas.size()];
			for (int i = 0; i < datas.size(); i++)
			{
				URLS[i] = datas.get(i);
			}
		}
	}

	@Override
	public WordStyleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建一个视项目视图，根据视图类型将其包装成一个ViewHolder
		View view = mInflater.inflate(R.layout.wordstyle_adapteritem, parent, false);
		WordStyleViewHolder holder = new WordStyleViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(WordStyleViewHolder holder, int position) {//根据位置，获得适当的数据 ， 设置ViewHolder的视图属性
		// Reset first so that a recycled row does not keep showing the previous row's image while
		// the new one loads.
		holder.imageView.setImageResource(R.mipmap.ic_launcher);
		String url = mList.get(position);
		holder.imageView.setTag(url);
		Log.i(TAG, "onBindViewHolder: url = "+url);
		Log.i(TAG, "onBindViewHolder: this method had done!!!!!!");
		mImageLoder.showImageByAsyncTask(holder.imageView, url);

	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, so onBindViewHolder is never called.
		if (mList != null){
			Log.i(TAG, "getItemCount: mList = "+mList.size());
			return mList.size();
		}
		return 0;
	}
}
