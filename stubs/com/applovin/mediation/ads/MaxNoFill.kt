// Stand-in for the newer MAX SDK's ad classes (see MaxAdView.kt): the no-fill answer every load of them ends in.
package com.applovin.mediation.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxErrorCode

internal object MaxNoFill : MaxError {
    override fun getCode() = MaxErrorCode.NO_FILL
    override fun getMessage() = "No Fill"
    override fun getMediatedNetworkErrorCode() = -1
    override fun getMediatedNetworkErrorMessage() = ""
    override fun getWaterfall(): MaxAdWaterfallInfo? = null
    override fun getRequestLatencyMillis() = 0L
    override fun getAdLoadFailureInfo(): String? = null
    override fun toString() = "MaxError(code=$code, message=$message)"

    /** Answers on the main thread, as the SDK's load callbacks come. */
    fun post(answer: () -> Unit) {
        Handler(Looper.getMainLooper()).post(answer)
    }

    /** The context the newer SDK keeps from its start: the application's. */
    val applicationContext: Context
        get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
