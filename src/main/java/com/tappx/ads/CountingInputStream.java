/*
 * Wraps a buffered stream and adds up in bytesRead how many bytes the single-byte and array reads
 * return.
 */
package com.tappx.ads;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Custom FilterInputStream which counts the bytes read.
 *
 */
public final class CountingInputStream extends FilterInputStream {

    public final long limit;
    public long bytesRead;

    public CountingInputStream(BufferedInputStream inputStream, long limit) {
        super(inputStream);
        this.limit = limit;
    }

    @Override
    public final int read() throws IOException {
        int result = super.read();

        if (result != -1) {
            bytesRead++;
        }

        return result;
    }

    @Override
    public final int read(byte[] buffer, int offset, int count) throws IOException {
        // The end-of-stream result -1 is not added; read(byte[]) also lands here through
        // FilterInputStream, while bytes passed over by skip are not counted.
        int result = super.read(buffer, offset, count);

        if (result != -1) {
            bytesRead += result;
        }

        return result;
    }

}
