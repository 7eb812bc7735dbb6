/*
 * Robolectric tests that drive the class and homework screens through taps and typed text, then
 * check on-screen text, toasts, started intents and the records returned by server.account. Static
 * helpers chain the steps: myClass and join reach 我的班级 or join a class, homework and open reach
 * the list and a row's detail, and frame and show feed a QR picture to the scanner's camera
 * preview callback. Each test first logs in a new phone number, and the homework tests join
 * PAGE2024 before listing. pickPhoto answers the album request by hand and relays the picker's
 * result to the photo screen, so photos arrive without a gallery.
 */
package com.dorvimex.shufa;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvimex.shufa.activity.AddClassActivity;
import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.DeletePicActivity;
import com.dorvimex.shufa.activity.DictationActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.HomeWorkActivity;
import com.dorvimex.shufa.activity.HomeworkPicActivity;
import com.dorvimex.shufa.activity.MyClassActivity;
import com.dorvimex.shufa.activity.SearchSZActivity;
import com.dorvimex.shufa.activity.SelectPicActivity;
import com.dorvimex.shufa.activity.ShareIconActivity;
import com.dorvimex.shufa.activity.SynchroVideoPlay;
import com.dorvimex.shufa.activity.impl.HomeWorkPager;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.zxing.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Classes and homework (Discover and My): joining a class, the scanner, my class, homework list, detail, photos. */
public class ClassHomeworkTest extends AppTest {

    /**
     * Passes only once the most recent toast has exactly this text; an earlier toast with the same
     * text does not count.
     */
    static void toast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Reads the static sTags field of JPushInterface by reflection, so tests can see the push tags
     * set by joining and leaving; the set returned is the field's own object, so clearing it
     * clears the field.
     */
    static Set<String> pushTags() {
        return ReflectionHelpers.getStaticField(JPushInterface.class, "sTags");
    }

    /** My → 我的班级, which shows the "before" view to a user without a class. */
    static MyClassActivity myClass(HomeActivity home) {
        // Relies on MyPageTest.myTab to reach the My tab; next then waits for the MyClassActivity
        // this click starts.
        MyPageTest.myTab(home).findViewById(R.id.my_class).performClick();
        return next(home, MyClassActivity.class);
    }

    /** Joins the class through 我的班级 → 马上加入; returns the 我的班级 screen that the join opens. */
    static MyClassActivity join(HomeActivity home, String code) {
        MyClassActivity before = myClass(home);
        // The join button sits inside the before-join view, so the click waits until that view is
        // shown.
        waitFor(() -> before.findViewById(R.id.befor_joinclass).getVisibility() == View.VISIBLE);
        before.findViewById(R.id.myclass_add).performClick();
        AddClassActivity form = next(before, AddClassActivity.class);
        AccountTest.type(form, R.id.et_class_code, code);
        AccountTest.type(form, R.id.nick_name, "王小飞");
        form.findViewById(R.id.btn_start).performClick();
        // A successful join starts a new MyClassActivity from the form; that screen, not the
        // earlier one, is returned.
        return next(form, MyClassActivity.class);
    }

    /** Discover → 作业通知, once its first page is listed. */
    static HomeWorkPager homework(HomeActivity home) {
        FindTest.discover(home).findViewById(R.id.rl_work).performClick();
        HomeWorkPager list = next(home, HomeWorkPager.class);
        // A null adapter means the first page has not arrived yet; once it is set, rows can be
        // read through it.
        waitFor(() -> rows(list).getAdapter() != null);
        return list;
    }

    static ListView rows(HomeWorkPager list) {
        return (ListView) list.findViewById(R.id.homework_lv);
    }

    /** Taps 去完成 of a row of the homework list. */
    static HomeWorkActivity open(HomeWorkPager list, int position) {
        // Builds the row from the adapter with no recycled view instead of reading a laid-out
        // child, so a row can be opened whether or not it is on screen.
        View row = rows(list).getAdapter().getView(position, null, rows(list));
        row.findViewById(R.id.complete).performClick();
        HomeWorkActivity detail = next(list, HomeWorkActivity.class);
        // The detail is ready to be checked only once its progress view is gone.
        waitFor(() -> detail.findViewById(R.id.progress).getVisibility() == View.GONE);
        return detail;
    }

    /** A camera preview frame (640x480 NV21, the camera's preview size) showing a QR code of the text. */
    static byte[] frame(String text) throws Exception {
        // NV21 holds a full-size luminance plane followed by a half-size interleaved chroma plane:
        // 640*480 = 307200 bytes plus 153600, 460800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is the neutral chroma value, and only the luminance bytes are rewritten below, so
        // the frame stays grey-scale.
        Arrays.fill(nv21, (byte) 128);
        // A null text gives no code at all, which lets a test show the scanner a blank frame.
        BitMatrix qr = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // The 400x400 code is centred: (640-400)/2 = 120 and (480-400)/2 = 40, so pixel
                // (120, 40) reads module (0, 0) and pixel (519, 439) reads (399, 399).
                boolean dark = qr != null && x >= 120 && x < 520 && y >= 40 && y < 440 && qr.get(x - 120, y - 40);
                // Dark modules become luminance 0 and everything else 255, which gives the decoder
                // the widest contrast.
                nv21[y * 640 + x] = (byte) (dark ? 0 : 255);
            }
        }
        return nv21;
    }

    /** The device destroys finished screens: the finished class-code forms stop listening for scans. */
    static void destroyFinishedForms() {
        // typesBySubscriber is EventBus's private map, keyed by each registered subscriber.
        Map<Object, ?> subscribers = ReflectionHelpers.getField(EventBus.getDefault(), "typesBySubscriber");
        // Iterates over a copy of the keys because unregister removes entries from that same map.
        for (Object form : new ArrayList<>(subscribers.keySet())) {
            if (form instanceof Activity && ((Activity) form).isFinishing()) {
                // Only finishing activities are dropped, so a later scan result reaches just the
                // screens that are still open.
                EventBus.getDefault().unregister(form);
            }
        }
    }

    static void show(MipcaActivityCapture scanner, String text) throws Exception {
        // The scanner's camera field is read directly so that its shadow can deliver a preview
        // frame, as the device camera would.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        shadowOf(camera).invokePreviewCallback(frame(text));
    }

    /**
     * Checks the join form's refusals for each code, then does a full join from the 作业通知 entry,
     * ending with the account, the push tags and the saved class code all holding K7Q2M9X.
     */
    @Test
    public void joinAClassByItsCode() {
        String phone = AccountTest.newPhone();
        HomeActivity home = AccountTest.loggedIn(phone);
        MyClassActivity before = myClass(home);
        waitFor(() -> before.findViewById(R.id.befor_joinclass).getVisibility() == View.VISIBLE);
        before.findViewById(R.id.myclass_add).performClick();
        AddClassActivity form = next(before, AddClassActivity.class);
        form.findViewById(R.id.btn_start).performClick();
        // Tapping start with no code typed gives the prompt before any lookup.
        toast("请输入班级代码");
        AccountTest.type(form, R.id.et_class_code, "FULL2024");
        // Typing alone, with no tap, triggers the lookup; each code is answered with its own
        // toast.
        toast("班级人数超数，请联系老师");
        AccountTest.type(form, R.id.et_class_code, "LOCK2024");
        toast("班级被锁定，暂时无法加入，请联系老师");
        // After the locked code, the start button stays disabled.
        assertFalse(form.findViewById(R.id.btn_start).isEnabled());
        AccountTest.type(form, R.id.et_class_code, "PAGE2024");   // a good code typed next may join
        // The grade line appears only once a code is accepted, and the button is enabled again.
        waitFor(() -> text(form, R.id.registerok_grade).equals("班级:四年级一班"));
        assertTrue(form.findViewById(R.id.btn_start).isEnabled());
        form.findViewById(R.id.tv_register_title).performClick();

        // From 作业通知 without a class: 马上加入.
        FindTest.discover(home).findViewById(R.id.rl_work).performClick();
        HomeWorkPager list = next(home, HomeWorkPager.class);
        waitFor(() -> list.findViewById(R.id.befor_homework).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.homework_add).performClick();
        AddClassActivity form2 = next(list, AddClassActivity.class);
        AccountTest.type(form2, R.id.et_class_code, "NOSUCH99");
        toast("该班级代码不存在");
        AccountTest.type(form2, R.id.et_class_code, "K7Q2M9X");
        waitFor(() -> text(form2, R.id.registerok_grade).equals("班级:一年级一班"));
        assertEquals("学校:实验小学", text(form2, R.id.registerok_school));
        AccountTest.type(form2, R.id.nick_name, "");
        form2.findViewById(R.id.btn_start).performClick();
        toast("请输入真实姓名");
        AccountTest.type(form2, R.id.nick_name, "王小飞");
        form2.findViewById(R.id.btn_start).performClick();
        // The form must set result code 1110 before the next screen is checked.
        waitFor(() -> shadowOf(form2).getResultCode() == 1110);
        next(form2, MyClassActivity.class);
        // The join shows in four places: the account's class and realname, a push tag with the
        // class code, and the class_code preference.
        assertEquals("K7Q2M9X", server.account(phone).get("class"));
        assertEquals("王小飞", server.account(phone).get("realname"));
        assertTrue(pushTags().contains("K7Q2M9X"));
        assertEquals("K7Q2M9X", SPUtil.getString(home, "class_code", null));
    }

    /**
     * The first scanner fills the join form and closes; a second one, opened from Discover, treats
     * the scanned text as a character search.
     */
    @Test
    public void scanningAQrCodeFillsTheJoinFormOrSearchesTheCharacter() throws Exception {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        MyClassActivity before = myClass(home);
        waitFor(() -> before.findViewById(R.id.befor_joinclass).getVisibility() == View.VISIBLE);
        before.findViewById(R.id.myclass_add).performClick();
        AddClassActivity form = next(before, AddClassActivity.class);
        form.findViewById(R.id.scan).performClick();
        MipcaActivityCapture scanner = next(form, MipcaActivityCapture.class);
        // A frame with no code leaves the scanner open; only a decoded code closes it.
        show(scanner, null);
        assertFalse(scanner.isFinishing());
        show(scanner, "PAGE2024");
        assertTrue(scanner.isFinishing());
        // The scanned code is written into the form's code field, which then looks it up just as
        // typing would.
        assertEquals("PAGE2024", text(form, R.id.et_class_code));
        waitFor(() -> text(form, R.id.registerok_grade).equals("班级:四年级一班"));
        form.findViewById(R.id.tv_register_title).performClick();
        // Without this step, the finished join form, still subscribed, could also receive the next
        // scan.
        destroyFinishedForms();

        FindTest.discover(home).findViewById(R.id.rl_sao).performClick();
        MipcaActivityCapture scanner2 = next(home, MipcaActivityCapture.class);
        show(scanner2, "天");
        SearchSZActivity search = next(scanner2, SearchSZActivity.class);
        // The scanned text reaches the search screen as its result extra.
        assertEquals("天", search.getIntent().getStringExtra("result"));
        waitFor(() -> search.findViewById(R.id.search_result).getVisibility() == View.VISIBLE);
    }

    @Test
    public void myClassShowsClassmatesAndItsQrCodeAndCanBeLeft() throws Exception {
        String phone = AccountTest.newPhone();
        HomeActivity home = AccountTest.loggedIn(phone);
        MyClassActivity mine = join(home, "K7Q2M9X");
        waitFor(() -> text(mine, R.id.myclass_banji_name).equals("一年级一班"));
        assertEquals("K7Q2M9X", text(mine, R.id.myclass_code));
        ListView mates = (ListView) mine.findViewById(R.id.my_class_lv);
        // The count line shows one more than the number of listed classmates, followed by 人.
        assertEquals(mates.getAdapter().getCount() + 1 + "人", text(mine, R.id.myclass_banji_count));
        assertEquals("小明", ((TextView) mates.getAdapter().getView(0, null, mates).findViewById(R.id.lv_name)).getText());
        // Reads the class QR bitmap back into ARGB pixels and decodes it with ZXing, to prove it
        // encodes the class code.
        Bitmap qr = ((BitmapDrawable) ((ImageView) mine.findViewById(R.id.myclass_icon_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals("K7Q2M9X", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

        mine.findViewById(R.id.share_code).performClick();
        ShareIconActivity share = next(mine, ShareIconActivity.class);
        assertEquals("K7Q2M9X", text(share, R.id.tv_classcode));
        assertEquals("我是王小飞，下载快乐习字APP，输入", text(share, R.id.text_name));

        mine.findViewById(R.id.text_list).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming leaves the class; the wait covers both the account record and the push tags
        // being cleared.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.account(phone).get("class") == null && pushTags().isEmpty());
        // The saved bid preference is removed as well.
        assertEquals(null, SPUtil.getString(home, "bid", null));
        // Reopening 我的班级 shows the before-join view again.
        MyClassActivity after = myClass(home);
        waitFor(() -> after.findViewById(R.id.befor_joinclass).getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeworkListShowsTheSecondPageOnLoadMore() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        join(home, "PAGE2024");
        HomeWorkPager list = homework(home);
        // The first page holds ten rows.
        assertEquals(10, rows(list).getAdapter().getCount());
        ScrollView scroll = (ScrollView) list.findViewById(R.id.sv_hw);
        // Scrolls to the content's full height and retries until the view reports it cannot scroll
        // further down, since layout may not be finished on the first try.
        waitFor(() -> {
            scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
            return !scroll.canScrollVertically(1);
        });
        long t = SystemClock.uptimeMillis();
        View refresh = list.findViewById(R.id.smart_refresh);
        // A drag on the refresh layout from y 800 up to y 10, ending with the finger lifted, is
        // the load-more gesture at the list's bottom.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 10, 0));
        // The second page adds two rows, 10 + 2 = 12, so the last row is at index 11.
        waitFor(() -> rows(list).getAdapter().getCount() == 12);
        View last = rows(list).getAdapter().getView(11, null, rows(list));
        assertEquals("天地人你我 生字书写", ((TextView) last.findViewById(R.id.homework_lv_kwbt)).getText());

        list.findViewById(R.id.btn_message).performClick();
        waitFor(() -> list.findViewById(R.id.no_homework).getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeworkDetailShowsCharactersOrPhrases() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        join(home, "PAGE2024");
        HomeWorkPager list = homework(home);

        // Row 0 is a phrase dictation: its five phrases go to DictationActivity as the kwbt title
        // and the cizu array.
        HomeWorkActivity phrases = open(list, 0);
        assertEquals("组词听写", text(phrases, R.id.sz_homework_type));
        GridView grid = (GridView) phrases.findViewById(R.id.sz_homework_gv);
        assertEquals(5, grid.getAdapter().getCount());
        phrases.findViewById(R.id.start_homework).performClick();
        // getNextStartedActivity removes the intent it returns, so it is read once, right after
        // the tap.
        Intent dictation = shadowOf(phrases).getNextStartedActivity();
        assertEquals(DictationActivity.class.getName(), dictation.getComponent().getClassName());
        assertEquals("日月山石田 组词听写", dictation.getStringExtra("kwbt"));
        assertArrayEquals(new String[]{"日出", "月亮", "山羊", "石头", "田地"}, dictation.getStringArrayExtra("cizu"));

        // Row 3 is character writing and has no start button; tapping its first character opens
        // the video player.
        HomeWorkActivity free = open(list, 3);
        GridView chars = (GridView) free.findViewById(R.id.sz_homework_gv);
        assertEquals("生字书写", text(free, R.id.sz_homework_type));
        assertEquals(View.GONE, free.findViewById(R.id.start_homework).getVisibility());
        View first = chars.getAdapter().getView(0, null, chars);
        assertEquals("天", ((TextView) first.findViewById(R.id.tv_synchro_gridview)).getText());
        first.findViewById(R.id.tv_synchro_gridview).performClick();
        assertEquals(SynchroVideoPlay.class.getName(), startedBy(free).getComponent().getClassName());

        // Tapping the first character of row 1 starts CreateOrderActivity instead of the video
        // player.
        HomeWorkActivity locked = open(list, 1);
        chars = (GridView) locked.findViewById(R.id.sz_homework_gv);
        chars.getAdapter().getView(0, null, chars).findViewById(R.id.tv_synchro_gridview).performClick();
        assertEquals(CreateOrderActivity.class.getName(), startedBy(locked).getComponent().getClassName());
    }

    /** Answers the album intent of the photo picker with a picture file, as the device's gallery would. */
    static void pickPhoto(HomeworkPicActivity pic, int color) throws Exception {
        pic.findViewById(R.id.homework_add_icon).performClick();
        SelectPicActivity select = next(pic, SelectPicActivity.class);
        select.findViewById(R.id.btn_album).performClick();
        // The picker asks for ACTION_GET_CONTENT; the test answers it with a file Uri instead of a
        // real gallery.
        Intent album = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The 40x30 PNG is written into the photo screen's cache folder and filled with one
        // colour, so two picks differ.
        File photo = File.createTempFile("photo", ".png", pic.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the photo's Uri to the picker, which must then finish.
        shadowOf(select).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(select.isFinishing());
        // Relays the picker's result by hand to the photo screen, keyed by the intent that started
        // the picker, as the system would when the picker closes.
        shadowOf(pic).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /**
     * A handed-in homework shows its photos in the detail, and deleting one from the viewer leaves
     * one when the detail is reopened.
     */
    @Test
    public void twoPhotosAreHandedInShownInTheDetailAndOneDeleted() throws Exception {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        join(home, "PAGE2024");
        HomeWorkPager list = homework(home);
        HomeWorkActivity detail = open(list, 3);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.homework_tip).getVisibility());
        detail.findViewById(R.id.update_homework).performClick();
        HomeworkPicActivity pic = next(detail, HomeworkPicActivity.class);
        // Hand-in stays disabled until a photo is picked.
        assertFalse(pic.findViewById(R.id.btn_update).isEnabled());
        pickPhoto(pic, 0xFFD32F2F);
        pickPhoto(pic, 0xFF388E3C);
        GridView photos = (GridView) pic.findViewById(R.id.homework_recyclerview);
        assertEquals(2, photos.getAdapter().getCount());

        // Tapping the second photo opens the viewer at 2 of 2, so next has nothing further to
        // show.
        photos.getAdapter().getView(1, null, photos).findViewById(R.id.recycleview_icon).performClick();
        DeletePicActivity viewer = next(pic, DeletePicActivity.class);
        assertEquals("2 / 2", text(viewer, R.id.tv_title));
        viewer.findViewById(R.id.icon_next).performClick();
        toast("已经是最后一张图片了");

        pic.findViewById(R.id.btn_update).performClick();
        // The photo screen closes once the upload is answered.
        waitFor(pic::isFinishing);

        HomeWorkActivity done = open(list, 3);
        RecyclerView handedIn = (RecyclerView) done.findViewById(R.id.szhomework_recyclerview);
        assertEquals(2, handedIn.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, done.findViewById(R.id.homework_icons).getVisibility());
        assertEquals("评语：", text(done, R.id.tv_score));
        // Creates and binds holder 0 directly instead of waiting for the RecyclerView to lay out
        // its children.
        RecyclerView.ViewHolder cell = handedIn.getAdapter().createViewHolder(handedIn, 0);
        handedIn.getAdapter().bindViewHolder(cell, 0);
        cell.itemView.findViewById(R.id.recycleview_icon).performClick();
        DeletePicActivity remote = next(done, DeletePicActivity.class);
        assertEquals("1 / 2", text(remote, R.id.tv_title));
        // The test presses the dialog's negative button and then expects the title to drop from 1
        // / 2 to 1 / 1.
        remote.findViewById(R.id.iv_base_signature).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> text(remote, R.id.tv_title).equals("1 / 1"));
        // A freshly opened detail confirms that the server now lists one photo.
        HomeWorkActivity after = open(list, 3);
        waitFor(() -> ((RecyclerView) after.findViewById(R.id.szhomework_recyclerview)).getAdapter().getItemCount() == 1);
    }
}
