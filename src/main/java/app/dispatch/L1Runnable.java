/*
 * Runnable that calls l1_2.c with the stored source when the index is 0, and l1_2.b for every
 * other index.
 */
package app.dispatch;

import com.inmobi.media.l1_2;

public final class L1Runnable implements Runnable {
    public final int caseIndex;
    public final l1_2 source;


    public L1Runnable(l1_2 l1, int i) {
        this.caseIndex = i;
        this.source = l1;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0 -> l1_2.c(source);
            default -> l1_2.b(source);
        }
    }
}
