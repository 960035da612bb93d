package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the channel platform server and the report server, on 127.0.0.1 at a free port.
 * It keeps each request (method, path with query, body) and answers every one with the
 * platform's success shape, a JSON object whose state code is 0; it creates no order and takes
 * no payment. A run points the SDK at it through the settings the README names.
 */
public class PlatformServer {
    private final HttpServer server;
    private final List<String[]> requests = new CopyOnWriteArrayList<>();
    private final String stateKey;

    /**
     * stateKey is the name of the state code in the answer (the SDK reads it by a hidden name).
     */
    public PlatformServer(String stateKey) throws IOException {
        this.stateKey = stateKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = read(exchange.getRequestBody());
            requests.add(new String[]{exchange.getRequestMethod(), exchange.getRequestURI().toString(),
                    new String(body, StandardCharsets.UTF_8)});
            byte[] answer = ("{\"" + PlatformServer.this.stateKey + "\":0,\"code\":0}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<String[]> requests() {
        return requests;
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
