package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's database: course content read from the seed files under stubs/server/data, and the
 * state the app creates (accounts, tokens, SMS codes, class members, homework photos, posts, likes,
 * favourites, recordings, orders, coupons), kept in memory. Callers hold the Db lock.
 */
final class Db {

    static final String API_BASE = "http://api.calligraphy.example/v1/";

    static final class Account {
        int uid;
        String phone;
        String password;
        String nickname = "";
        String realname = "";
        String avatar = "";
        String sign = "";
        int gender = 1;
        String birthyear = "0";
        String birthmonth = "0";
        String birthday = "0";
        int material = 15;
        int bid;
        int points;
        int shares;
        long lastShare;
        boolean shareGiftTaken;
        int draws;
        int drawShares;
        final Map<String, String> openids = new HashMap<>();
    }

    static final class ClassRoom {
        int bid;
        String code;
        String name;
        String school;
        String gradeid;
        int material;
        int capacity;
        int locked;
    }

    static final class Homework {
        int id;
        int bid;
        int type;
        String title;
        String start;
        String end;
        String remark;
        final List<Integer> chars = new ArrayList<>();
    }

    static final class Submission {
        int id;
        int workId;
        int uid;
        int star;
        String remark = "";
        final List<Img> imgs = new ArrayList<>();
    }

    static final class Img {
        int id;
        String path;
    }

    static final class Post {
        int tid;
        int uid;
        int bid;
        String title;
        String time;
        int views;
        final Set<Integer> likes = new HashSet<>();
        final List<String> imgs = new ArrayList<>();
    }

    /** A comment on a post (target = tid) or on a recording (target = aid). */
    static final class Comment {
        int id;
        int uid;
        int target;
        String title;
        String time;
    }

    static final class Order {
        int id;
        int uid;
        int material;
        String no;
        String gradeid;
        String price;
        String linkCode;
        int giftId;
        boolean paid;
        int payRequests;
    }

    static final class Gift {
        int id;
        int uid;
        int type;
        String sn;
        String start;
        String end;
        String price;
        int status = 1;
    }

    static final class Recording {
        int aid;
        int uid;
        int material;
        String kwurl;
        String path;
        String time;
        double point;
        int share;
        final Set<Integer> stars = new HashSet<>();
    }

    static final class Fav {
        int uid;
        int type;
        int id;
        int material;
    }

    static final class Material {
        int id;
        String name;
        boolean listen;
        boolean record;
    }

    static final class Lesson {
        int id;
        int material;
        String grade;
        String kwurl;
        String title;
        boolean free;
        final List<String> lines = new ArrayList<>();
        final List<Char> chars = new ArrayList<>();
    }

    static final class Char {
        int id;
        Lesson lesson;
        String sz;
        String pinyin;
        String bushou;
        String jiegou;
        int strokes;
        String[] words;
        String videos;
        int views;
    }

    static final class Week {
        int id;
        int course;
        String grade;
        String lid;
        String title;
        String time;
        String paths;
        int views;
    }

    // ---- seed content
    final JsonObject app;
    final JsonObject ppbs;
    final JsonObject jbbh;
    final List<Material> materials = new ArrayList<>();
    final List<Lesson> lessons = new ArrayList<>();
    final Map<Integer, Char> chars = new LinkedHashMap<>();
    final List<Week> weeks = new ArrayList<>();

    // ---- state
    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<ClassRoom> classes = new ArrayList<>();
    final List<Homework> homework = new ArrayList<>();
    final List<Submission> submissions = new ArrayList<>();
    final List<Post> posts = new ArrayList<>();
    final List<Comment> postComments = new ArrayList<>();
    final List<Comment> audioComments = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<Gift> gifts = new ArrayList<>();
    final List<Recording> recordings = new ArrayList<>();
    final List<Fav> favs = new ArrayList<>();
    final List<String[]> feedback = new ArrayList<>();
    final List<String[]> mails = new ArrayList<>();

    final File uploads;
    final File mediaDir;
    /** The package served at each published android_url (a small file, not an installable APK). */
    final File release;
    final SecureRandom random = new SecureRandom();
    SocketHub hub;
    private int nextId = 100;
    private int nextUid = 12611;

    Db(File dataDir) throws IOException {
        uploads = Files.createTempDirectory("standin-uploads").toFile();
        mediaDir = new File(dataDir, "media");
        release = new File(dataDir, "release.apk");
        app = readJson(new File(dataDir, "app.json")).getAsJsonObject();
        ppbs = readJson(new File(dataDir, "ppbs.json")).getAsJsonObject();
        jbbh = readJson(new File(dataDir, "jbbh.json")).getAsJsonObject();
        for (String[] row : readTsv(new File(dataDir, "materials.tsv"))) {
            Material m = new Material();
            m.id = Integer.parseInt(row[0]);
            m.name = row[1];
            m.listen = "1".equals(row[2]);
            m.record = "1".equals(row[3]);
            materials.add(m);
        }
        Map<Integer, Lesson> byId = new HashMap<>();
        for (String[] row : readTsv(new File(dataDir, "lessons.tsv"))) {
            Lesson l = new Lesson();
            l.id = Integer.parseInt(row[0]);
            l.material = Integer.parseInt(row[1]);
            l.grade = row[2];
            l.kwurl = row[3];
            l.title = row[4];
            l.free = "1".equals(row[5]);
            for (String line : row[6].split("/")) {
                l.lines.add(line);
            }
            lessons.add(l);
            byId.put(l.id, l);
        }
        for (String[] row : readTsv(new File(dataDir, "chars.tsv"))) {
            Char c = new Char();
            c.id = Integer.parseInt(row[0]);
            c.lesson = byId.get(Integer.parseInt(row[1]));
            c.sz = row[2];
            c.pinyin = row[3];
            c.bushou = row[4];
            c.jiegou = row[5];
            c.strokes = Integer.parseInt(row[6]);
            c.words = row[7].split(" ");
            c.videos = row[8];
            c.lesson.chars.add(c);
            chars.put(c.id, c);
        }
        for (JsonElement e : readJson(new File(dataDir, "sfkt.json")).getAsJsonArray()) {
            JsonObject course = e.getAsJsonObject();
            for (JsonElement le : course.getAsJsonArray("lessons")) {
                JsonObject l = le.getAsJsonObject();
                Week w = new Week();
                w.id = l.get("ID").getAsInt();
                w.course = course.get("ID").getAsInt();
                w.grade = course.get("GRADE").getAsString();
                w.lid = course.get("LID").getAsString();
                w.title = l.get("L_TITLE").getAsString();
                w.time = l.get("L_TIME").getAsString();
                w.paths = l.get("PATHS").getAsString();
                weeks.add(w);
            }
        }
        for (JsonElement e : readJson(new File(dataDir, "classes.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            ClassRoom c = new ClassRoom();
            c.bid = o.get("bid").getAsInt();
            c.code = o.get("banji_code").getAsString();
            c.name = o.get("banji_name").getAsString();
            c.school = o.get("school_name").getAsString();
            c.gradeid = o.get("gradeid").getAsString();
            c.material = o.get("material_id").getAsInt();
            c.capacity = o.get("capacity").getAsInt();
            c.locked = o.get("locked").getAsInt();
            classes.add(c);
            for (JsonElement he : o.getAsJsonArray("homework")) {
                JsonObject h = he.getAsJsonObject();
                Homework w = new Homework();
                w.id = h.get("id").getAsInt();
                w.bid = c.bid;
                w.type = h.get("type").getAsInt();
                w.title = h.get("kwbt").getAsString();
                w.start = h.get("start_time").getAsString();
                w.end = h.get("end_time").getAsString();
                w.remark = h.get("remark").getAsString();
                for (JsonElement id : h.getAsJsonArray("chars")) {
                    w.chars.add(id.getAsInt());
                }
                homework.add(w);
            }
        }
        for (JsonElement e : readJson(new File(dataDir, "users.json")).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Account a = newAccount(o.get("phone").getAsString(), o.get("password").getAsString());
            a.nickname = o.get("nickname").getAsString();
            a.realname = o.get("realname").getAsString();
            a.gender = o.get("gender").getAsInt();
            a.sign = o.get("sign").getAsString();
            a.bid = o.get("bid").getAsInt();
        }
    }

    // ---- helpers for the handlers

    int id() {
        return ++nextId;
    }

    Account newAccount(String phone, String password) {
        Account a = new Account();
        a.uid = nextUid++;
        a.phone = phone;
        a.password = password;
        accounts.put(a.uid, a);
        return a;
    }

    Account byUid(int uid) {
        return accounts.get(uid);
    }

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    ClassRoom classById(int bid) {
        for (ClassRoom c : classes) {
            if (c.bid == bid) {
                return c;
            }
        }
        return null;
    }

    ClassRoom classByCode(String code) {
        for (ClassRoom c : classes) {
            if (c.code.equalsIgnoreCase(code == null ? "" : code.trim())) {
                return c;
            }
        }
        return null;
    }

    List<Account> members(int bid) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (bid != 0 && a.bid == bid) {
                out.add(a);
            }
        }
        return out;
    }

    Material material(int id) {
        for (Material m : materials) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    Lesson lessonByKwurl(String kwurl) {
        for (Lesson l : lessons) {
            if (l.kwurl.equals(kwurl)) {
                return l;
            }
        }
        return null;
    }

    List<Lesson> lessons(int material, String grade) {
        List<Lesson> out = new ArrayList<>();
        for (Lesson l : lessons) {
            if (l.material == material && l.grade.equals(grade)) {
                out.add(l);
            }
        }
        return out;
    }

    Order order(String no) {
        for (Order o : orders) {
            if (o.no.equals(no)) {
                return o;
            }
        }
        return null;
    }

    /** True when the user has a paid order for this grade of this textbook. */
    boolean paid(int uid, int material, String grade) {
        for (Order o : orders) {
            if (o.paid && o.uid == uid && o.material == material && o.gradeid.equals(grade)) {
                return true;
            }
        }
        return false;
    }

    boolean paidAny(int uid) {
        for (Order o : orders) {
            if (o.paid && o.uid == uid) {
                return true;
            }
        }
        return false;
    }

    String gradeName(String grade) {
        JsonElement e = app.getAsJsonObject("grades").get(grade);
        return e == null ? "" : e.getAsString();
    }

    String media() {
        return app.get("media").getAsString();
    }

    String appStr(String key) {
        return app.get(key).getAsString();
    }

    /** Saves an uploaded file under the upload folder; served back as API_BASE + "uploads/" + name. */
    File saveUpload(String filename, byte[] content) throws IOException {
        String safe = filename.replaceAll("[^A-Za-z0-9._-]", "_");
        File f = new File(uploads, id() + "_" + (safe.isEmpty() ? "file" : safe));
        Files.write(f.toPath(), content);
        return f;
    }

    static String rel(File upload) {
        return "uploads/" + upload.getName();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    // ---- seed file readers

    private static JsonElement readJson(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private static List<String[]> readTsv(File f) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }
}
