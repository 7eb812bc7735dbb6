package com.dorvimex.shufa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorvimex.shufa.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does, from the manifest's launcher intent, with the stand-in backend running:
 * each activity the current one starts is started in turn, until one stays. Prints that screen and writes
 * its screenshot to target/. Not a test (Surefire skips it): run with `mvn -q test -Dtest=AppLauncher`.
 */
public class AppLauncher extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = launch(SplashActivity.class, launch);
        while (true) {
            Intent started = null;
            long end = System.currentTimeMillis() + 3000;
            while (started == null && System.currentTimeMillis() < end) {
                waitFor(() -> true);
                started = shadowOf(current).getNextStartedActivity();
                if (started != null && started.getComponent() == null) {
                    started = null;
                }
                Thread.sleep(20);
            }
            if (started == null) {
                break;
            }
            current = launch(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started);
        }
        View decor = current.getWindow().getDecorView();
        System.out.println("Application: " + current.getApplication().getClass().getName());
        System.out.println("Screen: " + current.getClass().getName());
        for (String text : visibleTexts(decor)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = "target/screen-" + current.getClass().getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
