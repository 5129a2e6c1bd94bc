/*
 * Holds the suspended state of a copy from a t_2 input into an OutputStream, with a remaining
 * count, the last result and a state label. On resume it records the result, sets the resumed flag
 * and calls BaseHelpers.readTo with two nulls, zero and itself.
 */
package streams;

import ads2.BaseHelpers;

import io.ktor.utils.io.t_2;

import java.io.IOException;
import java.io.OutputStream;

import coroutines.Continuation2;
import continuations.BaseContinuationImpl;

public final class CopyToContinuation extends BaseContinuationImpl {
    public Object result;
    public int state;
    public t_2 input;
    public OutputStream output;
    public long remaining;

    public CopyToContinuation(final Continuation2 completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) throws IOException {
        this.result = result;
        // flag this continuation as resumed for the state machine
        this.state |= Integer.MIN_VALUE;
        // The nulls and zero are passed together with this continuation, and readTo's result is
        // returned as is.
        return BaseHelpers.readTo(null, null, 0L, this);
    }
}
