/*
 * Appends timestamped log lines to a file from a dedicated background thread. The first log call
 * lazily starts a HandlerThread; until its looper is ready, messages are buffered under a lock,
 * then replayed to the new Handler, and the file is opened before any of them runs. Each line goes
 * through a BufferedWriter whose flush is pushed back to five seconds after the latest write. A
 * rotation request closes and deletes the file once it passes 1 MiB and opens a fresh one, which
 * gets a device-information header again.
 */
package com.bralefen.sdk.base.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bralefen.sdk.hjbase.env.AppEnv;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FileLogger {
    /**
     * Created on the first log call and never replaced; until then it is null, so checkRotation
     * does nothing before any logging.
     */
    private LogWriterThread writer;

    /**
     * Owns the log file and its BufferedWriter, which are only touched on this thread through
     * handleMessage. The pending list and the creation of handler are guarded by lock.
     */
    private class LogWriterThread extends HandlerThread
            implements Handler.Callback {
        private final Object lock = new Object();
        private ArrayList<Message> pending;
        protected Handler handler;
        private File logFile;

        @SuppressLint("SimpleDateFormat")
        private SimpleDateFormat dateFormat = new SimpleDateFormat("");
        private Date date = new Date();

        private BufferedWriter writer;

        LogWriterThread(File logFile) {
            super("logger");
            this.logFile = logFile;
            // Starting in the constructor means the looper may still be preparing when the first
            // messages are posted; postMessage buffers them for that window.
            start();
        }

        private void dumpFields(Object obj, StringBuilder builder) {
            Object instance;
            Class<?> clazz;
            // A Class argument dumps its static fields with a null instance; any other object
            // dumps its declared fields' values. An exception on one field does not stop the loop.
            if (obj instanceof Class<?>) {
                clazz = (Class<?>) obj;
                instance = null;
            }
            else {
                clazz = obj.getClass();
                instance = obj;
            }

            Field[] fields = clazz.getDeclaredFields();
            for (Field f : fields) {
                try {
                    f.setAccessible(true);
                    builder.append(f.getName());
                    builder.append("=");
                    Object val = f.get(instance);
                    builder.append(val == null ? "null" : val.toString());
                    builder.append("\n");
                }
                catch (Throwable e) {}
            }
        }

        private void openFile() {
            if (logFile != null) {
                File parent = logFile.getParentFile();
                // A plain file occupying the parent path is removed so the directory can be
                // created.
                if (parent.isFile()) {
                    parent.delete();
                }
                if (!parent.isDirectory()) {
                    parent.mkdirs();
                }
                try {
                    // Checked before the FileWriter is opened, because opening in append mode
                    // creates the file; the header goes only into a newly created file, not when
                    // appending to an existing one.
                    boolean isCreate = !logFile.exists();
                    writer = new BufferedWriter(
                            new FileWriter(logFile, true));
                    if (isCreate) {
                        writeHeader();
                    }
                }
                catch (IOException e) {
                    // On failure writer stays null, and every later log line and flush is skipped.
                    e.printStackTrace();
                }
            }
        }

        private void writeHeader() throws IOException {
            StringBuilder builder = new StringBuilder();
            builder.append("## App info\n");
            builder.append("PACKAGE=");
            builder.append(AppEnv.getPackageName());
            builder.append("\n");
            builder.append("VERSION=");
            builder.append(AppEnv.getSDKVersionName());
            builder.append("\n");
            builder.append("MODEL=");
            builder.append(Build.MODEL);
            builder.append("\n");

            builder.append("## Build values\n");
            dumpFields(Build.class, builder);
            builder.append("## Build.VERSION values\n");
            dumpFields(Build.VERSION.class, builder);
            builder.append("\n");
            writer.write(builder.toString());
            writer.flush();
        }

        private void closeFile() {
            if (writer != null) {
                try {
                    writer.flush();
                    writer.close();
                    writer = null;
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Deleting after closing is what makes rotation start a new file rather than append to
            // the old one.
            if (logFile != null && logFile.exists()) {
                logFile.delete();
            }
        }

        static final int MSG_LOG = 1000;
        static final int MSG_QUIT = 2000;
        static final int MSG_FLUSH = 3000;
        static final int MSG_ROTATE = 4000;
        /**
         * Milliseconds to wait before a scheduled flush.
         */
        static final int FLUSH_INTERVAL = 5000;

        public void scheduleRotate() {
            postWithArg(MSG_ROTATE, 0);
        }

        protected final void postWithArg(int what, int arg) {
            postMessage(what, 0, arg, 0, 0);
        }

        protected void postMessage(
                int what, int delay, int arg1, int arg2, Object... args) {
            // Once the handler exists, messages go straight to its queue; sendMessageDelayed sets
            // this handler as the target even though the message was obtained with none.
            if (handler != null) {
                handler.sendMessageDelayed(Message.obtain(
                        null, what, arg1, arg2, args), delay);
            } else {
                // Before the looper is ready, messages are collected here and replayed by
                // onLooperPrepared in posting order.
                synchronized (lock) {
                    if (handler != null) {
                        handler.obtainMessage(what, arg1, arg2, args)
                                .sendToTarget();
                    }
                    if (pending == null) {
                        pending = new ArrayList<>();
                    }
                    pending.add(Message.obtain(
                            null, what, arg1, arg2, args));
                }
            }
        }

        protected final void postArgs(int what, Object... args) {
            postMessage(what, 0, 0, 0, args);
        }

        public void log(String tag, String msg, Throwable e) {
            // The timestamp is taken on the calling thread, so the written time is when log was
            // called, not when the line is handled.
            postArgs(MSG_LOG,
                    System.currentTimeMillis(), tag, msg, e);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOG:
                    // write log to file
                    if (writer != null) {
                        // Argument order is fixed by log(): time, tag, message, throwable.
                        Object[] args = (Object[]) msg.obj;
                        Long time = (Long) args[0];
                        String tag = (String) args[1];
                        String msg0 = (String) args[2];
                        Throwable e = (Throwable) args[3];

                        date.setTime(time);
                        try {
                            writer.write(dateFormat.format(date));
                            writer.write(' ');
                            writer.write(tag);
                            writer.write("  ");
                            if (msg0 != null) {
                                writer.write(msg0);
                                writer.write(' ');
                            }
                            if (e != null) {
                                writer.newLine();
                                writer.write(LogUtils.throwableToString(e));
                            }
                            writer.newLine();

                            // schedule new flush
                            handler.removeMessages(MSG_FLUSH);
                            postMessage(MSG_FLUSH, FLUSH_INTERVAL, 0, 0);
                        }
                        catch (IOException e0) {
                            e0.printStackTrace();
                            // After a write error the writer is dropped, and later log and flush
                            // messages do nothing.
                            writer = null;
                        }
                    }
                    break;

                case MSG_QUIT:
                    handler.removeCallbacksAndMessages(null);
                    quit();
                    break;

                case MSG_FLUSH:
                    if (writer != null) {
                        try {
                            writer.flush();
                        }
                        catch (IOException e) {
                            writer = null;
                            e.printStackTrace();
                        }
                    }
                    break;

                case MSG_ROTATE:
                    // Rotates only past 1048576 bytes (1 MiB); a smaller file keeps growing.
                    if (logFile != null && logFile.length() > 1048576L) {
                        closeFile();
                        openFile();
                    }
                    break;
            }
            return true;
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            synchronized (lock) {
                handler = new Handler(getLooper(), this);
                if (pending != null) {
                    for (Message msg : pending) {
                        // Messages are only enqueued here. The looper starts handling them after
                        // onLooperPrepared returns, so openFile below runs before any replayed log
                        // or rotate message.
                        handler.sendMessage(msg);
                    }
                    pending.clear();
                    pending = null;
                }
            }
            // init file writer
            openFile();
        }
    }

    public final void checkRotation() {
        if (writer != null) {
            writer.scheduleRotate();
        }
    }

    public final void log(String tag, String msg, Throwable e) {
        if (writer == null) {
            synchronized (FileLogger.class) {
                // Checked again under the class lock so that concurrent first callers create only
                // one writer thread.
                if (writer == null) {
                    writer = new LogWriterThread(
                            new File(HJDirUtils.getLogDir(), ""));
                    // Puts a size check at the head of the queue, so an existing oversized file is
                    // rotated before new lines are appended to it.
                    writer.scheduleRotate();
                }
            }
        }
        if (writer != null) {
            writer.log(tag, msg, e);
        }
    }
}
