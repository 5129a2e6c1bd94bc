/*
 * Describes one cache key: its per-value lengths, edit state and last access time, plus the names
 * of its files.
 */
package com.tappx.ads;

import java.io.File;

public final class DiskCacheEntry {

    public final DiskCache cache;
    public final String key;

    /**
     * The lengths of the entry's values.
     */
    public final long[] lengths;

    public boolean dirty;

    public DiskCache.DiskCacheEditor editor;

    public long lastAccess;


    public DiskCacheEntry(DiskCache cache, String key) {
        this.cache = cache;
        this.key = key;
        // One length per value, sized by the cache's value count.
        lengths = new long[DiskCache.getValueCount(cache)];
    }

    public File getFile(int i) {
        File dir = DiskCache.getDirectory(cache);
        // Key "abc" and index 1 give abc.1, and getTempFile gives abc.1.tmp.
        return new File(dir, key + "." + i);
    }

    public String lengthsString() {
        // Each length is preceded by a space, so {12, 40} gives " 12 40" and an empty array gives
        // an empty string.
        StringBuilder result = new StringBuilder();
        for (long l : lengths) {
            result.append(' ').append(l);
        }
        return result.toString();
    }

    public File getTempFile(int i) {
        return new File(DiskCache.getDirectory(cache), key + "." + i + ".tmp");
    }
}
