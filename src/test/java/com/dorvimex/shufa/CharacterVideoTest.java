/*
 * Tests the lesson's character video screen reached from the classroom's study button. It checks
 * the characters and texts from the server's reply, the mode buttons that switch video URLs,
 * moving on when a video ends, the full-screen pop-ups, the offline case, mailing the copybook,
 * paging through calligraphy works and counting shares. mediaPlays runs after AppTest's
 * mediaDecoder and replaces its provider, so every source plays as a one-minute clip. It also
 * turns on real view animations, so rotations and pull-to-refresh advance when frames are drawn.
 * Most tests log in a new user and open the classroom's row 1 through study.
 */
package com.dorvimex.shufa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorvimex.shufa.activity.AppreciateActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The character videos of a lesson (SynchroVideoPlay) through the classroom and the stand-in. */
public class CharacterVideoTest extends AppTest {
    /**
     * The base URL in the server's replies; each character's videos sit in their own numbered
     * folder below it.
     */
    static final String MEDIA = "http://media.example/app_data/sz/";

    /** The host plays any sound or video it is given (the device's decoders), one minute long. */
    @Before
    public void mediaPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowView.setUseRealViewAnimations(true);
    }

    static int views(SynchroVideoPlay play) {
        // The play count shown on screen, parsed as an int; the parse throws if the text is not a
        // number.
        return Integer.parseInt(text(play, R.id.tv_playnumber));
    }

    /** Half a second of the screen's frames, as the display draws them (view animations run as they are drawn). */
    static void frames(android.app.Activity screen) {
        View decor = screen.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // The loop draws 30 frames of 16 ms each, 480 ms in all, onto one reused bitmap.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // View animations read the drawing time from the attach info, so setting it to the
            // advanced uptime lets each draw move them forward.
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime",
                    android.os.SystemClock.uptimeMillis());
            decor.draw(canvas);
        }
    }

    static VideoView video(SynchroVideoPlay play) {
        // The VideoView is the player container's first child; the control bar used in the
        // full-screen test is the second.
        return (VideoView) ((ViewGroup) play.findViewById(R.id.view_super_player)).getChildAt(0);
    }

    static String playing(SynchroVideoPlay play) {
        // The URI last given to the VideoView, which stands for what is playing.
        return shadowOf(video(play)).getVideoURIString();
    }

    /** Taps 学习 on a lesson row of the classroom and waits for the first character's reply. */
    static SynchroVideoPlay study(HomeActivity home, int row) {
        ListView list = (ListView) home.findViewById(R.id.lv_exercise);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_synchroclassroom_study).performClick();
        SynchroVideoPlay play = next(home, SynchroVideoPlay.class);
        // A non-empty pinyin shows that the first character's reply has arrived.
        waitFor(() -> text(play, R.id.ping_yin).length() > 0);
        return play;
    }

    @Test
    public void studyOnAnOpenLessonOpensItsCharacters() {
        SynchroVideoPlay play = study(AccountTest.loggedIn(AccountTest.newPhone()), 1);
        List<String> texts = visibleTexts(play.getWindow().getDecorView());
        // Only containment is checked, not order; the message lists all the texts on failure.
        assertTrue(texts.toString(), texts.containsAll(List.of("金木水火土", "金", "jīn", "木", "水", "火", "土",
                "笔顺", "钢笔", "毛笔", "说文解字", "练字", "听写", "字帖")));
        assertEquals(5, ((RecyclerView) play.findViewById(R.id.id_recycleview)).getAdapter().getItemCount());
    }

    @Test
    public void characterCardModesStripAndTheEndOfAVideo() {
        SynchroVideoPlay play = study(AccountTest.loggedIn(AccountTest.newPhone()), 1);
        // sz_number is the current character's position counted from 1, and text_size is the
        // lesson's character count.
        assertEquals(List.of("金", "结构:上下 笔画:8", "金子", "黄金", "金色", "0", "1", "5"),
                List.of(text(play, R.id.bu_shou), text(play, R.id.zxjg), text(play, R.id.phrase_one),
                        text(play, R.id.phrase_two), text(play, R.id.phrase_three),
                        text(play, R.id.tv_collection_number), text(play, R.id.sz_number), text(play, R.id.text_size)));
        int views = views(play);
        assertTrue(views > 0);
        View phrase = play.findViewById(R.id.phrase_two);
        phrase.performClick();
        // 600 ms of looper time lets the rotation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(360f, phrase.getRotationY(), 0f); // one turn about the vertical axis

        // the mode buttons play the reply's URLs; brush mode also starts the background music
        assertEquals(MEDIA + "10201/fenbi.mp4", playing(play));
        // Each mode button switches to its own file in the same character's folder.
        play.findViewById(R.id.iv_synchroplay_pen).performClick();
        assertEquals(MEDIA + "10201/gangbi.mp4", playing(play));
        play.findViewById(R.id.tv_hanzi).performClick();
        assertEquals(MEDIA + "10201/swjz.mp4", playing(play));
        play.findViewById(R.id.iv_synchroplay_brush).performClick();
        assertEquals(MEDIA + "10201/maobi.mp4", playing(play));
        // The background player is read from the screen's private field mediaPlayer.
        MediaPlayer music = ReflectionHelpers.getField(play, "mediaPlayer");
        assertTrue(music.isPlaying());
        assertEquals(R.raw.gudian, shadowOf(music).getSourceResId());
        // Stroke mode is chosen again, so the next character is expected with its fenbi URL.
        play.findViewById(R.id.iv_synchroplay_stroke).performClick();

        // the end of a video moves on to the next character, or repeats it with the loop setting off
        shadowOf(video(play)).getOnCompletionListener().onCompletion(null);
        waitFor(() -> "mù".equals(text(play, R.id.ping_yin)) && "2".equals(text(play, R.id.sz_number)));
        assertEquals(MEDIA + "10202/fenbi.mp4", playing(play));
        int seen = views(play);
        // The loop switch is turned off, so a second completion repeats mù and counts one more
        // view.
        play.findViewById(R.id.btn_switch_loop).performClick();
        shadowOf(video(play)).getOnCompletionListener().onCompletion(null);
        waitFor(() -> views(play) == seen + 1);
        assertEquals("mù", text(play, R.id.ping_yin));

        // the strip switches characters; pulling down reloads the lesson's entry character
        RecyclerView strip = (RecyclerView) play.findViewById(R.id.id_recycleview);
        // Position 3 is the fourth character, 火, at folder 10204.
        strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_recycle_item).performClick();
        waitFor(() -> "huǒ".equals(text(play, R.id.ping_yin)));
        assertEquals(MEDIA + "10204/fenbi.mp4", playing(play));
        // The pull only reloads once its animation runs, which frames drives.
        pullDown(play.findViewById(R.id.videoplay_refresh));
        frames(play);
        // Back on the entry character, with a view count above the one first read.
        waitFor(() -> "jīn".equals(text(play, R.id.ping_yin)) && views(play) > views);
    }

    @Test
    public void fullScreenPopsSwitchTheCharacterAndTheMode() {
        SynchroVideoPlay play = study(AccountTest.loggedIn(AccountTest.newPhone()), 1);
        View full = null;
        // The bar's full-screen button is found by its text 全屏.
        ViewGroup bar = (ViewGroup) ((ViewGroup) play.findViewById(R.id.view_super_player)).getChildAt(1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView && "全屏".equals(((TextView) bar.getChildAt(i)).getText())) {
                full = bar.getChildAt(i);
            }
        }
        full.performClick();
        // Full screen shows the switch buttons and hides the bottom panel.
        assertEquals(View.VISIBLE, play.findViewById(R.id.btn_switch_style).getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.bottom).getVisibility());
        play.findViewById(R.id.btn_switch_style).performClick();
        // The screen keeps each pop-up in the same popupWindow field, so it is read again after
        // each click.
        GridView chars = ((PopupWindow) ReflectionHelpers.getField(play, "popupWindow")).getContentView()
                .findViewById(R.id.recycleview_style);
        assertEquals(5, chars.getAdapter().getCount());
        // Position 2 picks the third character, shuǐ.
        chars.performItemClick(chars.getAdapter().getView(2, null, chars), 2, 2);
        waitFor(() -> "shuǐ".equals(text(play, R.id.ping_yin)));
        play.findViewById(R.id.btn_switch_word).performClick();
        GridView modes = ((PopupWindow) ReflectionHelpers.getField(play, "popupWindow")).getContentView()
                .findViewById(R.id.recycleview_word);
        assertEquals(4, modes.getAdapter().getCount());
        modes.performItemClick(modes.getAdapter().getView(2, null, modes), 2, 2);
        // The third of the four modes plays maobi for the current character, 10203.
        assertEquals(MEDIA + "10203/maobi.mp4", playing(play));
    }

    @Test
    public void offlineTheScreenAsksForTheNetwork() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        ListView list = (ListView) home.findViewById(R.id.lv_exercise);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // With no active network set after the classroom has loaded, the study tap opens the
        // screen offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_synchroclassroom_study).performClick();
        SynchroVideoPlay play = next(home, SynchroVideoPlay.class);
        assertEquals("请检查您的网络连接", ShadowToast.getTextOfLatestToast());
        // No reply comes, so the pinyin stays empty.
        assertEquals("", text(play, R.id.ping_yin));
    }

    @Test
    public void copybookGoesToAGoodEmailAddressOnly() {
        SynchroVideoPlay play = study(AccountTest.loggedIn(AccountTest.newPhone()), 1);
        play.findViewById(R.id.ll_zitie).performClick();
        PopupWindow pop = ReflectionHelpers.getField(play, "popupWindow");
        assertTrue(pop.isShowing());
        View card = pop.getContentView();
        EditText email = card.findViewById(R.id.edt_email);
        // An address with nothing after @ is refused on the phone before any request is sent.
        email.setText("pupil@");
        card.findViewById(R.id.btn_confirm).performClick();
        assertEquals("你输入的邮箱不正确!", ShadowToast.getTextOfLatestToast());
        // nanoTime makes each run's address different, so earlier mails on the server cannot
        // match.
        String address = "pupil" + System.nanoTime() + "@mail.example.com";
        email.setText(address);
        card.findViewById(R.id.btn_confirm).performClick();
        // btn_confirm2 appears only after the server accepts the mail.
        waitFor(() -> card.findViewById(R.id.btn_confirm2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, email.getVisibility());
        // The server records the address followed by a space and the key string the app sent with
        // it.
        assertTrue(server.mails().contains(address + " m15g11k02"));
        assertEquals(address, SPUtil.getString(play, "email", null));
    }

    @Test
    public void appreciationPagesThroughTheScriptsUpToBothEnds() {
        SynchroVideoPlay play = study(AccountTest.loggedIn(AccountTest.newPhone()), 1);
        play.findViewById(R.id.calligraphy_appreciate).performClick();
        AppreciateActivity art = next(play, AppreciateActivity.class);
        TextView number = art.findViewById(R.id.tv_number);
        // The regular script opens on the first of its three works.
        waitFor(() -> "1/3".equals(number.getText().toString()));
        waitFor(() -> ((ImageView) art.findViewById(R.id.icon_font)).getDrawable() != null);   // the work's picture came
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // A leftward swipe goes forward; the third one stays on 3/3 and shows the last-picture
            // toast.
            fling(art, 600, 100);
            seen.add(number.getText().toString());
        }
        assertEquals(List.of("2/3", "3/3", "3/3"), seen);
        assertEquals("已经是最后一张图片了", ShadowToast.getTextOfLatestToast());
        // Two rightward swipes return to 1/3, and a third shows the first-picture toast.
        fling(art, 100, 600);
        fling(art, 100, 600);
        assertEquals("1/3", number.getText().toString());
        fling(art, 100, 600);
        assertEquals("已经是第一张图片了", ShadowToast.getTextOfLatestToast());
        // Switching to 草体 starts again at its own first work, of two.
        art.findViewById(R.id.tv_caoti).performClick();
        assertEquals("1/2", number.getText().toString());
        assertEquals(View.VISIBLE, art.findViewById(R.id.caoti_line).getVisibility());
        fling(art, 600, 100);
        assertEquals("2/2", number.getText().toString());
    }

    /** A quick horizontal swipe across the middle of the screen. */
    static void fling(android.app.Activity screen, int fromX, int toX) {
        long t = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 600, 0));
        // The two moves sit at thirds of the way; for 600 to 100 they fall at x 433 and 266, all
        // within 30 ms.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX * 2 + toX) / 3, 600, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX * 2) / 3, 600, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, 600, 0));
    }

    @Test
    public void aShareIsCountedOnceInFifteenMinutes() {
        String phone = AccountTest.newPhone();
        SynchroVideoPlay play = study(AccountTest.loggedIn(phone), 1);
        play.findViewById(R.id.icon_fenxiang).performClick();
        // The share is sent through a chooser wrapping an ACTION_SEND intent.
        Intent chooser = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("金-结构:上下 笔画:8", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("我写一手好字，书写美好人生\n" + SPUtil.getString(play, "shareUrl", null),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // The success toast shows as soon as the chooser is started.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The server counts shares per account as an Integer.
        waitFor(() -> Integer.valueOf(1).equals(server.account(phone).get("shares")));
        // The log is cleared so that only the second share's lines are searched.
        ShadowLog.clear();
        play.findViewById(R.id.icon_fenxiang).performClick();
        // the reply the share callback reads: 2008, a second share within fifteen minutes
        waitFor(() -> ShadowLog.getLogsForTag("vivi").stream().anyMatch(l -> l.msg.equals("onFeedbackResult111: 2008")));
        // The second share within fifteen minutes leaves the count at one.
        assertEquals(1, server.account(phone).get("shares"));
    }
}
