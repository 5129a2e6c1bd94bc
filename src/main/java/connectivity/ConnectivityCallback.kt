package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kj.ConnectionStateSink
import kj.MutableConnectionState

/**
 * Reports network events as true or false; the sink must be a MutableConnectionState, or each
 * callback throws ClassCastException.
 */
class ConnectivityCallback(val connectionCallback: ConnectionStateSink) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        (connectionCallback as MutableConnectionState).trySend(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        (connectionCallback as MutableConnectionState).trySend(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        (connectionCallback as MutableConnectionState).trySend(false)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(
            network, networkCapabilities
        )
        // A capabilities change counts as connected only once the network is validated, not merely
        // present.
        val isConnected = networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        )
        (connectionCallback as MutableConnectionState).trySend(isConnected)
    }
}
