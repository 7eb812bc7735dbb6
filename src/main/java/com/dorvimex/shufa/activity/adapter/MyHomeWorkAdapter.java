/*
 * Lists homework items from MyHomeWorkBean, each row showing the lesson title, a category label
 * chosen by type, a time label, the start and end dates and the remark. Rows are recycled through
 * a holder kept in the view tag, so every bind resets the complete button's visibility, background
 * and text. The button opens HomeWorkActivity with the item's id, title and type, and items whose
 * type is neither 1 nor 2 hide it. getStringDateShort supplies today's date for comparison with
 * each start time.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.HomeWorkActivity;
import com.dorvimex.shufa.domain.MyHomeWorkBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyHomeWorkAdapter extends BaseAdapter {
    private Context context;
    private List<MyHomeWorkBean.DataBean.WorklistBean> dataBeen = new ArrayList<>();


    public MyHomeWorkAdapter(Context context, List<MyHomeWorkBean.DataBean.WorklistBean> dataBeen) {
        this.context = context;
        this.dataBeen.clear();
        // The caller's list is used directly, not copied.
        this.dataBeen = dataBeen;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyHomeworkViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_homework_lv, null);
            holder = new MyHomeworkViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder =(MyHomeworkViewHolder)convertView.getTag();
        }

        holder.kwbt.setText(dataBeen.get(position).getKwbt());
        // a recycled row may still have the button hidden from a notice item
        holder.complete.setVisibility(View.VISIBLE);
        // Types 1 and 2 are the two kinds of work; any other value, such as 0 or 3, is shown as a
        // notice, and GONE removes its button so it takes no space.
        if (dataBeen.get(position).getType() == 1){
            holder.writer_word.setText("生字书写");
        }else if (dataBeen.get(position).getType() == 2){
            holder.writer_word.setText("组词听写");
        }else {
            holder.writer_word.setText("通知提醒");
            holder.complete.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and reads dataBeen at click time with the captured
        // position, so it uses whatever item holds that index when tapped.
        holder.complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context,HomeWorkActivity.class);
                intent.putExtra("work_id",dataBeen.get(position).getId());
                intent.putExtra("kwbt",dataBeen.get(position).getKwbt());
                intent.putExtra("type",dataBeen.get(position).getType());
                context.startActivity(intent);
            }
        });
        // Only an exact text match with today's yyyy-MM-dd string shows the today label; any other
        // form, a time suffix included, falls back to the formatted time.
        if (dataBeen.get(position).getStart_time().equals(getStringDateShort())){
            holder.time.setText("今天");
        }else{
            holder.time.setText(dataBeen.get(position).getFormat_time());
        }
        // Dashes become dots for display; getEnd_time and getStart_time have to be non-null here
        // because replace is called on them directly.
        String end_time = dataBeen.get(position).getEnd_time().replace("-",".");
        String start_time = dataBeen.get(position).getStart_time().replace("-",".");
        holder.start_stop_time.setText("起止时间 : "+start_time+" - "+end_time);
        holder.requirement.setText(dataBeen.get(position).getRemark());
        // finished == 1 picks the confirmed background and done label; any other value picks the
        // to-do style, so the button never keeps a previous row's look.
        if (dataBeen.get(position).getFinished() == 1){
            Drawable drawable = context.getResources().getDrawable(R.drawable.btn_queren_selector);
            holder.complete.setBackground(drawable);
            holder.complete.setText("已完成");
        }else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.btn_qu_selector);
            holder.complete.setBackground(drawable);
            holder.complete.setText("去完成");
        }

        return convertView;
    }

    /**
     * Creates a new SimpleDateFormat per call with the default time zone, so "today" follows the
     * device clock and zone.
     */
    public static String getStringDateShort() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(currentTime);
        return dateString;
    }
    class MyHomeworkViewHolder {

        private TextView kwbt;
        private TextView time;
        private TextView writer_word;
        private TextView start_stop_time;
        private TextView requirement;
        private Button complete;

        public MyHomeworkViewHolder(View view) {
            kwbt = (TextView) view.findViewById(R.id.homework_lv_kwbt);
            time = (TextView) view.findViewById(R.id.homework_lv_time);
            writer_word = (TextView) view.findViewById(R.id.homework_writer_word);
            start_stop_time = (TextView) view.findViewById(R.id.start_stop_time);
            requirement = (TextView) view.findViewById(R.id.requirement);
            complete = (Button) view.findViewById(R.id.complete);
        }
    }
}
