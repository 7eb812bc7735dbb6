/*
 * Shows the lessons of a textbook as collapsible list rows, and opens the study screens from them.
 * getView builds each row and decides whether it is open, locked or collapsed, using the shared
 * ShowPosition/ShowFlag pair that recordShowPostion and the study button update before calling
 * notifyDataSetChanged. An open row gets a fresh SynchroGridviewAdapter, which lists that lesson's
 * characters in a grid. Both the study button and a grid cell go through intentmethod to start
 * SynchroVideoPlay. That launch carries the static SV_Respond_result and the grid cell height
 * stored in layout_height.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.ReadyActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.customview.MyGridView;
import com.dorvimex.shufa.domain.TextListBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.FontUtils;
import com.dorvimex.shufa.utils.SPUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SynchroClassroomAdapter extends BaseAdapter implements Serializable {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<TextListBean.DataBean> mArrayList = new ArrayList<>();
    /**
     * Static, so every instance shares one value, and each constructor call overwrites it for all
     * of them; intentmethod forwards it to the video screen as "result".
     */
    private static String SV_Respond_result;//从开始页传过来的
    private static final String TAG = "SynchroClassroomAdapter";
    /**
     * Grid cell height in pixels; it stays 0 until a SynchroGridviewAdapter has been constructed,
     * and intentmethod sends whatever it holds at that moment as "TextViewSize".
     */
    private int layout_height;
    /**
     * ShowPosition and ShowFlag together pick the single row that may be expanded; with the
     * defaults (0, true), the first row starts open.
     */
    private boolean ShowFlag = true;
    private int ShowPosition = 0;

    private int height = 0;
    private int state;

    /**
     * height is split into twelfths for the row height, and state decides whether the preview icon
     * is shown on every row (0 hides it).
     */
    public SynchroClassroomAdapter(Context context, ArrayList<TextListBean.DataBean> arry, String result, int height, int state) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mArrayList = arry;
        SV_Respond_result = result;
        this.height = height;
        this.state = state;
    }

    @Override
    public int getCount() {
        return mArrayList != null ? mArrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //是否所有条目都可以点击
    @Override
    public boolean areAllItemsEnabled() {
        // With isEnabled returning false for every row, the list itself never handles row clicks;
        // all taps reach the per-view listeners set in getView.
        return false;
    }

    //是否某条目可点击
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 1, so all rows share one recycled view pool even though two types
        // are declared.
        return 1;
    }

    /**
     * Tapping the open row again flips it closed, and tapping another row opens that one. For
     * example, from (0, true), tapping row 0 gives (0, false), and then tapping row 2 gives (2,
     * true).
     */
    private void recordShowPostion(int Position) {
        if (Position == ShowPosition) {
            ShowFlag = !ShowFlag;
        } else {
            ShowPosition = Position;
            ShowFlag = true;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        String kewen;
        ViewHolder vh;
        //converView 一般添加tag，标注类型 宿主更新的时候判断类型是否相同 如果相同获取缓存 不同从新加载
        if (view == null) {
            vh = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.layout, null, true);
            Log.d(TAG, "getView1: " + position);
            vh.mImageView = (ImageView) view.findViewById(R.id.iv_synchroclassroom_icon);
            vh.mTextView_content = (TextView) view.findViewById(R.id.tv_synchroclassroom_item_content);
            vh.mTextView_study = (ImageView) view.findViewById(R.id.tv_synchroclassroom_study);
            vh.mGridView = (MyGridView) view.findViewById(R.id.gv_synchroclassroom_content);
            vh.mview = view.findViewById(R.id.view_synchroclassroom_position);
            vh.rl = (RelativeLayout) view.findViewById(R.id.rl_synchroclassroom);
            vh.iconYuxi = (ImageView) view.findViewById(R.id.icon_yuxi);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Row height is a twelfth of the height given to the constructor, e.g. 1920 / 12 = 160 px.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 12);
        vh.rl.setLayoutParams(layout);

        // Recycled rows may still carry a locked or expanded look from an earlier position, so the
        // default icons and visibility are reset before the branch below picks the final look.
        vh.mImageView.setVisibility(View.VISIBLE);
        vh.mTextView_study.setImageResource(R.mipmap.btn_enter_h);
        Log.d(TAG, "getView: " + state);
        if (state == 0) {
            vh.iconYuxi.setVisibility(View.GONE);
        } else {
            vh.iconYuxi.setVisibility(View.VISIBLE);
        }
        vh.iconYuxi.setImageResource(R.mipmap.read_entericon_h);
        // getKEWEN() must return non-null here. A title longer than 12 characters is cut to its
        // first 12 plus "...", so a 20-character title shows as 15 characters.
        kewen = mArrayList.get(position).getKEWEN().toString().trim();
        if (kewen.length() > 12) {
            kewen = kewen.substring(0, 12);
            kewen = kewen + "...";
            vh.mTextView_content.setText(kewen);
        } else {
            vh.mTextView_content.setText(kewen);
        }
        // The row index is stored on the view so that the click handler reads the position of the
        // row it is currently bound to, not a recycled one.
        vh.mTextView_content.setTag(position);
        vh.mTextView_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling here and rebinding all rows makes visibilityGridview expand or collapse
                // the tapped row and collapse any other.
                int Position = Integer.parseInt(view.getTag().toString());
                recordShowPostion(Position);
                notifyDataSetChanged();
            }
        });

        vh.iconYuxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> Kwsz = new ArrayList<>();
                ArrayList<Integer> SzId = new ArrayList<>();
                Intent intent = new Intent();
                Bundle extras = new Bundle();

                // The lesson's characters are read into Kwsz and SzId, but ReadyActivity receives
                // only the lesson URL and the material id, the latter converted to a string.
                List<TextListBean.DataBean.KWSZBean> list = mArrayList.get(position).getKWSZ();
                String kwurl = mArrayList.get(position).getKWURL();
                String kewen = mArrayList.get(position).getKEWEN();
                Log.d(TAG, "onClick: " + kewen);

                for (int m = 0; list != null && m < list.size(); m++) {
                    String number = list.get(m).getKW_SZ();
                    Kwsz.add(number);
                    SzId.add(list.get(m).getId());
                }
                int materialId = SPUtil.getMaterialId(mContext);
                Log.d(TAG, "initData1 " + materialId + kwurl);
                intent.setClass(mContext, ReadyActivity.class);
                intent.putExtra("kwurl", kwurl);
                intent.putExtra("materialId", "" + materialId);
                mContext.startActivity(intent);
            }
        });

        vh.mTextView_study.setTag(position);
        vh.mTextView_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               int click_item = Integer.parseInt(view.getTag().toString());
                // The video screen only opens when the lesson has at least one character. The row
                // is forced open (ShowFlag true, ShowPosition set) so that the list shows it
                // expanded on return, and playback starts at character 0.
                if (mArrayList.get(click_item).getKWSZ() != null && mArrayList.get(click_item).getKWSZ().size() > 0) {
                    ShowFlag = true;
                    if (ShowPosition != click_item) {
                        ShowPosition = click_item;
                    }
                    intentmethod(click_item, 0);
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, "此课程没有生字视频", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // An unpaid account (getIsPay returns 0) can use only the first three lessons (positions
        // 0–2). Later rows are greyed and show lock images, and their title and study listeners
        // are replaced with ones that open CreateOrderActivity. Because these replacements come
        // after the earlier setOnClickListener calls, they win.
        if (SPUtil.getIsPay(mContext) == 0) {
            if (position < 3) {
                vh.mTextView_content.setTextColor(Color.BLACK);
                visibilityGridview(position, vh,state);
            } else {
                vh.mTextView_content.setTextColor(Color.parseColor("#999999"));
                vh.mImageView.setImageResource(R.mipmap.icon_close_d);
                vh.mTextView_study.setImageResource(R.mipmap.btn_suo_n);
                vh.iconYuxi.setVisibility(View.GONE);
                vh.mGridView.setVisibility(View.GONE);
                //跳到支付界面

                vh.mTextView_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CreateOrderActivity.class);
                        intent.putExtra("class", "home");
                        intent.putExtra("flag", "other");
                        mContext.startActivity(intent);
                    }
                });

                vh.mTextView_study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, CreateOrderActivity.class);
                        intent.putExtra("class", "home");
                        intent.putExtra("flag", "other");
                        mContext.startActivity(intent);
                    }
                });


            }
        } else {
            vh.mTextView_content.setTextColor(Color.BLACK);
            visibilityGridview(position, vh,state);
            visibilityGridview(position, vh,state);
        }
        return view;
    }


    /**
     * A lesson whose KWSZ is null gets a toast instead of a launch. Otherwise the lesson index,
     * the chosen character index, the cell height and the shared result string are bundled; the
     * bundle is merged into the intent after "flag" and "flag2" are set on it directly.
     */
    private void intentmethod(int clickFlag, int position_sz) {
        if (mArrayList.get(clickFlag).getKWSZ() == null) {
            Toast.makeText(mContext, "该课文没有生字！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("flag", 2);
            intent.setClass(mContext, SynchroVideoPlay.class);
            Bundle boundle = new Bundle();
            boundle.putInt("clickItem", clickFlag);
            boundle.putInt("position_sz", position_sz);
            intent.putExtra("flag2", "first");
            boundle.putInt("TextViewSize", layout_height);
            boundle.putString("result", SV_Respond_result);
            intent.putExtras(boundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Caches the row's child views after the first inflate, so recycled rows skip findViewById.
     */
    class ViewHolder {
        public ImageView mImageView;
        public TextView mTextView_content;
        public ImageView mTextView_study;
        public MyGridView mGridView;
        public View mview;
        public RelativeLayout rl;
        public ImageView iconYuxi;
    }

    /**
     * Sets a row to one of three looks. If it is ShowPosition and ShowFlag is true, the row is
     * expanded: a new grid adapter, the open icon, the divider hidden and the highlighted images.
     * If it is ShowPosition but ShowFlag is false, or any other position, the row is collapsed
     * with the normal images. In every look, the preview icon follows state.
     */
    private void visibilityGridview(int position, ViewHolder vh,int state) {
        if (position == ShowPosition) {
            if (ShowFlag) {
                Log.d(TAG, "visibilityGridview: "+state);
                vh.mTextView_study.setImageResource(R.mipmap.btn_enter_h);
                if (state == 0) {
                    vh.iconYuxi.setVisibility(View.GONE);
                } else {
                    vh.iconYuxi.setVisibility(View.VISIBLE);
                }
                vh.iconYuxi.setImageResource(R.mipmap.read_entericon_h);
                vh.mGridView.setVisibility(View.VISIBLE);
                // A new adapter is built on every bind of the open row; its constructor also
                // refreshes the shared layout_height.
                SynchroGridviewAdapter adapter = new SynchroGridviewAdapter(ShowPosition);
                vh.mGridView.setAdapter(adapter);
                vh.mImageView.setImageResource(R.mipmap.icon_open);
                vh.mview.setVisibility(View.GONE);
            } else {
                vh.mGridView.setVisibility(View.GONE);
                vh.mImageView.setImageResource(R.mipmap.icon_close);
                vh.mview.setVisibility(View.VISIBLE);
                if (state == 0) {
                    vh.iconYuxi.setVisibility(View.GONE);
                } else {
                    vh.iconYuxi.setVisibility(View.VISIBLE);
                }
                vh.mTextView_study.setImageResource(R.mipmap.btn_enter_n);
                vh.iconYuxi.setImageResource(R.mipmap.read_entericon_n);
            }
        } else {
            vh.mGridView.setVisibility(View.GONE);
            vh.mImageView.setImageResource(R.mipmap.icon_close);
            vh.mview.setVisibility(View.VISIBLE);
            if (state == 0) {
                vh.iconYuxi.setVisibility(View.GONE);
            } else {
                vh.iconYuxi.setVisibility(View.VISIBLE);
            }
            vh.mTextView_study.setImageResource(R.mipmap.btn_enter_n);
            vh.iconYuxi.setImageResource(R.mipmap.read_entericon_n);
        }
    }

    /**
     * Inner, non-static class, so that it can use the outer list, inflater, layout_height and
     * intentmethod. Each instance lists the characters of the lesson at mlocation.
     */
    public class SynchroGridviewAdapter extends BaseAdapter {
        int mlocation;

        class GR_ViewHolder {
            public TextView gr_textview;
        }

        public SynchroGridviewAdapter(int location) {
            // Cell height is a fifth of the screen width left after 125 dp. For example, with a
            // width of 1080 px and dip2px returning 375, the height is (1080 - 375) / 5 = 141 px.
            layout_height = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(mContext, 125)) / 5;
            mlocation = location;
        }

        @Override
        public int getCount() {
            // A lesson with null KWSZ gives an empty grid rather than failing.
            return mArrayList.get(mlocation).getKWSZ() != null ? mArrayList.get(mlocation).getKWSZ().size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return mArrayList.get(mlocation).getKWSZ().get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GR_ViewHolder gv_ViewHolder;
            if (view == null) {
                gv_ViewHolder = new GR_ViewHolder();
                view = mLayoutInflater.inflate(R.layout.synchroclass_itemgridview, null, true);
                gv_ViewHolder.gr_textview = (TextView) view.findViewById(R.id.tv_synchro_gridview);
                ViewGroup.LayoutParams layout_size = gv_ViewHolder.gr_textview.getLayoutParams();
                // The height is written into the existing layout params object only when a cell is
                // first inflated, so recycled cells keep the height they were given then.
                layout_size.height = layout_height;
                view.setTag(gv_ViewHolder);
            } else {
                gv_ViewHolder = (GR_ViewHolder) view.getTag();
            }
            gv_ViewHolder.gr_textview.setTag(i);
            final GR_ViewHolder holder = gv_ViewHolder;
            gv_ViewHolder.gr_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position_SZ = Integer.parseInt(holder.gr_textview.getTag().toString());
                    Log.d(TAG, "onClicksz: " + position_SZ + " size" + mArrayList.size() + "  " + i);
                    // Uses ShowPosition as the lesson index, which equals mlocation while this
                    // grid is the one shown, together with the tapped cell's index taken from its
                    // tag.
                    intentmethod(ShowPosition, position_SZ);
                }
            });
            FontUtils.setTypeFace(mContext, gv_ViewHolder.gr_textview);
            gv_ViewHolder.gr_textview.setText(mArrayList.get(mlocation).getKWSZ().get(i).getKW_SZ());
            return view;
        }
    }

}
