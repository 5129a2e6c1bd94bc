// Stand-in for Adapty's purchase result (not served).
package com.adapty.models

import com.android.billingclient.api.Purchase

sealed class AdaptyPurchaseResult {
    class Success(val profile: AdaptyProfile, val purchase: Purchase?) : AdaptyPurchaseResult()
    object UserCanceled : AdaptyPurchaseResult()
    object Pending : AdaptyPurchaseResult()
}
