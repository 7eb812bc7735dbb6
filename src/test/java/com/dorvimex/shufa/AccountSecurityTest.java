/*
 * Drives the account screens through clicks and typed text, then checks what a user and the
 * backend would see: the latest toast, the extras of the next screen, stored preferences, stopped
 * services and the test server's account records. Password change is tried with each kind of bad
 * input before the input that succeeds. Logout is tried from two screens, WeChat and QQ sign-in
 * are followed through phone binding, and codes that no SMS delivered are refused. Each test
 * starts from a new phone number from AccountTest.newPhone().
 */
package com.dorvimex.shufa;

import android.content.Intent;
import android.view.View;

import com.dorvimex.shufa.activity.AccountActivity;
import com.dorvimex.shufa.activity.BindPhoneActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.LoginMaterialAvtivity;
import com.dorvimex.shufa.activity.RegisterActivity;
import com.dorvimex.shufa.activity.ResetPswActivity;
import com.dorvimex.shufa.activity.SearchSZActivity;
import com.dorvimex.shufa.activity.SettingActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.service.BackService;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 设置 → 账户与安全 and the login screen's third-party sign-in. */
public class AccountSecurityTest extends AppTest {

    /**
     * Reaches the account screen the way a user does, through the settings screen's account row.
     */
    static AccountActivity account(HomeActivity home) {
        SettingActivity settings = SettingsTest.settings(home);
        settings.findViewById(R.id.ll_account).performClick();
        return next(settings, AccountActivity.class);
    }

    /**
     * Fills the old, new and repeat fields, confirms, and waits until the latest toast equals the
     * expected text.
     */
    static void tryPassword(ResetPswActivity reset, String old, String neu, String again, String toast) {
        AccountTest.type(reset, R.id.reset_pwd1, old);
        AccountTest.type(reset, R.id.reset_pwd2, neu);
        AccountTest.type(reset, R.id.reset_pwd3, again);
        reset.findViewById(R.id.reset_confirm).performClick();
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void passwordChangeRefusesEachWrongInputThenOnlyTheNewPasswordLogsIn() {
        String phone = AccountTest.newPhone();
        AccountActivity account = account(AccountTest.loggedIn(phone));
        account.findViewById(R.id.ll_modify_password).performClick();
        ResetPswActivity reset = next(account, ResetPswActivity.class);
        // The checks run in order: old password first, then the new one, then the repeat. A wrong
        // old password and a mismatched repeat give the same failure text, and a new password
        // equal to the old one gets its own message.
        tryPassword(reset, "", "", "", "请输入旧密码");
        tryPassword(reset, "secret1", "", "", "请输入新密码");
        tryPassword(reset, "secret1", "secret2", "", "请再次输入新密码");
        tryPassword(reset, "wrong11", "secret2", "secret2", "对不起,修改密码失败,请确认密码是否输入正确");
        tryPassword(reset, "secret1", "secret2", "secret3", "对不起,修改密码失败,请确认密码是否输入正确");
        tryPassword(reset, "secret1", "secret1", "secret1", "对不起,修改密码失败,新密码不能等于旧密码");
        // secret1 is the password the account starts with; after this change the server accepts
        // only secret2.
        tryPassword(reset, "secret1", "secret2", "secret2", "修改密码成功,请重新登录");

        LoginActivity login = next(reset, LoginActivity.class);
        // The login screen opened after the change comes pre-filled with the phone number.
        assertEquals(phone, ((android.widget.EditText) login.findViewById(R.id.et_account)).getText().toString());
        AccountTest.login(login, phone, "secret1");
        waitFor(() -> "密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        AccountTest.login(login, phone, "secret2");
        next(login, HomeActivity.class);
    }

    @Test
    public void logOutFromSettingsAndFromTheAccountScreen() {
        String phone = AccountTest.newPhone();
        SettingActivity settings = SettingsTest.settings(AccountTest.loggedIn(phone));
        settings.findViewById(R.id.exit).performClick();
        LoginActivity login = next(settings, LoginActivity.class);
        assertEquals("login", login.getIntent().getStringExtra("flag"));
        // Logout stores the literal text "password null" in place of the password rather than
        // removing the key, and it stops BackService.
        assertEquals("password null", SPUtil.getString(settings, "UserInfo_PSW", null));
        assertEquals(BackService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        // Logging in again is the way back to the account screen for the second logout.
        AccountTest.login(login, phone, "secret1");
        AccountActivity account = account(next(login, HomeActivity.class));
        account.findViewById(R.id.exit).performClick();
        assertEquals("login", next(account, LoginActivity.class).getIntent().getStringExtra("flag"));
        assertEquals("password null", SPUtil.getString(account, "UserInfo_PSW", null));
        assertEquals(BackService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    /** Taps 微信登录 / QQ登录 and returns the bind screen the sign-in opens. */
    static BindPhoneActivity signIn(int entry) {
        LoginActivity login = AccountTest.loginScreen();
        login.findViewById(entry).performClick();
        return next(login, BindPhoneActivity.class);
    }

    static void bind(BindPhoneActivity bind, String phone) {
        AccountTest.type(bind, R.id.etqq_registeraccount, phone);
        bind.findViewById(R.id.bnqq_register_getverify).performClick();
        // Waits for the screen's private code field to become non-zero before reading the code
        // that the test server issued for this phone.
        waitFor(() -> (int) ReflectionHelpers.getField(bind, "code") != 0);
        AccountTest.type(bind, R.id.etqq_registerpwd, server.smsCode(phone));
        AccountTest.type(bind, R.id.etqq_verifyfirst, "secret1");
        bind.findViewById(R.id.bnqq_register_ok).performClick();
        // A successful bind opens LoginMaterialAvtivity.
        next(bind, LoginMaterialAvtivity.class);
    }

    @Test
    public void weChatSignInBindsAPhoneAndASecondSignInReachesTheSameAccount() {
        String phone = AccountTest.newPhone();
        BindPhoneActivity bind = signIn(R.id.tv_weixin);
        Intent extras = bind.getIntent();
        assertEquals("weixin", extras.getStringExtra("isClick"));
        String unionid = extras.getStringExtra("unionid");
        bind(bind, phone);
        // No value in the shufa preferences equals the plain password.
        assertFalse(bind.getSharedPreferences("shufa", 0).getAll().containsValue("secret1"));   // no plain password kept
        String uid = String.valueOf(server.account(phone).get("uid"));
        assertEquals(uid, Constant.UID);
        // The server keeps the WeChat unionid under key "1" of the account's openids map.
        assertEquals(unionid, ((Map<?, ?>) server.account(phone).get("openids")).get("1"));

        BindPhoneActivity again = signIn(R.id.tv_weixin);
        assertEquals(unionid, again.getIntent().getStringExtra("unionid"));
        // Cleared so that the next assertion shows the second bind set it again to the same uid,
        // rather than leaving the old value in place.
        Constant.UID = null;
        bind(again, phone);
        assertEquals(uid, Constant.UID);

        BindPhoneActivity qq = signIn(R.id.tv_qq);
        assertEquals("2", qq.getIntent().getStringExtra("type"));
        // QQ sign-in arrives with type "2" and an openId that differs from the WeChat sign-in's.
        assertNotEquals(extras.getStringExtra("openId"), qq.getIntent().getStringExtra("openId"));
    }

    /** With plain http shut, signing in and a search (password, token and uid all travel) still work. */
    @Test
    public void signInAndASearchNeedNoPlainHttp() throws Exception {
        // Saved so the finally block can put it back for the tests that follow.
        String port = System.getProperty("http.proxyPort");
        // Port 0 asks for any free port, and closing the socket at once leaves nothing listening
        // there, so connections to that port are refused.
        try (ServerSocket shut = new ServerSocket(0)) {
            // Plain http requests sent through the configured proxy now go to a dead port and
            // fail, so the test passes only if sign-in and search use other connections.
            System.setProperty("http.proxyPort", String.valueOf(shut.getLocalPort()));
        }
        try {
            SearchSZActivity search = SearchTest.search(AccountTest.loggedIn(AccountTest.newPhone()), "天");
            View card = search.findViewById(R.id.search_result);
            // The result card becoming visible shows that the search reached the server and got an
            // answer.
            waitFor(() -> card.getVisibility() == View.VISIBLE);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void aCodeThatNoSmsBroughtIsRefusedOnRegisterAndOnBind() {
        String phone = AccountTest.newPhone();
        LoginActivity login = AccountTest.loginScreen();
        login.findViewById(R.id.tv_register).performClick();
        RegisterActivity register = next(login, RegisterActivity.class);
        AccountTest.type(register, R.id.et_registeraccount, phone);
        // No SMS ever delivered the code 0, so registration must refuse it.
        AccountTest.type(register, R.id.et_registerpwd, "0");
        AccountTest.type(register, R.id.et_verifyfirst, "secret1");
        register.findViewById(R.id.bn_register_ok).performClick();
        assertEquals("对不起，验证码有误!", ShadowToast.getTextOfLatestToast());

        BindPhoneActivity bind = signIn(R.id.tv_weixin);
        AccountTest.type(bind, R.id.etqq_registeraccount, phone);
        AccountTest.type(bind, R.id.etqq_registerpwd, "0");
        AccountTest.type(bind, R.id.etqq_verifyfirst, "secret1");
        // Reset so the assertion below sees the bind screen's toast, not the register screen's
        // identical one.
        ShadowToast.reset();
        bind.findViewById(R.id.bnqq_register_ok).performClick();
        assertEquals("对不起，验证码有误!", ShadowToast.getTextOfLatestToast());
        // An 11-digit value gets a different refusal message from a short one.
        AccountTest.type(bind, R.id.etqq_registerpwd, "12345678901");
        bind.findViewById(R.id.bnqq_register_ok).performClick();
        assertEquals("对不起，验证码有误,请输入正确的验证码!", ShadowToast.getTextOfLatestToast());
        // Neither attempt created an account for the phone.
        assertNull(server.account(phone));
    }
}
