package app.dispatch2

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.billing.BillingClientWrapper

/**
 * The answer to a purchase acknowledgement (kind 17, made by BillingClientWrapper with the purchase
 * first and the wrapper second).
 */
class CallbackAdapter(
    val kind: Int,
    val first: Any,
    val second: Any
) : AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        val purchase = first as Purchase
        val wrapper = second as BillingClientWrapper
        // Sets the connected state only when the acknowledgement succeeded and the purchase is
        // completed rather than pending.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val state = wrapper.connectedState
            state.value = true
        }
    }
}
