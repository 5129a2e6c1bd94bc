/*
 * Runnable that defers one static Releaser call on a stored releaser, chosen by kind. Kind 0 calls
 * prepare and kind 1 calls execute. Every other value, negatives included, calls complete.
 */
package app.dispatch2;

import yads.Releaser;

public final class ReleaseRunnable implements Runnable {
    public final int kind;
    public final Releaser target;

    public ReleaseRunnable(Releaser releaser, int i) {
        this.kind = i;
        this.target = releaser;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Releaser releaser = this.target;
        // Each run() makes exactly one call; nothing is retried or repeated.
        switch (i) {
            case 0:
                Releaser.prepare(releaser);
                return;
            case 1:
                Releaser.execute(releaser);
                return;
            default:
                Releaser.complete(releaser);
                return;
        }
    }
}
