package com.dorvimex.shufa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the stand-in backend, and the host's part of starting activities
 * (an activity that another one starts is created here, as the device would).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    /** Milliseconds a sound takes to get ready, as over a slow network. */
    static int preparing;

    /**
     * The device's decoder: a sound (a file, a raw resource, a URL) lasts as long as its MP3 frames; one that can't be
     * read or holds none can't be played.
     */
    @Before
    public void mediaDecoder() {
        preparing = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String uri = ReflectionHelpers.getField(source, "dataSource");
            try (InputStream in = uri.startsWith("android.resource:") ? RuntimeEnvironment.getApplication().getResources()
                    .openRawResource(Integer.parseInt(uri.substring(uri.lastIndexOf('/') + 1)))
                    : uri.startsWith("http") ? new URL(uri).openStream() : new FileInputStream(uri)) {
                int ms = mp3Millis(in.readAllBytes());
                return ms > 0 ? new ShadowMediaPlayer.MediaInfo(ms, preparing) : null;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        });
    }

    /** Length in ms of the MPEG Layer III frames that follow each other from the start of the data. */
    public static int mp3Millis(byte[] data) {
        int[] kbps1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
        int[] kbps2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
        int[] rates = {44100, 48000, 32000};
        double ms = 0;
        for (int at = 0; at + 4 <= data.length; ) {
            int b1 = data[at + 1] & 0xFF, b2 = data[at + 2] & 0xFF, version = b1 >> 3 & 3; // 3: MPEG-1, 2: MPEG-2, 0: 2.5
            if ((data[at] & 0xFF) != 0xFF || (b1 & 0xE6) != 0xE2 || version == 1 || b2 >> 4 == 0 || b2 >> 4 == 15
                    || (b2 >> 2 & 3) == 3) {
                break;
            }
            int rate = rates[b2 >> 2 & 3] / (version == 3 ? 1 : version == 2 ? 2 : 4);
            int samples = version == 3 ? 1152 : 576;
            at += samples / 8 * 1000 * (version == 3 ? kbps1 : kbps2)[b2 >> 4] / rate + (b2 >> 1 & 1);
            ms += samples * 1000.0 / rate;
        }
        return (int) ms;
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts another one, then creates that one as the device would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = startedBy(from);
        String name = started.getComponent().getClassName();
        if (!name.equals(expected.getName())) {
            throw new AssertionError("started " + name + ", expected " + expected.getName());
        }
        return launch(expected, started);
    }

    /** The next activity intent that this activity started (not created). */
    public static Intent startedBy(Activity from) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        return started[0];
    }

    /** The next activity intent the app started (not created). */
    public static Intent startedIntent() {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent() != null);
        return started[0];
    }

    /** A finger pulling the view down from its top, as on a pull-to-refresh list. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The text of a TextView below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The texts a person sees on the screen. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
