/*
 * Serializable base holding the scheduling fields shared by ad responses: tag, frequency settings,
 * start and end time, priority, duration and an enabled flag. Accessors only read and write the
 * fields, with no checks. Subclasses add the payload.
 */
package com.tappx.ads;

import java.io.Serializable;

/**
 * Serializing an instance also serializes settings, startTime and endTime, so those types must be
 * serializable as well.
 */
public abstract class AdResponse implements Serializable {
    private String tag;
    private FrequencySettings settings;
    private AdTime startTime;
    private AdTime endTime;
    /**
     * priority and duration default to 0 and enabled to false until the setters run.
     */
    private int priority;
    private int duration;
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getPriority() {
        return priority;
    }

    public FrequencySettings getSettings() {
        return settings;
    }

    public String getTag() {
        return tag;
    }

    public AdTime getStartTime() {
        return startTime;
    }

    public AdTime getEndTime() {
        return endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDuration() {
        return duration;
    }

    public void setEndTime(AdTime endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(AdTime startTime) {
        this.startTime = startTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSettings(FrequencySettings settings) {
        this.settings = settings;
    }
}
