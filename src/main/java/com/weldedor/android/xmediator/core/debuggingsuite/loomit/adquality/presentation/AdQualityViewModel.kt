/*
 * Resolves the ad quality screen state once and exposes it as a StateFlow. Construction launches a
 * coroutine on the given scope (main dispatcher by default), which runs createInitialState and
 * writes its result into a flow that starts as NotInitialized. The checks run in order: the
 * toggle, then the service type, then the repository's configuration, and a failed check yields
 * Disabled. Enabled carries the short class name, the versions read from the service and the tools
 * from integrationToolsFor. onCleared cancels the scope, so it should be the last call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.loomit.adquality.presentation

import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService
import com.drabenex.xmediator.core.domain.adquality.infrastructure.service.EmptyAdQualityService
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.repository.DebuggingSuiteRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/**
 * ViewModel for the Ad Quality screen.
 */
internal class AdQualityViewModel(
    private val adQualityService: AdQualityService,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val coroutineScope: CoroutineScope =
        CoroutineScope(
            CoroutineDispatchers().mainDispatcherLazy.value,
        ),
) : AdQualityContract {
    /**
     * Collectors see NotInitialized until the launched coroutine finishes, and only that coroutine
     * writes this flow, at most once.
     */
    private val mutableState = MutableStateFlow<AdQualityUI>(AdQualityUI.NotInitialized)
    override val adQualityUI: StateFlow<AdQualityUI> = mutableState

    init {
        coroutineScope.launch {
            mutableState.value = createInitialState()
        }
    }

    private suspend fun createInitialState(): AdQualityUI {
        val isAdQualityEnabled = XMediatorToggles.isAdQualityEnabled

        if (!isAdQualityEnabled) {
            return AdQualityUI.Disabled
        }

        if (adQualityService is EmptyAdQualityService) {
            return AdQualityUI.Disabled
        }

        // Suspends until the configuration flow emits once; either a null configuration or a null
        // className leads to Disabled.
        val config = debuggingSuiteRepository.adQualityConfiguration.first()
        val className = config?.className ?: return AdQualityUI.Disabled

        // The fallback is the whole string, so "a.b.AppHarbrConfig" gives "AppHarbrConfig" and a
        // name without dots is kept as it is.
        val name = className.substringAfterLast('.', className)
        val tools = integrationToolsFor(className)

        return AdQualityUI.Enabled(
            name = name,
            sdkVersion = adQualityService.sdkVersion,
            adapterVersion = adQualityService.adapterVersion,
            integrationTools = tools
        )
    }

    /**
     * Returns the list of [IntegrationTool]s applicable to the given fully-qualified config class name.
     * When [className] refers to AppHarbr, the list contains one [IntegrationTool] per mediator dashboard
     * or an empty list otherwise.
     */
    internal fun integrationToolsFor(className: String): List<IntegrationTool> {
        val appHarbrMarker = "AppHarbr"
        // The match ignores case and can fall anywhere in the name, so "com.x.appharbrsetup" also
        // yields the four tools.
        return if (className.contains(appHarbrMarker, ignoreCase = true)) {
            listOf(
                IntegrationTool(title = "AdMob Dashboard") { openIntegrationDashboard("admob") },
                IntegrationTool(title = "GAM Dashboard") { openIntegrationDashboard("gam") },
                IntegrationTool(title = "LevelPlay Dashboard") { openIntegrationDashboard("levelplay") },
                IntegrationTool(title = "MAX Dashboard") { openIntegrationDashboard("max") },
            )
        } else {
            emptyList()
        }
    }

    override fun onCleared() {
        // Stops an initial-state coroutine that hasn't finished yet; a cancelled scope can't
        // launch new coroutines afterwards.
        coroutineScope.cancel()
    }

    // Calls the AppHarbr tools module by reflection; failures are ignored.
    private fun openIntegrationDashboard(network: String) {
        // The helper is looked up by name as a static method that takes one String, so the network
        // key is its only argument.
        try {
            Class.forName("com.weldedor.xmediator.tools.appharbr.utils.AppHarbrUtilsKt")
                .getMethod("openIntegrationDashboard", String::class.java)
                .invoke(null, network)
        } catch (e: Exception) {
        }
    }
}
