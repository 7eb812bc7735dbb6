/*
 * Lists classmates from the caller's list: each row shows a shortened nickname, a grade text taken
 * from getGoods_name, and an avatar loaded from a remote URL through the shared MyBitmapUtils.
 * Views are recycled through a holder stored in the tag.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.domain.MyClassBean;
import com.dorvimex.shufa.utils.bitmap.MyBitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {
    private Context context;
    private List<MyClassBean.DataBean.ClassmateBean> classmateBeanArrayList = new ArrayList<>();
    /**
     * Scratch value recomputed for each row in getView; it holds no state between rows.
     */
    private String mNickname;
    private MyBitmapUtils myBitmapUtils;

    public ClassAdapter(Context context, List<MyClassBean.DataBean.ClassmateBean> classlist, MyBitmapUtils myBitmapUtils) {
        this.context = context;
        classmateBeanArrayList.clear();
        // The caller's list is used directly, so it must stay unchanged or be followed by
        // notifyDataSetChanged.
        classmateBeanArrayList = classlist;
        notifyDataSetChanged();
        this.myBitmapUtils = myBitmapUtils;
    }


    @Override
    public int getCount() {
        return classmateBeanArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return classmateBeanArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ClassViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.myclass_lv_item, null);
            holder = new ClassViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder) convertView.getTag();
        }
        // A null nickname is replaced by a fixed default, so the length check below never sees
        // null.
        if(classmateBeanArrayList.get(position).getNickname()==null)
        {
            mNickname = "快乐习字";
        } else {
            mNickname = classmateBeanArrayList.get(position).getNickname().trim();
        }
        // A trimmed name longer than four characters is cut to four plus "...", e.g. a
        // six-character name keeps its first four; a name of exactly four is shown whole.
        if(mNickname.length()>4){
            mNickname = mNickname.substring(0,4) +"...";
        }
        holder.name.setText(mNickname);
        holder.grade.setText(classmateBeanArrayList.get(position).getGoods_name());
        String avatar = classmateBeanArrayList.get(position).getAvatar();
        // The avatar path is appended to a fixed base address; a null avatar becomes the text
        // "null" in the URL.
        String  photo_url = "http://api.calligraphy.example/v1/"+avatar;

        // Loading is left to the shared MyBitmapUtils instance given to the constructor.
        myBitmapUtils.display(holder.touxiang, photo_url, 2);
        return convertView;
    }

    /**
     * Caches the avatar, grade and name views of myclass_lv_item for recycled rows.
     */
    class ClassViewHolder {
        private ImageView touxiang;
        private TextView grade;
        private TextView name;

        public ClassViewHolder(View convertView) {
            touxiang = (ImageView) convertView.findViewById(R.id.lv_touxiang);
            name = (TextView) convertView.findViewById(R.id.lv_name);
            grade = (TextView) convertView.findViewById(R.id.myclass_grade);
        }
    }
}
