/*
 * Binds a TrackHolder row's listener, list and index, and on click forwards them with the view to
 * either the device menu handler or the item click handler. The constructor called sets the mode,
 * and the two constructors differ only in argument order.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.trackHolder;

import android.view.View;

import app.model2.MediaItem2;

import java.util.ArrayList;

// Click listener for a TrackHolder; the constructor used sets the mode.
public final class TrackClickListener implements View.OnClickListener {
    public final int mode;          // 0=DeviceMenuClick, otherwise ItemClick
    public final TrackHolder holder;
    public final MediaItem2 listener;
    public final Integer index;
    public final ArrayList items;

    /**
     * Holder first gives mode 0, the device menu handler.
     */
    public TrackClickListener(TrackHolder holder, MediaItem2 listener, Integer index, java.util.ArrayList items) {
        this.mode = 0; this.holder = holder; this.listener = listener; this.index = index; this.items = items;
    }

    /**
     * Listener first gives mode 1, the item click handler.
     */
    public TrackClickListener(MediaItem2 listener, TrackHolder holder, java.util.ArrayList items, Integer index) {
        this.mode = 1; this.listener = listener; this.holder = holder; this.items = items; this.index = index;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: TrackHolder.onDeviceMenuClick(listener, holder, items, index, view); break;
            default: {
                ArrayList i = items; TrackHolder h = holder; Integer x = index;
                MediaItem2 l = listener;
                TrackHolder.onItemClick(l, h, i, x, view);
                break;
            }
        }
    }
}
