/*
 * Covers three ways into web content: the points and feedback pages opened from the My tab in
 * WebActivity, a push notification opened by the user, and the advert shown after an automatic
 * login. systemWebView finds a screen's WebView, and loadPage fetches the URL it was told to load
 * with Jsoup and replays the engine callbacks. tap reads a link's onclick text and invokes the
 * named method on the registered bridge object by reflection. The assertions then read the intents
 * each step starts and the fields the screens fill.
 */
package com.dorvimex.shufa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvimex.shufa.activity.AdvertisementActivity;
import com.dorvimex.shufa.activity.DetailInfoActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.ReadDetailActivity;
import com.dorvimex.shufa.activity.ShareWebActivity;
import com.dorvimex.shufa.activity.SplashActivity;
import com.dorvimex.shufa.activity.StartLoginActivity;
import com.dorvimex.shufa.activity.WebActivity;
import com.dorvimex.shufa.activity.impl.HomeWorkPager;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.SPUtil;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages of the My tab (积分, 意见反馈) in WebActivity, an opened push notification, and the
 * advert after the automatic login. The host's WebView renders nothing here, so the tests play the
 * page engine's part: they report the page loaded and call the page's bridge as its script would.
 */
public class WebPushAdvertTest extends AppTest {

    /**
     * Depth-first search from the given view that returns the first android.webkit.WebView it
     * meets, or null when the tree holds none.
     */
    static android.webkit.WebView systemWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = systemWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The engine's part: fetches the page the screen loads, reports its title and the end of loading. */
    static Document loadPage(Activity screen) throws IOException {
        android.webkit.WebView web = systemWebView(screen.getWindow().getDecorView());
        ShadowWebView shadow = shadowOf(web);
        // This is the URL the screen handed to its WebView; it is fetched for real, so the test
        // reads the same HTML the screen asked for.
        String url = shadow.getLastLoadedUrl();
        Document page = Jsoup.connect(url).get();
        // Title, full progress, then page finished, so the screen's own client callbacks update
        // its title and loading state.
        shadow.getWebChromeClient().onReceivedTitle(web, page.title());
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        shadow.getWebViewClient().onPageFinished(web, url);
        // Runs the work those callbacks posted to the main thread before the caller checks the
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /** The page's script: calls the bridge method a link names, with its argument. */
    static void tap(Activity screen, Element link) throws Exception {
        String script = link.attr("onclick");
        // For an onclick of WebView.open('12'), the method is the text between "WebView." and the
        // first "(" (open), and the argument is the text between "('" and "')" (12).
        String method = script.substring("WebView.".length(), script.indexOf('('));
        String argument = script.substring(script.indexOf("('") + 2, script.indexOf("')"));
        // The bridge is looked up under the name the page's script uses, WebView; getMethod finds
        // only public methods taking one String and throws NoSuchMethodException for anything
        // else.
        Object bridge = shadowOf(systemWebView(screen.getWindow().getDecorView())).getJavascriptInterface("WebView");
        java.lang.reflect.Method call = bridge.getClass().getMethod(method, String.class);
        call.setAccessible(true); // the bridge class is private to its screen
        call.invoke(bridge, argument);
    }

    @Test
    public void pointsPageLoadsAndItsBridgeOpensTheRecordingThePostAndTheShare() throws Exception {
        String phone = AccountTest.newPhone();
        HomeActivity home = AccountTest.loggedIn(phone);
        // Sets up backend answers for these two paths before the bridge links are tapped.
        MyPageTest.backend("sns/post/uid/" + Constant.UID + "/title/first", null, null);
        MyPageTest.backend("wordsyn/uploadaudio/uid/" + Constant.UID + "/kwurl/m15g11k01", "file", new byte[] {1, 2, 3});
        View tab = MyPageTest.myTab(home);
        WebActivity points = MyPageTest.opens(home, tab, R.id.ll_info, WebActivity.class, -1);
        Document page = loadPage(points);
        assertTrue(EducationTest.texts(points).containsAll(List.of("我的积分", "加载完成")));
        // The page shows the points the server holds for this account.
        assertTrue(page.text().contains("积分：" + server.account(phone).get("points")));
        // the share data of the page, read in the background
        waitFor(() -> ReflectionHelpers.getField(points, "shareTitle") != null);
        assertEquals(page.select("ul li").attr("data-shareUrl"), ReflectionHelpers.getField(points, "shareUrl"));

        List<Element> links = page.select("a[onclick]");
        // There are three bridge links in page order: the recording, the post and the share.
        assertEquals(3, links.size());
        tap(points, links.get(0));
        Intent reading = shadowOf(points).getNextStartedActivity();
        assertEquals(ReadDetailActivity.class.getName(), reading.getComponent().getClassName());
        assertTrue(reading.getIntExtra("aid", -1) > 0);
        tap(points, links.get(1));
        Intent post = shadowOf(points).getNextStartedActivity();
        assertEquals(DetailInfoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("other", post.getStringExtra("flag"));
        assertTrue(post.getIntExtra("tid", -1) > 0);
        tap(points, links.get(2));
        // The share starts as a chooser, so the send intent it wraps is read from EXTRA_INTENT.
        Intent send = shadowOf(points).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("我在快乐习字有"));

        WebActivity feedback = MyPageTest.opens(home, tab, R.id.my_feedback, WebActivity.class, -1);
        assertEquals("意见反馈", loadPage(feedback).title());
        assertTrue(EducationTest.texts(feedback).contains("意见反馈"));
    }

    @Test
    public void openedPushLandsOnTheScreenOfEachKey() {
        AccountTest.loggedIn(AccountTest.newPhone());
        // This URL is sent under the push's Activity key, and the web screen it opens must load
        // exactly this URL.
        String page = "http://homework.handwriting.example/index.php/Index/activity/index/id/1";
        // what the push service sends the app when the user opens a notification
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.dorvimex.shufa").setPackage("com.dorvimex.shufa")
                .putExtra("cn.jpush.android.EXTRA", "{\"index\":\"1\",\"homework\":\"1\",\"Activity\":\"" + page
                        + "\",\"aid\":5,\"tid\":7}"));
        // Runs the receiver for the broadcast and the starts it queues.
        shadowOf(Looper.getMainLooper()).idle();
        // the host hands them on last first
        Intent post = startedIntent();
        assertEquals(DetailInfoActivity.class.getName(), post.getComponent().getClassName());
        assertEquals(7, post.getIntExtra("tid", -1));
        assertEquals("other", post.getStringExtra("flag"));
        Intent reading = startedIntent();
        assertEquals(ReadDetailActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(5, reading.getIntExtra("aid", -1));
        // The keys map to screens as follows: tid opens DetailInfoActivity, aid opens
        // ReadDetailActivity, and Activity opens ShareWebActivity; homework and index follow with
        // HomeWorkPager and HomeActivity.
        Intent activity = startedIntent();
        assertEquals(ShareWebActivity.class.getName(), activity.getComponent().getClassName());
        assertEquals(HomeWorkPager.class.getName(), startedIntent().getComponent().getClassName());
        assertEquals(HomeActivity.class.getName(), startedIntent().getComponent().getClassName());

        // Launching the started intent shows ShareWebActivity loading the URL from the Activity
        // key.
        ShareWebActivity web = launch(ShareWebActivity.class, activity);
        assertEquals(page, shadowOf(systemWebView(web.getWindow().getDecorView())).getLastLoadedUrl());
    }

    @Test
    public void advertAfterAutomaticLoginCountsDownToHomeAndOpensItsPage() throws IOException {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        SPUtil.putBoolean(home, "is_user_guide_show", true);
        // With the guide already seen and TOKEN cleared, the start path has to log in from the
        // saved account and goes through StartLoginActivity to the advert.
        Constant.TOKEN = null;
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorvimex.shufa");
        AdvertisementActivity ad = next(next(launch(SplashActivity.class, start), StartLoginActivity.class),
                AdvertisementActivity.class);
        TextView countdown = (TextView) ad.findViewById(R.id.to_activity);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE); // once the advert's picture is shown
        // One second of main-looper time after the countdown appears, it reads 3; three more
        // seconds end it and HomeActivity is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(ad, HomeActivity.class);

        // a tap on the picture opens the advert's page
        AdvertisementActivity again = launch(AdvertisementActivity.class, ad.getIntent());
        again.findViewById(R.id.icon).performClick();
        ShareWebActivity web = next(again, ShareWebActivity.class);
        assertEquals(ad.getIntent().getStringExtra("target"),
                shadowOf(systemWebView(web.getWindow().getDecorView())).getLastLoadedUrl());
        assertEquals("寒假书法打卡", loadPage(web).title());
        assertTrue(EducationTest.texts(web).contains("加载完成"));
    }
}
