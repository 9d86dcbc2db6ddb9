// Stand-in for the app's backend server (the real one can't be had): HTTP server, routing, JSON, uploads and files.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Answers the app's POST TeacherApp/&lt;Name&gt; and ParentApp/&lt;Name&gt; (JSON body in, JSON out), the multipart
 * POST UploadFile/UploadImg, and GET for uploaded files (upload/), generated images (img/) and plan files (files/plan/).
 * Listens on 127.0.0.1 only.
 */
public final class Backend {
    /** In-memory data (tests may read it to check stored results). */
    public final Db db;
    private final HttpServer server;
    private final Map<String, Api.Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private boolean log;

    private Backend(int port) throws IOException {
        db = Db.load();
        new AccountApi(db).register(routes);
        new MineApi(db).register(routes);
        new MessageApi(db).register(routes);
        new RollCallApi(db).register(routes);
        new TimetableApi(db).register(routes);
        new CommentApi(db).register(routes);
        new HomeApi(db).register(routes);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        db.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 on a free port with fresh data from seed.json. */
    public static Backend start() throws IOException {
        return new Backend(0);
    }

    /** "http://127.0.0.1:&lt;port&gt;/" */
    public String url() {
        return db.base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Starts on port args[0] (default 8080), prints the URL and keeps running. */
    public static void main(String[] args) throws IOException {
        Backend b = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        b.log = true;
        System.out.println(b.url());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (log) System.out.println(ex.getRequestMethod() + " " + path + " " + (body.length < 500 ? new String(body, StandardCharsets.UTF_8) : body.length + " bytes"));
            if (ex.getRequestMethod().equals("GET")) {
                serveFile(ex, path);
                return;
            }
            Object answer;
            synchronized (db) {
                if (path.equals("/UploadFile/UploadImg")) {
                    answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
                } else {
                    Api.Handler h = routes.get(path.substring(1));
                    if (h == null) {
                        send(ex, 404, "application/json; charset=utf-8", json(Api.fail(404, "接口不存在：" + path)));
                        return;
                    }
                    @SuppressWarnings("unchecked")
                    Map<String, Object> q = body.length == 0 ? null : gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class);
                    answer = h.handle(q == null ? new HashMap<>() : q);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", json(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", json(Api.fail(500, "服务器错误：" + e)));
        } finally {
            ex.close();
        }
    }

    private byte[] json(Object o) {
        return gson.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** GET upload/&lt;name&gt;, img/&lt;name&gt;.png (a plain colour square), files/plan/&lt;id&gt;.&lt;ext&gt;. */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String name = path.substring(path.lastIndexOf('/') + 1);
        synchronized (db) {
            if (path.startsWith("/upload/")) bytes = db.uploads.get(name);
            else if (path.startsWith("/img/") && name.endsWith(".png")) bytes = png(name.hashCode());
            else if (path.startsWith("/files/plan/")) bytes = HomeApi.planFile(db, name);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf"
                : name.endsWith(".txt") ? "text/plain; charset=utf-8" : name.endsWith(".gif") ? "image/gif" : "image/jpeg";
        send(ex, 200, type, bytes);
    }

    /** One part of a multipart body. */
    private static final class Part {
        String name, fileName;
        byte[] data;
    }

    /** Stores the "Imgs" parts and answers their URLs joined by ";". */
    private Map<String, Object> upload(String contentType, byte[] body) {
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return Api.fail(1, "请使用multipart上传");
        List<String> urls = new ArrayList<>();
        for (Part p : parts(body, contentType.substring(at + 9).replace("\"", "").trim())) {
            if (!"Imgs".equals(p.name) || p.data.length == 0) continue;
            String ext = p.fileName != null && p.fileName.contains(".") ? p.fileName.substring(p.fileName.lastIndexOf('.')) : ".jpg";
            String stored = db.next("img") + ext.toLowerCase();
            db.uploads.put(stored, p.data);
            urls.add(db.base + "upload/" + stored);
        }
        if (urls.isEmpty()) return Api.fail(2, "没有上传的图片");
        Map<String, Object> m = Api.ok("上传成功");
        m.put("ImgUrl", String.join(";", urls));
        return m;
    }

    private static List<Part> parts(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;                       // past the boundary and its CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Part p = new Part();
                p.name = attribute(head, "name");
                p.fileName = attribute(head, "filename");
                p.data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);   // minus the CRLF before the boundary
                parts.add(p);
            }
            pos = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A 64x64 PNG of one soft colour picked by the seed. */
    static byte[] png(int seed) {
        int[] colours = {0x8FB8DE, 0xF4A6A6, 0xA8D5A2, 0xF6D186, 0xC3AED6, 0x9AD3D6};
        int rgb = colours[Math.abs(seed % colours.length)], size = 64;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < size; y++) {
                    z.write(0);                                            // filter: none
                    for (int x = 0; x < size; x++) z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
