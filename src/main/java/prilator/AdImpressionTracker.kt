package prilator

import android.content.Context
import callbacks.ImpressionTrackingCallback
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

class AdImpressionTracker :
    ImpressionTrackingCallback<Context, String, String, String, String, String, Double, Unit> {
    override fun invoke(
        ctx: Context,
        unitId: String,
        adFormat: String,
        placement: String,
        provider: String,
        amount: String,
        value: Double
    ) {
        // Each argument is forwarded in order, with an empty string as the final argument.
        TalneviaEventTracker.trackAdImpression(
            ctx,
            unitId,
            adFormat,
            placement,
            provider,
            amount,
            value,
            ""
        )
    }
}
