/*
 * Fills a grid of practice items from server data in one of two modes fixed at construction. Type
 * 1 shows single characters (KW_SZ) in square, tappable cells. Any other type shows word groups
 * (ZUCI1) in cells one square wide per character. Tapping a character asks the server through
 * getToPlay, which either opens the order screen or starts video playback through toPlay,
 * depending on the returned range. Cell size is computed once from the shared screen width.
 */
package com.dorvimex.shufa.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.domain.SZHomeWorkBean;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AndroidUtil;
import com.dorvimex.shufa.utils.DisplayUtil;
import com.dorvimex.shufa.utils.FontUtils;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkGriveViewAdapter extends BaseAdapter {

    private Context context;


    private ArrayList<SZHomeWorkBean.DataBean.ContentBean> contentBeen = new ArrayList<>();
    /**
     * 1 selects single-character mode; any other value selects word-group mode.
     */
    private int type = -1;
    /**
     * One fifth of the screen width after subtracting dip2px(120). For example, if SCREEN_WIDTH is
     * 1080 and dip2px returns 360, then (1080 - 360) / 5 = 144 px.
     */
    private final int layout_height;
    /**
     * Overwritten by every getView with the id of the row just bound, so it reflects whatever row
     * was drawn last; the click handler does not read it.
     */
    private int sz_id;
    private static final String TAG = "HomeworkGriveViewAdapte";

    /**
     * Constant.SCREEN_WIDTH must already be set, since the cell size is fixed here. The list is
     * kept by reference.
     */
    public HomeworkGriveViewAdapter(Context context, ArrayList<SZHomeWorkBean.DataBean.ContentBean> contentBeen, int type) {
        layout_height = (Constant.SCREEN_WIDTH - DisplayUtil.dip2px(context, 120)) / 5;
        this.context = context;
        this.contentBeen.clear();

        this.contentBeen = contentBeen;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contentBeen.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the character text even in word-group mode.
        return contentBeen.get(i).getKW_SZ();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        GR_ViewHolder gv_ViewHolder;
        if (view == null) {
            gv_ViewHolder = new GR_ViewHolder();
            view = View.inflate(context, R.layout.synchroclass_itemgridview, null);
            gv_ViewHolder.gr_textview = (TextView) view.findViewById(R.id.tv_synchro_gridview);
            // Captured once at inflation in pixels, because getTextSize returns px; it is the size
            // restored on recycled cells that were shrunk for long words.
            gv_ViewHolder.defaultTextSize = gv_ViewHolder.gr_textview.getTextSize();
            view.setTag(gv_ViewHolder);
        } else {
            gv_ViewHolder = (GR_ViewHolder) view.getTag();
        }

        sz_id = contentBeen.get(i).getId();
        Log.d(TAG, "getView: " + sz_id);

        FontUtils.setTypeFace(context, gv_ViewHolder.gr_textview);

        if (type == 1) {
            gv_ViewHolder.gr_textview.setBackgroundResource(R.drawable.bg_zi);
            ViewGroup.LayoutParams layout_size = gv_ViewHolder.gr_textview.getLayoutParams();
            layout_size.height = layout_height;
            String kwSz = contentBeen.get(i).getKW_SZ();
            gv_ViewHolder.gr_textview.setText(contentBeen.get(i).getKW_SZ());


            gv_ViewHolder.gr_textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the id of row i straight from the list rather than from the sz_id
                    // field.
                    getToPlay(contentBeen.get(i).getId(), i);
                }
            });
        } else {
            ViewGroup.LayoutParams layout_size = gv_ViewHolder.gr_textview.getLayoutParams();
            layout_size.height = layout_height;
            String text = contentBeen.get(i).getZUCI1();
            Log.d(TAG, "getView: " + text);
            // Words of three or more characters get smaller text through setTextSize(float), which
            // uses sp: 40 when AndroidUtil.isPad is true, 20 otherwise. Shorter words restore the
            // default with COMPLEX_UNIT_PX, because the stored value is in pixels and passing it
            // as sp would scale it a second time.
            if (text.length() >= 3) {
                boolean pad = AndroidUtil.isPad(context);
                if (pad) {
                    gv_ViewHolder.gr_textview.setTextSize(40);
                } else {
                    gv_ViewHolder.gr_textview.setTextSize(20);
                }
            } else {
                gv_ViewHolder.gr_textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, gv_ViewHolder.defaultTextSize);
            }
            char[] chars = contentBeen.get(i).getZUCI1().toCharArray();
            // Width grows with character count: two characters at 144 px give 288 px, while the
            // height stays 144.
            layout_size.width = chars.length * layout_height;
            gv_ViewHolder.gr_textview.setBackgroundResource(R.drawable.bg_cizu);
            gv_ViewHolder.gr_textview.setText(contentBeen.get(i).getZUCI1());
            gv_ViewHolder.gr_textview.setPadding(0, 0, 0, 0);
        }

        return view;
    }

    /**
     * flag 4 and sz_id travel inside a Bundle that putExtras merges into the intent, alongside the
     * string extras toFirst and flag2.
     */
    private void toPlay(int id) {
        Intent intent = new Intent();
        intent.setClass(context, SynchroVideoPlay.class);
        Bundle b = new Bundle();
        int flag = 4;
        b.putInt("flag", flag);
        intent.putExtra("toFirst", "two");
        intent.putExtra("flag2", "last");
        b.putInt("sz_id", id);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * The listener is registered before the GET is issued. Only a JSON reply with code 1 is acted
     * on: range "0" opens CreateOrderActivity with class=home and flag=other, and range "1" calls
     * toPlay. Any other code or range does nothing, and a JSONException is only printed.
     */
    private void getToPlay(final int sz_id, int i) {
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String data) {
                Log.d(TAG, "onFeedbackResult: " + data);
                if (IsJsonObject.isJsonObject(data)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject = IsJsonObject.getJSON(data);
                        if (jsonObject.getInt("code") == 1) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            String range = dataObject.getString("range");

                            Log.d(TAG, "onFeedbackResult222: " + range + sz_id);
                            if (range.equals("0")) {
                                Intent createOrder = new Intent(context, CreateOrderActivity.class);
                                createOrder.putExtra("class", "home");
                                createOrder.putExtra("flag", "other");
                                context.startActivity(createOrder);

                            } else if (range.equals("1")) {
                                toPlay(sz_id);

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getPlayUrl(sz_id));
    }

    /**
     * Appends path-style segments, and reads the stored material id plus the current Constant.UID
     * and Constant.TOKEN at call time. For example, id 12 with material id 3 gives
     * .../wordsyn/show/id/12/material_id/3/uid/<UID>/accesstoken/<TOKEN>.
     */
    private String getPlayUrl(int id) {
        int material_id = SPUtil.getMaterialId(context);
        String url = "https://api.calligraphy.example/v1/index.php/index";

        url = url + "/wordsyn/show/id/" + id
                + "/material_id/" + material_id
                + "/uid/" + Constant.UID
                + "/accesstoken/" + Constant.TOKEN;
        return url;
    }

    class GR_ViewHolder {
        public TextView gr_textview;
        /**
         * Text size in pixels taken from the layout when the cell was first inflated.
         */
        public float defaultTextSize;

    }
}
