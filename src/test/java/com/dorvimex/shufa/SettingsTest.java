/*
 * Tests the settings screens reached from the My tab and the app's upgrade flow. The server
 * helper's published version decides whether an upgrade is offered: each upgrade test publishes a
 * newer release and puts back "1.0.0" in a finally block, so a failed assertion does not leave
 * other tests seeing an offer. When a newer release exists, the offer appears as a pop-up, from
 * the about screen or from the home screen after login. A tap on upgrade downloads the package to
 * a fixed file under external storage. The installer starts only when the package and the
 * installed app share a signature; otherwise the file is deleted.
 */
package com.dorvimex.shufa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvimex.shufa.activity.AboutKLXZActivity;
import com.dorvimex.shufa.activity.FeedBackActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.NoticeActivity;
import com.dorvimex.shufa.activity.SettingActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.AppManager;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My → 设置: cache, rating, notices, about and its update check, feedback; the home screen's upgrade. */
public class SettingsTest extends AppTest {

    static SettingActivity settings(HomeActivity home) {
        View tab = MyPageTest.myTab(home);
        // Opens SettingActivity by tapping my_setting on the My tab.
        return MyPageTest.opens(home, tab, R.id.my_setting, SettingActivity.class, 280);
    }

    /** The newest release that the home screen or the about screen offers in its pop-up, once it shows. */
    static PopupWindow offer() {
        // Both the home screen and the about screen show the offer as a pop-up window, so the
        // latest pop-up known to the application is taken once there is one.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static File download(String version) {
        // The file name holds the version, so each test checks only the package it made.
        return new File(Environment.getExternalStorageDirectory(), "downloads/shufa-" + version + ".apk");
    }

    @Test
    public void settingsOpenTheirScreensAndClearTheCache() throws Exception {
        SettingActivity settings = settings(AccountTest.loggedIn(AccountTest.newPhone()));
        assertTrue(visibleTexts(settings.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "设置", "账户与安全", "通知", "清除缓存", "给我们评分", "意见反馈", "关于快乐习字", "退出登录")));
        settings.findViewById(R.id.comment).performClick();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link names the app's package as its apkName query parameter.
        assertEquals("com.dorvimex.shufa", rate.getData().getQueryParameter("apkName"));
        next(clickOn(settings, R.id.notice), NoticeActivity.class);

        AboutKLXZActivity about = next(clickOn(settings, R.id.about), AboutKLXZActivity.class);
        // The version label is built from the installed version that AppManager reports.
        assertEquals("快乐习字V" + AppManager.getAppVersion(about), ((TextView) about.findViewById(R.id.version)).getText());
        about.findViewById(R.id.version_update).performClick();
        // With "1.0.0" published, the update check finds nothing newer and only toasts.
        waitFor(() -> "当前版本已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        File cached = new File(settings.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.clear).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已清空缓存！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
        // Clearing the cache also removes the stored uid, not only files under the cache
        // directory.
        assertNull(SPUtil.getString(settings, "uid", null));
    }

    /**
     * Returns the screen it tapped so that next can take it as the screen that started the new
     * activity.
     */
    private static android.app.Activity clickOn(android.app.Activity screen, int id) {
        screen.findViewById(id).performClick();
        return screen;
    }

    @Test
    public void aboutOffersANewerReleaseAndDeletesAPackageThatFailsTheCheck() {
        AboutKLXZActivity about = next(clickOn(settings(AccountTest.loggedIn(AccountTest.newPhone())), R.id.about),
                AboutKLXZActivity.class);
        server.publishVersion("9.9.8");
        try {
            about.findViewById(R.id.version_update).performClick();
            PopupWindow pop = offer();
            assertTrue(visibleTexts(pop.getContentView()).contains("升级到新版本9.9.8"));
            // Started activities are cleared here so that the null check at the end proves no
            // installer was started.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            pop.getContentView().findViewById(R.id.btn_upgrade).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
            // The progress dialog must be closed, and the downloaded file deleted, once the
            // signature check fails.
            assertFalse(progress.isShowing());
            assertFalse(download("9.9.8").exists());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        } finally {
            server.publishVersion("1.0.0");
        }
    }

    @Test
    public void homeUpgradeDownloadsThePackageAndStartsTheInstaller() {
        server.publishVersion("9.9.9");
        try {
            AccountTest.loggedIn(AccountTest.newPhone());
            PopupWindow pop = offer();
            // The device's part: the installed app and the downloaded package carry the same signature.
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            Signature[] signed = {new Signature("0123abcd")};
            // The installed app and the package at the download path get the same signature;
            // without this the check fails as in the about test.
            shadowOf(pm).getInternalMutablePackageInfo("com.dorvimex.shufa").signatures = signed;
            PackageInfo archive = new PackageInfo();
            archive.packageName = "com.dorvimex.shufa";
            archive.signatures = signed;
            shadowOf(pm).setPackageArchiveInfo(download("9.9.9").getAbsolutePath(), archive);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

            pop.getContentView().findViewById(R.id.btn_upgrade).performClick();
            Intent[] started = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so the lambda keeps it in a
            // one-element array instead of calling it twice.
            waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            Intent install = started[0];
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer gets a content URI from the file provider, mapping the download file
            // under the external root.
            assertEquals("content://com.dorvimex.shufa.fileprovider/external/downloads/shufa-9.9.9.apk",
                    install.getData().toString());
            assertTrue(download("9.9.9").length() > 0);
        } finally {
            server.publishVersion("1.0.0");
        }
    }

    @Test
    public void aFailedUpgradeDownloadClosesItsDialog() {
        server.publishVersion("9.9.7");
        try {
            AccountTest.loggedIn(AccountTest.newPhone());
            PopupWindow pop = offer();
            // Once "1.0.0" is published again, the 9.9.7 package can no longer be downloaded,
            // which makes the download fail.
            server.publishVersion("1.0.0"); // the release is withdrawn before the tap: its file is gone
            pop.getContentView().findViewById(R.id.btn_upgrade).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // The dialog is open right after the tap and must close on its own when the download
            // fails.
            waitFor(() -> !progress.isShowing());
        } finally {
            server.publishVersion("1.0.0");
        }
    }

    @Test
    public void feedbackRefusesEmptyTextAndReachesTheStandIn() {
        SettingActivity settings = settings(AccountTest.loggedIn(AccountTest.newPhone()));
        // In this layout the change_pwd row is the one that opens the feedback screen.
        FeedBackActivity feedback = next(clickOn(settings, R.id.change_pwd), FeedBackActivity.class);
        feedback.findViewById(R.id.send_klxz).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Empty text is refused at once with a toast and the screen stays open.
        assertFalse(feedback.isFinishing());
        ((EditText) feedback.findViewById(R.id.feed_back)).setText("希望多一些行书课");
        feedback.findViewById(R.id.send_klxz).performClick();
        // The screen closes as soon as the text is sent; the success toast comes later, with the
        // server's reply.
        assertTrue(feedback.isFinishing());
        waitFor(() -> "意见反馈已提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server helper keeps the feedback under the user's uid, and exactly this one message
        // must be there.
        assertEquals(Collections.singletonList("希望多一些行书课"), server.feedback(Constant.UID));
    }
}
