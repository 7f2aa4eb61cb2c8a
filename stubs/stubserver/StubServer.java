/*
 * Stand-in for the app's backend, for tests and the start command. It answers every
 * (controller, action) call of the program's version (API 3.0.4) at any path ending in index.php,
 * with in-memory state and real logic, in the envelope the app's parsers expect:
 * {status, code, msg, message, pageData:{page, pageTotal, dataTotal}, data}.
 * Extra endpoints for tests: GET /stub/smscode?phone=..., GET /stub/img/<id>, GET /stub/social/<platform>/<openid>.png
 * (the third-party avatars the social sign-in stand-in names).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public final class StubServer {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    /** A failed call: the status is 0 and the code is sent as {@code code}. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A parsed request: controller, action, merged parameters, uploaded images, own root URL. */
    static final class Req {
        String c, a, root;
        final Map<String, String> p = new LinkedHashMap<String, String>();
        final List<byte[]> images = new ArrayList<byte[]>();

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        long lnum(String k, long def) {
            try {
                return Long.parseLong(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A list reply, cut into pages by page/pagesize (and lastid, applied by the route). */
    static final class Paged {
        final List<?> items;
        final boolean afterLastid;

        /** When set, the page's items go into this object under {@link #key}, and it is the reply's data. */
        JSONObject frame;
        String key;

        /** afterLastid: the route has already dropped the items up to lastid, so paging starts at 0. */
        Paged(List<?> items, boolean afterLastid) {
            this.items = items;
            this.afterLastid = afterLastid;
        }

        /** A paged list held in one field of an object reply (e.g. the topics of a feed). */
        Paged(List<?> items, JSONObject frame, String key) {
            this(items, false);
            this.frame = frame;
            this.key = key;
        }

        Paged(List<?> items) {
            this(items, false);
        }
    }

    private final HttpServer server;
    final Store store = new Store();
    private final Api api = new Api(store);

    private StubServer(HttpServer server) {
        this.server = server;
        store.seed();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (Throwable t) {
                    t.printStackTrace();
                    send(ex, 500, "text/plain; charset=utf-8", ("error: " + t).getBytes(UTF8), null);
                } finally {
                    ex.close();
                }
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(8));
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) {
        try {
            HttpServer hs = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            StubServer s = new StubServer(hs);
            hs.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stub server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String root() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code issued for the phone by user/getCodeByReg, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println(s.root());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Req r = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.root = "http://" + (host != null && host.length() > 0 ? host : "127.0.0.1:" + port());
        parseForm(ex.getRequestURI().getRawQuery(), r);
        if (path.startsWith("/stub/img/")) {
            Store.Image im;
            synchronized (store) {
                im = store.images.get(path.substring("/stub/img/".length()));
            }
            if (im == null) {
                send(ex, 404, "text/plain", "no such image".getBytes(UTF8), null);
            } else {
                send(ex, 200, im.mime, im.data, null);
            }
            return;
        }
        if (path.startsWith("/stub/social/")) {
            // Stands in for the QQ / WeChat avatar hosts: a picture of its own for each account
            send(ex, 200, "image/png", socialAvatar(path.hashCode() & 0xffffff), null);
            return;
        }
        if (path.equals("/stub/smscode")) {
            String code = smsCode(r.get("phone"));
            send(ex, code == null ? 404 : 200, "text/plain; charset=utf-8",
                    (code == null ? "" : code).getBytes(UTF8), null);
            return;
        }
        if (!path.endsWith("index.php")) {
            send(ex, 404, "text/plain", "not found".getBytes(UTF8), null);
            return;
        }
        parseBody(ex, r);
        takeImages(r);
        r.c = r.get("c").length() > 0 ? r.get("c") : r.get("m").length() > 0 ? r.get("m") : "user";
        r.a = r.get("a");
        JSONObject env = new JSONObject(true);
        int code = 0;
        String msg = "ok";
        Object data;
        int page = 1, pageTotal = 1, dataTotal = 0;
        try {
            Object out;
            synchronized (store) {
                out = api.call(r);
            }
            if (out instanceof Paged) {
                List<?> all = ((Paged) out).items;
                int size = pageSize(r);
                page = Math.max(1, r.num("page", 1));
                dataTotal = all.size();
                pageTotal = Math.max(1, (dataTotal + size - 1) / size);
                int from = Math.min(dataTotal, (page - 1) * size);
                if (((Paged) out).afterLastid) {
                    from = 0;
                    pageTotal = page - 1 + pageTotal;
                }
                data = new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(dataTotal, from + size))));
                if (((Paged) out).frame != null) {
                    ((Paged) out).frame.put(((Paged) out).key, data);
                    data = ((Paged) out).frame;
                }
            } else if (out instanceof List) {
                data = new JSONArray(new ArrayList<Object>((List<?>) out));
                dataTotal = ((List<?>) out).size();
            } else {
                data = out == null ? new JSONObject() : out;
                dataTotal = 1;
            }
        } catch (ApiError e) {
            code = e.code;
            msg = e.getMessage();
            data = new JSONObject();
        }
        env.put("status", code == 0 ? 1 : 0);
        env.put("code", code);
        env.put("msg", msg);
        JSONObject m = new JSONObject(true);
        m.put("messageval", msg);
        m.put("messagestr", msg);
        env.put("message", m);
        JSONObject pd = new JSONObject(true);
        pd.put("page", page);
        pd.put("pageTotal", pageTotal);
        pd.put("dataTotal", dataTotal);
        env.put("pageData", pd);
        env.put("data", data);
        byte[] body = JSON.toJSONString(env, SerializerFeature.DisableCircularReferenceDetect).getBytes(UTF8);
        send(ex, 200, "application/json; charset=utf-8", body, code == 0 ? null
                : new String[] {"code", "" + code, "errmsg", Base64.getEncoder().encodeToString(msg.getBytes(UTF8))});
    }

    static int pageSize(Req r) {
        int size = r.num("pagesize", r.num("pageSize", 15));
        return size <= 0 ? 15 : size;
    }

    /** A small plain PNG picture in the colour. */
    private static byte[] socialAvatar(int rgb) throws IOException {
        java.awt.image.BufferedImage bi = new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) { bi.setRGB(x, y, rgb); }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(bi, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body, String[] headers)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        for (int i = 0; headers != null && i < headers.length; i += 2) {
            ex.getResponseHeaders().set(headers[i], headers[i + 1]);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static void parseForm(String raw, Req r) {
        if (raw == null || raw.length() == 0) { return; }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String k = decode(pair.substring(0, eq));
                String v = pair.substring(eq + 1);
                // Base64 image lists keep their '+' signs
                r.p.put(k, k.equals("img") && v.startsWith("[") ? v : decode(v));
            } else if (pair.length() > 0) {
                r.p.put(decode(pair), "");
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) { out.write(buf, 0, n); }
        return out.toByteArray();
    }

    /** Merges the body: url-encoded, multipart, JSON, or the image stack's {k=v;k=v} (plain, gzip or zlib). */
    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) { return; }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type.toLowerCase();
        if (type.startsWith("multipart/")) {
            parseMultipart(body, ex.getRequestHeaders().getFirst("Content-Type"), r);
            return;
        }
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))
                || (body.length > 2 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b)) {
            body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
        } else if (body.length > 2 && (body[0] & 0xff) == 0x78
                && (((body[0] & 0xff) << 8) | (body[1] & 0xff)) % 31 == 0) {
            try {
                body = readAll(new InflaterInputStream(new ByteArrayInputStream(body)));
            } catch (IOException e) {
                // not zlib after all; keep the raw bytes
            }
        }
        String text = new String(body, UTF8).trim();
        if (text.startsWith("{\"")) {
            JSONObject o = JSON.parseObject(text);
            for (Map.Entry<String, Object> e : o.entrySet()) {
                r.p.put(e.getKey(), e.getValue() == null ? "" : e.getValue().toString());
            }
        } else if (text.startsWith("{") && text.endsWith("}")) {
            for (String pair : text.substring(1, text.length() - 1).split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    String k = pair.substring(0, eq).trim();
                    String v = pair.substring(eq + 1);
                    r.p.put(k, k.equals("img") ? v : decode(v));
                }
            }
        } else {
            parseForm(text, r);
        }
    }

    private static void parseMultipart(byte[] body, String contentType, Req r) {
        int bi = contentType.indexOf("boundary=");
        if (bi < 0) { return; }
        String boundary = contentType.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        String all = new String(body, LATIN1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) { continue; }
            String head = part.substring(0, sep);
            String content = part.substring(sep + 4);
            if (content.endsWith("\r\n")) { content = content.substring(0, content.length() - 2); }
            String name = attr(head, "name");
            if (name == null) { continue; }
            if (attr(head, "filename") != null) {
                r.images.add(content.getBytes(LATIN1));
            } else {
                r.p.put(name, new String(content.getBytes(LATIN1), UTF8));
            }
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** Moves Base64 images out of the img parameter: "[b64, b64]" or one bare Base64 string. */
    private static void takeImages(Req r) {
        String img = r.p.remove("img");
        if (img == null) { return; }
        img = img.trim();
        if (img.startsWith("[") && img.endsWith("]")) { img = img.substring(1, img.length() - 1); }
        for (String one : img.split(",")) {
            one = one.trim();
            if (one.contains("%")) { one = decode(one); }
            if (one.length() == 0) { continue; }
            try {
                r.images.add(Base64.getMimeDecoder().decode(one.replace(' ', '+')));
            } catch (IllegalArgumentException e) {
                // not an image; ignored
            }
        }
    }
}
