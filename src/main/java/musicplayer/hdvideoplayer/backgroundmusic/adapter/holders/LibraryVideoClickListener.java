package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import android.view.View;

import app.model2.ProfileRecord;

// Click listener that forwards a video item click to a LibraryVideoHolder handler selected by mode.
public final class LibraryVideoClickListener implements View.OnClickListener {
    public final int mode;         // 0=onShareClick, otherwise onPlayClick
    public final LibraryVideoHolder holder;
    public final ProfileRecord item;

    public LibraryVideoClickListener(LibraryVideoHolder holder, ProfileRecord item, int mode) {
        this.mode = mode; this.holder = holder; this.item = item;
    }

    @Override public final void onClick(View view) {
        switch (mode) {
            // Unlike LibraryAudioClickListener, mode 0 here shares the item and any other value
            // plays it.
            case 0: LibraryVideoHolder.onShareClick(holder, item, view); break;
            default: LibraryVideoHolder.onPlayClick(holder, item, view); break;
        }
    }
}
