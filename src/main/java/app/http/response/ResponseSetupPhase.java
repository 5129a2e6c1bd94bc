/*
 * Setup pipeline with three phases in the order Before, State, After, which always reports itself
 * enabled. Its phase objects are distinct from the same-named ones in ResponsePipelinePhase.
 */
package app.http.response;

import pipeline.Pipeline;
import pipeline.PipelinePhase;

public final class ResponseSetupPhase extends Pipeline {

    public final boolean enabled = true;
    public static final PipelinePhase Before = new PipelinePhase("Before", 0);
    public static final PipelinePhase State = new PipelinePhase("State", 0);
    public static final PipelinePhase After = new PipelinePhase("After", 0);

    public ResponseSetupPhase() {
        super(new PipelinePhase[]{Before, State, After});
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
