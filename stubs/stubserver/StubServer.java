package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's back ends, which can't be had here: one program on 127.0.0.1 that answers for every
 * server address the code names. It is the JVM's HTTP and HTTPS proxy (the one setting that points those
 * addresses at this machine), so the app's own URLs stay as written: a plain request reaches it in proxy
 * form, an HTTPS one as a CONNECT tunnel that it ends with a certificate of its own, which the JVM is made to
 * trust. It never forwards a request elsewhere: a host no back end answers for gets a 502.
 */
public final class StubServer {

    /** Every back end; each area of the app adds its own. */
    private static Backend[] backends() {
        return new Backend[] {
            new EcardBackend(),
            new CampusBackend(),
            new NfcBackend(),
            new AdBackend(),
            new PayBackend(),
            new CardBackend(),
            new MediaBackend(),
            new BbsBackend(),
            new LiveBackend(),
            new NewsBackend(),
        };
    }

    private static StubServer instance;

    /** Two back ends of one host (areas of one server): the second answers what the first does not. */
    private static Backend chain(Backend first, Backend second) {
        return new Backend() {
            @Override
            public String[] hosts() {
                return first.hosts();
            }

            @Override
            public Response handle(Request request) throws Exception {
                Response response = first.handle(request);
                return response != null ? response : second.handle(request);
            }
        };
    }

    private final Map<String, Backend> byHost = new LinkedHashMap<>();
    private final ServerSocket socket;
    private final SSLContext tls;
    private final File store;
    private final SSLContext client;

    /**
     * Starts the server (and the IM server beside it) once for this class loader and points the JVM's proxies (and
     * the chat settings) at them; later calls return it,
     * pointing them at it again: each Robolectric sandbox (a graphics mode) loads its own copy of this class, and
     * the proxies are the JVM's, so the sandbox whose test runs now claims them.
     */
    public static synchronized StubServer start() {
        if (instance == null) {
            try {
                instance = new StubServer(backends());
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        ImServer.start();
        instance.pointTheJvmHere();
        return instance;
    }

    private StubServer(Backend[] backends) throws Exception {
        for (Backend backend : backends) {
            for (String host : backend.hosts()) {
                byHost.merge(host.toLowerCase(Locale.ROOT), backend, StubServer::chain);
            }
        }
        store = keyStore(byHost.keySet());
        tls = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        tls.init(kmf.getKeyManagers(), null, null);
        // The TLS context sets itself up now, under the security providers of this moment: a test environment
        // (Robolectric) that puts its own provider first later would break the JDK's TLS setup in a connection.
        tls.createSSLEngine();

        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        client = SSLContext.getInstance("TLS");
        client.init(null, tmf.getTrustManagers(), null);
        Thread accept = new Thread(this::acceptLoop, "stub-server");
        accept.setDaemon(true);
        accept.start();
    }

    private void pointTheJvmHere() {
        String port = String.valueOf(socket.getLocalPort());
        for (String scheme : new String[] {"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", port);
        }
        System.setProperty("http.nonProxyHosts", "");
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        // The JVM's default TLS context may have been made before this start: trust the certificate there too.
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
    }

    public int port() {
        return socket.getLocalPort();
    }

    private static final String PASSWORD = "stubserver";

    /** A self-signed certificate naming every host, made by the JDK's keytool. */
    private static File keyStore(Iterable<String> hosts) throws Exception {
        File store = File.createTempFile("stubserver", ".p12");
        store.delete();
        store.deleteOnExit();
        StringBuilder san = new StringBuilder("SAN=dns:localhost,ip:127.0.0.1");
        for (String host : hosts) {
            san.append(host.matches("[0-9.]+") ? ",ip:" : ",dns:").append(host);
        }
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stubserver", "-ext", san.toString(), "-keystore", store.getPath(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        return store;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> serve(client), "stub-server-conn");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket plain = client) {
            InputStream in = plain.getInputStream();
            OutputStream out = plain.getOutputStream();
            String[] line;
            while ((line = requestLine(in)) != null) {
                Map<String, String> headers = headers(in);
                if ("CONNECT".equals(line[0])) {
                    String host = line[1].substring(0, line[1].lastIndexOf(':'));
                    if (!byHost.containsKey(host.toLowerCase(Locale.ROOT))) {
                        write(out, Response.status(502, "no back end for " + host), false);
                        return;
                    }
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, plain.getPort(), false);
                    secure.setUseClientMode(false);
                    serveTunnel(secure, host, Integer.parseInt(line[1].substring(line[1].lastIndexOf(':') + 1)));
                    return;
                }
                URI uri = URI.create(line[1]);
                String host = uri.getHost() != null ? uri.getHost() : hostOf(headers.get("host"));
                int port = uri.getPort() > 0 ? uri.getPort() : 80;
                boolean keepAlive = answer(out, line[0], host, port, uri, headers, body(in, headers));
                if (!keepAlive) {
                    return;
                }
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private void serveTunnel(SSLSocket secure, String host, int port) throws IOException {
        try (Socket socket = secure) {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String[] line;
            while ((line = requestLine(in)) != null) {
                Map<String, String> headers = headers(in);
                if (!answer(out, line[0], host, port, URI.create(line[1]), headers, body(in, headers))) {
                    return;
                }
            }
        }
    }

    private boolean answer(OutputStream out, String method, String host, int port, URI uri, Map<String, String> headers,
            byte[] body) throws IOException {
        Backend backend = host == null ? null : byHost.get(host.toLowerCase(Locale.ROOT));
        Response response;
        if (backend == null) {
            response = Response.status(502, "no back end for " + host);
        } else {
            try {
                response = backend.handle(new Request(method, host, port, uri.getRawPath(), uri.getRawQuery(), headers, body));
            } catch (Exception e) {
                response = Response.status(500, String.valueOf(e));
            }
            if (response == null) {
                response = Response.status(404, "not found: " + uri.getRawPath());
            }
        }
        boolean keepAlive = !"close".equalsIgnoreCase(headers.get("connection"));
        write(out, response, keepAlive);
        return keepAlive;
    }

    private static void write(OutputStream out, Response response, boolean keepAlive) throws IOException {
        String head = "HTTP/1.1 " + response.status + " " + (response.status == 200 ? "OK" : "Status") + "\r\n"
                + "Content-Type: " + response.contentType + "\r\n"
                + "Content-Length: " + response.body.length + "\r\n"
                + "Connection: " + (keepAlive ? "keep-alive" : "close") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(response.body);
        out.flush();
    }

    private static String hostOf(String hostHeader) {
        if (hostHeader == null) {
            return null;
        }
        int colon = hostHeader.lastIndexOf(':');
        return colon > 0 && !hostHeader.endsWith("]") ? hostHeader.substring(0, colon) : hostHeader;
    }

    private static String[] requestLine(InputStream in) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        return line == null ? null : line.split(" ");
    }

    private static Map<String, String> headers(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static byte[] body(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            int size;
            while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                body.write(in.readNBytes(size));
                readLine(in);
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    /** The back ends in the order given, for a start that lists what answers. */
    public List<String> hosts() {
        return new ArrayList<>(byHost.keySet());
    }
}
