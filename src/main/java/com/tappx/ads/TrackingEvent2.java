/*
 * Serializable record of one tracking call: a URL and its type (TRACKING_URL by default), an
 * urgency flag, a fired flag that only ever goes from false to true, and an attached data object.
 */
package com.tappx.ads;

import java.io.Serializable;

public class TrackingEvent2 implements Serializable {

    public enum TrackingEventType {
        TRACKING_URL,
        VIDEO_EVENT
    }

    private final String url;
    private final TrackingEventType type;
    /**
     * Transient, so the attached data is not serialized and is null after deserialization.
     */
    private transient Object data;

    private boolean urgent;
    private boolean fired;

    public TrackingEvent2(String url) {
        this(TrackingEventType.TRACKING_URL, url);
    }

    public TrackingEvent2(TrackingEventType type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public TrackingEventType getType() {
        return type;
    }

    /**
     * Only this constructor can make an event urgent; every other path leaves urgent and fired
     * false.
     */
    public TrackingEvent2(String url, boolean urgent) {
        this(url);
        this.urgent = urgent;
    }

    public Object getData() {
        return data;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public boolean isFired() {
        return fired;
    }

    public void markFired() {
        this.fired = true;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
