package com.bralefen.sdk.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bralefen.sdk.hjbase.network.HttpClient;
import com.bralefen.sdk.hjbase.network.Request.DownloadFileRequest;
import com.bralefen.sdk.hjbase.utils.HJDirUtils;

import java.io.File;

/** Folders and files of the SDK's storage. */
public class FileUtils {

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }

    /** A new file in the SDK's picture folder for the camera to write. */
    public static String getTakePictureFilePath(Context context) {
        return HJDirUtils.getPictureDir() + System.currentTimeMillis() + ".jpg";
    }

    /** Downloads an image into the picture folder; the listener tells the user and the gallery. */
    public static void saveImageFile(Context context, String imageUrl) {
        String path = HJDirUtils.getPictureDir() + System.currentTimeMillis() + ".jpg";
        HttpClient.addRequest(new DownloadFileRequest(imageUrl, new SaveFileListener(path, context), path));
    }

    public static void updateGallery(String path) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        AppConfig.getAppContext().sendBroadcast(scan);
    }
}
