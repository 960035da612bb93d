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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the report servers of the crash SDK and the efs base (crash log upload, crash
 * rate, licence, efs log upload and remote config), on 127.0.0.1 at a free port. It keeps each
 * request (method, path with query, headers, body). Paths under /licence are always refused (403).
 * A path given to answer() gets that status and body; any other request gets 200 and a text
 * naming the bytes received. A run points the SDKs at it through the settings the README names.
 */
public class ReportServer implements AutoCloseable {

  /** One request as received. */
  public static final class Request {
    public final String method;
    public final String path;
    public final Map<String, List<String>> headers;
    public final byte[] body;

    Request(String method, String path, Map<String, List<String>> headers, byte[] body) {
      this.method = method;
      this.path = path;
      this.headers = headers;
      this.body = body;
    }

    public String text() {
      return new String(body, StandardCharsets.UTF_8);
    }
  }

  private final HttpServer server;
  private final List<Request> requests = new CopyOnWriteArrayList<>();
  private final Map<String, Object[]> answers = new ConcurrentHashMap<>();

  public ReportServer() throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/", exchange -> {
      byte[] body = read(exchange.getRequestBody());
      String path = exchange.getRequestURI().toString();
      requests.add(new Request(exchange.getRequestMethod(), path, exchange.getRequestHeaders(), body));
      int status = 200;
      byte[] answer = ("received " + body.length + " bytes").getBytes(StandardCharsets.UTF_8);
      Object[] given = answers.get(exchange.getRequestURI().getPath());
      if (path.startsWith("/licence")) {
        status = 403;
        answer = "refused".getBytes(StandardCharsets.UTF_8);
      } else if (given != null) {
        status = (Integer) given[0];
        answer = (byte[]) given[1];
      }
      exchange.sendResponseHeaders(status, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
  }

  /** Base address, e.g. http://127.0.0.1:PORT */
  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public void answer(String path, int status, String body) {
    answers.put(path, new Object[]{status, body.getBytes(StandardCharsets.UTF_8)});
  }

  public List<Request> requests() {
    return requests;
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private static byte[] read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }
}
