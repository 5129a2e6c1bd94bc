/*
 * Action that binds a Target and a Fingerprint and hands both, with the Event passed to invoke, to
 * AsyncDispatcher. Kind 0 delivers the fingerprint and any other kind reports it. All three fields
 * are fixed at construction.
 */
package app.dispatch2;

import yads.Event;
import yads.AsyncDispatcher;
import yads.FingerprintFactory;
import yads.Action;
import yads.Fingerprint;
import yads.Target;

public final class ConfigConsumer implements Action {
    public final Fingerprint config;
    public final int kind;
    public final Target listener;

    public ConfigConsumer(Target target, FingerprintFactory fingerprintFactory, int i) {
        this.kind = i;
        this.listener = target;
        // The factory argument is stored directly in the Fingerprint field, so a
        // FingerprintFactory must be assignable to Fingerprint.
        this.config = fingerprintFactory;
    }

    @Override // yads.Action
    public final void invoke(Object obj) {
        int i = this.kind;
        Target target = this.listener;
        Fingerprint fingerprint = this.config;
        // A non-Event argument fails here with ClassCastException before any dispatch happens;
        // null passes the cast unchanged.
        Event event = (Event) obj;
        switch (i) {
            case 0:
                AsyncDispatcher.deliverFingerprint(target, fingerprint, event);
                return;
            default:
                AsyncDispatcher.reportFingerprint(target, fingerprint, event);
                return;
        }
    }
}
