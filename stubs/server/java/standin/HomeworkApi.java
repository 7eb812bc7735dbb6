package standin;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static standin.Req.o;
import static standin.Req.reply;

/** homework/*: the class's homework and notices (seeded per class) and the photos a pupil hands in. */
final class HomeworkApi {

    private static final int PAGE = 10;

    private HomeworkApi() {
    }

    static void register(Router r) {
        r.obj("homework/worklist", HomeworkApi::worklist);
        r.obj("homework/detail", HomeworkApi::detail);
        r.obj("homework/complete", HomeworkApi::complete);
        r.obj("homework/deleteimg", HomeworkApi::deleteimg);
    }

    static Db.Submission submission(Db db, int workId, int uid) {
        for (Db.Submission s : db.submissions) {
            if (s.workId == workId && s.uid == uid) {
                return s;
            }
        }
        return null;
    }

    private static Db.Homework work(Db db, int id) {
        for (Db.Homework h : db.homework) {
            if (h.id == id) {
                return h;
            }
        }
        return null;
    }

    /** type 1 = homework (types 1 and 2), type 2 = notices (other types); newest first. */
    static JsonObject worklist(Req r) {
        Db.Account a = r.user();
        if (a == null || a.bid == 0) {
            return reply(4002, "未加入班级", new JsonObject());
        }
        boolean notices = r.i("type") == 2;
        List<Db.Homework> all = new ArrayList<>();
        for (Db.Homework h : r.db.homework) {
            if (h.bid == a.bid && notices == (h.type != 1 && h.type != 2)) {
                all.add(0, h);
            }
        }
        if (all.isEmpty()) {
            return reply(4001, "暂无作业", new JsonObject());
        }
        int page = Math.max(1, r.i("page"));
        List<JsonObject> list = new ArrayList<>();
        for (Db.Homework h : WordsynApi.page(all, page, PAGE)) {
            String[] ymd = h.start.split("-");
            list.add(o("id", h.id, "kwbt", h.title, "type", h.type, "start_time", h.start, "end_time", h.end,
                    "format_time", Req.num(ymd[1]) + "月" + Req.num(ymd[2]) + "日", "remark", h.remark,
                    "finished", submission(r.db, h.id, a.uid) != null ? 1 : 0));
        }
        return r.ok(o("has_next", page * PAGE < all.size() ? 1 : 0, "worklist", list));
    }

    static JsonObject detail(Req r) {
        Db.Homework h = work(r.db, r.i("id"));
        Db.Account a = r.user();
        if (h == null || a == null) {
            return reply(h == null ? 4003 : 1010, "作业不存在", new JsonObject());
        }
        Db.ClassRoom c = r.db.classById(h.bid);
        List<JsonObject> content = new ArrayList<>();
        for (int id : h.chars) {
            Db.Char ch = r.db.chars.get(id);
            content.add(o("id", ch.id, "KW_SZ", ch.sz, "ZUCI1", ch.words[0]));
        }
        Db.Submission s = submission(r.db, h.id, a.uid);
        JsonObject finished = null;
        if (s != null) {
            List<JsonObject> imgs = new ArrayList<>();
            for (Db.Img img : s.imgs) {
                imgs.add(o("path", img.path, "id", img.id, "fid", s.id));
            }
            finished = o("star_rating", s.star, "work_remark", s.remark, "img", imgs);
        }
        return r.ok(o("work_id", h.id, "material_id", c.material, "type", h.type, "content", content,
                "finished", finished));
    }

    static JsonObject complete(Req r) {
        Db.Homework h = work(r.db, r.i("work_id"));
        Db.Account a = r.user();
        List<File> files = r.files("imageurl");
        if (h == null || a == null || files.isEmpty()) {
            return reply(h == null ? 4003 : a == null ? 1010 : 1005, "提交失败", new JsonObject());
        }
        Db.Submission s = submission(r.db, h.id, a.uid);
        if (s == null) {
            s = new Db.Submission();
            s.id = r.db.id();
            s.workId = h.id;
            s.uid = a.uid;
            r.db.submissions.add(s);
        }
        for (File f : files) {
            Db.Img img = new Db.Img();
            img.id = r.db.id();
            img.path = Db.rel(f);
            s.imgs.add(img);
        }
        return r.ok(new JsonObject());
    }

    /** id = the photo's id, fid = the hand-in's id (both from homework/detail finished.img[]). */
    static JsonObject deleteimg(Req r) {
        int id = r.i("id");
        int fid = r.i("fid");
        for (Db.Submission s : r.db.submissions) {
            if (s.id == fid && s.imgs.removeIf(img -> img.id == id)) {
                return r.ok(new JsonObject());
            }
        }
        return reply(4004, "图片不存在", new JsonObject());
    }
}
