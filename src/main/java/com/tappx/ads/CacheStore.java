/*
 * Key-based store of cache entries, each holding body data, validation fields, headers and two
 * expiry times.
 */
package com.tappx.ads;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public interface CacheStore {
    Entry get(String key);
    void put(String key, Entry data);
    void clear();
    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long lastModified;
        public long ttl;
        public long softTtl;
        /**
         * Starts as an empty map rather than null.
         */
        public Map responseHeaders = Collections.EMPTY_MAP;
        public List allHeaders;

        /**
         * ttl and softTtl are compared as absolute epoch milliseconds against the current time,
         * not as durations; an entry whose ttl lies in the past is expired.
         */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }

        public boolean isSoftExpired() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
}
