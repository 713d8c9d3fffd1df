/*
 * Saves raw PCM and ADTS-framed AAC from the encoder to files on external storage for debugging.
 * Files open on first write, and a failed open leaves the stream null so that the next write tries
 * again. isDumpEnabled returns false, so as written both write methods return 0 without reading
 * the buffer or opening a file.
 */
package com.norratro;

import android.os.Environment;

import com.ralrito.log.Logger2;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

public class DumpWriter {
    private static final String dumpTag = "dump";

    private boolean writeEnabled = true;
    private boolean failed = false;
    private int aacBytesWritten = 0;

    private boolean aacEnabled = true;
    private boolean pcmEnabled = false;

    private String aacPath = Environment.getExternalStorageDirectory() + "/test.aac";
    private FileOutputStream aacStream = null;

    private String pcmPath = Environment.getExternalStorageDirectory() + "/test.pcm";
    private FileOutputStream pcmStream = null;

    private FileOutputStream openFile(String path) {
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(path);
            Logger2.debug(dumpTag,"encoded output will be saved as "+ path);
        } catch (java.io.IOException e) {
            failed = true;
        }
        return stream;
    }

    private boolean isDumpEnabled() {
        return false;
    }

    // Writes a 7-byte ADTS header (AAC LC, 44.1 kHz, stereo) for a packet of packetLen bytes.
    private void writeAdtsHeader(byte[] header, int packetLen) {
        int profile = 2; //AAC LC
        int freqIdx = 4; //44.1KHz
        int chanCount = 2;
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF9;
        // Example for packetLen 375: byte 2 is 64 + 16 + 0 = 0x50, byte 3 is 128 + 0 = 0x80, byte
        // 4 is 375 >> 3 = 46, and byte 5 is (7 << 5) + 31 = 0xFF.
        header[2] = (byte) (((profile - 1) << 6) + (freqIdx << 2) + (chanCount >> 2));
        header[3] = (byte) (((chanCount & 3) << 6) + (packetLen >> 11));
        header[4] = (byte) ((packetLen & 0x7FF) >> 3);
        header[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        header[6] = (byte) 0xFC;
    }

    public int writePcm(ByteBuffer buffer, int size) {
        int ret = 0;
        if (isDumpEnabled() && pcmEnabled) {
            if (pcmStream == null) {
                pcmStream = openFile(pcmPath);
            }
            if (pcmStream != null) {
                byte[] data = new byte[size];
                // Reading advances the caller's buffer position by size bytes.
                buffer.get(data);
                try {
                    pcmStream.write(data);
                } catch (java.io.IOException e) {
                    failed = true;
                    Logger2.warn(dumpTag, "failed writing debug data to file");
                    ret = -1;
                }
            }
        }
        return ret;
    }

    public int writeAac(ByteBuffer buffer, int offset, int size) {
        int ret = 0;
        if (isDumpEnabled()) {
            // The 1 MiB cap is checked before the size is added, so the last accepted frame can
            // push the total past it.
            if (aacEnabled && (aacBytesWritten < 1<<20)) {
                aacBytesWritten += size;
                if (aacStream == null) {
                    aacStream = openFile(aacPath);
                }
                if (aacStream != null) {
                    byte[] data = new byte[size + 7];

                    // The ADTS length field counts the 7 header bytes as well as the payload.
                    writeAdtsHeader(data, size+7);
                    buffer.get(data, 7, data.length - 7);
                    // Resets to the payload start so the caller can still pass the same frame on
                    // after dumping it.
                    buffer.position(offset);

                    try {
                        aacStream.write(data);
                    } catch (java.io.IOException e) {
                        failed = true;
                        Logger2.warn(dumpTag, "failed writing debug data to file");
                        ret = -1;
                    }
                }
            }
        }
        return ret;
    }
}
