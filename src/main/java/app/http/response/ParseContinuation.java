/*
 * Resume state for SerializerRegistry.parse, keeping the registry, a scope and a step label.
 * invokeSuspend saves the resumed value, sets the label's sign bit and calls parse again with
 * itself.
 */
package app.http.response;

import dispatch.CoroutineScope;

import continuation.Continuation2;
import coroutines.BaseContinuationImpl;

public final class ParseContinuation extends BaseContinuationImpl {
    public final SerializerRegistry pipeline;
    public CoroutineScope scope;
    public Object result;
    public int label;

    public ParseContinuation(SerializerRegistry pipeline, Continuation2 continuation) {
        super(continuation);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.pipeline.parse(this);
    }
}
