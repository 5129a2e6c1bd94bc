/*
 * Receives purchase query results and adds them to the wrapper's shared purchase list.
 * selectorType only picks the log label: 0 logs "purchaseList" and every other value logs
 * "inAppPurchaseList". Both branches update purchasesState the same way, so the results of several
 * queries add up in one list.
 */
package app.billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

class PurchasesQueryListener(
    private val owner: BillingClientWrapper,
    private val selectorType: Int
) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchaseList: List<Purchase>
    ) {
        when (selectorType) {
            0 -> {
                // Appends to whatever the list holds, treating null as empty. Starting from null,
                // a query returning 2 purchases and another returning 1 leave 3 entries. Nothing
                // removes entries already present, so a purchase returned by two queries is stored
                // twice.
                val d = owner.purchasesState
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.e("BillingClient", "purchaseList: ${purchaseList.size}")
                    if (purchaseList.isNotEmpty()) {
                        d.value = d.value.orEmpty() + purchaseList
                    } else {
                        // An empty result turns a null state into an empty list, so observers see
                        // a list instead of null, and keeps a non-empty list unchanged.
                        val oldValue = d.value
                        d.value = if (oldValue.isNullOrEmpty()) emptyList() else oldValue
                    }
                } else {
                    // A failed query leaves the state untouched, so it stays null if nothing has
                    // succeeded yet.
                    Log.e("BillingClient", billingResult.debugMessage)
                }
            }

            else -> {
                // Performs the same update as the type 0 branch, with only the log label
                // differing.
                val d = owner.purchasesState
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.e("BillingClient", "inAppPurchaseList: ${purchaseList.size}")
                    if (purchaseList.isNotEmpty()) {
                        d.value = d.value.orEmpty() + purchaseList
                    } else {
                        val oldValue = d.value
                        d.value = if (oldValue.isNullOrEmpty()) emptyList() else oldValue
                    }
                } else {
                    Log.e("BillingClient", billingResult.debugMessage)
                }
            }
        }
    }
}
