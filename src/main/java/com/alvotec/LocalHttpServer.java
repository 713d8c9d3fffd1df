package com.alvotec;

import android.os.Environment;

import com.ralrito.core.httpserver;

public class LocalHttpServer {
    private static final String TAG = "http_server";
    /**
     * Read once when the class loads, so later storage changes do not update it.
     */
    private static String rootDir = Environment.getExternalStorageDirectory() + "/";
    private httpserver server = null;

    public int start() {
        server = new httpserver();
        if (server == null) {
            return -1;
        }
        // Listens only on loopback, port 9000.
        return server.start(rootDir, "127.0.0.1", "9000", 15000000);
    }

    public int stop() {
        return server.stop();
    }
}
