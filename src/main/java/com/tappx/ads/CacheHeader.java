package com.tappx.ads;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Header of a cache entry, read from and written to a stream.
 */
public final class CacheHeader {

    public final long lastModified;
    public final long serverDate;
    public final long softTtl;
    public final long ttl;
    /**
     * Not serialized to disk.
     */
    public long size;
    public final String key;
    public final String etag;
    public final List headers;

    public CacheHeader(String key, String etag, long serverDate, long lastModified,
                       long ttl, long softTtl, List headers) {
        this.key = key;
        // An empty etag is stored as null. writeTo writes null back as "", so the two forms
        // round-trip.
        this.etag = "".equals(etag) ? null : etag;
        this.serverDate = serverDate;
        this.lastModified = lastModified;
        this.ttl = ttl;
        this.softTtl = softTtl;
        this.headers = headers;
    }

    /**
     * Creates a new CacheHeader from an entry.
     *
     * @param key   The key that identifies the entry.
     * @param entry The entry used to create the CacheHeader.
     */
    public CacheHeader(String key, CacheStore.Entry entry) {
        // When the entry has no full header list, one is built from its response header map.
        this(key, entry.etag, entry.serverDate, entry.lastModified, entry.ttl, entry.softTtl,
                (entry.allHeaders == null) ? HeaderUtils.toHeaderList(entry.responseHeaders) : entry.allHeaders);
    }

    /**
     * Reads the header of a cache entry from the specified InputStream.
     */
    public static CacheHeader readFrom(CountingInputStream is) throws IOException {
        // The first int must equal the constant that writeTo emits. Any other value rejects the
        // stream before further fields are read.
        int magic = CacheStreams.readInt((InputStream) is);
        if (magic != 538247942) {
            throw new IOException();
        }
        // Fields are read in exactly the order writeTo writes them. Changing the order on one side
        // only makes stored headers unreadable.
        String key = CacheStreams.readString(is);
        String etag = CacheStreams.readString(is);
        long serverDate = CacheStreams.readLong(is);
        long lastModified = CacheStreams.readLong(is);
        long ttl = CacheStreams.readLong(is);
        long softTtl = CacheStreams.readLong(is);
        List headers = CacheStreams.readHeaders(is);
        return new CacheHeader(key, etag, serverDate, lastModified, ttl, softTtl, headers);
    }

    /**
     * Creates a new cache entry.
     *
     * @param data The cache data.
     * @return The entry.
     */
    public final CacheStore.Entry toCacheEntry(byte[] data) {
        CacheStore.Entry e = new CacheStore.Entry();
        e.data = data;
        e.etag = etag;
        e.serverDate = serverDate;
        e.lastModified = lastModified;
        e.softTtl = softTtl;
        e.ttl = ttl;
        e.responseHeaders = HeaderUtils.toHeaderMap(headers);
        // The entry gets a read-only view of the header list, so this header's list cannot be
        // changed through the entry.
        e.allHeaders = Collections.unmodifiableList(headers);
        return e;
    }

    /**
     * Writes the header of the cache entry to the specified OutputStream.
     */
    public final boolean writeTo(BufferedOutputStream os) {
        // Any IOException is logged and turned into false instead of being thrown. In that case
        // the stream may hold only part of a header.
        try {
            CacheStreams.writeInt(os, 538247942);
            CacheStreams.writeString(os, key);
            // A null etag is written as "", and the constructor turns it back into null on read.
            CacheStreams.writeString(os, etag == null ? "" : etag);
            CacheStreams.writeLong(os, serverDate);
            CacheStreams.writeLong(os, lastModified);
            CacheStreams.writeLong(os, ttl);
            CacheStreams.writeLong(os, softTtl);
            CacheStreams.writeHeaders(headers, os);
            // Flushes so the header bytes reach the underlying stream before true is returned.
            os.flush();
            return true;
        } catch (IOException e) {
            CacheLog.error("%s", e.toString());
            return false;
        }
    }
}
