/*
 * Lets one object act as two callbacks: as an Adapty profile callback it decides whether the
 * SplashFragment user is premium, and as a Play Services success listener it passes the result to
 * a captured function. The purchase flag is set by any active subscription, an active "premium"
 * access level, or any non-subscription purchase. The flag is then saved to prefs and mirrored on
 * the fragment and its view model; non-premium users also trigger requests for the "default" and
 * "special_offer" paywalls.
 */
package app.backend

import android.util.Log
import androidx.constraintlayout.core.state.a_2
import com.adapty.Adapty
import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback
import com.google.android.gms.tasks.OnSuccessListener
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.SplashFragment

/**
 * Shared callback implementation: [kind] selects which behaviour applies to the captured [target].
 * The app makes kind 5 (MainFragment's review request) and kind 8 (SplashFragment's profile check);
 * the other kinds were other libraries' lambdas and are gone.
 */
class TaskHandler(@JvmField val target: Any?, @JvmField val kind: Int) :
    OnSuccessListener<Any?>, ResultCallback<AdaptyProfile> {

    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        // The cast throws ClassCastException unless target is a SplashFragment, so profile results
        // need an instance built with that fragment.
        val fragment = target as SplashFragment
        if (result is AdaptyResult.Success) {
            val value = result.value
            for (subscription in value.subscriptions.values) {
                Log.e("isPurchase", ">2" + subscription.isActive)
                if (subscription.isActive) {
                    fragment.isPurchased = true
                }
            }
            if (value.accessLevels["premium"] != null) {
                val premium = value.accessLevels["premium"]!!
                if (premium.isActive) {
                    Log.e("ispurchase", ">3" + value.accessLevels["premium"]!!.isActive)
                    fragment.isPurchased = true
                }
            }
            if (value.nonSubscriptions.size > 0) {
                fragment.isPurchased = true
            }
            // isPurchased is only set to true here and never reset, so a flag already true on the
            // fragment keeps the premium branch even when this profile shows no purchase.
            if (fragment.isPurchased) {
                Log.e("isSubActive", ">true")
                fragment.viewModel.repository.prefs.putBoolean("is_premium", true)
                fragment.isPremium = true
                fragment.viewModel.isPremium = true
                return
            }
            // False is written explicitly so a previously saved premium flag is cleared.
            fragment.viewModel.repository.prefs.putBoolean("is_premium", false)
            fragment.isPremium = false
            fragment.viewModel.isPremium = false
            Log.e("isSubActive", ">false")
            Adapty.getPaywall("default", callback = a_2("default", 1))
            Adapty.getPaywall(
                "special_offer",
                callback = a_2("special_offer", 1)
            )
            return
        }
        // Errors are only logged; prefs and premium flags keep their earlier values.
        if (result is AdaptyResult.Error) {
            Log.e("isPurchase", "Error" + result.error)
        }
    }

    /**
     * Kind 5: the in-app review request succeeded; the result goes to the main fragment's action.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (target as Function1<Any?, Unit>).invoke(result)
    }
}
