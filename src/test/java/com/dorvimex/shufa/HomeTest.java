/*
 * Drives the logged-in home screen under Robolectric. Each test gets a home activity from
 * AccountTest.loggedIn with a fresh phone number, then acts through views, reflective calls to
 * protected callbacks or the shared server, and checks started intents, shadows and SPUtil
 * preferences. The lesson-list test shows the order a paid unlock needs: a locked tap goes to the
 * order screen, an order is created and paid on the server, and a pull-down reload updates the
 * stored pay flag before the locked row plays. The update test resets the published version in
 * finally, because the server is shared.
 */
package com.dorvimex.shufa;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.ReadyActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.service.BackService;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: the lesson tab, tab switching by results, the update check and the double-Back exit. */
public class HomeTest extends AppTest {

    /**
     * Waits until the lesson list has an adapter holding at least one row, because the list fills
     * only after the screen starts; reading the adapter earlier could give null or an empty count.
     */
    private static ListView lessons(HomeActivity home) {
        ListView list = (ListView) home.findViewById(R.id.lv_exercise);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps 学习 on a lesson row. */
    private static void study(ListView list, int row) {
        // Builds a fresh row view from the adapter instead of finding one on screen, so any row
        // index works even if it is not laid out; the click goes to whatever listener getView
        // attached.
        list.getAdapter().getView(row, null, list).findViewById(R.id.tv_synchroclassroom_study).performClick();
    }

    /**
     * A new account has pay flag 0 and six rows. Row 0 opens SynchroVideoPlay with flag extra 2,
     * its preview icon opens ReadyActivity with a kwurl extra, and row 3 goes to
     * CreateOrderActivity instead of the player.
     */
    @Test
    public void lessonListOpensTheFirstThreeAndLocksTheRestUntilPaid() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        ListView list = lessons(home);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals(0, SPUtil.getIsPay(home));
        study(list, 0);
        Intent video = startedIntent();
        assertEquals(SynchroVideoPlay.class.getName(), video.getComponent().getClassName());
        assertEquals(2, video.getIntExtra("flag", 0));
        list.getAdapter().getView(0, null, list).findViewById(R.id.icon_yuxi).performClick();
        Intent ready = startedIntent();
        assertEquals(ReadyActivity.class.getName(), ready.getComponent().getClassName());
        assertNotNull(ready.getStringExtra("kwurl"));
        study(list, 3);
        assertEquals(CreateOrderActivity.class.getName(), startedIntent().getComponent().getClassName());

        // an order for the grade, paid: pulling the list down reloads it with every lesson open
        SPUtil.putString(home, "gradeid_pay", "11");
        // The order screen is launched directly with extras class=home and flag=other rather than
        // from row 3's intent; tapping pay must create an order for Constant.UID on the server
        // before it can be marked paid.
        CreateOrderActivity order = launch(CreateOrderActivity.class,
                new Intent().putExtra("class", "home").putExtra("flag", "other"));
        order.findViewById(R.id.pay_buy).performClick();
        waitFor(() -> !server.orders(Constant.UID).isEmpty());
        List<Map<String, Object>> orders = server.orders(Constant.UID);
        // Only server state changes here; the pull-down reload below is what has to carry the paid
        // state into the app.
        assertTrue(server.markPaid((String) orders.get(0).get("out_trade_no")));
        pullDown(home.findViewById(R.id.refresh_exercise));
        // The wait is on the stored pay flag turning 1, then lessons(home) waits again for the
        // rebuilt adapter before row 3 is tapped and must now reach the player.
        waitFor(() -> SPUtil.getIsPay(home) == 1);
        study(lessons(home), 3);
        assertEquals(SynchroVideoPlay.class.getName(), startedIntent().getComponent().getClassName());
    }

    /**
     * onActivityResult is protected, so ReflectionHelpers calls it with typed int and Intent
     * parameters. Request and result 280 select page 3, request and result 1110 select page 2, and
     * request 280 with result 0 leaves the pager on page 2.
     */
    @Test
    public void resultsOfTheMyPageRowsSwitchTabs() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        ViewPager pager = (ViewPager) home.findViewById(R.id.vp_content);
        ReflectionHelpers.callInstanceMethod(home, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 280), ReflectionHelpers.ClassParameter.from(int.class, 280),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        assertEquals(3, pager.getCurrentItem());
        ReflectionHelpers.callInstanceMethod(home, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 1110), ReflectionHelpers.ClassParameter.from(int.class, 1110),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        assertEquals(2, pager.getCurrentItem());
        ReflectionHelpers.callInstanceMethod(home, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 280), ReflectionHelpers.ClassParameter.from(int.class, 0),
                ReflectionHelpers.ClassParameter.from(Intent.class, null));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void newerReleaseIsOfferedOnStart() {
        // The server now reports 9.9.9, so the start-up check sees a newer release; finally puts
        // 1.0.0 back so sameVersionOffersNoUpdate, which shares the server, sees no popup.
        server.publishVersion("9.9.9");
        try {
            HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
            // The popup appears only after the version reply arrives, so the latest popup window
            // is polled rather than read at once.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            List<String> texts = visibleTexts(pop.getContentView());
            assertTrue(texts.contains("修复已知问题"));
            // The offered version is also stored under the Version_up preference key.
            assertEquals("9.9.9", SPUtil.getString(home, "Version_up", null));
            pop.getContentView().findViewById(R.id.iv_close).performClick();
            assertFalse(pop.isShowing());
        } finally {
            server.publishVersion("1.0.0");
        }
    }

    @Test
    public void sameVersionOffersNoUpdate() {
        AccountTest.loggedIn(AccountTest.newPhone());
        // The always-true waitFor serves as a settle step, giving start-up work its turn before
        // the check that no popup was ever shown.
        waitFor(() -> true);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * The first start requests a storage permission. Once rationale is set for both read and
     * write, calling onStart again shows an AlertDialog with 下一步 and issues no new request, so the
     * recorded request object is unchanged; only tapping that button issues a new one.
     */
    @Test
    public void storagePermissionIsAskedForWithARationaleOnceRefused() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        Object first = shadowOf(home).getLastRequestedPermission();
        assertTrue(shadowOf(home).getLastRequestedPermission().requestedPermissions[0].contains("EXTERNAL_STORAGE"));
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(
                "android.permission.READ_EXTERNAL_STORAGE", true);
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(
                "android.permission.WRITE_EXTERNAL_STORAGE", true);
        ReflectionHelpers.callInstanceMethod(home, "onStart");
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("下一步"));
        assertTrue(first == shadowOf(home).getLastRequestedPermission());
        // The button has no id here, so it is found by its text among the dialog's touchable
        // views.
        for (View v : dialog.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "下一步".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        assertFalse(first == shadowOf(home).getLastRequestedPermission());
    }

    /**
     * The first Back only shows the toast and keeps the activity; a second Back right after
     * finishes it and stops BackService, which is the next stopped service the application
     * records.
     */
    @Test
    public void secondBackWithinTwoSecondsExits() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
        assertEquals(BackService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }
}
