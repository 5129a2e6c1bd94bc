/*
 * Turns a suspend response transformer into a pipeline interceptor: a non-null result replaces the
 * response through proceedWith, while null skips that call.
 */
package app.http2

import app.http.response.HttpResponseBase
import pipeline.PipelineContext

internal fun interceptResponse(
    block: suspend (response: HttpResponseBase) -> HttpResponseBase?
): suspend PipelineContext<HttpResponseBase, Any>.(HttpResponseBase) -> Unit = { response ->
    block(response)?.let {
        proceedWith(it)
    }
}
