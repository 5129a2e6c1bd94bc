/*
 * Runs Mintegral SDK initialization as a function of a SafeContinuation and resumes it once the
 * SDK reports a result. First it gives the application context to the network's bidder token cache
 * and builds the SDK configuration from the app id and key. The init call is launched on the IO
 * dispatcher. Success and failure both resume with Unit, so a failed init still completes the
 * continuation normally.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.content.Context
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MintegralSdkInitializer(
    private val network: XMediatorMintegralMediationNetwork,
    private val initParams: MintegralInitParams,
    private val applicationContext: Context
) : (SafeContinuation<Unit>) -> Unit {

    override fun invoke(continuation: SafeContinuation<Unit>) {
        // Shared by both SDK callbacks, so either outcome resumes the continuation.
        val onInitialized = { continuation.resume(Unit) }
        network.bidderTokenProviderCache.applicationContext = applicationContext
        val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
        val mbConfigurationMap = mBridgeSDK.getMBConfigurationMap(initParams.appId, initParams.appKey)
        // The SDK initialization runs off the calling thread
        CoroutineScope(Dispatchers.IO).launch {
            mBridgeSDK.init(mbConfigurationMap, applicationContext, object : SDKInitStatusListener {
                override fun onInitSuccess() {
                    onInitialized()
                }

                override fun onInitFail(errorMessage: String?) {
                    // The error message is dropped and the caller sees the same result as on
                    // success.
                    onInitialized()
                }
            })
        }
    }
}
