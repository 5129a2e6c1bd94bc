package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import android.view.View;

import app.model2.ProfileRecord;

// Click listener that forwards an audio item click to a LibraryAudioHolder handler selected by mode.
public final class LibraryAudioClickListener implements View.OnClickListener {
    public final int mode;         // 0=onPlayClick, otherwise onShareClick
    public final LibraryAudioHolder holder;
    public final ProfileRecord item;

    public LibraryAudioClickListener(LibraryAudioHolder holder, ProfileRecord item, int mode) {
        this.mode = mode; this.holder = holder; this.item = item;
    }

    @Override public final void onClick(View view) {
        // Mode 0 plays the item and any other value shares it. Note that LibraryVideoClickListener
        // uses the opposite mapping.
        switch (mode) {
            case 0: LibraryAudioHolder.onPlayClick(holder, item, view); break;
            default: LibraryAudioHolder.onShareClick(holder, item, view); break;
        }
    }
}
