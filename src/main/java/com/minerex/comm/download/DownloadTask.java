package com.minerex.comm.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads one bean's URL into a folder as key + postfix; tells the listener 4 when done, 6 on failure, 7 when cancelled. */
public class DownloadTask<T extends DownloadBean> implements Runnable {

    public interface DownloadListener<T> {
        void onWhereCallback(int type, T bean, Object reserve);
    }

    private final String tag;
    private final String dir;
    private final T bean;
    private final DownloadListener<T> listener;
    volatile boolean cancelled;

    public DownloadTask(String tag, String dir, T bean, DownloadListener<T> listener) {
        this.tag = tag;
        this.dir = dir;
        this.bean = bean;
        this.listener = listener;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void run() {
        File file = new File(dir, bean.getKey() + bean.getPostfix());
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(bean.getUrl()).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                if (cancelled) {
                    listener.onWhereCallback(7, bean, null);
                    return;
                }
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            listener.onWhereCallback(6, bean, e);
            return;
        }
        bean.setPath(file.getAbsolutePath());
        listener.onWhereCallback(4, bean, null);
    }
}
