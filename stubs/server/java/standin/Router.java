package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The one handler of the stand-in's HttpServer (http and https): /v1/index.php/index/<controller>/<action>/... goes to the
 * registered action (after the token check) or web page, /v1/uploads/<name> serves an uploaded file, a path
 * under stubs/server/data/media a media file it holds (a picture or sound under the media URL that no file holds: the
 * placeholder.jpg/png/mp3 of its kind), the rest is 404.
 */
final class Router implements HttpHandler {

    interface Action {
        JsonObject run(Req r) throws IOException;
    }

    private static final class Route {
        final boolean array;
        final Action action;

        Route(boolean array, Action action) {
            this.array = array;
            this.action = action;
        }
    }

    interface Page {
        String html(Req r);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final Db db;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    Router(Db db) {
        this.db = db;
        UserApi.register(this);
        WordsynApi.register(this);
        SnsApi.register(this);
        HomeworkApi.register(this);
        PayApi.register(this);
        WebApi.register(this);
    }

    /** An action whose reply "data" is an object. */
    void obj(String path, Action a) {
        routes.put(path.toLowerCase(), new Route(false, a));
    }

    /** An action whose reply "data" is an array (so error replies carry an empty array). */
    void arr(String path, Action a) {
        routes.put(path.toLowerCase(), new Route(true, a));
    }

    /** A web page (text/html) at a path of the same form. */
    void page(String path, Page p) {
        pages.put(path.toLowerCase(), p);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            if (Req.apiStart(raw) < 0) {
                serveFile(ex, Req.decode(raw, false));
                return;
            }
            JsonObject out;
            int status = 200;
            synchronized (db) {
                Req r = new Req(db, ex.getRequestMethod(), raw, ex.getRequestHeaders().getFirst("Content-Type"),
                        ex.getRequestBody());
                String path = r.controller + "/" + r.action;
                if (pages.containsKey(path)) {
                    send(ex, 200, pages.get(path).html(r).getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
                    return;
                }
                Route route = routes.get(path);
                String tok = r.p("accesstoken");
                if (route == null) {
                    status = 404;
                    out = Req.reply(404, "not found: " + path, new JsonObject());
                } else if (tok != null && !db.tokens.containsKey(tok) && !"user/gettoken".equals(path)) {
                    out = Req.reply(1002, "accesstoken invalid", route.array ? new JsonArray() : new JsonObject());
                } else {
                    Db.Account a = r.user();
                    if (a != null && r.i("material_id") > 0) {
                        a.material = r.i("material_id");
                    }
                    out = route.action.run(r);
                }
            }
            send(ex, status, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException | IOException e) {
            e.printStackTrace();
            JsonObject err = Req.reply(500, String.valueOf(e), new JsonObject());
            send(ex, 500, gson.toJson(err).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String published;
        String media;
        synchronized (db) {
            published = db.app.getAsJsonObject("version").get("android_url").getAsString();
            media = java.net.URI.create(db.media()).getPath() + "/";
        }
        if (path.equals(java.net.URI.create(published).getPath())) { // the published release: the package file held
            send(ex, 200, Files.readAllBytes(db.release.toPath()), "application/vnd.android.package-archive");
            return;
        }
        String prefix = "/v1/uploads/";
        if (!path.contains("..")) {
            File f = path.startsWith(prefix) ? new File(db.uploads, path.substring(prefix.length())) : new File(db.mediaDir, path);
            String kind = path.substring(path.lastIndexOf('.') + 1);
            if (!f.isFile() && path.startsWith(media) && kind.matches("jpg|png|mp3")) {
                // a lesson picture, work of calligraphy or sound that the replies name: the placeholder of its kind
                f = new File(db.mediaDir, "placeholder." + kind);
            }
            if (f.isFile()) {
                String name = f.getName().toLowerCase();
                String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp3") ? "audio/mpeg"
                        : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
                send(ex, 200, Files.readAllBytes(f.toPath()), type);
                return;
            }
        }
        JsonObject out = Req.reply(404, "not found: " + path, new JsonObject());
        send(ex, 404, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
