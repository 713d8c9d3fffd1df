/*
 * Orders File objects by modification time, oldest first: compare casts both arguments to File and
 * hands them to compareLastModified, which returns 1, 0 or -1.
 */
package com.bralefen.sdk.hjbase.utils;

import java.io.File;
import java.util.Comparator;

final class LastModifiedComparator
        implements Comparator {

    public int compareLastModified(File file1, File file2) {
        if (file1.lastModified() > file2.lastModified()) {
            return 1;
        } else {
            return file1.lastModified() == file2.lastModified() ? 0 : -1;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareLastModified((File) o1, (File) o2);
    }

}
