package com.tappx.ads;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Converts between strings and gzip-compressed bytes.
 */
public class GzipCodec {

    /**
     * Compresses a block of data.
     * @param content The data to compress
     * @return Compressed data
     * @throws IOException
     */
    public byte[] compress(final String content) throws IOException {
        // Starts sized to the input's character count and grows as needed.
        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream(content.length());
        GZIPOutputStream compressedOutputStream = new GZIPOutputStream(byteArrayStream);
        // Encodes with the platform default charset, while decompress reads UTF-8.
        compressedOutputStream.write(content.getBytes());
        // Closing the gzip stream writes the trailer. The buffer is complete only after this.
        compressedOutputStream.close();
        byte[] result = byteArrayStream.toByteArray();
        byteArrayStream.close();
        return result;
    }

    /**
     * Decompresses a block of data. Line breaks are kept.
     * @param contentBytes The compressed data
     * @return Decompressed text, read as UTF-8
     * @throws IOException
     */
    public String decompress(final byte[] contentBytes) throws IOException {
        ByteArrayInputStream byteArrayStream = new ByteArrayInputStream(contentBytes);
        GZIPInputStream gzipIS = new GZIPInputStream(byteArrayStream);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gzipIS, StandardCharsets.UTF_8));
        StringBuilder stringBuilder = new StringBuilder();
        char[] buffer = new char[4096];
        int read;

        // Reads raw characters so line terminators are preserved.
        while ((read = bufferedReader.read(buffer)) != -1) {
            stringBuilder.append(buffer, 0, read);
        }

        bufferedReader.close();
        gzipIS.close();
        byteArrayStream.close();

        return stringBuilder.toString();
    }

}
