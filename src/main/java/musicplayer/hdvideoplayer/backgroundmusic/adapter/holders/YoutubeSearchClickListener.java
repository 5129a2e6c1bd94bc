package musicplayer.hdvideoplayer.backgroundmusic.adapter.holders;

import android.view.View;

import musicplayer.hdvideoplayer.backgroundmusic.dataRepo.apiresponse.Item;

// Click listener that forwards a search result click to a YoutubeSearchVideoHolder handler selected by mode.
public final class YoutubeSearchClickListener implements View.OnClickListener {
    public final int mode;         // 0=playVideo, otherwise addToQueue
    public final YoutubeSearchVideoHolder holder;
    public final Item item;

    public YoutubeSearchClickListener(YoutubeSearchVideoHolder holder, Item item, int mode) {
        this.mode = mode; this.holder = holder; this.item = item;
    }

    @Override public final void onClick(View view) {
        // Mode 0 plays the result and any other value adds it to the queue.
        switch (mode) {
            case 0: YoutubeSearchVideoHolder.playVideo(holder, item, view); break;
            default: YoutubeSearchVideoHolder.addToQueue(holder, item, view); break;
        }
    }
}
