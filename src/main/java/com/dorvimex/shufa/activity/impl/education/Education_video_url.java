/*
 * Holds the remote media addresses and display labels for a calligraphy teaching section as plain
 * public fields, all set when an instance is built. Lesson data comes in six pager5_ groups of
 * four lessons. Each group's loose String fields are then copied into a 4 by 7 String table.
 * Stroke-part data comes in five pager3_ groups, each a String array of video addresses matched
 * index for index with an int array of drawable resource IDs. Below these sit basic-stroke folder
 * prefixes and writing-posture labels with their addresses. There are no methods: Java runs the
 * field initializers top to bottom, so each array is built from fields declared above it.
 */
package com.dorvimex.shufa.activity.impl.education;

import com.dorvimex.shufa.R;

/**
 * Every member is an instance field, none static. Each new Education_video_url therefore builds
 * its own copy of every array, and a caller must create an instance before reading any table.
 * Writing into one instance's arrays changes nothing in another instance. The strings themselves
 * are immutable, so sharing them between instances is harmless.
 */
public class Education_video_url {

    // 每组四课，每课依次为：标题、封面图、sm、sj1~sj4 视频地址
    public String pager5_110 = "一去二三里";//一
    /**
     * Field names encode position. The first digit after pager5_ is the group, matching the one to
     * six folder in the path, and the second digit is the lesson, matching the 1.jpg to 4.jpg
     * cover name. So pager5_11 is group 1, lesson 1, and pager5_34 would be group 3, lesson 4. A
     * trailing 0, as in pager5_110, marks the title field of that lesson.
     */
    public String pager5_11 = "http://media.example/app_data/common/cg/image/gssx/one/1.jpg";
    /**
     * Videos sit one folder deeper than the cover image, under a per-lesson folder (lessonone to
     * lessonfour). They use the same five file names, sm, sj1, sj2, sj3 and sj4, in every lesson
     * of every group. Only the group and lesson folders tell two lessons' videos apart.
     */
    public String pager5_11_sm = "http://media.example/app_data/common/cg/gssx/one/lessonone/mpg/sm.mp4";
    public String pager5_11_sj1 = "http://media.example/app_data/common/cg/gssx/one/lessonone/mpg/sj1.mp4";
    public String pager5_11_sj2 = "http://media.example/app_data/common/cg/gssx/one/lessonone/mpg/sj2.mp4";
    public String pager5_11_sj3 = "http://media.example/app_data/common/cg/gssx/one/lessonone/mpg/sj3.mp4";
    public String pager5_11_sj4 = "http://media.example/app_data/common/cg/gssx/one/lessonone/mpg/sj4.mp4";

    /**
     * Second lesson of group 1. It follows the same seven-field pattern, with lessontwo in the
     * video paths and 2.jpg for the cover.
     */
    public String pager5_120 = "画";//二
    public String pager5_12 = "http://media.example/app_data/common/cg/image/gssx/one/2.jpg";
    public String pager5_12_sm = "http://media.example/app_data/common/cg/gssx/one/lessontwo/mpg/sm.mp4";
    public String pager5_12_sj1 = "http://media.example/app_data/common/cg/gssx/one/lessontwo/mpg/sj1.mp4";
    public String pager5_12_sj2 = "http://media.example/app_data/common/cg/gssx/one/lessontwo/mpg/sj2.mp4";
    public String pager5_12_sj3= "http://media.example/app_data/common/cg/gssx/one/lessontwo/mpg/sj3.mp4";
    public String pager5_12_sj4 = "http://media.example/app_data/common/cg/gssx/one/lessontwo/mpg/sj4.mp4";

    /**
     * Third lesson, with the lessonthree folder and the 3.jpg cover. Its title lands at row 2,
     * column 0 of pager5_1.
     */
    public String pager5_130 = "春晓";//三
    public String pager5_13 = "http://media.example/app_data/common/cg/image/gssx/one/3.jpg";
    public String pager5_13_sm = "http://media.example/app_data/common/cg/gssx/one/lessonthree/mpg/sm.mp4";
    public String pager5_13_sj1 = "http://media.example/app_data/common/cg/gssx/one/lessonthree/mpg/sj1.mp4";
    public String pager5_13_sj2= "http://media.example/app_data/common/cg/gssx/one/lessonthree/mpg/sj2.mp4";
    public String pager5_13_sj3 = "http://media.example/app_data/common/cg/gssx/one/lessonthree/mpg/sj3.mp4";
    public String pager5_13_sj4 = "http://media.example/app_data/common/cg/gssx/one/lessonthree/mpg/sj4.mp4";

    /**
     * Fourth and last lesson of group 1, with the lessonfour folder and 4.jpg. It becomes row 3,
     * the highest valid row index of the table.
     */
    public String pager5_140 = "所见";//四
    public String pager5_14 = "http://media.example/app_data/common/cg/image/gssx/one/4.jpg";
    public String pager5_14_sm = "http://media.example/app_data/common/cg/gssx/one/lessonfour/mpg/sm.mp4";
    public String pager5_14_sj1 = "http://media.example/app_data/common/cg/gssx/one/lessonfour/mpg/sj1.mp4";
    public String pager5_14_sj2 = "http://media.example/app_data/common/cg/gssx/one/lessonfour/mpg/sj2.mp4";
    public String pager5_14_sj3 = "http://media.example/app_data/common/cg/gssx/one/lessonfour/mpg/sj3.mp4";
    public String pager5_14_sj4 = "http://media.example/app_data/common/cg/gssx/one/lessonfour/mpg/sj4.mp4";
    /**
     * Builds the group 1 table. Because initializers run in textual order, every field named here
     * already holds its string. Naming a field declared further down by its simple name would not
     * compile. Each row copies references when the object is built, so assigning a new value to,
     * say, pager5_11_sm later leaves pager5_1[0][2] unchanged. Worked example: pager5_1[2][0] is
     * the title "春晓", and pager5_1[2][3] is the sj1 address under lessonthree. Valid indexes are 0
     * to 3 for rows and 0 to 6 for columns; anything else throws ArrayIndexOutOfBoundsException.
     */
    public String[][] pager5_1 = {{pager5_110, pager5_11,pager5_11_sm,pager5_11_sj1,pager5_11_sj2,pager5_11_sj3,pager5_11_sj4},
            {pager5_120, pager5_12,pager5_12_sm,pager5_12_sj1,pager5_12_sj2,pager5_12_sj3,pager5_12_sj4},
            {pager5_130, pager5_13,pager5_13_sm,pager5_13_sj1,pager5_13_sj2,pager5_13_sj3,pager5_13_sj4},
            {pager5_140, pager5_14,pager5_14_sm,pager5_14_sj1,pager5_14_sj2,pager5_14_sj3,pager5_14_sj4}};//将地址存到数组


    /**
     * Group 2 repeats the group 1 layout exactly. Only the titles and the group folder, now two,
     * change, so the naming and column rules above still apply.
     */
    public String pager5_210 = "山行";//一
    public String pager5_21 = "http://media.example/app_data/common/cg/image/gssx/two/1.jpg";
    public String pager5_21_sm = "http://media.example/app_data/common/cg/gssx/two/lessonone/mpg/sm.mp4";
    public String pager5_21_sj1 = "http://media.example/app_data/common/cg/gssx/two/lessonone/mpg/sj1.mp4";
    public String pager5_21_sj2 = "http://media.example/app_data/common/cg/gssx/two/lessonone/mpg/sj2.mp4";
    public String pager5_21_sj3= "http://media.example/app_data/common/cg/gssx/two/lessonone/mpg/sj3.mp4";
    public String pager5_21_sj4= "http://media.example/app_data/common/cg/gssx/two/lessonone/mpg/sj4.mp4";

    public String pager5_220 = "赠汪伦";//二
    public String pager5_22 = "http://media.example/app_data/common/cg/image/gssx/two/2.jpg";
    public String pager5_22_sm = "http://media.example/app_data/common/cg/gssx/two/lessontwo/mpg/sm.mp4";
    public String pager5_22_sj1 = "http://media.example/app_data/common/cg/gssx/two/lessontwo/mpg/sj1.mp4";
    public String pager5_22_sj2 = "http://media.example/app_data/common/cg/gssx/two/lessontwo/mpg/sj2.mp4";
    public String pager5_22_sj3 = "http://media.example/app_data/common/cg/gssx/two/lessontwo/mpg/sj3.mp4";
    public String pager5_22_sj4 = "http://media.example/app_data/common/cg/gssx/two/lessontwo/mpg/sj4.mp4";

    public String pager5_230 = "草";//三
    public String pager5_23 = "http://media.example/app_data/common/cg/image/gssx/two/3.jpg";
    public String pager5_23_sm = "http://media.example/app_data/common/cg/gssx/two/lessonthree/mpg/sm.mp4";
    public String pager5_23_sj1 = "http://media.example/app_data/common/cg/gssx/two/lessonthree/mpg/sj1.mp4";
    public String pager5_23_sj2 = "http://media.example/app_data/common/cg/gssx/two/lessonthree/mpg/sj2.mp4";
    public String pager5_23_sj3 = "http://media.example/app_data/common/cg/gssx/two/lessonthree/mpg/sj3.mp4";
    public String pager5_23_sj4 = "http://media.example/app_data/common/cg/gssx/two/lessonthree/mpg/sj4.mp4";

    public String pager5_240 = "望庐山瀑布";//四
    public String pager5_24 = "http://media.example/app_data/common/cg/image/gssx/two/4.jpg";
    public String pager5_24_sm = "http://media.example/app_data/common/cg/gssx/two/lessonfour/mpg/sm.mp4";
    public String pager5_24_sj1 = "http://media.example/app_data/common/cg/gssx/two/lessonfour/mpg/sj1.mp4";
    public String pager5_24_sj2 = "http://media.example/app_data/common/cg/gssx/two/lessonfour/mpg/sj2.mp4";
    public String pager5_24_sj3 = "http://media.example/app_data/common/cg/gssx/two/lessonfour/mpg/sj3.mp4";
    public String pager5_24_sj4 = "http://media.example/app_data/common/cg/gssx/two/lessonfour/mpg/sj4.mp4";
    /**
     * Same 4 by 7 shape as pager5_1, so code that indexes one group can index any of the six with
     * the same row and column numbers. For example, pager5_2[3][1] is the 4.jpg cover for the
     * title "望庐山瀑布", and pager5_2[0][6] is sj4 under lessonone.
     */
    public String[][] pager5_2 = {{pager5_210, pager5_21,pager5_21_sm,pager5_21_sj1,pager5_21_sj2,pager5_21_sj3,pager5_21_sj4},
            {pager5_220, pager5_22,pager5_22_sm,pager5_22_sj1,pager5_22_sj2,pager5_22_sj3,pager5_22_sj4},
            {pager5_230, pager5_23,pager5_23_sm,pager5_23_sj1,pager5_23_sj2,pager5_23_sj3,pager5_23_sj4},
            {pager5_240, pager5_24,pager5_24_sm,pager5_24_sj1,pager5_24_sj2,pager5_24_sj3,pager5_24_sj4}};//将地址存到数组


    /**
     * Group 3 starts here; its paths use the three folder and its field names use the digit 3 in
     * first position.
     */
    public String pager5_310 = "夜书所见";//一
    public String pager5_31 = "http://media.example/app_data/common/cg/image/gssx/three/1.jpg";
    public String pager5_31_sm = "http://media.example/app_data/common/cg/gssx/three/lessonone/mpg/sm.mp4";
    public String pager5_31_sj1= "http://media.example/app_data/common/cg/gssx/three/lessonone/mpg/sj1.mp4";
    public String pager5_31_sj2= "http://media.example/app_data/common/cg/gssx/three/lessonone/mpg/sj2.mp4";
    public String pager5_31_sj3= "http://media.example/app_data/common/cg/gssx/three/lessonone/mpg/sj3.mp4";
    public String pager5_31_sj4 = "http://media.example/app_data/common/cg/gssx/three/lessonone/mpg/sj4.mp4";

    public String pager5_320 = "望天门山";//二
    public String pager5_32 = "http://media.example/app_data/common/cg/image/gssx/three/2.jpg";
    public String pager5_32_sm = "http://media.example/app_data/common/cg/gssx/three/lessontwo/mpg/sm.mp4";
    public String pager5_32_sj1 = "http://media.example/app_data/common/cg/gssx/three/lessontwo/mpg/sj1.mp4";
    public String pager5_32_sj2 = "http://media.example/app_data/common/cg/gssx/three/lessontwo/mpg/sj2.mp4";
    public String pager5_32_sj3 = "http://media.example/app_data/common/cg/gssx/three/lessontwo/mpg/sj3.mp4";
    public String pager5_32_sj4 = "http://media.example/app_data/common/cg/gssx/three/lessontwo/mpg/sj4.mp4";

    public String pager5_330 = "咏柳";//三
    public String pager5_33 = "http://media.example/app_data/common/cg/image/gssx/three/3.jpg";
    public String pager5_33_sm = "http://media.example/app_data/common/cg/gssx/three/lessonthree/mpg/sm.mp4";
    public String pager5_33_sj1 = "http://media.example/app_data/common/cg/gssx/three/lessonthree/mpg/sj1.mp4";
    public String pager5_33_sj2 = "http://media.example/app_data/common/cg/gssx/three/lessonthree/mpg/sj2.mp4";
    public String pager5_33_sj3 = "http://media.example/app_data/common/cg/gssx/three/lessonthree/mpg/sj3.mp4";
    public String pager5_33_sj4= "http://media.example/app_data/common/cg/gssx/three/lessonthree/mpg/sj4.mp4";

    public String pager5_340 = "春日";//四
    public String pager5_34 = "http://media.example/app_data/common/cg/image/gssx/three/4.jpg";
    public String pager5_34_sm = "http://media.example/app_data/common/cg/gssx/three/lessonfour/mpg/sm.mp4";
    public String pager5_34_sj1 = "http://media.example/app_data/common/cg/gssx/three/lessonfour/mpg/sj1.mp4";
    public String pager5_34_sj2 = "http://media.example/app_data/common/cg/gssx/three/lessonfour/mpg/sj2.mp4";
    public String pager5_34_sj3 = "http://media.example/app_data/common/cg/gssx/three/lessonfour/mpg/sj3.mp4";
    public String pager5_34_sj4= "http://media.example/app_data/common/cg/gssx/three/lessonfour/mpg/sj4.mp4";
    /**
     * Table for group 3, built the same way. Rows 0 to 3 hold the lessons in declaration order, so
     * moving a block of fields above does not reorder the rows; only editing this initializer
     * does.
     */
    public String[][] pager5_3 = {{pager5_310, pager5_31,pager5_31_sm,pager5_31_sj1,pager5_31_sj2,pager5_31_sj3,pager5_31_sj4},
            {pager5_320, pager5_32,pager5_32_sm,pager5_32_sj1,pager5_32_sj2,pager5_32_sj3,pager5_32_sj4},
            {pager5_330, pager5_33,pager5_33_sm,pager5_33_sj1,pager5_33_sj2,pager5_33_sj3,pager5_33_sj4},
            {pager5_340, pager5_34,pager5_34_sm,pager5_34_sj1,pager5_34_sj2,pager5_34_sj3,pager5_34_sj4}};//将地址存到数组


    /**
     * Group 4 uses the four folder. As in every group, the cover image sits under the image branch
     * while the videos sit under the per-lesson folders.
     */
    public String pager5_410 = "题西林壁";//一
    public String pager5_41 = "http://media.example/app_data/common/cg/image/gssx/four/1.jpg";
    public String pager5_41_sm = "http://media.example/app_data/common/cg/gssx/four/lessonone/mpg/sm.mp4";
    public String pager5_41_sj1 = "http://media.example/app_data/common/cg/gssx/four/lessonone/mpg/sj1.mp4";
    public String pager5_41_sj2 = "http://media.example/app_data/common/cg/gssx/four/lessonone/mpg/sj2.mp4";
    public String pager5_41_sj3 = "http://media.example/app_data/common/cg/gssx/four/lessonone/mpg/sj3.mp4";
    public String pager5_41_sj4= "http://media.example/app_data/common/cg/gssx/four/lessonone/mpg/sj4.mp4";

    public String pager5_420 = "游山西村";//二
    public String pager5_42 = "http://media.example/app_data/common/cg/image/gssx/four/2.jpg";
    public String pager5_42_sm = "http://media.example/app_data/common/cg/gssx/four/lessontwo/mpg/sm.mp4";
    public String pager5_42_sj1 = "http://media.example/app_data/common/cg/gssx/four/lessontwo/mpg/sj1.mp4";
    public String pager5_42_sj2 = "http://media.example/app_data/common/cg/gssx/four/lessontwo/mpg/sj2.mp4";
    public String pager5_42_sj3 = "http://media.example/app_data/common/cg/gssx/four/lessontwo/mpg/sj3.mp4";
    public String pager5_42_sj4 = "http://media.example/app_data/common/cg/gssx/four/lessontwo/mpg/sj4.mp4";

    public String pager5_430 = "独坐敬亭山";//三
    public String pager5_43 = "http://media.example/app_data/common/cg/image/gssx/four/3.jpg";
    public String pager5_43_sm = "http://media.example/app_data/common/cg/gssx/four/lessonthree/mpg/sm.mp4";
    public String pager5_43_sj1= "http://media.example/app_data/common/cg/gssx/four/lessonthree/mpg/sj1.mp4";
    public String pager5_43_sj2 = "http://media.example/app_data/common/cg/gssx/four/lessonthree/mpg/sj2.mp4";
    public String pager5_43_sj3= "http://media.example/app_data/common/cg/gssx/four/lessonthree/mpg/sj3.mp4";
    public String pager5_43_sj4 = "http://media.example/app_data/common/cg/gssx/four/lessonthree/mpg/sj4.mp4";

    public String pager5_440 = "望洞庭";//四
    public String pager5_44 = "http://media.example/app_data/common/cg/image/gssx/four/4.jpg";
    public String pager5_44_sm = "http://media.example/app_data/common/cg/gssx/four/lessonfour/mpg/sm.mp4";
    public String pager5_44_sj1 = "http://media.example/app_data/common/cg/gssx/four/lessonfour/mpg/sj1.mp4";
    public String pager5_44_sj2 = "http://media.example/app_data/common/cg/gssx/four/lessonfour/mpg/sj2.mp4";
    public String pager5_44_sj3= "http://media.example/app_data/common/cg/gssx/four/lessonfour/mpg/sj3.mp4";
    public String pager5_44_sj4 = "http://media.example/app_data/common/cg/gssx/four/lessonfour/mpg/sj4.mp4";
    /**
     * Table for group 4. Like the others, it holds seven references per row, and none of the shown
     * code checks for nulls. A field removed from above but left named here would fail to compile,
     * rather than leave a gap.
     */
    public String[][] pager5_4 = {{pager5_410, pager5_41,pager5_41_sm,pager5_41_sj1,pager5_41_sj2,pager5_41_sj3,pager5_41_sj4},
            {pager5_420, pager5_42,pager5_42_sm,pager5_42_sj1,pager5_42_sj2,pager5_42_sj3,pager5_42_sj4},
            {pager5_430, pager5_43,pager5_43_sm,pager5_43_sj1,pager5_43_sj2,pager5_43_sj3,pager5_43_sj4},
            {pager5_440, pager5_44,pager5_44_sm,pager5_44_sj1,pager5_44_sj2,pager5_44_sj3,pager5_44_sj4}};//将地址存到数组


    /**
     * Group 5 uses the five folder and the digit 5 in its field names.
     */
    public String pager5_510 = "泊船瓜洲";//一
    public String pager5_51 = "http://media.example/app_data/common/cg/image/gssx/five/1.jpg";
    public String pager5_51_sm = "http://media.example/app_data/common/cg/gssx/five/lessonone/mpg/sm.mp4";
    public String pager5_51_sj1 = "http://media.example/app_data/common/cg/gssx/five/lessonone/mpg/sj1.mp4";
    public String pager5_51_sj2 = "http://media.example/app_data/common/cg/gssx/five/lessonone/mpg/sj2.mp4";
    public String pager5_51_sj3 = "http://media.example/app_data/common/cg/gssx/five/lessonone/mpg/sj3.mp4";
    public String pager5_51_sj4 = "http://media.example/app_data/common/cg/gssx/five/lessonone/mpg/sj4.mp4";

    public String pager5_520 = "秋思";//二
    public String pager5_52 = "http://media.example/app_data/common/cg/image/gssx/five/2.jpg";
    public String pager5_52_sm = "http://media.example/app_data/common/cg/gssx/five/lessontwo/mpg/sm.mp4";
    public String pager5_52_sj1= "http://media.example/app_data/common/cg/gssx/five/lessontwo/mpg/sj1.mp4";
    public String pager5_52_sj2= "http://media.example/app_data/common/cg/gssx/five/lessontwo/mpg/sj2.mp4";
    public String pager5_52_sj3= "http://media.example/app_data/common/cg/gssx/five/lessontwo/mpg/sj3.mp4";
    public String pager5_52_sj4= "http://media.example/app_data/common/cg/gssx/five/lessontwo/mpg/sj4.mp4";

    public String pager5_530 = "牧童";//三
    public String pager5_53 = "http://media.example/app_data/common/cg/image/gssx/five/3.jpg";
    public String pager5_53_sm = "http://media.example/app_data/common/cg/gssx/five/lessonthree/mpg/sm.mp4";
    public String pager5_53_sj1 = "http://media.example/app_data/common/cg/gssx/five/lessonthree/mpg/sj1.mp4";
    public String pager5_53_sj2= "http://media.example/app_data/common/cg/gssx/five/lessonthree/mpg/sj2.mp4";
    public String pager5_53_sj3= "http://media.example/app_data/common/cg/gssx/five/lessonthree/mpg/sj3.mp4";
    public String pager5_53_sj4= "http://media.example/app_data/common/cg/gssx/five/lessonthree/mpg/sj4.mp4";

    public String pager5_540 = "舟过安仁";//四
    public String pager5_54 = "http://media.example/app_data/common/cg/image/gssx/five/4.jpg";
    public String pager5_54_sm = "http://media.example/app_data/common/cg/gssx/five/lessonfour/mpg/sm.mp4";
    public String pager5_54_sj1 = "http://media.example/app_data/common/cg/gssx/five/lessonfour/mpg/sj1.mp4";
    public String pager5_54_sj2 = "http://media.example/app_data/common/cg/gssx/five/lessonfour/mpg/sj2.mp4";
    public String pager5_54_sj3 = "http://media.example/app_data/common/cg/gssx/five/lessonfour/mpg/sj3.mp4";
    public String pager5_54_sj4 = "http://media.example/app_data/common/cg/gssx/five/lessonfour/mpg/sj4.mp4";
    /**
     * Table for group 5. Example: pager5_5[1][0] is "秋思", and pager5_5[1][2] is the sm address
     * under five/lessontwo.
     */
    public String[][] pager5_5 = {{pager5_510, pager5_51,pager5_51_sm,pager5_51_sj1,pager5_51_sj2,pager5_51_sj3,pager5_51_sj4},
            {pager5_520, pager5_52,pager5_52_sm,pager5_52_sj1,pager5_52_sj2,pager5_52_sj3,pager5_52_sj4},
            {pager5_530, pager5_53,pager5_53_sm,pager5_53_sj1,pager5_53_sj2,pager5_53_sj3,pager5_53_sj4},
            {pager5_540, pager5_54,pager5_54_sm,pager5_54_sj1,pager5_54_sj2,pager5_54_sj3,pager5_54_sj4}};//将地址存到数组


    /**
     * Group 6, the last lesson group, uses the six folder.
     */
    public String pager5_610 = "春夜喜雨";//一
    public String pager5_61 = "http://media.example/app_data/common/cg/image/gssx/six/1.jpg";
    public String pager5_61_sm = "http://media.example/app_data/common/cg/gssx/six/lessonone/mpg/sm.mp4";
    public String pager5_61_sj1= "http://media.example/app_data/common/cg/gssx/six/lessonone/mpg/sj1.mp4";
    public String pager5_61_sj2= "http://media.example/app_data/common/cg/gssx/six/lessonone/mpg/sj2.mp4";
    public String pager5_61_sj3= "http://media.example/app_data/common/cg/gssx/six/lessonone/mpg/sj3.mp4";
    public String pager5_61_sj4= "http://media.example/app_data/common/cg/gssx/six/lessonone/mpg/sj4.mp4";

    public String pager5_620= "登黄鹤楼";//二
    public String pager5_62= "http://media.example/app_data/common/cg/image/gssx/six/2.jpg";
    public String pager5_62_sm = "http://media.example/app_data/common/cg/gssx/six/lessontwo/mpg/sm.mp4";
    public String pager5_62_sj1= "http://media.example/app_data/common/cg/gssx/six/lessontwo/mpg/sj1.mp4";
    public String pager5_62_sj2= "http://media.example/app_data/common/cg/gssx/six/lessontwo/mpg/sj2.mp4";
    public String pager5_62_sj3= "http://media.example/app_data/common/cg/gssx/six/lessontwo/mpg/sj3.mp4";
    public String pager5_62_sj4= "http://media.example/app_data/common/cg/gssx/six/lessontwo/mpg/sj4.mp4";

    public String pager5_630 = "鸟鸣涧";//三
    public String pager5_63 = "http://media.example/app_data/common/cg/image/gssx/six/3.jpg";
    public String pager5_63_sm = "http://media.example/app_data/common/cg/gssx/six/lessonthree/mpg/sm.mp4";
    public String pager5_63_sj1 = "http://media.example/app_data/common/cg/gssx/six/lessonthree/mpg/sj1.mp4";
    public String pager5_63_sj2 = "http://media.example/app_data/common/cg/gssx/six/lessonthree/mpg/sj2.mp4";
    public String pager5_63_sj3 = "http://media.example/app_data/common/cg/gssx/six/lessonthree/mpg/sj3.mp4";
    public String pager5_63_sj4= "http://media.example/app_data/common/cg/gssx/six/lessonthree/mpg/sj4.mp4";

    public String pager5_640 = "竹石";//四
    public String pager5_64 = "http://media.example/app_data/common/cg/image/gssx/six/4.jpg";
    public String pager5_64_sm = "http://media.example/app_data/common/cg/gssx/six/lessonfour/mpg/sm.mp4";
    public String pager5_64_sj1= "http://media.example/app_data/common/cg/gssx/six/lessonfour/mpg/sj1.mp4";
    public String pager5_64_sj2= "http://media.example/app_data/common/cg/gssx/six/lessonfour/mpg/sj2.mp4";
    public String pager5_64_sj3= "http://media.example/app_data/common/cg/gssx/six/lessonfour/mpg/sj3.mp4";
    public String pager5_64_sj4= "http://media.example/app_data/common/cg/gssx/six/lessonfour/mpg/sj4.mp4";
    /**
     * Last lesson table. From here on the data changes shape: the pager3_ groups have no titles.
     * Each is a flat array of video addresses paired with a parallel array of drawable IDs, rather
     * than a 2-D table.
     */
    public String[][] pager5_6 = {{pager5_610, pager5_61,pager5_61_sm,pager5_61_sj1,pager5_61_sj2,pager5_61_sj3,pager5_61_sj4},
            {pager5_620, pager5_62,pager5_62_sm,pager5_62_sj1,pager5_62_sj2,pager5_62_sj3,pager5_62_sj4},
            {pager5_630, pager5_63,pager5_63_sm,pager5_63_sj1,pager5_63_sj2,pager5_63_sj3,pager5_63_sj4},
            {pager5_640, pager5_64,pager5_64_sm,pager5_64_sj1,pager5_64_sj2,pager5_64_sj3,pager5_64_sj4}};//将地址存到数组

    // 视频地址及对应的图片资源
    public String pager3_zitou_1 = "http://media.example/app_data/common/cg/ppbs/zitou/one/mpg/czt.mp4";
    /**
     * The folder names one to twelve follow the array position, but file names repeat across
     * folders: zitou_1, zitou_4 and zitou_7 all end in czt.mp4. The folder, not the file name,
     * tells these entries apart.
     */
    public String pager3_zitou_2 = "http://media.example/app_data/common/cg/ppbs/zitou/two/mpg/rzt.mp4";
    public String pager3_zitou_3 = "http://media.example/app_data/common/cg/ppbs/zitou/three/mpg/szt.mp4";
    public String pager3_zitou_4 = "http://media.example/app_data/common/cg/ppbs/zitou/four/mpg/czt.mp4";
    public String pager3_zitou_5 = "http://media.example/app_data/common/cg/ppbs/zitou/five/mpg/szt.mp4";
    public String pager3_zitou_6 = "http://media.example/app_data/common/cg/ppbs/zitou/six/mpg/bgt.mp4";
    public String pager3_zitou_7 = "http://media.example/app_data/common/cg/ppbs/zitou/seven/mpg/czt.mp4";
    public String pager3_zitou_8 = "http://media.example/app_data/common/cg/ppbs/zitou/eight/mpg/hzt.mp4";
    public String pager3_zitou_9 = "http://media.example/app_data/common/cg/ppbs/zitou/nine/mpg/dzt.mp4";
    public String pager3_zitou_10 = "http://media.example/app_data/common/cg/ppbs/zitou/ten/mpg/rzt.mp4";
    public String pager3_zitou_11 = "http://media.example/app_data/common/cg/ppbs/zitou/eleven/mpg/zzt.mp4";
    public String pager3_zitou_12 = "http://media.example/app_data/common/cg/ppbs/zitou/twelve/mpg/yzt.mp4";
    /**
     * Drawable IDs are the int constants of the app's generated R class, imported at the top. zt1
     * to zt12 are listed in order, so pager3_zitou_image[i] belongs with pager3_zitou[i]. Both
     * arrays hold 12 entries; adding or removing a video without doing the same here, at the same
     * index, puts the two out of step.
     */
    public int[] pager3_zitou_image = {R.drawable.zt1,R.drawable.zt2,R.drawable.zt3,R.drawable.zt4,R.drawable.zt5,R.drawable.zt6,R.drawable.zt7,R.drawable.zt8,R.drawable.zt9,R.drawable.zt10,R.drawable.zt11,R.drawable.zt12};
    /**
     * Index i maps to folder number i+1: pager3_zitou[0] is the one/ video and pager3_zitou[11]
     * the twelve/ video. Its length, 12, equals that of pager3_zitou_image.
     */
    public String[] pager3_zitou = {pager3_zitou_1,pager3_zitou_2,pager3_zitou_3,pager3_zitou_4,pager3_zitou_5,pager3_zitou_6,pager3_zitou_7,pager3_zitou_8,pager3_zitou_9,pager3_zitou_10,pager3_zitou_11,pager3_zitou_12};

    /**
     * Nineteen zidi addresses in folders one to nineteen. File names repeat here too, for example
     * jzd.mp4 in folders six and eight, so only the folder keeps them distinct.
     */
    public String pager3_zidi_1 = "http://media.example/app_data/common/cg/ppbs/zidi/one/mpg/kzd.mp4";
    public String pager3_zidi_2 = "http://media.example/app_data/common/cg/ppbs/zidi/two/mpg/rzd.mp4";
    public String pager3_zidi_3 = "http://media.example/app_data/common/cg/ppbs/zidi/three/mpg/yzd.mp4";
    public String pager3_zidi_4 = "http://media.example/app_data/common/cg/ppbs/zidi/four/mpg/xzd.mp4";
    public String pager3_zidi_5 = "http://media.example/app_data/common/cg/ppbs/zidi/five/mpg/bzd.mp4";
    public String pager3_zidi_6 = "http://media.example/app_data/common/cg/ppbs/zidi/six/mpg/jzd.mp4";
    public String pager3_zidi_7 = "http://media.example/app_data/common/cg/ppbs/zidi/seven/mpg/szd.mp4";
    public String pager3_zidi_8 = "http://media.example/app_data/common/cg/ppbs/zidi/eight/mpg/jzd.mp4";
    public String pager3_zidi_9 = "http://media.example/app_data/common/cg/ppbs/zidi/nine/mpg/szd.mp4";
    public String pager3_zidi_10 = "http://media.example/app_data/common/cg/ppbs/zidi/ten/mpg/mzd.mp4";
    public String pager3_zidi_11 = "http://media.example/app_data/common/cg/ppbs/zidi/eleven/mpg/yzd.mp4";
    public String pager3_zidi_12 = "http://media.example/app_data/common/cg/ppbs/zidi/twelve/mpg/zzd.mp4";
    public String pager3_zidi_13 = "http://media.example/app_data/common/cg/ppbs/zidi/thirteen/mpg/nzd.mp4";
    public String pager3_zidi_14 = "http://media.example/app_data/common/cg/ppbs/zidi/fourteen/mpg/mzd.mp4";
    public String pager3_zidi_15 = "http://media.example/app_data/common/cg/ppbs/zidi/fifteen/mpg/mzd.mp4";
    public String pager3_zidi_16 = "http://media.example/app_data/common/cg/ppbs/zidi/sixteen/mpg/ezd.mp4";
    public String pager3_zidi_17 = "http://media.example/app_data/common/cg/ppbs/zidi/seventeen/mpg/sdd.mp4";
    public String pager3_zidi_18= "http://media.example/app_data/common/cg/ppbs/zidi/eighteen/mpg/xzd.mp4";
    public String pager3_zidi_19= "http://media.example/app_data/common/cg/ppbs/zidi/nineteen/mpg/tzd.mp4";
    /**
     * Nineteen drawables zd1 to zd19, in the same order as the nineteen zidi addresses, so index i
     * of each array describes the same entry.
     */
    public int[] pager3_zidi_image = {R.drawable.zd1,R.drawable.zd2,R.drawable.zd3,R.drawable.zd4,R.drawable.zd5,R.drawable.zd6,R.drawable.zd7,R.drawable.zd8,R.drawable.zd9,R.drawable.zd10,R.drawable.zd11,R.drawable.zd12,R.drawable.zd13,R.drawable.zd14,R.drawable.zd15,R.drawable.zd16,R.drawable.zd17,R.drawable.zd18,R.drawable.zd19};
    /**
     * Index 0 to 18 maps to folders one to nineteen; pager3_zidi[18] is the nineteen/ video,
     * paired with pager3_zidi_image[18], which is zd19.
     */
    public String[] pager3_zidi = {pager3_zidi_1,pager3_zidi_2,pager3_zidi_3,pager3_zidi_4,pager3_zidi_5,pager3_zidi_6,pager3_zidi_7,pager3_zidi_8,pager3_zidi_9,pager3_zidi_10,pager3_zidi_11,pager3_zidi_12,pager3_zidi_13,pager3_zidi_14,pager3_zidi_15,pager3_zidi_16,pager3_zidi_17,pager3_zidi_18,pager3_zidi_19};

    /**
     * Seventeen baowei addresses. File names repeat across folders: gzt in one and four, zzd in
     * three and sixteen, bzt in eight and thirteen. The extension is .mp4 throughout, as in the
     * other pager3_ groups.
     */
    public String pager3_baowei_1 = "http://media.example/app_data/common/cg/ppbs/baowei/one/mpg/gzt.mp4";
    public String pager3_baowei_2 = "http://media.example/app_data/common/cg/ppbs/baowei/two/mpg/jzd.mp4";
    public String pager3_baowei_3 = "http://media.example/app_data/common/cg/ppbs/baowei/three/mpg/zzd.mp4";
    public String pager3_baowei_4 = "http://media.example/app_data/common/cg/ppbs/baowei/four/mpg/gzt.mp4";
    public String pager3_baowei_5 = "http://media.example/app_data/common/cg/ppbs/baowei/five/mpg/hzt.mp4";
    public String pager3_baowei_6 = "http://media.example/app_data/common/cg/ppbs/baowei/six/mpg/lzt.mp4";
    public String pager3_baowei_7 = "http://media.example/app_data/common/cg/ppbs/baowei/seven/mpg/szt.mp4";
    public String pager3_baowei_8 = "http://media.example/app_data/common/cg/ppbs/baowei/eight/mpg/bzt.mp4";
    public String pager3_baowei_9 = "http://media.example/app_data/common/cg/ppbs/baowei/nine/mpg/jzt.mp4";
    public String pager3_baowei_10 = "http://media.example/app_data/common/cg/ppbs/baowei/ten/mpg/szk.mp4";
    public String pager3_baowei_11 = "http://media.example/app_data/common/cg/ppbs/baowei/eleven/mpg/tzk.mp4";
    public String pager3_baowei_12 = "http://media.example/app_data/common/cg/ppbs/baowei/twelve/mpg/mzk.mp4";
    public String pager3_baowei_13= "http://media.example/app_data/common/cg/ppbs/baowei/thirteen/mpg/bzt.mp4";
    public String pager3_baowei_14 = "http://media.example/app_data/common/cg/ppbs/baowei/fourteen/mpg/ske.mp4";
    public String pager3_baowei_15= "http://media.example/app_data/common/cg/ppbs/baowei/fifteen/mpg/gzp.mp4";
    public String pager3_baowei_16 = "http://media.example/app_data/common/cg/ppbs/baowei/sixteen/mpg/zzd.mp4";
    public String pager3_baowei_17= "http://media.example/app_data/common/cg/ppbs/baowei/seventeen/mpg/fke.mp4";
    /**
     * Seventeen drawables bs1 to bs17. The drawable prefix is bs rather than a form of the group
     * name, so matching them to this group rests on this array alone, kept in the same order as
     * pager3_baowei.
     */
    public int[] pager3_baowei_image = {R.drawable.bs1,R.drawable.bs2,R.drawable.bs3,R.drawable.bs4,R.drawable.bs5,R.drawable.bs6,R.drawable.bs7,R.drawable.bs8,R.drawable.bs9,R.drawable.bs10,R.drawable.bs11,R.drawable.bs12,R.drawable.bs13,R.drawable.bs14,R.drawable.bs15,R.drawable.bs16,R.drawable.bs17};
    /**
     * Length 17, equal to pager3_baowei_image. For example, pager3_baowei[9] is the ten/ video,
     * paired with bs10.
     */
    public String[] pager3_baowei = {pager3_baowei_1,pager3_baowei_2,pager3_baowei_3,pager3_baowei_4,pager3_baowei_5,pager3_baowei_6,pager3_baowei_7,pager3_baowei_8,pager3_baowei_9,pager3_baowei_10,pager3_baowei_11,pager3_baowei_12,pager3_baowei_13,pager3_baowei_14,pager3_baowei_15,pager3_baowei_16,pager3_baowei_17};

    /**
     * Twenty-four zuopianpang addresses, the largest pager3_ group. Folder names past twenty are
     * written as single words such as twentyone, and file names repeat, for example mzp.mp4 in
     * folders four, fourteen and fifteen.
     */
    public String pager3_zuopianpang_1="http://media.example/app_data/common/cg/ppbs/zuopianpang/one/mpg/tzp.mp4";
    public String pager3_zuopianpang_2="http://media.example/app_data/common/cg/ppbs/zuopianpang/two/mpg/kzp.mp4";
    public String pager3_zuopianpang_3="http://media.example/app_data/common/cg/ppbs/zuopianpang/three/mpg/szp.mp4";
    public String pager3_zuopianpang_4="http://media.example/app_data/common/cg/ppbs/zuopianpang/four/mpg/mzp.mp4";
    public String pager3_zuopianpang_5="http://media.example/app_data/common/cg/ppbs/zuopianpang/five/mpg/jsp.mp4";
    public String pager3_zuopianpang_6="http://media.example/app_data/common/cg/ppbs/zuopianpang/six/mpg/nzp.mp4";
    public String pager3_zuopianpang_7="http://media.example/app_data/common/cg/ppbs/zuopianpang/seven/mpg/hzp.mp4";
    public String pager3_zuopianpang_8="http://media.example/app_data/common/cg/ppbs/zuopianpang/eight/mpg/yzp.mp4";
    public String pager3_zuopianpang_9="http://media.example/app_data/common/cg/ppbs/zuopianpang/nine/mpg/zzp.mp4";
    public String pager3_zuopianpang_10="http://media.example/app_data/common/cg/ppbs/zuopianpang/ten/mpg/czp.mp4";
    public String pager3_zuopianpang_11="http://media.example/app_data/common/cg/ppbs/zuopianpang/eleven/mpg/sds.mp4";
    public String pager3_zuopianpang_12="http://media.example/app_data/common/cg/ppbs/zuopianpang/twelve/mpg/sxp.mp4";
    public String pager3_zuopianpang_13="http://media.example/app_data/common/cg/ppbs/zuopianpang/thirteen/mpg/tsp.mp4";
    public String pager3_zuopianpang_14="http://media.example/app_data/common/cg/ppbs/zuopianpang/fourteen/mpg/mzp.mp4";
    public String pager3_zuopianpang_15="http://media.example/app_data/common/cg/ppbs/zuopianpang/fifteen/mpg/mzp.mp4";
    public String pager3_zuopianpang_16="http://media.example/app_data/common/cg/ppbs/zuopianpang/sixteen/mpg/yzp.mp4";
    public String pager3_zuopianpang_17="http://media.example/app_data/common/cg/ppbs/zuopianpang/seventeen/mpg/zep.mp4";
    public String pager3_zuopianpang_18="http://media.example/app_data/common/cg/ppbs/zuopianpang/eighteen/mpg/fjp.mp4";
    public String pager3_zuopianpang_19="http://media.example/app_data/common/cg/ppbs/zuopianpang/nineteen/mpg/czp.mp4";
    public String pager3_zuopianpang_20="http://media.example/app_data/common/cg/ppbs/zuopianpang/twenty/mpg/ezp.mp4";
    public String pager3_zuopianpang_21="http://media.example/app_data/common/cg/ppbs/zuopianpang/twentyone/mpg/jzp.mp4";
    public String pager3_zuopianpang_22="http://media.example/app_data/common/cg/ppbs/zuopianpang/twentytwo/mpg/szp.mp4";
    public String pager3_zuopianpang_23="http://media.example/app_data/common/cg/ppbs/zuopianpang/twentythree/mpg/srp.mp4";
    public String pager3_zuopianpang_24="http://media.example/app_data/common/cg/ppbs/zuopianpang/twentyfour/mpg/szp.mp4";
    /**
     * Twenty-four drawables zp1 to zp24, in the same order as the addresses, so both arrays have
     * length 24 and share indexes 0 to 23.
     */
    public int[] pager3_zuopianpang_image = {R.drawable.zp1,R.drawable.zp2,R.drawable.zp3,R.drawable.zp4,R.drawable.zp5,R.drawable.zp6,R.drawable.zp7,R.drawable.zp8,R.drawable.zp9,R.drawable.zp10,R.drawable.zp11,R.drawable.zp12,R.drawable.zp13,R.drawable.zp14,R.drawable.zp15,R.drawable.zp16,R.drawable.zp17,R.drawable.zp18,R.drawable.zp19,R.drawable.zp20,R.drawable.zp21,R.drawable.zp22,R.drawable.zp23,R.drawable.zp24};
    /**
     * Index 23 is the twentyfour/ video, paired with zp24. Any index from 24 up throws
     * ArrayIndexOutOfBoundsException in both arrays alike.
     */
    public String[] pager3_zuopianpang = {pager3_zuopianpang_1,pager3_zuopianpang_2,pager3_zuopianpang_3,pager3_zuopianpang_4,pager3_zuopianpang_5,pager3_zuopianpang_6,pager3_zuopianpang_7,pager3_zuopianpang_8,pager3_zuopianpang_9,pager3_zuopianpang_10,pager3_zuopianpang_11,pager3_zuopianpang_12,pager3_zuopianpang_13,pager3_zuopianpang_14,pager3_zuopianpang_15,pager3_zuopianpang_16,pager3_zuopianpang_17,pager3_zuopianpang_18,pager3_zuopianpang_19,pager3_zuopianpang_20,pager3_zuopianpang_21,pager3_zuopianpang_22,pager3_zuopianpang_23,pager3_zuopianpang_24};

    /**
     * Ten youpianpang addresses in folders one to ten. Their file names vary in length, from
     * sp.mp4 to niao.mp4, so code should not assume a fixed three-letter file name.
     */
    public String pager3_youpianpang_1="http://media.example/app_data/common/cg/ppbs/youpianpang/one/mpg/jin.mp4";
    public String pager3_youpianpang_2="http://media.example/app_data/common/cg/ppbs/youpianpang/two/mpg/ldp.mp4";
    public String pager3_youpianpang_3="http://media.example/app_data/common/cg/ppbs/youpianpang/three/mpg/yep.mp4";
    public String pager3_youpianpang_4="http://media.example/app_data/common/cg/ppbs/youpianpang/four/mpg/sp.mp4";
    public String pager3_youpianpang_5="http://media.example/app_data/common/cg/ppbs/youpianpang/five/mpg/cun.mp4";
    public String pager3_youpianpang_6="http://media.example/app_data/common/cg/ppbs/youpianpang/six/mpg/niao.mp4";
    public String pager3_youpianpang_7="http://media.example/app_data/common/cg/ppbs/youpianpang/seven/mpg/zhui.mp4";
    public String pager3_youpianpang_8="http://media.example/app_data/common/cg/ppbs/youpianpang/eight/mpg/qian.mp4";
    public String pager3_youpianpang_9="http://media.example/app_data/common/cg/ppbs/youpianpang/nine/mpg/ye.mp4";
    public String pager3_youpianpang_10="http://media.example/app_data/common/cg/ppbs/youpianpang/ten/mpg/fwp.mp4";
    /**
     * Ten drawables yp1 to yp10, parallel to the ten youpianpang addresses by index.
     */
    public int[] pager3_youpianpang_image = {R.drawable.yp1,R.drawable.yp2,R.drawable.yp3,R.drawable.yp4,R.drawable.yp5,R.drawable.yp6,R.drawable.yp7,R.drawable.yp8,R.drawable.yp9,R.drawable.yp10};
    /**
     * The smallest pager3_ array, indexes 0 to 9. pager3_youpianpang[3] is the four/ video, paired
     * with yp4.
     */
    public String[] pager3_youpianpang = {pager3_youpianpang_1,pager3_youpianpang_2,pager3_youpianpang_3,pager3_youpianpang_4,pager3_youpianpang_5,pager3_youpianpang_6,pager3_youpianpang_7,pager3_youpianpang_8,pager3_youpianpang_9,pager3_youpianpang_10};

    /********************************************基本笔划视频地址*****************************************************/
    private String[] heng = {"长平横", "长斜横", "短斜横"};
    /**
     * The private label array above lists three names, and these three URL fields follow in the
     * same order, in folders one, two and three. Each value ends in a slash, unlike the pager5_
     * and pager3_ addresses. It therefore names a folder, not a single playable file.
     */
    public String heng_cph = "http://media.example/app_data/common/cg/jbbh/heng/one/mpg/";
    public String heng_cxh = "http://media.example/app_data/common/cg/jbbh/heng/two/mpg/";
    public String heng_dxh = "http://media.example/app_data/common/cg/jbbh/heng/three/mpg/";

    /**
     * Same pattern as heng: three private labels followed by three folder prefixes. The folders
     * one to three follow the label order.
     */
    private String[] shu = {"悬针竖", "垂露竖", "短斜竖"};
    public String shu_xzs = "http://media.example/app_data/common/cg/jbbh/shu/one/mpg/";
    public String shu_cls = "http://media.example/app_data/common/cg/jbbh/shu/two/mpg/";
    public String shu_dxs = "http://media.example/app_data/common/cg/jbbh/shu/three/mpg/";

    /**
     * Six labels here, and six folder prefixes below, in folders one to six, each ending in a
     * slash.
     */
    private String[] pie = {"短平撇", "竖撇", "长撇", "横撇", "横折折撇", "竖折撇"};
    public String pie_dpp = "http://media.example/app_data/common/cg/jbbh/pie/one/mpg/";
    public String pie_sp = "http://media.example/app_data/common/cg/jbbh/pie/two/mpg/";
    public String pie_cp = "http://media.example/app_data/common/cg/jbbh/pie/three/mpg/";
    public String pie_hp = "http://media.example/app_data/common/cg/jbbh/pie/four/mpg/";
    public String pie_hzzp = "http://media.example/app_data/common/cg/jbbh/pie/five/mpg/";
    public String pie_szp = "http://media.example/app_data/common/cg/jbbh/pie/six/mpg/";

    /**
     * Two labels, two folder prefixes in folders one and two under the na branch.
     */
    private String[] na = {"斜捺", "平捺"};
    public String na_xn = "http://media.example/app_data/common/cg/jbbh/na/one/mpg/";
    public String na_pn = "http://media.example/app_data/common/cg/jbbh/na/two/mpg/";

    /**
     * Four labels. The four fields below carry the na_ prefix, but their paths sit under the dian
     * folder, in folders one to four in the same order as these labels.
     */
    private String[] dian = {"相背点", "相向点", "左右点", "长点"};
    public String na_xbd = "http://media.example/app_data/common/cg/jbbh/dian/one/mpg/";
    public String na_xxd = "http://media.example/app_data/common/cg/jbbh/dian/two/mpg/";
    public String na_zyd = "http://media.example/app_data/common/cg/jbbh/dian/three/mpg/";
    public String na_cd = "http://media.example/app_data/common/cg/jbbh/dian/four/mpg/";

    /**
     * Four labels and four ti_ folder prefixes, in folders one to four.
     */
    private String[] ti = {"斜提", "撇提", "竖提", "横折提"};
    public String ti_xt = "http://media.example/app_data/common/cg/jbbh/ti/one/mpg/";
    public String ti_pt = "http://media.example/app_data/common/cg/jbbh/ti/two/mpg/";
    public String ti_st = "http://media.example/app_data/common/cg/jbbh/ti/three/mpg/";
    public String ti_hzt = "http://media.example/app_data/common/cg/jbbh/ti/four/mpg/";

    /**
     * Three labels. The three ze_ fields below point into a folder named zhe, in folders one to
     * three.
     */
    private String[] ze = {"横折", "竖折", "撇折"};
    public String ze_hz = "http://media.example/app_data/common/cg/jbbh/zhe/one/mpg/";
    public String ze_dz = "http://media.example/app_data/common/cg/jbbh/zhe/two/mpg/";
    public String ze_pz = "http://media.example/app_data/common/cg/jbbh/zhe/three/mpg/";

    /**
     * Twelve labels, the longest of the stroke lists, followed by twelve gou_ folder prefixes in
     * folders one to twelve. The Nth label lines up with the folder in position N.
     */
    private String[] gou = {"卧钩", "弯钩", "斜钩", "横折弯钩", "横折折折钩", "横折钩", "双耳钩", "横斜钩", "横钩", "竖弯钩", "竖折折钩", "竖钩"};
    public String gou_wg = "http://media.example/app_data/common/cg/jbbh/gou/one/mpg/";
    public String gou_wwg = "http://media.example/app_data/common/cg/jbbh/gou/two/mpg/";
    public String gou_xg = "http://media.example/app_data/common/cg/jbbh/gou/three/mpg/";
    public String gou_hzwg = "http://media.example/app_data/common/cg/jbbh/gou/four/mpg/";
    public String gou_hzzzg = "http://media.example/app_data/common/cg/jbbh/gou/five/mpg/";
    public String gou_hzg = "http://media.example/app_data/common/cg/jbbh/gou/six/mpg/";
    public String gou_seg = "http://media.example/app_data/common/cg/jbbh/gou/seven/mpg/";
    public String gou_hxg = "http://media.example/app_data/common/cg/jbbh/gou/eight/mpg/";
    public String gou_hg = "http://media.example/app_data/common/cg/jbbh/gou/nine/mpg/";
    public String gou_swg = "http://media.example/app_data/common/cg/jbbh/gou/ten/mpg/";
    public String gou_szzg = "http://media.example/app_data/common/cg/jbbh/gou/eleven/mpg/";
    public String gou_sg = "http://media.example/app_data/common/cg/jbbh/gou/twelve/mpg/";

    /**
     * Top-level labels for the writing-knowledge section. Of these four, only 静心讲解 and 讲座讲解 have
     * an address field of their own just below. 握笔 and 坐姿 instead lead into the blocks further
     * down.
     */
    public String xiezi_wb = "握笔";
    public String xiezi_zz="坐姿";
    public String xiezi_jx= "静心讲解";
    public String xiezi_jz="讲座讲解";

    /**
     * Full file addresses, unlike the stroke folder prefixes above. From here to the end of the
     * class, each address ends in a file name with an extension.
     */
    public String xiezi_jx_url="http://media.example/app_data/common/cg/xzzs/wmv/jingxin.mp4";
    public String xiezi_jz_url="http://media.example/app_data/common/cg/xzzs/wmv/jiangzuo.mp4";
    /*握笔*/
    public String xiezi_wb_wbtj = "握笔图解";//握笔图解
    /**
     * From here on, labels and addresses come in pairs: a label field, then a field of the same
     * name plus _url.
     */
    public String xiezi_wb_wbtj_url= "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbtj.mp4";
    public String xiezi_wb_wbjc="握笔检查";
    public String xiezi_wb_wbjc_url="http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbjc.mp4";
    /**
     * Six numbered guidance steps, _1 to _6. Each address's file name carries the same number,
     * wbzd-1 to wbzd-6, so the suffix and the file stay in step.
     */
    public String xiezi_wb_wbzd_1 = "笔拿高定位";
    public String xiezi_wb_wbzd_1_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-1.mp4";
    public String xiezi_wb_wbzd_2 = "上靠点定位";
    public String xiezi_wb_wbzd_2_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-2.mp4";
    public String xiezi_wb_wbzd_3 = "下靠点定位";
    public String xiezi_wb_wbzd_3_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-3.mp4";
    public String xiezi_wb_wbzd_4 = "左右捏点定位";
    public String xiezi_wb_wbzd_4_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-4.mp4";
    public String xiezi_wb_wbzd_5 = "掌臂一条线定位";
    public String xiezi_wb_wbzd_5_url  = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-5.mp4";
    public String xiezi_wb_wbzd_6 = "手形定位训练";
    public String xiezi_wb_wbzd_6_url  = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wbzd-6.mp4";
    /**
     * 握笔操 is a heading with no address field of the same name. Its three parts follow as _1 to _3,
     * each with its own _url.
     */
    public String xiezi_wb_wbc = "握笔操";
    public String xiezi_wb_wbc_1 = "准备工作";
    /**
     * This part is a .jpg image, while parts 2 and 3 are .mp4 videos. The three parts under this
     * heading are therefore not all one media type.
     */
    public String xiezi_wb_wbc_1_url = "http://media.example/app_data/common/cg/xzzs/image/wb/wbc/zbgz.jpg";
    public String xiezi_wb_wbc_2 = "分节动作";
    public String xiezi_wb_wbc_2_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wb-fjdz.mp4";
    public String xiezi_wb_wbc_3 = "连贯动作";
    public String xiezi_wb_wbc_3_url = "http://media.example/app_data/common/cg/xzzs/wobi/wmv/wb-lgdz.mp4";
    /**
     * Another heading without an address. The six error labels come first, then their six _url
     * fields in the same order.
     */
    public String xiezi_wb_cjcw = "常见错误";
    public String xiezi_wb_cjcw_1 = "握笔过低";
    public String xiezi_wb_cjcw_2 = "拇指包笔";
    public String xiezi_wb_cjcw_3 = "虎口钳笔";
    public String xiezi_wb_cjcw_4 = "四指围笔";
    public String xiezi_wb_cjcw_5 = "四指过直";
    public String xiezi_wb_cjcw_6 = "勾腕写字";
    /**
     * All six error addresses are .jpg images under image/wb/cjcw. The _1 to _6 suffix pairs each
     * with the label of the same suffix above.
     */
    public String xiezi_wb_cjcw_1_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/wbgd.jpg";
    public String xiezi_wb_cjcw_2_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/mzbb.jpg";
    public String xiezi_wb_cjcw_3_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/hkqb.jpg";
    public String xiezi_wb_cjcw_4_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/szwb.jpg";
    public String xiezi_wb_cjcw_5_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/szgz.jpg";
    public String xiezi_wb_cjcw_6_url = "http://media.example/app_data/common/cg/xzzs/image/wb/cjcw/gwxz.jpg";



    /*坐姿*/
    public String xiezi_zz_zztj = "坐姿图解";
    /**
     * Posture block, laid out like the 握笔 block. The diagram label is paired here with its video
     * address.
     */
    public String xiezi_zz_zztj_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zztj.mp4";
    /**
     * This and the next two fields are headings with no address field of the same name; their
     * items follow further down.
     */
    public String xiezi_zz_zzzd = "坐姿指导";
    public String xiezi_zz_zzc = "坐姿操";
    public String xiezi_zz_zzjc = "坐姿检查";
    /**
     * The address for the 坐姿检查 item above is held under this field name. Its file is zzjc.mp4.
     */
    public String xiezi_zz_zztj_4_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zzjc.mp4";
    /**
     * Heading for eight posture error items, listed further down as labels _1 to _8 followed by
     * their addresses.
     */
    public String xiezi_zz_zzcjcw = "坐姿常见错误";

    /**
     * Four guidance labels, _1 to _4, followed by four _url fields in the same suffix order, all
     * .mp4 videos.
     */
    public String xiezi_zz_zzzd_1 = "两点靠";
    public String xiezi_zz_zzzd_2 = "八字形";
    public String xiezi_zz_zzzd_3 = "头抬高";
    public String xiezi_zz_zzzd_4 = "脚放平";
    public String xiezi_zz_zzzd_1_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zz-ldk.mp4";
    public String xiezi_zz_zzzd_2_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zz-bzx.mp4";
    public String xiezi_zz_zzzd_3_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zz-ttg.mp4";
    public String xiezi_zz_zzzd_4_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zz-jfp.mp4";

    /**
     * Three exercise parts. As in the 握笔操 block, part 1 is an image and parts 2 and 3 are videos.
     */
    public String xiezi_zz_zzc_1 = "坐姿准备工作";
    public String xiezi_zz_zzc_2 = "坐姿分节动作";
    public String xiezi_zz_zzc_3 = "连惯动作";
    /**
     * Part 1 is a .jpg under image/zz/zzc, while the next two are .mp4 files under the zuozi
     * folder, matching the pattern of the 握笔操 parts.
     */
    public String xiezi_zz_zzc_1_url = "http://media.example/app_data/common/cg/xzzs/image/zz/zzc/zbgz.jpg";
    public String xiezi_zz_zzc_2_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zzc-fjdz.mp4";
    public String xiezi_zz_zzc_3_url = "http://media.example/app_data/common/cg/xzzs/zuozi/wmv/zzc-lgdz.mp4";

    /**
     * Eight error labels. The 坐姿 block has eight where the 握笔 block has six, so code that walks
     * both blocks should not assume a shared count.
     */
    public String xiezi_zz_zzcjcw_1 = "吊手腕";
    public String xiezi_zz_zzcjcw_2 = "趴桌子";
    public String xiezi_zz_zzcjcw_3 = "左手横放";
    public String xiezi_zz_zzcjcw_4 = "左手倒斜";
    public String xiezi_zz_zzcjcw_5 = "驼背";
    public String xiezi_zz_zzcjcw_6 = "斜背";
    public String xiezi_zz_zzcjcw_7  = "翘腿";
    public String xiezi_zz_zzcjcw_8 = "伸腿";
    /**
     * Eight .jpg addresses under image/zz/cjcw, in the same _1 to _8 order as the labels above.
     * For example, _5_url pairs with 驼背.
     */
    public String xiezi_zz_zzcjcw_1_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/dsw.jpg";
    public String xiezi_zz_zzcjcw_2_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/pzz.jpg";
    public String xiezi_zz_zzcjcw_3_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/zshf.jpg";
    public String xiezi_zz_zzcjcw_4_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/zsdx.jpg";
    public String xiezi_zz_zzcjcw_5_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/tb.jpg";
    public String xiezi_zz_zzcjcw_6_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/xb.jpg";
    public String xiezi_zz_zzcjcw_7_url  = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/qt.jpg";
    public String xiezi_zz_zzcjcw_8_url = "http://media.example/app_data/common/cg/xzzs/image/zz/cjcw/st.jpg";



}
