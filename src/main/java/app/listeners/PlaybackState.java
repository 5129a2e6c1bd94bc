/*
 * Immutable snapshot of one playback moment. It holds a timestamp and event type, two timeline and
 * fragment pairs with a position, the ad index within its group, and content position and
 * duration. equals and hashCode both cover all ten fields, so two snapshots built from equal
 * inputs compare equal and hash alike. That lets them be used in sets or as map keys.
 */
package app.listeners;

import java.util.Arrays;

import media.FragmentHolder;
import serialization.view.Timeline2;

public final class PlaybackState {
    public final long timestampMs;
    public final Timeline2 data;
    public final int eventType;
    public final FragmentHolder fragment;
    public final long positionMs;
    public final Timeline2 currentTimeline;
    public final int adIndexInAdGroup;
    public final FragmentHolder currentFragment;
    public final long contentPositionMs;
    public final long contentDurationMs;

    /**
     * Parameters follow the field order exactly and nothing is checked, so null timelines or
     * fragments are stored as given.
     */
    public PlaybackState(long timestampMs, Timeline2 data, int eventType, FragmentHolder fragment, long positionMs,
            Timeline2 currentTimeline, int adIndexInAdGroup, FragmentHolder currentFragment, long contentPositionMs,
            long contentDurationMs) {
        this.timestampMs = timestampMs;
        this.data = data;
        this.eventType = eventType;
        this.fragment = fragment;
        this.positionMs = positionMs;
        this.currentTimeline = currentTimeline;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.currentFragment = currentFragment;
        this.contentPositionMs = contentPositionMs;
        this.contentDurationMs = contentDurationMs;
    }

    @Override
    public final boolean equals(Object o) {
        // Identity is checked first, then null, then the exact runtime class.
        if (this == o) {
            return true;
        }
        if (o != null) {
            Class type = o.getClass();
            if (PlaybackState.class == type) {
                PlaybackState other = (PlaybackState) o;
                // The six primitive fields are compared first, so the four object comparisons run
                // only when all of them match.
                if (timestampMs == other.timestampMs && eventType == other.eventType
                        && positionMs == other.positionMs && adIndexInAdGroup == other.adIndexInAdGroup
                        && contentPositionMs == other.contentPositionMs
                        && contentDurationMs == other.contentDurationMs
                        && com.bumptech.glide.d.A(data, other.data)
                        && com.bumptech.glide.d.A(fragment, other.fragment)
                        && com.bumptech.glide.d.A(currentTimeline, other.currentTimeline)
                        && com.bumptech.glide.d.A(currentFragment, other.currentFragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Boxes the fields in declaration order and hashes the array with Arrays.hashCode, which
        // counts null elements as 0. Reordering these slots changes every hash value.
        Object[] values = new Object[10];
        values[0] = timestampMs;
        values[1] = data;
        values[2] = eventType;
        values[3] = fragment;
        values[4] = positionMs;
        values[5] = currentTimeline;
        values[6] = adIndexInAdGroup;
        values[7] = currentFragment;
        values[8] = contentPositionMs;
        values[9] = contentDurationMs;
        return Arrays.hashCode(values);
    }
}
