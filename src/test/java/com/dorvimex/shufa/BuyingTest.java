/*
 * Covers buying a grade. A locked lesson or a reading record's buy path opens the order screen. 购买
 * creates an order on the server and opens the pay screen, where a red packet and promo codes
 * lower the price and WeChat and Alipay are tried. Other tests feed the pay result in as WeChat
 * returns it, walk the My tab's order list through its unpaid and paid tabs, and check study-card
 * activation. Every test starts from a newly registered user via AccountTest.loggedIn, so
 * onlyOrder can expect exactly one order for Constant.UID.
 */
package com.dorvimex.shufa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvimex.shufa.activity.CreateOrderActivity;
import com.dorvimex.shufa.activity.DiscountActivity;
import com.dorvimex.shufa.activity.HomeActivity;
import com.dorvimex.shufa.activity.OrderStatusActivity;
import com.dorvimex.shufa.activity.PayActivity;
import com.dorvimex.shufa.activity.SelectMaterialActivity;
import com.dorvimex.shufa.activity.StudyCardsActivity;
import com.dorvimex.shufa.global.Constant;
import com.dorvimex.shufa.utils.SPUtil;
import com.dorvimex.shufa.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a grade, the orders and the study cards of the My tab. */
public class BuyingTest extends AppTest {

    /** 学习 on the classroom's fourth, locked lesson: the order screen, with the stand-in's price. */
    static CreateOrderActivity orderScreen(HomeActivity home) {
        // A one-slot array lets the lambda both assign and test the list. The lookup repeats
        // inside waitFor because the tab's view may not exist yet.
        ListView[] lessons = new ListView[1];
        // More than three rows are needed because the fourth row, index 3, is clicked.
        waitFor(() -> (lessons[0] = (ListView) FindTest.tab(0).findViewById(R.id.lv_exercise)) != null
                && lessons[0].getAdapter() != null && lessons[0].getAdapter().getCount() > 3);
        ListView list = lessons[0];
        // A fresh view for row 3 is taken from the adapter instead of searching the screen, and
        // its 学习 button is clicked.
        list.getAdapter().getView(3, null, list).findViewById(R.id.tv_synchroclassroom_study).performClick();
        CreateOrderActivity order = next(home, CreateOrderActivity.class);
        // The price arrives from the server after the screen is created; 98元 is the server's price
        // for the grade.
        waitFor(() -> text(order.getWindow().getDecorView(), R.id.pay_price).equals("98元"));
        return order;
    }

    /** 购买: the order is created and the pay screen opens on it. */
    static ActivityController<PayActivity> buy(CreateOrderActivity order) {
        // The order is created on the server before PayActivity is started.
        order.findViewById(R.id.pay_buy).performClick();
        Intent pay = startedBy(order);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // A controller is returned instead of a plain activity so that a test can drive the pay
        // screen's lifecycle later.
        return Robolectric.buildActivity(PayActivity.class, pay).setup();
    }

    /**
     * Fails unless the current user has exactly one order on the server, then returns its fields.
     */
    private static Map<String, Object> onlyOrder() {
        List<Map<String, Object>> orders = server.orders(Constant.UID);
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    /** The pay result as WeChat hands it back to the app's WXPayEntryActivity. */
    private static void weChatReports(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response is written into a Bundle in the form the WeChat SDK sends between apps.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // The same token is put on the started intent under wx_token_key before the entry activity
        // is created.
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Clearing the app's queue makes startedIntent return the intent from this send, not an
        // earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = startedIntent().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, intent);
        // The entry activity finishes itself once it has handled the result.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void lockedLessonIsOrderedAndPayingEndsUnpaid() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        // The prize comes back as a string amount and is used below to work out the reduced price.
        String prize = RewardsTest.winRedPacket(home);
        CreateOrderActivity order = orderScreen(home);
        assertEquals("一年级(上)", text(order, R.id.pay_grade));   // the grade of the classroom's lessons
        ActivityController<PayActivity> controller = buy(order);
        PayActivity pay = controller.get();
        // The pay screen names the same grade differently from the order screen.
        assertEquals("一年级上学期", text(pay, R.id.pay_act_grade));
        // The order number the server made must be shown on the pay screen.
        String no = (String) onlyOrder().get("out_trade_no");
        assertEquals("订单号 : " + no, text(pay.getWindow().getDecorView(), R.id.pay_act_number));
        assertEquals("98元", text(pay.getWindow().getDecorView(), R.id.tv_price));

        // a red packet picked in the discount screen lowers the price shown
        pay.findViewById(R.id.hongbao_pay).performClick();
        DiscountActivity discount = next(pay, DiscountActivity.class);
        ListView packets = (ListView) discount.findViewById(R.id.discount_list);
        // Exactly one red packet is listed, the one won above.
        waitFor(() -> packets.getAdapter() != null && packets.getAdapter().getCount() == 1);
        shadowOf(packets).performItemClick(0);
        // Moves the main looper's clock on 100 ms so any delayed work after the pick runs before
        // the screen is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        discount.findViewById(R.id.back_pre).performClick();
        // The pay screen goes back through its lifecycle to the front, as after the discount
        // screen closes; the reduced price is checked only after that.
        controller.pause().stop().restart().start().resume();
        // For a prize of "5", 98f - 5f gives 93.0, and appending "0元" makes "93.00元".
        assertEquals((98f - Float.parseFloat(prize)) + "0元", text(pay.getWindow().getDecorView(), R.id.tv_price));

        // promo codes: an unknown one is refused, a good one gives the new price
        // (the code's row is hidden on both is_bj answers; its field is typed into as a person would)
        EditText code = (EditText) pay.findViewById(R.id.et_yaoqingma);
        // Appending one character at a time raises a text change per keystroke instead of one
        // replacement of the whole text.
        code.performClick();
        for (char c : "NOSUCH".toCharArray()) {
            code.append(String.valueOf(c));
        }
        waitFor(() -> "推广代码不存在".equals(ShadowToast.getTextOfLatestToast()));
        code.setText("TG2024A");
        // The expected price is the server's promo price of 88.00, not the red-packet price
        // checked above.
        waitFor(() -> text(pay.getWindow().getDecorView(), R.id.tv_price).equals("88.00元"));
        code.setText("TG2024B");
        // A second promo code on the same order is refused by the server.
        waitFor(() -> "订单不能重复使用推广人优惠".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat is not installed here; Alipay's SDK does not complete: the order stays unpaid
        pay.findViewById(R.id.confirm_pay).performClick();
        // This toast comes at once, with no server reply, so no waiting is needed.
        assertEquals("请安装微信后再尝试支付", ShadowToast.getTextOfLatestToast());
        // Alipay is selected before confirming again.
        pay.findViewById(R.id.zhifubao_pay).performClick();
        pay.findViewById(R.id.confirm_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, onlyOrder().get("paid"));
        // goods_price is kept on the server as the string "88", the promo price.
        assertEquals("88", onlyOrder().get("goods_price"));
    }

    @Test
    public void aRecordingsLockedGradeIsTheOneOrdered() {
        AccountTest.loggedIn(AccountTest.newPhone());
        // as the reading record's buy button hands it on (ReadDetailActivity.showPayDialog)
        CreateOrderActivity order = launch(CreateOrderActivity.class, new Intent()
                .putExtra("class", "other").putExtra("flag", "record").putExtra("grade", "22"));
        // Grade 22 is shown with full-width parentheses, unlike the 一年级(上) form on the lesson
        // path.
        assertEquals("二年级（下）", text(order.getWindow().getDecorView(), R.id.pay_grade));
        buy(order);
        // The server's order keeps the grade id as the string "22".
        assertEquals("22", onlyOrder().get("gradeid"));
    }

    @Test
    public void weChatsPayResultReachesThePayScreen() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        PayActivity pay = buy(orderScreen(home)).get();
        // A non-zero errCode is reported as a failure.
        weChatReports(-1);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_fail).getVisibility());
        // On failure the fail view replaces the confirm button.
        assertEquals(View.GONE, pay.findViewById(R.id.confirm_pay).getVisibility());

        // a test marks the order paid: the success report refreshes the classroom and goes home
        assertTrue(server.markPaid((String) onlyOrder().get("out_trade_no")));
        // Cleared so that getNextStartedActivity returns the intent started by this report.
        shadowOf(pay).clearNextStartedActivities();
        weChatReports(0);
        assertEquals(HomeActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        // The is-pay flag becomes 1 only after a later reply, hence the wait.
        waitFor(() -> SPUtil.getIsPay(pay) == 1);
    }

    @Test
    public void ordersListUnpaidAndPaidOnes() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        // The order is created without opening the pay screen; the wait below confirms it reached
        // the server.
        orderScreen(home).findViewById(R.id.pay_buy).performClick();
        waitFor(() -> server.orders(Constant.UID).size() == 1);
        String no = (String) onlyOrder().get("out_trade_no");
        View tab = MyPageTest.myTab(home);
        tab.findViewById(R.id.my_order).performClick();
        OrderStatusActivity orders = next(home, OrderStatusActivity.class);
        // order_tip appearing marks the list screen as loaded before the unpaid tab is chosen.
        waitFor(() -> orders.findViewById(R.id.order_tip).getVisibility() == View.VISIBLE);

        // unpaid: 付款 opens the pay screen on it again, 取消订单 cancels it
        orders.findViewById(R.id.buy_no).performClick();
        ListView list = (ListView) orders.findViewById(R.id.my_order_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // visibleTexts skips hidden views and keeps the row's order, so only the unpaid row's
        // buttons appear.
        assertEquals(List.of("一年级上学期", "订单号 : " + no, "98元", "付款", "取消订单"), visibleTexts(row));
        shadowOf(orders).clearNextStartedActivities();
        row.findViewById(R.id.fukuan).performClick();
        Intent again = startedBy(orders);
        assertEquals(PayActivity.class.getName(), again.getComponent().getClassName());
        // The repayment intent names the existing order under last_out_trade_no1 and the flag
        // lastPay, so no new order is made.
        assertEquals("lastPay", again.getStringExtra("flag"));
        assertEquals(no, again.getStringExtra("last_out_trade_no1"));
        row.findViewById(R.id.quxiao).performClick();
        // Cancelling deletes the order on the server, which leaves the list empty for the paid
        // case below.
        waitFor(() -> server.orders(Constant.UID).isEmpty());

        // paid: 去学习 switches to its textbook and grade and goes home
        orderScreen(home).findViewById(R.id.pay_buy).performClick();
        waitFor(() -> server.orders(Constant.UID).size() == 1);
        assertTrue(server.markPaid((String) onlyOrder().get("out_trade_no")));
        // grade_id is reset to 0 so the value 11 read afterwards can only come from the tap on the
        // paid order.
        SPUtil.putInt(orders, "grade_id", 0);
        orders.findViewById(R.id.buy_yes).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1 && list.getAdapter() != null);
        shadowOf(orders).clearNextStartedActivities();
        list.getAdapter().getView(0, null, list).findViewById(R.id.order_price).performClick();
        // In a paid row, tapping order_price starts home.
        assertEquals(HomeActivity.class.getName(), startedBy(orders).getComponent().getClassName());
        assertEquals(11, SPUtil.getGradeId(orders));
        // Grade 11 and textbook 15 come from the paid order.
        assertEquals(15, SPUtil.getMaterialId(orders));
    }

    @Test
    public void studyCardIsCheckedAndRefusedByTheServer() {
        HomeActivity home = AccountTest.loggedIn(AccountTest.newPhone());
        MyPageTest.myTab(home).findViewById(R.id.my_studycards).performClick();
        StudyCardsActivity cards = next(home, StudyCardsActivity.class);
        View activate = cards.findViewById(R.id.btn_activate);
        // With empty fields, the checks run in this order: card number, then password, then
        // textbook, each with an immediate toast.
        activate.performClick();
        assertEquals("请输入学习卡卡号", ShadowToast.getTextOfLatestToast());
        AccountTest.type(cards, R.id.et_card_sn, "SC20261217");
        activate.performClick();
        assertEquals("请输入学习卡密码", ShadowToast.getTextOfLatestToast());
        AccountTest.type(cards, R.id.et_card_pwd, "123456");
        activate.performClick();
        assertEquals("请选择教材", ShadowToast.getTextOfLatestToast());

        cards.findViewById(R.id.ll_material).performClick();
        // Peeking leaves the request in the queue for next, and keeps the request for
        // receiveResult below.
        Intent request = shadowOf(cards).peekNextStartedActivityForResult().intent;
        SelectMaterialActivity select = next(cards, SelectMaterialActivity.class);
        shadowOf((ListView) select.findViewById(R.id.lv_material)).performItemClick(3);
        select.findViewById(R.id.text_list).performClick();
        // SelectMaterialActivity finishes with result code 2184, and row 3 gives grades_id 21.
        assertEquals(2184, shadowOf(select).getResultCode());
        assertEquals(21, shadowOf(select).getResultIntent().getIntExtra("grades_id", 0));
        // The result is handed back to the cards screen by hand, together with the original
        // request.
        shadowOf(cards).receiveResult(request, 2184, shadowOf(select).getResultIntent());
        // Grade 21 is shown as 二年级上册.
        assertEquals("二年级上册", text(cards.getWindow().getDecorView(), R.id.tv_material));

        activate.performClick();
        // The server rejects the card, and the screen stays open.
        waitFor(() -> "学习卡无效，请核对卡号和密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cards.isFinishing());
    }
}
