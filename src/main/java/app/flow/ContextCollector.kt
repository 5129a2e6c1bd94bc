/*
 * Forwards each emitted value to c.c with the stored context and countOrElement, wrapping the
 * value and the remaining fields in a ContextEmitBlock; the collector keeps no other state.
 */
package app.flow

import ij.k1_2
import kj.w
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import app.flow.c
import zi.n_2

class ContextCollector(
    val context: CoroutineContext,
    val countOrElement: Any,
    val collector: w,
    val emitContext: FlowCollector<Any?>,
    val emitFun: n_2,
    val block: k1_2
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        c.c(
            context,
            Unit,
            countOrElement,
            ContextEmitBlock(collector, emitContext, emitFun, value, block)
        )
    }
}
