/*
 * Loads a frame-animation description from the JSON file config.ini in a folder and turns it into
 * a timeline of image paths. loadConfig reads the file, parseConfig fills image entries with their
 * animation segments, and buildFrames expands the first image's segments into one FrameEntry per
 * shown frame, with start time and duration in milliseconds. getFramePath then maps a timestamp,
 * measured from the time set by setStartTime, to the path of the frame covering it. reset and
 * release clear the parsed data, and the size getters read the first image once frames are built.
 */
package com.tellevio;

import android.util.JsonReader;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class GiftAnimConfig {
    public static final String KEY_FOLDER = "gift_anim_folder";
    private static final String TAG = "GiftDescription";
    private String basePath = "";
    private List<ImageEntry> images = null;
    /**
     * The first image entry, set by buildFrames; it is null before loading and after clearData,
     * and the getters then return 0.
     */
    public ImageEntry current = null;
    /**
     * Timeline built by buildFrames in segment, repeat and frame order, so start times ascend when
     * segments do not overlap.
     */
    private List<FrameEntry> frames = null;
    private long startTime = 0;
    private boolean ready = false;

    /**
     * Fields of one imageList element, filled in order of position by parseConfig.
     */
    private class ImageEntry {
        public String sourceName;
        public double scale;
        public int height;
        public int width;
        public int frameCount;
        public String folderName;
        public int originX;
        public int originY;
        public int zOrder;
        public double delay;
        public List<AnimSegment> segments;

        private ImageEntry() {
        }
    }

    /**
     * One timeline entry: image index, start time and duration in milliseconds, and file path.
     */
    private class FrameEntry {
        public int index;
        public double startTime;
        public double duration;
        public String path;

        private FrameEntry() {
        }
    }

    /**
     * One animation element: frames from to end inclusive, shown over duration starting at
     * startTime. Both times are in seconds, since buildFrames multiplies them by 1000, and the
     * segment plays repeatNum times.
     */
    private class AnimSegment {
        public double duration;
        public double startTime;
        public int from;
        public int end;
        public int repeatNum;

        private AnimSegment() {
        }
    }

    public GiftAnimConfig() {
        this.images = new ArrayList();
        this.frames = new ArrayList();
    }

    // -1 if the timestamp is before the frame, 1 if after it, 0 if inside it
    private int compareFrame(FrameEntry frame, long timestamp) {
        int retv = 0;
        // Bounds are truncated to whole milliseconds and both ends count as inside, so a boundary
        // time matches two adjacent frames and the first one checked wins.
        if (timestamp < (long) frame.startTime || timestamp > (long) (frame.startTime + frame.duration)) {
            if (timestamp < (long) frame.startTime) {
                retv = -1;
            } else if (timestamp > (long) (frame.startTime + frame.duration)) {
                retv = 1;
            }
        }
        return retv;
    }

    /**
     * Parses the config JSON into images. Returns 0 on success and -3 if the first key is not
     * imageList or the key after the ten image fields is not animation. Returns -2 for an unknown
     * segment key and -4 on a reader error.
     */
    private int parseConfig(String data) {
        int retv = 0;
        JsonReader rd = new JsonReader(new StringReader(data));
        try {
            rd.beginObject();
            String key = rd.nextName();
            if (!key.equals("imageList")) {
                return -3;
            }
            rd.beginArray();
            while (rd.hasNext()) {
                ImageEntry entry = new ImageEntry();
                rd.beginObject();
                // The ten image fields are read by position and their names are ignored, so the
                // file must list them in exactly this order.
                rd.nextName();
                entry.sourceName = rd.nextString();
                rd.nextName();
                entry.scale = rd.nextDouble();
                rd.nextName();
                entry.height = rd.nextInt();
                rd.nextName();
                entry.width = rd.nextInt();
                rd.nextName();
                entry.frameCount = rd.nextInt();
                rd.nextName();
                entry.folderName = rd.nextString();
                rd.nextName();
                entry.originX = rd.nextInt();
                rd.nextName();
                entry.originY = rd.nextInt();
                rd.nextName();
                entry.zOrder = rd.nextInt();
                rd.nextName();
                entry.delay = rd.nextDouble();
                if (!rd.nextName().equals("animation")) {
                    return -3;
                }
                entry.segments = new ArrayList();
                rd.beginArray();
                while (rd.hasNext()) {
                    AnimSegment segment = new AnimSegment();
                    rd.beginObject();
                    // Segment keys, unlike image keys, are matched by name and may come in any
                    // order; missing ones stay 0.
                    while (rd.hasNext()) {
                        String field = rd.nextName();
                        if (field.equals("duration")) {
                            segment.duration = rd.nextDouble();
                        } else if (field.equals("startTime")) {
                            segment.startTime = rd.nextDouble();
                        } else if (field.equals("from")) {
                            segment.from = rd.nextInt();
                        } else if (field.equals("end")) {
                            segment.end = rd.nextInt();
                        } else if (field.equals("repeatNum")) {
                            segment.repeatNum = rd.nextInt();
                        } else {
                            return -2;
                        }
                    }
                    rd.endObject();
                    entry.segments.add(segment);
                }
                rd.endArray();
                rd.endObject();
                this.images.add(entry);
            }
            rd.endArray();
            rd.endObject();
            rd.close();
            return retv;
        } catch (IOException e) {
            e.printStackTrace();
            return -4;
        }
    }

    /**
     * Empties the images, their segments and the timeline, and drops current; the lists themselves
     * stay, so loadConfig can be called again after reset.
     */
    private void clearData() {
        if (this.images != null) {
            for (int i = 0; i < this.images.size(); i++) {
                ImageEntry entry = this.images.get(i);
                if (entry != null) {
                    entry.segments.clear();
                    entry.segments = null;
                }
            }
            this.images.clear();
        }
        this.current = null;
        if (this.frames != null) {
            this.frames.clear();
        }
        this.ready = false;
    }

    /**
     * Expands only the first image. Each frame of a segment lasts duration/(end-from+1) seconds,
     * and repeat j shifts it by j*duration. For example, with from 0, end 9, duration 1.0 and
     * startTime 0.5, frame 3 in repeat 1 starts at 1000*(1.0+0.5+0.3) = 1800 ms and lasts 100 ms.
     */
    private int buildFrames() {
        ImageEntry entry = this.images.get(0);
        if (entry == null) {
            return -1;
        }
        this.current = entry;
        for (int i = 0; i < entry.segments.size(); i++) {
            AnimSegment segment = entry.segments.get(i);
            if (segment == null) {
                break;
            }
            double one_duration = segment.duration / ((segment.end - segment.from) + 1);
            double one_start_time = segment.startTime;
            // A lone segment plays once whatever its repeatNum; repeatNum counts only when there
            // are several segments.
            int repeat_num = entry.segments.size() > 1 ? segment.repeatNum : 1;
            for (int j = 0; j < repeat_num; j++) {
                int frame_index = 0;
                int k = segment.from;
                while (k <= segment.end) {
                    FrameEntry frame = new FrameEntry();
                    frame.index = k;
                    frame.startTime = 1000.0d * (((j * segment.duration) + one_start_time) + (frame_index * one_duration));
                    frame.duration = one_duration * 1000.0d;
                    // The path is base/folder/folder_index.png, so base, folder walk and index 3
                    // give base/walk/walk_3.png.
                    frame.path = this.basePath + "/" + entry.folderName + "/" + entry.folderName + "_" + frame.index + ".png";
                    this.frames.add(frame);
                    k++;
                    frame_index++;
                }
            }
        }
        return 0;
    }

    /**
     * Origin that getFramePath subtracts from timestamps; it must use the same clock as those
     * timestamps, which the timeline treats as milliseconds.
     */
    public int setStartTime(long time) {
        this.startTime = time;
        return 0;
    }

    /**
     * Reads path/config.ini and joins its lines without separators, which JSON tolerates, then
     * parses it and builds the timeline. Returns -1 on a file error, otherwise the parse or build
     * code. Earlier data is not cleared here, so without a reset a second load appends its images
     * after the old first one, and the timeline is built from the old first one.
     */
    public int loadConfig(String path) {
        String full_name = path + "/config.ini";
        try {
            String data = "";
            InputStreamReader inf = new InputStreamReader(new FileInputStream(full_name));
            BufferedReader rd = new BufferedReader(inf);
            while (true) {
                String line = rd.readLine();
                if (line == null) {
                    break;
                }
                data = data + line;
            }
            rd.close();
            inf.close();
            this.basePath = path;
            int retv = parseConfig(data);
            if (retv >= 0) {
                retv = buildFrames();
            }
            return retv;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * After this images is null, so this object cannot load a config again.
     */
    public void release() {
        clearData();
        this.images = null;
    }

    /**
     * Returns the path of the frame whose interval holds timestamp - startTime, or "" if the table
     * is empty or no frame covers that time.
     */
    public String getFramePath(long timestamp) {
        if (this.frames.isEmpty()) {
            return "";
        }
        long dur_time = timestamp - this.startTime;
        // guess the frame from the first frame's duration, then search around it
        long seq = dur_time / ((long) this.frames.get(0).duration);
        // A guess past the end of the table starts from the last frame; a time past the last frame
        // still returns "", which GiftController treats as the animation end.
        if (seq >= this.frames.size()) {
            seq = this.frames.size() - 1;
        }
        // Example: frames of 100 ms starting at 0 and an elapsed 1350 ms give seq 13, whose
        // 1300-1400 ms interval matches directly; when frames start later than index*duration, the
        // scans below resolve the miss.
        FrameEntry frame = this.frames.get((int) seq);
        // A null entry at the guessed index falls back to a linear scan from the start.
        if (frame == null) {
            for (int i = 0; i < this.frames.size(); i++) {
                FrameEntry frame2 = this.frames.get(i);
                if (frame2 == null) {
                    return "";
                }
                if (compareFrame(frame2, dur_time) == 0) {
                    return frame2.path;
                }
            }
            return "";
        }
        switch (compareFrame(frame, dur_time)) {
            case -1:
                int i2 = (int) (seq - 1);
                // Searches backward down to and including index 0.
                while (i2 >= 0) {
                    FrameEntry frame3 = this.frames.get(i2);
                    if (frame3 == null) {
                        return "";
                    }
                    if (compareFrame(frame3, dur_time) == 0) {
                        return frame3.path;
                    }
                    i2--;
                }
                return "";
            case 0:
                return frame.path;
            case 1:
                // Forward scan for times after the guessed frame; it stops with "" at the first
                // null entry.
                for (int i3 = (int) (seq + 1); i3 < this.frames.size(); i3++) {
                    FrameEntry frame4 = this.frames.get(i3);
                    if (frame4 == null) {
                        return "";
                    }
                    if (compareFrame(frame4, dur_time) == 0) {
                        return frame4.path;
                    }
                }
                return "";
            default:
                return "";
        }
    }

    /**
     * Clears all parsed data but keeps startTime and basePath.
     */
    public void reset() {
        clearData();
    }

    public int start() {
        this.ready = true;
        return 0;
    }

    /**
     * Lists frames from..end of the first segment, the same files buildFrames times.
     */
    public List<String> getFramePaths() {
        List<String> paths = new ArrayList<>();
        ImageEntry entry = this.images.get(0);
        if (entry == null) {
            return null;
        }
        AnimSegment segment = entry.segments.get(0);
        if (segment == null) {
            return null;
        }
        for (int i = segment.from; i <= segment.end; i++) {
            paths.add(this.basePath + "/" + entry.folderName + "/" + entry.folderName + "_" + i + ".png");
        }
        return paths;
    }

    /**
     * Returns the current image's scale value from the config, not a time derived from the
     * timeline; it is 0 before frames are built.
     */
    public double getDuration() {
        return this.current != null ? this.current.scale : 0.0d;
    }

    /**
     * frameCount as written in the config, which can differ from the number of timeline entries.
     */
    public int getCount() {
        return this.current != null ? this.current.frameCount : 0;
    }

    public int getWidth() {
        return this.current != null ? this.current.width : 0;
    }

    public int getHeight() {
        return this.current != null ? this.current.height : 0;
    }

    public String getBasePath() {
        return this.basePath;
    }
}
