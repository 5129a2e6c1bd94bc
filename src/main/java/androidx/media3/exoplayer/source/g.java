/*
 * Turns an EventDispatcher notification into a Consumer. The constructor captures the dispatcher,
 * a LoadEventInfo and a MediaLoadData. accept() then receives the listener and forwards all four
 * values to one of two static dispatcher methods, chosen by kind.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.util.Consumer;

public final class g implements Consumer {
    // Selects which dispatcher notification is delivered to the listener.
    public final int b;
    public final LoadEventInfo d;
    public final MediaLoadData e;
    public final MediaSourceEventListener.EventDispatcher c;

    public g(MediaSourceEventListener.EventDispatcher eventDispatcher, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, int kind) {
        this.b = kind;
        this.c = eventDispatcher;
        this.d = loadEventInfo;
        this.e = mediaLoadData;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.b) {
            case 0:
                // The accepted object must be a MediaSourceEventListener, or the cast throws
                // ClassCastException.
                MediaSourceEventListener mediaSourceEventListener = (MediaSourceEventListener) obj;
                MediaSourceEventListener.EventDispatcher.f(this.c, this.d, this.e, mediaSourceEventListener);
                return;
            // Every kind except 0 lands here, so only two dispatcher methods are reachable.
            default:
                MediaSourceEventListener mediaSourceEventListener2 = (MediaSourceEventListener) obj;
                MediaSourceEventListener.EventDispatcher.g(this.c, this.d, this.e, mediaSourceEventListener2);
                return;
        }
    }
}
