/*
 * Response pipeline built with five phases in this order: Receive, Parse, Transform, State, After.
 * isEnabled always returns true.
 */
package app.http.response;

import pipeline.Pipeline;
import pipeline.PipelinePhase;

public final class ResponsePipelinePhase extends Pipeline {

    public final boolean enabled = true;
    public static final PipelinePhase Receive = new PipelinePhase("Receive", 0);
    public static final PipelinePhase Parse = new PipelinePhase("Parse", 0);
    public static final PipelinePhase Transform = new PipelinePhase("Transform", 0);
    /**
     * These State and After objects are separate from the ones in ResponseSetupPhase, even though
     * they share the same names.
     */
    public static final PipelinePhase State = new PipelinePhase("State", 0);
    public static final PipelinePhase After = new PipelinePhase("After", 0);

    public ResponsePipelinePhase() {
        super(new PipelinePhase[]{Receive, Parse, Transform, State, After});
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
