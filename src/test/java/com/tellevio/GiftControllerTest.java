package com.tellevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.welsatix.image.MTImageManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.imageio.ImageIO;

/** A gift folder (config.ini and its PNG frames) played through GiftController and MTImageManager. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftControllerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String ended = null;

    @Test
    public void framesFollowTheClockAndTheEndIsReportedOnce() throws IOException {
        File dir = tmp.newFolder("rose");
        File frames = new File(dir, "r");
        frames.mkdirs();
        for (int i = 0; i < 2; i++) {
            ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", new File(frames, "r_" + i + ".png"));
        }
        try (FileWriter w = new FileWriter(new File(dir, "config.ini"))) {
            // two frames of 10 s each
            w.write("{\"imageList\":[{\"sourceName\":\"rose\",\"scale\":0.1,\"height\":2,\"width\":3,\"frameCount\":2,"
                    + "\"folderName\":\"r\",\"originX\":0,\"originY\":0,\"zOrder\":0,\"delay\":0,"
                    + "\"animation\":[{\"duration\":20,\"startTime\":0,\"from\":0,\"end\":1,\"repeatNum\":1}]}]}");
        }
        GiftController gift = new GiftController();
        gift.initManager();
        gift.setListener(info -> ended = info);
        assertEquals(0, gift.addImage(dir.getPath()));
        long start = System.currentTimeMillis();

        // the last frame of the segment is decoded as well
        MTImageManager.ImageInfo frame = gift.getFrameTexture(start + 15000);
        assertEquals(new File(frames, "r_1.png").getPath(), frame.url);
        assertEquals(3, frame.width);
        assertEquals(3 * 2 * 4, frame.dataSize);

        gift.scheduleEnd(start, 0);
        assertNull(gift.getFrameTexture(start + 60000));
        assertEquals(dir.getPath(), ended);
        ended = null;
        assertNull(gift.getFrameTexture(start + 61000));
        assertNull(ended);
        gift.release();
    }

    @Test
    public void aLongLaterSegmentPlaysToItsEnd() throws IOException {
        File dir = tmp.newFolder("kiss");
        try (FileWriter w = new FileWriter(new File(dir, "config.ini"))) {
            // one frame of 1 s, then two frames of 10 s each
            w.write("{\"imageList\":[{\"sourceName\":\"kiss\",\"scale\":0.1,\"height\":2,\"width\":3,\"frameCount\":3,"
                    + "\"folderName\":\"k\",\"originX\":0,\"originY\":0,\"zOrder\":0,\"delay\":0,\"animation\":["
                    + "{\"duration\":1,\"startTime\":0,\"from\":0,\"end\":0,\"repeatNum\":1},"
                    + "{\"duration\":20,\"startTime\":1,\"from\":1,\"end\":2,\"repeatNum\":1}]}]}");
        }
        GiftAnimConfig config = new GiftAnimConfig();
        assertEquals(0, config.loadConfig(dir.getPath()));
        config.setStartTime(0);
        assertEquals(dir.getPath() + "/k/k_2.png", config.getFramePath(15000));
    }
}
