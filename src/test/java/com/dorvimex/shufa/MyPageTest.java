/*
 * Tests the 我的 tab of the home screen: the counts and profile filled from the user/info reply, the
 * defaults for an empty profile, and the screen each row starts. Data is set up through backend(),
 * which posts multipart requests straight to the API before the user logs in, so the home screen's
 * start-up request already sees it. myTab() has to run first so the counts are in place. opens()
 * then ties each row tap to the activity it starts, the request code used and a created instance
 * of that screen.
 */
package com.dorvimex.shufa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvimex.shufa.activity.CollectionActivity;
import com.dorvimex.shufa.activity.ContactActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.HongbaoActivity;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.LoginMaterialAvtivity;
import com.dorvimex.shufa.activity.MyClassActivity;
import com.dorvimex.shufa.activity.MyInfoActivity;
import com.dorvimex.shufa.activity.MyMaterialActivity;
import com.dorvimex.shufa.activity.MySelfActivity;
import com.dorvimex.shufa.activity.OrderStatusActivity;
import com.dorvimex.shufa.activity.SettingActivity;
import com.dorvimex.shufa.activity.StudyCardsActivity;
import com.dorvimex.shufa.activity.WebActivity;
import com.dorvimex.shufa.activity.WorksActivity;
import com.dorvimex.shufa.global.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab 3 "我的": the user/info summary, the profile header, and the screens its rows open. */
public class MyPageTest extends AppTest {
    /**
     * Base URL that backend() appends its path to; parameters travel as key/value segments of that
     * path.
     */
    private static final String API = "http://api.calligraphy.example/v1/index.php/index/";

    /** Opens the My tab once the user/info reply (sent when the home screen starts) has filled the counts. */
    static View myTab(HomeActivity home) {
        // The tab view comes from FindTest.tab(3) and is polled until the posts count has text,
        // which the user/info reply fills; only then is the 我的 button clicked.
        View tab = FindTest.tab(3);
        waitFor(() -> text(tab, R.id.tv_tiezi).length() > 0);
        home.findViewById(R.id.myself).performClick();
        waitFor(() -> true);
        return tab;
    }

    /** A request to the stand-in, as another client of the backend would send it (multipart, optional file). */
    static void backend(String path, String fileField, byte[] file) throws IOException {
        // The body holds an optional file part and then the closing boundary, so requests without
        // a file send an empty multipart form; every other parameter is in the URL path.
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        String boundary = "mypagetest";
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            if (fileField != null) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                        + "\"; filename=\"f.png\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(file);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            // Copies the reply into memory until read reports end of stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                reply.write(buf, 0, n);
            }
        }
        String json = reply.toString("UTF-8");
        // Success is judged by the reply text starting with {"code":1, and the full reply becomes
        // the assertion message when it does not.
        assertTrue(json, json.startsWith("{\"code\":1,"));
    }

    static String enc(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Taps a row; checks the screen it starts, its request code (-1: no result asked), and creates that screen. */
    static <T extends Activity> T opens(HomeActivity home, View tab, int row, Class<T> target, int requestCode) {
        // A single tap must show up both as the next started-for-result entry and as the next
        // started activity, so both queues are drained for the following call. A request code of
        // -1 is what plain startActivity records.
        tab.findViewById(row).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(started.intent, shadowOf(home).getNextStartedActivity());
        assertEquals(target.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // The target is created with the recorded intent, so callers can read its extras through
        // getIntent().
        return launch(target, started.intent);
    }

    /**
     * Two posts give tv_tiezi 2, two posts plus one recording at 2 points each give 6 in
     * tv_integral, and tv_record is 1. The avatar's tag is the image URL built from the account's
     * stored avatar path, and the 40x30 PNG shows 20 pixels wide.
     */
    @Test
    public void summaryShowsTheCountsAndTheProfile() throws IOException {
        String phone = AccountTest.newPhone();
        AccountTest.register(phone, "secret1");
        String uid = String.valueOf(server.account(phone).get("uid"));
        // Two posts, one recording (2 points each), a nickname, a sign and an avatar of 40x30 pixels.
        backend("sns/post/uid/" + uid + "/title/first", null, null);
        backend("sns/post/uid/" + uid + "/title/second", null, null);
        backend("wordsyn/uploadaudio/uid/" + uid + "/kwurl/m15g11k01", "file", new byte[] {1, 2, 3});
        backend("user/upinfo/uid/" + uid + "/nickname/" + enc("王小飞") + "/sign/" + enc("每天写一页"), null, null);
        // A real PNG is encoded from a 40x30 bitmap so the upload holds a decodable image.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        backend("user/upavatar/uid/" + uid, "imageurl", png.toByteArray());

        // Logging in only after the uploads means the user/info reply at home start already
        // includes them; the textbook choice screen comes between login and home.
        LoginActivity login = AccountTest.loginScreen();
        AccountTest.login(login, phone, "secret1");
        View tab = myTab(AccountTest.chooseTextbook(next(login, LoginMaterialAvtivity.class)));
        assertEquals("2", text(tab, R.id.tv_tiezi));
        assertEquals("6", text(tab, R.id.tv_integral));
        assertEquals("1", text(tab, R.id.tv_record));
        assertEquals("王小飞", text(tab, R.id.myselfpager_username));
        assertEquals("每天写一页", text(tab, R.id.myselfpager_signature));
        ImageView avatar = (ImageView) tab.findViewById(R.id.myselfpager_circleImageView);
        assertEquals("http://api.handwriting.example/v1/" + server.account(phone).get("avatar"), avatar.getTag());
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 20); // avatars load at half size
    }

    /**
     * A new account with no nickname or sign shows the two default texts.
     */
    @Test
    public void withoutNicknameOrSignTheDefaultsShow() {
        View tab = myTab(AccountTest.loggedIn(AccountTest.newPhone()));
        assertEquals("快乐习字", text(tab, R.id.myselfpager_username));
        assertEquals("这家伙真懒,什么都没有留下", text(tab, R.id.myselfpager_signature));
    }

    /**
     * Both header rows open MySelfActivity with request code 280, while the count rows use plain
     * startActivity: posts with flag my, recordings with a false flag, and points in a WebActivity
     * with the uid in its url and flag show.
     */
    @Test
    public void headerAndCountRowsOpenTheirScreens() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        View tab = myTab(home);
        opens(home, tab, R.id.edit_myself, MySelfActivity.class, 280);
        opens(home, tab, R.id.myselfpager_relativeLayout, MySelfActivity.class, 280);
        assertEquals("my", opens(home, tab, R.id.ll_tiezi, MyInfoActivity.class, -1).getIntent().getStringExtra("flag"));
        assertFalse(opens(home, tab, R.id.ll_record, WorksActivity.class, -1).getIntent().getBooleanExtra("flag", true));
        Intent points = opens(home, tab, R.id.ll_info, WebActivity.class, -1).getIntent();
        assertEquals("http://homework.handwriting.example/index.php/Index/reback/index/uid/" + Constant.UID,
                points.getStringExtra("url"));
        assertEquals("show", points.getStringExtra("flag"));
    }

    /**
     * Every list row starts its own screen; feedback uses the same web address as the points row
     * with sendback in place of index.
     */
    @Test
    public void listRowsOpenTheirScreensAndShareCounts() {
        String phone = AccountTest.newPhone();
        HomeActivity home = AccountTest.loggedIn(phone);
        View tab = myTab(home);
        opens(home, tab, R.id.my_class, MyClassActivity.class, 280);
        opens(home, tab, R.id.my_material, MyMaterialActivity.class, 280);
        opens(home, tab, R.id.my_studycards, StudyCardsActivity.class, 280);
        opens(home, tab, R.id.my_order, OrderStatusActivity.class, 280);
        opens(home, tab, R.id.my_collection, CollectionActivity.class, 280);
        opens(home, tab, R.id.my_hongbao, HongbaoActivity.class, -1);
        Intent feedback = opens(home, tab, R.id.my_feedback, WebActivity.class, -1).getIntent();
        assertEquals("http://homework.handwriting.example/index.php/Index/reback/sendback/uid/" + Constant.UID,
                feedback.getStringExtra("url"));
        assertEquals("show", feedback.getStringExtra("flag"));
        opens(home, tab, R.id.my_contact, ContactActivity.class, -1);
        opens(home, tab, R.id.my_setting, SettingActivity.class, 280);

        // The share board: the share sheet opens with the invitation, and a finished share is counted.
        tab.findViewById(R.id.my_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Hi 同学 免费领取优惠券啦！快来一起学写字吧！", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The share count is read from the server account, so the wait covers the report the app
        // sends after the chooser opens; the toast is checked only once that count is 1.
        waitFor(() -> Integer.valueOf(1).equals(server.account(phone).get("shares")));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no active network the share row starts nothing and shows a toast; clearing earlier
     * intents first means the null check sees only this tap.
     */
    @Test
    public void sharingNeedsANetwork() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        View tab = myTab(home);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(home).clearNextStartedActivities();
        tab.findViewById(R.id.my_share).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("请检查您的网络连接后重试", ShadowToast.getTextOfLatestToast());
    }
}
