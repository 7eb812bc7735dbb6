/*
 * Tests the reward screens end to end: the lucky draw and the red packets it adds, the red packet
 * list with its socket test screen, and the share counter that unlocks a red packet. drawScreen,
 * spin and popup are used together: drawScreen opens the draw screen, spin runs one draw on it,
 * and popup reads the result dialog that spin waits for. winRedPacket is also used from other test
 * classes to give an account one red packet. Account state is checked both on screen and through
 * the inherited server helper.
 */
package com.dorvimex.shufa;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.HongbaoActivity;
import com.dorvimex.shufa.activity.LuckActivity;
import com.dorvimex.shufa.activity.LuckyDrawActivity;
import com.dorvimex.shufa.activity.SendInfoActivity;
import com.dorvimex.shufa.activity.ShareActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.SPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets and their socket test screen, the lucky draw and share to earn. */
public class RewardsTest extends AppTest {

    /** The draw screen, opened by an intent on its invitation dialog. */
    private static LuckActivity drawScreen() {
        // The draw screen is not launched directly; the test taps bt_share on LuckyDrawActivity
        // and expects LuckActivity to be the next started screen.
        LuckyDrawActivity invitation = launch(LuckyDrawActivity.class, new Intent());
        invitation.findViewById(R.id.bt_share).performClick();
        LuckActivity luck = next(invitation, LuckActivity.class);
        // tv_two is empty until the draw data arrives, so waiting for any text keeps a spin from
        // starting before the screen is ready.
        waitFor(() -> text(luck.getWindow().getDecorView(), R.id.tv_two).length() > 0);
        return luck;
    }

    /**
     * The result dialog is a private field of LuckActivity, so it is read by reflection.
     */
    private static PopupWindow popup(LuckActivity luck) {
        return ReflectionHelpers.getField(luck, "popupWindow");
    }

    /** 抽奖: the panel spins, stops on the slot the app drew, and the stand-in records the draw. */
    private static void spin(LuckActivity luck) {
        // Once tapped, the panel animates on the main looper, so nothing moves until the looper is
        // advanced by hand.
        luck.findViewById(R.id.btn_action).performClick();
        // The first five seconds let the spin run far enough for the result dialog to show, which
        // the next line waits for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> popup(luck).isShowing());
        View panel = luck.findViewById(R.id.lucky_panel);
        // Ten more seconds let the panel finish slowing down; without them isGameRunning could
        // still be true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(((com.dorvimex.shufa.view.LuckyMonkeyPanelView) panel).isGameRunning());
        // The panel's mCurrent must stop on the slot the activity stored in lucky, so the slot
        // shown and the slot recorded match.
        assertEquals((int) ReflectionHelpers.getField(luck, "lucky"), (int) ReflectionHelpers.getField(panel, "mCurrent"));
    }

    /** Draws once on the lucky draw screen; returns the amount of the red packet won. */
    static String winRedPacket(HomeActivity home) {
        LuckActivity luck = drawScreen();
        spin(luck);
        int slot = ReflectionHelpers.getField(luck, "lucky");
        popup(luck).dismiss();
        // The slot indexes a table of eight amounts, so only slots 0 to 7 are valid; for example,
        // slot 2 gives "10".
        return new String[] {"5", "8", "10", "16", "20", "28", "38", "68"}[slot];
    }

    @Test
    public void redPacketsListAndTheSocketTestScreenReachesTheStandIn() {
        // A new phone number gives an account with no red packets, so the first list shows its
        // empty tip.
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        MyPageTest.myTab(home).findViewById(R.id.my_hongbao).performClick();
        HongbaoActivity none = next(home, HongbaoActivity.class);
        waitFor(() -> none.findViewById(R.id.hongbao_tip_tv).getVisibility() == View.VISIBLE);

        String prize = winRedPacket(home);
        MyPageTest.myTab(home).findViewById(R.id.my_hongbao).performClick();
        HongbaoActivity packets = next(home, HongbaoActivity.class);
        ListView list = (ListView) packets.findViewById(R.id.youhui_lv);
        // Exactly one entry is expected, because this account has won only once.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertTrue(visibleTexts(list.getAdapter().getView(0, null, list)).contains("凭此红包可立减" + prize + "元"));

        // the title opens the socket test screen, which talks to the socket the login reply named
        packets.findViewById(R.id.tv_title).performClick();
        SendInfoActivity socket = next(packets, SendInfoActivity.class);
        socket.findViewById(R.id.btn_new).performClick();
        // btn_new creates the socket in the background; btn_send is useless until the socket field
        // is set.
        waitFor(() -> ReflectionHelpers.getField(socket, "socket") != null);
        // Heartbeats for "12611" are counted before the send, so the wait below needs the count to
        // rise rather than reach a fixed value.
        int before = server.heartbeats("12611");
        socket.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.heartbeats("12611") > before);
        socket.findViewById(R.id.btn_receive).performClick();
        // The receive button shows the server's reply as raw JSON in tv_content.
        waitFor(() -> text(socket.getWindow().getDecorView(), R.id.tv_content).equals("{\"message\":\"pong\"}"));
        packets.findViewById(R.id.tv_title).performClick();   // opened again, with threads of its own
        next(packets, SendInfoActivity.class);
    }

    @Test
    public void luckyDrawSpinsThenAsksToShareThenHasNoChancesLeft() {
        AccountTest.loggedIn(AccountTest.newPhone());
        LuckActivity luck = drawScreen();
        List<String> texts = visibleTexts(luck.getWindow().getDecorView());
        // The rules text promises one free draw and one more after sharing, which the rest of this
        // test exercises.
        assertTrue(texts.containsAll(List.of("千万红包大派送", "1.每位用户可免费抽奖一次", "2.分享活动后可再抽奖一次")));
        assertTrue(texts.stream().anyMatch(t -> t.matches("已派出\\d+个红包")));
        spin(luck);
        int slot = ReflectionHelpers.getField(luck, "lucky");
        View won = popup(luck).getContentView();
        // The share button on the result dialog opens the red packet list, where the prize just
        // won must appear.
        won.findViewById(R.id.bt_share).performClick();
        HongbaoActivity packets = next(luck, HongbaoActivity.class);
        ListView list = (ListView) packets.findViewById(R.id.youhui_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Same slot-to-amount table as winRedPacket, so the list text must name the amount of the
        // slot drawn.
        String price = new String[] {"5", "8", "10", "16", "20", "28", "38", "68"}[slot];
        assertTrue(visibleTexts(list.getAdapter().getView(0, null, list)).contains("凭此红包可立减" + price + "元"));

        // the free draw is used: sharing gives a second one, then there are none
        luck.findViewById(R.id.btn_action).performClick();
        popup(luck).getContentView().findViewById(R.id.bt_share).performClick();
        // isShareNumber becomes 1 once the share has been recorded, and that is what allows the
        // second spin.
        waitFor(() -> (int) ReflectionHelpers.getField(luck, "isShareNumber") == 1);
        spin(luck);
        popup(luck).dismiss();
        luck.findViewById(R.id.btn_action).performClick();
        // A third tap after the shared draw is refused with a toast; no dialog or spin follows.
        assertEquals("你已经没有抽奖机会了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twentySharesUnlockTheRedPacket() {
        String phone = AccountTest.newPhone();
        AccountTest.loggedIn(phone);
        ShareActivity share = launch(ShareActivity.class, new Intent());
        View screen = share.getWindow().getDecorView();
        // A new account needs all 20 shares, so the count still missing starts at 20.
        waitFor(() -> text(screen, R.id.share_lack_number).equals("20"));
        share.findViewById(R.id.share_liji).performClick();
        waitFor(() -> "分享数量没有达到要求,不能领取优惠卷".equals(ShadowToast.getTextOfLatestToast()));

        // Each share must be counted by the server before the next one; for example, after the
        // third tap its "shares" value must read 3.
        for (int i = 1; i <= 20; i++) {
            int count = i;
            share.findViewById(R.id.share_fenxiang).performClick();
            waitFor(() -> Integer.valueOf(count).equals(server.account(phone).get("shares")));
            // passShareGap is called after every counted share so the next tap also counts.
            server.passShareGap(Constant.UID);
        }
        waitFor(() -> text(screen, R.id.share_number).equals("20"));
        assertEquals(View.VISIBLE, share.findViewById(R.id.share_tip).getVisibility());
        share.findViewById(R.id.share_liji).performClick();
        waitFor(() -> text(screen, R.id.share_tip).equals("领取成功，请在我的优惠券中查看"));
        // The second claim is refused at once with no wait, so the refusal comes from the app's
        // own check and not from a reply.
        share.findViewById(R.id.share_liji).performClick();
        assertEquals("活动期间一人只能领取一次", ShadowToast.getTextOfLatestToast());

        // on a phone that does not know it yet, the stand-in refuses a second red packet
        SPUtil.putInt(share, "is_gift_share", 0);
        share.findViewById(R.id.share_liji).performClick();
        waitFor(() -> "你已经领取过优惠券了,不能再次领取".equals(ShadowToast.getTextOfLatestToast()));
    }
}
