/*
 * Action that carries a Target, a source string and a start and end value, and passes them with
 * the Event given to invoke to AsyncDispatcher. Kind 0 delivers the range and any other kind
 * reports it. The values are passed through unchanged.
 */
package app.dispatch2;

import yads.Event;
import yads.AsyncDispatcher;
import yads.Action;
import yads.Target;

public final class LongRangeConsumer implements Action {
    public final long end;
    public final int kind;
    public final Target listener;
    public final String source;
    public final long start;

    /**
     * The parameters run target, source, start, end, kind. Swapping the two longs at a call site
     * silently swaps the range that AsyncDispatcher receives.
     */
    public LongRangeConsumer(Target target, String str, long j, long j2, int i) {
        this.kind = i;
        this.listener = target;
        this.source = str;
        this.start = j;
        this.end = j2;
    }

    @Override // yads.Action
    public final void invoke(Object obj) {
        int i = this.kind;
        Target target = this.listener;
        String str = this.source;
        long j = this.end;
        // The cast to Event happens before branching, so both kinds need an Event argument.
        Event event = (Event) obj;
        switch (i) {
            case 0:
                AsyncDispatcher.deliverRange(target, str, this.start, j, event);
                return;
            default:
                AsyncDispatcher.reportRange(target, str, this.start, j, event);
                return;
        }
    }
}
