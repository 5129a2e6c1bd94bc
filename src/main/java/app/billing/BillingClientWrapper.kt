/*
 * Wraps a Play Billing client that reports back to this same object: purchase updates and product
 * details results arrive through the two listener methods, which publish into read-only StateFlow
 * views for observers. Product details build up in a map keyed by product ID. Each purchase update
 * replaces the stored list and starts an acknowledgement for every unacknowledged purchase. In
 * this document, BillingViewModel starts and ends the connection.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import app.dispatch2.CallbackAdapter
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class BillingClientWrapper(context: Application) : PurchasesUpdatedListener,
    ProductDetailsResponseListener {

    /**
     * Built with this object as its PurchasesUpdatedListener, so the result of every launched flow
     * comes back to onPurchasesUpdated.
     */
    val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    var retryCount = 0

    val productDetailsState: MutableStateFlow<Map<String, ProductDetails>> = MutableStateFlow(emptyMap())
    val productDetailsView: StateFlow<Map<String, ProductDetails>> = productDetailsState.asStateFlow()

    /**
     * Null until a successful purchase update or purchase query writes it, so observers can tell
     * "no data yet" apart from an empty list.
     */
    val purchasesState: MutableStateFlow<List<Purchase>?> = MutableStateFlow(null)
    val purchasesView: StateFlow<List<Purchase>?> = purchasesState.asStateFlow()
    val connectedState = MutableStateFlow(false)

    fun launchBillingFlow(
        activity: Activity, params: BillingFlowParams
    ) {
        // Only logs when the client is not connected; the launch below runs either way.
        if (!billingClient.isReady) {
            Log.e("BillingClient", "launchBillingFlow: BillingClient is not ready")
        }
        billingClient.launchBillingFlow(activity, params)
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>
    ) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Merges into a copy of the current map, so entries for other products survive. An
            // empty list or a non-OK response leaves the map as it was, and a product ID seen
            // again replaces its earlier details.
            productDetailsState.value =
                productDetailsState.value.toMutableMap().apply {
                    putAll((if (productDetailsList.isEmpty()) emptyMap() else productDetailsList.associateBy {
                        it.productId
                    }))
                }.toMap()
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // A non-OK code other than USER_CANCELED, or an OK code with a null or empty list, changes
        // nothing.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            // Replaces rather than appends: the list from this update becomes the whole state,
            // unlike PurchasesQueryListener, which adds to it.
            purchasesState.value = purchases
            purchases.filterNotNull().forEach { purchase ->
                if (!purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken).build()
                    // The acknowledgement runs asynchronously; its result goes to the
                    // CallbackAdapter, which is given the purchase and this wrapper.
                    billingClient.acknowledgePurchase(
                        acknowledgePurchaseParams, CallbackAdapter(
                            17, purchase, this
                        )
                    )
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.e("BillingClient", "User has cancelled")
        }
    }

    companion object {
        val productIds = listOf(
            "yearly_sub",
            "monthly_sub",
            "remove_ads",
            "weekly_sub",
            "monthly_splash",
            "yearly_splash",
            "lifetime_splash"
        )
    }
}
