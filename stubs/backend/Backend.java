// Stands in for the app's backend: the servers behind the scrubbed *.example hosts (Index.asmx, php APIs ...),
// which are not rebuilt. A small HTTP server on 127.0.0.1 that the app reaches as its HTTP proxy; it answers
// by URL path (the host is ignored) with what a test or run set for that path, HTTP 404 for any other path,
// and logs every request. For https URLs it is the https proxy too: it accepts CONNECT and serves TLS with a
// self-signed certificate for the hosts named in enableHttps, kept in a trust store the run names.
package backend;

import com.eldaria.commercepower.util.DesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
    private HttpsServer httpsServer;
    private ServerSocket connectProxy;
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

    /**
     * 也做 https 代理：为 hosts 生成自签名证书（keytool），存为信任库并由 javax.net.ssl.trustStore 指明；
     * 没有现成的信任库时须在应用第一次发 https 请求之前调用；之后再调 useAsProxy
     */
    public Backend enableHttps(String... hosts) throws Exception {
        // 已命名的信任库（构建为测试生成的 target/backend.p12，或本 JVM 里前一个后台的）继续沿用：
        // 应用的 OkHttpClient 只在建立时读一次信任库
        File store = new File(System.getProperty("javax.net.ssl.trustStore", ""));
        if (!store.isFile() || !store.getName().startsWith("backend")) {
            store = File.createTempFile("backend", ".p12");
            store.delete();
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String host : hosts) {
                san.append(",dns:").append(host);
            }
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=backend",
                    "-ext", san.toString(), "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", "backend", "-keypass", "backend").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keyStore.load(in, "backend".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, "backend".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(ssl));
        httpsServer.createContext("/", this::handle);
        httpsServer.start();
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        connectProxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!connectProxy.isClosed()) {
                try {
                    tunnel(connectProxy.accept());
                } catch (IOException e) {
                    // 关闭时 accept 抛出
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    /** CONNECT 隧道：回答 200 后把字节在客户端与内部 https 服务之间双向转发 */
    private void tunnel(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        for (int last = 0, c; (c = in.read()) >= 0; last = (last << 8) | c) {
            if (((last << 8) | c) == 0x0d0a0d0a) {
                break;
            }
        }
        client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
        Socket inner = new Socket("127.0.0.1", httpsServer.getAddress().getPort());
        pipe(in, inner.getOutputStream(), inner);
        pipe(inner.getInputStream(), client.getOutputStream(), client);
    }

    private static void pipe(InputStream from, OutputStream to, Socket closeAfter) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[8192];
            try {
                for (int n; (n = from.read(buf)) > 0; ) {
                    to.write(buf, 0, n);
                    to.flush();
                }
            } catch (IOException e) {
                // 对端已关闭
            }
            try {
                closeAfter.close();
            } catch (IOException ignored) {
            }
        });
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** 让 JVM 的 HTTP 请求都经过这里（http.proxyHost/http.proxyPort，不排除任何主机） */
    public Backend useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        if (connectProxy != null) {
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(connectProxy.getLocalPort()));
        }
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
        if (httpsServer != null) {
            httpsServer.stop(0);
            try {
                connectProxy.close();
            } catch (IOException ignored) {
            }
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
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
        // Answers are chosen by path alone, trying the exact path with its query first; the Host
        // header is only logged, so every host gets the same answer for a given path.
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
