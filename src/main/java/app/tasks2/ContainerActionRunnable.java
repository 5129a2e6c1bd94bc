/*
 * Holds a container fragment and an action code, and when run calls one of two fragment methods
 * picked by that code. It keeps no state beyond these two final fields, so every run of the same
 * instance makes the same call.
 */
package app.tasks2;

import musicplayer.hdvideoplayer.backgroundmusic.fragments.dashboardFragments.videofragment.ContainerFragment;

public final class ContainerActionRunnable implements Runnable {

    public final int action;
    /**
     * The fragment's method runs on whichever thread executes this task.
     */
    public final ContainerFragment fragment;

    public ContainerActionRunnable(ContainerFragment containerFragment, int i) {
        this.action = i;
        this.fragment = containerFragment;
    }

    @Override
    public final void run() {
        // Codes 0 and 2 and any unknown code show the sort dialog; codes 1 and 3 bring the sort
        // panel's visibility up to date.
        switch (this.action) {
            case 0:
                this.fragment.showSortDialog();
                return;
            case 1:
                this.fragment.updateVisibility();
                return;
            case 2:
                this.fragment.showSortDialog();
                return;
            case 3:
                this.fragment.updateVisibility();
                return;
            default:
                this.fragment.showSortDialog();
                return;
        }
    }
}
