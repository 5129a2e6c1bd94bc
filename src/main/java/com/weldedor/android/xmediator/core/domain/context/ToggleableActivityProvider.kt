/*
 * Returns an Activity from the top-activity provider when the useTopActivity toggle is on, falling
 * back to the default provider, which it can also drop for good.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class ToggleableActivityProvider(
    private var defaultActivityProvider: DefaultActivityProvider?,
    private val topActivityProvider: TopActivityProvider,
) : ActivityProvider {

    override fun provide(): Activity? {
        if (XMediatorToggles.useTopActivity) {
            return topActivityProvider.provide()?.also {
                if (XMediatorToggles.contextDisableDefaultProvider) {
                    // After this the default provider is gone for the object's lifetime, so any
                    // later null from the top provider yields null.
                    defaultActivityProvider = null
                }
            } ?: run {
                XMediatorLogger.warning(Category.contextProvider) { "TopActivityProvider returned null" }
                defaultActivityProvider?.provide()
            }
        } else {
            // Returns null here too once the default provider has been dropped.
            return defaultActivityProvider?.provide()
        }
    }
}
