package app.tasks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment;

/**
 * The action code chooses between refreshing the column layout and dropping the sort dialog
 * reference; both paths return Unit.
 */
public final class ContainerResetCallback implements Function0 {

    public final int action;
    public final ContainerFragment fragment;

    public ContainerResetCallback(ContainerFragment containerFragment, int i) {
        this.action = i;
        this.fragment = containerFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                ContainerFragment containerFragment = this.fragment;
                containerFragment.updateVisibility();
                return Unit.INSTANCE;

            // Any code other than 0 clears sortDialog.
            default:
                this.fragment.sortDialog = null;
                return Unit.INSTANCE;
        }
    }
}
