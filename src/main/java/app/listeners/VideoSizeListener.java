/*
 * Listener action carrying a ColorInfo, whose behaviour depends on which constructor built it. The
 * constructor that takes a state sets position 0. That path copies the colour space and range into
 * the callback's stored load parameters, but only when those are still unset. The one-argument
 * constructor sets position 1, which forwards the ColorInfo to a PlayerListener as a video size
 * change.
 */
package app.listeners;

import app.playback3.ColorInfo;

import common.TaggedValue;

import events.ListenerAction;

import serialization.view.AdConfig2;
import serialization.view.AdLoadParams;
import serialization.view.PlayerListener;

public final class VideoSizeListener implements ListenerAction {
    public final int position;
    public final ColorInfo colorInfo;

    public VideoSizeListener(PlaybackState state, ColorInfo colorInfo) {
        position = 0;
        this.colorInfo = colorInfo;
    }

    @Override
    public final void invoke(Object value) {
        switch (position) {
            case 0:
                {
                    // The value must actually be a DialogCallback, or this double cast throws
                    // ClassCastException.
                    DialogCallback callback = (DialogCallback) (AdCallback) value;
                    TaggedValue info = callback.info;
                    ColorInfo colorInfo = this.colorInfo;
                    // When the callback holds no info yet, nothing is updated.
                    if (info != null) {
                        // Assumes the tagged value holds AdLoadParams; any other content throws
                        // ClassCastException.
                        AdLoadParams params = (AdLoadParams) info.value;
                        // Only fill in the values when they are still unset.
                        if (params.colorSpace == -1) {
                            // Makes new parameters from a builder copy instead of editing the old
                            // ones, then rewraps them with the old tag. For example, a stored
                            // space of -1 with incoming space 6 yields params carrying 6 and the
                            // incoming range, while a stored space of 1 leaves both untouched.
                            AdConfig2 builder = params.buildUpon();
                            builder.colorSpace = colorInfo.colorSpace;
                            builder.colorRange = colorInfo.colorRange;
                            AdLoadParams updated = new AdLoadParams(builder);
                            callback.info = new TaggedValue(1, updated, (String) info.tag);
                        }
                    }
                    int colorSpace = colorInfo.colorSpace;
                    return;
                }
            default:
                {
                    ColorInfo colorInfo = this.colorInfo;
                    ((PlayerListener) value).onVideoSizeChanged(colorInfo);
                    return;
                }
        }
    }

    /**
     * Fixes position at 1, so invoke always takes the PlayerListener path.
     */
    public VideoSizeListener(ColorInfo colorInfo) {
        position = 1;
        this.colorInfo = colorInfo;
    }
}
