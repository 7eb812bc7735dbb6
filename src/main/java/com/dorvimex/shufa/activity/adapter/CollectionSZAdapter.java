/*
 * Shows a user's collected characters as a grid list, five per row, and lets each one be removed
 * or opened for video playback. The constructor copies parallel lists: index k of kw_sz matches
 * index k of course_ids, material_ids and sz_ids. It also copies an optional id list that is
 * passed on to the player. getView maps row p to characters 5p to 5p+4, and through setTextview
 * and removeItem gives each cell a tap handler that opens a two-button dialog. Removing drops the
 * entry from the parallel lists, posts the removal to the server and refreshes the rows. Viewing
 * starts SynchroVideoPlay with the entry's course id.
 */
package com.dorvimex.shufa.activity.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.FontUtils;
import com.dorvimex.shufa.utils.HttpRequestToServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionSZAdapter extends BaseAdapter {
    private static final String TAG = "CollectionSZAdapter";
    private Activity context;
    /**
     * Character texts shown in the cells; its size decides how many rows exist and which cells of
     * the last row are filled.
     */
    private ArrayList<String> kw_sz = new ArrayList<>();
    /**
     * course_ids, material_ids and sz_ids run parallel to kw_sz: removal uses the same index in
     * each, and the player and the server request read them at the tapped cell's index.
     */
    private ArrayList<Integer> course_ids = new ArrayList<>();
    private ArrayList<Integer> material_ids = new ArrayList<>();
    private ArrayList<Integer> sz_ids = new ArrayList<>();
    /**
     * Passed unchanged to SynchroVideoPlay as the "FirstId" extra; stays empty when the
     * constructor receives null.
     */
    private ArrayList<String> szList = new ArrayList<>();

    /**
     * Copies the elements into the adapter's own lists with addAll, so later changes to the
     * caller's lists do not reach the adapter and removals here do not reach the caller. Every
     * list argument except FirstId must be non-null, since addAll is called on each.
     */
    public CollectionSZAdapter(Activity activity, ArrayList<String> kw_sz, ArrayList<Integer> course_ids, ArrayList<Integer> material_ids, ArrayList<Integer> sz_id, List FirstId) {
        this.context = activity;
        this.kw_sz.clear();
        this.course_ids.clear();
        this.material_ids.clear();
        this.sz_ids.clear();
        this.szList.clear();
        if (FirstId != null) {
            this.szList.addAll(FirstId);
        }

        this.kw_sz.addAll(kw_sz);
        this.course_ids.addAll(course_ids);
        this.material_ids.addAll(material_ids);
        this.sz_ids.addAll(sz_id);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        Log.d(TAG, "getCount: szList"+szList);
        // Rows are the character count divided by five, rounded up: 12 characters give 12/5 = 2
        // full rows plus 1 for the remainder, so 3; 10 give 2; 5 give 1; 0 give 0.
        return kw_sz.size() == 5 ? 1 : (kw_sz.size() % 5 == 0) ? (kw_sz.size() / 5) : (kw_sz.size() / 5 + 1);
    }

    @Override
    public Object getItem(int position) {
        return kw_sz.get(position);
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
            view = View.inflate(context, R.layout.collection_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // A recycled row may have had trailing cells hidden for a short last row, so all five are
        // made visible again before filling.
        viewHolder.one.setVisibility(View.VISIBLE);
        viewHolder.two.setVisibility(View.VISIBLE);
        viewHolder.three.setVisibility(View.VISIBLE);
        viewHolder.four.setVisibility(View.VISIBLE);
        viewHolder.five.setVisibility(View.VISIBLE);
        if (kw_sz.size() == 0) {

            viewHolder.collection_number.setVisibility(View.GONE);
        } else if ((kw_sz.size() / 5 > position && kw_sz.size() % 5 == 0) || (kw_sz.size() / 5 > position && kw_sz.size() > 5)) {
            viewHolder.one.setText(kw_sz.get(position * 5));
            viewHolder.two.setText(kw_sz.get(position * 5 + 1));
            viewHolder.three.setText(kw_sz.get(position * 5 + 2));
            viewHolder.four.setText(kw_sz.get(position * 5 + 3));
            viewHolder.five.setText(kw_sz.get(position * 5 + 4));
        } else if ((kw_sz.size() % 5 != 0 || kw_sz.size() < 5) && kw_sz.size() / 5 == position) {
            if (kw_sz.size() % 5 == 1) {
                viewHolder.one.setText(kw_sz.get(position * 5));
                viewHolder.two.setVisibility(View.INVISIBLE);
                viewHolder.three.setVisibility(View.INVISIBLE);
                viewHolder.four.setVisibility(View.INVISIBLE);
                viewHolder.five.setVisibility(View.INVISIBLE);
            } else if (kw_sz.size() % 5 == 2) {
                viewHolder.one.setText(kw_sz.get(position * 5));
                viewHolder.two.setText(kw_sz.get(position * 5 + 1));
                viewHolder.three.setVisibility(View.INVISIBLE);
                viewHolder.four.setVisibility(View.INVISIBLE);
                viewHolder.five.setVisibility(View.INVISIBLE);
            } else if (kw_sz.size() % 5 == 3) {
                viewHolder.one.setText(kw_sz.get(position * 5));
                viewHolder.two.setText(kw_sz.get(position * 5 + 1));
                viewHolder.three.setText(kw_sz.get(position * 5 + 2));
                viewHolder.four.setVisibility(View.INVISIBLE);
                viewHolder.five.setVisibility(View.INVISIBLE);
            } else if (kw_sz.size() % 5 == 4) {
                viewHolder.one.setText(kw_sz.get(position * 5));
                viewHolder.two.setText(kw_sz.get(position * 5 + 1));
                viewHolder.three.setText(kw_sz.get(position * 5 + 2));
                viewHolder.four.setText(kw_sz.get(position * 5 + 3));
                viewHolder.five.setVisibility(View.INVISIBLE);
            }
        }
        // Listeners are set on every bind, so each cell's index follows the row it now shows after
        // recycling or a refresh.
        setTextview(position, viewHolder);
        FontUtils.setTypeFace(context, viewHolder.one, viewHolder.two, viewHolder.three, viewHolder.four, viewHolder.five);
        return view;
    }

    /**
     * Gives each of the five cells a handler bound to its absolute index in kw_sz: row i covers
     * indexes 5i to 5i+4, so row 2 covers 10 to 14. Cells past the end of the list were left
     * INVISIBLE by getView, and invisible views take no taps.
     */
    private void setTextview(final int i, final ViewHolder viewHolder) {
        removeItem(i * 5, viewHolder, viewHolder.one);
        removeItem(i * 5 + 1, viewHolder, viewHolder.two);
        removeItem(i * 5 + 2, viewHolder, viewHolder.three);
        removeItem(i * 5 + 3, viewHolder, viewHolder.four);
        removeItem(i * 5 + 4, viewHolder, viewHolder.five);

    }

    /**
     * Attaches a tap handler to one cell; the tap opens a dialog from collection_dialog with a
     * remove button and a view button. Index j is fixed when the row is bound.
     */
    private void removeItem(final int j, ViewHolder viewHolder, TextView one) {
        // One Intent is made per bind and is filled only when the view button is pressed.
        final Intent intent = new Intent();
        // The cell's current text is read only for logging.
        String istitle = one.getText().toString();
        Log.d(TAG, "removeItem: " +istitle);
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dialogView = LayoutInflater.from(context).inflate(R.layout.collection_dialog, null);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                final AlertDialog dialog = builder.create();
                // The title is dropped before show(), as window features must be requested before
                // the dialog builds its content.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setView(dialogView, 0, 0, 0, 0);
                dialog.show();

                final Button remove_video = (Button) dialogView.findViewById(R.id.remove_video);
                final Button look_video = (Button) dialogView.findViewById(R.id.look_video);

                remove_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // kw_sz is trimmed first, but remove(j) reads sz_ids and material_ids at
                        // j, so those two lists must still hold this entry until the request is
                        // built; trimming them earlier would send the next entry's ids.
                        kw_sz.remove(j);
                        remove(j);
                        // keep the id lists aligned with kw_sz
                        if (j < course_ids.size()) {
                            course_ids.remove(j);
                        }
                        material_ids.remove(j);
                        sz_ids.remove(j);
                        // The refresh rebuilds the rows, so cells after j shift back one place and
                        // get new listeners. With 11 characters and index 3 removed, the row count
                        // drops from 3 to 2.
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                look_video.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Extras read by SynchroVideoPlay: "flag2" and "toFirst" set to "last",
                        // the FirstId list, and a bundle with flag 4 and "sz_id" taken from
                        // course_ids at j, not from sz_ids.
                        intent.putExtra("flag2","last");
                        intent.setClass(context, SynchroVideoPlay.class);
                        intent.putStringArrayListExtra("FirstId", (ArrayList<String>) szList);
                        intent.putExtra("toFirst","last");
                        Bundle bundle = new Bundle();
                        bundle.putInt("flag", 4);
                        bundle.putInt("sz_id", course_ids.get(j));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        dialog.dismiss();
                    }
                });

            }

        });
    }
    /**
     * Caches the row's container and its five cell views so recycled rows skip findViewById; it is
     * stored as the row view's tag.
     */
    class ViewHolder {
        private LinearLayout collection_number;
        private TextView one;
        private TextView two;
        private TextView three;
        private TextView four;
        private TextView five;

        public ViewHolder(View view) {
            collection_number = (LinearLayout) view.findViewById(R.id.collection_number);
            one = (TextView) view.findViewById(R.id.one);
            two = (TextView) view.findViewById(R.id.two);
            three = (TextView) view.findViewById(R.id.three);
            four = (TextView) view.findViewById(R.id.four);
            five = (TextView) view.findViewById(R.id.five);
        }
    }

    /**
     * Opens a share board with circular item backgrounds and a cancel button, offering WeChat,
     * WeChat Moments and QQ. The shared content is a web link titled kw_name, with the share_log
     * image as thumbnail and a fixed description; the outcome goes to shareListener.
     */
    private void openShareDialog(String kw_name) {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setCancelButtonVisibility(true);
        UMImage image = new UMImage(context, R.mipmap.share_log);
        UMImage thumb = new UMImage(context, R.mipmap.share_log);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;

        String web_url = "http://www.calligraphy.example/share/";
        UMWeb umWeb = new UMWeb(web_url);
        umWeb.setTitle(kw_name);//标题
        umWeb.setThumb(thumb);
        umWeb.setDescription("快乐习字");

        new ShareAction(context)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ)
                .withMedia(umWeb)
                .setCallback(shareListener)
                .open(config);
    }

    /**
     * Reports each share outcome with a long toast: success, failure with the error message
     * appended, or cancellation. The start callback does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Posts the removal of entry j to the server. The id comes from sz_ids and material_id from
     * material_ids at j, sent with type "1", method "2", the user's uid and the access token. The
     * reply is only logged, and the caller changes its lists whatever the reply says.
     */
    private void remove(int j) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d("vivi", "remove: 1"+result);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("uid", Constant.UID);
        params.put("id", String.valueOf(sz_ids.get(j)+""));
        Log.d("vivi", "remove: 2"+ String.valueOf(sz_ids.get(j)+""));
        params.put("material_id", material_ids.get(j)+"");
        params.put("type", "1");
        params.put("method", "2");
        params.put("accesstoken", Constant.TOKEN);
        httpRequestToServer.getDataFromServer_Post("https://api.calligraphy.example/v1/index.php/index/user/addfav", params);

    }
}
