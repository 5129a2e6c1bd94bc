package app.core

import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.ads.RewardedAdHelper
import app.flow2.AmplitudeClient
import app.flow2.AmplitudeConfiguration
import app.amplitude.config.ServerRegion
import app.amplitude.http.RequestConnection
import app.amplitude.internal.ServiceInitializer
import app.amplitude.service.AmplitudeService
import app.billing.BillingClientWrapper
import app.billing.PurchasesQueryListener
import app.collect.ArrayListSupplier
import app.collect.CollectUtils
import app.collect.ListValuedMap
import app.collect.MultimapKeys
import app.collect.NaturalOrdering
import app.dispatch2.TaskRunnable
import app.display.DisplaySource
import app.logging.Analytics
import app.model2.LanguageOption
import app.network.Converter
import app.screen.DisplayCallback
import app.ui.OnViewIndexListener
import app.ui.fillLanguageList
import app.ui.itemAtOrNull
import app.util.Lazy
import app.util.LazyFactory
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import io.ktor.http.r0_2
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.AbstractMap
import java.util.Optional
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash
import okhttp3.q1_2
import sdk.context.DeviceInfo
import sdk.context.ProcessInfo
import sdk.context.SdkContext
import sdk.context.TimeInfo
import sdk.core.ContextProvider
import sdk.core.CoreFeature
import sdk.event.EventMetaDeserializer
import sdk.session.SessionListener

/**
 * Wraps one untyped target and implements many interfaces. Each method casts target to the type it
 * needs, so calling a method that does not match the wrapped object throws ClassCastException. The
 * constructor used decides which methods are valid.
 */
@Suppress("UNCHECKED_CAST")
class AppComponent(@JvmField val target: Any?) : OnUserEarnedRewardListener,
    Converter<q1_2, Optional<Any?>>, OnViewIndexListener, DisplaySource, ContextProvider, SessionListener,
    OnApplyWindowInsetsListener, BillingClientStateListener {

    constructor(sharedPreferences: SharedPreferences) : this(sharedPreferences as Any?)

    // Picks the wrapped object for the given type code.
    constructor(type: Int) : this(
        when (type) {
            // Type codes 4, 13, 19 and 21 pick a specific container. Any other code wraps a lazy
            // service initializer, which getService expects.
            4 -> CopyOnWriteArrayList<Any?>()
            13 -> ThreadLocal<String>()
            19 -> HashSet<Any?>()
            21 -> r0_2(4, false)
            else -> LazyFactory.create(ServiceInitializer.INSTANCE)
        }
    )

    /**
     * The vararg array itself becomes the target that onSessionStarted reads back.
     */
    constructor(vararg listeners: SessionListener) : this(listeners as Any?)

    constructor(eventMetaDeserializer: EventMetaDeserializer) : this(eventMetaDeserializer as Any?)

    constructor(coreFeature: CoreFeature) : this(coreFeature as Any?)

    constructor(configuration: AmplitudeConfiguration) : this(configuration as Any?)

    override fun getFeatureContext(feature: String): Map<String, Any?> {
        // Returns a copy of the stored context, or an empty map when the feature has none, so
        // callers never mutate the shared entry.
        return (target as CoreFeature).featuresContext[feature]?.toMap() ?: emptyMap()
    }

    override fun onSessionStarted(sessionId: String, isDiscarded: Boolean) {
        // Needs at least two listeners, or indexing throws ArrayIndexOutOfBoundsException.
        // Listeners beyond the second are not notified.
        val listeners = target as Array<out SessionListener>
        // Notifies the first two listeners.
        for (i in 0 until 2) {
            listeners[i].onSessionStarted(sessionId, isDiscarded)
        }
    }

    override fun setFeatureContext(feature: String, context: Map<String, Any?>) {
        (target as CoreFeature).featuresContext[feature] = context
    }

    override fun convert(value: q1_2): Optional<Any?> {
        // A null conversion result becomes an empty Optional rather than null.
        return Optional.ofNullable((target as Converter<q1_2, Any?>).convert(value))
    }

    override fun requestDisplay(callback: DisplayCallback) {
        callback.onDisplay((target as WindowManager).defaultDisplay)
    }

    fun update(value: Int, enabled: Boolean) {
        val selection = target as r0_2
        // When disabled, the selection is left unchanged.
        if (enabled) {
            selection.c(value)
        }
    }

    fun newListValuedMap(): ListValuedMap {
        // Key type 0 uses an unordered hash map with initial size 8. Any other key type uses a
        // tree map in natural order, so keys must be mutually comparable.
        val map: AbstractMap<Any?, Any?> = when ((target as MultimapKeys).keyType) {
            0 -> CollectUtils.newHashMap(8)
            else -> TreeMap<Any?, Any?>(NaturalOrdering.INSTANCE)
        }
        val supplier = ArrayListSupplier()
        val result = ListValuedMap(map)
        result.listFactory = supplier
        return result
    }

    override fun onItemClick(view: View, position: Int) {
        val fragment = target as OnBoardLanguageAfterSplash
        // A position outside the list yields null and the click is ignored.
        val language = itemAtOrNull(position, fragment.languageList) as LanguageOption?
        if (language != null) {
            fragment.selectedLanguage = language.code
            val languages = ArrayList<LanguageOption>()
            val selectedLanguage = fragment.selectedLanguage
            val adapter = fragment.languagesAdapter
            // Rebuilds the list around the new selection before handing it to the adapter.
            // textColor must already be set, or this throws.
            fillLanguageList(selectedLanguage, languages)
            adapter.setListDate(languages, fragment.textColor!!, true)
        }
    }

    override fun getContext(): SdkContext {
        val coreFeature = target as CoreFeature
        val site = coreFeature.site
        val clientToken = coreFeature.clientToken
        val serviceName = coreFeature.serviceName
        val envName = coreFeature.envName
        val version = coreFeature.versionProvider.version
        val variant = coreFeature.variant
        val sdkVersion = coreFeature.sdkVersion
        val sourceName = coreFeature.sourceName
        val timeProvider = coreFeature.timeProvider
        val deviceTime = timeProvider.getDeviceTimestamp()
        val serverTime = timeProvider.getServerTimestamp()
        // Offset is server minus device time in milliseconds. For example, device 1000 and server
        // 1250 give 250, passed as 250000000 ns and as the raw 250.
        val offset = serverTime - deviceTime
        val timeInfo = TimeInfo(
            TimeUnit.MILLISECONDS.toNanos(deviceTime),
            TimeUnit.MILLISECONDS.toNanos(serverTime),
            TimeUnit.MILLISECONDS.toNanos(offset),
            offset
        )
        val processInfo = ProcessInfo(coreFeature.isMainProcess)
        val networkInfo = coreFeature.networkInfoProvider.getLatestNetworkInfo()
        val androidInfoProvider = coreFeature.androidInfoProvider
        val deviceName = androidInfoProvider.deviceName
        val deviceBrand = androidInfoProvider.k()
        val deviceType = androidInfoProvider.deviceType
        val deviceModel = androidInfoProvider.deviceModel
        val deviceBuildId = androidInfoProvider.d()
        val osName = androidInfoProvider.n()
        val osVersion = androidInfoProvider.osVersion
        val osMajorVersion = androidInfoProvider.m()
        val architecture = androidInfoProvider.architecture
        val deviceInfo = DeviceInfo(
            deviceName,
            deviceBrand,
            deviceModel,
            deviceType,
            deviceBuildId,
            osName,
            osMajorVersion,
            osVersion,
            architecture
        )
        val userInfo = coreFeature.userInfoProvider.getUserInfo()
        val consent = coreFeature.trackingConsentProvider.getConsent()
        val appBuildId = coreFeature.appBuildId

        // Copies each feature context so the returned snapshot stays fixed when contexts change
        // later.
        val featuresContext = LinkedHashMap<String, Map<String, Any?>>()
        for ((feature, context) in coreFeature.featuresContext.entries) {
            featuresContext[feature] = context.toMap()
        }

        return SdkContext(
            site,
            clientToken,
            serviceName,
            envName,
            version,
            variant,
            sdkVersion,
            sourceName,
            timeInfo,
            processInfo,
            networkInfo,
            deviceInfo,
            userInfo,
            consent,
            appBuildId,
            featuresContext
        )
    }

    fun getService(amplitude: AmplitudeClient): AmplitudeService {
        // The client argument is not read. The service comes from the wrapped lazy holder.
        return (target as Lazy<*>).value as AmplitudeService
    }

    fun getLong(key: String, defaultValue: Long): Long {
        return (target as SharedPreferences).getLong(key, defaultValue)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = target as AppBarLayout
        // Insets are kept only when the bar fits system windows. Otherwise the stored insets
        // become null.
        val newInsets = if (ViewCompat.getFitsSystemWindows(appBarLayout)) insets else null
        // Layout is requested only when the insets actually change.
        if (!ObjectsCompat.equals(appBarLayout.h, newInsets)) {
            appBarLayout.h = newInsets
            // Drawing is enabled only when v is set and the top inset is positive.
            appBarLayout.setWillNotDraw(!(appBarLayout.v != null && appBarLayout.topInset > 0))
            appBarLayout.requestLayout()
        }
        return insets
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
            wrapper.purchasesState.update(emptyList())
            Log.e("BillingClient", billingResult.debugMessage)
        }
        // The retry count resets after every setup result, OK or not.
        wrapper.retryCount = 0
    }

    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardedAdHelper).listener.onUserEarnedReward()
    }

    fun putLong(value: Long, key: String): Boolean {
        // commit() writes synchronously, blocking the caller, and returns whether the write
        // succeeded.
        return (target as SharedPreferences).edit().putLong(key, value).commit()
    }

    fun setThreadTag(tag: String) {
        // Every registered component must wrap a ThreadLocal. The tag applies only to the calling
        // thread.
        for (component in Analytics.components) {
            (component.target as ThreadLocal<String>).set(tag)
        }
    }

    fun openConnection(): RequestConnection {
        val configuration = target as AmplitudeConfiguration
        // The EU region has its own endpoint. Every other region uses the default one.
        val endpoint = if (configuration.serverRegion == ServerRegion.EU) {
            "https://api.eu.amplitude.com/2/httpapi"
        } else {
            "https://api2.amplitude.com/2/httpapi"
        }
        val url = try {
            URL(endpoint)
        } catch (e: MalformedURLException) {
            // Rethrown as IOException so callers handle a single exception type for connection
            // setup.
            throw IOException("Attempted to use malformed url: $endpoint", e)
        }
        // The connection is instrumented for performance monitoring before it is configured.
        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
        connection.setRequestProperty("Accept", "application/json")
        connection.doOutput = true
        connection.doInput = true
        // Timeouts are in milliseconds: 15 seconds to connect, 201 seconds to read.
        connection.connectTimeout = 15000
        connection.readTimeout = 201000
        // Requesting the output stream opens the connection, so every request property must be set
        // above this line.
        val outputStream = connection.outputStream
        return RequestConnection(this, connection, outputStream)
    }

    /**
     * Nothing is held to release, so unregistering does nothing.
     */
    override fun unregister() {}

    companion object {
        @JvmStatic
        fun logDebug(vararg args: Any?) {
            for (component in Analytics.components) {
                logDebug(*args)
            }
        }

        @JvmStatic
        fun flushLogs() {
            for (component in Analytics.components) {
                flushLogs()
            }
        }

        @JvmStatic
        fun logInfo(vararg args: Any?) {
            for (component in Analytics.components) {
                logInfo(*args)
            }
        }

        @JvmStatic
        fun logWarning(vararg args: Any?) {
            for (component in Analytics.components) {
                logWarning(*args)
            }
        }

        @JvmStatic
        fun getResponseStream(connection: HttpURLConnection): InputStream {
            return try {
                // An error HTTP status makes inputStream throw IOException. The body is then read
                // from errorStream instead.
                connection.inputStream
            } catch (e: IOException) {
                connection.errorStream
            }
        }

        @JvmStatic
        fun logError(vararg args: Any?) {
            for (component in Analytics.components) {
                logError(*args)
            }
        }

        @JvmStatic
        fun logVerbose(vararg args: Any?) {
            for (component in Analytics.components) {
                logVerbose(*args)
            }
        }
    }
}
