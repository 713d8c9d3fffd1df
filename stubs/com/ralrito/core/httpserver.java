/*
 * Stand-in for the media engine's native local HTTP server (com.ralrito.core.httpserver): serves
 * the files under a root directory with GET over plain HTTP/1.0 on the given address and port.
 */
package com.ralrito.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class httpserver {
    private ServerSocket socket = null;

    public int start(String rootDir, String host, String port, int bufferSize) {
        try {
            socket = new ServerSocket(Integer.parseInt(port), 16, InetAddress.getByName(host));
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
        final File root = new File(rootDir);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (socket != null && !socket.isClosed()) {
                    try (Socket client = socket.accept()) {
                        serve(root, client);
                    } catch (IOException e) {
                        // closed by stop, or a client went away
                    }
                }
            }
        }, "httpserver");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    private static void serve(File root, Socket client) throws IOException {
        InputStream in = client.getInputStream();
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            line.append((char) c);
        }
        String[] parts = line.toString().trim().split(" ");
        OutputStream out = client.getOutputStream();
        File file = parts.length > 1 && parts[0].equals("GET")
                ? new File(root, URLDecoder.decode(parts[1], "UTF-8")) : null;
        boolean inside = file != null
                && file.getCanonicalPath().startsWith(root.getCanonicalPath()) && file.isFile();
        if (!inside) {
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            return;
        }
        out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + file.length() + "\r\n\r\n")
                .getBytes(StandardCharsets.US_ASCII));
        try (InputStream body = new FileInputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = body.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        out.flush();
    }

    public int stop() {
        if (socket == null) {
            return -1;
        }
        try {
            socket.close();
        } catch (IOException e) {
            return -1;
        }
        socket = null;
        return 0;
    }
}
