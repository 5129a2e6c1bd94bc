/*
 * Holds connectivity as a StateFlow that starts as false. The observer's flow is collected while
 * there are subscribers and is kept running for 5000 ms after the last one leaves.
 */
package connectivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class ConnectivityViewModel(connectivityObserver: ConnectivityObserver) : ViewModel() {

        val connectivityState = flow {
            emitAll(connectivityObserver.observe())
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

}
