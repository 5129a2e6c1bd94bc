/*
 * Holds the suspended state of a decode step: the decoder in use, a step label and the value it
 * resumes with. invokeSuspend stores that value and re-enters the helper with itself.
 */
package app.http.response;

import java.nio.charset.CharsetDecoder;

import continuation.Continuation2;
import coroutines.BaseContinuationImpl;

public final class DecodeContinuation extends BaseContinuationImpl {
    public CharsetDecoder decoder;
    public int label;
    public Object result;

    public DecodeContinuation(Continuation2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return com.bumptech.glide.d.h(null, null, this);
    }
}
