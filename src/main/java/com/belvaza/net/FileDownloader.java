/*
 * Downloads a file over HTTP GET into a ".temp" sibling and renames it onto the target only after
 * the whole body is written, so a partial body only ever sits in the temp file. The Last-Modified
 * value from a 200 response is kept and sent back as If-Modified-Since on the next download by the
 * same instance, so the server can answer 304 and the existing file is left alone. Any failure
 * deletes the temp file and rethrows.
 */
package com.belvaza.net;

import android.text.TextUtils;

import com.belvaza.utils.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载类
 */
public class FileDownloader {
    /**
     * 最后修改时间
     */
    private String lastModified;

    public String getLastModified() {
        return lastModified;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * 下载文件到本地
     *
     * @param downloadUrl 下载链接
     * @param filePath    本地文件保存地址
     * @throws Exception
     */
    public void download(String downloadUrl, String filePath) throws Exception {
        File tempFile = new File(filePath + ".temp");
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, to 5000 ms; no read timeout is set here.
            conn.setConnectTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            if (!TextUtils.isEmpty(lastModified)) {//存在最后修改时间则传给服务端
                conn.setRequestProperty("If-Modified-Since", lastModified);
            }
            //创建目录
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            int resCode = conn.getResponseCode();
            if (resCode == 200) {//请求成功
                InputStream is = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(tempFile);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                is.close();
                fos.close();
                //保存最后修改时间
                lastModified = conn.getHeaderField("Last-Modified");
                //命名文件
                tempFile.renameTo(new File(filePath));
            } else if (resCode == 304) {//文件未更新
                Logger2.info("文件无更新，服务端返回代码：" + resCode);
            } else {//其他返回码 请求失败
                Logger2.info("下载文件失败，服务端返回代码：" + resCode);
                throw new Exception("下载文件失败，服务端返回代码：" + resCode);
            }
        } catch (Exception e) {
            // This also runs for the exception thrown on other response codes, where no temp file
            // was written, so the delete then does nothing.
            tempFile.delete();//删除临时文件
            e.printStackTrace();
            throw e;
        }
    }

}
