package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One API request: controller/action, the k/v pairs of the path and of the body (form or multipart, files
 * saved under the upload folder), and helpers that build the JSON replies.
 */
final class Req {

    final Db db;
    final String method;
    final String controller;
    final String action;
    final Map<String, List<String>> params = new LinkedHashMap<>();
    final Map<String, List<File>> files = new LinkedHashMap<>();

    Req(Db db, String method, String rawPath, String contentType, InputStream body) throws IOException {
        this.db = db;
        this.method = method;
        String tail = rawPath.substring(apiStart(rawPath));
        List<String> segs = new ArrayList<>();
        for (String s : tail.split("/")) {
            if (!s.isEmpty()) {
                segs.add(decode(s, false));
            }
        }
        controller = segs.size() > 0 ? segs.get(0).toLowerCase() : "";
        action = segs.size() > 1 ? segs.get(1).toLowerCase() : "";
        for (int i = 2; i + 1 < segs.size(); i += 2) {
            add(segs.get(i), segs.get(i + 1));
        }
        byte[] data = readAll(body);
        String ct = contentType == null ? "" : contentType;
        if (ct.toLowerCase().startsWith("multipart/")) {
            parseMultipart(data, ct);
        } else if (data.length > 0) {
            parseForm(new String(data, StandardCharsets.ISO_8859_1));
        }
    }

    /** Index just after "/index.php/index/" in a raw path, or -1. */
    static int apiStart(String rawPath) {
        int i = rawPath.toLowerCase().indexOf("/index.php/index/");
        return i < 0 ? -1 : i + "/index.php/index/".length();
    }

    // ---- reading parameters

    String p(String k) {
        List<String> v = params.get(k);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    String p(String k, String def) {
        String v = p(k);
        return v == null ? def : v;
    }

    /** Leading digits of a value as an int ("67分" gives 67); 0 when there are none. */
    int i(String k) {
        return num(p(k));
    }

    static int num(String v) {
        if (v == null) {
            return 0;
        }
        String s = v.trim();
        int end = 0;
        while (end < s.length() && (Character.isDigit(s.charAt(end)) || (end == 0 && s.charAt(0) == '-'))) {
            end++;
        }
        try {
            return end == 0 ? 0 : Integer.parseInt(s.substring(0, end));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Files sent under k or k[] (array-style field names are repeated). */
    List<File> files(String k) {
        List<File> out = new ArrayList<>();
        out.addAll(files.getOrDefault(k, Collections.<File>emptyList()));
        out.addAll(files.getOrDefault(k + "[]", Collections.<File>emptyList()));
        return out;
    }

    /** The account of the "uid" parameter, or null. */
    Db.Account user() {
        return db.byUid(i("uid"));
    }

    // ---- replies

    JsonObject ok(Object data) {
        return reply(1, "success", data);
    }

    static JsonObject reply(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", json(data));
        return o;
    }

    /** A JSON object from key, value, key, value... */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add((String) kv[i], json(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) {
            a.add(json(x));
        }
        return a;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            return arr((Collection<?>) v);
        } else if (v instanceof Object[]) {
            JsonArray a = new JsonArray();
            for (Object x : (Object[]) v) {
                a.add(json(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    // ---- parsing

    private void add(String k, String v) {
        params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void parseForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq), true);
            add(k, eq < 0 ? "" : decode(pair.substring(eq + 1), true));
        }
    }

    private void parseMultipart(byte[] data, String ct) throws IOException {
        String boundary = null;
        for (String part : ct.split(";")) {
            String s = part.trim();
            if (s.toLowerCase().startsWith("boundary=")) {
                boundary = s.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(data, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            int bodyStart = headEnd + 4;
            int bodyEnd = Math.max(bodyStart, next - 2); // CRLF before the next delimiter
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (name != null) {
                if (filename == null) {
                    add(name, new String(data, bodyStart, bodyEnd - bodyStart, StandardCharsets.UTF_8));
                } else if (bodyEnd > bodyStart) {
                    byte[] content = new byte[bodyEnd - bodyStart];
                    System.arraycopy(data, bodyStart, content, 0, content.length);
                    files.computeIfAbsent(name, x -> new ArrayList<>()).add(db.saveUpload(filename, content));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        for (String line : head.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) {
                continue;
            }
            for (String part : line.split(";")) {
                String s = part.trim();
                if (s.startsWith(key + "=")) {
                    String v = s.substring(key.length() + 1);
                    boolean quoted = v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"");
                    return quoted ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /**
     * Percent-decodes as UTF-8. Characters that came as raw bytes (read as ISO-8859-1) are taken as those
     * bytes, characters above 0xFF as their UTF-8 bytes.
     */
    static String decode(String s, boolean plusIsSpace) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
                    && Character.digit(s.charAt(i + 2), 16) >= 0) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+' && plusIsSpace) {
                out.write(' ');
            } else if (c <= 0xFF) {
                out.write(c);
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                out.write(b, 0, b.length);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
