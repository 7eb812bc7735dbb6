/*
 * Shows the lesson previews for the chosen grade and textbook, and lets the user change grade from
 * a drawer on the end side. In onCreate, initData must build the grade adapter before setGrade
 * runs, since setGrade marks the current grade in it and writes the label to the title;
 * getKewenData then fetches lessons for the grade code stored in preferences. The response is
 * split into parallel lists indexed by lesson position, and the row click handler packs them into
 * a bundle for PreviewActivity. Picking a grade saves it in preferences, and closing the drawer
 * reloads the lessons.
 */
package com.dorvimex.shufa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.CoverAdapter;
import com.dorvimex.shufa.activity.adapter.KewenAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;
import com.dorvimex.shufa.utils.IsJsonObject;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.view.MyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KwPreviewActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "KwPreviewActivity";
    private ScrollView mScrollView;
    private MyListView mListView;
    private Context mContext;
    private LinearLayout mMenu;
    private KewenAdapter mAdapter;
    private TextView select_grade;
    private ListView cover_nianji;
    private CoverAdapter gradeAdapter;
    private LinearLayout progress1;
    private DrawerLayout drawerLayout;
    /**
     * Index of the first visible row in the grade drawer list, kept current by its scroll
     * listener.
     */
    int first;
    /**
     * Half the number of visible grade rows. Both this and first stay 0 until the first scroll
     * callback, so early selections scroll by the full position.
     */
    int center;
    /**
     * Scratch lists rebuilt for each lesson while parsing; each new list is then stored in the
     * matching outer list.
     */
    private ArrayList<Integer> szId;
    private ArrayList<String> kwSz;
    private ArrayList<String> pinYin;
    /**
     * Per-lesson lists that share one index: entry i of each belongs to row i of the lesson list,
     * because all of them are filled in the same loop in getKewenData.
     */
    ArrayList<String> kewenData = new ArrayList<>();
    ArrayList<String> videoUrlData = new ArrayList<>();
    ArrayList<String> kwUrlData = new ArrayList<>();
    ArrayList<String> imageData = new ArrayList<>();
    ArrayList<String> kwData = new ArrayList<>();
    /**
     * Lists of lists: element i of kwList holds lesson i's image captions, and element i of
     * imageIds holds the matching image URLs.
     */
    ArrayList<ArrayList> kwList = new ArrayList<>();
    ArrayList<ArrayList> imageIds = new ArrayList<>();
    ArrayList<ArrayList> idList = new ArrayList<>();// 识字卡id
    ArrayList<ArrayList> keWenList = new ArrayList<>();//识字卡汉字
    ArrayList<ArrayList> pinYinList = new ArrayList<>();//识字卡拼音


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any helper runs, because they all read preferences through it.
        mContext = KwPreviewActivity.this;
        setContentView(R.layout.activity_kwprevciew);
        initView();
        setInfo();
        initData();
        setGrade();
        getKewenData();// 获取课文数据
        setData();
        setLisetener();
    }

    private void initView() {
        mMenu = (LinearLayout) findViewById(R.id.more_menu);
        LinearLayout back = (LinearLayout)findViewById(R.id.back_pre);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KwPreviewActivity.this.finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("课文预习");
        mScrollView = (ScrollView) findViewById(R.id.myscrollview);
        mListView = (MyListView) findViewById(R.id.kewen_list);
        drawerLayout = (DrawerLayout) findViewById(R.id.draw_layout);// 抽屉布局
        // Locked closed so swiping cannot open the drawer; it opens only through the grade label's
        // click.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        cover_nianji = (ListView) findViewById(R.id.cover_nianji);
        select_grade = (TextView) findViewById(R.id.select_grade);
        // 进度条
        progress1 = (LinearLayout) findViewById(R.id.progress);
        // The spinner stays visible until a lesson response hides it.
        progress1.setVisibility(View.VISIBLE);

        mListView.setHeaderDividersEnabled(false);

    }

    private void initData() {

        // Labels and codes are paired by index: label 4, third grade first term, goes with
        // grades_id[4] = 31.
        final ArrayList<String> grades = new ArrayList<>();
        final String[] str_grades = {"一年级(上)","一年级(下)","二年级(上)","二年级(下)","三年级(上)","三年级(下)","四年级(上)",
                "四年级(下)","五年级(上)","五年级(下)","六年级(上)","六年级(下)"};
        final int[] grades_id = {11,12,21,22,31,32,41,42,51,52,61,62};
        // Falls back to 0, the first label, when the saved label matches none, including when
        // nothing is saved.
        int position = 0;
        for (int i = 0; i < str_grades.length; i++) {
            grades.add(str_grades[i]);
            if (str_grades[i].equals(SPUtil.getString(mContext, "grade", null))) {
                position = i;
            }
        }
        gradeAdapter = new CoverAdapter(mContext, grades, 1);
        cover_nianji.setAdapter(gradeAdapter);
        cover_nianji.setVerticalScrollBarEnabled(false);
        gradeAdapter.setClickPosition(position);
        // Scrolls so the highlighted grade sits near the middle. Because center is still 0 here, a
        // saved index of 3 selects row 3 directly.
        if (position > center) {
            cover_nianji.setSelection(position - center);
        } else {
            cover_nianji.setSelection(0);
        }
        cover_nianji.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Three preference keys describe one grade: "gradeid" is the list index, "grade"
                // the label and "grade_id" the server code. For position 2 they become 2, 二年级(上)
                // and 21.
                gradeAdapter.setClickPosition(position);
                Log.d("dada", "onItemClick: 222");
                SPUtil.putInt(mContext, "gradeid", position);
                SPUtil.putString(mContext, "grade", grades.get(position));
                SPUtil.putInt(mContext, "grade_id", grades_id[position]);
                setGrade();
                // Example: with 7 rows visible, center is 3, so clicking row 8 targets row 5. If
                // the first visible row is 2, setSelection jumps to row 5 first and the smooth
                // scroll then settles on it.
                if (position > center) {
                    if (position - center > first) {
                        cover_nianji.setSelection(position - center);
                        Log.d("dada", "onItemClick: 101");
                    }
                    cover_nianji.smoothScrollToPosition(position - center);

                } else {
                    cover_nianji.smoothScrollToPosition(0);
                }
                // Closing starts the drawer animation; the lesson reload runs only in
                // onDrawerClosed, once the drawer is fully shut.
                drawerLayout.closeDrawers();
                drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                        // The reload uses the grade_id just saved, because getKewenUrl reads it
                        // from preferences at request time.
                        progress1.setVisibility(View.VISIBLE);
                        getKewenData();
                        gradeAdapter.notifyDataSetChanged();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {

                    }
                });
            }
        });
        cover_nianji.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleitem, int visibleItemCount, int totalItemCount) {
                first = firstVisibleitem;
                center = visibleItemCount / 2;
            }
        });
    }

    /**
     * 设置顶部的年级
     */
    private void setGrade() {
        // Starts from the saved label, which is shown unchanged if no code below matches.
        String grade = SPUtil.getString(mContext,"grade",null);
        final String[] str_grades = {"一年级(上)","一年级(下)","二年级(上)","二年级(下)","三年级(上)","三年级(下)","四年级(上)",
                "四年级(下)","五年级(上)","五年级(下)","六年级(上)","六年级(下)"};
        final int[] grades_id = {11,12,21,22,31,32,41,42,51,52,61,62};
        Intent intent = getIntent();
        // The extra "gradeid" carries a grade code as a string, such as "31", which maps to index
        // 4 and its label. The extra is removed afterwards, so later calls, such as from the title
        // click, use preferences instead.
        if (intent.getStringExtra("gradeid") != null) {
            // parseInt throws NumberFormatException if the extra is not a number.
            int gradeid = Integer.parseInt(intent.getStringExtra("gradeid"));
            for (int i = 0; i < grades_id.length; i++) {

                if (gradeid == grades_id[i]) {
                    grade = str_grades[i];
                    SPUtil.putInt(mContext, "gradeid", i);
                    SPUtil.putInt(mContext, "grade_id", grades_id[i]);
                    gradeAdapter.setClickPosition(i);

                }
            }
            intent.removeExtra("gradeid");
        } else {
            // Without the extra, the saved code selects the label; the default -1 matches no code.
            int gradeId = SPUtil.getInt(mContext, "grade_id", -1);
            for (int i = 0; i < grades_id.length; i++) {

                if (gradeId == grades_id[i]) {
                    gradeAdapter.setClickPosition(i);
                    grade = str_grades[i];

                }

            }
        }
        select_grade.setText(grade);
        // Writes the resolved label back so initData and the next call see the same grade.
        SPUtil.putString(mContext, "grade", grade);
    }

    /**
     * 获取课文数据
     */
    private void getKewenData() {
        // The result arrives through the listener; the request itself is sent at the end, which is
        // also when the URL is built.
        HttpRequestToServer httpRequestToServer = new HttpRequestToServer();
        httpRequestToServer.setonFeedbackResultListener(new HttpRequestToServer.HttpRequest_ServerfeedbackResult() {
            @Override
            public void onFeedbackResult(String ret) {
                if (IsJsonObject.isJsonObject(ret)){
                    Log.d(TAG, "onFeedbackResult: " + ret);
                    JSONObject object = new JSONObject();
                    try {
                        object = IsJsonObject.getJSON(ret);
                        // Code 1 means lessons follow. Code 3003 means the textbook has no
                        // previews, so the menu is hidden and a toast is shown. Any other code
                        // leaves the spinner visible.
                        if (object.getInt("code") == 1) {
                            JSONArray data = object.getJSONArray("data");
                            // The outer lists are emptied before refilling, so a reload for
                            // another grade starts again from index 0 and stays aligned with the
                            // new rows.
                            kewenData.clear();
                            imageIds.clear();
                            kwList.clear();
                            videoUrlData.clear();
                            kwUrlData.clear();

                            idList.clear();
                            pinYinList.clear();
                            keWenList.clear();
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject datai = data.getJSONObject(i);
                                String kewen = datai.getString("KEWEN");// 课文标题
                                kewenData.add(kewen);
                                String text_video_url = datai.getString("text_video_url");// 朗读
                                videoUrlData.add(text_video_url);

                                String kwurl = datai.getString("KWURL");// 视频
                                kwUrlData.add(kwurl);

                                JSONArray images = datai.getJSONArray("images");// 图片
                                JSONArray kwsz = datai.getJSONArray("KWSZ");// 生字数组
                                // New lists are created for each lesson; reusing one instance
                                // would make every row share the last lesson's characters.
                                szId = new ArrayList<>();
                                kwSz = new ArrayList<>();
                                pinYin = new ArrayList<>();
                                for (int j = 0; j < kwsz.length(); j++) {
                                    JSONObject kwszj = kwsz.getJSONObject(j);
                                    int id = kwszj.getInt("id");
                                    String kw_sz = kwszj.getString("KW_SZ");
                                    String pinyin = kwszj.getString("PINYIN");
                                    szId.add(id);
                                    kwSz.add(kw_sz);
                                    pinYin.add(pinyin);
                                }
                                idList.add(szId);
                                keWenList.add(kwSz);
                                pinYinList.add(pinYin);
                                imageData = new ArrayList<>();
                                kwData = new ArrayList<>();

                                for (int k = 0; k < images.length(); k++) {
                                    JSONObject jsonObject = images.getJSONObject(k);
                                    String imageurl = jsonObject.getString("imageurl");
                                    String kw = jsonObject.getString("kw");
                                    imageData.add(imageurl);
                                    kwData.add(kw);
                                }
                                kwList.add(kwData);
                                imageIds.add(imageData);
                            }
                            Log.d(TAG, "onFeedbackResult: " + imageIds);
                            // A new adapter over the titles replaces the previous one. Its row
                            // count equals the size of kewenData, which matches the other lists.
                            mAdapter = new KewenAdapter(mContext,kewenData);
                            mListView.setAdapter(mAdapter);
                            progress1.setVisibility(View.GONE);
                            mAdapter.notifyDataSetChanged();
                        } else if (object.getInt("code") == 3003) {
                            mMenu.setVisibility(View.GONE);
                            showToast("当前教材没有课文预习", 0);
                            progress1.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse error only the titles are cleared, which empties the visible
                        // list.
                        kewenData.clear();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        progress1.setVisibility(View.GONE);
                    }
                }
            }
        });
        httpRequestToServer.getDataFromServer_Get(getKewenUrl());
    }

    /**
     * 根据所选的年级和教材id，获取到对应的数据url
     */
    private String getKewenUrl() {
        // Example: grade_id 21 and material id 5 give the path segments gradeid/21/material_id/5,
        // followed by the uid and token from Constant. An unset grade sends -1.
        int gradeid = SPUtil.getInt(mContext, "grade_id", -1);
        int materialId = SPUtil.getMaterialId(mContext);
        String mKewenUrl = "https://api.calligraphy.example/v1/index.php/index/wordsyn/listen/gradeid/" + gradeid + "/" +
                "material_id/" + materialId + "/" + "uid/" + Constant.UID + "/accesstoken/" + Constant.TOKEN;
        return mKewenUrl;
    }

    private void setData() {

    }

    /**
     *
     * 设置监听
     */
    private void setLisetener() {

        select_grade.setOnClickListener(this);
        mMenu.setOnClickListener(this);

        // One Intent and one Bundle are reused for every click. Each click writes the same keys,
        // so values from the previous row are overwritten.
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent.setClass(mContext,PreviewActivity.class);
                // Rows 0 to 2 are flagged "three" and later rows "other"; apart from the flag, the
                // bundle contents are the same.
                if (position <= 2){
                    bundle.putString("text_video_url",videoUrlData.get(position));
                    bundle.putStringArrayList("images",imageIds.get(position));
                    bundle.putStringArrayList("kwList",kwList.get(position));
                    bundle.putString("kwurl",kwUrlData.get(position));
                    bundle.putStringArrayList("keWenList",keWenList.get(position));
                    bundle.putStringArrayList("pinYinList",pinYinList.get(position));
                    bundle.putIntegerArrayList("szId",idList.get(position));
                    intent.putExtra("flag","three");
                }else{
                    bundle.putString("text_video_url",videoUrlData.get(position));
                    bundle.putStringArrayList("images",imageIds.get(position));
                    intent.putExtra("flag","other");
                    bundle.putString("kwurl",kwUrlData.get(position));
                    bundle.putStringArrayList("kwList",kwList.get(position));
                    bundle.putStringArrayList("keWenList",keWenList.get(position));
                    bundle.putStringArrayList("pinYinList",pinYinList.get(position));
                    bundle.putIntegerArrayList("szId",idList.get(position));
                }

                intent.putExtras(bundle);
                // Indexes line up because the rows come from kewenData, which is filled in step
                // with these lists.
                Log.d(TAG, "onItemClick: " + imageIds.get(position).size() + videoUrlData.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Refreshes the highlighted grade before sliding the drawer in from the end edge, the
            // only way it opens since swiping is locked.
            case R.id.select_grade:// 年级
                setGrade();
                drawerLayout.openDrawer(Gravity.END);
                break;
            default:
                break;
        }
    }
}
