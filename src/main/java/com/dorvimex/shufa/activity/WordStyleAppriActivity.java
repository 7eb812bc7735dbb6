/*
 * Shows one calligraphy character's images as a grid, with one tab for each of five script styles.
 * The launching Intent supplies a bundle with an image count for each style, a text size and a
 * file id. `getList` turns each count into a list of image URLs under that file id. The first list
 * goes into the GridView, and each RadioGroup change rebuilds the adapter with the chosen list.
 * `onCreate` must run `initViewWord` before `initData`, because `initData` attaches its adapter to
 * the grid found by `initViewWord`.
 */
package com.dorvimex.shufa.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.WordStyleAppriAdapter;
import com.dorvimex.shufa.base.BaseActivity;

import java.util.ArrayList;

//书法字型详情页面
public class WordStyleAppriActivity extends BaseActivity {

    private static final String TAG = "WordStyleAppriActivity";
    private RadioGroup rg_wordstyle_group;
    private RadioButton rb_wordstyle1;
    private RadioButton rb_wordstyle2;
    private RadioButton rb_wordstyle3;
    private RadioButton rb_wordstyle4;
    private RadioButton rb_wordstyle5;
    private GridView gv_wordstyle;
    private RecyclerView rc_wordstyle;
    private WordStyleAppriAdapter adaper;
    private ArrayList<String> kaishu;
    private ArrayList<String> caoshu;
    private ArrayList<String> xingshu;
    private ArrayList<String> lishu;
    private ArrayList<String> zhuanshu;
    /**
     * Image counts per style, indexed in the same order as the photo types 1 to 5 passed to
     * `getList`; they stay 0 when the Intent carries no bundle, which makes every list null.
     */
    private int sum1 = 0;
    private int sum2 = 0;
    private int sum3 = 0;
    private int sum4 = 0;
    private int sum5 = 0;
    /**
     * Text size taken from the bundle and handed unchanged to every adapter this page builds.
     */
    private int textViewSize;
    /**
     * Directory segment of every image URL; it must be read from the bundle before any `getList`
     * call, or the URLs are built with the empty default.
     */
    private String file_id = "";
    private ImageView iv_worldstyle_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wordstyleappri);
        setInfo();
        initViewWord();
        initData();
    }

    /**
     * Reads the bundle, builds all five lists at once, then shows the first one; switching tabs
     * later only swaps lists and never reads the Intent again.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundleExtra = intent.getBundleExtra("bundle");
            if (bundleExtra != null) {
                sum1 = bundleExtra.getInt("sum1");
                sum2 = bundleExtra.getInt("sum2");
                sum3 = bundleExtra.getInt("sum3");
                sum4 = bundleExtra.getInt("sum4");
                sum5 = bundleExtra.getInt("sum5");
                textViewSize = bundleExtra.getInt("textViewSize");
                file_id = bundleExtra.getString("file_id");
            }
        }
        //楷书
        kaishu = getList(1,sum1);
        //草书
        caoshu = getList(2,sum2);
        //行书
        xingshu = getList(3,sum3);
        //隶书
        lishu = getList(4,sum4);
        //篆书
        zhuanshu = getList(5,sum5);
        // The first adapter shows the list built with photo type 1, matching the tab checked by
        // default in `initViewWord`.
        adaper = new WordStyleAppriAdapter(this,kaishu, gv_wordstyle, textViewSize);
        gv_wordstyle.setAdapter(adaper);

    }

    @Nullable
    private ArrayList<String> getList(int photoType,int photoNum) {
        ArrayList<String> list = new ArrayList<>();
        if (photoNum > 0 && photoType > 0) {
            for (int i = 1; i <= photoNum; i++) {
                String url = "http://oss.files.example/data/common/shufaxinshang/"
                		+ file_id
                        + "/" + photoType + "/" + i + ".png";
                list.add(url);
            }
        } else {
            list = null;
        }
        return list;
    }

    private void initViewWord() {
        //radiogroup
        rg_wordstyle_group = (RadioGroup) findViewById(R.id.rg_wordstyle_group);
        //radiobutton
        rb_wordstyle1 = (RadioButton) findViewById(R.id.rb_wordstyle1);
        rb_wordstyle2 = (RadioButton) findViewById(R.id.rb_wordstyle2);
        rb_wordstyle3 = (RadioButton) findViewById(R.id.rb_wordstyle3);
        rb_wordstyle4 = (RadioButton) findViewById(R.id.rb_wordstyle4);
        rb_wordstyle5 = (RadioButton) findViewById(R.id.rb_wordstyle5);
        //gridview
        gv_wordstyle = (GridView) findViewById(R.id.gv_wordstyle);
        // A transparent selector stops the grid from drawing its default highlight on a pressed
        // cell.
        gv_wordstyle.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //返回
        iv_worldstyle_close = (ImageView) findViewById(R.id.iv_worldstyle_close);
        iv_worldstyle_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //默认选中楷书
        rg_wordstyle_group.check(R.id.rb_wordstyle1);

        //RadioGroup组件的监听事件
        rg_wordstyle_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button id maps to one of the lists built in `initData`; button 2 shows the
                // list built with photo type 3 and button 3 the one built with photo type 2.
                switch (checkedId) {
                    case R.id.rb_wordstyle1:
                        reLoad(kaishu);
                        break;
                    case R.id.rb_wordstyle2:
                        reLoad(xingshu);
                        break;
                    case R.id.rb_wordstyle3:
                        reLoad(caoshu);
                        break;
                    case R.id.rb_wordstyle4:
                        reLoad(lishu);
                        break;
                    case R.id.rb_wordstyle5:
                        reLoad(zhuanshu);
                        break;
                }
            }
        });
    }

    /**
     * 重新加载数据
     * */
    private void reLoad(ArrayList<String> dates) {
        // A new adapter is built on every tab change rather than the old one being refilled;
        // `closeTask` is called on that new adapter before it is attached to the grid.
        adaper = new WordStyleAppriAdapter(WordStyleAppriActivity.this, dates, gv_wordstyle, textViewSize);
        adaper.closeTask();
        gv_wordstyle.setAdapter(adaper);
    }
}
