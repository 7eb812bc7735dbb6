/*
 * Builds a scrolling list of six groups of four verse entries and hands that data to a list
 * adapter. Each entry carries a title, four lines of text, five video URLs and one drawable. The
 * base pager drives it: initViews inflates the layout and looks up two list widgets, then initData
 * fills three parallel lists and attaches the adapter, so initData depends on initViews having run
 * first. The string and array fields hold the fixed content; Java runs field initializers in
 * textual order after the superclass constructor, which is why each URL array sits below the
 * string fields it copies. Index i of titles, urls and imageIds describes the same group, and row
 * j inside each describes the same entry.
 */
package com.dorvimex.shufa.activity.impl.education;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorvimex.shufa.R;
import com.dorvimex.shufa.activity.adapter.GsExpandAdapter;
import com.dorvimex.shufa.activity.adapter.Pager5_Listview_Adapter;
import com.dorvimex.shufa.base.BaseMenuDetailPager;
import com.dorvimex.shufa.global.Constant;

import java.util.ArrayList;

/**
 *    古诗书写
 */

public class EducationPager5 extends BaseMenuDetailPager {
    /**
     * Receives the Pager5_Listview_Adapter in initData. It stays null until initViews assigns it,
     * so calling initData before initViews throws a NullPointerException at setAdapter.
     */
    private ListView pager5_listview;
    /**
     * Looked up from the same inflated view as pager5_listview, by the id expand_list.
     */
    private ExpandableListView mExpandList;

    /**
     * Drawable ids for group one, one per entry. The length of four matches the four rows of
     * pager5_1_titles and pager5_1_urls, so imageIds_yinj[j] lines up with row j of both.
     */
    private int[] imageIds_yinj=new int[]{R.drawable.ynj_1,R.drawable.ynj_2,
            R.drawable.ynj_3,R.drawable.ynj_4};
    /**
     * Group two's four drawable ids, added second in initData and so found at imageIds.get(1);
     * index j matches row j of pager5_2_titles.
     */
    private int[] imageIds_ernj=new int[]{R.drawable.enj_1,R.drawable.enj_2,
            R.drawable.enj_3,R.drawable.enj_4};
    /**
     * Group three's ids, at imageIds.get(2). Example: index 2 here is R.drawable.sannj_3, the
     * drawable beside the row titled "咏柳".
     */
    private int[] imageIds_sannj=new int[]{R.drawable.sannj_1,R.drawable.sannj_2,
            R.drawable.sannj_3,R.drawable.sannj_4};
    /**
     * Group four's ids, at imageIds.get(3), four entries for the four rows of pager5_4_titles.
     */
    private int[] imageIds_sinj=new int[]{R.drawable.sinj_1,R.drawable.sinj_2,
            R.drawable.sinj_3,R.drawable.sinj_4};
    /**
     * Group five's ids, at imageIds.get(4), paired row by row with pager5_5_titles and
     * pager5_5_urls.
     */
    private int[] imageIds_wunj=new int[]{R.drawable.wnj_1,R.drawable.wnj_2,
            R.drawable.wnj_3,R.drawable.wnj_4};
    /**
     * Group six's ids, at imageIds.get(5), the last group added by initData.
     */
    private int[] imageIds_liunj=new int[]{R.drawable.lnj_1,R.drawable.lnj_2,
            R.drawable.lnj_3,R.drawable.lnj_4};


    /**
     * Holds one String[][] per group, added in group order by initData; each array is four rows of
     * five strings, the title first and then four lines. It starts empty and grows by six on every
     * initData call, so a second call leaves twelve entries.
     */
    private ArrayList<String[][]> titles = new ArrayList<>();
    /**
     * Parallel to titles: entry i holds group i's four rows of five URLs, the sm video in column 0
     * and sj1 to sj4 in columns 1 to 4. Example: urls.get(2)[2][3] is the sj3 video under
     * three/lessonthree, the same position as titles.get(2)[2][3], "不知细叶谁裁出".
     */
    private ArrayList<String[][]> urls = new ArrayList<>();

    /**
     * Third parallel list: entry i is group i's int[4] of drawable ids, one value per row rather
     * than five. Continuing the example, imageIds.get(2)[2] is R.drawable.sannj_3.
     */
    private ArrayList<int[]> imageIds=new ArrayList<>();

    /**
     * Copied from Constant.SCREEN_WIDTH inside initData and passed to the adapter as a plain int.
     * A later change to Constant reaches this pager only if initData runs again.
     */
    private int width;
    /**
     * Screen height, copied at the same moment as width and passed beside it to the adapter.
     */
    private int height;


    /**
     * Only forwards the activity to BaseMenuDetailPager. This class's field initializers run after
     * that call returns, so the content strings and arrays exist only once the superclass
     * constructor has finished.
     */
    public EducationPager5(Activity activity) {
        super(activity);
    }

    /**
     * Inflates educationpager5_listview with no parent view and returns it as this pager's
     * content. It keeps references to the two list widgets so initData can bind data to them
     * later.
     */
    @Override
    public View initViews() {
        View view = View.inflate(mActivity, R.layout.educationpager5_listview, null);
        // Cast to ListView; the layout entry with this id must be a ListView or the cast throws
        // ClassCastException.
        pager5_listview = (ListView) view.findViewById(R.id.pager5_listview);
        mExpandList = (ExpandableListView) view.findViewById(R.id.expand_list);
        return view;
    }

    /**
     * Fills the three parallel lists from the group fields and binds the adapter. Each list
     * receives its six groups in the same order, one through six, so index i matches across
     * titles, urls and imageIds. Reordering one block of add calls without the others would pair a
     * group's titles with another group's videos and drawables.
     */
    @Override
    public void initData() {
        // Read here rather than at field declaration, so the values are whatever Constant holds
        // when the pager's data is initialized.
        width= Constant.SCREEN_WIDTH;
        height=Constant.SCREEN_HEIGHT;

        // Group order one through six; pager5_1_titles becomes index 0, pager5_6_titles index 5.
        titles.add(pager5_1_titles);
        titles.add(pager5_2_titles);
        titles.add(pager5_3_titles);
        titles.add(pager5_4_titles);
        titles.add(pager5_5_titles);
        titles.add(pager5_6_titles);

        // Same order as the titles block so that urls.get(i) and titles.get(i) name the same
        // group.
        urls.add(pager5_1_urls);
        urls.add(pager5_2_urls);
        urls.add(pager5_3_urls);
        urls.add(pager5_4_urls);
        urls.add(pager5_5_urls);
        urls.add(pager5_6_urls);
        // Same order again; each array added here has four ids, one per row of the matching title
        // array.
        imageIds.add(imageIds_yinj);
        imageIds.add(imageIds_ernj);
        imageIds.add(imageIds_sannj);
        imageIds.add(imageIds_sinj);
        imageIds.add(imageIds_wunj);
        imageIds.add(imageIds_liunj);

        // The adapter receives the three lists, the screen size and the fixed label "古诗书写".
        // Example of the data it is given: titles.get(0)[3][0] is "所见", its videos are the five
        // strings in urls.get(0)[3], and its drawable is R.drawable.ynj_4.
        Pager5_Listview_Adapter adapter=new Pager5_Listview_Adapter(mActivity,urls,titles,imageIds,width,height,"古诗书写");
        // Dereferences pager5_listview, which is non-null only after initViews.
        pager5_listview.setAdapter(adapter);
        GsExpandAdapter gsExpandAdapter =new GsExpandAdapter(mActivity);


    }

    /**
     * Title of group one's first entry; the same text is stored as pager5_1_titles[0][0].
     */
    public String pager5_110="一去二三里";
    /**
     * URL of a jpg for group one's first entry, under image/gssx/one with file name 1.jpg, the
     * same numbering as the lessonone videos below.
     */
    public String pager5_11="http://media.calligraphy.example/app_data/common/cg/image/gssx/one/1.jpg";
    /**
     * Becomes column 0 of row 0 in pager5_1_urls. The sj1 to sj4 fields that follow fill columns 1
     * to 4 in that order, and every video path follows gssx/<group>/lesson<entry>/mpg/<name>.mp4.
     */
    public String pager5_11_sm="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonone/mpg/sm.mp4";
    public String pager5_11_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonone/mpg/sj1.mp4";
    public String pager5_11_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonone/mpg/sj2.mp4";
    public String pager5_11_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonone/mpg/sj3.mp4";
    public String pager5_11_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonone/mpg/sj4.mp4";

    /**
     * Group one, second entry: lessontwo videos, image 2.jpg, title repeated at
     * pager5_1_titles[1][0].
     */
    public String pager5_120="画";
    public String pager5_12="http://media.calligraphy.example/app_data/common/cg/image/gssx/one/2.jpg";
    public String pager5_12_sm="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessontwo/mpg/sm.mp4";
    public String pager5_12_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessontwo/mpg/sj1.mp4";
    public String pager5_12_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessontwo/mpg/sj2.mp4";
    public String pager5_12_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessontwo/mpg/sj3.mp4";
    public String pager5_12_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessontwo/mpg/sj4.mp4";


    /**
     * Group one, third entry: lessonthree videos, image 3.jpg, title at pager5_1_titles[2][0].
     */
    public String pager5_130="春晓";
    public String pager5_13="http://media.calligraphy.example/app_data/common/cg/image/gssx/one/3.jpg";
    public String pager5_13_sm="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonthree/mpg/sm.mp4";
    public String pager5_13_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonthree/mpg/sj1.mp4";
    public String pager5_13_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonthree/mpg/sj2.mp4";
    public String pager5_13_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonthree/mpg/sj3.mp4";
    public String pager5_13_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonthree/mpg/sj4.mp4";

    /**
     * Group one, fourth entry: lessonfour videos, image 4.jpg, title at pager5_1_titles[3][0].
     */
    public String pager5_140="所见";
    public String pager5_14="http://media.calligraphy.example/app_data/common/cg/image/gssx/one/4.jpg";
    public String pager5_14_sm="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonfour/mpg/sm.mp4";
    public String pager5_14_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonfour/mpg/sj1.mp4";
    public String pager5_14_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonfour/mpg/sj2.mp4";
    public String pager5_14_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonfour/mpg/sj3.mp4";
    public String pager5_14_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonfour/mpg/sj4.mp4";


    /**
     * Four rows by five columns, one row per entry in the order 11, 12, 13, 14. Because field
     * initializers run top to bottom, every field referenced here is already set; a URL field
     * moved below this array would be copied in as null.
     */
    public String [][] pager5_1_urls=new String[][]{
            {
                    pager5_11_sm,pager5_11_sj1,pager5_11_sj2,pager5_11_sj3,pager5_11_sj4
            },
            {
                    pager5_12_sm,pager5_12_sj1,pager5_12_sj2,pager5_12_sj3,pager5_12_sj4
            },
            {
                    pager5_13_sm,pager5_13_sj1,pager5_13_sj2,pager5_13_sj3,pager5_13_sj4
            },
            {
                    pager5_14_sm,pager5_14_sj1,pager5_14_sj2,pager5_14_sj3,pager5_14_sj4
            }
    };


    /**
     * Row j matches row j of pager5_1_urls; column 0 is the entry title and columns 1 to 4 are its
     * lines. The first row has "一去二三里" twice because the title is also the first line.
     */
    public String [][] pager5_1_titles=new String[][]{
            {
                   "一去二三里","一去二三里","烟村四五家","亭台六七座","八九十枝花"
            },
            {
                    "画","远看山有色","近听水无声","春去花还在","人来鸟不惊"
            },
            {
                    "春晓","春眠不觉晓","处处闻啼鸟","夜来风雨声","花落知多少"
            },
            {
                    "所见","牧童骑黄牛","歌声振林樾","意欲捕鸣蝉","忽然闭口立"
            }
    };

    /**
     * Group two follows the same pattern under the "two" directories: four entries, each with a
     * title, a jpg and five videos, ending up at list index 1.
     */
    public String pager5_210="山行";
    public String pager5_21="http://media.calligraphy.example/app_data/common/cg/image/gssx/two/1.jpg";
    public String pager5_21_sm="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonone/mpg/sm.mp4";
    public String pager5_21_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonone/mpg/sj1.mp4";
    public String pager5_21_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonone/mpg/sj2.mp4";
    public String pager5_21_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonone/mpg/sj3.mp4";
    public String pager5_21_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonone/mpg/sj4.mp4";

    /**
     * Group two, second entry: lessontwo videos and 2.jpg; its title opens row 1 of
     * pager5_2_titles.
     */
    public String pager5_220="赠汪伦";
    public String pager5_22="http://media.calligraphy.example/app_data/common/cg/image/gssx/two/2.jpg";
    public String pager5_22_sm="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessontwo/mpg/sm.mp4";
    public String pager5_22_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessontwo/mpg/sj1.mp4";
    public String pager5_22_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessontwo/mpg/sj2.mp4";
    public String pager5_22_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessontwo/mpg/sj3.mp4";
    public String pager5_22_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessontwo/mpg/sj4.mp4";


    /**
     * Group two, third entry: lessonthree videos and 3.jpg; its title opens row 2 of
     * pager5_2_titles.
     */
    public String pager5_230="草";
    public String pager5_23="http://media.calligraphy.example/app_data/common/cg/image/gssx/two/3.jpg";
    public String pager5_23_sm="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonthree/mpg/sm.mp4";
    public String pager5_23_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonthree/mpg/sj1.mp4";
    public String pager5_23_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonthree/mpg/sj2.mp4";
    public String pager5_23_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonthree/mpg/sj3.mp4";
    public String pager5_23_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonthree/mpg/sj4.mp4";

    /**
     * Group two, fourth entry: lessonfour videos and 4.jpg; its title opens row 3 of
     * pager5_2_titles.
     */
    public String pager5_240="望庐山瀑布";
    public String pager5_24="http://media.calligraphy.example/app_data/common/cg/image/gssx/two/4.jpg";
    public String pager5_24_sm="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonfour/mpg/sm.mp4";
    public String pager5_24_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonfour/mpg/sj1.mp4";
    public String pager5_24_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonfour/mpg/sj2.mp4";
    public String pager5_24_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonfour/mpg/sj3.mp4";
    public String pager5_24_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/two/lessonfour/mpg/sj4.mp4";

    /**
     * Same four-by-five layout as pager5_1_urls, built from the group two fields above and stored
     * at urls.get(1).
     */
    public String [][] pager5_2_urls=new String[][]{
            {
                    pager5_21_sm,pager5_21_sj1,pager5_21_sj2,pager5_21_sj3,pager5_21_sj4
            },
            {
                    pager5_22_sm,pager5_22_sj1,pager5_22_sj2,pager5_22_sj3,pager5_22_sj4
            },
            {
                    pager5_23_sm,pager5_23_sj1,pager5_23_sj2,pager5_23_sj3,pager5_23_sj4
            },
            {
                    pager5_24_sm,pager5_24_sj1,pager5_24_sj2,pager5_24_sj3,pager5_24_sj4
            }
    };

    /**
     * Stored at titles.get(1); row 1 begins "赠汪伦" and lines up with row 1 of pager5_2_urls and
     * imageIds_ernj[1].
     */
    public String [][] pager5_2_titles=new String[][]{
            {
                    "山行","远上寒山石径斜","白云深处有人家","停车坐爱枫林晚","霜叶红于二月花"
            },
            {
                    "赠汪伦" ,"李白乘舟将欲行","忽闻岸上踏歌声","桃花潭水深千尺","不及汪伦送我情"
            },
            {
                    "草","离离原上草","一岁一枯荣","野火烧不尽","春风吹又生"
            },
            {
                    "望庐山瀑布","日照香炉生紫烟","遥看瀑布挂前川","飞流直下三千尺","疑是银河落九天"
            }
    };


/**
 * Group three, under the "three" directories, list index 2; its four entries feed pager5_3_urls
 * and pager5_3_titles.
 */
public String pager5_310="夜书所见";
    public String pager5_31="http://media.calligraphy.example/app_data/common/cg/image/gssx/three/1.jpg";
    public String pager5_31_sm="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonone/mpg/sm.mp4";
    public String pager5_31_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonone/mpg/sj1.mp4";
    public String pager5_31_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonone/mpg/sj2.mp4";
    public String pager5_31_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonone/mpg/sj3.mp4";
    public String pager5_31_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonone/mpg/sj4.mp4";

    public String pager5_320="望天门山";
    public String pager5_32="http://media.calligraphy.example/app_data/common/cg/image/gssx/three/2.jpg";
    public String pager5_32_sm="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessontwo/mpg/sm.mp4";
    public String pager5_32_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessontwo/mpg/sj1.mp4";
    public String pager5_32_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessontwo/mpg/sj2.mp4";
    public String pager5_32_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessontwo/mpg/sj3.mp4";
    public String pager5_32_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessontwo/mpg/sj4.mp4";


    public String pager5_330="咏柳";
    public String pager5_33="http://media.calligraphy.example/app_data/common/cg/image/gssx/three/3.jpg";
    public String pager5_33_sm="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonthree/mpg/sm.mp4";
    public String pager5_33_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonthree/mpg/sj1.mp4";
    public String pager5_33_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonthree/mpg/sj2.mp4";
    public String pager5_33_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonthree/mpg/sj3.mp4";
    public String pager5_33_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonthree/mpg/sj4.mp4";

    public String pager5_340="春日";
    public String pager5_34="http://media.calligraphy.example/app_data/common/cg/image/gssx/three/4.jpg";
    public String pager5_34_sm="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonfour/mpg/sm.mp4";
    public String pager5_34_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonfour/mpg/sj1.mp4";
    public String pager5_34_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonfour/mpg/sj2.mp4";
    public String pager5_34_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonfour/mpg/sj3.mp4";
    public String pager5_34_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/three/lessonfour/mpg/sj4.mp4";

    /**
     * Stored at urls.get(2); row 2, column 3 is the sj3 video used in the example on the urls
     * field.
     */
    public String [][] pager5_3_urls=new String[][]{
            {
                    pager5_31_sm,pager5_31_sj1,pager5_31_sj2,pager5_31_sj3,pager5_31_sj4
            },
            {
                    pager5_32_sm,pager5_32_sj1,pager5_32_sj2,pager5_32_sj3,pager5_32_sj4
            },
            {
                    pager5_33_sm,pager5_33_sj1,pager5_33_sj2,pager5_33_sj3,pager5_33_sj4
            },
            {
                    pager5_34_sm,pager5_34_sj1,pager5_34_sj2,pager5_34_sj3,pager5_34_sj4
            }
    };

    /**
     * Stored at titles.get(2); row 2 begins "咏柳", the row paired with R.drawable.sannj_3.
     */
    public String [][] pager5_3_titles=new String[][]{
            {
                    "夜书所见","萧萧梧叶送寒声","江上秋风动客情","知有儿童挑促织","夜深篱落一灯明"
            },
            {
                    "望天门山","天门中断楚江开","碧水东流至此回","两岸青山相对出","孤帆一片日边来"
            },
            {
                    "咏柳","碧玉妆成一树高","万条垂下绿丝绦","不知细叶谁裁出","二月春风似剪刀"
            },
            {
                    "春日","胜日寻芳泗水滨","无边光景一时新","等闲识得东风面","万紫千红总是春"
            }
    };
/**
 * Group four, under the "four" directories, list index 3.
 */
public String pager5_410="题西林壁";
    public String pager5_41="http://media.calligraphy.example/app_data/common/cg/image/gssx/four/1.jpg";
    public String pager5_41_sm="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonone/mpg/sm.mp4";
    public String pager5_41_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonone/mpg/sj1.mp4";
    public String pager5_41_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonone/mpg/sj2.mp4";
    public String pager5_41_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonone/mpg/sj3.mp4";
    public String pager5_41_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonone/mpg/sj4.mp4";

    public String pager5_420="游山西村";
    public String pager5_42="http://media.calligraphy.example/app_data/common/cg/image/gssx/four/2.jpg";
    public String pager5_42_sm="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessontwo/mpg/sm.mp4";
    public String pager5_42_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessontwo/mpg/sj1.mp4";
    public String pager5_42_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessontwo/mpg/sj2.mp4";
    public String pager5_42_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessontwo/mpg/sj3.mp4";
    public String pager5_42_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessontwo/mpg/sj4.mp4";


    public String pager5_430="独坐敬亭山";
    public String pager5_43="http://media.calligraphy.example/app_data/common/cg/image/gssx/four/3.jpg";
    public String pager5_43_sm="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonthree/mpg/sm.mp4";
    public String pager5_43_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonthree/mpg/sj1.mp4";
    public String pager5_43_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonthree/mpg/sj2.mp4";
    public String pager5_43_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonthree/mpg/sj3.mp4";
    public String pager5_43_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonthree/mpg/sj4.mp4";

    public String pager5_440="望洞庭";
    public String pager5_44="http://media.calligraphy.example/app_data/common/cg/image/gssx/four/4.jpg";
    public String pager5_44_sm="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonfour/mpg/sm.mp4";
    public String pager5_44_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonfour/mpg/sj1.mp4";
    public String pager5_44_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonfour/mpg/sj2.mp4";
    public String pager5_44_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonfour/mpg/sj3.mp4";
    public String pager5_44_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/four/lessonfour/mpg/sj4.mp4";

    /**
     * Stored at urls.get(3), four rows of five video URLs in the entry order 41 to 44.
     */
    public String [][] pager5_4_urls=new String[][]{
            {
                    pager5_41_sm,pager5_41_sj1,pager5_41_sj2,pager5_41_sj3,pager5_41_sj4
            },
            {
                    pager5_42_sm,pager5_42_sj1,pager5_42_sj2,pager5_42_sj3,pager5_42_sj4
            },
            {
                    pager5_43_sm,pager5_43_sj1,pager5_43_sj2,pager5_43_sj3,pager5_43_sj4
            },
            {
                    pager5_44_sm,pager5_44_sj1,pager5_44_sj2,pager5_44_sj3,pager5_44_sj4
            }
    };

    /**
     * Stored at titles.get(3). Row 2 has five-character lines while the other rows have seven, but
     * every row still has exactly five columns.
     */
    public String [][] pager5_4_titles=new String[][]{
            {
                    "题西林壁","横看成岭侧成峰","远近高低各不同","不识庐山真面目","只缘身在此山中"
            },
            {
                    "游山西村","莫笑农家腊酒浑","丰年留客足鸡豚","山重水复疑无路","柳暗花明又一村"
            },
            {
                    "独坐敬亭山","众鸟高飞尽","孤云独去闲","相看两不厌","只有敬亭山"
            },
            {
                    "望洞庭","湖光秋月两相和","潭面无风镜未磨","遥望洞庭山水翠","白银盘里一青螺"
            }
    };

/**
 * Group five, under the "five" directories, list index 4.
 */
public String pager5_510="泊船瓜洲";
    public String pager5_51="http://media.calligraphy.example/app_data/common/cg/image/gssx/five/1.jpg";
    public String pager5_51_sm="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonone/mpg/sm.mp4";
    public String pager5_51_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonone/mpg/sj1.mp4";
    public String pager5_51_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonone/mpg/sj2.mp4";
    public String pager5_51_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonone/mpg/sj3.mp4";
    public String pager5_51_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonone/mpg/sj4.mp4";

    public String pager5_520="秋思";
    public String pager5_52="http://media.calligraphy.example/app_data/common/cg/image/gssx/five/2.jpg";
    public String pager5_52_sm="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessontwo/mpg/sm.mp4";
    public String pager5_52_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessontwo/mpg/sj1.mp4";
    public String pager5_52_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessontwo/mpg/sj2.mp4";
    public String pager5_52_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessontwo/mpg/sj3.mp4";
    public String pager5_52_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessontwo/mpg/sj4.mp4";


    public String pager5_530="牧童";
    public String pager5_53="http://media.calligraphy.example/app_data/common/cg/image/gssx/five/3.jpg";
    public String pager5_53_sm="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonthree/mpg/sm.mp4";
    public String pager5_53_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonthree/mpg/sj1.mp4";
    public String pager5_53_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonthree/mpg/sj2.mp4";
    public String pager5_53_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonthree/mpg/sj3.mp4";
    public String pager5_53_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonthree/mpg/sj4.mp4";

    public String pager5_540="舟过安仁";
    public String pager5_54="http://media.calligraphy.example/app_data/common/cg/image/gssx/five/4.jpg";
    public String pager5_54_sm="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonfour/mpg/sm.mp4";
    public String pager5_54_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonfour/mpg/sj1.mp4";
    public String pager5_54_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonfour/mpg/sj2.mp4";
    public String pager5_54_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonfour/mpg/sj3.mp4";
    public String pager5_54_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/five/lessonfour/mpg/sj4.mp4";



    /**
     * Stored at urls.get(4), built from the group five fields declared above it.
     */
    public String [][] pager5_5_urls=new String[][]{
            {
                    pager5_51_sm,pager5_51_sj1,pager5_51_sj2,pager5_51_sj3,pager5_51_sj4
            },
            {
                    pager5_52_sm,pager5_52_sj1,pager5_52_sj2,pager5_52_sj3,pager5_52_sj4
            },
            {
                    pager5_53_sm,pager5_53_sj1,pager5_53_sj2,pager5_53_sj3,pager5_53_sj4
            },
            {
                    pager5_54_sm,pager5_54_sj1,pager5_54_sj2,pager5_54_sj3,pager5_54_sj4
            }
    };

    /**
     * Stored at titles.get(4); each row keeps the five-column shape of title followed by four
     * lines.
     */
    public String [][] pager5_5_titles=new String[][]{
            {
                    "泊船瓜洲","京口瓜洲一水间","钟山只隔数重山","春风又绿江南岸","明月何时照我还"
            },
            {
                    "秋思","洛阳城里见秋风","欲作家书意万重","复恐匆匆说不尽","行人临发又开封"
            },
            {
                    "牧童 ","草铺横野六七里","笛弄晚风三四声","归来包饭黄昏后","不脱蓑衣卧月明"
            },
            {
                    "舟过安仁","一叶渔船两小童","收篙停棹坐船中","怪生无雨都张伞","不是遮头是使风"
            }
    };

/**
 * Group six, under the "six" directories, the last list index, 5.
 */
public String pager5_610="春夜喜雨";
    public String pager5_61="http://media.calligraphy.example/app_data/common/cg/image/gssx/six/1.jpg";
    public String pager5_61_sm="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonone/mpg/sm.mp4";
    public String pager5_61_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonone/mpg/sj1.mp4";
    public String pager5_61_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonone/mpg/sj2.mp4";
    public String pager5_61_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonone/mpg/sj3.mp4";
    public String pager5_61_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonone/mpg/sj4.mp4";

    public String pager5_620="登黄鹤楼";
    public String pager5_62="http://media.calligraphy.example/app_data/common/cg/image/gssx/six/2.jpg";
    public String pager5_62_sm="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessontwo/mpg/sm.mp4";
    public String pager5_62_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessontwo/mpg/sj1.mp4";
    public String pager5_62_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessontwo/mpg/sj2.mp4";
    public String pager5_62_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessontwo/mpg/sj3.mp4";
    public String pager5_62_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessontwo/mpg/sj4.mp4";


    public String pager5_630="鸟鸣涧";
    public String pager5_63="http://media.calligraphy.example/app_data/common/cg/image/gssx/six/3.jpg";
    public String pager5_63_sm="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonthree/mpg/sm.mp4";
    public String pager5_63_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonthree/mpg/sj1.mp4";
    public String pager5_63_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonthree/mpg/sj2.mp4";
    public String pager5_63_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonthree/mpg/sj3.mp4";
    public String pager5_63_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonthree/mpg/sj4.mp4";

    public String pager5_640="竹石";
    public String pager5_64="http://media.calligraphy.example/app_data/common/cg/image/gssx/six/4.jpg";
    public String pager5_64_sm="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonfour/mpg/sm.mp4";
    public String pager5_64_sj1="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonfour/mpg/sj1.mp4";
    public String pager5_64_sj2="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonfour/mpg/sj2.mp4";
    public String pager5_64_sj3="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonfour/mpg/sj3.mp4";
    public String pager5_64_sj4="http://media.calligraphy.example/app_data/common/cg/gssx/six/lessonfour/mpg/sj4.mp4";


    /**
     * Stored at urls.get(5). With this group the lists hold six entries, so valid group indexes
     * run 0 to 5, and ArrayList.get throws IndexOutOfBoundsException for anything higher.
     */
    public String [][] pager5_6_urls=new String[][]{
            {
                    pager5_61_sm,pager5_61_sj1,pager5_61_sj2,pager5_61_sj3,pager5_61_sj4
            },
            {
                    pager5_62_sm,pager5_62_sj1,pager5_62_sj2,pager5_62_sj3,pager5_62_sj4
            },
            {
                    pager5_63_sm,pager5_63_sj1,pager5_63_sj2,pager5_63_sj3,pager5_63_sj4
            },
            {
                    pager5_64_sm,pager5_64_sj1,pager5_64_sj2,pager5_64_sj3,pager5_64_sj4
            }
    };

    /**
     * Stored at titles.get(5). Rows run 0 to 3 and columns 0 to 4; an index past either bound
     * throws ArrayIndexOutOfBoundsException.
     */
    public String [][] pager5_6_titles=new String[][]{
            {
                    "春夜喜雨","好雨知时节","当春乃发生","随风潜入夜","润物细无声"
            },
            {
                    "登黄鹤楼","白日依山尽","黄河入海流","欲穷千里目","更上一层楼"
            },
            {
                    "鸟鸣涧","人闲桂花落","夜静春山空","月初惊山鸟","时鸣春涧中"
            },
            {
                    "竹石","咬定青山不放松","立根原在破岩中","千磨万击还坚劲","任尔东西南北风"
            }
    };

}
