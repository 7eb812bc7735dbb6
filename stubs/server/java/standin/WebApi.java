/*
 * Each handler builds its page from Db state through page(), which escapes the title and share
 * fields with esc and appends the one share item. bridge() wraps an argument already written with
 * &quot; entities in a link that calls the named WebView method.
 */
package standin;

import com.google.gson.JsonObject;

import static standin.Req.o;
import static standin.Req.reply;

/**
 * The web pages the app shows in its WebView (the points page, the feedback page, the advert's
 * activity page), each in its plainest form with the share data the app reads
 * (ul li[data-shareUrl|data-shareImg|data-shareTitle]), and banner/adshow, the advert of app.json.
 */
final class WebApi {

    private static final String LOGO = "http://media.example/app_ui/logo.png";

    private WebApi() {
    }

    static void register(Router r) {
        r.obj("banner/adshow", WebApi::adshow);
        r.page("reback/index", WebApi::points);
        r.page("reback/sendback", WebApi::feedback);
        r.page("activity/index", WebApi::activity);
    }

    static JsonObject adshow(Req r) {
        JsonObject ad = r.db.app.getAsJsonObject("ad");
        if (ad == null) {
            return reply(1017, "暂无广告", new JsonObject());
        }
        return r.ok(o("url", ad.get("url").getAsString(), "target", ad.get("target").getAsString()));
    }

    /** The user's points, and what earned them: recordings (activeaudio) and posts (activesns). */
    static String points(Req r) {
        Db.Account a = r.user();
        if (a == null) {
            return page("我的积分", "<p>用户不存在</p>", r.db.appStr("shareurl"), "快乐习字");
        }
        StringBuilder b = new StringBuilder("<p>积分：" + a.points + "</p>\n<h2>我的朗读</h2>\n");
        for (Db.Recording rec : r.db.recordings) {
            if (rec.uid == a.uid) {
                b.append(bridge("activeaudio", "{&quot;aid&quot;:" + rec.aid + "}", rec.kwurl + " " + rec.time));
            }
        }
        b.append("<h2>我的帖子</h2>\n");
        for (Db.Post p : r.db.posts) {
            if (p.uid == a.uid) {
                b.append(bridge("activesns", "{&quot;tid&quot;:" + p.tid + "}", esc(p.title)));
            }
        }
        String title = "我在快乐习字有" + a.points + "积分";
        b.append(bridge("activeshare", "{&quot;share_title&quot;:&quot;" + title + "&quot;,&quot;share_img&quot;:&quot;"
                + LOGO + "&quot;,&quot;link_url&quot;:&quot;" + r.db.appStr("shareurl")
                + "&quot;,&quot;share_description&quot;:&quot;一起来写字吧&quot;}", "分享"));
        return page("我的积分", b.toString(), r.db.appStr("shareurl"), title);
    }

    /** A form that posts to user/feedback, as the app's own feedback screen does. */
    static String feedback(Req r) {
        String form = "<form method=\"post\" action=\"http://api.calligraphy.example/v1/index.php/index/user/feedback\">\n"
                + "<input type=\"hidden\" name=\"uid\" value=\"" + r.i("uid") + "\">\n"
                + "<textarea name=\"content\" placeholder=\"请输入您的意见\"></textarea>\n"
                + "<input name=\"contact\" placeholder=\"联系方式\">\n<button type=\"submit\">提交</button>\n</form>\n";
        return page("意见反馈", form, r.db.appStr("shareurl"), "快乐习字意见反馈");
    }

    /** The page an advert or a push notification links to. */
    static String activity(Req r) {
        JsonObject ad = r.db.app.getAsJsonObject("ad");
        String title = ad.get("title").getAsString();
        return page(title, "<p>" + esc(ad.get("content").getAsString()) + "</p>\n", ad.get("target").getAsString(), title);
    }

    private static String bridge(String method, String json, String text) {
        return "<p><a href=\"#\" onclick=\"WebView." + method + "('" + json + "');return false;\">" + text + "</a></p>\n";
    }

    private static String page(String title, String body, String shareUrl, String shareTitle) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head>\n<body>\n<h1>"
                + esc(title) + "</h1>\n" + body + "<ul><li data-shareUrl=\"" + esc(shareUrl)
                + "\" data-shareImg=\"" + LOGO + "\" data-shareTitle=\"" + esc(shareTitle)
                + "\"></li></ul>\n</body></html>\n";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
