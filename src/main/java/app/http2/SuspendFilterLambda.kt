/*
 * Builds pipeline interceptors that run a suspend block on the subject. When the block returns a
 * non-null Payload, the pipeline continues with that value; when it returns null, proceedWith is
 * not called.
 */
package app.http2

import content.Payload
import pipeline.PipelineContext

/**
 * A subject that is not a Payload is skipped without calling block.
 */
internal fun filterPayload(
    block: suspend (context: Any, payload: Payload) -> Payload?
): suspend PipelineContext<Any, Any>.(Any) -> Unit = { payload ->
    if (payload is Payload) {
        block(context, payload)?.also {
            proceedWith(it)
        }
    }
}

internal fun filterAnyPayload(
    block: suspend (context: Any, payload: Any) -> Payload?
): suspend PipelineContext<Any, Any>.(Any) -> Unit = { subjectValue ->
    block(context, subjectValue)?.also { payload ->
        proceedWith(payload)
    }
}
