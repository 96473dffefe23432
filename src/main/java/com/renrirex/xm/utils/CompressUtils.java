/*
 * Compresses a byte array in memory with GZIP.
 */
package com.renrirex.xm.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

public class CompressUtils {

    /**
     * GZIP of the bytes.
     */
    public static byte[] byteCompress(byte[] data) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        }
        // The bytes are read only after the try block closes the stream, because closing writes
        // the last compressed data and the GZIP trailer; reading earlier would give incomplete
        // output.
        return out.toByteArray();
    }
}
