package prilator

import android.net.ConnectivityManager
import android.net.Network
import app.core.NetworkRunnable
import connectivity.ConnectivityObserver
import monitor.Monitor
import observer.ObserverRef
import okhttp3.w0_2
import threading.MainThread

class ConnectivityListener(
    val target: Any?,
    val arity: Int,
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        when (arity) {
            0 -> (target as Runnable).run()
            1 -> w0_2.h(target as w0_2, network, true)
            2 -> {
                // A null ref skips the update; otherwise the monitor is marked online and
                // refreshed.
                val monitors = (target as ConnectivityObserver).ref as ObserverRef?
                if (monitors != null) {
                    val state = monitors.monitor as Monitor
                    state.logger.debug("AndroidNetworkListener, onNetworkAvailable.")
                    state.state.offline = false
                    state.refresh()
                }
            }
            else -> MainThread.mainHandler().post(NetworkRunnable(this, true))
        }
    }

      /**
       * Arity 0 has no lost handling, so only availability runs its Runnable.
       */
      override fun onLost(network: Network) {
        when (arity) {
            1 -> w0_2.h(target as w0_2, network, false)
            2 -> {
                val monitors = (target as ConnectivityObserver).ref as ObserverRef?
                if (monitors != null) {
                    val state = monitors.monitor as Monitor
                    state.logger.debug("AndroidNetworkListener, onNetworkUnavailable.")
                    // Unlike onAvailable, this path never calls refresh.
                    state.state.offline = true
                }
            }
            3 -> MainThread.mainHandler().post(NetworkRunnable(this, false))
            else -> super.onLost(network)
        }
    }
}
