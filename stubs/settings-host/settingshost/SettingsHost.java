// Stand-in for the remote settings host www.app-config.example, which can't be had here: a small
// HTTP server on loopback that serves the files of one folder by their names (the settings files
// kept beside this file, or a test's own folder), and 404 for any other name. The app's URL stays as
// written: useAsProxy() sets this JVM's http.proxyHost and http.proxyPort, so the app's plain-HTTP
// requests reach this server with their absolute URL, whose last path segment names the file.
package settingshost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class SettingsHost {
    /** The folder of the settings files kept beside this file, from the project's root. */
    public static final File SETTINGS_FOLDER = new File("stubs/settings-host/settingshost");

    private final HttpServer server;

    public SettingsHost(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(folder, path.substring(path.lastIndexOf('/') + 1));
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            }
        });
        server.start();
    }

    /** Points this JVM's plain-HTTP requests at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
    }
}
