/*
 * Converts strings to and from GZIP bytes. Both directions use the platform default charset, so a
 * round trip on the same device returns the original text.
 */
package com.dorvenia.customclasses;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtills{
    /**
     * Closing the gzip stream writes its trailer, so toByteArray must come after close.
     */
    public static byte[] compress(String str) throws IOException {
        ByteArrayOutputStream obj = new ByteArrayOutputStream(str.length());
        GZIPOutputStream gzip = new GZIPOutputStream(obj);
        gzip.write(str.getBytes());
        gzip.close();
        byte[] bytes = obj.toByteArray();
        obj.close();
        return bytes;
    }
    public static String decompress(byte[] bytes) throws IOException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        // Reads 32-byte chunks until read returns -1. Input without a GZIP header throws
        // IOException.
        GZIPInputStream gzip = new GZIPInputStream(bais,32);
        // collect all bytes first so multi-byte characters are not split across reads
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        int len;
        byte[] buffer = new byte[32];
        while((len = gzip.read(buffer)) != -1){
            out.write(buffer, 0, len);
        }
        gzip.close();
        bais.close();
        return out.toString();
    }
}
