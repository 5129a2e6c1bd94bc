/*
 * Reacts to events from the Adapty paywall UI that PaywallFragment shows, turning them into
 * analytics events, dialogs, a stored premium flag and navigation. Close, purchase success and
 * premium restore each set PaywallFragment.isCrossClicked before leaving. PaywallUi.onBackPressed
 * reads that flag to finish the activity instead of sending the task to the background. Successful
 * purchases and restores write "is_premium" through the fragment's repository preferences, so the
 * fragment must still be attached for them to take effect. Users whose KoinStart.ageState is
 * "MINOR" also get explanatory dialogs for unavailable billing and cancelled purchases.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener
import com.talnevia.elysiumsdk.tracker.TalneviaEventTracker
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import utils.NativeLoader

/**
 * The fragment supplies the activity, the preferences and fromScreen; the paywall model supplies
 * names and IDs for tracking events.
 */
class PaywallEventListener(
    val fragment: PaywallFragment,
    val paywall: AdaptyPaywall
) : AdaptyUiDefaultEventListener() {


    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {
        super.onActionPerformed(action, context)
        // Close comes from the paywall's own close control. The flag must be set before
        // onBackPressed, because PaywallUi.onBackPressed checks it and otherwise only moves the
        // task to the back instead of finishing.
        if (action == AdaptyUI.Action.Close) {
            TalneviaEventTracker.trackPaywallClose(paywall.name, paywall.placement.id, context)

            // When the fragment is detached, nothing closes, although the close event has already
            // been tracked.
            if (fragment.activity != null) {
                PaywallFragment.isCrossClicked = true
                fragment.activity!!.onBackPressed()
            }
        }
    }

    override fun onProductSelected(product: AdaptyPaywallProduct, context: Context) {
        super.onProductSelected(product, context)
    }

    override fun onPurchaseFailure(
        error: AdaptyError,
        product: AdaptyPaywallProduct,
        context: Context
    ) {
        super.onPurchaseFailure(error, product, context)
        // The billing-unavailable dialog appears only when ageState is exactly "MINOR". On every
        // failure, a generic toast follows as long as the fragment is attached, so minors see both
        // the dialog and the toast.
        if (error.adaptyErrorCode == AdaptyErrorCode.BILLING_UNAVAILABLE) {
            if (KoinStart.ageState == "MINOR") {
                if (fragment.requireActivity() != null) {
                    NativeLoader.showDialog(fragment.requireActivity(),
                        fragment.requireActivity().getString(R.string.purchase_failed),
                        fragment.requireActivity().getString(R.string.playstore_sign_in_required),
                        fragment.requireActivity().getString(android.R.string.ok),
                        { }
                    )
                } else {
                    Log.e("paywallUIFragment", "paywallActivity is null")
                }
            }
        }
        if (fragment.activity != null) {
            Toast.makeText(fragment.activity, "something went wrong", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onPurchaseFinished(
        purchaseResult: AdaptyPurchaseResult,
        product: AdaptyPaywallProduct,
        context: Context
    ) {
        super.onPurchaseFinished(purchaseResult, product, context)

        // UserCanceled shows a dialog only to "MINOR" users, while Pending does nothing and leaves
        // the paywall open.
        if (purchaseResult == AdaptyPurchaseResult.UserCanceled) {
            if (KoinStart.ageState == "MINOR") {
                if (fragment.requireActivity() != null) {
                    NativeLoader.showDialog(fragment.requireActivity(),
                        fragment.requireActivity().getString(R.string.purchase_cancelled),
                        fragment.requireActivity().getString(R.string.purchase_cancelled_message),
                        fragment.requireActivity().getString(android.R.string.ok),
                        { }
                    )
                } else {
                    Log.e("paywallUIFragment", "paywallActivity is null")
                }
            }
        } else if (purchaseResult == AdaptyPurchaseResult.Pending) {

        } else if (purchaseResult is AdaptyPurchaseResult.Success) {
            // On success the flag is set and premium is stored. Every activity in the task is then
            // finished, and MainActivity is started from the fragment. A Success without a
            // purchase object changes only the flag.
            if (fragment.activity != null) {
                PaywallFragment.isCrossClicked = true
                if (purchaseResult.purchase != null) {

                    if (fragment.activity != null && purchaseResult.purchase != null) {
                        val pref = fragment.repository.storage.pref
                        pref.setBoolean("is_premium", true)
                        val intent = Intent(fragment.activity, MainActivity::class.java)
                        fragment.activity?.finishAffinity()
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {
        super.onPurchaseStarted(product, context)
        // This CTA event uses fixed labels whatever product or button started the purchase; the
        // trial event below carries the derived values.
        TalneviaEventTracker.trackPaywallCta("paywall", "Start Free Trial", "bottom")
        // Determine paywall name: Adapty paywall name OR fallback to placement ID
        val paywallName = paywall.name ?: paywall.placement.id

        // Product ID
        val productId = product.vendorProductId

        // Screen source: fromScreen OR fallback "paywall"
        val screen = if (fragment.fromScreen.isNotEmpty()) {
            // When the fragment is opened through PaywallUi this is never empty, because a missing
            // "from" extra arrives as the text "null". The "paywall" fallback therefore applies
            // only to fragments built with an empty fromScreen.
            fragment.fromScreen
        } else {
            "paywall"
        }

        // Detect free trial from product metadata
        val hasTrial = product.subscriptionDetails?.introductoryOfferPhases?.any {
            // If subscriptionDetails or introductoryOfferPhases is null, the result falls to the
            // false default. Otherwise a single FREE_TRIAL phase among several is enough to make
            // it true.
            it.paymentMode == AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL
        } ?: false

        // Variation ID
        val variationId = paywall.variationId

        TalneviaEventTracker.trackAfTrialCtaClick(paywallName, productId, screen, hasTrial, variationId)
    }

    /**
     * Unlike the other callbacks, this one does not call super. Access is granted only when the
     * profile has an active "premium" access level; any other profile leaves the paywall open with
     * no message.
     */
    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {
        val hasPremium = profile.accessLevels["premium"]?.isActive == true

        if (hasPremium) {
            // Restore successful
            if (fragment.activity != null) {
                val pref = fragment.repository.storage.pref
                pref.setBoolean("is_premium", true)
                PaywallFragment.isCrossClicked = true
                fragment.activity!!.onBackPressed()

            }
        }
    }

}
