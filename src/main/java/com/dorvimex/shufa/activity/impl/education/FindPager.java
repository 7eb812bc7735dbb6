/*
 * Builds the discover page inside the content frame of the base pager: a text-preview row, a
 * homework row and a count badge. initViews inflates the layout, wires both rows to onClick and
 * sets the badge's first visibility from the stored textbook name. initData then sends a GET
 * carrying the global token, and on a reply code of 1 it walks the "data" array to show or hide
 * the preview row and to set the badge text. onClick sends each row to its own activity, and the
 * preview row chooses between two activities by the stored textbook name.
 */
package com.dorvimex.shufa.activity.impl.education;

import android.app.Activity;
import android.content.Intent;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.EmtryActivity;
import com.dorvimex.shufa.activity.KwPreviewActivity;
import com.dorvimex.shufa.activity.impl.HomeWorkPager;
import com.dorvimex.shufa.base.BasePager;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:发现
 */

public class FindPager extends BasePager implements View.OnClickListener{
    private View view;
    private static final String TAG = "FindPager";

    /**
     * These view fields have no initializers on purpose: BasePager's constructor runs initViews
     * before this class's field initializers would run, so an explicit "= null" here would wipe
     * out the views assigned there.
     */
    private RelativeLayout rl_yuxi;
    private RelativeLayout rl_work;
    private TextView tvNumber;


    public FindPager(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void initViews() {
        super.initViews();
        // flContent is only set by super.initViews above, so that call has to come first or the
        // addView below has no frame to add to.
        view = View.inflate(mActivity, R.layout.findpager_layout, null);
        LinearLayout back_pre= (LinearLayout) view.findViewById(R.id.back_pre);
        back_pre.setVisibility(View.GONE);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("发现");
         ImageView bt_icon= (ImageView) view.findViewById(R.id.bt_icon);
         rl_yuxi= (RelativeLayout) view.findViewById(R.id.rl_yuxi);
         rl_work = (RelativeLayout) view.findViewById(R.id.rl_work);
         tvNumber = (TextView) view.findViewById(R.id.tv_number);
         rl_work.setOnClickListener(this);
         rl_yuxi.setOnClickListener(this);

        String material = SPUtil.getMaterial(mActivity);
        SPUtil.getMaterialId(mActivity);

        // Only this textbook name shows the badge at startup; the server reply in initData can
        // later override it either way.
        if(material.equals("部编人教版")){
            tvNumber.setVisibility(View.VISIBLE);
        }else{
            tvNumber.setVisibility(View.GONE);
        }


        flContent.addView(view);

        Time t=new Time();
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        int month = t.month;
        int date = t.monthDay;
        int hour = t.hour; // 0-23
        int minute = t.minute;
        int second = t.second;
        Log.d(TAG, "initViews: "+date);
    }

    @Override
    public void initData() {
        super.initData();
        HttpRequestToServer httpRequestToServer=new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String result) {
                Log.d(TAG, "onFeedbackResult: "+result);

                // A reply that is not a JSON object is dropped without any change, so the views
                // keep the state set in initViews.
                if (IsJsonObject.isJsonObject(result)) {
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject=IsJsonObject.getJSON(result);
                        int code= jsonObject.getInt("code");
                        // Any other code leaves the views as they are.
                        if(code==1){
                            JSONArray jsonArray=jsonObject.getJSONArray("data");
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject   jsonObject1=jsonArray.getJSONObject(i);
                                // getString throws if a key is missing, and that abandons the
                                // remaining entries through the catch below.
                                String menu=jsonObject1.getString("menu");
                                String is_show=jsonObject1.getString("is_show");
                                String new_msg=jsonObject1.getString("new_msg");
                                Log.d(TAG, "onFeedbackResult: is_show"+is_show+"new_msg"+new_msg);
                                // Each entry that is not the preview menu drives the badge, so the
                                // last such entry wins. For example,
                                // [{menu:"课文预习",is_show:"0"},{menu:"x",new_msg:"3"}] hides the
                                // preview row and shows a badge reading "3".
                                if(menu.equals("课文预习")){
                                    if(is_show.equals("0")){
                                        rl_yuxi.setVisibility(View.GONE);
                                    }else{
                                        rl_yuxi.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    // "0" hides the badge; any other value is shown as it stands.
                                    if(new_msg.equals("0")){
                                        tvNumber.setVisibility(View.GONE);
                                    }else{
                                        tvNumber.setVisibility(View.VISIBLE);
                                        tvNumber.setText(new_msg);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        Log.d(TAG, "initData: "+getFindUrl());
        httpRequestToServer.getDataFromServer_Get(getFindUrl());

    }

    private String getFindUrl() {
        // The token is appended as the last path segment, and Java string concatenation turns a
        // null token into the text "null".
        return "https://api.calligraphy.example/v1/index.php/index/user/discover/accesstoken/"+Constant.TOKEN;
    }

    @Override
    public void onClick(View v) {
        // A click on any other id builds this intent but never starts it.
        Intent intent=new Intent();
        switch (v.getId()){
            case R.id.rl_yuxi:
                // The material is read again at click time, so a textbook changed since initViews
                // still picks the right screen.
                if(SPUtil.getMaterial(mActivity).equals("部编人教版")){
                    intent.setClass(mActivity, KwPreviewActivity.class);
                    mActivity.startActivity(intent);
                }else{
                    intent.setClass(mActivity, EmtryActivity.class);
                    mActivity.startActivity(intent);
                }

                break;
            case R.id.rl_work:
                intent.setClass(mActivity, HomeWorkPager.class);
                mActivity.startActivity(intent);
                break;

        }
    }
}
