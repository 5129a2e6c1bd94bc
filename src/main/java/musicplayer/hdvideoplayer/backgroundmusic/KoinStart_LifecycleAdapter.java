/*
 * Routes lifecycle events to KoinStart so that only ON_START calls onMoveToForeground. The on-any
 * pass and all other events do nothing.
 */
package musicplayer.hdvideoplayer.backgroundmusic;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class KoinStart_LifecycleAdapter implements GeneratedAdapter {
    public final KoinStart mReceiver;

    public KoinStart_LifecycleAdapter(KoinStart koinStart) {
        this.mReceiver = koinStart;
    }

    @Override // androidx.lifecycle.GeneratedAdapter
    public final void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The on-any pass is skipped so the receiver is called only on the specific event pass.
        if (!onAny) {
            if (event != Lifecycle.Event.ON_START) {
                return;
            }
            // When a logger is present, the call runs only if the logger approves it, which
            // prevents a duplicate call for the same event.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                this.mReceiver.onMoveToForeground();
            }
        }
    }
}
