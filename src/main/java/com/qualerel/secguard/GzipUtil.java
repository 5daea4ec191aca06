/*
 * Compresses a byte array into gzip format in memory, returning null for null or empty input and
 * when compression throws.
 */
package com.qualerel.secguard;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {
    public static byte[] gzip(byte[] buffer) {
        if (buffer != null) {
            if (buffer.length == 0) {
                return null;
            }
            try {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                GZIPOutputStream gzipStream = new GZIPOutputStream(output);
                gzipStream.write(buffer);
                // Closing finishes the gzip stream and writes its trailer into the buffer, so it
                // must come before toByteArray.
                gzipStream.close();
                return output.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
