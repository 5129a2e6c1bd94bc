// Stand-in for Chartboost SDK (not served): the members the mediation adapter calls.
package com.chartboost.sdk

import android.content.Context
import com.chartboost.sdk.callbacks.StartCallback
import com.chartboost.sdk.privacy.model.DataUseConsent

object Chartboost {
    @JvmStatic
    fun startWithAppId(context: Context, appId: String, appSignature: String, onStarted: StartCallback) {
        onStarted.onStartCompleted(null)
    }

    @JvmStatic
    fun addDataUseConsent(context: Context, dataUseConsent: DataUseConsent) {}
}

class Mediation(val mediationType: String, val libraryVersion: String, val adapterVersion: String)
