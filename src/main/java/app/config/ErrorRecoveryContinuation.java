/*
 * Saves the resumption result and state label for a suspended AdapterInfo.execute call, then
 * re-enters execute on the same owner with a null first argument and itself as the continuation.
 */
package app.config;

import continuations.BaseContinuationImpl;

public final class ErrorRecoveryContinuation extends BaseContinuationImpl {
    public Object result;
    public int state;
    public final AdapterInfo owner;

    public ErrorRecoveryContinuation(AdapterInfo owner, BaseContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flag this continuation as resumed for the state machine
        this.state |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
