package com.welsatix.image;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A face sticker: folder/config.ini lists its images ("imageList", each with "folderName" and
 * "frameCount"); each image is one group of frames folder/<name>/<name>_<i>.png.
 */
public class FaceUGiftConfig {
    private List<Object> groups = null;

    /** 0, or -1 when the file cannot be read, -2 when it is not such a list. */
    public int parseLocalConfig(String folder) {
        String data;
        try (InputStream in = new FileInputStream(new File(folder, "config.ini"))) {
            byte[] bytes = new byte[in.available()];
            int n = in.read(bytes);
            data = new String(bytes, 0, Math.max(n, 0), "UTF-8");
        } catch (IOException e) {
            return -1;
        }
        try {
            JSONArray images = new JSONObject(data).getJSONArray("imageList");
            groups = new ArrayList<Object>();
            for (int i = 0; i < images.length(); i++) {
                JSONObject image = images.getJSONObject(i);
                String name = image.getString("folderName");
                List<String> frames = new ArrayList<String>();
                for (int j = 0; j < image.getInt("frameCount"); j++) {
                    frames.add(folder + "/" + name + "/" + name + "_" + j + ".png");
                }
                groups.add(frames);
            }
        } catch (JSONException e) {
            groups = null;
            return -2;
        }
        return 0;
    }

    public List<Object> getImageGroups() {
        return groups;
    }

    public void reset() {
        groups = null;
    }

    public void release() {
        groups = null;
    }
}
