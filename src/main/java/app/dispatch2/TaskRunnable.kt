package app.dispatch2

import androidx.appcompat.widget.SearchView
import app.binding.SongListBinding
import app.billing.BillingClientWrapper
import app.core.AppComponent
import app.ui.showKeyboard

// Runs one deferred call on the target; the kind selects which one.
class TaskRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * Kind 19 expects a SongListBinding and every other kind (20) a BillingClientWrapper; a mismatch
     * throws ClassCastException. (Kinds 0 to 18 and 21 to 24 were other libraries' lambdas that
     * nothing here makes.)
     */
    override fun run() {
        when (kind) {
            19 -> {
                val b = target as SongListBinding
                (b.searchView as SearchView?)?.requestFocus()
                (b.searchView as SearchView?)?.showKeyboard()
            }
            else -> {
                val wrapper = target as BillingClientWrapper
                // Caps reconnection at five attempts. Counts 0 through 4 each start one
                // connection, and the counter rises only after the start is requested.
                if (wrapper.retryCount < 5) {
                    wrapper.billingClient.startConnection(
                        AppComponent(wrapper)
                    )
                    wrapper.retryCount++
                }
            }
        }
    }
}
