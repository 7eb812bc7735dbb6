package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static standin.Req.o;
import static standin.Req.reply;

/** sns/*: the class circle and the public square (posts with photos, likes, comments). */
final class SnsApi {

    private static final int PAGE = 10;

    private SnsApi() {
    }

    static void register(Router r) {
        r.obj("sns/index", SnsApi::index);
        r.obj("sns/plaza", req -> feed(req, p -> true));
        r.obj("sns/usersns", req -> feed(req, p -> p.uid == req.i("uid")));
        r.obj("sns/info", SnsApi::info);
        r.obj("sns/replylist", SnsApi::replylist);
        r.obj("sns/poststar", SnsApi::poststar);
        r.obj("sns/reply", SnsApi::comment);
        r.obj("sns/deletereply", SnsApi::deletereply);
        r.obj("sns/deletesns", SnsApi::deletesns);
        r.obj("sns/post", SnsApi::post);
    }

    static Db.Post post(Db db, int tid) {
        for (Db.Post p : db.posts) {
            if (p.tid == tid) {
                return p;
            }
        }
        return null;
    }

    private static int replyCount(Db db, int tid) {
        int n = 0;
        for (Db.Comment c : db.postComments) {
            n += c.target == tid ? 1 : 0;
        }
        return n;
    }

    private static JsonObject item(Db db, Db.Post p) {
        Db.Account u = db.byUid(p.uid);
        Db.ClassRoom c = db.classById(u.bid);
        List<JsonObject> imgs = new ArrayList<>();
        for (String path : p.imgs) {
            imgs.add(o("small_image_path", Db.API_BASE + path, "source_image_path", Db.API_BASE + path));
        }
        return o("tid", p.tid, "uid", p.uid, "nickname", u.nickname, "avatar", u.avatar,
                "school_name", c == null ? "" : c.school, "title", p.title, "add_time", p.time, "view_count", p.views,
                "star", p.likes.size(), "reply_count", replyCount(db, p.tid), "img", imgs);
    }

    /** A page of posts, newest first; 6001 when there are none at all. */
    static JsonObject feed(Req r, Predicate<Db.Post> which) {
        List<Db.Post> all = new ArrayList<>();
        for (Db.Post p : r.db.posts) {
            if (which.test(p)) {
                all.add(0, p);
            }
        }
        if (all.isEmpty()) {
            return reply(6001, "暂无动态", new JsonObject());
        }
        int page = Math.max(1, r.i("page"));
        int total = (all.size() + PAGE - 1) / PAGE;
        List<JsonObject> list = new ArrayList<>();
        for (Db.Post p : WordsynApi.page(all, page, PAGE)) {
            list.add(item(r.db, p));
        }
        return r.ok(o("current_page", page, "has_next", page < total ? 1 : 0, "total_page", total,
                "sns_count", all.size(), "list", list));
    }

    /** The class circle of the asking user (uid): posts of the class bid, when the user belongs to it. */
    static JsonObject index(Req r) {
        Db.Account a = r.user();
        int bid = a == null || a.bid != r.i("bid") ? 0 : a.bid;
        return feed(r, p -> bid != 0 && p.bid == bid);
    }

    static JsonObject info(Req r) {
        Db.Post p = post(r.db, r.i("tid"));
        if (p == null) {
            return reply(6003, "动态不存在", new JsonObject());
        }
        p.views++;
        return r.ok(item(r.db, p));
    }

    static JsonObject replylist(Req r) {
        int tid = r.i("tid");
        if (post(r.db, tid) == null) {
            return reply(6003, "动态不存在", new JsonObject());
        }
        List<Db.Comment> all = new ArrayList<>();
        for (Db.Comment c : r.db.postComments) {
            if (c.target == tid) {
                all.add(c);
            }
        }
        int page = Math.max(1, r.i("page"));
        List<JsonObject> list = new ArrayList<>();
        for (Db.Comment c : WordsynApi.page(all, page, PAGE)) {
            Db.Account u = r.db.byUid(c.uid);
            list.add(o("reply_id", c.id, "uid", c.uid, "avatar", u.avatar, "nickname", u.nickname,
                    "add_time", c.time, "title", c.title));
        }
        return r.ok(o("has_next", page * PAGE < all.size() ? 1 : 0, "reply_count", all.size(), "list", list));
    }

    static JsonObject poststar(Req r) {
        Db.Post p = post(r.db, r.i("tid"));
        Db.Account a = r.user();
        if (p == null || a == null) {
            return reply(p == null ? 6003 : 1010, "点赞失败", new JsonObject());
        }
        if (!p.likes.add(a.uid)) {
            return reply(6002, "已经点过赞", o("star", p.likes.size()));
        }
        return r.ok(o("star", p.likes.size()));
    }

    static JsonObject comment(Req r) {
        Db.Post p = post(r.db, r.i("tid"));
        Db.Account a = r.user();
        String title = r.p("title", "").trim();
        if (p == null || a == null || title.isEmpty()) {
            return reply(p == null ? 6003 : a == null ? 1010 : 1005, "评论失败", new JsonObject());
        }
        Db.Comment c = new Db.Comment();
        c.id = r.db.id();
        c.uid = a.uid;
        c.target = p.tid;
        c.title = title;
        c.time = Db.now();
        r.db.postComments.add(c);
        return r.ok(o("reply_count", replyCount(r.db, p.tid)));
    }

    static JsonObject deletereply(Req r) {
        int id = r.i("reply_id");
        for (Db.Comment c : r.db.postComments) {
            if (c.id == id) {
                r.db.postComments.remove(c);
                return r.ok(o("reply_count", replyCount(r.db, c.target)));
            }
        }
        return reply(6004, "评论不存在", new JsonObject());
    }

    static JsonObject deletesns(Req r) {
        Db.Post p = post(r.db, r.i("tid"));
        if (p == null) {
            return reply(6003, "动态不存在", new JsonObject());
        }
        r.db.posts.remove(p);
        r.db.postComments.removeIf(c -> c.target == p.tid);
        return r.ok(new JsonObject());
    }

    static JsonObject post(Req r) {
        Db.Account a = r.user();
        String title = r.p("title", "").trim();
        List<File> files = r.files("imageurl");
        if (a == null || title.isEmpty() || files.size() > 9) {
            return reply(a == null ? 1010 : 1005, "发布失败", new JsonObject());
        }
        Db.Post p = new Db.Post();
        p.tid = r.db.id();
        p.uid = a.uid;
        p.bid = a.bid;
        p.title = title;
        p.time = Db.now();
        for (File f : files) {
            p.imgs.add(Db.rel(f));
        }
        r.db.posts.add(p);
        a.points += 2;
        return r.ok(o("tid", p.tid));
    }
}
