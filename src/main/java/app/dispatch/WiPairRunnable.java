/*
 * Holds a Bo and three further values, and when run passes all four, in that order, to wi_2.a for
 * opcode 0 or to wi_2.b for any other opcode.
 */
package app.dispatch;

import com.inmobi.media.Bo;
import com.inmobi.media.Qi;
import com.inmobi.media.pi_2;
import com.inmobi.media.wi_2;
import com.inmobi.media.xi;

public final class WiPairRunnable implements Runnable {
    public final int opcode;
    public final Bo owner;
    public final Qi qi;
    /**
     * The field shares its name with its type xi; run reads it as this.xi into the local named
     * entry.
     */
    public final xi xi;
    public final pi_2 pi;

    public WiPairRunnable(Bo bo, Qi qi, xi entry, pi_2 pi, int i) {
        opcode = i;
        owner = bo;
        this.qi = qi;
        this.xi = entry;
        this.pi = pi;
    }

    @Override
    public final void run() {
        Qi qi;
        xi entry;
        pi_2 pi;
        // Each branch copies the three fields into locals before the call; because every field is
        // final, these are the values fixed in the constructor.
        switch (opcode) {
            case 0:
                qi = this.qi;
                entry = this.xi;
                pi = this.pi;
                wi_2.a(owner, qi, entry, pi);
                return;
            default:
                qi = this.qi;
                entry = this.xi;
                pi = this.pi;
                wi_2.b(owner, qi, entry, pi);
                return;
        }
    }
}
