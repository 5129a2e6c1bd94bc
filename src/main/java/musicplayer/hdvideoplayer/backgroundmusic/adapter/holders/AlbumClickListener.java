/*
 * Captures a holder, an item list, a position and one extra value when bound, then on click hands
 * them with the clicked view to one of three static handlers. Which handler runs is fixed by the
 * constructor chosen, not passed in: the two SelectedAlbumHolder constructors differ only in the
 * order of position and extra.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.MediaItem2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

// Click listener for album and track holders; the constructor used sets the mode.
public final class AlbumClickListener implements View.OnClickListener {
    /**
     * 0 runs onTrackClick, 1 runs onTrackMenuClick and 2 runs TracksHolder.onItemClick.
     */
    public final int mode;         // 0=SelectedAlbum, 1=SelectedAlbum, otherwise Tracks
    public final MediaItem2 listener;
    public final RecyclerView.ViewHolder holder;
    public final ArrayList items;
    public final int position;
    /**
     * A String in modes 0 and 1 and a Function2 in mode 2; onClick casts it by mode, so a mismatch
     * throws ClassCastException.
     */
    public final Object extra;

    /**
     * Position before extra gives mode 1, the menu handler.
     */
    public AlbumClickListener(MediaItem2 listener, SelectedAlbumHolder holder, java.util.ArrayList items, int position, String extra) {
        this.mode = 1; this.listener = listener; this.holder = holder; this.items = items; this.position = position; this.extra = extra;
    }

    /**
     * Extra before position gives mode 0, the track handler.
     */
    public AlbumClickListener(MediaItem2 listener, SelectedAlbumHolder holder, java.util.ArrayList items, String extra, int position) {
        this.mode = 0; this.listener = listener; this.holder = holder; this.items = items; this.extra = extra; this.position = position;
    }

    public AlbumClickListener(MediaItem2 listener, TracksHolder holder, kotlin.jvm.functions.Function2 extra, int position, java.util.ArrayList items) {
        this.mode = 2; this.listener = listener; this.holder = holder; this.extra = extra; this.position = position; this.items = items;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: SelectedAlbumHolder.onTrackClick(listener, (SelectedAlbumHolder) holder, items, position, (String) extra, view); break;
            case 1: SelectedAlbumHolder.onTrackMenuClick(listener, (SelectedAlbumHolder) holder, items, position, (String) extra, view); break;
            default: TracksHolder.onItemClick(listener, (TracksHolder) holder, (Function2) extra, position, items, view); break;
        }
    }
}
