/*
 * Passes the container, render configuration, ad space and test flag unchanged to showAd.
 * showScoped calls it inside a scoped task.
 */
package com.drabenex.xmediator.core.api

import android.view.ViewGroup
import com.drabenex.xmediator.core.domain.native_.NativeRenderConfiguration

internal suspend fun Native.showAfterScope(
    container: ViewGroup,
    configuration: NativeRenderConfiguration,
    adSpace: String,
    testMode: Boolean
) {
    showAd(
        container,
        configuration,
        adSpace,
        testMode
    )
}
