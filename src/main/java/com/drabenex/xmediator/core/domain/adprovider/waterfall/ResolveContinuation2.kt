/*
 * Defers to the resolver so that it moves on and resolves the next waterfall instance.
 */
package com.drabenex.xmediator.core.domain.adprovider.waterfall

internal class ResolveContinuation2(
    private val resolver: WaterfallInstanceResolver
) {
    suspend operator fun invoke() = resolver.resolveNext()
}
