/*
 * Holds one value and hands it back only while it is younger than the TTL. put() stamps the value
 * with the current time from DestroyAdRunnable. get() copies value and timestamp under the lock
 * and checks the age outside it.
 */
package com.tappx.ads;

/**
 * Simple thread-safe cache with an expiration time.
 */
public class ExpiringCache implements Holder {
    private final long ttlMillis;

    private Object value;
    private long storedAt;

    public ExpiringCache(long ttlMillis) {
        // A negative TTL is clamped to 0, which makes any later read expire.
        this.ttlMillis = (ttlMillis < 0) ? 0 : ttlMillis;
    }

    private long now() {
        return DestroyAdRunnable.currentTimeMillis();
    }

    @Override
    public Object get() {
        Object value;
        long storedAt;

        synchronized (this) {
            value = this.value;
            storedAt = this.storedAt;
        }

        // A timestamp of 0 is treated as never stored.
        if (value == null || storedAt == 0) {
            return null;
        }

        // Math.abs makes a clock that went backwards count as elapsed time; for example with ttl
        // 5000, stored 1000 and now 7000, 6000 > 5000 and null is returned.
        long timeSinceStored = Math.abs(now() - storedAt);
        if (timeSinceStored > ttlMillis) {
            // An expired value is only hidden from this caller; the field keeps it until the next
            // put.
            value = null;
        }

        return value;
    }

    @Override
    public void put(Object value) {
        synchronized (this) {
            this.value = value;
            this.storedAt = now();
        }
    }
}
