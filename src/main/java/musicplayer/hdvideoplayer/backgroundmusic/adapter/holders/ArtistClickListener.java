/*
 * Stores an artist holder, its list, position and a MediaGroup listener, and on click forwards
 * them with the view to a static handler on DeviceAllArtistHolder or DeviceArtistHolder, chosen by
 * the mode the caller supplies.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.MediaGroup;

import java.util.ArrayList;

// Click listener that forwards an artist click to the holder selected by mode.
public final class ArtistClickListener implements View.OnClickListener {
    public final int mode;         // 0=DeviceAllArtist, otherwise DeviceArtist
    public final RecyclerView.ViewHolder holder;
    public final ArrayList items;
    public final int position;
    public final MediaGroup listener;

    /**
     * Any mode other than 0 opens the artist menu, and the holder must be of the type that mode
     * casts to.
     */
    public ArtistClickListener(RecyclerView.ViewHolder holder, ArrayList items, int position, MediaGroup listener, int mode) {
        this.mode = mode; this.holder = holder; this.items = items; this.position = position; this.listener = listener;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: DeviceAllArtistHolder.onArtistClick((DeviceAllArtistHolder) holder, items, position, listener, view); break;
            default: DeviceArtistHolder.openArtistMenu((DeviceArtistHolder) holder, items, position, listener, view); break;
        }
    }
}
