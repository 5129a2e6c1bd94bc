/*
 * Runs LevelPlay SDK startup in a fixed order, and only if the IronSource init checker succeeds,
 * since every step sits inside its flatMap. It settles the global test-suite toggle, writes
 * consent metadata, registers impression handling, and then suspends until SdkInitListener reports
 * the init result. On success it applies the user custom properties as a segment. sdkAppKey is
 * state shared with the listener, which writes it.
 */
package com.drabenex.xmediator.mediation.levelplay

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.ironsource.IronSourceSdkInitChecker
import com.drabenex.xmediator.mediation.levelplay.utils.LevelPlayConsentUtils
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayInitRequest
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext

internal object LevelPlayInitializer {
    /**
     * Null until SdkInitListener.onInitSuccess stores the app key of a successful init.
     */
    internal var sdkAppKey: String? = null

    suspend fun initLevelPlay(
        initParams: LevelPlayInitParams,
        activityRef: WeakReference<Activity>,
        context: Context,
    ): Either<AdapterLoadError, Unit> =
        IronSourceSdkInitChecker.checkInit(
            clazz = this::class.java
        ).flatMap {
            XMediatorLogger.info(loggerCategory) { "Initializing LevelPlay with $initParams" }
            // The test suite is enabled if either the parameter or the persisted preference flag
            // is true. The result is stored globally in LevelPlayToggles.
            LevelPlayToggles.enabled = initParams.enableIntegrationTestSuite ||
                context.getSharedPreferences("x3m_levelplay_test_suite_prefs", Context.MODE_PRIVATE)
                    .getBoolean("x3m_integration_test_suite_flag", false)

            val consent = initParams.consent

            LevelPlayConsentUtils.prepareConsent()

            // Only non-null consent values are written, as the strings "true" or "false"; a null
            // value leaves that metadata key unset.
            with(consent) {
                doNotSell?.let { value ->
                    XMediatorLogger.debug(Category.loggerCategory) { value.toString() }
                    LevelPlay.setMetaData("do_not_sell", if (value) "true" else "false")
                }
                isChildDirected?.let { value ->
                    XMediatorLogger.debug(Category.loggerCategory) { value.toString() }
                    LevelPlay.setMetaData("is_child_directed", if (value) "true" else "false")
                }
                isChildDirected?.let { value ->
                    XMediatorLogger.debug(Category.loggerCategory) { value.toString() }
                    LevelPlay.setMetaData("is_deviceid_optout", if (value) "true" else "false")
                }
            }

            LevelPlayImpressionDataHandler.register()

            // Integration validation and the test-suite metadata are set before LevelPlay.init is
            // called.
            if (LevelPlayToggles.enabled) {
                LevelPlay.validateIntegration(context)
                LevelPlay.setMetaData("is_test_suite", "enable")
            }

            // The coroutine suspends here until the listener resumes the continuation with either
            // a success or an Initialization error.
            wrapCallback(coroutineContext) { continuation ->
                val initListener = SdkInitListener(continuation, initParams.appKey)
                LevelPlay.init(
                    context,
                    LevelPlayInitRequest.Builder(initParams.appKey).build(),
                    initListener
                )
            }
        }
            .map {
                // This runs only when init succeeded; an error skips the segment and passes
                // through unchanged.
                LevelPlaySegmentSetter.applySegment(initParams.userCustomProperties)
            }
}
