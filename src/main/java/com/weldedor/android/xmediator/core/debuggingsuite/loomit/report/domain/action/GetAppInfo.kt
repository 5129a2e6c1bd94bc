/*
 * Builds the app-info report for the debugging suite as a flow. It combines the repository's app
 * details and user id with the advertising id, the xIfaProvider value, consent information and a
 * debug-settings summary. The emitted value changes when the app details change and when the user
 * id changes; while there are no app details it is a single no-data placeholder.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.domain.action

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentInformationRepository
import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.domain.tracking.StatRestorer
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsStore
import com.drabenex.xmediator.core.utils.AdvertisingIdRetriever
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsHelper
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.appinfo.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class GetAppInfo internal constructor(
    private val context: Context,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val xIfaProvider: StatRestorer,
    private val advertisingIdRetriever: AdvertisingIdRetriever = AdvertisingIdRetriever(),
    private val consentRepository: ConsentInformationRepository,
    private val testDeviceSettingsRepository: TestDeviceSettingsStore,
    private val sessionParamsRepositoryDefault: InitDataSource,
    ) {

    /**
     * Formats the config's test and verbose flags and the test-device settings into one line.
     * Example: with test true, verbose false and an override set, the test part reads "true
     * (overridden)"; the config value is still the one shown.
     */
    private suspend fun debugSetting(): String {
        val testMode = sessionParamsRepositoryDefault.getConfig().test
        val verbose = sessionParamsRepositoryDefault.getConfig().verbose
        val devicesSetting = testDeviceSettingsRepository.getTestDeviceSettings().toString()
        val overrideTestModeValue = DeveloperSettingsHelper.overrideTestMode

        // Any non-null override, true or false, only adds the suffix.
        val testModeStringOverride = overrideTestModeValue?.let {
            testMode.toString() + " (overridden)"
        } ?: testMode.toString()

        return "Test Mode: $testModeStringOverride | Verbose: $verbose | Test Device: $devicesSetting"
    }

    fun execute(): Flow<AppInfoUI> {
        // flatMapLatest drops the inner user-id flow whenever new app details arrive. A null
        // app-details value emits AppInfoUI.noData() once instead.
        return debuggingSuiteRepository.appDetails.flatMapLatest { appDetails ->

            appDetails?.let { appDetails ->

                debuggingSuiteRepository.userId.map { userData ->

                    val ifa = advertisingIdRetriever.getAdvertisingId(context)
                    val x3Ifa = xIfaProvider.getLastActivityTime()

                    AppInfoUI(
                        appKey = appDetails.appKey,
                        sdkVersion = "1.152.2",
                        bundleId = appDetails.bundleId,
                        appVersion = appDetails.appVersion,
                        unityPackageVersion = debuggingSuiteRepository.getUnityPackageManager(context),
                        ifa = ifa,
                        xIfa = x3Ifa,
                        userId = userData ?: "N/D",
                        consentInformation = consentRepository.getConsentInformation(),
                        debugSetting = debugSetting()
                    )
                }
            } ?: flowOf(AppInfoUI.noData())
        }
    }
}
