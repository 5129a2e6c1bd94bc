package app.threadcontext

import ei.ThreadContextMarker
import ij.ThreadContextElement
import prilator.DispatchFunction
import kotlin.coroutines.CoroutineContext

public object ThreadContextUtils {

    // Marker returned when the context holds no thread context elements
    @JvmField
    public val noThreadElements = ThreadContextMarker("NO_THREAD_ELEMENTS", 5, false)

    // Used to calculate number of ThreadContextElements in context to ensure that we allocate array of proper size
    @JvmField
    public val countFold = DispatchFunction(28)

    // Used in restoreContext to find the single element whose state is restored
    @JvmField
    public val restoreFold = DispatchFunction(29)

    // Used in updateContext to update each element and record its previous state
    @JvmField
    public val updateFold = SwitchFunction(0)

    @JvmStatic
    public fun countThreadElements(context: CoroutineContext): Any = context.fold(0, countFold)!!

    @JvmStatic
    public fun restoreContext(context: CoroutineContext, oldState: Any?) {
        when {
            oldState === noThreadElements -> {} // do nothing
            oldState !is AdConfig2 -> {
                @Suppress("UNCHECKED_CAST")
                (context.fold<Any?>(null, restoreFold) as ThreadContextElement<Any?>)
                    .restoreThreadContext(context, oldState)
            }
            else -> for (i in oldState.elements.indices.reversed()) {
                oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
            }
        }
    }

    // Returns the marker, the single element's previous state, or a holder with the states of several elements
    @JvmStatic
    public fun updateContext(context: CoroutineContext, oldState: Any?): Any? {
        // A non-null oldState skips the count, so a caller can reuse an earlier result of
        // countThreadElements.
        val lastState = oldState ?: countThreadElements(context)
        if (lastState == 0) return noThreadElements
        // Any non-zero Int builds a holder with that many slots and updates every element in one
        // fold.
        if (lastState is Int)
            return context.fold(AdConfig2(lastState, context), updateFold)
        @Suppress("UNCHECKED_CAST")
        return (lastState as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
