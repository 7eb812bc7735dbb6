package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The loopback TCP server BackService connects to: each {"uid":"N"} heartbeat (objects may arrive
 * concatenated, without delimiters) is answered with {"message":"pong"} in one write; the last connection
 * of each uid is remembered so that a new login of that uid, or a test, can send it {"message":"logout"}.
 */
final class SocketHub {

    private final ServerSocket server;
    private final Map<String, Socket> byUid = new HashMap<>();
    private final Map<String, Integer> beats = new HashMap<>();
    /** Connections told to log out: they get no further replies. */
    private final java.util.Set<Socket> ended = new java.util.HashSet<>();

    SocketHub() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        StandInServer.daemon("standin-socket", this::acceptLoop).start();
    }

    int port() {
        return server.getLocalPort();
    }

    synchronized int heartbeats(String uid) {
        return beats.getOrDefault(uid, 0);
    }

    /** Sends {"message":"logout"} to the live connection of uid; false when there is none. */
    synchronized boolean sendLogout(String uid) {
        Socket s = byUid.remove(uid);
        if (s == null || s.isClosed()) {
            return false;
        }
        ended.add(s);
        return write(s, "{\"message\":\"logout\"}");
    }

    /** A new login of uid ends the session of its older connection. */
    synchronized void loggedIn(String uid) {
        sendLogout(uid);
    }

    private synchronized void beat(Socket s, String uid) {
        if (ended.contains(s)) {
            return;
        }
        beats.merge(uid, 1, Integer::sum);
        byUid.put(uid, s);
        write(s, "{\"message\":\"pong\"}");
    }

    private synchronized void closed(Socket s) {
        byUid.values().removeIf(x -> x == s);
        ended.remove(s);
    }

    private static boolean write(Socket s, String msg) {
        try {
            OutputStream os = s.getOutputStream();
            os.write((msg + "\n").getBytes(StandardCharsets.UTF_8));
            os.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                StandInServer.daemon("standin-socket-conn", () -> serve(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try {
            s.setTcpNoDelay(true);
        } catch (IOException ignored) {
            // keeps the default
        }
        StringBuilder buf = new StringBuilder();
        byte[] b = new byte[1024];
        try (InputStream in = s.getInputStream()) {
            int n;
            while ((n = in.read(b)) > 0) {
                buf.append(new String(b, 0, n, StandardCharsets.UTF_8));
                int end;
                while ((end = objectEnd(buf)) > 0) {
                    String text = buf.substring(0, end).trim();
                    buf.delete(0, end);
                    handle(s, text);
                }
            }
        } catch (IOException e) {
            // connection gone
        } finally {
            closed(s);
            try {
                s.close();
            } catch (IOException ignored) {
                // closing anyway
            }
        }
    }

    /** End (exclusive) of the first complete {...} in buf, dropping junk before it; 0 if incomplete. */
    private static int objectEnd(StringBuilder buf) {
        int start = buf.indexOf("{");
        if (start < 0) {
            buf.setLength(0);
            return 0;
        }
        buf.delete(0, start);
        int depth = 0;
        boolean str = false;
        for (int i = 0; i < buf.length(); i++) {
            char c = buf.charAt(i);
            if (str) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    str = false;
                }
            } else if (c == '"') {
                str = true;
            } else if (c == '{') {
                depth++;
            } else if (c == '}' && --depth == 0) {
                return i + 1;
            }
        }
        return 0;
    }

    private void handle(Socket s, String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
            if (o != null && o.has("uid") && !o.get("uid").isJsonNull()) {
                beat(s, o.get("uid").getAsString());
            }
        } catch (RuntimeException ignored) {
            // not JSON: ignored, like the app ignores what it does not know
        }
    }
}
