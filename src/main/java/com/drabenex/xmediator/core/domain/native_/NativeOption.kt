package com.drabenex.xmediator.core.domain.native_

/** A render option of NativeRenderConfiguration. */
sealed class NativeOption {
    /** Applies action to the component's view when the rendered ad did not fill that component. */
    data class Unavailable(
        val component: NativeComponent,
        val action: NativeComponentAction,
    ) : NativeOption()
}
