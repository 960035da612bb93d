package standins.unionservice;

import com.common.decrypt_string;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the account/pay SDK's HTTP servers (ConfigKeys: base URL from the system property
 * vivo.union.server plus a path), on loopback only. It records each request's path and answers
 * from the request: the order query with no order (unpaid), or with the asked order as a
 * paid-but-undelivered one once the test marked it paid (setPaid), every other path with an empty
 * success. Started and stopped by the test that needs it.
 */
public class UnionServerStandIn {

    private final HttpServer server;
    public final List<String> paths = new ArrayList<>();
    private final Set<String> paid = Collections.synchronizedSet(new HashSet<>());

    public UnionServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Makes the order query answer this order as paid; orders are unpaid until then. */
    public void setPaid(String transNo) {
        paid.add(transNo);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        Map<String, String> map = new HashMap<>();
        for (String pair : out.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        synchronized (paths) {
            paths.add(path);
        }
        Map<String, String> request = form(exchange.getRequestBody());
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", 0);
            if (path.equals("/order/query")) {
                // MissOrderManager.requestOrderData: the order number it asks for, answered as
                // lost when paid, else no order
                String transNo = request.get(decrypt_string.decrypt(new int[]{52650, 203, 218, 218, 227, 206}));
                JSONArray orders = new JSONArray();
                JSONObject order = new JSONObject()
                        .put(decrypt_string.decrypt(new int[]{43419, 248, 235, 212, 233, 255, 254, 233, 213, 238, 246, 249, 254, 233}), "cp-" + transNo)
                        .put(decrypt_string.decrypt(new int[]{64880, 31, 2, 20, 21, 2, 62, 5, 29, 18, 21, 2}), transNo);
                if (paid.contains(transNo)) {
                    orders.put(order);
                }
                answer.put(decrypt_string.decrypt(new int[]{31801, 93, 88, 77, 88}), orders);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
