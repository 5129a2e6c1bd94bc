/*
 * Supplies the automatic entry of a track list. The row shows the auto track-selection label, and
 * its check mark is visible only when no listed track's group is a key of the map held in z of the
 * object the player's U() returns. Choosing the entry stores the chosen label as subtext 1 of the
 * owner's settings adapter.
 */
package app.core;

import com.google.android.exoplayer2.ui.R;

import d7.c1;

import serialization.view.l1_2;

public final class AutoTrackItem extends ClickListener {
    public final RatingHandler owner;

    public AutoTrackItem(RatingHandler ratingHandler) {
        super(ratingHandler);
        this.owner = ratingHandler;
    }

    @Override
    public final void onTrackSelection(String str) {
        this.owner.settingsAdapter.subtexts[1] = str;
    }

    @Override
    public final void bindViewHolder(ShowResult holder) {
        holder.textView.setText(R.string.exo_track_selection_auto);
        l1_2 player = this.owner.player;
        // Throws NullPointerException here when the owner has no player.
        player.getClass();
        boolean hasSelectedTrack = this.hasSelectedTrack(((z5.v) player).U());
        holder.checkView.setVisibility(hasSelectedTrack ? 4 : 0);
        holder.itemView.setOnClickListener(new ClickDispatcher(this, 1));
    }

    public final boolean hasSelectedTrack(p7.g overrides) {
        for (int i = 0; i < this.tracks.size(); i++) {
            c1 trackGroup = ((AudioPlayerFragment) this.tracks.get(i)).group.c;
            if (overrides.z.containsKey(trackGroup)) {
                return true;
            }
        }
        return false;
    }
}
