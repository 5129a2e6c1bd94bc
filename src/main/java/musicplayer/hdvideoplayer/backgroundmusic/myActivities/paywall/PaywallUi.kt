/*
 * Opens the paywall as a full-screen, transparent activity and decides what happens when it
 * closes. onCreate leaves at once when offline and reads the paywall type and source from the
 * intent. It then either shows a paywall cached in PaywallCache or fetches one from Adapty through
 * loadPaywall. Both routes end in showPaywall, which adds a PaywallFragment over the content view.
 * onBackPressed uses PaywallFragment.isCrossClicked to tell a close, purchase or restore apart
 * from a plain system back.
 */
package musicplayer.hdvideoplayer.backgroundmusic.myActivities.paywall

import android.app.ProgressDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cache.PaywallCache
import com.adapty.Adapty
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import com.hm.admanagerx.isOnline
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R

/**
 * Hosts the Adapty paywall screen.
 */
class PaywallUi : AppCompatActivity() {

    /**
     * This value both picks the PaywallCache slot and serves as the placement ID passed to
     * Adapty.getPaywall.
     */
    var paywallType = "default"
    var fromScreen = ""
    val self = this

    val progressDialog: ProgressDialog by lazy {
        ProgressDialog(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paywall_ui)

        // Without a connection, the activity finishes before any paywall loading or window setup
        // happens.
        if (!this.isOnline()) {
            Toast.makeText(applicationContext, getString(R.string.no_connection), Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val intent = intent
        paywallType = intent.getStringExtra("paywall_type") ?: "default"
        // A missing "from" extra becomes the text "null" through toString, so fromScreen is never
        // empty after this line.
        fromScreen = (intent.getStringExtra("from") as String?).toString()
        // The shared companion flag is overwritten only when the extra is present; otherwise the
        // value from an earlier launch remains.
        if (intent.hasExtra(WHERE)) {
            isFromOnBoarding = intent.getBooleanExtra(WHERE, false)
        }
        if (paywallType == "special_offer") {
            // A cached view configuration is taken to mean the matching paywall and products were
            // cached too, since all three are force-unwrapped. Any type other than "special_offer"
            // or "default" always goes to the network.
            if (PaywallCache.specialViewConfig != null) {
                val paywall = PaywallCache.specialPaywall!!
                val products = PaywallCache.specialProducts!!
                val vc = PaywallCache.specialViewConfig!!
                showPaywall(paywall, products, vc)
            } else {
                loadPaywall()
            }
        } else if (paywallType == "default") {
            if (PaywallCache.defaultViewConfig != null) {
                val paywall = PaywallCache.defaultPaywall!!
                val products = PaywallCache.defaultProducts!!
                val vc = PaywallCache.defaultViewConfig!!
                showPaywall(paywall, products, vc)
            } else {
                loadPaywall()
            }
        } else {
            loadPaywall()
        }
        // The transparent background, full size, no-limits flag and translucent status bar let the
        // content draw behind the system bars. PaywallFragment then pads the paywall using the
        // reported insets.
        val window: Window? = this.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
        }

    }

    fun loadPaywall() {
        progressDialog.setCancelable(false)
        progressDialog.show()

        // Three calls are chained: the paywall, then its products, then its view configuration. An
        // error at any step dismisses the uncancellable dialog and adds no paywall, leaving the
        // empty host screen.
        Adapty.getPaywall(paywallType) { result ->
            when (result) {
                is AdaptyResult.Success -> {
                    val paywall = result.value
                    Log.i("paywall", "paywall:$paywall")

                    Adapty.getPaywallProducts(paywall) { productsResult ->
                        when (productsResult) {
                            is AdaptyResult.Success -> {
                                val products = productsResult.value
                                AdaptyUI.getViewConfiguration(paywall) { configResult ->
                                    progressDialog.dismiss()
                                    if (configResult is AdaptyResult.Success) {
                                        showPaywall(
                                            paywall = paywall,
                                            products = products,
                                            viewConfiguration = configResult.value
                                        )
                                    }
                                }
                            }

                            is AdaptyResult.Error -> progressDialog.dismiss()
                        }
                    }
                }

                is AdaptyResult.Error -> progressDialog.dismiss()
            }
        }
    }

    fun showPaywall(
        paywall: AdaptyPaywall,
        products: List<AdaptyPaywallProduct>,
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration
    ) {
        val fragment = PaywallFragment.newInstance(paywall, products, viewConfiguration, fromScreen)

        // Allowing state loss lets this commit run from Adapty callbacks that may arrive after the
        // activity has saved its state.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slide_up, // enter
                R.anim.slide_down_out, // exit
                R.anim.slide_up,  // popEnter (back)
                R.anim.slide_down_out  // popExit (back)
            )
            .addToBackStack(null)
            .add(android.R.id.content, fragment)
            .commitAllowingStateLoss()

    }

    /**
     * super is not called, so the fragment back stack is never popped here. After a close,
     * purchase or restore, the activity finishes, and it requests an interstitial first only when
     * KoinStart.IS_FIRST_SESSION is true. A plain back press sends the whole task to the
     * background and keeps the paywall.
     */
    override fun onBackPressed() {
        Log.e("backClick", "crossClick: " + PaywallFragment.isCrossClicked)
        if (PaywallFragment.isCrossClicked) {
            if (!KoinStart.IS_FIRST_SESSION) {
                Log.i("backClick", "Fresh install session → skipping paywall close interstitial")
                finish()
                return
            }
            AdsManagerX.loadInterAd(
                self,
                AdConfigManager.SPLASH_FIRST_INTER_AD,
                { _, _ -> },
                { },
                { }
            )
            finish()
        } else {
            moveTaskToBack(true)
        }
    }

    companion object {
        var tooltipEligible = false
        var isFromOnBoarding = false
        var ONBOARDING = "onboarding"
        var DEFAULT = "default"
        /**
         * This is the intent extra key that onCreate reads to set isFromOnBoarding.
         */
        var WHERE = "isfromonboarding"
    }
}
