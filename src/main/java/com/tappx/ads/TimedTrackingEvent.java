/*
 * Tracking URL with a delay in milliseconds, ordered by that delay.
 */
package com.tappx.ads;

import java.io.Serializable;
import java.util.Locale;

public class TimedTrackingEvent extends TrackingEvent2 implements Comparable, Serializable {
    private final int delay;

    public TimedTrackingEvent(String url, int delay) {
        this(TrackingEvent2.TrackingEventType.TRACKING_URL, url, delay);
    }
    public TimedTrackingEvent(TrackingEvent2.TrackingEventType eventType, String url, int delay) {
        super(eventType, url);
        this.delay = delay;
    }

    /**
     * Positive when this delay is larger: 2000 against 500 gives 1500, so sorting puts smaller
     * delays first.
     */
    public int compareDelay(TimedTrackingEvent other) {
        int myDelay = getDelay();
        int otherDelay = other.getDelay();
        return myDelay - otherDelay;
    }

    @Override
    public int compareTo(Object o) {
        return compareDelay((TimedTrackingEvent) o);
    }

    public int getDelay() {
        return delay;
    }

    @Override
    public String toString() {
        // Locale.US keeps the digits ASCII; a delay of 500 prints as "500ms: " followed by the
        // URL.
        return String.format(Locale.US, "%dms: %s", new Object[]{delay, getUrl()});
    }
}
