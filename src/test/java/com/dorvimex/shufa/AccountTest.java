/*
 * Drives the account flows through the real activities against the test server: registering a
 * phone with an SMS code, logging in, choosing a textbook, resetting a password through the
 * forgot-password form and the automatic login at the next start. The static helpers build on each
 * other. loginScreen waits for Constant.TOKEN. register goes from login to the register screen and
 * on to the textbook screen. loggedIn adds a login and a textbook choice, and other test classes
 * call it to reach the home screen. Each test takes a fresh phone from newPhone to keep its
 * account apart from earlier ones on the shared server.
 */
package com.dorvimex.shufa;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvimex.shufa.activity.AdvertisementActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.LoginMaterialAvtivity;
import com.dorvimex.shufa.activity.RegisterActivity;
import com.dorvimex.shufa.activity.SplashActivity;
import com.dorvimex.shufa.activity.StartLoginActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs through the app's screens and the stand-in backend. */
public class AccountTest extends AppTest {
    /**
     * Added to the clock so that two calls within the same microsecond still differ by at least
     * one.
     */
    private static int phones = 0;

    static String newPhone() {
        // The microsecond clock plus the counter is kept to its last eight digits and zero-padded.
        // For example, a sum whose last eight digits are 42017 gives 00042017 and the phone
        // 13900042017.
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + phones++) % 100000000);
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the register / forgot-password form with the SMS code the stand-in sent, and submits it. */
    static void submitWithSmsCode(RegisterActivity screen, String phone, String password) {
        type(screen, R.id.et_registeraccount, phone);
        screen.findViewById(R.id.bn_register_getverify).performClick();
        // The screen's int field code stays 0 until the SMS reply arrives on another thread, so
        // waitFor keeps pumping the main looper until it changes.
        waitFor(() -> (int) ReflectionHelpers.getField(screen, "code") != 0);
        assertEquals(server.smsCode(phone), "" + ReflectionHelpers.getField(screen, "code"));
        // The field et_registerpwd takes the SMS code and et_verifyfirst takes the password, the
        // reverse of what the ids suggest.
        type(screen, R.id.et_registerpwd, server.smsCode(phone));
        type(screen, R.id.et_verifyfirst, password);
        screen.findViewById(R.id.bn_register_ok).performClick();
    }

    static LoginActivity loginScreen() {
        LoginActivity login = launch(LoginActivity.class, new Intent().putExtra("flag", "login"));
        // Constant.TOKEN is shared static state filled in by the screen's reply; the helpers below
        // click login only once it is present.
        waitFor(() -> Constant.TOKEN != null);
        return login;
    }

    /** Registers a new phone through the register screen; returns the textbook screen it leads to. */
    static LoginMaterialAvtivity register(String phone, String password) {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_register).performClick();
        // next fails unless the click started exactly RegisterActivity, then creates it from the
        // started intent.
        RegisterActivity register = next(login, RegisterActivity.class);
        submitWithSmsCode(register, phone, password);
        // A successful registration leads straight to the textbook screen, with no separate login.
        return next(register, LoginMaterialAvtivity.class);
    }

    static void login(LoginActivity login, String phone, String password) {
        type(login, R.id.et_account, phone);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Picks the first textbook the stand-in lists and confirms. */
    static HomeActivity chooseTextbook(LoginMaterialAvtivity material) {
        ListView list = (ListView) material.findViewById(R.id.lv_material);
        // The textbook rows arrive from the server asynchronously; row 0 below needs at least one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        shadowOf(list).performItemClick(0);
        material.findViewById(R.id.tv_queding).performClick();
        return next(material, HomeActivity.class);
    }

    /** A registered, logged-in user on the home screen. */
    static HomeActivity loggedIn(String phone) {
        // The textbook screen reached by registering is left behind; a fresh login screen then
        // logs in with the same password.
        register(phone, "secret1");
        LoginActivity login = loginScreen();
        login(login, phone, "secret1");
        return chooseTextbook(next(login, LoginMaterialAvtivity.class));
    }

    @Test
    public void registerLogInAndChooseATextbook() {
        String phone = newPhone();
        register(phone, "secret1");
        assertNotNull(server.account(phone));
        LoginActivity login = loginScreen();
        login(login, phone, "wrong11");
        // After the wrong password the user stays on this same login screen, so the next login
        // call reuses it.
        waitFor(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        login(login, phone, "secret1");
        HomeActivity home = chooseTextbook(next(login, LoginMaterialAvtivity.class));
        // Constant.UID must hold, as a string, the uid the server stored for this phone.
        assertEquals(String.valueOf(server.account(phone).get("uid")), Constant.UID);
        assertNotNull(SPUtil.getString(home, "material", null));
        assertFalse(home.getSharedPreferences("shufa", 0).getAll().containsValue("secret1"));   // no plain password kept
    }

    @Test
    public void registeringARegisteredPhoneIsRefused() {
        String phone = newPhone();
        register(phone, "secret1");
        LoginActivity login = loginScreen();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity again = next(login, RegisterActivity.class);
        submitWithSmsCode(again, phone, "secret2");
        // The SMS step still succeeds for the registered phone; the refusal comes only on
        // submitting.
        waitFor(() -> "手机号已经注册".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() {
        String phone = newPhone();
        register(phone, "secret1");
        // flagIntent 2 opens RegisterActivity as the forgot-password form, which the same helper
        // fills in.
        RegisterActivity forgot = launch(RegisterActivity.class, new Intent().putExtra("flagIntent", 2));
        submitWithSmsCode(forgot, phone, "newpass1");
        // After a password reset the screen leads to login rather than to the textbook screen.
        LoginActivity login = next(forgot, LoginActivity.class);
        login(login, phone, "newpass1");
        next(login, LoginMaterialAvtivity.class);
    }

    @Test
    public void savedAccountLogsInAutomaticallyAtTheNextStart() {
        String phone = newPhone();
        HomeActivity home = loggedIn(phone);
        // Marking the guide as shown and clearing the in-memory token leave only what is saved on
        // disk to restore the session.
        SPUtil.putBoolean(home, "is_user_guide_show", true);
        Constant.TOKEN = null;
        // The launcher intent from the manifest, so the start goes through SplashActivity as a
        // user's would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorvimex.shufa");
        // the stand-in has an advert: it shows first; 跳过 goes home
        AdvertisementActivity ad = next(next(launch(SplashActivity.class, launch), StartLoginActivity.class),
                AdvertisementActivity.class);
        ad.findViewById(R.id.to_activity).performClick();
        // Reaching home without typing the phone or password is the automatic login.
        next(ad, HomeActivity.class);
        assertEquals(String.valueOf(server.account(phone).get("uid")), Constant.UID);
    }
}
