/*
 * Shows one category's items in a grid and opens the video screen for a tapped item. The launching
 * intent carries a JSON string "result" and an index "position". paseDate deserializes the string
 * with Gson into ShuFaTypeBean, takes the data entry at position, and hands its sflist to the
 * gallery adapter along with the screen size from Constant. The same entry supplies the title.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.Pager1_GalleryAdapter;
import com.dorvimex.shufa.base.BaseActivity;
import com.dorvimex.shufa.domain.ShuFaTypeBean;
import com.dorvimex.shufa.global.Constant;

import java.util.ArrayList;
import java.util.List;

public class GridViewPagerActivity extends BaseActivity {

    private static final String TAG = "GridViewPagerActivity";
    private ImageView btnImage;
    private GridView gridView;
    private int width;
    private int height;
    /**
     * Kept so that item clicks can forward the original extras, including "result" and "position",
     * to the next screen.
     */
    private Bundle intentExtras;
    private TextView tvTitle;
    private int position;

    private ArrayList<ShuFaTypeBean.DataBean> dataBeen;
    private List<ShuFaTypeBean.DataBean.SflistBean> sz_arr;
    private String result;
    private String[] mImagePathses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.educationpager1_class);
        setInfo();
        initview();
        Intent intent = getIntent();
        intentExtras = intent.getExtras();
        result = intentExtras.getString("result");
        position = intentExtras.getInt("position");
        if (result != null) {
            paseDate(position, result);
        }
        tvTitle.setText(dataBeen.get(position).getG_TITLE());
        //返回按钮
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                //用Intent传递
                Intent intent = new Intent(GridViewPagerActivity.this, VideoView1Activity.class);
                // The incoming bundle is changed in place, so each click overwrites "i". The next
                // activity receives the tapped index together with "pager1" as the flag.
                intentExtras.putInt("i", i);
                intentExtras.putString("flag", "pager1");
                intent.putExtras(intentExtras);
                startActivity(intent);
            }
        });
    }

    //初始化数据的视图控件并设置相关的属性值
    private void initview() {
        // Screen dimensions are read here, before paseDate runs, because the adapter is created
        // with them.
        width = Constant.SCREEN_WIDTH;
        height = Constant.SCREEN_HEIGHT;

        btnImage = (ImageView) findViewById(R.id.back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        gridView = (GridView) findViewById(R.id.educationpager1_class_gridview);
    }

    /**
     * 解析数据
     *
     * @param result 返回的结果
     */
    private void paseDate(int position, String result) {
        Gson gson = new Gson();
        ShuFaTypeBean shuFaBean = gson.fromJson(result, ShuFaTypeBean.class);
        if (shuFaBean != null) {
            dataBeen = (ArrayList<ShuFaTypeBean.DataBean>) shuFaBean.getData();
            if (dataBeen != null) {
                // position must be a valid index into the parsed data list, otherwise get throws.
                sz_arr = dataBeen.get(position).getSflist();
                if (sz_arr != null) {
                    // The grid is filled only when every level of the parsed JSON is present;
                    // otherwise it stays empty.
                    Pager1_GalleryAdapter gridViewAdapter = new Pager1_GalleryAdapter(GridViewPagerActivity.this, gridView, (ArrayList<ShuFaTypeBean.DataBean.SflistBean>) sz_arr, width, height);
                    gridView.setAdapter(gridViewAdapter);
                }
            }
        }
    }
}
