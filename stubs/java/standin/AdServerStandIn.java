package standin;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ad SDK's servers (ad list and ad lookup, material CDN), listening on
 * 127.0.0.1 only. start() points the SDK at it through the system property "vivo.ad.server",
 * which com.vivo.mobilead.model.RequestMethod reads. It answers from the request:
 * - POST /adlist: status 1 and one ad per requested ad (the request's ad count, else one), each
 *   carrying the requested position id; POST /adinfo: status 1 and the ad with the requested
 *   uuid as its title. JSON keys are the parsers' own hidden strings (decrypt_string on the
 *   arrays they use). POST /pluginupdate: status 1 and, as the plugin on offer, the requested
 *   type and version, so the plugin the core runs is the current one.
 * - GET /material/NAME: the bytes of NAME repeated to 1 KB (206 and the rest from the asked
 *   offset for a resumed download); GET /report (tracking): 200 with an
 *   empty body; anything else: 404.
 * - POST /antifraud: code 1902 (collect the device info again) for a package it hasn't seen,
 *   1100 after that. The id object of a 1100 answer sits under a key that the code decodes from
 *   a hidden string, so the stand-in can't name it and sends none.
 * Every answer carries the content-type header that the SDK reads its charset from.
 */
public final class AdServerStandIn {

    public static final String SETTING = "vivo.ad.server";

    // Kept in the system properties, so that every class loader (Robolectric gives each test
    // sandbox its own copy of this class) counts on the one server that runs.
    private static final Map<String, AtomicInteger> HITS = shared(SETTING + ".hits");
    private static final Map<String, Boolean> DEVICES = shared(SETTING + ".devices");
    private static HttpServer server;

    private AdServerStandIn() {
    }

    @SuppressWarnings("unchecked")
    private static <V> Map<String, V> shared(String key) {
        synchronized (System.getProperties()) {
            Object map = System.getProperties().get(key);
            if (map == null) {
                map = new ConcurrentHashMap<String, V>();
                System.getProperties().put(key, map);
            }
            return (Map<String, V>) map;
        }
    }

    /**
     * Starts the server once per process; returns its base URL.
     */
    public static synchronized String start() throws IOException {
        String running = System.getProperty(SETTING);
        if (running != null) {
            return running;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", AdServerStandIn::handle);
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(SETTING, base);
        return base;
    }

    /**
     * How many requests reached this path.
     */
    public static int hits(String path) {
        AtomicInteger n = HITS.get(path);
        return n == null ? 0 : n.get();
    }

    /**
     * The content-type header name and the value that names the charset, as the SDK parses it.
     */
    public static String[] contentType() {
        String name = decrypt_string.decrypt(new int[]{7687, 68, 104, 105, 115, 98, 105, 115, 42, 83, 126, 119, 98});
        String value = "application/json" + decrypt_string.decrypt(new int[]{3763, 136})
                + decrypt_string.decrypt(new int[]{31876, 231, 236, 229, 246, 247, 225, 240})
                + decrypt_string.decrypt(new int[]{20152, 133}) + "UTF-8";
        return new String[]{name, value};
    }

    /**
     * The ad list answer: status, message and one ad object per count.
     */
    public static JSONObject adList(int status, int count, String positionId) throws Exception {
        JSONObject body = new JSONObject();
        body.put(decrypt_string.decrypt(new int[]{40818, 17, 29, 22, 23}), status);
        body.put(decrypt_string.decrypt(new int[]{53446, 171, 163, 181, 181, 167, 161, 163}), "");
        JSONArray ads = new JSONArray();
        for (int i = 0; i < count; i++) {
            JSONObject ad = new JSONObject();
            ad.put(decrypt_string.decrypt(new int[]{62207, 143, 144, 140, 150, 139, 150, 144, 145, 182, 155}), "ad" + i);
            ad.put(decrypt_string.decrypt(new int[]{34373, 49, 42, 46, 32, 43}), positionId);
            ads.put(ad);
        }
        body.put(decrypt_string.decrypt(new int[]{3170, 6, 3, 22, 3}), ads);
        return body;
    }

    /**
     * The ad lookup answer: status and the one ad object.
     */
    public static JSONObject adInfo(int status, String uuid) throws Exception {
        JSONObject body = new JSONObject();
        body.put(decrypt_string.decrypt(new int[]{44043, 104, 100, 111, 110}), status);
        body.put(decrypt_string.decrypt(new int[]{45268, 185, 177, 167, 167, 181, 179, 177}), "");
        JSONObject ad = new JSONObject();
        ad.put(decrypt_string.decrypt(new int[]{62207, 143, 144, 140, 150, 139, 150, 144, 145, 182, 155}), uuid);
        body.put(decrypt_string.decrypt(new int[]{12406, 18, 23, 2, 23}), ad);
        return body;
    }

    /**
     * The plugin update answer: status and the plugin on offer, of the asked type and version.
     */
    public static JSONObject pluginUpdate(String type, String version) throws Exception {
        JSONObject plugin = new JSONObject();
        plugin.put("id", type == null ? 0 : Integer.parseInt(type));
        plugin.put("version", version == null ? 0 : Integer.parseInt(version));
        JSONObject body = new JSONObject();
        body.put(decrypt_string.decrypt(new int[]{60683, 104, 100, 111, 110}), 1);
        body.put(decrypt_string.decrypt(new int[]{5007, 235, 238, 251, 238}), plugin);
        return body;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        HITS.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> form = parseForm(body);
        byte[] answer;
        int code = 200;
        try {
            if (path.equals("/adlist")) {
                String count = form.get(decrypt_string.decrypt(new int[]{49847, 218, 214, 195, 210, 197, 222, 214, 219, 229, 210, 198, 194, 222, 197, 210, 227, 206, 199, 210}));
                answer = adList(1, count == null ? 1 : Integer.parseInt(count),
                        form.get(decrypt_string.decrypt(new int[]{7372, 191, 163, 185, 190, 175, 169, 141, 188, 188, 169, 162, 168}))).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/adinfo")) {
                answer = adInfo(1, form.get(decrypt_string.decrypt(new int[]{650, 231, 239, 238, 227, 235, 195, 238}))).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/pluginupdate")) {
                answer = pluginUpdate(form.get(decrypt_string.decrypt(new int[]{9539, 51, 47, 54, 36, 42, 45, 16, 53})),
                        form.get(decrypt_string.decrypt(new int[]{44809, 121, 101, 124, 110, 96, 103, 72, 121, 96, 95, 108, 123, 122, 96, 102, 103}))).toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/antifraud")) {
                String device = new JSONObject(new String(body, StandardCharsets.UTF_8)).optString("package");
                JSONObject reply = new JSONObject();
                reply.put(decrypt_string.decrypt(new int[]{6673, 114, 126, 117, 116}), DEVICES.put(device, true) == null ? 1902 : 1100);
                answer = reply.toString().getBytes(StandardCharsets.UTF_8);
            } else if (path.equals("/report")) {
                answer = new byte[0];
            } else if (path.startsWith("/material/")) {
                byte[] name = path.substring("/material/".length()).getBytes(StandardCharsets.UTF_8);
                answer = new byte[1024];
                for (int i = 0; i < answer.length; i++) {
                    answer[i] = name.length == 0 ? 0 : name[i % name.length];
                }
                // A resumed download (the plugin download task) asks for the rest from an offset,
                // under the header name and value markers that it builds from hidden strings.
                String range = exchange.getRequestHeaders().getFirst(decrypt_string.decrypt(new int[]{20808, 26, 41, 38, 47, 45}));
                String from = decrypt_string.decrypt(new int[]{43669, 247, 236, 225, 240, 230, 168});
                String to = decrypt_string.decrypt(new int[]{33067, 6});
                if (range != null && range.startsWith(from) && range.endsWith(to)) {
                    int offset = Integer.parseInt(range.substring(from.length(), range.length() - to.length()));
                    answer = java.util.Arrays.copyOfRange(answer, Math.min(offset, answer.length), answer.length);
                    code = 206;
                }
            } else {
                code = 404;
                answer = new byte[0];
            }
        } catch (Exception e) {
            code = 500;
            answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        String[] type = contentType();
        exchange.getResponseHeaders().add(type[0], type[1]);
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static Map<String, String> parseForm(byte[] body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
