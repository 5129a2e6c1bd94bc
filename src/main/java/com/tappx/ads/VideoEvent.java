/*
 * Names video playback and interaction events, from skip and error through the quartiles to
 * completion.
 */
package com.tappx.ads;

public enum VideoEvent {
    SKIPPED,
    ERROR,
    AD_CLICK,
    FIRST_QUARTILE,
    MIDPOINT,
    THIRD_QUARTILE,
    COMPLETE
}
