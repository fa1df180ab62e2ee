// Stands in for the app's backend: the servers behind the scrubbed *.example hosts (Index.asmx, php APIs ...),
// which are not rebuilt. A small HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy; it answers
// by URL path (the host is ignored) with what a test or run set for that path, HTTP 404 for any other path,
// and logs every request.
package backend;

import com.eldaria.commercepower.util.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 后台替身：按路径回答设定的内容，记录每个请求
 */
public class Backend {

    /** 一条请求记录；body 是 DES 密文时为解密后的文本 */
    public static class Request {
        public final String method, url, host, path, body;

        Request(String method, String url, String host, String path, String body) {
            this.method = method;
            this.url = url;
            this.host = host;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + url + " " + body;
        }
    }

    private final HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<Request> log = new ArrayList<>();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** 在 127.0.0.1 的空闲端口上启动 */
    public static Backend start() throws IOException {
        return new Backend();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 让 JVM 的 HTTP 请求都经过这里（http.proxyHost/http.proxyPort，不排除任何主机） */
    public Backend useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    /** 以明文 JSON 回答 path（如 "/Index.asmx/GetAreaList_areaId"；带 "?query" 时只回答该查询） */
    public Backend answer(String path, String json) {
        answers.put(path, json);
        return this;
    }

    /** 以 DES 密文（应用的 DesUtil）回答 path，给解密读取应答的调用方 */
    public Backend answerEncrypted(String path, String json) {
        return answer(path, DesUtil.encrypt(json));
    }

    /** 到目前为止的请求记录（副本） */
    public List<Request> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** 停止服务，并撤销代理设置 */
    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange ex) throws IOException {
        // 作为代理时请求行里是完整的 URI，直接访问时只有路径
        URI uri = ex.getRequestURI();
        String path = uri.getRawPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (log) {
            log.add(new Request(ex.getRequestMethod(), uri.toString(), host, path, DesUtil.decrypt(body)));
        }
        String answer = uri.getRawQuery() != null ? answers.get(path + "?" + uri.getRawQuery()) : null;
        if (answer == null) {
            answer = answers.get(path);
        }
        byte[] out = (answer != null ? answer : "no answer set for " + path).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(answer != null ? 200 : 404, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        return bytes.toByteArray();
    }
}
