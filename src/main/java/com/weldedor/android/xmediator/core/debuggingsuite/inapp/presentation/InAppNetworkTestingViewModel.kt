/*
 * Loads testable networks into a state flow and turns user choices into a saved or cleared
 * selection, followed by an exit event. Each list from the source first rereads the stored
 * selection, so the mapped UI rows can mark it. All work runs in one scope that onCleared cancels.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class InAppNetworkTestingViewModel(
    private val getTestableNetworks: GetTestableNetworks,
    private val getSelectedNetwork: GetSelectedNetwork,
    private val saveSelectedNetwork: SaveSelectedNetwork,
    private val clearSelectedNetwork: ClearSelectedNetwork,
    private val coroutineScope: CoroutineScope = CoroutineScope(CoroutineDispatchers().mainDispatcher)
) : InAppNetworkTestingContract {

    /**
     * Read lazily by toUI, so it must be written before networksState changes, as init does.
     */
    private var selectedNetworkName: String? = null
    private val networksState = MutableStateFlow<List<NetworkStatus.Successful>>(emptyList())
    /**
     * Collectors first get an empty list, before the first load arrives.
     */
    override val networks = networksState.map { it.toUI() }

    /**
     * With no replay or buffer, an Exit emitted while nothing collects is dropped.
     */
    private val navigationEvents = MutableSharedFlow<Navigation>()
    override val navigation: Flow<Navigation> = navigationEvents

    // Failures in launched coroutines are silently ignored
    private val exceptionHandler =
        CoroutineExceptionHandler { _, _ -> }

    init {
        coroutineScope.launch(exceptionHandler) {
            getTestableNetworks.execute().collect { successfulNetworks ->
                selectedNetworkName = getSelectedNetwork.execute()
                networksState.value = successfulNetworks
            }
        }
    }

    /**
     * Example: with a stored name of A, networks A and B map to isSelected true and false.
     */
    private fun List<NetworkStatus.Successful>.toUI() = map {
        NetworkUI(
            id = it.id,
            name = it.name,
            isSelected = it.name == selectedNetworkName
        )
    }

    /**
     * Coroutines launched in a cancelled scope never run their bodies, so every action stops
     * working.
     */
    override fun onCleared() {
        coroutineScope.cancel()
    }

    override fun onNetworkSelected(position: Int) {
        coroutineScope.launch(exceptionHandler) {
            // The position indexes the latest published list; an out-of-range index throws, the
            // handler swallows it, and nothing is saved or emitted.
            val selectedNetwork = networksState.value[position]
            saveSelectedNetwork.execute(selectedNetwork)
            // Exit comes after the save, so the screen closes only once the choice is stored.
            navigationEvents.emit(Navigation.Exit)
            XMediatorLogger.info(Category.debuggingSuite) {
                "In-App Network Test: Selected network $selectedNetwork"
            }
        }
    }

    override fun stopTest() {
        coroutineScope.launch(exceptionHandler) {
            clearSelectedNetwork.execute()
            navigationEvents.emit(Navigation.Exit)
            XMediatorLogger.info(Category.debuggingSuite) {
                "In-App Network Test: Stopped test"
            }
        }
    }
}
