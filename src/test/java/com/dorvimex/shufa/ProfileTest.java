/*
 * Checks profile editing from the My tab: nickname validation, sex chosen on a picker screen, and
 * a birthday from a popup of three number pickers. It also checks saving to the backend, the
 * no-change message, an avatar upload from the album, and the My tab showing the saved values. A
 * second test checks that saving an incomplete profile ends the session. opensForResult stores the
 * request in a one-element array so the caller keeps it. returnResult hands the finished screen's
 * code and intent back under that request's intent.
 */
package com.dorvimex.shufa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.LoginActivity;
import com.dorvimex.shufa.activity.MySelfActivity;
import com.dorvimex.shufa.activity.SelectPicActivity;
import com.dorvimex.shufa.activity.SelecteActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My → 编辑 → 个人信息: nickname, sex, birthday, sign and avatar saved, and shown on the My tab. */
public class ProfileTest extends AppTest {

    /** Taps a view that starts a screen for a result, creates that screen, and returns it with its request. */
    static <T extends Activity> T opensForResult(Activity from, int id, Class<T> target, ShadowActivity.IntentForResult[] request) {
        // request[0] is overwritten on each call, so a caller that reuses one array sees only the
        // latest request.
        from.findViewById(id).performClick();
        request[0] = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(target.getName(), request[0].intent.getComponent().getClassName());
        return launch(target, request[0].intent);
    }

    /** Hands the result a finished screen set back to the screen that asked for it. */
    static void returnResult(Activity from, ShadowActivity.IntentForResult request, Activity finished) {
        // The screen must already be finishing before its result code and intent are read and
        // delivered.
        assertTrue(finished.isFinishing());
        shadowOf(from).receiveResult(request.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    static void save(MySelfActivity me, String toast) {
        me.findViewById(R.id.confirm_myself).performClick();
        // This waits until the latest toast is exactly the expected text. An earlier toast with
        // other text does not satisfy it.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void profileIsEditedSavedAndShownOnTheMyTab() throws Exception {
        String phone = AccountTest.newPhone();
        HomeActivity home = AccountTest.loggedIn(phone);
        View tab = MyPageTest.myTab(home);
        // 280 is the request code passed for the profile screen, and the same number is used when
        // its result goes back to home at the end.
        MySelfActivity me = MyPageTest.opens(home, tab, R.id.edit_myself, MySelfActivity.class, 280);
        // Before any edit the profile shows 男 and 1970年1月1日, which is the epoch date.
        waitFor(() -> text(me, R.id.ll_sex).length() > 0);
        assertEquals("男", text(me, R.id.ll_sex));
        assertEquals("1970年1月1日", text(me, R.id.ll_birthday));

        // A Latin nickname breaks the rule of two to five Chinese characters, so this save only
        // produces the refusal toast.
        AccountTest.type(me, R.id.name, "Wang");
        save(me, "昵称只能是二到五个中文字符");
        AccountTest.type(me, R.id.name, "王小明");
        AccountTest.type(me, R.id.autograph, "每天练字");

        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        SelecteActivity sex = opensForResult(me, R.id.sex, SelecteActivity.class, request);
        // The picker is asked with type 0. Selecting without moving it changes the sex to 女.
        assertEquals(0, request[0].intent.getIntExtra("type", -1));
        sex.findViewById(R.id.tv_select).performClick();
        returnResult(me, request[0], sex);
        assertEquals("女", text(me, R.id.ll_sex));

        me.findViewById(R.id.birthday).performClick();
        PopupWindow date = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The date popup's content has the three pickers (year, month, day, in that order) in
        // child 1 and the confirm control in child 0.
        ViewGroup pickers = (ViewGroup) ((ViewGroup) date.getContentView()).getChildAt(1);
        ((NumberPicker) pickers.getChildAt(0)).setValue(2012);
        ((NumberPicker) pickers.getChildAt(1)).setValue(5);
        ((NumberPicker) pickers.getChildAt(2)).setValue(3);
        ((ViewGroup) date.getContentView()).getChildAt(0).performClick();
        assertEquals("2012年5月3日", text(me, R.id.ll_birthday));

        save(me, "个人信息保存成功");
        Map<String, Object> saved = server.account(phone);
        assertEquals("王小明", saved.get("nickname"));
        assertEquals("每天练字", saved.get("sign"));
        // 女 is saved as gender 2. The picker values 2012, 5 and 3 are saved as the birthday
        // 2012-5-3, without zero padding.
        assertEquals(2, saved.get("gender"));
        assertEquals("2012-5-3", saved.get("birthday"));
        // Saving again with nothing changed gives the no-change toast.
        save(me, "个人信息没有改动，无需保存");

        // A 40 by 30 PNG written to the cache directory serves as the album pick. Its file URI
        // becomes the data of the album result, and then the chooser screen's own result is passed
        // back to the profile screen.
        File photo = new File(me.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SelectPicActivity pick = opensForResult(me, R.id.my_touxiang, SelectPicActivity.class, request);
        pick.findViewById(R.id.btn_album).performClick();
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        returnResult(me, request[0], pick);
        waitFor(() -> me.findViewById(R.id.progress).getVisibility() == View.GONE); // the upload's reply
        // The uploaded avatar's stored name must end with the picked file's name.
        assertTrue(String.valueOf(server.account(phone).get("avatar")).endsWith("face.png"));

        me.findViewById(R.id.back_pre).performClick();
        // Back finishes the profile screen, and its result goes to home under code 280. The My tab
        // at index 3 then shows the new name and sign, and the avatar URL as the image view's tag.
        shadowOf(home).receiveResult(new Intent(home, MySelfActivity.class), 280, shadowOf(me).getResultIntent());
        View again = FindTest.tab(3);
        waitFor(() -> "王小明".equals(MyPageTest.text(again, R.id.myselfpager_username)));
        assertEquals("每天练字", MyPageTest.text(again, R.id.myselfpager_signature));
        assertEquals("http://api.handwriting.example/v1/" + server.account(phone).get("avatar"),
                again.findViewById(R.id.myselfpager_circleImageView).getTag());
    }

    @Test
    public void anIncompleteProfileIsRefusedAndEndsTheSession() {
        // Clearing the sign leaves the profile incomplete. The save is refused and the app opens
        // the login screen with the flag login.
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        MySelfActivity me = MyPageTest.opens(home, MyPageTest.myTab(home), R.id.edit_myself, MySelfActivity.class, 280);
        waitFor(() -> text(me, R.id.ll_sex).length() > 0);
        AccountTest.type(me, R.id.name, "王小明");
        AccountTest.type(me, R.id.autograph, "");
        save(me, "个人信息不完整,保存失败");
        assertEquals("login", next(me, LoginActivity.class).getIntent().getStringExtra("flag"));
    }
}
