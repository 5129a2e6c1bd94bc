/*
 * Starts the Pangle SDK with settings taken from the init params and reports the outcome through a
 * continuation. The class is itself a function that takes that continuation, so a caller runs it
 * by invoking it. invoke builds a PAGConfig, then hands it to PAGSdk.init with a listener that
 * wraps the continuation. networkType alone decides which of the two listener classes gets the
 * continuation.
 */
package com.drabenex.xmediator.mediation.pangle

import android.content.Context
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.mediation.pangle.entities.PangleInitParams
import com.drabenex.xmediator.mediation.pangle.utils.ConsentPangle

internal class PangleSdkInitializer(
    private val context: Context,
    network: MediationNetwork,
    private val params: PangleInitParams,
    private val networkType: Int
) : (SafeContinuation<Either<AdapterLoadError, Unit>>) -> Unit {

    override fun invoke(safeContinuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        val pangleConfigBuilder = PAGConfig.Builder().apply {
            appId(params.appId)
            debugLog(params.debug)
            // Multi-process support is switched on every time, whatever the params contain.
            supportMultiProcess(true)

            // It sits inside the builder block, so it runs on every invoke, before the config is
            // built.
            ConsentPangle.logVendorConsent()

            // Given consent is passed as 0, refused consent as 1
            params.consent.hasConsent?.let {
                // The block runs only when hasConsent is non-null. When it is null, setPAConsent
                // is never called and the config carries no consent value from this code.
                setPAConsent(if (it) 0 else 1)
            }
        }

        val config = pangleConfigBuilder.build()
        // 0 reports the result to the C2S network, any other value to the mediation network
        if (networkType == 0) {
            PAGSdk.init(context, config, XMediatorPangleC2SNetworkInitializePangleListener(safeContinuation))
        } else {
            PAGSdk.init(context, config, XMediatorPangleMediationNetworkInitializePangleListener(safeContinuation))
        }
    }

}
