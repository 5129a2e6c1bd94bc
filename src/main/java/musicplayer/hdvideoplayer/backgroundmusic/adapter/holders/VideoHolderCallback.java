/*
 * Turns an integer choice into a call on DeviceVideoHolder, passing along the captured holder,
 * list and SongRecord and returning whatever the handler returns.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import app.model2.SongRecord;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

// Callback that forwards the selected value to a DeviceVideoHolder handler selected by mode.
public final class VideoHolderCallback implements Function1 {
    /**
     * Any value other than 0 routes to onPlayAction.
     */
    public final int mode;         // 0=onOptionSelected, otherwise onPlayAction
    public final DeviceVideoHolder holder;
    public final ArrayList items;
    public final SongRecord callback;

    public VideoHolderCallback(DeviceVideoHolder holder, java.util.ArrayList items, SongRecord callback, int mode) {
        this.mode = mode; this.holder = holder; this.items = items; this.callback = callback;
    }

    @Override public final Object invoke(Object p1) {
        // Unboxed before the switch, so both modes need a non-null Integer argument.
        int arg = (Integer) p1;
        switch (mode) {
            case 0: return DeviceVideoHolder.onOptionSelected(holder, items, callback, arg);
            default: return DeviceVideoHolder.onPlayAction(holder, items, callback, arg);
        }
    }
}
