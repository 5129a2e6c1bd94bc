/*
 * Forwards each ad impression callback's arguments, in the same order, to
 * TalneviaEventTracker.trackAdImpression and returns nothing.
 */
package prilator

import android.content.Context
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker

/** The ad impression callback (AdsManagerX.onAdImpressionTracking's shape) that fans revenue out through TalneviaEventTracker. */
class AdImpressionTracker : (Context, String, String, String, String, String, Double) -> Unit {
    override fun invoke(
        ctx: Context,
        unitId: String,
        adFormat: String,
        placement: String,
        provider: String,
        amount: String,
        value: Double
    ) {
        // The seven parameters map by position onto the tracker's first seven arguments; no value
        // is checked or converted here.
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
