/*
 * Covers reading aloud: nickname validation, then the model reading with lyrics kept in step. It
 * also covers recording over background music into an MP3 that is scored, saved locally, uploaded
 * and deleted. The remaining tests cover the saved and published works lists, the ranking, and a
 * reading's detail with likes, comments, shares and the record button. The @Before hook feeds the
 * microphone a continuous tone so recordings have real content. get() and publishAs() talk to the
 * backend directly, which lets the tests set up other users' readings without driving their
 * screens. Popups, toasts and list rows are awaited because they appear asynchronously.
 */
package com.dorvimex.shufa;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.RankingActivity;
import com.dorvimex.shufa.activity.ReadActivity;
import com.dorvimex.shufa.activity.ReadDetailActivity;
import com.dorvimex.shufa.activity.ReadOverActivity;
import com.dorvimex.shufa.activity.ReadingActivity;
import com.dorvimex.shufa.activity.ReadyActivity;
import com.dorvimex.shufa.activity.WorksActivity;
import com.dorvimex.shufa.domain.Record;
import com.dorvimex.shufa.global.Constant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading aloud: prepare and listen, record, the result, my works, the ranking and a reading's detail. */
public class ReadingTest extends AppTest {

    @Before
    public void host() {
        // The device's part: the microphone hears a 440 Hz tone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            // n counts samples across calls, so each read continues the wave where the last one
            // stopped, without a phase jump.
            private long n;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                for (int i = 0; i < size; i++, n++) {
                    // Sample n is 8000·sin(2π·440·n/44100), a 440 Hz tone at 44100 samples per
                    // second. For n = 25 the angle is about 1.567 rad, giving close to the peak of
                    // 8000, well inside the 16-bit range.
                    buf[offset + i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * n / 44100));
                }
                // Every requested sample is filled, so reads are never short.
                return size;
            }
        });
    }

    static void idle(long ms) {
        // Advances simulated time on the main looper, running any posted work that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View popup() {
        // A null popup and a dismissed popup are both rejected, so a popup closed earlier is not
        // mistaken for the new one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits for a toast with the text (any toast shown since the last one waited for). */
    static void toast(String text) {
        // showedToast matches any toast since the last reset, not only the latest. The reset
        // afterwards stops a repeated text from matching the earlier toast.
        waitFor(() -> ShadowToast.showedToast(text));
        ShadowToast.reset();
    }

    /** The classroom's 预习 icon of a lesson opens the reading preparation. */
    static ReadyActivity ready(HomeActivity home, int lesson) {
        ListView list = (ListView) home.findViewById(R.id.lv_exercise);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The row is inflated fresh, and its 预习 icon starts the preparation screen. That screen is
        // then created from the started intent, and 600 ms of idle lets its posted work run.
        list.getAdapter().getView(lesson, null, list).findViewById(R.id.icon_yuxi).performClick();
        ReadyActivity ready = launch(ReadyActivity.class, startedIntent());
        idle(600);
        return ready;
    }

    /** The nickname pop-up that the preparation screen asks first. */
    static void nickname(String name) {
        View pop = popup();
        ((EditText) pop.findViewById(R.id.edt_name)).setText(name);
        pop.findViewById(R.id.tv_confirm).performClick();
    }

    static ReadyActivity readyWithNickname(String name) {
        // Each call uses a new account and lesson 0, and passes the nickname check that the
        // preparation screen asks first.
        ReadyActivity ready = ready(AccountTest.loggedIn(AccountTest.newPhone()), 0);
        nickname(name);
        toast("修改昵称成功");
        return ready;
    }

    /** A stand-in reply, read as another client of the backend would. */
    static JsonObject get(String path) throws IOException {
        // The body is read whole as UTF-8 and parsed as one JSON object.
        try (InputStream in = new URL("http://api.calligraphy.example/v1/index.php/index/" + path).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A recording of a lesson by another user, sent to the stand-in as that user's app would; returns its aid. */
    static int publishAs(String phone, String kwurl, int point) throws IOException {
        // The upload puts uid, lesson and score in the path. The aid returned is that of the first
        // entry on page 1 of that user's audio list.
        String uid = String.valueOf(server.account(phone).get("uid"));
        MyPageTest.backend("wordsyn/uploadaudio/uid/" + uid + "/kwurl/" + kwurl + "/point/" + point, "file", sound());
        return get("wordsyn/myaudio/uid/" + uid + "/page/1").getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("aid").getAsInt();
    }

    static int rows(RecyclerView list) {
        // A list with no adapter yet counts as empty, so waits can poll before loading has
        // finished.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(RecyclerView list, int position) {
        // A row exists only once it has been bound and laid out, so this waits for its view
        // holder.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A reading as the app records it: an MP3 sound (the stand-in's). */
    static byte[] sound() throws IOException {
        // The path is resolved against the process working directory.
        return Files.readAllBytes(new File("stubs/server/data/media/placeholder.mp3").toPath());
    }

    @Test
    public void nicknameFirstThenTheModelReadingPlaysWithItsLyrics() {
        String phone = AccountTest.newPhone();
        ReadyActivity ready = ready(AccountTest.loggedIn(phone), 0);
        assertEquals("朗读准备", text(ready.getWindow().getDecorView(), R.id.tv_title));
        // Empty, Latin and six-character names are refused. The same error text is expected twice
        // in a row, which works because toast() resets after each match.
        nickname("");
        toast("昵称不能为空!");
        nickname("Tom");
        toast("只能输1到5个入中文字符！");
        nickname("小明明明明明");
        toast("只能输1到5个入中文字符！");
        nickname("朗读者");
        toast("修改昵称成功");
        assertEquals("朗读者", server.account(phone).get("nickname"));

        preparing = 3000;   // the model reading comes over a slow network
        ready.findViewById(R.id.iv_reading).performClick();
        long tapped = SystemClock.uptimeMillis();
        ReadActivity read = next(ready, ReadActivity.class);
        assertTrue(SystemClock.uptimeMillis() - tapped < 3000);   // the screen did not wait for it
        assertEquals("朗读示范", text(read.getWindow().getDecorView(), R.id.tv_title));
        MediaPlayer player = ReflectionHelpers.getField(read, "mPlayer");
        idle(3000);
        assertTrue(player.isPlaying());
        View lrc = read.findViewById(R.id.lrc);
        assertEquals(0, (int) ReflectionHelpers.getField(lrc, "mCurrent"));
        idle(4500);   // the second line starts at 00:04
        assertEquals(1, (int) ReflectionHelpers.getField(lrc, "mCurrent"));
        assertEquals("00:04", text(read.getWindow().getDecorView(), R.id.tv_current_time).trim());
        read.findViewById(R.id.iv_play).performClick();
        assertFalse(player.isPlaying());
        read.findViewById(R.id.iv_play).performClick();
        assertTrue(player.isPlaying());
    }

    /** The reading screen as the host runs it: created, then destroyed once it finishes. */
    static ActivityController<ReadingActivity> reading(Intent intent) {
        ActivityController<ReadingActivity> controller = Robolectric.buildActivity(ReadingActivity.class, intent).setup();
        idle(600);
        return controller;
    }

    @Test
    public void aRecordingWithMusicIsEncodedScoredSavedAndPublished() throws IOException {
        ReadyActivity ready = readyWithNickname("小读者");
        ready.findViewById(R.id.ibtn_recoed).performClick();
        // Only RECORD_AUDIO is asked for. The grant is set on the application, and the result is
        // delivered to the screen by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(ready).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ready.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        View music = popup();
        RecyclerView styles = (RecyclerView) music.findViewById(R.id.recycle_music);
        // The second music row is chosen and passed on as music_index 1.
        assertEquals("古典", text(row(styles, 1), R.id.tv_title));
        row(styles, 1).findViewById(R.id.iv_icon).performClick();
        music.findViewById(R.id.tv_confirm).performClick();
        Intent started = startedIntent();
        assertEquals(ReadingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("music_index", -1));

        ActivityController<ReadingActivity> controller = reading(started);
        ReadingActivity reading = controller.get();
        idle(3000);   // 3, 2, 1: the music and the recording start
        String path = ReflectionHelpers.getField(reading, "FileName");
        assertTrue(path.endsWith("klxzrecorder.mp3"));
        // More than 2000 bytes in the file shows that encoded audio is being written.
        waitFor(() -> new File(path).length() > 2000);
        reading.findViewById(R.id.back_pre).performClick();
        View leave = popup();
        // Recording again must switch to a new file name, so the first take stays separate.
        leave.findViewById(R.id.btn_again).performClick();   // record again, into a new file
        String again = ReflectionHelpers.getField(reading, "FileName");
        assertFalse(again.equals(path));
        waitFor(() -> new File(again).length() > 2000);
        // 11000 ms into the second take the screen is still open. After 1500 ms more, 12500 ms in
        // total, which is past three 4-second lyric lines, it starts the result screen and
        // finishes.
        idle(11000);   // the music (24 s) goes on, and so does the reading, to the end of the lyrics (3 lines, 12 s)
        assertFalse(reading.isFinishing());
        idle(1500);
        Intent over = shadowOf(reading).getNextStartedActivity();
        assertEquals(ReadOverActivity.class.getName(), over.getComponent().getClassName());
        assertTrue(reading.isFinishing());
        // The controller goes through pause, stop and destroy before the file is read and
        // compared.
        controller.pause().stop().destroy();
        assertEquals(again, over.getStringExtra("filePath"));
        byte[] mp3 = Files.readAllBytes(new File(again).toPath());
        assertTrue(mp3Millis(mp3) > 250);

        ReadOverActivity result = launch(ReadOverActivity.class, over);
        idle(2000);
        View screen = result.getWindow().getDecorView();
        // The score is split over two digit views. Joining "7" and "2" gives 72, which must lie in
        // 60 to 79.
        int score = Integer.parseInt(text(screen, R.id.btn_fraction1) + text(screen, R.id.btn_fraction2));
        assertTrue(score >= 60 && score < 80);
        result.findViewById(R.id.iv_play).performClick();
        MediaPlayer player = ReflectionHelpers.getField(result, "mMediaPlayer");
        assertTrue(player.isPlaying());
        result.findViewById(R.id.tv_download).performClick();
        toast("保存成功");
        // Saving stores exactly one Record, whose fraction is the score followed by 分.
        assertEquals(1, DataSupport.findAll(Record.class).size());
        assertEquals(score + "分", DataSupport.findAll(Record.class).get(0).getFraction());
        result.findViewById(R.id.iv_post).performClick();
        toast("上传成功");
        ReadDetailActivity detail = next(result, ReadDetailActivity.class);
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_fraction).equals(score + "分"));
        assertEquals("小读者", text(detail.getWindow().getDecorView(), R.id.tv_name));
        // mAudioPath is the uploaded file's URL. Its bytes must equal the local MP3 exactly.
        String uploaded = ReflectionHelpers.getField(detail, "mAudioPath");
        try (InputStream in = new URL(uploaded).openStream()) {
            assertArrayEquals(mp3, in.readAllBytes());
        }
        result.findViewById(R.id.iv_delete).performClick();
        toast("删除成功");
        // Delete removes the local recording file.
        assertFalse(new File(again).exists());
    }

    /** A result screen as the reading screen hands it on, saved on this phone. */
    static void saveResult(String kwurl, String title) throws IOException {
        // Writes the sample MP3 into the external cache as kwurl plus .mp3, and launches the
        // result screen with the extras it reads, including a one-line lyric at 00:00. It then
        // saves the reading locally.
        File mp3 = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), kwurl + ".mp3");
        Files.write(mp3.toPath(), sound());
        ReadOverActivity over = launch(ReadOverActivity.class, new Intent().putExtra("filePath", mp3.getPath())
                .putExtra("lrcContent", "[00:00.00]" + title).putExtra("kwUrl", kwurl).putExtra("materialId", "15")
                .putExtra("kewen", title));
        over.findViewById(R.id.tv_download).performClick();
        toast("保存成功");
    }

    @Test
    public void myWorksPublishesAndDeletesSavedAndPublishedReadings() throws IOException {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        // A one-byte upload of m15g11k02 at 75 points is published under the logged-in uid. The
        // works screen opens on the published list, where it shows with its lesson title.
        MyPageTest.backend("wordsyn/uploadaudio/uid/" + Constant.UID + "/kwurl/m15g11k02/point/75", "file", new byte[] {1});
        saveResult("m15g11k01", "天地人");
        saveResult("m15g11k03", "口耳目");
        WorksActivity works = MyPageTest.opens(home, MyPageTest.myTab(home), R.id.ll_record, WorksActivity.class, -1);
        RecyclerView list = (RecyclerView) works.findViewById(R.id.recycle_works);
        assertEquals("金木水火土", text(row(list, 0), R.id.tv_text));
        assertEquals("75", text(row(list, 0), R.id.tv2_fraction));

        // The unpublished tab holds the two local saves. Deleting the first removes it, and
        // publishing the second moves it off the list and out of the Record table.
        works.findViewById(R.id.tv_unfabu).performClick();
        waitFor(() -> rows(list) == 2);
        assertEquals("天地人", text(row(list, 0), R.id.tv_text));
        row(list, 0).findViewById(R.id.tv_time).performClick();
        toast("删除成功");
        waitFor(() -> rows(list) == 1);
        assertEquals("口耳目", text(row(list, 0), R.id.tv_text));
        row(list, 0).findViewById(R.id.btn_fabu).performClick();
        toast("发布成功");
        waitFor(() -> rows(list) == 0);
        assertTrue(DataSupport.findAll(Record.class).isEmpty());

        // The published tab now lists the newly published reading first and the earlier one
        // second. Deleting row 1 also leaves one entry in the backend list.
        works.findViewById(R.id.tv_fabu).performClick();
        waitFor(() -> rows(list) == 2);
        assertEquals("口耳目", text(row(list, 0), R.id.tv_text));
        row(list, 1).findViewById(R.id.tv_time).performClick();
        toast("删除成功");
        waitFor(() -> rows(list) == 1);
        assertEquals(1, get("wordsyn/myaudio/uid/" + Constant.UID + "/page/1").getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }

    @Test
    public void rankingShowsTheTopThreeMyPlaceAndTheRestAndOpensTheirDetail() throws IOException {
        // Three other accounts publish lesson m15g11k05 at 92, 85 and 70, then the new user
        // publishes at 61. That gives fourth place, and the only row below the top three is the
        // user's own.
        int best = publishAs("13800000001", "m15g11k05", 92);
        publishAs("13800000002", "m15g11k05", 85);
        publishAs("13800000003", "m15g11k05", 70);
        String phone = AccountTest.newPhone();
        ReadyActivity ready = ready(AccountTest.loggedIn(phone), 4);
        nickname("第四名");
        toast("修改昵称成功");
        int mine = publishAs(phone, "m15g11k05", 61);
        ready.findViewById(R.id.iv_ranking).performClick();
        RankingActivity ranking = next(ready, RankingActivity.class);
        View screen = ranking.getWindow().getDecorView();
        waitFor(() -> text(screen, R.id.tv_top1).equals("小明"));
        // Ranking scores are shown with one decimal, as in 92.0.
        assertEquals("92.0", text(screen, R.id.tv_fraction1));
        assertEquals("小红", text(screen, R.id.tv_top2));
        assertEquals("小刚", text(screen, R.id.tv_top3));
        assertEquals("4", text(screen, R.id.tv_myranking));
        assertEquals("61.0分", text(screen, R.id.tv_fraction));
        RecyclerView list = (RecyclerView) ranking.findViewById(R.id.recycle_ranking);
        assertEquals(1, rows(list));
        assertEquals("第四名", text(row(list, 0), R.id.tv_name));
        assertEquals("4", text(row(list, 0), R.id.tv_top));
        // The first podium avatar opens the best reading by its aid, and the list row opens the
        // user's own reading.
        ranking.findViewById(R.id.circle_top1).performClick();
        assertEquals(best, startedIntent().getIntExtra("aid", -1));
        row(list, 0).performClick();
        assertEquals(mine, startedIntent().getIntExtra("aid", -1));
    }

    static ReadDetailActivity detail(int aid) {
        // The detail is opened directly by aid. A filled author name shows the reply has arrived.
        ReadDetailActivity detail = launch(ReadDetailActivity.class, new Intent().putExtra("aid", aid));
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_name).length() > 0);
        return detail;
    }

    @Test
    public void detailLikesOnceCommentsSharesAndChecksTheTextbookBeforeRecording() throws IOException {
        // Two readings by one account are published: m15g11k02, whose record button leads to
        // preparation, and m15g11k04, whose record button leads to order creation.
        int aid = publishAs("13800000002", "m15g11k02", 88);
        int locked = publishAs("13800000002", "m15g11k04", 77);
        AccountTest.loggedIn(AccountTest.newPhone());
        ReadDetailActivity detail = detail(aid);
        View screen = detail.getWindow().getDecorView();
        assertEquals("小红", text(screen, R.id.tv_name));
        assertEquals("88分", text(screen, R.id.tv_fraction));
        assertTrue(((MediaPlayer) ReflectionHelpers.getField(detail, "mMediaPlayer")).isPlaying());
        // The star toggles. The first tap makes 1, a freshly opened detail loads 1, and tapping
        // there makes 0, which the backend confirms.
        detail.findViewById(R.id.btn_star).performClick();
        waitFor(() -> text(screen, R.id.tv_goodnumber).equals("1"));

        ReadDetailActivity again = detail(aid);
        View screen2 = again.getWindow().getDecorView();
        assertEquals("1", text(screen2, R.id.tv_goodnumber));
        again.findViewById(R.id.btn_star).performClick();
        waitFor(() -> text(screen2, R.id.tv_goodnumber).equals("0"));
        assertEquals(0, get("wordsyn/audioinfo/aid/" + aid).getAsJsonObject("data").get("star").getAsInt());

        again.findViewById(R.id.btn_diss).performClick();
        View comments = popup();
        waitFor(() -> text(comments, R.id.tv_dissnumber).equals("评论(0)"));
        comments.findViewById(R.id.edit_content).performClick();
        View edit = popup();
        // The first send has an empty reply. The count reaching exactly 1 after the real send
        // shows the empty send added nothing.
        edit.findViewById(R.id.send_msg).performClick();
        ((EditText) edit.findViewById(R.id.reply)).setText("读得真好");
        edit.findViewById(R.id.send_msg).performClick();
        waitFor(() -> text(comments, R.id.tv_dissnumber).equals("评论(1)"));
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.recycle_diss);
        assertEquals("读得真好", text(row(list, 0), R.id.tv_content));

        again.findViewById(R.id.btn_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(again).getNextStartedActivity().getAction());
        // Sharing opens a chooser and raises the share count to 1.
        waitFor(() -> text(screen2, R.id.tv_share).equals("1"));

        // Record on the open lesson starts the preparation screen with the same kwurl, m15g11k02.
        again.findViewById(R.id.btn_record).performClick();
        Intent ready = startedIntent();
        assertEquals(ReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertEquals("m15g11k02", ready.getStringExtra("kwurl"));
        detail(locked).findViewById(R.id.btn_record).performClick();
        assertEquals(CreateOrderActivity.class.getName(), startedIntent().getComponent().getClassName());
        // a reading made with a textbook whose lessons are not open to recording
        detail(publishAs("13800000002", "m15g11k02/material_id/6", 80)).findViewById(R.id.btn_record).performClick();
        toast("你当前使用的教材未开放音频录制，请到用户中心切换教材");
    }
}
