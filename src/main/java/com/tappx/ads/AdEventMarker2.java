package com.tappx.ads;

/**
 * Marker interface.
 */
public interface AdEventMarker2 {
}
