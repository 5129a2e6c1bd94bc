/*
 * Captures an e2_2 owner and an AdMetaInfo so that a later run call can forward both to e2_2.a
 * when the index is 0, or to e2_2.b for any other index.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.e2_2;

public final class AdMetaRunnable implements Runnable {
    public final int caseIndex;
    public final e2_2 owner;
    public final AdMetaInfo metaInfo;


    public AdMetaRunnable(e2_2 o, AdMetaInfo info, int i) {
        this.caseIndex = i;
        this.owner = o;
        this.metaInfo = info;
    }

    @Override
    public final void run() {
        switch (caseIndex) {
            case 0 -> e2_2.a(owner, metaInfo);
            default -> e2_2.b(owner, metaInfo);
        }
    }
}
