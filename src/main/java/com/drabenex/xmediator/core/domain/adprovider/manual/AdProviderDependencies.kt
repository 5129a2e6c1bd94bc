/*
 * Bundles the application, the manual and lifecycle waterfall factories and the coroutine
 * dispatchers into one holder, and creating it references the BidsFactory and NotifyServiceFactory
 * objects so that both are initialized by then.
 */
package com.drabenex.xmediator.core.domain.adprovider.manual

import android.app.Application
import com.drabenex.xmediator.core.domain.buffer.NotifyServiceFactory
import com.drabenex.xmediator.core.domain.buffer.utils.BidsFactory
import com.drabenex.xmediator.core.domain.waterfall.WaterfallFactory
import com.drabenex.xmediator.core.utils.CoroutineDispatchers

internal class AdProviderDependencies(
    val application: Application,
    val adManualResolveWaterfallFactory: ManualAdProviderFactory,
    val adLifecycleFactory: WaterfallFactory,
    val coroutineDispatchers: CoroutineDispatchers,
) {
    init {
        // Touches the buffer factory singletons so they get initialized.
        BidsFactory
        NotifyServiceFactory
    }
}
