// Stand-in for the app's server, on this machine only. HTTP: POST userFileupload.do?type=5 stores the
// uploaded file as images/<name>, POST userModifyMessage.do (type=11, userLifePhoto=images/<name>)
// deletes it, GET images/<name> serves it. HTTPS (optional): /uu/index.jsp requires a client
// certificate and answers a page naming its subject.
// Start: java stubs/server/uustub/StubServer.java <folder for images> <http port> [<https port>]
package uustub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {
    private static final AtomicInteger uploads = new AtomicInteger();

    public static void main(String[] args) throws Exception {
        File dir = new File(args[0]);
        dir.mkdirs();
        HttpServer http = http(Integer.parseInt(args[1]), dir);
        System.out.println("http://127.0.0.1:" + http.getAddress().getPort() + "/ serving " + dir);
        if (args.length > 2) {
            HttpsServer https = https(Integer.parseInt(args[2]), new File("stubs/keys"));
            System.out.println("https://127.0.0.1:" + https.getAddress().getPort() + "/uu/index.jsp");
        }
    }

    /** The app's HTTP API; port 0 takes a free port. Files live in dir. */
    public static HttpServer http(int port, final File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.endsWith("userFileupload.do")) {
                answer(ex, 200, "{\"STATUS\":\"0\",\"OBJECT\":\"images/" + upload(ex, body, dir) + "\"}");
            } else if (path.endsWith("userModifyMessage.do")) {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                String photo = form.getOrDefault("userLifePhoto", "");
                File file = new File(dir, photo.replaceFirst("^images/", ""));
                if ("11".equals(form.get("type")) && photo.startsWith("images/") && file.isFile() && file.delete()) {
                    answer(ex, 200, "{\"STATUS\":\"0\",\"MESSAGE\":\"deleted\"}");
                } else {
                    answer(ex, 200, "{\"STATUS\":\"1\",\"MESSAGE\":\"no such photo: " + photo + "\"}");
                }
            } else if (path.startsWith("images/") && new File(dir, path.substring(7)).isFile()) {
                byte[] data = Files.readAllBytes(new File(dir, path.substring(7)).toPath());
                ex.sendResponseHeaders(200, data.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(data);
                }
            } else {
                answer(ex, 404, "{\"STATUS\":\"1\",\"MESSAGE\":\"not found: " + path + "\"}");
            }
        });
        server.start();
        return server;
    }

    /** Stores the multipart body's file part under dir with a new name, and returns that name. */
    private static String upload(HttpExchange ex, byte[] body, File dir) throws IOException {
        String boundary = "--" + ex.getRequestHeaders().getFirst("Content-Type").replaceFirst(".*boundary=", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf("filename=\"") + 10;
        String name = uploads.incrementAndGet() + "_" + new File(text.substring(at, text.indexOf('"', at))).getName();
        int start = text.indexOf("\r\n\r\n", at) + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        Files.write(new File(dir, name).toPath(), text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
        return name;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }

    private static void answer(HttpExchange ex, int status, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The HTTPS page: keys from keyDir (server.p12 and server-trust.p12, password serverpw). The JDK's
     * own TLS provider is named, so the server also runs inside a JVM whose first provider is another.
     */
    public static HttpsServer https(int port, File keyDir) throws Exception {
        char[] pw = "serverpw".toCharArray();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(load(new File(keyDir, "server.p12"), pw), pw);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(load(new File(keyDir, "server-trust.p12"), pw));
        final SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ctx) {
            @Override
            public void configure(HttpsParameters params) {
                SSLParameters p = ctx.getDefaultSSLParameters();
                p.setNeedClientAuth(true);
                params.setSSLParameters(p);
            }
        });
        server.createContext("/uu/index.jsp", ex -> {
            String who = ((HttpsExchange) ex).getSSLSession().getPeerPrincipal().getName();
            byte[] out = ("<html><body>Hello " + who + "</body></html>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        return server;
    }

    private static KeyStore load(File file, char[] pw) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            store.load(in, pw);
        }
        return store;
    }
}
