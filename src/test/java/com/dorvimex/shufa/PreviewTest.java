/*
 * Exercises lesson preview opened from the Discover tab: a grade is chosen in a slide-in drawer,
 * and a lesson whose recording prepares slowly is opened. Its pictures are paged, it is shared,
 * and one of its characters opens in the character player. A second test checks a textbook that
 * has no lesson preview. frames() calls computeScroll before each 16 ms looper advance, so the
 * drawer's slide steps run without a real drawing pass.
 */
package com.dorvimex.shufa;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.KwPreviewActivity;
import com.dorvimex.shufa.activity.KwSzActivity;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.LoginMaterialAvtivity;
import com.dorvimex.shufa.activity.PreviewActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson preview from Discover → 课文预习: the grade's lessons, a lesson's pictures, its characters. */
public class PreviewTest extends AppTest {

    /** Frames of the screen (the drawer slides as it is drawn) until the condition holds. */
    static void frames(DrawerLayout drawer, BooleanSupplier condition) {
        // There are at most 200 frames of 16 ms, 3.2 s of simulated time. The condition is checked
        // again in the assertion, so a drawer that never settles fails there.
        for (int frame = 0; frame < 200 && !condition.getAsBoolean(); frame++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * The default grade lists six lessons. Picking the grade at index 2 stores grade_id 21 and
     * leaves one lesson, whose recording, pictures, share link and characters are then checked.
     */
    @Test
    public void gradeListsItsLessonsAndALessonsCharacterOpensItsPlayer() throws Exception {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        FindTest.discover(home).findViewById(R.id.rl_yuxi).performClick();
        KwPreviewActivity preview = next(home, KwPreviewActivity.class);

        // the grade drawer: from 一年级(上) to 二年级(上)
        DrawerLayout drawer = (DrawerLayout) preview.findViewById(R.id.draw_layout);
        ListView grades = (ListView) preview.findViewById(R.id.cover_nianji);
        ListView lessons = (ListView) preview.findViewById(R.id.kewen_list);
        waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() == 6);
        assertEquals("一年级(上)", PracticeTest.text(preview, R.id.select_grade));
        preview.findViewById(R.id.select_grade).performClick();
        frames(drawer, () -> drawer.isDrawerOpen(GravityCompat.END));
        // Twelve grades are listed. Index 2 is the second-year first term, stored as grade_id 21.
        assertEquals(12, grades.getAdapter().getCount());
        shadowOf(grades).performItemClick(2);
        // Closing is awaited with isDrawerVisible, which stays true until the drawer has slid
        // fully out, unlike isDrawerOpen.
        frames(drawer, () -> !drawer.isDrawerVisible(GravityCompat.END));
        waitFor(() -> lessons.getAdapter().getCount() == 1);
        assertEquals(21, SPUtil.getInt(preview, "grade_id", -1));
        assertEquals("二年级(上)", PracticeTest.text(preview, R.id.select_grade));
        assertEquals(List.of("大海"), visibleTexts(lessons.getAdapter().getView(0, null, lessons)));

        preparing = 3000;   // the recording comes over a slow network
        shadowOf(lessons).performItemClick(0);
        // The clock is read after the tap to show the lesson screen opens in under 3000 ms. Only
        // the 3000 ms idle that follows lets the slow preparation finish and playback start.
        long tapped = SystemClock.uptimeMillis();
        PreviewActivity lesson = next(preview, PreviewActivity.class);
        assertTrue(SystemClock.uptimeMillis() - tapped < 3000);   // the screen did not wait for it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // player and text_video_url are private fields of the activity. The URL is wrapped with
        // DataSource.toDataSource so it compares in the same form the shadow records.
        MediaPlayer audio = ReflectionHelpers.getField(lesson, "player");
        String recording = ReflectionHelpers.getField(lesson, "text_video_url");
        assertTrue(recording.endsWith("/audio/m15g21k01.mp3"));
        assertEquals(DataSource.toDataSource(recording), shadowOf(audio).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(audio).getState());
        assertTrue(audio.getDuration() >= 3 * 4000);   // the lesson's three lines, 4 s each
        waitFor(() -> lesson.findViewById(R.id.progress).getVisibility() == View.GONE);   // its first picture came
        // The recording is already playing, so one tap on the play icon pauses it.
        lesson.findViewById(R.id.icon_play).performClick();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(audio).getState());
        // Left from the first picture is refused with a toast. After three taps to the right, the
        // latest toast must be the last-picture one.
        lesson.findViewById(R.id.icon_zuo).performClick();
        assertEquals("已经是第一张图片了", ShadowToast.getTextOfLatestToast());
        lesson.findViewById(R.id.icon_you).performClick();
        lesson.findViewById(R.id.icon_you).performClick();
        lesson.findViewById(R.id.icon_you).performClick();
        assertEquals("已经是最后一张图片了", ShadowToast.getTextOfLatestToast());
        lesson.findViewById(R.id.iv_shengzi).performClick();
        // Started activities are consumed in order until the chooser. The shared text sits inside
        // the chooser's EXTRA_INTENT, and its link ends with m15g21k01, the same lesson id as the
        // recording file.
        Intent share = shadowOf(lesson).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = shadowOf(lesson).getNextStartedActivity();
        }
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Index/audio/index/kwurl/m15g21k01"));

        lesson.findViewById(R.id.icon_zi).performClick();
        KwSzActivity characters = next(lesson, KwSzActivity.class);
        GridView grid = (GridView) characters.findViewById(R.id.kwsz_gridview);
        // The lesson has three characters. Tapping the first starts SynchroVideoPlay with sz_id
        // 12101.
        assertEquals(3, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(0);
        Intent play = startedIntent();
        assertEquals(SynchroVideoPlay.class.getName(), play.getComponent().getClassName());
        assertEquals(12101, play.getIntExtra("sz_id", 0));
    }

    /**
     * A fresh account picks a textbook at login: the first row whose visible texts include 苏教版.
     * Opening lesson preview then only shows a toast and keeps the more menu hidden.
     */
    @Test
    public void aTextbookWithoutLessonPreviewSaysSo() {
        String phone = AccountTest.newPhone();
        AccountTest.register(phone, "secret1");
        LoginActivity login = AccountTest.loginScreen();
        AccountTest.login(login, phone, "secret1");
        LoginMaterialAvtivity material = next(login, LoginMaterialAvtivity.class);
        ListView textbooks = (ListView) material.findViewById(R.id.lv_material);
        waitFor(() -> textbooks.getAdapter() != null && textbooks.getAdapter().getCount() > 0);
        int row = 0;
        // Rows are inflated fresh from the adapter, one position at a time, until one contains the
        // textbook name.
        while (!visibleTexts(textbooks.getAdapter().getView(row, null, textbooks)).contains("苏教版")) {
            row++;
        }
        shadowOf(textbooks).performItemClick(row);
        material.findViewById(R.id.tv_queding).performClick();
        HomeActivity home = next(material, HomeActivity.class);

        FindTest.discover(home).findViewById(R.id.rl_yuxi).performClick();
        KwPreviewActivity preview = next(home, KwPreviewActivity.class);
        waitFor(() -> "当前教材没有课文预习".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, preview.findViewById(R.id.more_menu).getVisibility());
    }
}
