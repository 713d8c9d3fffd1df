package com.bralefen.sdk.hjbase.network.Request;

import com.bralefen.sdk.hjbase.network.HttpError;
import com.bralefen.sdk.hjbase.network.HttpListener;
import com.bralefen.sdk.hjbase.network.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/** Downloads a URL into a file (a part file first, renamed when whole); the listener gets the file. */
public class DownloadFileRequest extends HttpRequest {

    protected final HttpListener<File> mListener;
    protected final String mSavePath;

    public DownloadFileRequest(String url, HttpListener<File> listener, String savePath) {
        super(0, url);
        mListener = listener;
        mSavePath = savePath;
    }

    @Override
    public void onResponse(Response response) {
        File part = new File(mSavePath + ".part");
        try (Response answer = response) {
            if (!answer.isSuccessful()) {
                throw new HttpError("http " + answer.code());
            }
            File target = new File(mSavePath);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            try (InputStream in = answer.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            target.delete();
            if (!part.renameTo(target)) {
                throw new HttpError("cannot write " + mSavePath);
            }
            if (mListener != null) {
                mListener.onResponse(target);
            }
        } catch (Exception e) {
            part.delete();
            onFailure(e instanceof HttpError ? (HttpError) e : new HttpError(e));
        }
    }

    @Override
    public void onFailure(HttpError error) {
        if (mListener != null) {
            mListener.onFailure(error);
        }
    }
}
