package com.bralefen.comm.common;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The IM client's log: each line to logcat and, once a folder is set, to im.log in it. */
public class ImLog {
    private static volatile File logFile;

    public static void setLogDir(String dir) {
        logFile = dir == null ? null : new File(dir, "im.log");
    }

    static synchronized void write(String line) {
        Log.i("ImLog", line);
        File file = logFile;
        if (file != null) {
            try (FileWriter out = new FileWriter(file, true)) {
                out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + line + "\n");
            } catch (IOException e) {
                // the log is best effort
            }
        }
    }

    public static void i(String line) {
        write(line);
    }
}
