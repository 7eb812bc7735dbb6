/*
 * Walks the start path under Robolectric: each test launches a screen and follows the activities
 * it starts with helpers inherited from AppTest. The saved is_user_guide_show flag decides whether
 * the splash screen leads to the guide or straight to StartLoginActivity, which forwards to
 * LoginActivity with flag "login". The login form's checks and its two entries to RegisterActivity
 * are tested on that screen directly.
 */
package com.dorvimex.shufa;

import android.content.Intent;

import com.dorvimex.shufa.activity.GuideActivity;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.RegisterActivity;
import com.dorvimex.shufa.activity.SplashActivity;
import com.dorvimex.shufa.activity.StartLoginActivity;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path: splash, guide on the first run, the login screen and its entries. */
public class StartTest extends AppTest {

    /**
     * Starts SplashActivity with the package manager's launcher intent for the app, as a tap on
     * the app icon would.
     */
    private static SplashActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorvimex.shufa");
        return launch(SplashActivity.class, intent);
    }

    @Test
    public void firstRunShowsTheGuide() {
        GuideActivity guide = next(launch(), GuideActivity.class);
        assertTrue(visibleTexts(guide.getWindow().getDecorView()).contains("立即体验"));
    }

    @Test
    public void guideGoesOnToTheLoginScreenAndIsNotShownAgain() {
        GuideActivity guide = next(launch(), GuideActivity.class);
        // Tapping the start button saves is_user_guide_show as true, which the next line reads
        // back.
        guide.findViewById(R.id.btn_start).performClick();
        assertTrue(SPUtil.getBoolean(guide, "is_user_guide_show", false));
        LoginActivity login = next(next(guide, StartLoginActivity.class), LoginActivity.class);
        assertEquals("login", login.getIntent().getStringExtra("flag"));
        // A second launch skips the guide and goes to StartLoginActivity, because the flag stays
        // saved.
        next(launch(), StartLoginActivity.class);
    }

    @Test
    public void laterRunWithoutSavedAccountGoesStraightToLogin() {
        // Saving the flag by hand takes the path of a later run; with no account saved,
        // StartLoginActivity forwards to LoginActivity.
        SPUtil.putBoolean(RuntimeEnvironment.getApplication(), "is_user_guide_show", true);
        next(next(launch(), StartLoginActivity.class), LoginActivity.class);
    }

    @Test
    public void loginFormRefusesEmptyAndMalformedFields() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("flag", "login"));
        login.findViewById(R.id.btn_login).performClick();
        // The form checks in this order: empty account, empty password, phone format, then
        // password length. Each step fills only what gets past the earlier checks, so the toast
        // names the next check that fails.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) login.findViewById(R.id.et_account)).setText("1380000");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("123456");
        // Seven digits fail the phone check, while the six-character password would pass.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((android.widget.EditText) login.findViewById(R.id.et_password)).setText("123");
        // An eleven-digit account passes, and a three-character password is below the
        // six-character minimum.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不能少于6个字符", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void loginEntriesOpenRegisterAndForgotPassword() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("flag", "login"));
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(3, next(login, RegisterActivity.class).getIntent().getIntExtra("flagIntent", 0));
        // A fresh LoginActivity keeps the forgot-password check apart from what the first screen
        // started.
        login = launch(LoginActivity.class, new Intent().putExtra("flag", "login"));
        login.findViewById(R.id.tv_forget).performClick();
        assertEquals(2, next(login, RegisterActivity.class).getIntent().getIntExtra("flagIntent", 0));
    }
}
