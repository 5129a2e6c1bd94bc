// Stand-in for Adapty UI's event listener (not served): the events the app handles.
package com.adapty.ui.listeners

import android.content.Context
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyUI

interface AdaptyUiEventListener {
    fun onActionPerformed(action: AdaptyUI.Action, context: Context)
    fun onProductSelected(product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context)
    fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context)
    fun onRestoreSuccess(profile: AdaptyProfile, context: Context)
}

open class AdaptyUiDefaultEventListener : AdaptyUiEventListener {
    /**
     * This body is empty, whereas Adapty's default listener answers Close by pressing back on the
     * activity, so here the paywall stays open unless overridden.
     */
    override fun onActionPerformed(action: AdaptyUI.Action, context: Context) {}
    override fun onProductSelected(product: AdaptyPaywallProduct, context: Context) {}
    override fun onPurchaseStarted(product: AdaptyPaywallProduct, context: Context) {}
    override fun onPurchaseFinished(purchaseResult: AdaptyPurchaseResult, product: AdaptyPaywallProduct, context: Context) {}
    override fun onPurchaseFailure(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) {}
    override fun onRestoreSuccess(profile: AdaptyProfile, context: Context) {}
}
