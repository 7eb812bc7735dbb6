/*
 * Backs a list of material names, one text row each, with a tick icon on the single selected row
 * and an unticked icon on the rest. selectPosition starts at 0, so the first row looks selected
 * until selectItem is called. selectItem only stores the index and does not redraw, so the caller
 * has to call notifyDataSetChanged for the icons to change; getMaterial returns the string at the
 * stored index.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.SelectMaterialActivity;

import java.util.ArrayList;

/**
 * 内容:选择素材
 */

public class SelectMaterialAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so this initial list is not the one
     * the adapter ends up using.
     */
    private ArrayList<String> stringsList = new ArrayList<>();
    private int selectPosition;

    public SelectMaterialAdapter(SelectMaterialActivity context, ArrayList<String> stringsList){

        this.mContext = context;
        this.stringsList = stringsList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringsList.size();
    }

    @Override
    public Object getItem(int i) {
        return stringsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SelectMaterialViewHolder selectMaterialViewHolder ;
        // Recycled rows carry their holder in the view tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null){
            view = View.inflate(mContext, R.layout.material_item, null);
            selectMaterialViewHolder = new SelectMaterialViewHolder(view);
            view.setTag(selectMaterialViewHolder);
        }else {
            selectMaterialViewHolder = (SelectMaterialViewHolder) view.getTag();
        }

        selectMaterialViewHolder.material.setText(stringsList.get(i));

        // Only the row at selectPosition gets the tick image; each other row is set back to the
        // unselected image, since recycled rows may still hold the tick.
        if (selectPosition == i){
            selectMaterialViewHolder.icon.setImageResource(R.mipmap.btn_tick_h);
        }else {
            selectMaterialViewHolder.icon.setImageResource(R.mipmap.icon_xuanze_n);
        }

        return view;
    }

    /**
     * Needs a non-empty list with selectPosition in range, or get throws
     * IndexOutOfBoundsException.
     */
    public String getMaterial(){
        return  stringsList.get(selectPosition);
    }

    public void selectItem(int position){

        this.selectPosition = position;
    }

    static class SelectMaterialViewHolder{

        private TextView material;
        private ImageView icon;

        private SelectMaterialViewHolder(View view){

            material = (TextView) view.findViewById (R.id.material_tv);
            icon = (ImageView) view.findViewById(R.id.material_icon);
        }
    }

}
