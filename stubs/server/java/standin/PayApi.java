package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static standin.Req.o;
import static standin.Req.reply;

/**
 * Orders and payment (user/getprice, user/order, wxpay/*) and the lottery and coupons (hongbao/*).
 * The pay providers' stand-ins answer unpaid, so an order stays unpaid until a test marks it paid
 * (StandInServer.markPaid).
 */
final class PayApi {

    private PayApi() {
    }

    static void register(Router r) {
        r.obj("user/getprice", req -> req.ok(o("price", req.db.appStr("price"))));
        r.arr("user/order", PayApi::orders);
        r.obj("wxpay/create", PayApi::create);
        r.obj("wxpay/find", PayApi::find);
        r.obj("wxpay/pay", PayApi::pay);
        r.obj("wxpay/linkcode", PayApi::linkcode);
        r.obj("wxpay/cancel", PayApi::cancel);
        r.obj("hongbao/index", PayApi::lottery);
        r.obj("hongbao/goodluck", PayApi::goodluck);
        r.obj("hongbao/sendshare", PayApi::sendshare);
    }

    static String goodsName(Db db, Db.Order o) {
        return db.appStr("goods_prefix") + db.gradeName(o.gradeid);
    }

    static JsonObject orders(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", new JsonArray());
        }
        boolean paid = r.i("pay_status") == 2;
        List<JsonObject> list = new ArrayList<>();
        for (Db.Order o : r.db.orders) {
            if (o.uid == a.uid && o.paid == paid) {
                list.add(o("out_trade_no", o.no, "goods_name", goodsName(r.db, o), "gradeid", o.gradeid,
                        "material_id", String.valueOf(o.material), "goods_price", o.price,
                        "order_id", String.valueOf(o.id)));
            }
        }
        return r.ok(list);
    }

    static JsonObject create(Req r) {
        Db.Account a = r.user();
        String grade = r.p("gradeid", "");
        int material = r.i("material_id");
        if (a == null) {
            return reply(1010, "用户不存在", new JsonObject());
        }
        if (r.db.gradeName(grade).isEmpty() || r.db.material(material) == null) {
            return reply(1005, "年级或教材不正确", new JsonObject());
        }
        if (r.db.paid(a.uid, material, grade)) {
            return reply(2, "已购买", new JsonObject());
        }
        Db.Order order = null;
        for (Db.Order o : r.db.orders) {
            if (!o.paid && o.uid == a.uid && o.material == material && o.gradeid.equals(grade)) {
                order = o;
            }
        }
        if (order == null) {
            order = new Db.Order();
            order.id = r.db.id();
            order.uid = a.uid;
            order.material = material;
            order.gradeid = grade;
            order.price = r.db.appStr("price");
            order.no = "SF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.id;
            r.db.orders.add(order);
        }
        return r.ok(o("gradeid", order.gradeid, "out_trade_no", order.no, "goods_price", order.price));
    }

    static JsonObject find(Req r) {
        Db.Order o = r.db.order(r.p("out_trade_no", ""));
        if (o == null) {
            return reply(2005, "订单不存在", new JsonObject());
        }
        Db.Account a = r.db.byUid(o.uid);
        return r.ok(o("out_trade_no", o.no, "goods_price", o.price, "is_bj", a.bid != 0 ? "1" : "0"));
    }

    static JsonObject pay(Req r) {
        Db.Order o = r.db.order(r.p("out_trade_no", ""));
        int payment = r.i("payment");
        JsonObject none = o("app_response", new JsonObject());
        if (o == null) {
            return reply(2001, "订单不存在", none);
        }
        if (o.paid) {
            return reply(2, "已支付", none);
        }
        if (payment == 3) {
            // Paying by coupon alone would complete the order without a provider: not offered.
            return reply(2003, "红包不可用", none);
        }
        BigDecimal amount = new BigDecimal(o.price);
        int giftId = r.i("gift_id");
        if (giftId > 0) {
            Db.Gift g = gift(r.db, giftId);
            if (g == null || g.uid != o.uid || g.status != 1 || Db.today().compareTo(g.end) > 0) {
                return reply(2001, "红包不可用", none);
            }
            amount = amount.subtract(new BigDecimal(g.price)).max(new BigDecimal("0.01"));
            o.giftId = g.id;
        }
        o.payRequests++;
        String nonce = Integer.toHexString(r.db.random.nextInt());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (payment == 2) {
            String info = "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.no + "&total_amount="
                    + amount.toPlainString() + "&timestamp=" + time;
            // The order string is signed with an MD5 hex of itself and carries no sign_type,
            // whereas Alipay's app payment expects the order string signed with the merchant's RSA
            // or RSA2 key, so this string only has the shape of an Alipay order.
            return r.ok(o("app_response", info + "&sign=" + md5(info)));
        }
        String prepay = "wx" + o.no + o.payRequests;
        JsonObject resp = o("partnerid", "standin", "prepayid", prepay, "noncestr", nonce, "timestamp", time,
                "packagestr", "Sign=WXPay");
        // WeChat Pay's app signature is built from the sorted key=value pairs (appid, noncestr,
        // package, partnerid, prepayid, timestamp) and the merchant key, whereas this sign is an
        // MD5 of the bare values plus the amount, and no appid is returned, so the reply only has
        // the shape of a WeChat prepay answer.
        resp.addProperty("sign", md5("standin" + prepay + nonce + time + amount.toPlainString()));
        return r.ok(o("app_response", resp));
    }

    static JsonObject linkcode(Req r) {
        Db.Order o = r.db.order(r.p("out_trade_no", ""));
        String code = r.p("link_code", "").trim();
        JsonObject codes = r.db.app.getAsJsonObject("link_codes");
        if (o == null || o.paid) {
            return reply(2005, "订单不存在", new JsonObject());
        }
        if (!codes.has(code)) {
            return reply(2006, "推广码不存在", new JsonObject());
        }
        if (o.linkCode != null) {
            return reply(2007, "该订单已使用推广码", new JsonObject());
        }
        o.linkCode = code;
        o.price = codes.get(code).getAsString();
        return r.ok(o("goods_price", o.price));
    }

    static JsonObject cancel(Req r) {
        int id = r.i("order_id");
        int uid = r.i("uid");
        if (r.db.orders.removeIf(o -> o.id == id && o.uid == uid && !o.paid)) {
            return r.ok(new JsonObject());
        }
        return reply(2005, "订单不存在", new JsonObject());
    }

    /** Marks an order paid (tests only, through StandInServer.markPaid); uses up its coupon. */
    static boolean markPaid(Db db, String no) {
        Db.Order o = db.order(no);
        if (o == null) {
            return false;
        }
        o.paid = true;
        Db.Gift g = gift(db, o.giftId);
        if (g != null) {
            g.status = 2;
        }
        return true;
    }

    // ---- coupons and the lottery

    static Db.Gift gift(Db db, int id) {
        for (Db.Gift g : db.gifts) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    static Db.Gift usableGift(Db db, int uid) {
        for (Db.Gift g : db.gifts) {
            if (g.uid == uid && g.status == 1 && Db.today().compareTo(g.end) <= 0) {
                return g;
            }
        }
        return null;
    }

    static Db.Gift newGift(Db db, int uid, int type, String price, int days) {
        Db.Gift g = new Db.Gift();
        g.id = db.id();
        g.uid = uid;
        g.type = type;
        g.price = price;
        g.sn = "HB" + g.id + Integer.toHexString(db.random.nextInt(0xFFFF)).toUpperCase();
        long now = System.currentTimeMillis();
        g.start = Db.day(now);
        g.end = Db.day(now + days * 86400000L);
        db.gifts.add(g);
        return g;
    }

    static boolean lotteryOpen(Db db) {
        JsonObject h = db.app.getAsJsonObject("hongbao");
        String today = Db.today();
        return today.compareTo(h.get("start_time").getAsString()) >= 0
                && today.compareTo(h.get("end_time").getAsString()) <= 0;
    }

    /** A share counts once the free draw is used (it buys the second one). */
    private static int isShare(Db.Account a) {
        return a.draws > 0 && a.drawShares > 0 ? 1 : 0;
    }

    static JsonObject lottery(Req r) {
        Db.Account a = r.user();
        JsonObject h = r.db.app.getAsJsonObject("hongbao");
        if (a == null) {
            return reply(1010, "用户不存在", new JsonObject());
        }
        int given = 0;
        for (Db.Gift g : r.db.gifts) {
            given += g.type == 1 ? 1 : 0;
        }
        return r.ok(o("count", given, "is_luck", a.draws, "is_share", isShare(a), "start_time", h.get("start_time"),
                "end_time", h.get("end_time"), "share_title", h.get("share_title"), "info", h.get("info")));
    }

    /** One free draw; a share of the activity gives one more (2009 asks for it, 2010 = none left). */
    static JsonObject goodluck(Req r) {
        Db.Account a = r.user();
        int luck = r.i("luck");
        JsonObject h = r.db.app.getAsJsonObject("hongbao");
        if (a == null || luck < 1 || luck > h.getAsJsonArray("prizes").size()) {
            return reply(a == null ? 1010 : 1005, "抽奖失败", new JsonObject());
        }
        if (!lotteryOpen(r.db) || a.draws >= 2) {
            return reply(2010, "没有抽奖机会", new JsonObject());
        }
        if (a.draws == 1 && a.drawShares == 0) {
            return reply(2009, "分享获得抽奖机会", new JsonObject());
        }
        a.draws++;
        String price = h.getAsJsonArray("prizes").get(luck - 1).getAsString();
        if (new BigDecimal(price).signum() > 0) {
            newGift(r.db, a.uid, 1, price, h.get("gift_days").getAsInt());
        }
        return r.ok(o("is_luck", a.draws, "is_share", isShare(a), "price", price));
    }

    static JsonObject sendshare(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", new JsonObject());
        }
        a.drawShares++;
        return r.ok(o("is_share", isShare(a)));
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
