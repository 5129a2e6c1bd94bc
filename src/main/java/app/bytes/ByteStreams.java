/*
 * Reads an InputStream to its end into one byte array. readBytes fills a queue of increasingly
 * large buffers while counting the bytes read, then concatBuffers joins them into an array of
 * exactly that length. Input is capped at 2147483639 bytes, and more than that raises
 * OutOfMemoryError.
 */
package app.bytes;

import com.bumptech.glide.d;
import com.tappx.ads.d6_2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Objects;

public abstract class ByteStreams {

    /**
     * Returns the first buffer itself when it already holds totalLen bytes, otherwise copies it
     * into a totalLen array and fills the rest from later buffers; e.g. totalLen 300 with buffers
     * of 128 and 512 copies 128 bytes, then 172 from the second.
     */
    public static byte[] concatBuffers(final int totalLen, final ArrayDeque bufs) {
        if (bufs.isEmpty()) {
            return new byte[0];
        } else {
            final byte[] first = (byte[])bufs.remove();
            if (first.length == totalLen) {
                return first;
            } else {
                int remaining = totalLen - first.length;
                final byte[] result = Arrays.copyOf((byte[])first, totalLen);
                int offset = totalLen - remaining;

                while (remaining > 0) {
                    final byte[] buf = (byte[])bufs.remove();
                    final int copyLen = Math.min(remaining, buf.length);
                    System.arraycopy(buf, 0, result, offset, copyLen);
                    offset += copyLen;
                    remaining -= copyLen;
                }
                return result;
            }
        }
    }

    public static byte[] readBytes(final InputStream in) throws IOException {
        Objects.requireNonNull(in);
        final ArrayDeque bufs = new ArrayDeque(20);

        // remaining counts the bytes read so far; buffers grow from 128 up to 8192 bytes
        int remaining = 0;
        // Integer.highestOneBit(0) is 0, so the clamp always yields 128 here.
        int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        while (remaining < 2147483639) {
            // Trims the last buffer so the running total can never pass 2147483639.
            final int bufSize_ = Math.min(bufSize, 2147483639 - remaining);
            final byte[] buf = new byte[bufSize_];
            bufs.add(buf);

            // The inner loop keeps reading until this buffer is full, since read may return fewer
            // bytes than asked.
            for (int off = 0; off < bufSize_; ) {
                final int numRead = in.read(buf, off, bufSize_ - off);
                if (numRead != -1) {
                    off += numRead;
                    remaining += numRead;
                } else {
                    return concatBuffers(remaining, bufs);
                }
            }

            // Next size is four times the current below 4096 and twice it from there on, passed
            // through d.X.
            bufSize = d.X((long)bufSize * (long)(bufSize < 4096 ? 4 : 2));
        }

        // Once the cap is reached, a single extra read tells whether the stream still had data.
        if (in.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        } else {
            return concatBuffers(2147483639, bufs);
        }
    }

    static {
        new d6_2(1);
    }
}
