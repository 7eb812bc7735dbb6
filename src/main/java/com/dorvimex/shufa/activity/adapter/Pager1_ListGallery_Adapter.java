/*
 * Lists textbook units, each row with a title, a study button and a horizontal gallery of that
 * unit's lessons. Only one row's gallery is open at a time: ShowPosition and ShowFlag hold which
 * row is open and whether it is shown, and getView reads them on every bind. Tapping a title
 * updates that state and redraws the list. The study button opens GridViewPagerActivity, and
 * tapping a gallery item opens VideoView1Activity, both given the raw result string and the row
 * position.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.GridViewPagerActivity;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.domain.ShuFaBean.KeWens;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;
import com.dorvimex.shufa.view.CustomGallery;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView Item嵌套 Gallery
 * 点击展开 点击学习
 */
public class Pager1_ListGallery_Adapter extends BaseAdapter {
    private static final String TAG = "Pager1_ListGallery_Adapter";
    private LayoutInflater mLayoutInflater;
    private Context context;
    private int width;
    private int height;
    /**
     * Holds the caller's list reference, not a copy.
     */
    private List<KeWens> kewens;
    private String result;
    public Pager1_ListGallery_Adapter(Context context, String result, ArrayList<KeWens> kewens, int width, int height) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.kewens = kewens;
        this.width = width;
        this.height = height;
        this.result = result;
    }
    //更新
    public void updateTreeNode(ArrayList<KeWens> kewens) {
        // Only swaps the reference; notifyDataSetChanged must be called afterwards for the list to
        // redraw.
        this.kewens = kewens;
    }
    //清空数据
    public void removeAll() {
        // Clears the list object itself, which is the same list the caller passed in.
        this.kewens.clear();
    }

    @Override
    public int getCount() {
        return kewens!=null?kewens.size():0;
    }

    @Override
    public Object getItem(int position) {
        return kewens.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are the positions, as returned by getItemId.
        return true;
    }

    /**
     * Returns a view for each item of the list.
     *
     * @param position    Position of the item whose data we want within the adapter's
     *                    data set.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.listview_item, null, true);
            mViewHolder.education_ll=(LinearLayout) convertView.findViewById(R.id.listview_item1);
            mViewHolder.mTextView_content=(TextView) convertView.findViewById(R.id.item_text);
            mViewHolder.mTextView_study=(ImageView) convertView.findViewById(R.id.item_button);
            mViewHolder.mGallery=(CustomGallery) convertView.findViewById(R.id.gallery);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Each row's header is one twelfth of the given height tall.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height/12);
        mViewHolder.education_ll.setLayoutParams(params);
        //设置Gallery是否展开
        visibilityGallery(position, mViewHolder);

        // The row position is stored on the title view because the view is reused; the click
        // handler reads it back instead of trusting a captured value.
        mViewHolder.mTextView_content.setTag(position);
        // A new gallery adapter is built on every bind so the gallery shows the lessons of the row
        // now bound.
        CustomGalleryAdapter mGalleryAdapter=new CustomGalleryAdapter(position,mViewHolder.mGallery);
        mViewHolder.mGallery.setAdapter(mGalleryAdapter);
        //设置内容
        mViewHolder.mTextView_content.setText(kewens.get(position).getG_TITLE());

        //设置Text点击事件
        mViewHolder.mTextView_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recovers the tapped row from the tag set during binding.
                int position = Integer.parseInt(v.getTag().toString());
                recordShowPostion(position);
                // Redraws every row so visibilityGallery runs again with the new state.
                notifyDataSetChanged();
            }
        });
        //设置Text点击学习事件
        mViewHolder.mTextView_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The study button passes the captured row position and the raw result string for
                // the next screen to read.
                Intent intent = new Intent(context, GridViewPagerActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("result",result);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //设置Gallery子项的点击事件
        mViewHolder.mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // Also passes the tapped lesson index i and the flag "pager1", next to the row
                // position and result string.
                Intent intent = new Intent();
                intent.setClass(context, VideoView1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("result", result);
                bundle.putInt("position", position);
                bundle.putInt("i", i);
                bundle.putString("flag","pager1");
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;

    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports the same view type, 1, of the two declared.
        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Start state opens row 0's gallery.
     */
    private boolean ShowFlag = true;
    private int ShowPosition = 0;

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are never enabled as list items, so taps reach only the title, button and gallery
        // views inside them.
        return false;
    }
    // 设置显示的下标，如果上次不是本身则显示
    private void recordShowPostion(int position) {
        // Tapping the open row toggles it; tapping another row moves the opening there and shows
        // it. From row 0 shown, tapping 0 hides it, then tapping 2 shows row 2.
        if (position == ShowPosition) {
            ShowFlag = ShowFlag ? false : true;
        } else {
            ShowPosition = position;
            ShowFlag = true;
        }
    }

    // 根据下标决定是否显示
    private void visibilityGallery(int position, ViewHolder mViewHolder) {
        // A row's gallery is visible only when it is the recorded row and the flag is set; every
        // other row is hidden.
        if (position == ShowPosition) {
            if (ShowFlag) {
                mViewHolder.mGallery.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.mGallery.setVisibility(View.GONE);
            }
        } else {
            mViewHolder.mGallery.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        public LinearLayout education_ll;// 教材 布局
        public TextView  mTextView_content; // 文本显示
        public ImageView mTextView_study; // 学习按钮
        public CustomGallery mGallery; // 自定义Gallery
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private class CustomGalleryAdapter extends BaseAdapter {
        private final MyBitmapUtils mUtils = new MyBitmapUtils();
        private String[] imagePaths;
        private int position; // 标记一级ListView 的位置
        private CustomGallery gallery;
        class Gallery_ViewHolder {
            public FrameLayout gallery_text_rl;
            public ImageView gallery_imageview; // ImageView显示
            public TextView gallery_text; // 文本显示
            public TextView gallery_url; // 文本显示
            public TextView gallery_id; // 文本显示
        }

        public CustomGalleryAdapter(int position, CustomGallery gallery) {
            this.position = position;
            this.gallery = gallery;
        }

        @Override
        public int getCount() {
            // The count is the size of the row's lesson list, so that list must not be null.
            return kewens.get(position).getSz_arr().size();
        }
        @Override
        public Object getItem(int i) {
            return kewens.get(position).getSz_arr().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Gallery_ViewHolder mGallery_ViewHolder;
            if (view == null) {
                mGallery_ViewHolder = new Gallery_ViewHolder();
                view = mLayoutInflater.inflate(R.layout.educationpager1_gallery_item, null, true);
                mGallery_ViewHolder.gallery_imageview = view.findViewById(R.id.educationpager1_gallery_item_image);
                mGallery_ViewHolder.gallery_text_rl=(FrameLayout) view.findViewById(R.id.educationpager1_gallery_item_rl);
                mGallery_ViewHolder.gallery_text = view.findViewById(R.id.educationpager1_gallery_item_text);
                mGallery_ViewHolder.gallery_url=view.findViewById(R.id.educationpager1_gallery_item_url);
                mGallery_ViewHolder.gallery_id=view.findViewById(R.id.educationpager1_gallery_item_id);
                view.setTag(mGallery_ViewHolder);
            } else {
                mGallery_ViewHolder = (Gallery_ViewHolder) view.getTag();
            }
            // The image URL is the fixed base joined to the lesson's screenshot path.
            String mImagePath = "http://media.example/app_ui/sfkt/"+kewens.get(position).getSz_arr().get(i).getPRINTSCREEN_PATHS();
            mUtils.display(mGallery_ViewHolder.gallery_imageview,mImagePath,1);
            mGallery_ViewHolder.gallery_text.setText(kewens.get(position).getSz_arr().get(i).getL_TITLE());
            mGallery_ViewHolder.gallery_url.setText(kewens.get(position).getSz_arr().get(i).getPATHS());
            mGallery_ViewHolder.gallery_id.setText(kewens.get(position).getSz_arr().get(i).getID());
            // Each cell is half the given width wide and three tenths of it tall, so a width of
            // 1080 gives 540 by 324.
            android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width/2,
                    width*3/10);
            mGallery_ViewHolder.gallery_text_rl.setLayoutParams(params);
            return view;
        }

    }


}
