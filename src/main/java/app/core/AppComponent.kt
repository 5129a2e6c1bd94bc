package app.core

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import analytics.AnalyticsLog
import app.billing.BillingClientWrapper
import app.billing.PurchasesQueryListener
import app.dispatch2.TaskRunnable
import app.logging.Analytics
import app.model2.LanguageOption
import app.ui.OnViewIndexListener
import app.ui.populateLanguages
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash

/**
 * Wraps one untyped target and implements the interfaces the app creates it for: the language list's
 * item click (an OnBoardLanguageAfterSplash) and the billing connection (a BillingClientWrapper). Each
 * method casts target to the type it needs, so calling a method that does not match the wrapped object
 * throws ClassCastException. The static log calls go to the app's logger. Roles that nothing in the
 * tree creates (rewarded, converter, display, SDK context, session, window insets, Amplitude service,
 * collections) were dropped.
 */
@Suppress("UNCHECKED_CAST")
class AppComponent(@JvmField val target: Any?) : OnViewIndexListener, BillingClientStateListener {

    override fun onSelected(view: View, position: Int) {
        val fragment = target as OnBoardLanguageAfterSplash
        // A position outside the list yields null and the click is ignored.
        val language = fragment.languageList.getOrNull(position) as LanguageOption?
        if (language != null) {
            fragment.selectedLanguage = language.languageCode
            val languages = ArrayList<LanguageOption>()
            val selectedLanguage = fragment.selectedLanguage
            val adapter = fragment.languagesAdapter
            // Rebuilds the list around the new selection before handing it to the adapter.
            // tintList must already be set, or this throws.
            languages.populateLanguages(selectedLanguage)
            adapter.setListDate(languages, fragment.tintList!!, true)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.i("BillingClient", "Billing connection disconnected")
        val handler = Handler(Looper.getMainLooper())
        val wrapper = target as BillingClientWrapper
        // Schedules the runnable 3000 ms later on the main looper instead of running it inside the
        // disconnect callback.
        handler.postDelayed(TaskRunnable(wrapper, 20), 3_000L)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        val wrapper = target as BillingClientWrapper
        val billingClient: BillingClient = wrapper.billingClient

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.d("BillingClient", "Billing response OK")

            billingClient.run {
                // Not being ready is only logged. The queries below still run.
                if (!isReady) {
                    Log.e("BillingClient", "queryPurchases: BillingClient is not ready")
                }

                val queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(
                    BillingClient.ProductType.SUBS
                ).build()
                // Subscriptions and one-time purchases are queried separately, with listener codes
                // 0 and 1.
                queryPurchasesAsync(
                    queryPurchasesParams,
                    PurchasesQueryListener(wrapper, 0)
                )

                val params2 = QueryPurchasesParams.newBuilder().setProductType(
                    BillingClient.ProductType.INAPP
                ).build()
                queryPurchasesAsync(
                    params2,
                    PurchasesQueryListener(wrapper, 1)
                )
            }

            /**
             * Querying the details of the products from Play Console
             */

            val productDetailsParams = QueryProductDetailsParams.newBuilder()
            val productDetailsParamsList = arrayListOf<QueryProductDetailsParams.Product>()
            val productDetailsParamsList2 = arrayListOf<QueryProductDetailsParams.Product>()

            // Loop all product ids to add each product for querying its details.
            for (product in BillingClientWrapper.productIds) {
                Log.e("BillingClient", "product: $product")
                // These two ids are one-time products. Every other id is queried as a
                // subscription.
                if ((product == "remove_ads") || (product == "lifetime_splash")) {
                    val item = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(product)
                        .setProductType(
                            BillingClient.ProductType.INAPP
                        )
                        .build()
                    productDetailsParamsList2.add(item)
                    productDetailsParams.setProductList(productDetailsParamsList2)
                    productDetailsParams.apply {
                        Log.i("BillingClient", "queryProductDetailsAsync")

                        // A query is sent on every iteration with the list accumulated so far. For
                        // example, subscription ids A and B send [A], then [A, B].
                        billingClient.queryProductDetailsAsync(this.build(), wrapper)
                    }
                } else {
                    val item = QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(product)
                        .setProductType(
                            BillingClient.ProductType.SUBS
                        )
                        .build()
                    productDetailsParamsList.add(item)
                    productDetailsParams.setProductList(productDetailsParamsList)
                    productDetailsParams.apply {
                        Log.i("BillingClient", "queryProductDetailsAsync")

                        billingClient.queryProductDetailsAsync(this.build(), wrapper)
                    }
                }
            }
        } else {
            // A failed setup publishes an empty purchase list before logging the reason.
            wrapper.purchasesState.value = emptyList()
            Log.e("BillingClient", billingResult.debugMessage)
        }
        // The retry count resets after every setup result, OK or not.
        wrapper.retryCount = 0
    }

    fun setThreadTag(tag: String) {
        // The tag applies only to the calling thread's next log line.
        Analytics.setThreadTag(tag)
    }

    companion object : AnalyticsLog() {
        @JvmStatic
        override fun logDebug(vararg args: Any?) = super.logDebug(*args)

        @JvmStatic
        fun flushLogs() = flush()

        // Called after a menu click's or a purchase's event is logged; nothing is buffered, so
        // like flushLogs they only end the event.
        @JvmStatic
        fun afterMenuClick() = flush()

        @JvmStatic
        fun refreshPremium() = flush()

        @JvmStatic
        override fun logInfo(vararg args: Any?) = super.logInfo(*args)

        @JvmStatic
        override fun logWarning(vararg args: Any?) = super.logWarning(*args)

        @JvmStatic
        fun getResponseStream(connection: HttpURLConnection): InputStream {
            return try {
                // An error HTTP status makes inputStream throw IOException. The body is then read
                // from errorStream instead.
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream ?: throw e
            }
        }

        @JvmStatic
        override fun logError(vararg args: Any?) = super.logError(*args)

        @JvmStatic
        override fun logVerbose(vararg args: Any?) = super.logVerbose(*args)

        @JvmStatic
        override fun debug(vararg args: Any?) = super.debug(*args)

        @JvmStatic
        override fun flush(vararg args: Any?) = super.flush(*args)

        @JvmStatic
        override fun flushEvents(vararg args: Any?) = super.flushEvents(*args)
    }
}
