package standin;

import com.sun.net.httpserver.HttpServer;
import com.tencent.turingfd.sdk.ams.au.Apricot;
import com.tencent.turingfd.sdk.ams.au.Chestnut;
import com.tencent.turingfd.sdk.ams.au.Dorado;
import com.tencent.turingfd.sdk.ams.au.Draco;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the risk server of the device risk SDK (com.tencent.turingfd), on 127.0.0.1 at a
 * free port; Haw reaches it through the system property turingfd.server.url. It reads the request
 * packet (Apricot) and the feature map in it (as TNative$aa's stand-in writes it), keeps the map,
 * and answers with a reply packet for command + 10000 with the request's nonce, whose body holds
 * status 0, a token (the SHA-256 of the request's body, in hex) and a validity of two hours.
 */
public class RiskServer implements AutoCloseable {
    private static final Map<String, String> PROTOTYPE = Map.of("", "");
    private final HttpServer server;
    public final List<Map<String, String>> features = new CopyOnWriteArrayList<>();
    public final List<String> tokens = new CopyOnWriteArrayList<>();

    @SuppressWarnings("unchecked")
    public RiskServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer;
            try {
                Apricot request = new Apricot();
                request.readFrom(new Dorado(exchange.getRequestBody().readAllBytes()));
                features.add((Map<String, String>) new Dorado(request.body).read((Object) PROTOTYPE, 0, true));
                String token = Chestnut.encode(MessageDigest.getInstance("SHA-256").digest(request.body));
                tokens.add(token);
                Draco body = new Draco(128);
                body.writeInt(0, 0);
                body.writeString(token, 1);
                body.writeInt(7200, 2);
                Apricot reply = new Apricot();
                reply.serial = (short) (request.serial + 10000);
                reply.kind = request.kind;
                reply.nonce = request.nonce;
                reply.signature = "";
                reply.body = body.toByteArray();
                reply.createdAt = (int) (System.currentTimeMillis() / 1000L);
                Draco out = new Draco(256);
                reply.writeTo(out);
                answer = out.toByteArray();
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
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

    @Override
    public void close() {
        server.stop(0);
    }
}
