package com.tappx.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Un conjunto de búferes byte[] reciclables para reducir la recolección de basura.
 */
public class ByteArrayPool {
    /** The buffer pool, arranged both by last use and by buffer size */
    private final List buffersByLastUse = new ArrayList();
    /**
     * 64 is only the initial capacity; the list grows as needed.
     */
    private final List buffersBySize = new ArrayList(64);

    /** The total size of the buffers in the pool */
    private int currentSize = 0;

    /**
     * The maximum aggregate size of the buffers in the pool. Old buffers are discarded to stay
     * under this limit.
     */
    private final int sizeLimit;

    /** Compares buffers by size */
    protected static final Comparator BUF_COMPARATOR =
            new Comparator<byte[]>() {
                @Override
                public int compare(byte[] lhs, byte[] rhs) {
                    // Lengths are non-negative, so this subtraction cannot overflow.
                    return lhs.length - rhs.length;
                }
            };

    /**
     * @param sizeLimit the maximum size of the pool, in bytes
     */
    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    /**
     * Returns a buffer from the pool if one is available in the requested size, or allocates a new
     * one if a pooled one is not available.
     *
     * @param len the buffer size to try and fetch
     * @return a byte[] buffer of at least length len
     */
    public synchronized byte[] takeBuffer(int len) {
        // buffersBySize is kept ascending, so the first match is the smallest buffer that fits; it
        // may be longer than len.
        for (int i = 0; i < buffersBySize.size(); i++) {
            byte[] buf = (byte[]) buffersBySize.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                buffersBySize.remove(i);
                // Removed by identity, since arrays use reference equality.
                buffersByLastUse.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }

    public synchronized void returnBuffer(byte[] buf) {
        // A buffer bigger than the whole limit could never stay pooled, so it is dropped.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        buffersByLastUse.add(buf);
        int pos = Collections.binarySearch(buffersBySize, buf, BUF_COMPARATOR);
        if (pos < 0) {
            // binarySearch returns -(insertion point) - 1 when absent, e.g. -3 means insert at 2,
            // keeping the list sorted.
            pos = -pos - 1;
        }
        buffersBySize.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    private synchronized void trimToSize() {
        while (currentSize > sizeLimit) {
            // Evicts the least recently returned buffers first, e.g. limit 4096 holding 3000 plus
            // a returned 2000 evicts oldest until at most 4096.
            byte[] buf = (byte[]) buffersByLastUse.remove(0);
            buffersBySize.remove(buf);
            currentSize -= buf.length;
        }
    }
}
