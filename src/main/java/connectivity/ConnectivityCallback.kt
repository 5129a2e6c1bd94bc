/*
 * Turns Android network callbacks into booleans on a channel. Availability sends true, loss or
 * unavailability sends false, and a capability change sends whether the network is validated.
 * trySend does not suspend, so if the channel is full or closed the value is not delivered.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.channels.SendChannel

/**
 * Reports network events as true or false into the observer's channel.
 */
class ConnectivityCallback(val connectionCallback: SendChannel<Boolean>) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        connectionCallback.trySend(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        connectionCallback.trySend(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        connectionCallback.trySend(false)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(
            network, networkCapabilities
        )
        // A network can be available but not yet validated, so this can send false just after
        // onAvailable sent true.
        val isConnected = networkCapabilities.hasCapability(
            NetworkCapabilities.NET_CAPABILITY_VALIDATED
        )
        connectionCallback.trySend(isConnected)
    }
}
