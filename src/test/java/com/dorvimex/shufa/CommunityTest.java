package com.dorvimex.shufa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvimex.shufa.activity.DeletePicActivity;
import com.dorvimex.shufa.activity.DetailInfoActivity;
import com.dorvimex.shufa.activity.FaBuActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.LoginMaterialAvtivity;
import com.dorvimex.shufa.activity.MyInfoActivity;
import com.dorvimex.shufa.activity.PreViewIconActivity;
import com.dorvimex.shufa.activity.SelectIconActivity;
import com.dorvimex.shufa.activity.SplashActivity;
import com.dorvimex.shufa.activity.XiZiQuanActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.HttpRequestToServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 习字圈: the class and square feeds, publishing, a post's detail, a user's posts, the deep link to a post. */
public class CommunityTest extends AppTest {
    /**
     * Base of the request URLs; each endpoint below is appended to it.
     */
    private static final String API = "http://api.calligraphy.example/v1/index.php/index/";

    /** A new user who joined the class K7Q2M9X (user/joinbj) before logging in, on the home screen. */
    static HomeActivity member() {
        String phone = AccountTest.newPhone();
        AccountTest.register(phone, "secret1");
        Map<String, String> join = new HashMap<>();
        // The uid comes from the server's account record because this user has not logged in yet.
        join.put("uid", (String) server.account(phone).get("uid"));
        join.put("banji_code", "K7Q2M9X");
        call(new HttpRequestToServer(), API + "user/joinbj", join, null);
        LoginActivity login = AccountTest.loginScreen();
        AccountTest.login(login, phone, "secret1");
        // Login goes on to the textbook choice, which returns the home screen.
        return AccountTest.chooseTextbook(next(login, LoginMaterialAvtivity.class));
    }

    /** Sends a request through the app's own HttpRequestToServer and returns the reply's data. */
    static JSONObject call(HttpRequestToServer request, String url, Map<String, String> form, RequestParams multipart) {
        // A one-element array lets the listener lambda store the reply, since a captured local
        // must be effectively final.
        String[] reply = new String[1];
        request.setonFeedbackResultListener(result -> reply[0] = result);
        // A multipart request carries its own URL inside RequestParams, so url and form are unused
        // on that path.
        if (multipart != null) {
            request.getDataFromServer_Post2(multipart);
        } else {
            request.getDataFromServer_Post(url, form);
        }
        // Blocks until the listener has fired; while the reply is null, it keeps waiting.
        waitFor(() -> reply[0] != null);
        try {
            JSONObject json = new JSONObject(reply[0]);
            // The raw reply is the assertion message, so a refusal shows the server's text; only
            // code 1 passes.
            assertEquals(reply[0], 1, json.getInt("code"));
            return json.getJSONObject("data");
        } catch (JSONException e) {
            // A reply that cannot be parsed fails the test with the reply text attached, not with
            // a checked exception.
            throw new AssertionError(reply[0], e);
        }
    }

    /** A post of the logged-in user, sent as another client would; returns its tid. */
    static int post(String title, File... pictures) {
        RequestParams params = new RequestParams(API + "sns/post");
        params.addBodyParameter("uid", Constant.UID);
        params.addBodyParameter("title", title);
        for (File picture : pictures) {
            // Each file is added under the same imageurl[] key, one part per picture, so passing
            // no pictures sends a text-only post.
            params.addBodyParameter("imageurl[]", picture);
        }
        params.addBodyParameter("accesstoken", Constant.TOKEN);
        // optInt yields 0 if the data has no tid.
        return call(new HttpRequestToServer(), null, null, params).optInt("tid");
    }

    /** A small PNG file in the app's cache folder. */
    static File picture(String name, int color) throws IOException {
        // Reusing a name overwrites the earlier file in the cache folder.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static XiZiQuanActivity circle(HomeActivity home) {
        View tab = FindTest.discover(home);
        tab.findViewById(R.id.rl_xizi).performClick();
        return next(home, XiZiQuanActivity.class);
    }

    /** The feed row (or list row) that shows the text, once it is there. */
    static View row(RecyclerView list, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            // Only attached children are searched, so the row must be on screen; the wait retries
            // until a bound row shows the text.
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (text.equals(MyPageTest.text(child, R.id.tv_content))) {
                    found[0] = child;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void toast(String text) {
        // Unlike ClassHomeworkTest.toast, this passes if the text was shown at any point, not only
        // as the latest toast.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    static PopupWindow popup() {
        // The latest popup window shown anywhere in the application, which is how the publish menu
        // and the comment box are reached.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A finger pushing the list up from its bottom (load more), then the time its footer shows. */
    static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        // The same load-more drag as in the homework list test: down at y 800, up to y 10, then
        // lifted.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 10, 0));
        // The three seconds let the footer's delayed steps run before the caller checks the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void classAndSquareFeedsPageLikeCommentAndOpen() {
        // Cleared first, so the check after login sees only the tags this login set.
        ClassHomeworkTest.pushTags().clear();
        HomeActivity home = member();
        assertTrue(ClassHomeworkTest.pushTags().contains("K7Q2M9X"));   // the class's pushes, after a password login
        // Eleven posts are one more than a page of ten, so a second page must load.
        for (int i = 1; i <= 11; i++) {
            post("班级动态 " + i);
        }
        XiZiQuanActivity circle = circle(home);
        RecyclerView list = (RecyclerView) circle.findViewById(R.id.recycle_dongtai);
        View row = row(list, "班级动态 11");
        assertEquals("实验小学", text(row, R.id.tv_classname));

        // Pages of ten: the list grows while there are more, then says it is at the end.
        View refresh = circle.findViewById(R.id.refresh_xiziquan);
        // At most five load-more rounds; the loop stops early once the end toast is the latest
        // toast.
        for (int i = 0; i < 5 && !"已经到底了".equals(ShadowToast.getTextOfLatestToast()); i++) {
            // shown is captured in each round so the wait can tell whether that round grew the
            // list.
            int shown = list.getAdapter().getItemCount();
            list.scrollToPosition(shown - 1);
            waitFor(() -> !list.canScrollVertically(1));
            pullUp(refresh);
            waitFor(() -> list.getAdapter().getItemCount() > shown || "已经到底了".equals(ShadowToast.getTextOfLatestToast()));
        }
        // The feed holds at least the eleven posts, whatever else it contains.
        assertTrue(list.getAdapter().getItemCount() >= 11);
        toast("已经到底了");

        // The square reuses the same RecyclerView, so its rows are searched again after scrolling
        // back to the top.
        circle.findViewById(R.id.ll_square).performClick();
        list.scrollToPosition(0);
        View square = row(list, "班级动态 11");
        square.findViewById(R.id.ll_good).performClick();
        // One like shows 1; a second tap is refused with a toast instead of counting twice.
        waitFor(() -> "1".equals(text(square, R.id.tv_goodnumber)));
        square.findViewById(R.id.ll_good).performClick();
        toast("你已经点过赞了！");

        // No comment yet: the comment area opens the comment box; empty text is refused.
        square.findViewById(R.id.ll_diss).performClick();
        PopupWindow box = popup();
        box.getContentView().findViewById(R.id.send_msg).performClick();
        toast("内容不能为空");
        ((TextView) box.getContentView().findViewById(R.id.reply)).setText("写得真好");
        box.getContentView().findViewById(R.id.send_msg).performClick();
        // A sent comment both raises the count to 1 and closes the box.
        waitFor(() -> "1".equals(text(square, R.id.tv_dissnumber)) && !box.isShowing());

        square.findViewById(R.id.tv_content).performClick();
        // Opening a post from the square passes the flag square to the detail.
        assertEquals("square", next(circle, DetailInfoActivity.class).getIntent().getStringExtra("flag"));
        square.findViewById(R.id.icon_photo).performClick();
        MyInfoActivity author = next(circle, MyInfoActivity.class);
        // The avatar opens the author's page with uid as an int extra, which is compared as text
        // with Constant.UID.
        assertEquals(Constant.UID, "" + author.getIntent().getIntExtra("uid", -1));
    }

    @Test
    public void withoutAClassTheSquareShowsAndPublishingIsRefused() {
        // A user who never joined a class sees the square by default, and the class feed and
        // publishing are refused with toasts.
        XiZiQuanActivity circle = circle(AccountTest.loggedIn(AccountTest.newPhone()));
        assertEquals(View.VISIBLE, circle.findViewById(R.id.square_line).getVisibility());
        circle.findViewById(R.id.ll_class).performClick();
        toast("你还未加入班级！快去加入班级吧");
        circle.findViewById(R.id.icon_fabu).performClick();
        popup().getContentView().findViewById(R.id.ll_fabu).performClick();
        toast("你还未加入班级，暂时不能发布！");
    }

    @Test
    public void publishTextAndTwoPictures() throws IOException {
        HomeActivity home = member();
        XiZiQuanActivity circle = circle(home);
        circle.findViewById(R.id.icon_fabu).performClick();
        popup().getContentView().findViewById(R.id.ll_fabu).performClick();
        FaBuActivity fabu = next(circle, FaBuActivity.class);

        pick(fabu, "red", 0xFFE53935);
        pick(fabu, "green", 0xFF43A047);   // a second pick adds to the first
        GridView grid = (GridView) fabu.findViewById(R.id.fabu_recyclerview);
        // Waits for two laid-out cells, one per pick.
        waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(1).findViewById(R.id.recycleview_icon).performClick();
        // Tapping the second picture opens the viewer at 2 of 2.
        assertEquals("2 / 2", text(next(fabu, DeletePicActivity.class).getWindow().getDecorView(), R.id.tv_title));

        fabu.findViewById(R.id.index).performClick();
        // Pictures alone are not enough to publish.
        toast("必须要有文字内容才可以发布");
        AccountTest.type(fabu, R.id.edit_text, "今天练了永字八法");
        // Backing out with text typed shows a popup; the test taps tv_edit in it and then
        // publishes from the same screen.
        fabu.findViewById(R.id.back_pre).performClick();
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.tv_edit).performClick();
        fabu.findViewById(R.id.index).performClick();
        toast("发布成功");
        // A successful publish closes the post screen.
        assertTrue(fabu.isFinishing());

        // The new post heads the class feed and the square, with its two pictures.
        RecyclerView list = (RecyclerView) circle.findViewById(R.id.recycle_dongtai);
        pullDown(circle.findViewById(R.id.refresh_xiziquan));
        View row = row(list, "今天练了永字八法");
        // nine_icon has one child per picture, here 2.
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.nine_icon)).getChildCount());
        circle.findViewById(R.id.ll_square).performClick();
        // The square lists the new post as its first child.
        waitFor(() -> list.getChildCount() > 0 && "今天练了永字八法".equals(text(list.getChildAt(0), R.id.tv_content)));
    }

    /** 添加图片 → 相册: one picture picked in the album and handed back to the post screen. */
    static void pick(FaBuActivity fabu, String name, int color) throws IOException {
        fabu.findViewById(R.id.fabu_add_icon).performClick();
        SelectIconActivity select = next(fabu, SelectIconActivity.class);
        select.findViewById(R.id.btn_album).performClick();
        // getNextStartedActivityForResult keeps the request intent so the result can be delivered
        // against it.
        Intent album = shadowOf(select).getNextStartedActivityForResult().intent;
        shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(name, color))));
        assertTrue(select.isFinishing());
        // Relays the picker's result to the post screen, keyed by the intent that started the
        // picker.
        shadowOf(fabu).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    @Test
    public void detailLikeCommentDeleteCommentAndPicture() throws IOException {
        HomeActivity home = member();
        // Two pictures, so the preview at the end can show 2 / 2.
        int tid = post("详情动态", picture("blue", 0xFF1E88E5), picture("gray", 0xFF757575));
        XiZiQuanActivity circle = circle(home);
        row((RecyclerView) circle.findViewById(R.id.recycle_dongtai), "详情动态").findViewById(R.id.tv_content).performClick();
        DetailInfoActivity detail = next(circle, DetailInfoActivity.class);
        waitFor(() -> "详情动态".equals(text(detail.getWindow().getDecorView(), R.id.tv_content)));
        // Counts and content are read from the decor view so that text searches the whole window.
        View screen = detail.getWindow().getDecorView();

        detail.findViewById(R.id.icon_good).performClick();
        waitFor(() -> "1".equals(text(screen, R.id.tv_goodnumber)));
        detail.findViewById(R.id.icon_good).performClick();
        toast("你已经点过赞了！");

        detail.findViewById(R.id.edit_content).performClick();
        PopupWindow box = popup();
        box.getContentView().findViewById(R.id.send_msg).performClick();
        toast("内容不能为空");
        ((TextView) box.getContentView().findViewById(R.id.reply)).setText("笔画很稳");
        box.getContentView().findViewById(R.id.send_msg).performClick();
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.recycle_diss);
        View comment = row(comments, "笔画很稳");
        assertEquals("1", text(screen, R.id.tv_number));
        // Pulling up with a single comment gives the end-of-list toast.
        pullUp(detail.findViewById(R.id.refresh));
        toast("我可是有底线的！");
        comment.findViewById(R.id.tv_clear).performClick();
        toast("删除成功");
        // Deleting the comment brings the count back to 0.
        waitFor(() -> "0".equals(text(screen, R.id.tv_number)));

        detail.findViewById(R.id.edit_photo_btn).performClick();
        Intent share;
        // Skips any other intents the detail has started until the share chooser appears.
        do {
            share = shadowOf(detail).getNextStartedActivity();
        } while (!Intent.ACTION_CHOOSER.equals(share.getAction()));
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the post's path and its tid.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("/Index/sns/index/tid/" + tid));

        ((ViewGroup) detail.findViewById(R.id.nine_icon)).getChildAt(1).performClick();
        PreViewIconActivity preview = next(detail, PreViewIconActivity.class);
        // Tapping the second picture opens the preview at 2 of 2.
        assertEquals("2 / 2", text(preview.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void myPostsLikeDeleteAndPublish() {
        HomeActivity home = member();
        post("我的动态");
        XiZiQuanActivity circle = circle(home);
        circle.findViewById(R.id.icon_fabu).performClick();
        popup().getContentView().findViewById(R.id.ll_my).performClick();
        MyInfoActivity mine = next(circle, MyInfoActivity.class);
        View row = row((RecyclerView) mine.findViewById(R.id.recycle_info), "我的动态");
        // The my-posts header shows the post count in parentheses, followed by 条.
        assertEquals("(1条)", text(mine.getWindow().getDecorView(), R.id.tv_dissnumber));

        row.findViewById(R.id.icon_good).performClick();
        waitFor(() -> "1".equals(text(row, R.id.tv_goodnumber)));
        row.findViewById(R.id.tv_clear).performClick();
        toast("删除成功");
        // Deleting the only post shows the empty-state toast and hides the list.
        toast("你没有发过动态，快去发布吧！");
        assertEquals(View.GONE, mine.findViewById(R.id.recycle_info).getVisibility());

        mine.findViewById(R.id.icon_fabu).performClick();
        // From my posts, the publish icon goes straight to the post screen, with no menu popup.
        next(mine, FaBuActivity.class);
    }

    @Test
    public void viewIntentWithATidOpensThePost() {
        member();
        int tid = post("链接动态");
        // A reply is added first, so the linked post has a comment to show.
        Map<String, String> reply = new HashMap<>();
        reply.put("tid", String.valueOf(tid));
        reply.put("uid", Constant.UID);
        reply.put("title", "写得好");
        reply.put("accesstoken", Constant.TOKEN);
        call(new HttpRequestToServer(), API + "sns/reply", reply, null);
        Constant.TOKEN = null;   // the app was not running: a new process holds only the saved settings
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shufa://sns?tid=" + tid));
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = launch(SplashActivity.class, link);
        Intent started;
        // The splash may start other screens first, so the loop runs until it starts the detail.
        do {
            started = shadowOf(splash).getNextStartedActivity();
        } while (!DetailInfoActivity.class.getName().equals(started.getComponent().getClassName()));
        // The detail is launched from the very intent the splash built, which carries the tid.
        DetailInfoActivity detail = launch(DetailInfoActivity.class, started);
        waitFor(() -> "链接动态".equals(text(detail.getWindow().getDecorView(), R.id.tv_content)));
        row((RecyclerView) detail.findViewById(R.id.recycle_diss), "写得好");
        // The detail stays open after loading, even with no token held in memory.
        assertFalse(detail.isFinishing());
    }
}
