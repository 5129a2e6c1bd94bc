package app.main.callbacks;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.MainFragment;

/**
 * Runnable whose work is chosen by the action code. Codes 1, 4 and 5 call updateViews (the mini
 * player's play button). (Codes 0, 2, 3 and the rest, another version's view-model, header and
 * thumbnail steps, are made by nothing.)
 */
public final class MainFragmentTask implements Runnable {
    public final int action;
    public final MainFragment fragment;

    public MainFragmentTask(MainFragment mainFragment, int i) {
        this.action = i;
        this.fragment = mainFragment;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 1:
            case 4:
            case 5:
                this.fragment.updateViews();
                return;
            default:
                // No other code is made.
                return;
        }
    }
}
