/*
 * Resume state for SerializerRegistry.process. On resume it records the value, sets the label's
 * sign bit while keeping its low bits, and calls process with a null first argument and itself.
 */
package app.http.response;

import coroutines.BaseContinuationImpl;

public final class PipelineContinuation extends BaseContinuationImpl {
    public final SerializerRegistry pipeline;
    public Object result;
    public int label;

    public PipelineContinuation(SerializerRegistry pipeline, BaseContinuationImpl continuation) {
        super(continuation);
        this.pipeline = pipeline;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.pipeline.process(null, this);
    }
}
