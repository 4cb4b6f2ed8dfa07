/*
 * Stand-in for the expansion-file zip reader (not served by any registry here): reads the entries
 * of one zip archive through java.util.zip.
 */
package com.android.vending.expansion.zipfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
    private final String zipPath;

    public ZipResourceFile(String zipFileName) throws IOException {
        zipPath = zipFileName;
        new ZipFile(zipFileName).close();
    }

    /**
     * The entry's bytes, or null when the archive holds no entry of that name.
     */
    public InputStream getInputStream(String assetPath) throws IOException {
        // Reopens the archive and copies the whole entry into memory on every call, whereas the
        // library indexes the archive once when constructed.
        try (ZipFile zip = new ZipFile(zipPath)) {
            ZipEntry entry = zip.getEntry(assetPath);
            if (entry == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = zip.getInputStream(entry)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            return new ByteArrayInputStream(out.toByteArray());
        }
    }
}
