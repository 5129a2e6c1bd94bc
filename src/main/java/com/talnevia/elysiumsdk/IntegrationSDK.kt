/*
 * Loads a remote integration configuration for a package and uses its flags to start several
 * analytics, attribution, monitoring and push SDKs. initTalneviaApi stores the fetched response in
 * talneviaApiInfo and, if given an integration context, calls applyIntegrationsAfterRemoteConfig,
 * which starts each SDK in a fixed order. Each init function reads its own node of talneviaApiInfo
 * and logs and skips the SDK when that node's implementation flag is off or missing. Keys are
 * passed through desencriptarTexto before they reach an SDK. All SDKs share one user id, kept in
 * the "user_prefs" preferences by setUserIdCrashlytics, so an init called while talneviaApiInfo is
 * still null leaves that integration off.
 */
package com.talnevia.elysiumsdk

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.edit
import com.appsflyer.AppsFlyerConversionListener
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration as DatadogConfiguration
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.Rum
import com.datadog.android.rum.RumConfiguration
import com.datadog.android.rum.tracking.ActivityViewTrackingStrategy
import com.talnevia.elysiumsdk.apis.TalneviaApi
import com.talnevia.elysiumsdk.apis.IntegrationConfigResponse
import com.talnevia.elysiumsdk.apis.PulseApi
import com.talnevia.elysiumsdk.apis.UserApi
import com.talnevia.elysiumsdk.tracker.AppsFlyerEventTracker
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.user.subscriptions.IPushSubscriptionObserver
import com.onesignal.user.subscriptions.PushSubscriptionChangedState
import com.singular.sdk.Singular
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A Kotlin object has one instance per process, so talneviaApiInfo and the amplitude client are
 * shared by every caller and every thread.
 */
object IntegrationSDK {

    /**
     * Sent as aetherKey on every PulseApi and UserApi post made below.
     */
    private const val AETHER_KEY = "YOUR_AETHER_KEY"


    /**
     * Written by initTalneviaApi and read from other threads, including the IO coroutine in
     * initDataDog, so writes must be visible across threads.
     */
    @Volatile
    var talneviaApiInfo: IntegrationConfigResponse? = null

    /**
     * These getters read talneviaApiInfo on every access, so they follow the latest response and
     * give an empty list or null before a response has been stored.
     */
    @JvmStatic
    val whitelistedUsers: List<String> get() = talneviaApiInfo?.whitelistedUsers ?: emptyList()
    @JvmStatic
    val blacklistedUsers: List<String> get() = talneviaApiInfo?.blacklistedUsers ?: emptyList()
    @JvmStatic
    val qaUsers: List<String> get() = talneviaApiInfo?.qaUsers ?: emptyList()
    @JvmStatic
    val forceUpdateDate: String? get() = talneviaApiInfo?.forceUpdateDate
    @JvmStatic
    val minimumAppVersion: String? get() = talneviaApiInfo?.minimumAppVersion
    @JvmStatic
    val bundleId: String? get() = talneviaApiInfo?.bundleId
    @JvmStatic
    val storePage: String? get() = talneviaApiInfo?.storePage
    @JvmStatic
    val os: String? get() = talneviaApiInfo?.os
    @JvmStatic
    val cacheTtlSeconds: Long? get() = talneviaApiInfo?.cacheTtlSeconds

    /**
     * True only when the response exists and its fromCache flag is true; a null response gives
     * false.
     */
    @JvmStatic
    val isConfigFromCache: Boolean get() = talneviaApiInfo?.fromCache == true

    /**
     * Same rule as isConfigFromCache, applied to the cacheAvailable flag.
     */
    @JvmStatic
    val isRemoteCacheAvailable: Boolean get() = talneviaApiInfo?.cacheAvailable == true

    /**
     * Set only by a successful initAmplitude, so while it stays null logToAmplitude sends nothing.
     */
    private var amplitude: Amplitude? = null

    fun initFirebaseRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig

        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // Fetched values count as fresh for 3600 seconds, so fetches inside that hour reuse
            // the cached values.
            minimumFetchIntervalInSeconds = 3600L
        })

        // The default is returned for ShowReviewPrompt until a fetched value has been activated.
        val defaults = mapOf(
            "ShowReviewPrompt" to true,
        )
        // Both calls are async and their Tasks are not awaited, so settings and defaults may apply
        // after this function returns.
        remoteConfig.setDefaultsAsync(defaults)

    }

    /**
     * The callback runs only when the lookup succeeds with a non-null id; on failure or a null id
     * it is never called.
     */
    fun getFirebaseInstanceId(context: Context, onIdReady: (String) -> Unit) {
        FirebaseAnalytics.getInstance(context)
            .getAppInstanceId()
            .addOnSuccessListener { id ->
                if (id != null) {
                    onIdReady(id)
                }
            }
    }

    fun initAmplitude(context: Context) {
        // The elvis makes a null response or a missing amplitude node count as inactive.
        val amplitudeIsActive = talneviaApiInfo?.amplitude?.implementation ?: false
        // The null check makes later calls no-ops once a client exists, so the shutdown hook and
        // the user id are registered once.
        if (amplitude == null && amplitudeIsActive) {
            val apiKey = talneviaApiInfo?.amplitude?.applicationKey
            val apiKeyDesencriptada = desencriptarTexto(apiKey)

            val configuration = Configuration(apiKey = apiKeyDesencriptada, context = context)
            val client = Amplitude(configuration)
            // Queued events are flushed if the runtime runs its shutdown hooks.
            Runtime.getRuntime().addShutdownHook(Thread { client.flush() })
            amplitude = client

            // Assigns the user id on the client's own scope and dispatcher
            val guardarterminos = setUserIdCrashlytics(context)
            client.setUserId(guardarterminos)

            Log.d("IntegrationSDK", "✅ Amplitude inicializado")

        } else {
            Log.d("IntegrationSDK", "❌ Amplitude no inicializado")
        }
    }

    fun logToAmplitude(params: Bundle? = null, eventName: String) {
        // The last argument selects which optional track arguments keep their defaults
        if (params != null) {
            // Converts the Bundle to a map and drops keys whose value is null; for example {a=1,
            // b=null} becomes {a=1}.
            val eventProperties = params.keySet().mapNotNull { key ->
                params.get(key)?.let { value -> key to value }
            }.toMap()
            // The safe call means events are dropped until initAmplitude has created the client.
            amplitude?.track(eventName, eventProperties)
        } else {
            amplitude?.track(eventName)
        }
    }


    fun initAppsFlyer(
        context: Context,
        isDebug: Boolean = false,
        conversionListener: AppsFlyerConversionListener?
    ) {
        // There are three early returns: missing node, implementation flag off, or no usable key.
        // Each logs its own reason.
        val appsFlyer = talneviaApiInfo?.appsFlyer

        if (appsFlyer == null) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: falta nodo apps_flyer en la respuesta del endpoint"
            )
            return
        }

        if (!appsFlyer.implementation) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado (flag remoto implementation = false)"
            )
            return
        }

        // A blank sdkKey is not decoded, and a blank decoded result is also dropped; both cases
        // end as null. For example, an sdkKey of "" becomes null and hits the return below.
        val devKey = appsFlyer.sdkKey
            .takeIf { it.isNotBlank() }
            ?.let { desencriptarTexto(it) }
            ?.takeIf { it.isNotBlank() }

        if (devKey.isNullOrBlank()) {
            Log.d(
                "IntegrationSDK",
                "❌ AppsFlyer no inicializado: apps_flyer_key vacío o inválido en el JSON"
            )
            return
        }

        // The id is read through the application context, while AppsFlyerEventTracker gets the
        // context as passed.
        val guardarterminos = setUserIdCrashlytics(context.applicationContext)
        AppsFlyerEventTracker.init(
            context,
            devKey,
            isDebug,
            guardarterminos,
            conversionListener
        )
    }


    /**
     * Starts OneSignal without any subscription callback; applyIntegrationsAfterRemoteConfig picks
     * it when no subscription callback was supplied.
     */
    fun initOneSignalSinAdapty(context: Context) {
        val oneSignalActive = talneviaApiInfo?.oneSignal?.implementation ?: false

        if (!oneSignalActive) {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
            return
        }

        OneSignal.Debug.logLevel = LogLevel.VERBOSE

        val oneSignalkey = talneviaApiInfo?.oneSignal?.apiId
        val oneSignalKeyDesencriptada = desencriptarTexto(oneSignalkey)
        OneSignal.initWithContext(context, oneSignalKeyDesencriptada)

        val guardarterminos = setUserIdCrashlytics(context)
        OneSignal.login(guardarterminos)

        // Both OneSignal variants share this "permission_asked" flag, so a prompt shown by either
        // one stops the other from asking again.
        val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
        val alreadyAsked = prefs.getBoolean("permission_asked", false)

        if (!OneSignal.Notifications.permission && !alreadyAsked) {
            CoroutineScope(Dispatchers.IO).launch {
                OneSignal.Notifications.requestPermission(true)
                // The flag is written in the same coroutine only after requestPermission returns.
                prefs.edit().putBoolean("permission_asked", true).apply()
            }
        }

        Log.d("IntegrationSDK", "✅ OneSignal inicializado")
    }

    fun initOneSignal(context: Context, onSubscriptionIdReady: (String) -> Unit) {
        val oneSignalActive = talneviaApiInfo?.oneSignal?.implementation ?: false

        if (oneSignalActive) {
            OneSignal.Debug.logLevel = LogLevel.VERBOSE

            val oneSignalkey = talneviaApiInfo?.oneSignal?.apiId
            val oneSignalKeyDesencriptada = desencriptarTexto(oneSignalkey)
            OneSignal.initWithContext(context, oneSignalKeyDesencriptada)

            val guardarterminos = setUserIdCrashlytics(context)
            OneSignal.login(guardarterminos)

            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)

            // Forwards only non-empty subscription ids, so a change that leaves the id empty never
            // reaches the callback.
            val observer = object : IPushSubscriptionObserver {
                override fun onPushSubscriptionChange(
                    state: PushSubscriptionChangedState
                ) {
                    val subscriptionId = state.current.id
                    if (subscriptionId.isNotEmpty()) {
                        onSubscriptionIdReady(subscriptionId)
                    }
                }
            }

            // The observer is added after login, and the callback runs only when OneSignal reports
            // a subscription change to it.
            OneSignal.User.pushSubscription.addObserver(observer)

            val alreadyAsked = prefs.getBoolean("permission_asked", false)

            if (!OneSignal.Notifications.permission && !alreadyAsked) {
                CoroutineScope(Dispatchers.IO).launch {
                    OneSignal.Notifications.requestPermission(true)
                    prefs.edit().putBoolean("permission_asked", true).apply()
                }
            }

            Log.d("IntegrationSDK", "✅ OneSignal inicializado")

        } else {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    fun initSingular(context: Context, isDebug: Boolean = false) {
        val singularIsActive = talneviaApiInfo?.singular?.implementation ?: false

        if (singularIsActive) {
            // Any exception from config, init or setting the user id is caught and logged here. It
            // does not reach applyIntegrationsAfterRemoteConfig, so the integrations after
            // Singular still start.
            try {
                val singularKey = talneviaApiInfo?.singular?.sdkKey
                val singularkeyDes = desencriptarTexto(singularKey)
                val singularSecret = talneviaApiInfo?.singular?.sdkSecret
                val singularSecretDes = desencriptarTexto(singularSecret)

                val singularConfig = com.singular.sdk.SingularConfig(
                    singularkeyDes,
                    singularSecretDes,
                )
                // Singular logging is enabled only for debug calls.
                if (isDebug) {
                    singularConfig.withLoggingEnabled()
                }

                Singular.init(context, singularConfig)
                val guardarterminos = setUserIdCrashlytics(context)
                Singular.setCustomUserId(guardarterminos)
                    Log.d("IntegrationSDK", "✅ Singular inicializado")
            } catch (e: Exception) {
                Log.e("IntegrationSDK", "❌ Error Singular: ${e.message}")

            }
        } else {
            Log.d("IntegrationSDK", "❌ Singular no inicializado")
        }
    }

    fun initFirebaseConsent() {
        try {
            // All four consent types are granted, whatever the remote flags say; a failure is
            // logged and not rethrown.
            Firebase.analytics.setConsent(
                mapOf(
                    FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                    FirebaseAnalytics.ConsentType.AD_STORAGE to FirebaseAnalytics.ConsentStatus.GRANTED,
                    FirebaseAnalytics.ConsentType.AD_USER_DATA to FirebaseAnalytics.ConsentStatus.GRANTED,
                    FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to FirebaseAnalytics.ConsentStatus.GRANTED
                )
            )
        } catch (e: Exception) {
            Log.e("IntegrationSDK", "Error consentimiento Firebase: ${e.message}")
        }
    }

    /**
     * Runs the setups in order: Firebase (optional), Singular, AppsFlyer, Amplitude, then Datadog,
     * whose work continues on an IO coroutine, and finally OneSignal.
     */
    private fun applyIntegrationsAfterRemoteConfig(ctx: TalneviaIntegrationContext) {
        val appContext = ctx.context.applicationContext
        // The factory is called once here, even if AppsFlyer later turns out to be inactive.
        val conversionListener = ctx.conversionListenerFactory?.invoke()

        // Remote Config and consent are set up only when the context asks for it.
        if (ctx.runFirebaseSetup) {
            initFirebaseRemoteConfig()
            initFirebaseConsent()
        }

        initSingular(appContext, isDebug = ctx.singularDebug)
        initAppsFlyer(appContext, isDebug = ctx.appsFlyerDebug, conversionListener)
        initAmplitude(appContext)
        initDataDog(
            context = appContext,
            env = ctx.datadogEnv,
            variant = ctx.datadogVariant,
            filterDefault = ctx.datadogSessionSampleDefault
        )
        // The let returns Unit, so the elvis branch runs only when no subscription callback was
        // given.
        ctx.onOneSignalSubscriptionIdReady?.let {
            initOneSignal(appContext, it)
        } ?: initOneSignalSinAdapty(appContext)
    }

    /**
     * Returns at once; all work happens in an IO coroutine. datadogActive is read before the
     * launch, but talneviaApiInfo is read again inside it.
     */
    fun initDataDog(
        context: Context,
        env: String,
        variant: String,
        filterDefault: Float = 5f
    ) {
        val datadogActive = talneviaApiInfo?.datadog?.implementation ?: false

        val appContext = context.applicationContext

        CoroutineScope(Dispatchers.IO).launch {
            // Uses the response's percentage when Datadog is active and falls back to
            // filterDefault otherwise; for example, an active node with a null percentage gives 5f
            // when the default is kept.
            val filter = if (talneviaApiInfo != null && datadogActive) {
                talneviaApiInfo?.datadog?.percentage ?: filterDefault
            } else {
                filterDefault
            }

            val filterAdjusted = filter

            Datadog.setVerbosity(Log.VERBOSE)

            val datadogClientToken = talneviaApiInfo?.datadog?.clientToken

            // The token is decoded and the configuration built before the active check, but only
            // the active branch uses them.
            val token = desencriptarTexto(datadogClientToken)

            // Core configuration with crash reports disabled and the EU1 site
            val datadogConfig = DatadogConfiguration.Builder(token, env, variant)
                .setCrashReportsEnabled(false)
                .useSite(DatadogSite.EU1)
                .build()
            // datadogActive was captured before the launch, while talneviaApiInfo is read again
            // here, so both must hold at this point.
            if (talneviaApiInfo != null && datadogActive) {
                // A second initialize in the same process is refused by Datadog with a warning.
                Datadog.initialize(appContext, datadogConfig, TrackingConsent.GRANTED)

                val applicationId = talneviaApiInfo?.datadog?.applicationId
                val applicationIdDesencriptada = desencriptarTexto(applicationId)
                val rumConfig = RumConfiguration.Builder(applicationIdDesencriptada)
                    .trackUserInteractions(emptyArray())
                    .trackLongTasks()
                    .setSessionSampleRate(filterAdjusted.toFloat())
                    .useViewTrackingStrategy(ActivityViewTrackingStrategy(false))
                    .build()
                // Rum refuses (and logs) a blank application id or a second registration.
                Rum.enable(rumConfig)
                val guardarterminos = setUserIdCrashlytics(appContext)
                // Only the shared id is set; name and email are left null and no extra attributes
                // are added.
                Datadog.setUserInfo(guardarterminos, null, null, emptyMap())
                Log.d("IntegrationSDK", "✅ Datadog inicializado")
            } else {

                Log.d("IntegrationSDK", "❌ NO Datadog inicializado")
            }

        }
    }



    /**
     * Suspends only for the fetch; the integration setups then run in the caller's coroutine,
     * apart from Datadog's IO work.
     */
    suspend fun initTalneviaApi(
        packageName: String,
        integrations: TalneviaIntegrationContext? = null
    ) {
        // talneviaApiInfo must be assigned before the integrations run, because every init function
        // reads it. A null result leaves each integration logging that it was not initialized.
        talneviaApiInfo = TalneviaApi.getTalneviaInfo(packageName, "android")
        integrations?.let { applyIntegrationsAfterRemoteConfig(it) }
    }

    suspend fun postEventPulse(
        context: Context,
        bundleId: String,
        event: String,
        params: Map<String, Any?> = emptyMap()
    ): Boolean {
        val appContext = context.applicationContext
        // Returns whatever PulseApi reports for the post, sent with the shared user id.
        return PulseApi.postPulseInfo(
            aetherKey = AETHER_KEY,
            appId = bundleId,
            userId = setUserIdCrashlytics(appContext),
            event = event,
            params = params.filterValues { it != null }.mapValues { it.value!! },
        )
    }

    suspend fun postUserSync(
        context: Context,
        bundleId: String
    ): Boolean {
        val appContext = context.applicationContext

        // Posts the same persisted user id that the SDKs above receive, and returns UserApi's
        // result.
        return UserApi.postUserInfo(
            aetherKey = AETHER_KEY,
            appId = bundleId,
            userId = setUserIdCrashlytics(context.applicationContext),
            context = appContext
        )
    }


    /**
     * The first call creates a random UUID and stores it under "user_uuid"; later calls return
     * that stored value, so every integration sees the same id for the life of the install's
     * preferences.
     */
    fun setUserIdCrashlytics(context: Context): String {
        val prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        val storedId = prefs.getString("user_uuid", null)

        val guardarterminos = if (storedId != null) {
            storedId
        } else {
            val newId = UUID.randomUUID().toString()
            // The edit extension applies the change, so the disk write is asynchronous but the new
            // value is readable from these preferences at once.
            prefs.edit { putString("user_uuid", newId) }
            newId
        }

            Log.d("CrashlyticsId", "se manda el Id de usuario {${guardarterminos}}")

        return guardarterminos
    }

}
