package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import android.view.View;

import app.model2.StatsRecord;

// Click listener that forwards a playlist click to a HomePlaylistSubHolder handler selected by mode.
public final class PlaylistSubClickListener implements View.OnClickListener {
    public final int mode;         // 0=onPlaylistClick, otherwise onPlaylistMenuClick
    public final HomePlaylistSubHolder holder;
    public final StatsRecord item;

    public PlaylistSubClickListener(HomePlaylistSubHolder holder, StatsRecord item, int mode) {
        this.mode = mode; this.holder = holder; this.item = item;
    }

    @Override public final void onClick(View view) {
        // Mode 0 handles the playlist click itself. Any other value opens the playlist menu for
        // the same item.
        switch (mode) {
            case 0: HomePlaylistSubHolder.onPlaylistClick(holder, item, view); break;
            default: HomePlaylistSubHolder.onPlaylistMenuClick(holder, item, view); break;
        }
    }
}
