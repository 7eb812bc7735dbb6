/*
 * Lists a user's collected weekly lessons, one row per entry, showing each one's grade and title,
 * and offers removal or playback from a dialog. grades, titles and sz_ids are parallel lists,
 * while material_id is one value shared by all rows. Tapping a row's share_day area opens the
 * dialog. Removing calls remove, which trims all three lists and posts to the server, then
 * refreshes the list. Viewing starts VideoView1Activity with a URL built from the row's id.
 */
package com.dorvimex.shufa.activity.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CollectionWeekAdapter extends BaseAdapter{
    private static final String TAG = "CollectionWeekAdapter";
    private Context context;
    private ArrayList<String> grades = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Integer> sz_ids = new ArrayList<>();
    private int material_id;

    /**
     * The adapter keeps the caller's list objects rather than copies, so removals in remove change
     * the caller's lists too. The clear calls run on the fresh empty field lists before they are
     * reassigned, so the caller's data is kept.
     */
    public CollectionWeekAdapter(Context context, ArrayList<String> showList, ArrayList<String> showList1, ArrayList<Integer> showList2, int material_id) {
        this.context = context;
        this.grades.clear();
        this.titles.clear();
        this.sz_ids.clear();
        this.grades = showList;
        this.titles = showList1;
        this.sz_ids = showList2;
        this.material_id = material_id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        Log.d(TAG, "getCount: grades"+grades.size());
        // The row count follows grades; titles and sz_ids must be at least as long, since getView
        // and the dialog index them at the same position.
        return grades.size();
    }

    @Override
    public Object getItem(int position) {
        return grades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.collection_item2, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.grade.setText(grades.get(position));
        viewHolder.title.setText(titles.get(position));
        Log.d(TAG, "getView: "+grades.get(position)+titles.get(position));
        // Listeners are set on every bind, so the captured index matches the row after recycling
        // or after a removal's refresh.
        setTextView(position,viewHolder);
        return view;
    }

    private void setTextView(int i, ViewHolder viewHolder) {
        removeItem(i,viewHolder.play, viewHolder.share_day, viewHolder.grade);
    }

    /**
     * Only the share_day layout gets a handler; the captured index i is the row's position when it
     * was bound.
     */
    private void removeItem(final int i, ImageView play, final LinearLayout ll_share_day, final TextView grade) {
        new Intent();

        ll_share_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View dialogView = LayoutInflater.from(context).inflate(R.layout.collection_dialog_day, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final AlertDialog dialog = builder.create();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setView(dialogView, 0, 0, 0, 0);
                dialog.show();

                final Button remove_video = (Button) dialogView.findViewById(R.id.remove_video);
                final Button look_video = (Button) dialogView.findViewById(R.id.look_video);

                remove_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.d(TAG, "onClick: "+sz_ids.size());
                        remove(i);
                        // remove has already dropped the row from the lists, so this refresh
                        // shrinks the list by one and rebinds the rows below with their new
                        // indexes.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });

                look_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the id, a detail URL built from the id, the user's uid and access
                        // token, the row's grade and the flag "pager5" in one bundle.
                        Intent intent2 = new Intent(context, VideoView1Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("sz_id", sz_ids.get(i));
                        String result = "https://api.calligraphy.example/v1/index.php/index/sfkt/show/id/" + sz_ids.get(i)+ "/uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
                        bundle.putString("result", result);
                        bundle.putString("grades", grades.get(i));
                        bundle.putString("flag","pager5");
                        intent2.putExtras(bundle);
                        context.startActivity(intent2);
                        dialog.dismiss();
                    }
                });

            }

        });
    }
    /**
     * Caches the grade and title texts, the play image and the share_day layout; it is stored as
     * the row view's tag for reuse.
     */
    class ViewHolder {
        private TextView grade;
        private TextView title;
        private ImageView play;
        private LinearLayout share_day;

        public ViewHolder(View view) {
            grade = (TextView) view.findViewById(R.id.collection_grade);
            title = (TextView) view.findViewById(R.id.collection_title);
            play = (ImageView) view.findViewById(R.id.btn_play);
            share_day = (LinearLayout) view.findViewById(R.id.ll_share_day);
        }
    }

    /**
     * Builds the request from sz_ids at i before removing that entry from all three lists, since
     * reading it afterwards would give the next row's id. The lists shrink at once, before the
     * post is sent and whatever the server replies. The request carries type "2" and method "2"
     * with the shared material_id.
     */
    private void remove(int i) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("uid", Constant.UID);
        params.put("id", String.valueOf(sz_ids.get(i)+""));
        params.put("material_id", material_id+"");
        params.put("type", "2");
        params.put("method", "2");
        params.put("accesstoken", Constant.TOKEN);
        Log.d(TAG, "onClick: "+sz_ids.size());
        grades.remove(i);
        titles.remove(i);
        sz_ids.remove(i);
        httpRequestToServer.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/user/addfav", params);
    }
}
