package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The backend stand-in. A proxy front door on 127.0.0.1:http.proxyPort
 * (default 18089; 0 = a free port, then set as http(s).proxyHost/Port) ends the TLS of CONNECT tunnels
 * itself (Conscrypt when present, key store stubs/server/standin.p12) and hands their requests, like plain
 * ones, to an HttpServer with one Router. A loopback TCP port serves BackService (SocketHub).
 * Seed files: system property standin.data, else stubs/server/data found from the working folder up.
 */
public final class StandInServer {

    private static final String DOOR_THREAD = "standin-front-door";
    private static final String PASSWORD = "standin";
    private static StandInServer instance;

    /** Set when another class loader of this JVM already runs the server: calls are forwarded to it. */
    private final Object peer;
    private Db db;
    private SocketHub hub;
    private ServerSocket door;
    private HttpServer http;
    private SSLContext tls;

    private StandInServer(Object peer) {
        this.peer = peer;
    }

    /** Starts the stand-in once per JVM (later calls, from any class loader, get the running one). */
    public static synchronized StandInServer start() {
        if (instance != null) {
            return instance;
        }
        synchronized (Runtime.getRuntime()) { // one lock for every class loader of the JVM
            try {
                Object other = runningElsewhere();
                StandInServer s = new StandInServer(other);
                if (other == null) {
                    s.boot();
                }
                instance = s;
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer s = start();
        System.out.println("stand-in proxy on 127.0.0.1:" + s.port() + ", BackService socket on 127.0.0.1:"
                + s.socketPort() + ", uploads in " + s.db.uploads);
        Thread.currentThread().join();
    }

    // ---- what tests read and do

    /** The proxy port (what http.proxyPort / https.proxyPort name). */
    public int port() {
        return peer != null ? (Integer) call("port") : door.getLocalPort();
    }

    /** The BackService socket port (login data.soket_port). */
    public int socketPort() {
        return peer != null ? (Integer) call("socketPort") : hub.port();
    }

    /** The account of a phone number as a map (null if none): phone, password, uid, nickname, ... */
    @SuppressWarnings("unchecked")
    public Map<String, Object> account(String phone) {
        if (peer != null) {
            return (Map<String, Object>) call("account", phone);
        }
        synchronized (db) {
            Db.Account a = db.byPhone(phone);
            if (a == null) {
                return null;
            }
            Db.ClassRoom c = db.classById(a.bid);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("phone", a.phone);
            m.put("password", a.password);
            m.put("uid", String.valueOf(a.uid));
            m.put("nickname", a.nickname);
            m.put("realname", a.realname);
            m.put("avatar", a.avatar);
            m.put("sign", a.sign);
            m.put("gender", a.gender);
            m.put("birthday", a.birthyear + "-" + a.birthmonth + "-" + a.birthday);
            m.put("material", a.material);
            m.put("bid", a.bid);
            m.put("class", c == null ? null : c.code);
            m.put("points", a.points);
            m.put("shares", a.shares);
            m.put("openids", new LinkedHashMap<>(a.openids));
            List<String> favs = new ArrayList<>(); // "type:id" of each favourite (user/addfav)
            db.favs.stream().filter(f -> f.uid == a.uid).forEach(f -> favs.add(f.type + ":" + f.id));
            m.put("favourites", favs);
            return m;
        }
    }

    /** The last SMS code sent to a phone number, or null. */
    public String smsCode(String phone) {
        if (peer != null) {
            return (String) call("smsCode", phone);
        }
        synchronized (db) {
            return db.smsCodes.get(phone);
        }
    }

    /** True if the server issued this access token. */
    public boolean tokenIssued(String token) {
        if (peer != null) {
            return (Boolean) call("tokenIssued", token);
        }
        synchronized (db) {
            return db.tokens.containsKey(token);
        }
    }

    /** The orders of a uid: out_trade_no, order_id, gradeid, material_id, goods_price, paid. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> orders(String uid) {
        if (peer != null) {
            return (List<Map<String, Object>>) call("orders", uid);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (db) {
            for (Db.Order o : db.orders) {
                if (String.valueOf(o.uid).equals(uid)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("out_trade_no", o.no);
                    m.put("order_id", String.valueOf(o.id));
                    m.put("gradeid", o.gradeid);
                    m.put("material_id", o.material);
                    m.put("goods_price", o.price);
                    m.put("paid", o.paid);
                    out.add(m);
                }
            }
        }
        return out;
    }

    /** Tests only: marks an order paid, as a pay provider's success report would. */
    public boolean markPaid(String outTradeNo) {
        if (peer != null) {
            return (Boolean) call("markPaid", outTradeNo);
        }
        synchronized (db) {
            return PayApi.markPaid(db, outTradeNo);
        }
    }

    /** Tests only: moves uid's share clock back past the 15-minute gap, so that its next share counts. */
    public void passShareGap(String uid) {
        if (peer != null) {
            call("passShareGap", uid);
            return;
        }
        synchronized (db) {
            db.byUid(Integer.parseInt(uid)).lastShare -= 15 * 60 * 1000L;
        }
    }

    /** Publishes a new app release: later update checks from older versions are offered it. */
    public boolean publishVersion(String version) {
        if (peer != null) {
            return (Boolean) call("publishVersion", version);
        }
        synchronized (db) {
            com.google.gson.JsonObject v = db.app.getAsJsonObject("version");
            v.addProperty("v", version);
            v.addProperty("android_url", "http://media.example/app_data/apk/shufa-" + version + ".apk");
            return true;
        }
    }

    /** The feedback texts the stand-in stored from this uid (user/feedback). */
    @SuppressWarnings("unchecked")
    public List<String> feedback(String uid) {
        if (peer != null) {
            return (List<String>) call("feedback", uid);
        }
        List<String> out = new ArrayList<>();
        synchronized (db) {
            for (String[] f : db.feedback) {
                if (f[0].equals(uid)) {
                    out.add(f[1]);
                }
            }
        }
        return out;
    }

    /** The copybook mails sent (wordsyn/sendmail): "address kwurl" each. */
    @SuppressWarnings("unchecked")
    public List<String> mails() {
        if (peer != null) {
            return (List<String>) call("mails");
        }
        List<String> out = new ArrayList<>();
        synchronized (db) {
            db.mails.forEach(m -> out.add(m[0] + " " + m[1]));
        }
        return out;
    }

    /** Heartbeats received on the BackService socket from this uid. */
    public int heartbeats(String uid) {
        return peer != null ? (Integer) call("heartbeats", uid) : hub.heartbeats(uid);
    }

    /** Sends {"message":"logout"} to the live BackService connection of uid; false if there is none. */
    public boolean sendLogout(String uid) {
        return peer != null ? (Boolean) call("sendLogout", uid) : hub.sendLogout(uid);
    }

    /** Tests only: sets the name and is_show of the discover menu's entry at index (user/discover). */
    public void setDiscover(String index, String menu, String isShow) {
        if (peer != null) {
            call("setDiscover", index, menu, isShow);
            return;
        }
        synchronized (db) {
            com.google.gson.JsonObject m = db.app.getAsJsonArray("discover").get(Integer.parseInt(index))
                    .getAsJsonObject();
            m.addProperty("menu", menu);
            m.addProperty("is_show", isShow);
        }
    }

    private Object call(String name, String... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            java.util.Arrays.fill(types, String.class);
            Method m = peer.getClass().getMethod(name, types);
            return m.invoke(peer, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server started by another class loader of this JVM (e.g. another Robolectric sandbox), or null. */
    private static Object runningElsewhere() throws ReflectiveOperationException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            ClassLoader cl = t.getContextClassLoader();
            if (DOOR_THREAD.equals(t.getName()) && t.isAlive() && cl != StandInServer.class.getClassLoader()) {
                return Class.forName(StandInServer.class.getName(), true, cl).getMethod("start").invoke(null);
            }
        }
        return null;
    }

    // ---- start-up

    private void boot() throws Exception {
        File data = find("standin.data", "stubs/server/data");
        db = new Db(data);
        hub = new SocketHub();
        db.hub = hub;
        Router router = new Router(db);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        http.createContext("/", router);
        http.setExecutor(Executors.newCachedThreadPool(r -> daemon("standin-http", r)));
        tls = tls(new File(data.getParentFile(), "standin.p12"));
        // Started from a daemon thread, so its dispatcher thread is a daemon and never holds the JVM open.
        Thread starter = daemon("standin-start", () -> http.start());
        starter.start();
        starter.join();
        int port = Req.num(System.getProperty("http.proxyPort", "18089"));
        door = new ServerSocket(port, 50, lo);
        if (port == 0) {
            String p = String.valueOf(door.getLocalPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", p);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", p);
        }
        Thread t = daemon(DOOR_THREAD, this::acceptLoop);
        t.setContextClassLoader(StandInServer.class.getClassLoader());
        t.start();
    }

    /** A folder or file named by a system property, else rel found from the working folder upwards. */
    private static File find(String property, String rel) throws IOException {
        String p = System.getProperty(property);
        if (p != null) {
            return new File(p);
        }
        File start = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File dir = start; dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, rel);
            if (f.exists()) {
                return f;
            }
        }
        throw new IOException(rel + " not found from " + System.getProperty("user.dir") + " (set -D" + property + ")");
    }

    private static SSLContext tls(File keyStoreFile) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        Provider conscrypt = null;
        try {
            // Robolectric puts Conscrypt first; after that the JDK's own TLS fails.
            conscrypt = (Provider) Class.forName("org.conscrypt.OpenSSLProvider").getConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            // plain JVM without Conscrypt: the JDK's TLS
        }
        KeyManagerFactory kmf = conscrypt != null ? KeyManagerFactory.getInstance("PKIX", conscrypt)
                : KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = conscrypt != null ? SSLContext.getInstance("TLS", conscrypt) : SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    static Thread daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    // ---- the proxy front door

    private void acceptLoop() {
        while (!door.isClosed()) {
            try {
                Socket client = door.accept();
                daemon("standin-door-conn", () -> serve(client)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            client.setTcpNoDelay(true);
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            if (head == null) {
                client.close();
                return;
            }
            String first = new String(head, StandardCharsets.ISO_8859_1);
            InetAddress lo = InetAddress.getByName("127.0.0.1");
            if (first.regionMatches(true, 0, "CONNECT ", 0, 8)) {
                String ok = "HTTP/1.1 200 Connection established\r\n\r\n";
                client.getOutputStream().write(ok.getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
                // TLS ends here, so that the tunnel's request lines are made URI-safe like plain ones.
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
                secure.setUseClientMode(false);
                client = secure;
                in = secure.getInputStream();
                head = readHead(in);
                if (head == null) {
                    client.close();
                    return;
                }
            }
            Socket back = new Socket(lo, http.getAddress().getPort());
            back.setTcpNoDelay(true);
            AtomicInteger ended = new AtomicInteger();
            pipe(back.getInputStream(), client.getOutputStream(), client, back, ended);
            OutputStream out = back.getOutputStream();
            // Plain requests are forwarded one by one so that each request line can be made URI-safe.
            while (head != null) {
                out.write(safeRequestLine(head));
                out.flush();
                String h = new String(head, StandardCharsets.ISO_8859_1).toLowerCase();
                if (h.contains("\r\ntransfer-encoding:")) {
                    copy(in, out, Long.MAX_VALUE); // chunked body: pass the rest through as it comes
                    break;
                }
                copy(in, out, contentLength(h));
                head = readHead(in);
            }
            ended(back, client, ended);
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // gone already
            }
        }
    }

    /** The request head up to and including CRLFCRLF, read one byte at a time; null at end of stream. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        int state = 0;
        while ((c = in.read()) >= 0) {
            buf.write(c);
            state = (c == '\r' && (state == 0 || state == 2)) || (c == '\n' && (state == 1 || state == 3)) ? state + 1
                    : c == '\r' ? 1 : 0;
            if (state == 4) {
                return buf.toByteArray();
            }
        }
        return null;
    }

    /** Percent-encodes bytes a URI may not hold (raw UTF-8, spaces) in the request target. */
    private static byte[] safeRequestLine(byte[] head) {
        int eol = 0;
        while (eol < head.length && head[eol] != '\r') {
            eol++;
        }
        int s1 = 0;
        while (s1 < eol && head[s1] != ' ') {
            s1++;
        }
        int s2 = eol - 1;
        while (s2 > s1 && head[s2] != ' ') {
            s2--;
        }
        if (s2 <= s1) {
            return head;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head, 0, s1 + 1);
        for (int i = s1 + 1; i < s2; i++) {
            int b = head[i] & 0xFF;
            if (b <= 0x20 || b >= 0x7F || "\"<>\\^`{|}".indexOf(b) >= 0) {
                out.write(String.format("%%%02X", b).getBytes(StandardCharsets.ISO_8859_1), 0, 3);
            } else {
                out.write(b);
            }
        }
        out.write(head, s2, head.length - s2);
        return out.toByteArray();
    }

    private static long contentLength(String lowerHead) {
        int i = lowerHead.indexOf("\r\ncontent-length:");
        if (i < 0) {
            return 0;
        }
        int end = lowerHead.indexOf("\r\n", i + 2);
        return Long.parseLong(lowerHead.substring(i + 17, end).trim());
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) {
                break;
            }
            out.write(buf, 0, r);
            out.flush();
            n -= r;
        }
    }

    /**
     * Copies in to out on its own thread, then half-closes "to" (the socket of out); the second direction
     * to end closes both sockets.
     */
    private static void pipe(InputStream in, OutputStream out, Socket to, Socket other, AtomicInteger ended) {
        daemon("standin-pipe", () -> {
            try {
                copy(in, out, Long.MAX_VALUE);
            } catch (IOException ignored) {
                // one side closed
            } finally {
                ended(to, other, ended);
            }
        }).start();
    }

    private static void ended(Socket to, Socket other, AtomicInteger ended) {
        try {
            to.shutdownOutput();
        } catch (IOException | UnsupportedOperationException ignored) { // a TLS socket has no half-close
            // already closed
        }
        if (ended.incrementAndGet() >= 2) {
            closeQuietly(to);
            closeQuietly(other);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }
}
