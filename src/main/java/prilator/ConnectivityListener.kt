package prilator

import android.net.ConnectivityManager
import android.net.Network

/**
 * Runs its block each time a default network becomes available. Kinds 1–3 (okhttp, OneSignal
 * monitor and main-thread runnables) are created nowhere in the tree and were dropped.
 */
class ConnectivityListener(
    val target: Any?,
    val arity: Int = 0,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (arity) {
            0 -> (target as () -> Unit).invoke()
        }
    }

      /**
       * Arity 0 has no lost handling, so only availability runs its block.
       */
      override fun onLost(network: Network) {
        super.onLost(network)
    }
}
