/*
 * Checks the lesson players reached from the education tab, from a collection row and from the
 * weekly course grid. Each player hosts a VideoView; video() finds it by searching the window's
 * views, and playing() wraps it in a ShadowVideoView, through which the tests read the loaded URI
 * and play state and fire the prepared and completion listeners themselves. Expected names and
 * URLs come from seed(), which reads the server's JSON data files, so grids and playlists are
 * compared with what the server serves rather than with literals. Navigation into each screen
 * reuses the EducationTest and MyPageTest helpers.
 */
package com.dorvimex.shufa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvimex.shufa.activity.CollectionActivity;
import com.dorvimex.shufa.activity.GridViewPagerActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.Pager2_PhotoActivity;
import com.dorvimex.shufa.activity.VideoView1Activity;
import com.dorvimex.shufa.activity.VideoView2Activity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.SPUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.dorvimex.shufa.EducationTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lesson players of the 书法基础 tab and the weekly lessons: each plays its playlist through the
 * SuperPlayer stand-in (the host's VideoView plays the media's part: prepared, finished).
 */
public class LessonPlayerTest extends AppTest {

    /**
     * Depth-first search: returns the view itself if it is a VideoView, otherwise the first match
     * among its children in index order, or null if the subtree holds none; playing() passes that
     * null on to shadowOf.
     */
    static VideoView video(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                VideoView found = video(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ShadowVideoView playing(Activity player) {
        return shadowOf(video(player.getWindow().getDecorView()));
    }

    /** The stand-in's seed entries of a catalogue group: their names and their URLs under key. */
    static List<String> seed(String file, String group, String key) throws IOException {
        // Reads the file under stubs/server/data, relative to the working directory, as UTF-8 and
        // parses it as one object. For each element of the array named group it takes member key
        // as a string; a missing group or key throws instead of giving an empty list.
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data", file)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        List<String> out = new ArrayList<>();
        for (JsonElement e : all.getAsJsonArray(group)) {
            out.add(e.getAsJsonObject().get(key).getAsString());
        }
        return out;
    }

    /**
     * The player opens with the first URL of its wobi_url2 extra started. After setDuration(65000)
     * and the prepared callback the label reads 00:00/01:05, since 65000 ms is 1 min 5 s; seeking
     * to 30000 ms and idling the main looper 600 ms lets the periodic update show 00:30/01:05.
     */
    @Test
    public void postureLessonPlaysPausesShowsProgressAndRepeatsWhenFinished() {
        HomeActivity home = EducationTest.educationTab();
        ((View) EducationTest.text(home, "握笔指导").getParent().getParent()).findViewById(R.id.wobi_imageView2).performClick();
        VideoView1Activity player = next(home, VideoView1Activity.class);
        String[] urls = player.getIntent().getStringArrayExtra("wobi_url2");
        ShadowVideoView video = playing(player);
        assertEquals(urls[0], video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // the media is ready and plays on: the control bar follows it
        video.setDuration(65000);
        video.getOnPreparedListener().onPrepared(null);
        assertTrue(texts(player).contains("00:00/01:05"));
        video(player.getWindow().getDecorView()).seekTo(30000); // the media plays on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(texts(player).contains("00:30/01:05"));
        // The same text view toggles between pause and start on each tap.
        EducationTest.text(player, "播放/暂停").performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        EducationTest.text(player, "播放/暂停").performClick();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // finished: 播放完毕, and the lesson plays again
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(texts(player).contains("播放完毕"));
        assertEquals(urls[0], video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // another lesson of the list
        shadowOf((ListView) player.findViewById(R.id.educationpager1_videolist)).performItemClick(3);
        assertEquals(urls[3], video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /**
     * In the radical grid's 包围 group, each cell's item equals the seed's medianame at the same
     * position, and clicking cell i starts a lesson whose urls array at its i extra equals the
     * seed's paths entry i. getNextStartedActivity consumes each intent, so every loop pass reads
     * the one its own click started.
     */
    @Test
    public void radicalGridListsTheStandInsEntriesAndEachPlaysItsOwnUrl() throws IOException {
        HomeActivity home = EducationTest.educationTab();
        EducationTest.subTab(home, 1);
        EducationTest.outlineRow(home, "宝盖头");
        on(home, R.id.educationpager3_radiobutton3).performClick(); // 包围
        GridView grid = (GridView) on(home, R.id.pager3_gridview);
        List<String> names = seed("ppbs.json", "baowei", "medianame");
        List<String> urls = seed("ppbs.json", "baowei", "paths");
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            cells.add((String) grid.getAdapter().getItem(i));
            shadowOf(grid).performItemClick(i);
            Intent lesson = shadowOf(home).getNextStartedActivity();
            assertEquals(urls.get(i), lesson.getStringArrayExtra("urls")[lesson.getIntExtra("i", -1)]);
        }
        assertEquals(names, cells);

        // Cell 16 is then opened for real: the player plays seed URL 16, and its playlist has as
        // many rows as the group has names, so the whole group reaches the player.
        shadowOf(grid).performItemClick(16);
        VideoView1Activity player = next(home, VideoView1Activity.class);
        assertEquals(urls.get(16), playing(player).getVideoURIString());
        assertEquals(names.size(), ((ListView) player.findViewById(R.id.educationpager1_videolist)).getCount());
        assertTrue(texts(player).containsAll(List.of("偏旁部首:", "包围", names.get(0))));
    }

    /**
     * After choosing the 撇 group, the grid has one cell per seed name under pie. Tapping the image
     * on 竖撇 plays gangbi entry 1, the m and f buttons switch to maobi and fenbi entry 1, and
     * playlist row 5 plays gangbi entry 5, not the last chosen pen.
     */
    @Test
    public void strokeLessonPlaysThePenVariantAndTheChosenOne() throws IOException {
        HomeActivity home = EducationTest.educationTab();
        EducationTest.subTab(home, 2);
        EducationTest.outlineRow(home, "长横"); // the stand-in's strokes are in
        shadowOf((GridView) on(home, R.id.my_gridview)).performItemClick(2); // 撇
        GridView strokes = (GridView) on(home, R.id.bihua_gridview);
        List<String> names = seed("jbbh.json", "pie", "medianame");
        assertEquals(names.size(), strokes.getAdapter().getCount());
        // The cell count is asserted at once, but the names only after waiting until they are
        // among the grid's visible texts.
        waitFor(() -> visibleTexts(strokes).containsAll(names));

        ((View) EducationTest.text(home, "竖撇").getParent()).findViewById(R.id.heng_image).performClick();
        VideoView1Activity player = next(home, VideoView1Activity.class);
        ShadowVideoView video = playing(player);
        assertEquals(seed("jbbh.json", "pie", "gangbi").get(1), video.getVideoURIString());
        player.findViewById(R.id.video_image_m).performClick();
        assertEquals(seed("jbbh.json", "pie", "maobi").get(1), video.getVideoURIString());
        player.findViewById(R.id.video_image_f).performClick();
        assertEquals(seed("jbbh.json", "pie", "fenbi").get(1), video.getVideoURIString());
        // another stroke: its pen variant
        shadowOf((ListView) player.findViewById(R.id.educationpager1_videolist)).performItemClick(5);
        assertEquals(seed("jbbh.json", "pie", "gangbi").get(5), video.getVideoURIString());
    }

    /**
     * Poem item 2 opens VideoView2Activity on urls[0] of pager5_urls; playlist row 2 switches to
     * urls[2], and completion shows 播放完毕 and starts the video again.
     */
    @Test
    public void poemPlayerPlaysTheExplanationThenTheChosenLine() {
        HomeActivity home = EducationTest.educationTab();
        EducationTest.subTab(home, 3);
        shadowOf((GridView) on(home, R.id.pager5_gridview)).performItemClick(2);
        VideoView2Activity player = next(home, VideoView2Activity.class);
        String[] urls = player.getIntent().getStringArrayExtra("pager5_urls");
        ShadowVideoView video = playing(player);
        assertEquals(urls[0], video.getVideoURIString());
        shadowOf((ListView) player.findViewById(R.id.educationpager1_videolist)).performItemClick(2);
        assertEquals(urls[2], video.getVideoURIString());
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(texts(player).contains("播放完毕"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /**
     * Row 0 of the 坐姿操(3) player starts Pager2_PhotoActivity; launched with that intent it shows a
     * bitmap 320 pixels wide once loaded. With no active network, launching the same intent again
     * shows a toast instead.
     */
    @Test
    public void exercisePictureLoadsFromTheNetworkAndAsksForItOffline() {
        HomeActivity home = EducationTest.educationTab();
        on(home, R.id.educationpager2_radiobutton2).performClick();
        ListView cells = (ListView) on(home, R.id.educationpager2_listview);
        // The list is scrolled to position 1, and the test waits until the 坐姿操(3) text exists
        // before looking up the row's click target.
        cells.setSelection(1);
        waitFor(() -> EducationTest.text(home, "坐姿操(3)") != null);
        ((View) EducationTest.text(home, "坐姿操(3)").getParent().getParent()).findViewById(R.id.rl_zuozi).performClick();
        VideoView1Activity player = next(home, VideoView1Activity.class);
        shadowOf((ListView) player.findViewById(R.id.educationpager1_videolist)).performItemClick(0);
        Intent pictureIntent = shadowOf(player).getNextStartedActivity();
        Pager2_PhotoActivity picture = launch(Pager2_PhotoActivity.class, pictureIntent);
        ImageView image = (ImageView) picture.findViewById(R.id.pager2_imageView);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 320);

        // Setting the active network info to null makes the connectivity check fail for the next
        // launch only through this shadow state.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch(Pager2_PhotoActivity.class, pictureIntent);
        assertEquals("网络异常，请确保网络正常连接", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The favourite is added straight on the server with type 2 and the user's material id, then
     * reached through the collection screen's weekly tab: its single row opens a dialog whose
     * look_video button starts the player.
     */
    @Test
    public void weeklyLessonFromTheCollectionPlaysItsCourse() throws IOException {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        // 撇的写法 (lesson 13 of the course 笔画入门), added as the lesson player's ♥ adds it
        MyPageTest.backend("user/addfav/uid/" + Constant.UID + "/id/13/type/2/method/1/material_id/"
                + SPUtil.getMaterialId(home), null, null);
        View tab = MyPageTest.myTab(home);
        CollectionActivity collection = MyPageTest.opens(home, tab, R.id.my_collection, CollectionActivity.class, 280);
        collection.findViewById(R.id.collection_week).performClick();
        ListView list = (ListView) collection.findViewById(R.id.collection_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_share_day).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.look_video).performClick();
        VideoView1Activity player = next(collection, VideoView1Activity.class);

        ListView lessons = (ListView) player.findViewById(R.id.educationpager1_videolist);
        // The player loads the course's four lessons and plays the first. It shows favourite count
        // 1 and the lesson and grade titles; playlist row 3 plays a URL from another stroke folder
        // of the same course.
        waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 4);
        ShadowVideoView video = playing(player);
        assertEquals("http://media.example/app_data/sfkt/bhrm/pie/1.mp4", video.getVideoURIString());
        TextView favourites = (TextView) player.findViewById(R.id.tv_collection_number);
        waitFor(() -> "1".equals(favourites.getText().toString()));
        assertTrue(texts(player).containsAll(List.of("撇的写法", "一年级")));
        shadowOf(lessons).performItemClick(3);
        assertEquals("http://resource.shufa.example/data/common/shufaketang/bhrm/na/4.mp4", video.getVideoURIString());
    }

    /**
     * Builds the reply GridViewPagerActivity reads from its result extra: code 1 and a data array
     * of courses, each with G_TITLE and an sflist of lessons carrying ID, L_TITLE, PATHS and
     * PRINTSCREEN_PATHS. Lesson 1 shows as 第1节 : 左右结构, and cell 0 plays a URL ending in the PATHS
     * value jglx followed by 1.mp4.
     */
    @Test
    public void weeklyCourseGridOpensItsLessonInThePlayer() {
        AccountTest.loggedIn(AccountTest.newPhone());
        JsonObject lesson = new JsonObject();
        lesson.addProperty("ID", 21);
        lesson.addProperty("L_TITLE", "左右结构");
        lesson.addProperty("PATHS", "jglx");
        lesson.addProperty("PRINTSCREEN_PATHS", "jglx/1.png");
        JsonArray sflist = new JsonArray();
        sflist.add(lesson);
        JsonObject course = new JsonObject();
        course.addProperty("G_TITLE", "结构练习");
        course.add("sflist", sflist);
        JsonArray data = new JsonArray();
        data.add(course);
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        result.add("data", data);
        GridViewPagerActivity grid = launch(GridViewPagerActivity.class,
                new Intent().putExtra("result", result.toString()).putExtra("position", 0));
        assertTrue(texts(grid).containsAll(List.of("结构练习", "第1节 : 左右结构")));
        shadowOf((GridView) grid.findViewById(R.id.educationpager1_class_gridview)).performItemClick(0);
        VideoView1Activity player = next(grid, VideoView1Activity.class);
        assertEquals("http://resource.shufa.example/data/common/shufaketang/jglx/1.mp4",
                playing(player).getVideoURIString());
    }

    /**
     * Fails the test with the view id in its message when EducationTest.on finds nothing, so
     * callers can cast and click without a null check.
     */
    private static View on(Activity activity, int id) {
        View found = EducationTest.on(activity, id);
        assertFalse("not on the screen: " + id, found == null);
        return found;
    }
}
