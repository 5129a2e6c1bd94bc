/*
 * Shows a native ad by running showAfterScope as the body of a scopedTask.runScoped call, passing
 * every argument through unchanged.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

private suspend fun Native.showScoped(
    container: ViewGroup,
    configuration: NativeRenderConfiguration,
    adSpace: String,
    testMode: Boolean
) {
    scopedTask.runScoped("") {
        showAfterScope(
            container,
            configuration,
            adSpace,
            testMode,
        )
    }
}
