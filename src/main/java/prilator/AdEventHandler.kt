package prilator

import android.content.Context
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import app.http.response.HttpResponseBase

// kind 0 tracks a failed impression, any other kind decides a retry (kind 1, an ad SDK's inline-install
// handler that exists nowhere, was dropped)
class AdEventHandler : (Any?, Any?, Any?) -> Any? {

    @JvmField
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Arguments are cast according to kind. A value of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.kind) {
            0 -> {
                TalneviaEventTracker.trackAdImpressionFailed(
                    p1 as Context,
                    p2 as String,
                    p3 as String,
                    p1
                )
                return Unit
            }
            else -> {
                // Retry only on server errors
                val statusCode = (p3 as HttpResponseBase).status().value
                // For example, 503 gives true, while 404 and 200 give false.
                return statusCode in 500..599
            }
        }
    }

}
