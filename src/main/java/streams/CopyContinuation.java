/*
 * Keeps the resumption state of AdCallback.readChunk: an index, the last result and a state label.
 * On resume it re-enters readChunk with 0 and itself.
 */
package streams;

import continuations.BaseContinuationImpl;

public final class CopyContinuation extends BaseContinuationImpl {
    public int index;
    public Object result;
    public int state;
    public final AdCallback owner;

    public CopyContinuation(AdCallback owner, BaseContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // flag this continuation as resumed for the state machine
        this.state |= Integer.MIN_VALUE;
        return this.owner.readChunk(0, this);
    }
}
