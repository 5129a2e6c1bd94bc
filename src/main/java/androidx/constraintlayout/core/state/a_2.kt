package androidx.constraintlayout.core.state

import android.util.Log
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

/**
 * The answer to an Adapty request made ahead of time (kind 1: the splash's paywall prefetch for
 * [placementId]); what came back is only logged, as the paywall screen fetches its own.
 */
class a_2<T>(@JvmField val placementId: String, @JvmField val kind: Int) : ResultCallback<T> {
    override fun onResult(result: AdaptyResult<T>) {
        when (result) {
            is AdaptyResult.Success -> Log.i("paywall", "$placementId: ${result.value}")
            is AdaptyResult.Error -> Log.e("paywall", "$placementId: ${result.error}")
        }
    }
}
