/*
 * Produces one hex string identifying a file's content, reading it block by block through
 * RandomAccessFile and hashing with BlockHasher.
 */
package com.bralefen.sdk.liveplay.record.uploadS3.hash;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileHasher {
    // SHA-1 over the concatenated SHA-1 hex strings of each 512 KiB block
    public static String hashFile(File file) {
        System.currentTimeMillis();
        String hashes = "";
        try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r")) {
            long length = file.length();
            // The +1 always adds a block, so a file whose length is an exact multiple ends with an
            // empty one. For example, 1048576 bytes gives 3 blocks, the last of 0 bytes, whose
            // hash is still appended.
            long blockCount = (length / 524288) + 1;
            for (int i = 0; i < blockCount; i++) {
                randomAccessFile.seek((long) i * 524288);
                byte[] block;
                if (i == blockCount - 1) {
                    block = new byte[(int) (length - (blockCount - 1) * 524288)];
                } else {
                    block = new byte[524288];
                }
                randomAccessFile.read(block);
                hashes = hashes + BlockHasher.hash(block);
            }
            hashes = BlockHasher.hash(hashes.getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            // On an I/O error the method returns whatever was built so far, which is an empty
            // string if the file could not be opened.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.currentTimeMillis();
        return hashes;
    }
}
