/*
 * Drives the practice screens end to end under Robolectric, starting from a logged-in account's
 * character player or from its homework list, and checks toasts, spoken text, saved files and
 * fields read by reflection. The nested SpeechEngine shadow makes each TextToSpeech report success
 * through a callback posted to the main looper. The @Before hook gives any media source a
 * 60-second length, so speech and playback run without real engines. spoken() reads the text most
 * recently handed to the newest TextToSpeech, and tickUntil advances the main looper one second at
 * a time, which is how the timed dictation flows are driven. homework() joins a class and opens a
 * homework by title for the phrase dictation test.
 */
package com.dorvimex.shufa;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvimex.shufa.activity.AddClassActivity;
import com.dorvimex.shufa.activity.DictationActivity;
import com.dorvimex.shufa.activity.DictationTextActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.HomeWorkActivity;
import com.dorvimex.shufa.activity.LZActivity;
import com.dorvimex.shufa.activity.MyClassActivity;
import com.dorvimex.shufa.activity.PermissionsActivity;
import com.dorvimex.shufa.activity.SelecteActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.activity.TtsSettings;
import com.dorvimex.shufa.activity.impl.HomeWorkPager;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Practice: handwriting and character dictation from a lesson's character player, phrase dictation from homework. */
@Config(shadows = PracticeTest.SpeechEngine.class)
public class PracticeTest extends AppTest {

    /** The device's speech engine: it binds and answers TextToSpeech's start as a phone's engine does. */
    @Implements(TextToSpeech.class)
    public static class SpeechEngine extends ShadowTextToSpeech {
        /**
         * Replaces the engine binding: the onInit(SUCCESS) callback is posted to the main looper
         * rather than called inline, so the listener runs only after the TextToSpeech constructor
         * has returned and the looper is next idled, as with an engine that binds asynchronously.
         */
        @Implementation
        protected int initTts() {
            new Handler(Looper.getMainLooper()).post(() -> getOnInitListener().onInit(TextToSpeech.SUCCESS));
            // The returned status and the later callback both say SUCCESS, so the app sees the
            // same outcome from either one.
            return TextToSpeech.SUCCESS;
        }
    }

    /** The host plays any sound or video it is given (the device's decoders). */
    @Before
    public void mediaPlays() {
        // Every data source is reported as 60000 ms long with a preparation delay of 0, so any
        // MediaPlayer the app prepares can reach prepared and started. This runs before each test
        // in this class.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** The text the speech stand-in last handed on to TextToSpeech. */
    static String spoken() {
        // This is null until some TextToSpeech has been constructed, which is why callers guard
        // with a null check before calling startsWith.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    /** A finger stroke across the view. */
    static void stroke(View view) {
        // All three events share the down time t and step the event time by 50 ms, making one
        // continuous gesture from (20,20) through (60,80) to (100,120). The last argument, 0, is
        // the meta state.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, 80, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 120, 0));
    }

    /** Moves the clock on a second at a time until the condition holds. */
    static void tickUntil(BooleanSupplier condition) {
        // There are at most 300 one-second steps, giving a flow five simulated minutes. The
        // condition is checked before each advance, so one that already holds costs no simulated
        // time.
        for (int second = 0; second < 300; second++) {
            if (condition.getAsBoolean()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // This is reached only after all 300 steps, so a flow that never arrives fails the test
        // instead of looping forever.
        throw new AssertionError("never held");
    }

    /** The permission screen that the practice page asks camera and storage through. */
    static Intent permissionScreen(LZActivity lz) {
        // Started-for-result entries are consumed in order, and entries whose intent has no
        // explicit component are skipped until the first one that names a class.
        Intent ask = shadowOf(lz).getNextStartedActivityForResult().intent;
        while (ask.getComponent() == null) {
            ask = shadowOf(lz).getNextStartedActivityForResult().intent;
        }
        assertEquals(PermissionsActivity.class.getName(), ask.getComponent().getClassName());
        return ask;
    }

    /**
     * Handwriting practice opened from character 0: the test grants the permissions, checks the
     * empty-pad refusal before and after erasing, then checks that a real stroke is saved and
     * announced to the media scanner, and that paging, word speech and the review grid work.
     */
    @Test
    public void handwritingIsRefusedEmptySavedWhenWrittenAndListed() throws Exception {
        SynchroVideoPlay play = CharacterVideoTest.study(AccountTest.loggedIn(AccountTest.newPhone()), 0);
        play.findViewById(R.id.ll_text).performClick();
        LZActivity lz = next(play, LZActivity.class);
        // camera and storage are asked for through the permission screen
        Intent ask = permissionScreen(lz);
        // Permissions are granted on the application before the permission screen is created, so
        // that screen is expected to find them held and finish at once with RESULT_OK instead of
        // prompting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionsActivity permissions = launch(PermissionsActivity.class, ask);
        assertTrue(permissions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permissions).getResultCode());

        // The counter is filled asynchronously once the page has its characters. Waiting for a
        // non-empty value keeps the test from reading the layout's initial text.
        waitFor(() -> text(lz, R.id.tv_number).length() > 0);
        // 1/6 means the first of six characters, the same six that the dictation test walks
        // through.
        assertEquals("1/6", text(lz, R.id.tv_number));
        assertEquals("天", text(lz, R.id.lz_copy));
        // The stroke-order video constant carries id 10101, the id the dictation test counts up
        // from for the first character.
        assertTrue(Constant.TYPE_STROKE_URL.endsWith("/sz/10101/fenbi.mp4"));
        lz.findViewById(R.id.lz_queding).performClick();
        assertEquals("你还没有写字哦", ShadowToast.getTextOfLatestToast());
        stroke(lz.findViewById(R.id.lz_huaban));
        // A stroke followed by the eraser must still count as unwritten, so confirming gives the
        // same toast as on a blank pad.
        lz.findViewById(R.id.icon_xiangpc).performClick();
        lz.findViewById(R.id.lz_queding).performClick();
        assertEquals("你还没有写字哦", ShadowToast.getTextOfLatestToast());

        stroke(lz.findViewById(R.id.lz_huaban));
        lz.findViewById(R.id.lz_queding).performClick();
        // lz_paths is the activity's own list, read by reflection. The same list object is polled,
        // so the wait sees entries the save adds later.
        List<String> paths = ReflectionHelpers.getField(lz, "lz_paths");
        waitFor(() -> paths.size() == 1);
        assertTrue(new File(paths.get(0)).length() > 0);
        // Of all broadcasts, the first media-scanner one is taken. findFirst().get() fails the
        // test with NoSuchElementException if none was sent, and its data path must equal the
        // saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals(paths.get(0), scan.getData().getPath());

        // Left on the first character only shows a toast. Right moves to the second character,
        // whose copy text changes asynchronously, so it is waited for.
        lz.findViewById(R.id.lz_zuo).performClick();
        assertEquals("已经是第一个生字了", ShadowToast.getTextOfLatestToast());
        lz.findViewById(R.id.lz_you).performClick();
        waitFor(() -> "地".equals(text(lz, R.id.lz_copy)));
        assertEquals("2/6", text(lz, R.id.tv_number));

        // The first pinyin button speaks the word of the current character, so on the second
        // character the expected word is 土地.
        lz.findViewById(R.id.lz_pinyin_one).performClick();
        waitFor(() -> "土地".equals(spoken()));

        lz.findViewById(R.id.lz_chakan).performClick();
        assertEquals(View.VISIBLE, lz.findViewById(R.id.chakan_rl).getVisibility());
        // The review grid lists one entry, matching the single page saved above.
        assertEquals(1, ((GridView) lz.findViewById(R.id.chakan_gv_icon)).getAdapter().getCount());
        View sheet = lz.findViewById(R.id.workbook);
        // The screenshot button is pressed only after the worksheet has been laid out with a
        // non-zero height.
        waitFor(() -> sheet.getHeight() > 0);
        lz.findViewById(R.id.chakan_xiangji).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("截屏文件已保存至"));
    }

    /**
     * Refusing every requested permission must make the permission screen return RESULT_CANCELED.
     * The practice page, on receiving that result, shows the camera-permission toast and finishes.
     */
    @Test
    public void handwritingClosesWhenCameraAndStorageAreRefused() {
        SynchroVideoPlay play = CharacterVideoTest.study(AccountTest.loggedIn(AccountTest.newPhone()), 0);
        play.findViewById(R.id.ll_text).performClick();
        LZActivity lz = next(play, LZActivity.class);
        Intent ask = permissionScreen(lz);
        PermissionsActivity permissions = launch(PermissionsActivity.class, ask);
        // The denial array is sized from whatever the screen actually requested, so the test does
        // not depend on which permissions are asked or in what order.
        String[] asked = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        permissions.onRequestPermissionsResult(0, asked, refused);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(permissions).getResultCode());
        // Robolectric does not carry a result from one activity to another on its own, so the
        // cancelled result is delivered to the practice page explicitly.
        shadowOf(lz).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("请在应用管理中打开“相机”访问权限！", ShadowToast.getTextOfLatestToast());
        assertTrue(lz.isFinishing());
    }

    /**
     * Character dictation: an introduction is spoken, then the first character's fields are shown.
     * The per-character time is set to 45 seconds, and the countdown moves through all six
     * characters before a completion popup appears and the screen finishes.
     */
    @Test
    public void characterDictationSpeaksEachCharacterCountsDownAndEnds() throws Exception {
        SynchroVideoPlay play = CharacterVideoTest.study(AccountTest.loggedIn(AccountTest.newPhone()), 0);
        play.findViewById(R.id.ll_dictation).performClick();
        DictationTextActivity dictation = next(play, DictationTextActivity.class);
        waitFor(() -> spoken() != null && spoken().startsWith("小朋友，请准备好纸和笔"));
        // The word for the first character is shown with that character replaced by an underscore.
        waitFor(() -> "_空".equals(text(dictation, R.id.tv_ci)));
        assertEquals("tiān", text(dictation, R.id.tv_pinyin));
        assertEquals("大", text(dictation, R.id.tv_bu));
        dictation.findViewById(R.id.iv_pre).performClick();
        assertEquals("已经是第一个生字", ShadowToast.getTextOfLatestToast());

        // 45 seconds a character
        dictation.findViewById(R.id.edit_photo_btn).performClick();
        // The settings popup is kept, so that later a latest popup different from it can be
        // recognised as the completion popup.
        PopupWindow setting = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView times = (RecyclerView) setting.getContentView().findViewById(R.id.recycle_music);
        // The time list fills asynchronously. Row index 2 of its four rows is the option that
        // gives the 45-second countdown the rest of the test relies on.
        waitFor(() -> times.getChildCount() == 4);
        times.getChildAt(2).findViewById(R.id.iv_icon).performClick();
        setting.getContentView().findViewById(R.id.tv_confirm).performClick();

        dictation.findViewById(R.id.iv_play).performClick();
        // An utterance is the character, then a run of pause punctuation, then its word. By the
        // time it is heard, the countdown already shows 44, one below 45.
        waitFor(() -> "天 。，。，。，天空".equals(spoken()));
        assertEquals("44", text(dictation, R.id.tv_time1));
        // after 45 s the countdown asks for the next character, which is then spoken every 5 s
        String[] chars = {"天", "地", "人", "你", "我", "他"};
        String[] words = {"天空", "土地", "人们", "你们", "我们", "他们"};
        // Characters 2 to 6 follow. For i = 1, id is 10101 + 1 = 10102 and the expected utterance
        // is 地 。，。，。，土地.
        for (int i = 1; i < chars.length; i++) {
            int id = 10101 + i;
            String said = chars[i] + " 。，。，。，" + words[i];
            // Time first advances second by second until the activity's id field moves on. Then
            // the speak field is awaited without forcing time, and time advances again until that
            // text has actually been spoken.
            tickUntil(() -> ReflectionHelpers.<Integer>getField(dictation, "id") == id);
            waitFor(() -> ReflectionHelpers.<String>getField(dictation, "speak").equals(said));
            tickUntil(() -> said.equals(spoken()));
        }
        // After the last character, the first latest popup that differs from the kept settings
        // popup is taken as the completion popup.
        tickUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != setting);
        PopupWindow done = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(done.isShowing());
        assertTrue(visibleTexts(done.getContentView()).contains("听写成功"));
        // The screen finishes some seconds later, and the completion popup must be dismissed by
        // then.
        tickUntil(dictation::isFinishing);
        assertTrue(!done.isShowing());
    }

    /** The homework with the given title of a user in the stand-in's class K7Q2M9X, from Discover → 作业通知. */
    static HomeWorkActivity homework(String title) {
        // Each call uses a fresh phone number, waits for the pager's befor_homework view, and
        // joins class K7Q2M9X through the add-class screen. It then reopens the homework list and
        // clicks the complete button of the first row whose title matches. If no row matches, it
        // throws.
        String phone = AccountTest.newPhone();
        HomeActivity home = AccountTest.loggedIn(phone);
        View tab = FindTest.discover(home);
        tab.findViewById(R.id.rl_work).performClick();
        HomeWorkPager homework = next(home, HomeWorkPager.class);
        waitFor(() -> homework.findViewById(R.id.befor_homework).getVisibility() == View.VISIBLE);
        homework.findViewById(R.id.homework_add).performClick();
        AddClassActivity addClass = next(homework, AddClassActivity.class);
        AccountTest.type(addClass, R.id.et_class_code, "K7Q2M9X");
        AccountTest.type(addClass, R.id.nick_name, "王小飞");
        addClass.findViewById(R.id.btn_start).performClick();
        // Joining is confirmed by the class field of the account on the server, not by anything on
        // screen.
        waitFor(() -> "K7Q2M9X".equals(server.account(phone).get("class")));
        assertEquals(MyClassActivity.class.getName(), startedIntent().getComponent().getClassName());
        // The tab is tapped again, so a new homework pager loads the list for the joined class.
        tab.findViewById(R.id.rl_work).performClick();
        HomeWorkPager list = next(home, HomeWorkPager.class);
        ListView rows = (ListView) list.findViewById(R.id.homework_lv);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are inflated straight from the adapter with no recycled view, so rows that are
            // not on screen can also be read and clicked.
            View row = rows.getAdapter().getView(i, null, rows);
            if (title.equals(((TextView) row.findViewById(R.id.homework_lv_kwbt)).getText().toString())) {
                row.findViewById(R.id.complete).performClick();
                return next(list, HomeWorkActivity.class);
            }
        }
        throw new AssertionError("no homework " + title);
    }

    /**
     * Phrase dictation: one extra Chinese voice is registered with the TextToSpeech shadow before
     * the app starts, so the voice picker has it to offer later.
     */
    @Test
    public void phraseDictationSpeaksEachPhraseTwiceWithTheChosenVoice() throws Exception {
        ShadowTextToSpeech.addVoice(new Voice("xiaoxin", Locale.SIMPLIFIED_CHINESE, Voice.QUALITY_NORMAL,
                Voice.LATENCY_NORMAL, false, null));
        HomeWorkActivity work = homework("金木水火土 组词听写");
        Button start = (Button) work.findViewById(R.id.start_homework);
        waitFor(() -> "组词听写".equals(text(work, R.id.sz_homework_type)));
        start.performClick();
        DictationActivity dictation = next(work, DictationActivity.class);
        assertEquals("5", text(dictation, R.id.dictation_sum));

        // The active network is removed only for the first start press, which must be refused with
        // the network toast. The original NetworkInfo is kept and then restored, so the second
        // press goes ahead.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) dictation.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) dictation.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        dictation.findViewById(R.id.dictation_start).performClick();
        assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(online);

        dictation.findViewById(R.id.dictation_start).performClick();
        waitFor(() -> "下面开始进行词组听写,请准备".equals(spoken()));
        TextToSpeech intro = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test treats a change of the last TextToSpeech instance as the next utterance. The
        // first phrase is heard from two successive instances while the counter stays at 1.
        tickUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != intro);
        assertEquals("金子", spoken());
        TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
        tickUntil(() -> ShadowTextToSpeech.getLastTextToSpeechInstance() != first);
        assertEquals("金子", spoken());
        assertEquals("1", text(dictation, R.id.dictation_number));
        // Next moves straight to the second phrase without waiting for the timer.
        dictation.findViewById(R.id.dictation_next).performClick();
        waitFor(() -> "木头".equals(spoken()));
        assertEquals("2", text(dictation, R.id.dictation_number));

        // 语音设置: faster, and the voice 小新 picked from the list
        dictation.findViewById(R.id.text_list).performClick();
        // In the settings screen the speed bar is set to 80, which later has to reach the engine
        // as rate 160.
        TtsSettings settings = next(dictation, TtsSettings.class);
        ((SeekBar) settings.findViewById(R.id.speed_sb)).setProgress(80);
        settings.findViewById(R.id.select_voicer).performClick();
        SelecteActivity picker = next(settings, SelecteActivity.class);
        View list = picker.findViewById(R.id.minute_pv);
        waitFor(() -> list.getHeight() > 0);
        // A drag upward by one fifth of the picker's height, starting from its centre, selects the
        // registered voice. The settings label updates as soon as the gesture ends.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, list.getHeight() / 2f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, list.getHeight() / 2f - list.getHeight() / 5f, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, list.getHeight() / 2f - list.getHeight() / 5f, 0));
        assertEquals("小新", text(settings, R.id.select_voicer));
        // Choosing a voice previews it by speaking a sample line.
        waitFor(() -> "快乐习字".equals(spoken()));
        picker.findViewById(R.id.tv_select).performClick();
        assertTrue(picker.isFinishing());
        settings.findViewById(R.id.tts_confirm).performClick();
        // 873 is the result code the settings screen sets. It is passed back to the dictation
        // screen by hand, together with that screen's result intent.
        assertEquals(873, shadowOf(settings).getResultCode());
        shadowOf(dictation).receiveResult(new Intent(dictation, TtsSettings.class), 873, shadowOf(settings).getResultIntent());

        // Loop starts again from the introduction on a new TextToSpeech. That instance must carry
        // the chosen voice and rate, and the voice must also be stored in preferences under
        // voicer.
        dictation.findViewById(R.id.dictation_loop).performClick();
        waitFor(() -> "下面开始进行词组听写,请准备".equals(spoken()));
        TextToSpeech again = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertEquals("xiaoxin", shadowOf(again).getCurrentVoice().getName());
        // mParams is the private parameter bundle of TextToSpeech, read by reflection to see the
        // rate actually applied.
        assertEquals(160, ReflectionHelpers.<Bundle>getField(again, "mParams").getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
        assertEquals("xiaoxin", SPUtil.getString(dictation, "voicer", null));

        // Played to the end, 开始 starts it again from the intro.
        tickUntil(() -> !ReflectionHelpers.<Boolean>getField(dictation, "isPlay"));
        // Once isPlay is false the whole list has been played. Start then begins again from the
        // introduction instead of staying at the end.
        dictation.findViewById(R.id.dictation_start).performClick();
        waitFor(() -> "下面开始进行词组听写,请准备".equals(spoken()));
    }
}
