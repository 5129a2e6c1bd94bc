/*
 * Logs each mediation adapter's initialization status once the ads SDK finishes initializing, then
 * calls onReady.
 */
package ads4

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdapterStatusLogger(val onReady: () -> Unit) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        for ((name, value) in status.adapterStatusMap) {

            Log.d(
                "TAG checkAD 11 5675656",
                String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    name,
                    value.description,
                    value.latency
                )
            )

        }

        // This is launched on Dispatchers.Main so onReady runs on the UI thread, whichever thread
        // delivered completion, and only after every adapter has been logged.
        CoroutineScope(Dispatchers.Main).launch {
            onReady()
        }

    }
}
