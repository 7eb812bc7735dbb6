/*
 * Serves course content and recordings from in-memory Db lists and maps. Lessons, characters and
 * weeks are read from Db. Recordings, stars and comments are added to or removed from Db directly,
 * with no other store. Listing handlers cut their results with page(), which clamps out-of-range
 * pages to an empty list.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Req.o;
import static standin.Req.reply;

/**
 * Course content and reading: wordsyn/* (lessons, characters, catalogues, recordings and their ranking),
 * search/index and sfkt/show (weekly lessons).
 */
final class WordsynApi {

    private static final String[] STYLES = {"kaishu", "xinshu", "caoshu", "lishu", "zhuanshu"};
    private static final int RANK_PAGE = 20;
    private static final int PAGE = 10;

    private WordsynApi() {
    }

    static void register(Router r) {
        r.arr("wordsyn/kwlist", WordsynApi::kwlist);
        r.obj("wordsyn/show", WordsynApi::show);
        r.obj("wordsyn/wt", WordsynApi::wt);
        r.arr("wordsyn/listen", WordsynApi::listen);
        r.obj("wordsyn/ppbs", req -> catalogue(req, req.db.ppbs));
        r.obj("wordsyn/jbbh", req -> catalogue(req, req.db.jbbh));
        r.obj("wordsyn/sendmail", WordsynApi::sendmail);
        r.obj("wordsyn/kwinfo", WordsynApi::kwinfo);
        r.obj("wordsyn/upnickname", WordsynApi::upnickname);
        r.obj("wordsyn/top", WordsynApi::top);
        r.obj("wordsyn/audioinfo", WordsynApi::audioinfo);
        r.obj("wordsyn/replylist", WordsynApi::replylist);
        r.obj("wordsyn/checkmaterial", WordsynApi::checkmaterial);
        r.obj("wordsyn/star", WordsynApi::star);
        r.obj("wordsyn/reply", WordsynApi::comment);
        r.obj("wordsyn/shareback", WordsynApi::shareback);
        r.obj("wordsyn/uploadaudio", WordsynApi::uploadaudio);
        r.obj("wordsyn/myaudio", WordsynApi::myaudio);
        r.obj("wordsyn/deleteaudio", WordsynApi::deleteaudio);
        r.obj("search/index", WordsynApi::search);
        r.arr("sfkt/show", WordsynApi::sfkt);
    }

    // ---- lessons and characters

    /** 1 when the user may open the lesson: a free lesson or a paid order for its grade. */
    static int range(Db db, int uid, Db.Lesson l) {
        return l.free || db.paid(uid, l.material, l.grade) ? 1 : 0;
    }

    static JsonObject kwlist(Req r) {
        int material = r.i("material_id");
        String grade = r.p("gradeid", "");
        Db.Account a = r.user();
        int uid = a == null ? 0 : a.uid;
        if (grade.isEmpty() || grade.equals("0")) {
            // no grade chosen yet: the grade of the user's class, else the first grade
            Db.ClassRoom c = a == null ? null : r.db.classById(a.bid);
            grade = c != null ? c.gradeid : "11";
        }
        List<JsonObject> list = new ArrayList<>();
        for (Db.Lesson l : r.db.lessons(material, grade)) {
            List<JsonObject> kwsz = new ArrayList<>();
            for (Db.Char c : l.chars) {
                kwsz.add(o("id", c.id, "KW_SZ", c.sz));
            }
            list.add(o("ID", l.id, "KEWEN", l.title, "KWURL", l.kwurl, "grade_id", l.grade, "KWSZ", kwsz));
        }
        Db.Material m = r.db.material(material);
        JsonObject out = r.ok(list);
        out.addProperty("is_gift", PayApi.usableGift(r.db, uid) != null ? 1 : 0);
        out.addProperty("is_pay", r.db.paid(uid, material, grade) ? 1 : 0);
        out.addProperty("is_listen", m != null && m.listen ? 1 : 0);
        out.addProperty("goodluck", PayApi.lotteryOpen(r.db) ? 1 : 0);
        return out;
    }

    private static String zxjg(Db.Char c) {
        return "结构:" + c.jiegou + " 笔画:" + c.strokes;
    }

    private static String video(Db db, Db.Char c, char kind, String name) {
        return c.videos.indexOf(kind) >= 0 ? db.media() + "/sz/" + c.id + "/" + name + ".mp4" : "";
    }

    private static JsonObject charItem(Db.Char c) {
        return o("id", c.id, "KWURL", c.lesson.kwurl, "ZXJG", zxjg(c), "ZUCI1", word(c, 0), "ZUCI2", word(c, 1),
                "ZUCI3", word(c, 2), "PINYIN", c.pinyin, "BUSHOU", c.bushou, "KW_SZ", c.sz);
    }

    private static String word(Db.Char c, int i) {
        return i < c.words.length ? c.words[i] : "";
    }

    static JsonObject show(Req r) {
        Db.Char c = r.db.chars.get(r.i("id"));
        if (c == null) {
            return reply(5001, "生字不存在", new JsonObject());
        }
        Db.Account a = r.user();
        int uid = a == null ? 0 : a.uid;
        c.views++;
        List<JsonObject> list = new ArrayList<>();
        for (Db.Char x : c.lesson.chars) {
            list.add(charItem(x));
        }
        JsonObject d = charItem(c);
        d.remove("id");
        d.addProperty("ID", c.id);
        d.addProperty("VIEW_COUNT", c.views);
        d.addProperty("FAV_COUNT", UserApi.favCount(r.db, 1, c.id));
        d.addProperty("KEWEN", c.lesson.title);
        d.addProperty("course_id", c.id);
        d.addProperty("fenbi", video(r.db, c, 'f', "fenbi"));
        d.addProperty("gangbi", video(r.db, c, 'g', "gangbi"));
        d.addProperty("maobi", video(r.db, c, 'm', "maobi"));
        d.addProperty("swjz", video(r.db, c, 's', "swjz"));
        d.addProperty("qianbi", video(r.db, c, 'q', "qianbi"));
        d.addProperty("bishun", video(r.db, c, 'f', "bishun"));
        d.addProperty("bg_music", r.db.appStr("bg_music"));
        d.addProperty("is_gangbi", c.videos.indexOf('g') >= 0 ? 1 : 0);
        d.addProperty("is_maobi", c.videos.indexOf('m') >= 0 ? 1 : 0);
        d.addProperty("is_swjz", c.videos.indexOf('s') >= 0 ? 1 : 0);
        d.addProperty("is_qianbi", c.videos.indexOf('q') >= 0 ? 1 : 0);
        d.addProperty("range", range(r.db, uid, c.lesson));
        d.addProperty("IS_FAV", UserApi.isFav(r.db, uid, 1, c.id) ? 1 : 0);
        d.add("list", Req.arr(list));
        return r.ok(d);
    }

    static JsonObject wt(Req r) {
        String word = r.p("word", "").trim();
        Db.Char found = null;
        for (Db.Char c : r.db.chars.values()) {
            if (c.sz.equals(word)) {
                found = c;
                break;
            }
        }
        JsonObject d = new JsonObject();
        JsonObject counts = r.db.app.getAsJsonObject("appreciate");
        for (String style : STYLES) {
            List<String> urls = new ArrayList<>();
            int n = found == null || !counts.has(style) ? 0 : counts.get(style).getAsInt();
            for (int i = 1; i <= n; i++) {
                urls.add(r.db.media() + "/wt/" + style + "/" + Integer.toHexString(word.codePointAt(0)) + "/" + i
                        + ".png");
            }
            d.add(style, Req.arr(urls));
        }
        return found == null ? reply(5001, "没有这个字的书法作品", d) : r.ok(d);
    }

    static JsonObject listen(Req r) {
        int material = r.i("material_id");
        Db.Material m = r.db.material(material);
        List<Db.Lesson> lessons = r.db.lessons(material, r.p("gradeid", ""));
        if (m == null || !m.listen || lessons.isEmpty()) {
            return reply(3003, "当前教材没有课文预习", new JsonArray());
        }
        List<JsonObject> list = new ArrayList<>();
        for (Db.Lesson l : lessons) {
            List<JsonObject> images = new ArrayList<>();
            for (int i = 0; i < l.lines.size(); i++) {
                String url = r.db.media() + "/kewen/" + l.kwurl + "/" + (i + 1) + ".jpg";
                images.add(o("imageurl", url, "kw", l.lines.get(i)));
            }
            List<JsonObject> kwsz = new ArrayList<>();
            for (Db.Char c : l.chars) {
                kwsz.add(o("id", c.id, "KW_SZ", c.sz, "PINYIN", c.pinyin));
            }
            list.add(o("KEWEN", l.title, "text_video_url", audio(r.db, l), "KWURL", l.kwurl, "images", images,
                    "KWSZ", kwsz));
        }
        return r.ok(list);
    }

    private static String audio(Db db, Db.Lesson l) {
        return db.media() + "/audio/" + l.kwurl + ".mp3";
    }

    /** Radical (ppbs) or stroke (jbbh) catalogue: the seed groups at the top level, with is_pay. */
    static JsonObject catalogue(Req r, JsonObject seed) {
        Db.Account a = r.user();
        JsonObject out = r.ok(new JsonObject());
        out.addProperty("is_pay", a != null && r.db.paidAny(a.uid) ? 1 : 0);
        for (String k : seed.keySet()) {
            out.add(k, seed.get(k).deepCopy());
        }
        return out;
    }

    static JsonObject sendmail(Req r) {
        String email = r.p("email", "").trim();
        if (!email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return reply(-1, "邮件发送未成功", new JsonObject());
        }
        // No mail is sent in this stub: the address, kwurl, material id and time are only appended
        // to db.mails.
        r.db.mails.add(new String[] {email, r.p("kwurl", ""), r.p("material_id", ""), Db.now()});
        return r.ok(new JsonObject());
    }

    // ---- reading aloud

    static String lrc(Db.Lesson l) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i <= l.lines.size(); i++) { // 4 s a line, then the end marker (a time with no text)
            int s = i * 4;
            sb.append(String.format("[%02d:%02d.00]", s / 60, s % 60)).append(i < l.lines.size() ? l.lines.get(i) : "")
                    .append('\n');
        }
        return sb.toString();
    }

    static JsonObject kwinfo(Req r) {
        Db.Lesson l = r.db.lessonByKwurl(r.p("kwurl", ""));
        if (l == null) {
            return reply(5002, "课文不存在", new JsonObject());
        }
        Db.Account a = r.user();
        JsonObject out = r.ok(o("content", lrc(l), "text_video_url", audio(r.db, l), "KEWEN", l.title,
                "KWURL", l.kwurl, "user_content", lrc(l)));
        out.addProperty("is_nickname", a != null && !a.nickname.isEmpty() ? 1 : 0);
        return out;
    }

    static JsonObject upnickname(Req r) {
        Db.Account a = r.user();
        String name = r.p("nickname", "").trim();
        if (a == null || name.isEmpty()) {
            return reply(a == null ? 1010 : 1005, "修改失败", new JsonObject());
        }
        a.nickname = name;
        return r.ok(new JsonObject());
    }

    static Db.Recording recording(Db db, int aid) {
        for (Db.Recording x : db.recordings) {
            if (x.aid == aid) {
                return x;
            }
        }
        return null;
    }

    private static String url(String rel) {
        return Db.API_BASE + rel;
    }

    private static String point(double p) {
        return p == Math.rint(p) ? String.valueOf((long) p) : String.valueOf(p);
    }

    static JsonObject top(Req r) {
        String kwurl = r.p("kwurl", "");
        int material = r.i("material_id");
        Map<Integer, Db.Recording> best = new LinkedHashMap<>();
        for (Db.Recording x : r.db.recordings) {
            if (x.kwurl.equals(kwurl) && (material == 0 || x.material == material)) {
                Db.Recording b = best.get(x.uid);
                if (b == null || x.point > b.point) {
                    best.put(x.uid, x);
                }
            }
        }
        if (best.isEmpty()) {
            return reply(7001, "课文没有录音", new JsonObject());
        }
        List<Db.Recording> ranked = new ArrayList<>(best.values());
        ranked.sort(Comparator.comparingDouble((Db.Recording x) -> -x.point).thenComparingInt(x -> x.aid));
        Db.Account me = r.user();
        Db.Recording mine = me == null ? null : best.get(me.uid);
        int myTop = mine == null ? 0 : ranked.indexOf(mine) + 1;
        int beaten = 0;
        for (Db.Recording x : ranked) {
            beaten += mine != null && x.point < mine.point ? 1 : 0;
        }
        int others = ranked.size() - (mine == null ? 0 : 1);
        String pk = (others == 0 ? 100 : beaten * 100 / others) + "%";
        int page = Math.max(1, r.i("page"));
        int total = (ranked.size() + RANK_PAGE - 1) / RANK_PAGE;
        List<JsonObject> list = new ArrayList<>();
        for (Db.Recording x : page(ranked, page, RANK_PAGE)) {
            Db.Account u = r.db.byUid(x.uid);
            list.add(o("uid", x.uid, "nickname", u.nickname, "audio_path", url(x.path), "avatar", u.avatar,
                    "aid", x.aid, "point", x.point));
        }
        return r.ok(o("current_page", page, "has_next", page < total ? 1 : 0, "total_page", total, "pk", pk,
                "my_point", mine == null ? 0 : mine.point, "my_top", myTop, "list", list));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int replyCount(Db db, int aid) {
        int n = 0;
        for (Db.Comment c : db.audioComments) {
            n += c.target == aid ? 1 : 0;
        }
        return n;
    }

    static JsonObject audioinfo(Req r) {
        Db.Recording x = recording(r.db, r.i("aid"));
        if (x == null) {
            return reply(7004, "录音不存在", new JsonObject());
        }
        Db.Account u = r.db.byUid(x.uid);
        Db.Lesson l = r.db.lessonByKwurl(x.kwurl);
        return r.ok(o("is_star", x.stars.contains(r.i("uid")) ? 1 : 0, "audio_path", url(x.path), "kwurl", x.kwurl,
                "material_id", x.material, "uid", x.uid, "kewen", l.title, "nickname", u.nickname, "share", x.share,
                "avatar", u.avatar, "user_content", lrc(l), "point", point(x.point),
                "reply_count", replyCount(r.db, x.aid), "star", x.stars.size()));
    }

    static JsonObject replylist(Req r) {
        int aid = r.i("aid");
        if (recording(r.db, aid) == null) {
            return reply(7004, "录音不存在", new JsonObject());
        }
        List<Db.Comment> all = new ArrayList<>();
        for (Db.Comment c : r.db.audioComments) {
            if (c.target == aid) {
                all.add(0, c);
            }
        }
        int page = Math.max(1, r.i("page"));
        List<JsonObject> list = new ArrayList<>();
        for (Db.Comment c : page(all, page, PAGE)) {
            Db.Account u = r.db.byUid(c.uid);
            list.add(o("avatar", u.avatar, "uid", u.uid, "nickname", u.nickname, "add_time", c.time, "title", c.title));
        }
        return r.ok(o("has_next", page * PAGE < all.size() ? 1 : 0, "reply_count", all.size(), "list", list));
    }

    static JsonObject checkmaterial(Req r) {
        Db.Material m = r.db.material(r.i("material_id"));
        Db.Lesson l = r.db.lessonByKwurl(r.p("kwurl", ""));
        if (m == null || !m.record || l == null) {
            return reply(7005, "当前使用的教材未开放音频录制", new JsonObject());
        }
        return r.ok(o("is_pay", range(r.db, r.i("uid"), l), "gradeid", l.grade));
    }

    static JsonObject star(Req r) {
        Db.Recording x = recording(r.db, r.i("aid"));
        int uid = r.i("uid");
        if (x == null || r.db.byUid(uid) == null) {
            return reply(7004, "录音不存在", new JsonObject());
        }
        boolean unlike = r.i("method") == 2;
        int code = 1;
        if (!unlike && !x.stars.add(uid)) {
            code = 7002;
        } else if (unlike && !x.stars.remove(uid)) {
            code = 7003;
        }
        JsonObject d = o("point", point(x.point), "star", String.valueOf(x.stars.size()));
        return code == 1 ? r.ok(d) : reply(code, code == 7002 ? "已经点过赞" : "已经取消过", d);
    }

    static JsonObject comment(Req r) {
        Db.Recording x = recording(r.db, r.i("aid"));
        Db.Account a = r.user();
        String title = r.p("title", "").trim();
        if (x == null || a == null || title.isEmpty()) {
            return reply(x == null ? 7004 : a == null ? 1010 : 1005, "评论失败", new JsonObject());
        }
        Db.Comment c = new Db.Comment();
        c.id = r.db.id();
        c.uid = a.uid;
        c.target = x.aid;
        c.title = title;
        c.time = Db.now();
        r.db.audioComments.add(c);
        return r.ok(o("reply_count", String.valueOf(replyCount(r.db, x.aid))));
    }

    static JsonObject shareback(Req r) {
        Db.Recording x = recording(r.db, r.i("aid"));
        if (x == null) {
            return reply(7004, "录音不存在", new JsonObject());
        }
        x.share++;
        return r.ok(o("share", x.share));
    }

    static JsonObject uploadaudio(Req r) {
        Db.Account a = r.user();
        List<File> f = r.files("file");
        Db.Lesson l = r.db.lessonByKwurl(r.p("kwurl", ""));
        if (a == null || f.isEmpty() || l == null) {
            return reply(a == null ? 1010 : l == null ? 5002 : 1005, "发布失败", new JsonObject());
        }
        Db.Recording x = new Db.Recording();
        x.aid = r.db.id();
        x.uid = a.uid;
        x.material = r.i("material_id") > 0 ? r.i("material_id") : l.material;
        x.kwurl = l.kwurl;
        x.path = Db.rel(f.get(0));
        x.time = Db.now();
        // The score stored is whatever the client sends as point; this stub computes none from the
        // uploaded file.
        x.point = r.i("point");
        r.db.recordings.add(x);
        a.points += 2;
        return r.ok(o("aid", String.valueOf(x.aid)));
    }

    static JsonObject myaudio(Req r) {
        int uid = r.i("uid");
        List<Db.Recording> all = new ArrayList<>();
        for (Db.Recording x : r.db.recordings) {
            if (x.uid == uid) {
                all.add(0, x);
            }
        }
        if (all.isEmpty()) {
            return reply(7001, "没有作品", new JsonObject());
        }
        int page = Math.max(1, r.i("page"));
        List<JsonObject> list = new ArrayList<>();
        for (Db.Recording x : page(all, page, PAGE)) {
            Db.Lesson l = r.db.lessonByKwurl(x.kwurl);
            list.add(o("aid", x.aid, "grade_id", l.grade, "kewen_title", l.title, "point", point(x.point),
                    "grade_name", r.db.gradeName(l.grade), "star", x.stars.size(),
                    "reply_count", replyCount(r.db, x.aid)));
        }
        return r.ok(o("has_next", page * PAGE < all.size() ? 1 : 0, "list", list));
    }

    static JsonObject deleteaudio(Req r) {
        Db.Recording x = recording(r.db, r.i("aid"));
        if (x == null) {
            return reply(7004, "录音不存在", new JsonObject());
        }
        r.db.recordings.remove(x);
        r.db.audioComments.removeIf(c -> c.target == x.aid);
        return r.ok(new JsonObject());
    }

    // ---- search and weekly lessons

    static JsonObject search(Req r) {
        String kw = r.p("keywords", "").trim();
        int material = r.i("material_id");
        String first = kw.isEmpty() ? "" : kw.substring(0, kw.offsetByCodePoints(0, 1));
        Db.Char hit = null;
        for (Db.Char c : r.db.chars.values()) {
            if (hit == null && c.lesson.material == material && c.sz.equals(first)) {
                hit = c;
            }
        }
        if (hit == null) {
            return reply(5003, "没有搜索到该生字", new JsonObject());
        }
        Db.Account a = r.user();
        Db.Lesson l = hit.lesson;
        return r.ok(o("id", String.valueOf(hit.id), "gradeid", l.grade, "KW_SZ", hit.sz, "KWURL", l.kwurl,
                "ZXJG", zxjg(hit), "ZUCI1", word(hit, 0), "ZUCI2", word(hit, 1), "ZUCI3", word(hit, 2),
                "PINYIN", hit.pinyin, "BUSHOU", hit.bushou, "VIEW_COUNT", String.valueOf(hit.views),
                "IID", String.valueOf(l.id), "current", String.valueOf(l.chars.indexOf(hit) + 1),
                "range", String.valueOf(range(r.db, a == null ? 0 : a.uid, l))));
    }

    static Db.Week week(Db db, int id) {
        for (Db.Week w : db.weeks) {
            if (w.id == id) {
                return w;
            }
        }
        return null;
    }

    static JsonObject sfkt(Req r) {
        Db.Week w = week(r.db, r.i("id"));
        if (w == null) {
            return reply(5004, "课程不存在", new JsonArray());
        }
        w.views++;
        int uid = r.i("uid");
        List<JsonObject> list = new ArrayList<>();
        for (Db.Week x : r.db.weeks) {
            if (x.course == w.course) {
                list.add(o("ID", x.id, "LID", x.lid, "L_TITLE", x.title, "L_TIME", x.time, "PATHS", x.paths,
                        "VIEW_COUNT", x.views, "FAV_COUNT", UserApi.favCount(r.db, 2, x.id),
                        "video", r.db.media() + "/sfkt/" + x.paths + "/1.mp4",
                        "IS_FAV", UserApi.isFav(r.db, uid, 2, x.id) ? 1 : 0, "current", x == w ? 1 : 0));
            }
        }
        return r.ok(list);
    }
}
