// Stand-in for Adapty UI's paywall view (not served): shows the paywall's name, its products and a close button that reports AdaptyUI.Action.Close.
package com.adapty.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.listeners.AdaptyUiEventListener

class AdaptyPaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Adapty UI draws the layout configured for the paywall, but this stub reads only the
     * paywall's name from the configuration.
     */
    fun showPaywall(
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
        products: List<AdaptyPaywallProduct>,
        eventListener: AdaptyUiEventListener,
        insets: AdaptyPaywallInsets,
    ) {
        removeAllViews()
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, insets.top, 0, insets.bottom)
        }
        column.addView(TextView(context).apply { text = viewConfiguration.paywall.name })
        products.forEach { product -> column.addView(TextView(context).apply { text = product.vendorProductId }) }
        column.addView(Button(context).apply {
            text = "×"
            contentDescription = "close"
            setOnClickListener { eventListener.onActionPerformed(AdaptyUI.Action.Close, context) }
        })
        addView(column)
    }
}
