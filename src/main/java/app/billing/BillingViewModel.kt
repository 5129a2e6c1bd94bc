/*
 * Owns one billing wrapper per view model, starting its connection on creation and ending it in
 * onCleared, so the connection lasts as long as the view model. launchOffer takes a product's
 * details and picks the subscription offer that holds the cheapest single pricing phase. It then
 * hands a flow built with that offer's token to the wrapper. Purchases are exposed by forwarding
 * the wrapper's read-only view.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import app.core.AppComponent
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

class BillingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each view model builds its own wrapper and so its own client.
     */
    private val billingWrapper: BillingClientWrapper = BillingClientWrapper(application)
    // The billing client wrapper, for a one-time product's flow (the premium screen's lifetime plan)
    val billingManager: BillingClientWrapper get() = billingWrapper
    val purchasesView: StateFlow<List<Purchase>?> = billingWrapper.purchasesView

    init {
        // AppComponent receives the wrapper and is passed to startConnection as the client's state
        // listener, so connection results are handled there.
        AppComponent(billingWrapper).apply {
            billingWrapper.billingClient.startConnection(this)
        }
    }

    fun launchOffer(
        productDetails: ProductDetails, activity: Activity, pageType: String
    ) {
        // This is null for a one-time product. In that case offers, offerToken and the params all
        // end up null, and nothing is launched.
        val offerDetails = productDetails.subscriptionOfferDetails
        val offers = if (offerDetails == null) null else {
            pageType.lowercase(Locale.ROOT)
            // Every offer is kept; the loop copies the list without filtering it.
            val eligibleOffers = mutableListOf<ProductDetails.SubscriptionOfferDetails>()
            for (eligibleOffer in offerDetails) {
                Log.e("MainViewModel2", "retrieveEligibleOffers- $eligibleOffer")
                eligibleOffers.add(eligibleOffer)
            }
            eligibleOffers
        }
        productDetails.subscriptionOfferDetails?.forEach {
            Log.e("MainViewModel2", "offerToken-3 ${it.offerToken} ${it.offerTags}")
        }
        offers?.forEach {
            Log.e("MainViewModel2", "offerToken-2 ${it.offerToken} ${it.offerTags}")
        }
        // Scans every pricing phase of every offer and keeps the token of the offer that owns the
        // lowest phase price. Because the comparison is strict, the first offer to reach a price
        // wins a tie. For example, offer A with phases of 0 and 4,990,000 micros against offer B
        // with one phase of 2,990,000 gives 0 < 2990, so A is chosen.
        val offerToken = offers?.let {
            var lowestPrice = Int.MAX_VALUE
            var leastPricedOfferToken = ""
            if (offers.isNotEmpty()) {
                Log.e("MainViewModel2", "offerToken-4 $offers")
                offers.forEach { offer ->
                    Log.e("MainViewModel2", "offerToken-5 $offer")
                    for (pricingPhase in offer.getPricingPhases().getPricingPhaseList()) {
                        val priceAmountMicros = pricingPhase.priceAmountMicros
                        Log.e(
                            "MainViewModel2",
                            "offerToken-6 $priceAmountMicros :  $lowestPrice"
                        )
                        // Dividing micros by 1000 gives thousandths of the currency unit, so
                        // 4,990,000 micros becomes 4990.
                        val micros = pricingPhase.priceAmountMicros / 1000
                        if (micros < lowestPrice) {
                            lowestPrice = micros.toInt()
                            leastPricedOfferToken = offer.offerToken
                        }
                    }
                }
            }
            Log.e("MainViewModel2", "offerToken-7 $leastPricedOfferToken")

            leastPricedOfferToken
        }

        // The token is empty when there are no offers or no phase price fell below Int.MAX_VALUE;
        // turning it into null here means no flow is launched.
        val chosenToken = offerToken?.ifEmpty { null }
        Log.e("MainViewModel2", "offerToken- $chosenToken currentPurchases ${null}")
        val billingFlowParams =
            if (chosenToken != null) {
                BillingFlowParams.newBuilder().setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails).setOfferToken(chosenToken).build()
                    )
                )
            } else {
                null
            }
        if (billingFlowParams != null) {
            val params: BillingFlowParams = billingFlowParams.build()
            billingWrapper.launchBillingFlow(activity, params)
        }
    }

    /**
     * Ends the connection that init started, once the view model is cleared.
     */
    override fun onCleared() {
        Log.i("BillingClient", "Terminating connection")
        billingWrapper.billingClient.endConnection()
    }

    companion object
}
