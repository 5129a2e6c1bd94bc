/*
 * Registers as a MediaDrm event listener and relays every event unchanged to handler.a, with the
 * stored listener passed as the first argument.
 */
package app.dispatch2;

import android.media.MediaDrm;

import yads.ad0;
import yads.mn0;
import yads.xx0;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final xx0 handler;
    public final mn0 listener;
    /**
     * The listener parameter is typed ad0 but stored as mn0, so ad0 must be assignable to mn0.
     */
    public DrmEventForwarder(xx0 handler, ad0 listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void onEvent(MediaDrm drm, byte[] session, int event, int extra, byte[] data) {
        xx0 handler = this.handler; mn0 listener = this.listener; handler.a(listener, drm, session, event, extra, data);
    }
}
