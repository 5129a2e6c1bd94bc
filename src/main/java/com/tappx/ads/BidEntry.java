/*
 * A tracking event carrying a float bid value, ordered by that value so entries can be sorted.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.Locale;

public class BidEntry extends TrackingEvent2 implements Comparable, Serializable {
    private final float value;

    public BidEntry(TrackingEvent2.TrackingEventType eventType, String url, float value) {
        super(eventType, url);
        this.value = value;
    }

    public BidEntry(String url, float value) {
        // Defaults the event type to TRACKING_URL.
        this(TrackingEvent2.TrackingEventType.TRACKING_URL, url, value);
    }

    public float getValue() {
        return value;
    }

    /**
     * Widens both floats to double before comparing; e.g. 1.5 against 2.0 gives a negative result,
     * and equal values give 0.
     */
    public int compareValues(BidEntry another) {
        return Double.compare(getValue(), another.getValue());
    }

    @Override
    public int compareTo(Object o) {
        // Casts the argument, so comparing with anything other than a BidEntry throws
        // ClassCastException.
        return compareValues((BidEntry) o);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%2f: %s", value, getUrl());
    }
}
