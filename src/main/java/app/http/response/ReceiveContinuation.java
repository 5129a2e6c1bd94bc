/*
 * Keeps a step label and a resumed value. invokeSuspend stores the value, sets the label's sign
 * bit and re-enters the helper with itself.
 */
package app.http.response;

import continuation.Continuation2;
import coroutines.BaseContinuationImpl;

public final class ReceiveContinuation extends BaseContinuationImpl {
    public int label;
    public Object result;

    public ReceiveContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return com.bumptech.glide.d.g(null, this);
    }
}
