/*
 * Opens a row's menu on click, casting the stored holder to LibraryVideoHolder for mode 0 or to
 * YoutubeSearchVideoHolder for any other mode.
 */
package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

// Click listener for a video holder's menu.
public final class VideoHolderClickListener implements View.OnClickListener {
    public final int mode;         // 0=LibraryVideo, otherwise YoutubeSearchVideo
    public final RecyclerView.ViewHolder holder;

    /**
     * The holder's real type must match the mode, otherwise onClick throws ClassCastException.
     */
    public VideoHolderClickListener(RecyclerView.ViewHolder holder, int mode) { this.mode = mode; this.holder = holder; }

    @Override public final void onClick(View view) {
        switch (mode) {
            case 0: LibraryVideoHolder.onMenuClick((LibraryVideoHolder) holder, view); break;
            default: YoutubeSearchVideoHolder.showMenu((YoutubeSearchVideoHolder) holder, view); break;
        }
    }
}
