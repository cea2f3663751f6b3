// Stand-in for the game's package content server: a loopback HTTPS server that is also the JVM's HTTPS
// proxy (it takes the CONNECT tunnel itself), so the fixed URL in PackageHandler reaches it unchanged.
// Its certificate, made by keytool for the URL's host at the first start, is the one that this JVM's
// HTTPS connections trust. GET /logo/<v>/package<id>-v<v>.zip answers the folder
// <contentDir>/package<id>-v<v>/ zipped, its files at the zip's root; anything else is 404.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public final class ContentServer {
    private static final String HOST = "www.static-files.example";
    /**
     * The version must be the same in both places because of the backreference:
     * /logo/3/package7-v3.zip matches, while /logo/3/package7-v4.zip does not and gets 404.
     */
    private static final Pattern PACKAGE = Pattern.compile("/logo/(\\d+)/(package\\d+-v\\1)\\.zip");
    private static SSLContext tls;
    private static ServerSocket server;

    private ContentServer() {
    }

    /** Starts the server on a free loopback port, makes it the HTTPS proxy and returns the port. */
    public static synchronized int start(File contentDir) throws IOException {
        stop();
        if (tls == null) {
            tls = certificate();
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server = socket;
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread serve = new Thread(() -> serve(client, contentDir), "content-server");
                    serve.setDaemon(true);
                    serve.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "content-server");
        accept.setDaemon(true);
        accept.start();
        int port = socket.getLocalPort();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        System.clearProperty("http.nonProxyHosts");
        return port;
    }

    /**
     * Stops the server started by this class (in this class loader: Robolectric's sandbox has its own
     * copy); the proxy settings stay, so requests then meet a refused connection.
     */
    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    /** Takes the CONNECT, then answers the one request that comes through the TLS tunnel. */
    private static void serve(Socket client, File contentDir) {
        try (Socket plain = client) {
            // A request that is not CONNECT gets no answer at all; the connection is just closed.
            if (!head(plain.getInputStream()).startsWith("CONNECT ")) {
                return;
            }
            plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            plain.getOutputStream().flush();
            try (SSLSocket socket = (SSLSocket) tls.getSocketFactory().createSocket(plain, HOST, plain.getPort(), false)) {
                socket.setUseClientMode(false);
                // Only one request is read per tunnel; the answer says Connection: close and the
                // socket then closes, so every download needs its own CONNECT.
                String[] request = head(socket.getInputStream()).split(" ");
                Matcher m = PACKAGE.matcher(request.length > 1 ? request[1] : "");
                File dir = m.matches() ? new File(contentDir, m.group(2)) : null;
                boolean found = "GET".equals(request[0]) && dir != null && dir.isDirectory();
                // The whole zip is built in memory before the head is written, which keeps
                // Content-Length exact; a large folder costs its full size in heap.
                byte[] body = found ? zip(dir.toPath()) : "Not found".getBytes(StandardCharsets.US_ASCII);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: "
                        + (found ? "application/zip" : "text/plain") + "\r\nContent-Length: " + body.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(body);
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Reads a request's head up to its blank line, a byte at a time, so nothing after it is taken. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        int b;
        while (head.indexOf("\r\n\r\n") < 0 && (b = in.read()) != -1) {
            head.append((char) b);
        }
        return head.toString();
    }

    /** A new key and a certificate for HOST, in a keystore that keytool writes and this JVM reads. */
    private static SSLContext certificate() throws IOException {
        File store = new File(Files.createTempDirectory("content-server").toFile(), "server.p12");
        String pass = Long.toHexString(new SecureRandom().nextLong());
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                    "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", pass).redirectErrorStream(true).start();
            keytool.getInputStream().transferTo(OutputStream.nullOutputStream());
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(store)) {
                keys.load(in, pass.toCharArray());
            }
            KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            km.init(keys, pass.toCharArray());
            TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tm.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(km.getKeyManagers(), tm.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        } finally {
            store.delete();
            store.getParentFile().delete();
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
