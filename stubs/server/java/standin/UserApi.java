package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static standin.Req.o;
import static standin.Req.reply;

/** user/*: tokens, SMS codes, accounts, login, classes, profile, favourites, shares and coupons. */
final class UserApi {

    /** Seconds between BackService heartbeats (below its 30 s read timeout). */
    static final int HEARTBEAT_RATE = 5;
    private static final long SHARE_GAP = 15 * 60 * 1000L;

    private UserApi() {
    }

    static void register(Router r) {
        r.obj("user/gettoken", UserApi::gettoken);
        r.obj("user/sendsms", UserApi::sendsms);
        r.obj("user/register", UserApi::register);
        r.obj("user/changepassword", UserApi::changepassword);
        r.obj("user/repassword", UserApi::repassword);
        r.obj("user/login", UserApi::login);
        r.obj("user/bindopenid", UserApi::bindopenid);
        r.arr("user/getmaterial", UserApi::getmaterial);
        r.obj("user/checkversion1", UserApi::checkversion);
        r.obj("user/joinbj", UserApi::joinbj);
        r.obj("user/checkbjcode", UserApi::checkbjcode);
        r.obj("user/mybj", UserApi::mybj);
        r.obj("user/exitbj", UserApi::exitbj);
        r.obj("user/info", UserApi::info);
        r.arr("user/mygift", UserApi::mygift);
        r.obj("user/getshare", UserApi::getshare);
        r.arr("user/discover", UserApi::discover);
        r.arr("user/myfav", UserApi::myfav);
        r.obj("user/addfav", UserApi::addfav);
        r.obj("user/sharesuccess", UserApi::sharesuccess);
        r.obj("user/receivegift", UserApi::receivegift);
        r.obj("user/studycard", UserApi::studycard);
        r.obj("user/feedback", UserApi::feedback);
        r.obj("user/upinfo", UserApi::upinfo);
        r.obj("user/upavatar", UserApi::upavatar);
    }

    static JsonObject gettoken(Req r) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(String.format("%02x", r.db.random.nextInt(256)));
        }
        r.db.tokens.put(sb.toString(), 0);
        return r.ok(o("accesstoken", sb.toString()));
    }

    static JsonObject sendsms(Req r) {
        String mobile = r.p("mobile", "").trim();
        if (!mobile.matches("1\\d{10}")) {
            return reply(1005, "手机号格式不正确", new JsonObject());
        }
        // No message is sent in this stub: the code, from 1000 to 9999, is kept in smsCodes and
        // returned in the reply itself.
        int code = 1000 + r.db.random.nextInt(9000);
        r.db.smsCodes.put(mobile, String.valueOf(code));
        return r.ok(o("code", code));
    }

    static JsonObject register(Req r) {
        String phone = r.p("username", "").trim();
        String pwd = r.p("password", "");
        if (!phone.matches("1\\d{10}") || pwd.length() < 6) {
            return reply(1005, "手机号或密码不正确", new JsonObject());
        }
        if (r.db.byPhone(phone) != null) {
            return reply(1009, "手机号已经注册", new JsonObject());
        }
        Db.Account a = r.db.newAccount(phone, pwd);
        bindToken(r, a);
        return r.ok(o("uid", a.uid));
    }

    static JsonObject changepassword(Req r) {
        Db.Account a = r.db.byPhone(r.p("username", "").trim());
        if (a == null) {
            return reply(1010, "用户名不存在", new JsonObject());
        }
        String pwd = r.p("password", "");
        if (pwd.length() < 6) {
            return reply(1011, "密码不正确", new JsonObject());
        }
        a.password = pwd;
        return r.ok(o("uid", a.uid));
    }

    static JsonObject repassword(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", new JsonObject());
        }
        if (!a.password.equals(r.p("password"))) {
            return reply(1023, "密码错误", new JsonObject());
        }
        String pwd = r.p("newpassword", "");
        if (pwd.length() < 6) {
            return reply(1005, "新密码不能少于6位", new JsonObject());
        }
        a.password = pwd;
        return r.ok(new JsonObject());
    }

    static JsonObject login(Req r) {
        Db.Account a = r.db.byPhone(r.p("username", "").trim());
        if (a == null) {
            return reply(1010, "用户名不存在", new JsonObject());
        }
        if (!a.password.equals(r.p("password"))) {
            return reply(1011, "密码不正确", new JsonObject());
        }
        bindToken(r, a);
        // The hub is told of the login only when one is attached to the Db, and only login does
        // this; bindopenid binds the token but does not notify it.
        if (r.db.hub != null) {
            r.db.hub.loggedIn(String.valueOf(a.uid));
        }
        return r.ok(loginData(r.db, a, true));
    }

    static JsonObject bindopenid(Req r) {
        String openid = r.p("openid", "");
        String phone = r.p("username", "").trim();
        String pwd = r.p("password", "");
        if (openid.isEmpty() || "null".equals(openid) || !phone.matches("1\\d{10}")) {
            return reply(1005, "参数不完整", new JsonObject());
        }
        Db.Account a = r.db.byPhone(phone);
        if (a == null) {
            if (pwd.length() < 6) {
                return reply(1011, "密码有误", new JsonObject());
            }
            a = r.db.newAccount(phone, pwd);
        } else if (!a.password.equals(pwd)) {
            return reply(1011, "密码有误", new JsonObject());
        }
        a.openids.put(r.p("type", "1"), openid);
        bindToken(r, a);
        return r.ok(loginData(r.db, a, false));
    }

    static JsonObject loginData(Db db, Db.Account a, boolean socket) {
        JsonObject d = o("uid", a.uid, "sfkt", db.appStr("sfkt"), "shareurl", db.appStr("shareurl"));
        Db.ClassRoom c = db.classById(a.bid);
        if (c != null) {
            d.addProperty("bid", c.bid);
            d.addProperty("banji_code", c.code);
            d.addProperty("username", a.realname);
            d.addProperty("gradeid", Integer.parseInt(c.gradeid));
        }
        // In this stub the socket address is always the loopback address with the hub's own port,
        // and the heartbeat rate is fixed. These fields appear only when the caller asks for
        // socket data and a hub exists.
        if (socket && db.hub != null) {
            d.addProperty("soket_status", 1);
            d.addProperty("soket_server", "127.0.0.1");
            d.addProperty("soket_port", db.hub.port());
            d.addProperty("heartbeat_rate", HEARTBEAT_RATE);
        }
        d.addProperty("avatar", a.avatar);
        d.addProperty("sign", a.sign);
        d.addProperty("nickname", a.nickname);
        return d;
    }

    private static void bindToken(Req r, Db.Account a) {
        String tok = r.p("accesstoken");
        if (tok != null && r.db.tokens.containsKey(tok)) {
            r.db.tokens.put(tok, a.uid);
        }
    }

    static JsonObject getmaterial(Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (Db.Material m : r.db.materials) {
            list.add(o("id", m.id, "vname", m.name));
        }
        return r.ok(list);
    }

    static JsonObject checkversion(Req r) {
        JsonObject v = r.db.app.getAsJsonObject("version");
        if (compare(v.get("v").getAsString(), r.p("v", "0")) > 0) {
            return reply(3002, "有新版本", v.deepCopy());
        }
        return reply(1, "当前版本已是最新版本", new JsonObject());
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Req.num(i < x.length ? x[i] : "0") - Req.num(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    // ---- classes

    /** 1 when the class takes this user, else the refusal code (1024 locked, 1025 full, 1026 unknown). */
    private static int admits(Db db, Db.ClassRoom c, Db.Account a) {
        if (c == null) {
            return 1026;
        }
        if (a != null && a.bid == c.bid) {
            return 1;
        }
        if (c.locked == 1) {
            return 1024;
        }
        return db.members(c.bid).size() >= c.capacity ? 1025 : 1;
    }

    private static String refusal(int code) {
        return code == 1024 ? "班级已锁定" : code == 1025 ? "班级人数已满" : "该班级代码不存在";
    }

    static JsonObject joinbj(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", new JsonObject());
        }
        Db.ClassRoom c = r.db.classByCode(r.p("banji_code"));
        int code = admits(r.db, c, a);
        if (code != 1) {
            return reply(code, refusal(code), new JsonObject());
        }
        a.bid = c.bid;
        String name = r.p("nickname", "").trim();
        if (!name.isEmpty() && !"null".equals(name)) {
            a.realname = name;
        }
        return r.ok(o("banji_code", c.code));
    }

    static JsonObject checkbjcode(Req r) {
        Db.ClassRoom c = r.db.classByCode(r.p("banji_code"));
        int code = admits(r.db, c, null);
        if (code != 1) {
            return reply(code, refusal(code), new JsonObject());
        }
        return r.ok(o("banji_name", c.name, "school_name", c.school));
    }

    static JsonObject mybj(Req r) {
        Db.Account a = r.user();
        Db.ClassRoom c = a == null ? null : r.db.classById(a.bid);
        if (c == null) {
            return reply(4002, "未加入班级", new JsonObject());
        }
        List<JsonObject> mates = new ArrayList<>();
        for (Db.Account m : r.db.members(c.bid)) {
            if (m != a) {
                mates.add(o("nickname", m.nickname.isEmpty() ? null : m.nickname,
                        "goods_name", r.db.gradeName(c.gradeid), "avatar", m.avatar));
            }
        }
        return r.ok(o("banji_name", c.name, "banji_code", c.code, "bid", c.bid, "classmate", mates));
    }

    static JsonObject exitbj(Req r) {
        Db.Account a = r.user();
        if (a == null || a.bid == 0 || a.bid != r.i("bid")) {
            return reply(4002, "未加入班级", new JsonObject());
        }
        a.bid = 0;
        return r.ok(new JsonObject());
    }

    // ---- profile

    static JsonObject info(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", new JsonObject());
        }
        int posts = 0;
        for (Db.Post p : r.db.posts) {
            posts += p.uid == a.uid ? 1 : 0;
        }
        int audios = 0;
        for (Db.Recording rec : r.db.recordings) {
            audios += rec.uid == a.uid ? 1 : 0;
        }
        return r.ok(o("nickname", a.nickname, "gender", a.gender, "birthyear", a.birthyear,
                "birthmonth", a.birthmonth, "birthday", a.birthday, "sign", a.sign, "avatar", a.avatar,
                "sns_count", posts, "user_point", a.points, "user_audio", audios));
    }

    static JsonObject upinfo(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", new JsonObject());
        }
        String nickname = r.p("nickname", "").trim();
        if (nickname.isEmpty() || r.p("sign", "-").trim().isEmpty()) {
            return reply(1004, "信息不完整", new JsonObject());
        }
        String[] now = {String.valueOf(a.gender), a.birthyear, a.birthmonth, a.birthday, a.nickname, a.sign};
        String[] sent = {r.p("gender", now[0]), r.p("birthyear", now[1]), r.p("birthmonth", now[2]),
                r.p("birthday", now[3]), nickname, r.p("sign", now[5])};
        if (String.join("\n", now).equals(String.join("\n", sent))) {
            return reply(-1, "没有修改", new JsonObject());
        }
        a.gender = Req.num(sent[0]) == 2 ? 2 : 1;
        a.birthyear = sent[1];
        a.birthmonth = sent[2];
        a.birthday = sent[3];
        a.nickname = sent[4];
        a.sign = sent[5];
        return r.ok(new JsonObject());
    }

    static JsonObject upavatar(Req r) {
        Db.Account a = r.user();
        List<File> f = r.files("imageurl");
        if (a == null || f.isEmpty()) {
            return reply(a == null ? 1010 : 1005, "上传失败", new JsonObject());
        }
        a.avatar = Db.rel(f.get(0));
        return r.ok(o("avatar", a.avatar));
    }

    static JsonObject feedback(Req r) {
        String content = r.p("content", "").trim();
        if (content.isEmpty()) {
            return reply(1005, "内容不能为空", new JsonObject());
        }
        r.db.feedback.add(new String[] {r.p("uid", ""), content, r.p("contact", ""), Db.now()});
        return r.ok(new JsonObject());
    }

    // ---- shares and the share coupon

    static JsonObject getshare(Req r) {
        Db.Account a = r.user();
        JsonObject s = r.db.app.getAsJsonObject("share");
        String today = Db.today();
        int expire = today.compareTo(s.get("start_time").getAsString()) >= 0
                && today.compareTo(s.get("end_time").getAsString()) <= 0 ? 1 : 0;
        JsonObject d = o("start_time", s.get("start_time"), "end_time", s.get("end_time"),
                "share_title", s.get("share_title"), "expire", expire, "count", a == null ? 0 : a.shares);
        if (a != null && System.currentTimeMillis() - a.lastShare < SHARE_GAP) {
            return reply(2008, "两次分享间隔时间不能少于十五分钟", d);
        }
        return r.ok(d);
    }

    static JsonObject sharesuccess(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", o("count", 0));
        }
        long now = System.currentTimeMillis();
        if (now - a.lastShare < SHARE_GAP) {
            return reply(2008, "两次分享间隔时间不能少于十五分钟", o("count", a.shares));
        }
        a.lastShare = now;
        a.shares++;
        a.points++;
        return r.ok(o("count", a.shares));
    }

    static JsonObject receivegift(Req r) {
        Db.Account a = r.user();
        JsonObject s = r.db.app.getAsJsonObject("share");
        if (a == null) {
            return reply(1010, "用户不存在", new JsonObject());
        }
        if (a.shareGiftTaken) {
            return reply(1021, "已经领取过了", new JsonObject());
        }
        if (a.shares < s.get("need").getAsInt()) {
            return reply(1024, "分享次数不够", new JsonObject());
        }
        a.shareGiftTaken = true;
        PayApi.newGift(r.db, a.uid, r.i("gift_type") == 0 ? 2 : r.i("gift_type"), s.get("gift_price").getAsString(),
                s.get("gift_days").getAsInt());
        return r.ok(new JsonObject());
    }

    /** A study card is a licence check that no issuer can answer here: every card is refused, none is made. */
    static JsonObject studycard(Req r) {
        // The fixed refusal comes regardless of the card number or password sent, and no account
        // or gift is changed.
        return reply(1030, "学习卡无效，请核对卡号和密码", new JsonObject());
    }

    static JsonObject mygift(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", new JsonArray());
        }
        List<JsonObject> list = new ArrayList<>();
        String today = Db.today();
        for (Db.Gift g : r.db.gifts) {
            if (g.uid == a.uid) {
                list.add(o("id", g.id, "gift_sn", g.sn, "start_time", g.start, "end_time", g.end,
                        "expire", today.compareTo(g.end) > 0 ? 0 : 1, "price", g.price, "gift_type", g.type,
                        "status", g.status));
            }
        }
        return list.isEmpty() ? reply(1019, "没有红包", new JsonArray()) : r.ok(list);
    }

    // ---- discover menu

    static JsonObject discover(Req r) {
        Integer uid = r.db.tokens.get(r.p("accesstoken", ""));
        Db.Account a = uid == null ? null : r.db.byUid(uid);
        int open = 0;
        if (a != null && a.bid != 0) {
            for (Db.Homework h : r.db.homework) {
                if (h.bid == a.bid && HomeworkApi.submission(r.db, h.id, a.uid) == null) {
                    open++;
                }
            }
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : r.db.app.getAsJsonArray("discover")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("new_msg", "作业通知".equals(m.get("menu").getAsString()) ? String.valueOf(open) : "0");
            out.add(m);
        }
        return r.ok(out);
    }

    // ---- favourites

    static JsonObject myfav(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return reply(1010, "用户不存在", new JsonArray());
        }
        int type = r.i("type");
        int material = r.i("material_id");
        List<JsonObject> list = new ArrayList<>();
        for (Db.Fav f : r.db.favs) {
            if (f.uid != a.uid || f.type != type) {
                continue;
            }
            if (type == 1) {
                Db.Char c = r.db.chars.get(f.id);
                if (c != null && (material == 0 || c.lesson.material == material)) {
                    list.add(o("course_id", c.id, "kw_sz", c.sz, "material_id", c.lesson.material, "sz_id", c.id));
                }
            } else {
                Db.Week w = WordsynApi.week(r.db, f.id);
                if (w != null) {
                    list.add(o("grade", w.grade, "kw_sz", w.title, "sz_id", w.id));
                }
            }
        }
        return list.isEmpty() ? reply(1017, "没有收藏", new JsonArray()) : r.ok(list);
    }

    static int favCount(Db db, int type, int id) {
        int n = 0;
        for (Db.Fav f : db.favs) {
            n += f.type == type && f.id == id ? 1 : 0;
        }
        return n;
    }

    static boolean isFav(Db db, int uid, int type, int id) {
        for (Db.Fav f : db.favs) {
            if (f.uid == uid && f.type == type && f.id == id) {
                return true;
            }
        }
        return false;
    }

    static JsonObject addfav(Req r) {
        Db.Account a = r.user();
        int type = r.i("type");
        int id = r.i("id");
        boolean known = type == 1 ? r.db.chars.containsKey(id) : type == 2 && WordsynApi.week(r.db, id) != null;
        if (a == null || !known) {
            return reply(a == null ? 1010 : 5001, "收藏失败", o("FAV_COUNT", 0));
        }
        boolean has = isFav(r.db, a.uid, type, id);
        if (r.i("method") == 2) {
            r.db.favs.removeIf(f -> f.uid == a.uid && f.type == type && f.id == id);
        } else if (!has) {
            Db.Fav f = new Db.Fav();
            f.uid = a.uid;
            f.type = type;
            f.id = id;
            f.material = r.i("material_id");
            r.db.favs.add(f);
        }
        return r.ok(o("FAV_COUNT", favCount(r.db, type, id)));
    }
}
