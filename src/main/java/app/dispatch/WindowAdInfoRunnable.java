/*
 * Hands the stored W1 and AdMetaInfo to W1.b when the opcode is 0 and to W1.a for any other
 * opcode, the reverse of SaAdInfoRunnable, where 0 goes to a.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.W1;

public final class WindowAdInfoRunnable implements Runnable {
    public final AdMetaInfo info;
    public final int opcode;
    public final W1 owner;

    public WindowAdInfoRunnable(W1 w1, AdMetaInfo adMetaInfo, int i) {
        opcode = i;
        owner = w1;
        info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                W1.b(owner, info);
                return;
            default:
                W1.a(owner, info);
                return;
        }
    }
}
