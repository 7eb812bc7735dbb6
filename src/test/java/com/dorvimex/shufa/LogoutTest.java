package com.dorvimex.shufa;

import android.content.Intent;

import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.service.BackService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forced logout: a reply code the server gives an invalid session, and the socket's logout message. */
public class LogoutTest extends AppTest {

    @Test
    public void invalidSessionReturnsToTheLoginScreen() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        Constant.TOKEN = "revoked";
        home = launch(HomeActivity.class, new Intent());
        assertEquals("login", next(home, LoginActivity.class).getIntent().getStringExtra("flag"));
    }

    @Test
    public void socketHeartbeatsAndTheLogoutMessageBringBackTheLoginScreen() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BackService.class.getName(), service.getComponent().getClassName());
        BackService.strInfo = null; // the last message an earlier service read
        Robolectric.buildService(BackService.class, service).create().startCommand(0, 1);
        String uid = Constant.UID;
        // The stand-in answers each heartbeat, and the app takes each read of its socket for one message:
        // the logout goes out once the app has read that answer, so that the two never share a read.
        long end = System.currentTimeMillis() + 20000;
        while (server.heartbeats(uid) == 0 || BackService.strInfo == null) {
            assertTrue("no heartbeat answered", System.currentTimeMillis() < end);
            waitFor(() -> true);
        }
        assertTrue(server.sendLogout(uid));
        LoginActivity login = next(home, LoginActivity.class);
        assertEquals("back", login.getIntent().getStringExtra("flag"));
    }
}
