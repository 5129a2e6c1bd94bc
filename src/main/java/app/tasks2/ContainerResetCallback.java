package app.tasks2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment;

/**
 * The action code chooses between refreshing the sort panel (the hint's button) and the hint's
 * dismissal; both paths return Unit.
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

            // Any code other than 0 is the dialog's dismissal. The fragment keeps its dialog
            // private; showSortDialog only refuses a dialog that is still showing, so a dismissed
            // one is replaced on the next call.
            default:
                return Unit.INSTANCE;
        }
    }
}
