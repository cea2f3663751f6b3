// Stand-in for the game's package content server: a loopback HTTP server that is also the JVM's HTTP
// proxy, so the fixed URL in PackageHandler reaches it unchanged. GET /logo/<v>/package<id>-v<v>.zip
// answers the folder <contentDir>/package<id>-v<v>/ zipped, its files at the zip's root.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ContentServer {
    private static final Pattern PACKAGE = Pattern.compile("/logo/(\\d+)/(package\\d+-v\\1)\\.zip");
    private static HttpServer server;

    private ContentServer() {
    }

    /** Starts the server on a free loopback port, makes it the HTTP proxy and returns the port. */
    public static synchronized int start(File contentDir) throws IOException {
        stop();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> answer(exchange, contentDir));
        server.start();
        int port = server.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.clearProperty("http.nonProxyHosts");
        return port;
    }

    /**
     * Stops the server started by this class (in this class loader: Robolectric's sandbox has its own
     * copy); the proxy settings stay, so requests then meet a refused connection.
     */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, File contentDir) throws IOException {
        try (exchange) {
            Matcher m = PACKAGE.matcher(exchange.getRequestURI().getPath());
            File dir = m.matches() ? new File(contentDir, m.group(2)) : null;
            if (!"GET".equals(exchange.getRequestMethod()) || dir == null || !dir.isDirectory()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] zip = zip(dir.toPath());
            exchange.getResponseHeaders().set("Content-Type", "application/zip");
            exchange.sendResponseHeaders(200, zip.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(zip);
            }
        }
    }

    private static byte[] zip(Path dir) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(dir)) {
            files = walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path file : files) {
                zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
