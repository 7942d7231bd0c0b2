/*
 * Stand-in for the three outside servers of the 油仓 app: the app-config server, the fuel-price API
 * and the news API (with the update file and the pictures). It listens on loopback only and answers
 * from the files under the data directory, for tests and local runs. The pictures are served over
 * HTTPS as well, on the next port, with the self-signed certificate of the data directory's
 * standin.p12 (subject alternative name IP 127.0.0.1), which the test JVM takes as its trust store.
 * JDK only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** The valid API key; the app's settings resource names it. */
    public static final String KEY = "youcang-standin";
    /** The password of the data directory's key store standin.p12 (PKCS12); the pom's trust store settings name it. */
    public static final String STORE_PASSWORD = "youcang-standin";
    static final int APK_LENGTH = 262144, CHUNK = 8192;
    static final String JSON = "application/json; charset=utf-8", HTML = "text/html; charset=utf-8";
    static final Pattern NAME = Pattern.compile("[A-Za-z0-9_-]+");

    private final HttpServer server;
    private HttpsServer tls;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path data;

    private StandInServer(HttpServer server, Path data) { this.server = server; this.data = data; }

    /** Binds 127.0.0.1:port (HTTP) and 127.0.0.1:port+1 (HTTPS, pictures only) and serves the files under dataDir. */
    public static StandInServer start(int port, Path dataDir) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer st = new StandInServer(s, dataDir);
        listen(st, s, "/");
        try {
            st.tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port + 1), 0);
            st.tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext(dataDir.resolve("standin.p12"))));
            listen(st, st.tls, "/img/");
        } catch (IOException | GeneralSecurityException e) {
            st.stop();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        return st;
    }

    private static void listen(StandInServer st, HttpServer s, String context) {
        s.createContext(context, ex -> {
            try { st.handle(ex); } catch (IOException e) { /* client went away */ } finally { ex.close(); }
        });
        s.setExecutor(st.pool);
        s.start();
    }

    /** A TLS context that presents the key store's key and certificate. */
    static SSLContext tlsContext(Path store) throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) { ks.load(in, STORE_PASSWORD.toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, STORE_PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    public void stop() {
        server.stop(0);
        if (tls != null) tls.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port, Path.of(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("stand-in server on http://127.0.0.1:" + port + ", pictures also on https://127.0.0.1:" + (port + 1));
    }

    static String err(String reason, int code) {
        return "{\"reason\":\"" + reason + "\",\"result\":null,\"error_code\":" + code + "}";
    }

    private void handle(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Allow", "GET");
            text(ex, 405, JSON, err("method not allowed", 405)); return;
        }
        String p = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        boolean keyOk = KEY.equals(q.get("key"));
        String keyErr = err("错误的请求KEY", 10001), name;
        if (p.contains("..")) { notFound(ex); return; }
        if (p.equals("/appconfig")) { file(ex, data.resolve("appconfig.json"), JSON); return; }
        if (p.equals("/gnyj/query")) {
            if (keyOk) file(ex, data.resolve("oilprice.json"), JSON); else text(ex, 200, JSON, keyErr);
            return;
        }
        if (p.equals("/toutiao/index")) {
            String t = q.get("type");
            Path f = t != null && NAME.matcher(t).matches() ? data.resolve("news/" + t + ".json") : null;
            if (!keyOk) text(ex, 200, JSON, keyErr);
            else if (f == null || !Files.isRegularFile(f)) text(ex, 200, JSON, err("不支持的新闻类型", 10002));
            else file(ex, f, JSON);
            return;
        }
        if (p.equals("/update/youcang.apk")) { apk(ex); return; }
        if ((name = tail(p, "/news/", ".html")) != null) { newsPage(ex, name); return; }
        if ((name = tail(p, "/page/", ".html")) != null) { file(ex, data.resolve("page/" + name + ".html"), HTML); return; }
        if ((name = tail(p, "/img/", ".png")) != null) { file(ex, data.resolve("img/" + name + ".png"), "image/png"); return; }
        notFound(ex);
    }

    /** The name between prefix and suffix when it is a plain file name, else null. */
    static String tail(String p, String prefix, String suffix) {
        if (!p.startsWith(prefix) || !p.endsWith(suffix)) return null;
        String n = p.substring(prefix.length(), p.length() - suffix.length());
        return NAME.matcher(n).matches() ? n : null;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    /**
     * The page carries only the item's title, date, author and up to three thumbnails, where a
     * real news link opens the full article. The first news file, in directory listing order, that
     * holds the uniquekey decides the page.
     */
    private void newsPage(HttpExchange ex, String key) throws IOException {
        Pattern item = Pattern.compile("\\{[^{}]*\"uniquekey\"\\s*:\\s*\"" + key + "\"[^{}]*\\}");
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(data.resolve("news"), "*.json")) {
            for (Path f : ds) {
                Matcher m = item.matcher(Files.readString(f));
                if (!m.find()) continue;
                String o = m.group(), title = field(o, "title");
                StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                        .append(title).append("</title></head><body><h1>").append(title).append("</h1><p>")
                        .append(field(o, "date")).append(" ").append(field(o, "author_name")).append("</p>");
                for (String s : new String[] {"thumbnail_pic_s", "thumbnail_pic_s02", "thumbnail_pic_s03"})
                    if (!field(o, s).isEmpty()) b.append("<img src=\"").append(field(o, s)).append("\" alt=\"\">");
                text(ex, 200, HTML, b.append("</body></html>").toString());
                return;
            }
        } catch (IOException e) { /* no news directory */ }
        notFound(ex);
    }

    /** A string field of a flat JSON object, HTML-escaped; "" when absent. */
    static String field(String obj, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(obj);
        return m.find() ? m.group(1).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;") : "";
    }

    /**
     * The update file sent here is a fixed 262144 bytes, the values 0 to 255 repeated, written as
     * 32 flushed chunks of 8192 bytes. It is not an installable package as a real update file
     * would be.
     */
    private void apk(HttpExchange ex) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, APK_LENGTH);
        byte[] chunk = new byte[CHUNK];   // the bytes 0..255 over and over
        for (int i = 0; i < CHUNK; i++) chunk[i] = (byte) i;
        OutputStream out = ex.getResponseBody();
        for (int done = 0; done < APK_LENGTH; done += CHUNK) {
            out.write(chunk, 0, Math.min(CHUNK, APK_LENGTH - done));
            out.flush();
        }
    }

    private void file(HttpExchange ex, Path f, String type) throws IOException {
        if (Files.isRegularFile(f)) send(ex, 200, type, Files.readAllBytes(f)); else notFound(ex);
    }

    private void notFound(HttpExchange ex) throws IOException { text(ex, 404, JSON, err("not found", 404)); }

    private void text(HttpExchange ex, int code, String type, String s) throws IOException {
        send(ex, code, type, s.getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }
}
