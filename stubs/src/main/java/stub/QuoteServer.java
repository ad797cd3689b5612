/*
 * Serves canned quotes and rates to the plugin through a local proxy. It checks less than
 * exchangerate-api.com, which refuses a request whose key segment is not a valid key: here any
 * non-empty segment in /v6/KEY/latest/BASE is accepted, and only BASE is looked up.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the two quote services the plugin reads, hq.sinajs.cn (stock, gold, futures and
 * index quotes) and v6.exchangerate-api.com (exchange rates), which cannot be reached here.
 * It is an HTTP proxy on 127.0.0.1: point http(s).proxyHost/Port at it and javax.net.ssl.trustStore
 * at stubs/quotes.p12 (password changeit). A CONNECT is answered with TLS over the same socket,
 * with the certificate of stubs/quotes.p12 for both host names. Answers come from
 * stubs/quotes.properties. Usage: QuoteServer PORT (0 for any free port); it prints the port it took.
 */
public class QuoteServer {
    public static final String PASSWORD = "changeit";
    private static final Properties DATA = new Properties();
    private static SSLContext tls;

    public static void main(String[] args) throws Exception {
        System.out.println("QuoteServer port " + start(Integer.parseInt(args[0])));
        Thread.currentThread().join();
    }

    /** Starts the proxy in a daemon thread and returns its port. */
    public static int start(int port) throws Exception {
        try (Reader in = new InputStreamReader(new FileInputStream("stubs/quotes.properties"), StandardCharsets.UTF_8)) {
            DATA.load(in);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/quotes.p12")) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket)).start();
                } catch (IOException e) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    private static void serve(Socket socket) {
        try (Socket client = socket) {
            String[] request = readRequestLine(client.getInputStream());
            Socket conn = client;
            String host;
            String path;
            if (request[0].equals("CONNECT")) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                host = request[1].split(":")[0];
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, 443, true);
                secure.setUseClientMode(false);
                conn = secure;
                path = readRequestLine(secure.getInputStream())[1];
            } else {
                URL url = new URL(request[1]);
                host = url.getHost();
                path = url.getFile();
            }
            answer(conn, host, path);
            conn.close();
        } catch (Exception e) {
            System.err.println("QuoteServer: " + e);
        }
    }

    /** Reads a request's head and returns its first line split on spaces. */
    private static String[] readRequestLine(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            if (head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                break;
            }
        }
        return head.toString("ISO-8859-1").split("\r\n")[0].split(" ");
    }

    private static void answer(Socket conn, String host, String path) throws IOException {
        String status = "404 Not Found";
        String body = "";
        if (host.equals("hq.sinajs.cn") && path.startsWith("/list=")) {
            status = "200 OK";
            StringBuilder lines = new StringBuilder();
            for (String code : path.substring("/list=".length()).split(",")) {
                lines.append("var hq_str_").append(code).append("=\"").append(DATA.getProperty(code, "")).append("\";\n");
            }
            body = lines.toString();
        } else if (host.equals("v6.exchangerate-api.com") && path.matches("/v6/[^/]+/latest/[^/]+")) {
            String base = path.substring(path.lastIndexOf('/') + 1);
            String baseRate = DATA.getProperty("rate." + base);
            if (baseRate == null) {
                body = "{\"result\":\"error\",\"error-type\":\"unsupported-code\"}";
            } else {
                status = "200 OK";
                StringBuilder rates = new StringBuilder();
                for (String key : DATA.stringPropertyNames()) {
                    if (key.startsWith("rate.")) {
                        double rate = Double.parseDouble(DATA.getProperty(key)) / Double.parseDouble(baseRate);
                        rates.append(rates.length() == 0 ? "" : ",").append('"').append(key.substring(5)).append("\":").append(rate);
                    }
                }
                body = "{\"result\":\"success\",\"base_code\":\"" + base + "\",\"conversion_rates\":{" + rates + "}}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        conn.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        conn.getOutputStream().write(bytes);
        conn.getOutputStream().flush();
    }
}
