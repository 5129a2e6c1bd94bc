/*
 * Callback for laying out a cue list, given a loader, scale and offset.
 */
package app.core;

import java.util.List;

public interface CueLayoutCallback {
    void layoutCues(List cues, NativeLoader nativeLoader, float scale, float offset);
}
