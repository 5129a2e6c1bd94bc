// Stand-in for Ogury SDK (not served): the start and privacy members the mediation adapter calls.
package com.ogury.sdk

import android.content.Context
import com.ogury.core.OguryError

interface OguryOnStartListener {
    fun onStarted()
    fun onFailed(error: OguryError)
}

object Ogury {
    @JvmStatic
    fun start(context: Context, assetKey: String, listener: OguryOnStartListener) {
        listener.onStarted()
    }

    @JvmStatic
    fun setPrivacyData(context: Context, key: String, value: Boolean) {}

    @JvmStatic
    fun applyChildPrivacy(childPrivacy: Int) {}
}
