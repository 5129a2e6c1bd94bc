/*
 * Hands the stored sa_2 and AdMetaInfo to sa_2.a when the opcode is 0 and to sa_2.b for any other
 * opcode, once per run.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.sa_2;

public final class SaAdInfoRunnable implements Runnable {
    public final AdMetaInfo info;
    public final int opcode;
    public final sa_2 owner;

    public SaAdInfoRunnable(sa_2 sa, AdMetaInfo adMetaInfo, int i) {
        opcode = i;
        owner = sa;
        info = adMetaInfo;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                sa_2.a(owner, info);
                return;
            default:
                sa_2.b(owner, info);
                return;
        }
    }
}
