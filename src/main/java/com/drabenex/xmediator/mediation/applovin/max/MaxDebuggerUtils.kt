/*
 * Opens the AppLovin creative or mediation debugger for the SDK instance tied to a context. When
 * no instance is returned, it only logs a warning under the AppLovin category.
 */
package com.drabenex.xmediator.mediation.applovin.max

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.applovinCategory

fun openCreativeDebugger(context: Context) {
    val sdk = AppLovinSdk.getInstance(context)
    if (sdk == null) {
        XMediatorLogger.warning(Category.applovinCategory) {
            creativeDebuggerErrorText()
        }
    } else {
        // The creative debugger is enabled in the SDK settings before it is shown. The mediation
        // path sets no such flag.
        sdk.settings.isCreativeDebuggerEnabled = true
        sdk.showCreativeDebugger()
    }
}

private fun creativeDebuggerErrorText() =
    "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."

private fun mediationDebuggerErrorText() =
    "Could not open MAX Mediation Debugger. You need to load an ad to ensure MAX's SDK is initialized."

fun openMediationDebugger(context: Context) {
    val sdk = AppLovinSdk.getInstance(context)
    if (sdk == null) {
        XMediatorLogger.warning(Category.applovinCategory) {
            mediationDebuggerErrorText()
        }
    } else {
        sdk.showMediationDebugger()
    }
}
