/*
 * Displays an Adapty paywall inside a fragment whose layout root is an AdaptyPaywallView.
 * PaywallUi builds it through newInstance, which fills in the paywall, products, view
 * configuration and source screen. onViewCreated then wires up a PaywallEventListener and draws
 * the paywall once window insets arrive. The companion flag isCrossClicked is shared: the listener
 * sets it and PaywallUi reads it on back presses.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyPaywallInsets
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.AdaptyUI
import musicplayer.hdvideoplayer.backgroundmusic.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import repository.AppRepositoryGlobal

class PaywallFragment : Fragment(R.layout.fragment_paywall) {


    /**
     * These fields are set only by newInstance and are not kept in fragment arguments.
     * onViewCreated draws nothing unless paywall and viewConfig are non-null.
     */
    var paywall: AdaptyPaywall? = null
    var viewConfig: AdaptyUI.LocalizedViewConfiguration? = null
    /**
     * Koin resolves this lazily on first access, and the listener reaches stored preferences
     * through it.
     */
    val repository: AppRepositoryGlobal by viewModel()
    var products: List<AdaptyPaywallProduct> = emptyList()
    var fromScreen = ""


    companion object {
        var isCrossClicked = false

        fun newInstance(
            paywall: AdaptyPaywall,
            products: List<AdaptyPaywallProduct>,
            viewConfig: AdaptyUI.LocalizedViewConfiguration,
            fromScreen: String
        ) = PaywallFragment().apply {
            this.paywall = paywall
            this.products = products
            this.viewConfig = viewConfig
            this.fromScreen = fromScreen
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val paywallView = view as? AdaptyPaywallView ?: return
        val viewConf = viewConfig ?: return
        val paywallModel = paywall ?: return

        // The flag is reset each time the view is created, so a value left from an earlier paywall
        // cannot make a plain back press finish PaywallUi.
        isCrossClicked = false

        val eventListener = PaywallEventListener(this, paywallModel)
        // Shows the paywall once the system bar insets are known
        val showAction: (WindowInsetsCompat) -> Unit = { insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            paywallView.showPaywall(
                viewConf,
                products,
                eventListener,
                AdaptyPaywallInsets.of(systemBars.top, systemBars.bottom)
            )
        }
        // This runs on every insets dispatch, so the paywall is shown again with the current top
        // and bottom bar sizes. The insets are returned unconsumed so other views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(paywallView) { _, insets ->
            showAction(insets)
            insets
        }
    }
}
