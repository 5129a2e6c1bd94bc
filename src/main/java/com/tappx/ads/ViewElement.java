/*
 * Kinds of view element reported with visibility changes through AdViewListener.
 */
package com.tappx.ads;

public enum ViewElement {
    CLOSE_BUTTON, COUNTDOWN_TIMER, PRIVACY_INFO, VIDEO_CONTROLS,NOT_VISIBLE, AD_PROGRESS, OTHER
}
