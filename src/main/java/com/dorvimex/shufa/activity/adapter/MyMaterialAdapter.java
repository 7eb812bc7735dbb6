/*
 * Lists material names in a BaseAdapter with a single-choice tick, and maps the chosen row back to
 * a parallel list of material ids. stringList and material_ids must line up by position, because
 * getMaterialId and getMaterial both read at clickPosition. Callers set the choice with selectItem
 * and then call notifyDataSetChanged so the ticks redraw. clickPosition starts at 0, so the first
 * row is ticked before any choice is made.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;

import java.util.ArrayList;
import java.util.List;

public class MyMaterialAdapter extends BaseAdapter{
    private List<String> stringList = new ArrayList<>();
    private List<Integer>  material_ids = new ArrayList<>();
    private Context mContext;
    private int clickPosition;
    public MyMaterialAdapter(Context context,List<String> list,List<Integer> material_ids){
        this.mContext = context;
        stringList.clear();
        stringList = list;
        this.material_ids.clear();
        this.material_ids = material_ids;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stringList.size();
    }

    @Override
    public Object getItem(int i) {
        return stringList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MaterialViewHolder holder = null;
        // Each row is inflated once and then reused through its tag, which holds a
        // MaterialViewHolder, so reuse skips findViewById.
        if(view==null){
            view = View.inflate(mContext, R.layout.material_item,null);
            holder = new MaterialViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (MaterialViewHolder) view.getTag();
        }
        String materialUrl = stringList.get(position);
        holder.material.setText(materialUrl);
        // Both icon states are set each time, because a reused row may still carry the tick from
        // another position.
        if(position == clickPosition){
            holder.icon.setImageResource(R.mipmap.btn_tick_h);
        }else{
            holder.icon.setImageResource(R.mipmap.icon_xuanze_n);
        }
        return view;
    }
    public void selectItem(int selectId){
            clickPosition = selectId;



    }
    /**
     * Example: after selectItem(2) this returns material_ids.get(2). With an empty id list, the
     * default position 0 throws IndexOutOfBoundsException.
     */
    public int getMaterialId(){
        return material_ids.get(clickPosition);
    }
    public String getMaterial(){
        return stringList.get(clickPosition);
    }
    static class MaterialViewHolder{
        private TextView material;
        private ImageView icon;
        private MaterialViewHolder(View view){
            material = (TextView)view.findViewById(R.id.material_tv);
            icon = (ImageView)view.findViewById(R.id.material_icon);
        }
    }
}
