/*
 * Answers HTTP and HTTPS requests from a folder by mapping the Host header and path to a file in
 * that host's subfolder, with index.html for paths ending in a slash. Anything missing, or
 * resolving outside the folder, gets 404. start makes a PKCS12 key with keytool when none exists,
 * loads it into the TLS context, then starts both listeners on one shared handler.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's outside servers, which can't be reached here: the config server
 * (config.example), the shop pages of www.good.cc and the tag page of www.tags.example.
 * It serves the files of a folder by Host header and path, FOLDER/host/path ("/" is index.html),
 * over HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443, with a self-signed key that keytool makes
 * once for those host names. Needs root for the ports.
 * Run: java stubs/server/standin/StandInServer.java [folder, default stubs/site] [keystore, default target/standin.p12]
 */
public class StandInServer implements HttpHandler {
    public static final String PASSWORD = "changeit";
    private final Path root;

    private StandInServer(Path root) {
        this.root = root.toAbsolutePath().normalize();
    }

    public static void main(String[] args) throws Exception {
        start(Paths.get(args.length > 0 ? args[0] : "stubs/site"), Paths.get(args.length > 1 ? args[1] : "target/standin.p12"));
        System.out.println("serving " + (args.length > 0 ? args[0] : "stubs/site") + " on 127.0.0.1:80 and :443");
    }

    public static void start(Path folder, Path keystore) throws Exception {
        if (!Files.exists(keystore)) {
            Files.createDirectories(keystore.toAbsolutePath().getParent());
            Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", keystore.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-keypass", PASSWORD, "-alias", "standin", "-keyalg", "RSA",
                    "-validity", "3650", "-dname", "CN=standin",
                    "-ext", "SAN=dns:www.good.cc,dns:www.tags.example,dns:config.example").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keystore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        StandInServer handler = new StandInServer(folder);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", handler);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = exchange.getRequestURI().getPath();
        Path file = root.resolve(host + (path.endsWith("/") ? path + "index.html" : path)).normalize();
        if (file.startsWith(root) && Files.isRegularFile(file)) {
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
