/*
 * Drives the 书法基础 tab of the home screen under Robolectric: each test logs in a new user, opens
 * the tab and a sub-tab, taps a cell, outline row or grid item, and checks the activity it starts,
 * that activity's intent extras and the texts it shows. Every lookup goes through find, which
 * walks the window's view tree and skips any view that is not shown or has no visible area, so on,
 * text and outlineRow only return what a user could see. started drains the queue of activities
 * started from an activity, so each call also empties that queue for the next check. The lock test
 * pays an order on the test server between two home screens and expects the same lesson to open
 * only after payment.
 */
package com.dorvimex.shufa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.Pager2_PhotoActivity;
import com.dorvimex.shufa.activity.Pager2_Photo_Activity;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.activity.VideoView2Activity;
import com.dorvimex.shufa.domain.Pager4_Url;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 书法基础 tab: writing posture, radicals, strokes and poems, their lock, and the screens they open. */
public class EducationTest extends AppTest {
    /**
     * Prefix of the lesson media URLs the player receives; the expected URLs below are this prefix
     * plus a path.
     */
    private static final String MEDIA = "http://media.example/app_data/common/cg/";

    /** A new logged-in user on the 书法基础 tab, sub-tab 写字姿势. */
    static HomeActivity educationTab() {
        // A fresh phone number per call, so each test starts from an account of its own.
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        home.findViewById(R.id.education).performClick();
        // The tab's list is filled in after the click, so waiting for it keeps callers from
        // looking up cells that are not laid out yet.
        waitFor(() -> on(home, R.id.educationpager2_listview) != null);
        return home;
    }

    /** Checks a sub-tab of 书法基础 (0 写字姿势 … 3 古诗书写). */
    static void subTab(HomeActivity home, int index) {
        // Indexes 0 to 3 map to the four radio buttons in tab order; any other index throws
        // ArrayIndexOutOfBoundsException.
        int[] tabs = {R.id.radiobutton2, R.id.radiobutton3, R.id.radiobutton4, R.id.radiobutton5};
        on(home, tabs[index]).performClick();
        waitFor(() -> true);
    }

    /** The view with this id that is on the screen now. */
    static View on(Activity activity, int id) {
        // Searching from the decor view covers the whole window, but hidden views never match.
        return find(activity.getWindow().getDecorView(), v -> v.getId() == id);
    }

    /** The on-screen text view showing exactly this text. */
    static View text(Activity activity, String text) {
        // The whole text is compared with equals, so 坐姿操 would not find 坐姿操(3); the cast runs only
        // after the instanceof check.
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    /**
     * Depth-first, children in index order, returning the first match; a view that fails the check
     * below is skipped together with its whole subtree.
     */
    private static View find(View view, Predicate<View> match) {
        // isShown covers the view and all its ancestors; getGlobalVisibleRect also rules out views
        // clipped to nothing, such as list rows scrolled out of sight.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The outline row (rl_child_item) of a lesson, once it is on the screen. */
    static View outlineRow(Activity activity, String lesson) {
        // A one-element array lets the lambda store the found view, since a lambda can only
        // capture effectively final locals.
        View[] title = new View[1];
        // The search runs again on each check, so the row is found as soon as it is laid out and
        // visible.
        waitFor(() -> (title[0] = find(activity.getWindow().getDecorView(), v -> v.getId() == R.id.tv_child_title
                && lesson.equals(((TextView) v).getText().toString()))) != null);
        // The title's parent is the row that takes the click.
        return (View) title[0].getParent();
    }

    /** The activities started from this one since the last look, by class name. */
    static List<String> started(Activity from) {
        List<String> names = new ArrayList<>();
        // Each getNextStartedActivity call removes one intent from the shadow's queue, so the loop
        // drains it; a second call with nothing new started returns an empty list.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            // An intent without a component has no class name to record and is skipped.
            if (i.getComponent() != null) {
                names.add(i.getComponent().getClassName());
            }
        }
        return names;
    }

    /**
     * Used with containsAll, so the order of texts and any extra texts on screen do not matter.
     */
    static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void writingPostureCellOpensItsLessonsInThePlayer() {
        HomeActivity home = educationTab();
        // row 0 of 握笔 holds 握笔图解 and 握笔指导; the right picture opens 握笔指导
        View cell = (View) text(home, "握笔指导").getParent().getParent();
        cell.findViewById(R.id.wobi_imageView2).performClick();
        // The cell's right picture is expected to start the player, not the picture screen.
        VideoView1Activity player = next(home, VideoView1Activity.class);
        Bundle extras = player.getIntent().getExtras();
        assertEquals("pager2", extras.getString("flag"));
        // The first entry of wobi_url2 is lesson 1 of 握笔指导, and the player lists 6 lessons for it.
        assertEquals(MEDIA + "xzzs/wobi/wmv/wbzd-1.mp4", extras.getStringArray("wobi_url2")[0]);
        ListView lessons = (ListView) player.findViewById(R.id.educationpager1_videolist);
        assertEquals(6, lessons.getAdapter().getCount());
        assertTrue(texts(player).containsAll(List.of("写字姿势：", "握笔指导", "第1节", "笔拿高定位")));
    }

    @Test
    public void mistakePicturesAndExercisePictureOpenInsteadOfThePlayer() {
        HomeActivity home = educationTab();
        ListView cells = (ListView) on(home, R.id.educationpager2_listview);
        // setSelection(2) scrolls the list so its third row, 常见错误, comes on screen; without it
        // text() would miss the cell because find skips views outside the visible area.
        cells.setSelection(2);
        waitFor(() -> text(home, "常见错误") != null);
        // the lone last cell, 常见错误, shows its pictures
        ((View) text(home, "常见错误").getParent().getParent()).findViewById(R.id.wobi_imageView).performClick();
        Pager2_Photo_Activity mistakes = next(home, Pager2_Photo_Activity.class);
        assertTrue(texts(mistakes).containsAll(List.of("常见错误(6)", "勾腕写字", "握笔过低(1)")));
        // 坐姿操: its first lesson is a picture, opened on its own screen
        on(home, R.id.educationpager2_radiobutton2).performClick();
        cells.setSelection(1);
        waitFor(() -> text(home, "坐姿操(3)") != null);
        ((View) text(home, "坐姿操(3)").getParent().getParent()).findViewById(R.id.rl_zuozi).performClick();
        VideoView1Activity player = next(home, VideoView1Activity.class);
        ListView lessons = (ListView) player.findViewById(R.id.educationpager1_videolist);
        shadowOf(lessons).performItemClick(0);
        Pager2_PhotoActivity picture = next(player, Pager2_PhotoActivity.class);
        assertEquals(MEDIA + "xzzs/image/zz/zzc/zbgz.jpg", picture.getIntent().getStringExtra("wobi_url"));
        assertTrue(texts(picture).contains("1, 坐姿准备工作"));
    }

    @Test
    public void postureOutlineStartsThePlayerAtTheTappedLesson() {
        HomeActivity home = educationTab();
        outlineRow(home, "掌臂一条线定位").performClick();
        VideoView1Activity player = next(home, VideoView1Activity.class);
        ListView lessons = (ListView) player.findViewById(R.id.educationpager1_videolist);
        // The adapter's selectedPosition field holds 4, the index of the tapped lesson 掌臂一条线定位, so
        // the player starts at that row rather than the first.
        assertEquals(4, (int) ReflectionHelpers.getField(lessons.getAdapter(), "selectedPosition"));
        assertTrue(texts(player).containsAll(List.of("写字姿势：", "握笔指导")));
        // not the 握笔操 section: the first row plays instead of opening the picture screen
        shadowOf(lessons).performItemClick(0);
        assertEquals(List.of(), started(player));
    }

    @Test
    public void radicalsShowTheServersNamesAndOpenTheirLessons() {
        HomeActivity home = educationTab();
        subTab(home, 1);
        View first = outlineRow(home, "宝盖头");
        GridView grid = (GridView) on(home, R.id.pager3_gridview);
        // Item 0 of the grid is the first radical name from the server, the same as the first
        // outline row.
        assertEquals("宝盖头", grid.getAdapter().getItem(0));
        first.performClick();
        VideoView1Activity player = next(home, VideoView1Activity.class);
        Bundle extras = player.getIntent().getExtras();
        assertEquals("pager3", extras.getString("flag"));
        // The first radical is passed as index 0, and urls[0] is its video.
        assertEquals(0, extras.getInt("i"));
        assertEquals(MEDIA + "ppbs/zitou/1/mpg/1.mp4", extras.getStringArray("urls")[0]);
        assertTrue(texts(player).containsAll(List.of("偏旁部首:", "字头", "宝盖头", "草字头")));
    }

    @Test
    public void strokesShowTheServersNamesAndOpenTheirLessonsWithThePenVariant() {
        HomeActivity home = educationTab();
        subTab(home, 2);
        outlineRow(home, "短横").performClick();
        VideoView1Activity player = next(home, VideoView1Activity.class);
        Bundle extras = player.getIntent().getExtras();
        assertEquals("pager4", extras.getString("flag"));
        // 短横 is passed as index 1, and urls[1] holds its three videos.
        assertEquals(1, extras.getInt("i"));
        String[][] urls = ((Pager4_Url) extras.getSerializable("urls")).getUrl();
        String base = MEDIA + "jbbh/hen/2/mpg/";
        // Each row of the two-dimensional array holds three files for one stroke, whose names
        // differ only in their prefix.
        assertArrayEquals(new String[] {base + "fb-2.mp4", base + "gb-2.mp4", base + "mb-2.mp4"}, urls[1]);
        RadioGroup variants = (RadioGroup) player.findViewById(R.id.video_rg_group);
        // video_image_g is the variant already checked when the player opens.
        assertEquals(R.id.video_image_g, variants.getCheckedRadioButtonId());
        assertTrue(texts(player).containsAll(List.of("基本笔画:", "横", "笔顺", "钢笔", "毛笔", "短横")));
    }

    @Test
    public void poemOpensThePoemPlayerWithItsLines() {
        HomeActivity home = educationTab();
        subTab(home, 3);
        GridView firstGrade = (GridView) on(home, R.id.pager5_gridview);
        // Item 2 is the third poem of the first grade, 春晓, whose URL lies under lessonthree.
        shadowOf(firstGrade).performItemClick(2);
        VideoView2Activity player = next(home, VideoView2Activity.class);
        String[] urls = player.getIntent().getStringArrayExtra("pager5_urls");
        // This URL has a different host from MEDIA, so it is written out in full.
        assertEquals("http://media.calligraphy.example/app_data/common/cg/gssx/one/lessonthree/mpg/sm.mp4", urls[0]);
        ListView lines = (ListView) player.findViewById(R.id.educationpager1_videolist);
        assertEquals(5, lines.getAdapter().getCount());
        assertTrue(texts(player).containsAll(List.of("古诗书写:", "春晓", "春眠不觉晓")));
    }

    @Test
    public void poemPlayerOfflineAsksForTheNetwork() {
        // Clearing the active network before launch means the player finds no connection when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // One title and one URL are passed, yet the list stays empty because the player shows no
        // rows while offline.
        VideoView2Activity player = launch(VideoView2Activity.class, new Intent()
                .putExtra("pager5_titls", new String[] {"春晓"}).putExtra("pager5_urls", new String[] {"sm.mp4"}));
        assertEquals("请连接网络后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) player.findViewById(R.id.educationpager1_videolist)).getCount());
    }

    @Test
    public void lockedLessonsRemindToBuyUntilAnOrderIsPaid() {
        HomeActivity home = educationTab();
        subTab(home, 1);
        // unpaid: the first three lessons of part 1 are open, the fourth reminds to buy
        outlineRow(home, "竹字头").performClick();
        Dialog reminder = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(reminder.getWindow().getDecorView())
                .containsAll(List.of("购买提醒", "请到同步课堂购买教材解锁本功能")));
        // The reminder takes the place of the player: no activity was started.
        assertEquals(List.of(), started(home));
        reminder.dismiss();

        // with a grade chosen (课文预习's grade list keeps it), the app's order screen creates an order
        // for it; the pay provider reports it paid
        SPUtil.putInt(home, "grade_id", 11);
        CreateOrderActivity order = launch(CreateOrderActivity.class,
                new Intent().putExtra("class", "home").putExtra("flag", "other"));
        order.findViewById(R.id.pay_buy).performClick();
        // The order number is saved under out_trade_no1 only after the order is created, so the
        // test waits for it instead of reading null.
        waitFor(() -> SPUtil.getString(order, "out_trade_no1", null) != null);
        assertTrue(server.markPaid(SPUtil.getString(order, "out_trade_no1", null)));

        // A fresh home screen is launched so the lesson lock is checked again after payment.
        HomeActivity again = launch(HomeActivity.class, new Intent());
        again.findViewById(R.id.education).performClick();
        // Waits for the sub-tab buttons, not the list, before switching to 偏旁部首.
        waitFor(() -> on(again, R.id.radiobutton3) != null);
        subTab(again, 1);
        outlineRow(again, "竹字头").performClick();
        VideoView1Activity player = next(again, VideoView1Activity.class);
        // 竹字头 is passed as index 3, the fourth lesson that showed the reminder while unpaid; isPay
        // 1 is sent now that the order is paid.
        assertEquals(3, player.getIntent().getIntExtra("i", -1));
        assertEquals(1, player.getIntent().getIntExtra("isPay", -1));
    }
}
