/*
 * Sizes grid cells for the folder list by asking the fragment's adapter for each position's view
 * type.
 */
package app.tasks2;

import androidx.recyclerview.widget.GridLayoutManager;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.VideoFolderFragment;

public final class FolderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideoFolderFragment fragment;

    public FolderSpanSizeLookup(VideoFolderFragment videoFolderFragment) {
        this.fragment = videoFolderFragment;
    }

    @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
    public final int getSpanSize(int i) {
        // The adapter is read on every call, so it must exist before layout. View type 1 takes two
        // spans and every other type takes one; e.g. in a two-column grid a type-1 item fills the
        // whole row.
        if (this.fragment.getAdapter().getItemViewType(i) == 1) {
            return 2;
        }
        return 1;
    }
}
