// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.rendering.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.rendering.listeners.SdkInitializationListener

class ManagersResolver private constructor() {
    /** Prepares the SDK's managers for [context]. */
    fun b(context: Context) = Unit

    companion object {
        private val instance = ManagersResolver()
        @JvmStatic fun a(): ManagersResolver = instance
    }
}

object SdkInitializer {
    /** Starts the SDK: there is no server status to ask here, so it completes at once. */
    @JvmStatic
    fun c(context: Context, listener: SdkInitializationListener?) {
        Handler(Looper.getMainLooper()).post { listener?.onInitializationComplete(InitializationStatus.SUCCEEDED) }
    }
}
