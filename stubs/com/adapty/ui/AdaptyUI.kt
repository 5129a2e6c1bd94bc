// Stand-in for Adapty UI (not served): a paywall's view configuration and the actions its view reports.
package com.adapty.ui

import com.adapty.models.AdaptyPaywall
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

object AdaptyUI {
    class LocalizedViewConfiguration(val paywall: AdaptyPaywall)

    sealed class Action {
        object Close : Action()
    }

    @JvmStatic
    fun getViewConfiguration(paywall: AdaptyPaywall, callback: ResultCallback<LocalizedViewConfiguration>) {
        callback.onResult(AdaptyResult.Success(LocalizedViewConfiguration(paywall)))
    }
}
