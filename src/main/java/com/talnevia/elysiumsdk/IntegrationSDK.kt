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
import com.datadog.android.rum.DdRumContentProvider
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
import com.singular.sdk.Singular
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object IntegrationSDK {

    private const val AETHER_KEY = "YOUR_AETHER_KEY"


    /**
     * Written by initTalneviaApi and read from other threads, including the IO coroutine in
     * initDataDog, so writes must be visible across threads.
     */
    @Volatile
    var talneviaApiInfo: IntegrationConfigResponse? = null

    /**
     * Before the config loads, these getters return empty lists or null instead of failing.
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
     * The == true comparison maps a missing config or null flag to false.
     */
    @JvmStatic
    val isConfigFromCache: Boolean get() = talneviaApiInfo?.fromCache == true

    @JvmStatic
    val isRemoteCacheAvailable: Boolean get() = talneviaApiInfo?.cacheAvailable == true

    private var amplitude: o0.d? = null

    fun initFirebaseRemoteConfig() {
        val remoteConfig = Firebase.remoteConfig

        remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
            // 3600 seconds, so cached values are refetched at most once an hour.
            minimumFetchIntervalInSeconds = 3600L
        })

        val defaults = mapOf(
            "ShowReviewPrompt" to true,
        )
        remoteConfig.setDefaultsAsync(defaults)

    }

    /**
     * The callback runs only on success with a non-null id; on failure it is never called.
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

    /**
     * Creates the client at most once per process, and only when the remote flag is true. Later
     * calls log "no inicializado" even though a client exists.
     */
    fun initAmplitude(context: Context) {
        val amplitudeIsActive = talneviaApiInfo?.amplitude?.implementation ?: false
        if (amplitude == null && amplitudeIsActive) {
            val apiKey = talneviaApiInfo?.amplitude?.applicationKey
            val apiKeyDesencriptada = desencriptarTexto(apiKey)

            val configuration = o0.f(apiKeyDesencriptada, context, o0.h_2.d)
            val client = o0.d(configuration)
            Runtime.getRuntime().addShutdownHook(d6.j_2(client, 2))
            amplitude = client

            // Assigns the user id on the client's own scope and dispatcher
            val guardarterminos = setUserIdCrashlytics(context)
            client.c.launch(
                client.d,
                block = al.q_2(client, guardarterminos, null, 20) as suspend CoroutineScope.() -> Unit
            )

            Log.d("IntegrationSDK", "✅ Amplitude inicializado")

        } else {
            Log.d("IntegrationSDK", "❌ Amplitude no inicializado")
        }
    }

    /**
     * Does nothing until initAmplitude has created a client. Bundle entries with null values are
     * dropped rather than sent.
     */
    fun logToAmplitude(params: Bundle? = null, eventName: String) {
        // The last argument selects which optional track arguments keep their defaults
        if (params != null) {
            val eventProperties = params.keySet().mapNotNull { key ->
                params.get(key)?.let { value -> key to value }
            }.toMap()
            amplitude?.let { v0.b.e(it, eventName, eventProperties, 4) }
        } else {
            amplitude?.let { v0.b.e(it, eventName, null, 6) }
        }
    }


    /**
     * Returns early, without initializing, when the apps_flyer node is missing, the remote flag is
     * false, or the key is blank before or after decryption.
     */
    fun initAppsFlyer(
        context: Context,
        isDebug: Boolean = false,
        conversionListener: AppsFlyerConversionListener?
    ) {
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

        // The application context is used so the stored id does not depend on the caller's
        // context.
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
     * Shares "OneSignalPrefs"/"permission_asked" with initOneSignal, so the permission prompt is
     * shown at most once across both entry points.
     */
    fun initOneSignalSinAdapty(context: Context) {
        val oneSignalActive = talneviaApiInfo?.oneSignal?.implementation ?: false

        if (!oneSignalActive) {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
            return
        }

        qb.d.a().debug.logLevel = pc.c.VERBOSE

        val oneSignalkey = talneviaApiInfo?.oneSignal?.apiId
        val oneSignalKeyDesencriptada = desencriptarTexto(oneSignalkey)
        qb.d.a().initWithContext(context, oneSignalKeyDesencriptada)

        val guardarterminos = setUserIdCrashlytics(context)
        qb.d.a().login(guardarterminos)

        val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)
        val alreadyAsked = prefs.getBoolean("permission_asked", false)

        if (!qb.d.a().notifications.permission && !alreadyAsked) {
            CoroutineScope(Dispatchers.IO).launch {
                qb.d.a().notifications.requestPermission(true)
                // The flag is saved after the request call returns, whatever the user answered, so
                // the prompt is not repeated on later launches.
                prefs.edit().putBoolean("permission_asked", true).apply()
            }
        }

        Log.d("IntegrationSDK", "✅ OneSignal inicializado")
    }

    fun initOneSignal(context: Context, onSubscriptionIdReady: (String) -> Unit) {
        val oneSignalActive = talneviaApiInfo?.oneSignal?.implementation ?: false

        if (oneSignalActive) {
            qb.d.a().debug.logLevel = pc.c.VERBOSE

            val oneSignalkey = talneviaApiInfo?.oneSignal?.apiId
            val oneSignalKeyDesencriptada = desencriptarTexto(oneSignalkey)
            qb.d.a().initWithContext(context, oneSignalKeyDesencriptada)

            val guardarterminos = setUserIdCrashlytics(context)
            qb.d.a().login(guardarterminos)

            val prefs = context.getSharedPreferences("OneSignalPrefs", Context.MODE_PRIVATE)

            val observer = object : ze.c {
                override fun onPushSubscriptionChange(
                    state: ze.f
                ) {
                    val subscriptionId = state.current.id
                    // Empty ids are skipped. The callback can fire again on each later
                    // subscription change.
                    if (subscriptionId.isNotEmpty()) {
                        onSubscriptionIdReady(subscriptionId)
                    }
                }
            }

            qb.d.a().user.pushSubscription.addObserver(observer)

            val alreadyAsked = prefs.getBoolean("permission_asked", false)

            if (!qb.d.a().notifications.permission && !alreadyAsked) {
                CoroutineScope(Dispatchers.IO).launch {
                    qb.d.a().notifications.requestPermission(true)
                    prefs.edit().putBoolean("permission_asked", true).apply()
                }
            }

            Log.d("IntegrationSDK", "✅ OneSignal inicializado")

        } else {
            Log.d("IntegrationSDK", "❌ OneSignal NO inicializado")
        }
    }

    /**
     * Exceptions are caught and logged so that a bad key does not stop the AppsFlyer, Amplitude,
     * Datadog and OneSignal setup that follows it.
     */
    fun initSingular(context: Context, isDebug: Boolean = false) {
        val singularIsActive = talneviaApiInfo?.singular?.implementation ?: false

        if (singularIsActive) {
            try {
                val singularKey = talneviaApiInfo?.singular?.sdkKey
                val singularkeyDes = desencriptarTexto(singularKey)
                val singularSecret = talneviaApiInfo?.singular?.sdkSecret
                val singularSecretDes = desencriptarTexto(singularSecret)

                val singularConfig = com.singular.sdk.SingularConfig(
                    singularkeyDes,
                    singularSecretDes,
                )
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

    /**
     * Grants all four consent types unconditionally; a failure is only logged.
     */
    fun initFirebaseConsent() {
        try {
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

    private fun applyIntegrationsAfterRemoteConfig(ctx: TalneviaIntegrationContext) {
        val appContext = ctx.context.applicationContext
        // The factory is invoked once per call, and its listener goes only to AppsFlyer.
        val conversionListener = ctx.conversionListenerFactory?.invoke()

        // Remote Config defaults and consent are set only when the caller opts in.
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
        // initOneSignal returns Unit, so the let is non-null whenever a callback exists. The
        // fallback without a subscription observer runs only when onOneSignalSubscriptionIdReady
        // is null.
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
            // Uses the remote percentage only when the config is present, Datadog is active and
            // the percentage is non-null; otherwise filterDefault, 5 by default.
            val filter = if (talneviaApiInfo != null && datadogActive) {
                talneviaApiInfo?.datadog?.percentage ?: filterDefault
            } else {
                filterDefault
            }

            val filterAdjusted = filter

            m2.b.c_3 = Log.VERBOSE

            val datadogClientToken = talneviaApiInfo?.datadog?.clientToken

            val token = desencriptarTexto(datadogClientToken)

            // Default core configuration with crash reports disabled and the EU1 site
            val config = s2.i_2.h.DEFAULT_CORE_CONFIG
            val coreConfig = s2.h_2(
                false,
                config.b_3, config.c_3, config.d, config.e, m2.c.EU1, config.g
            )

            val datadogConfig = s2.i_2(
                coreConfig,
                token,
                env,
                variant,
                null,
                true,
                emptyMap()
            )
            // The core registry is guarded by its own lock. If a default core already exists, a
            // warning is logged and no second core is created.
            if (talneviaApiInfo != null && datadogActive) {
                val registry = m2.b.a

                synchronized(registry) {
                    if (registry.b["_dd.sdk_core.default"] != null) {
                        com.bumptech.glide.c.G(
                            l3.d.a,
                            com.datadog.android.api.b.WARN,
                            com.datadog.android.api.c.USER,
                            m2.a_2.j,
                            null,
                            56
                        )
                    } else {

                        val sdkId = m2.b.b_3.a("null/${coreConfig.f.b}")
                        if (sdkId == null) {
                            com.bumptech.glide.c.G(
                                l3.d.a,
                                com.datadog.android.api.b.ERROR,
                                com.datadog.android.api.c.USER,
                                m2.a_2.k,
                                null,
                                56
                            )
                        } else {

                            val h = v2.h_2(appContext, sdkId, "_dd.sdk_core.default")
                            h.u(datadogConfig)
                            h.t().k.m()

                            if (registry.b.containsKey("_dd.sdk_core.default")) {
                                com.bumptech.glide.c.G(
                                    registry.a,
                                    com.datadog.android.api.b.WARN,
                                    com.datadog.android.api.c.USER,
                                    c3.e_2("_dd.sdk_core.default", 19),
                                    null,
                                    56
                                )
                            } else {
                                registry.b["_dd.sdk_core.default"] = h
                            }
                        }
                    }
                }

                val applicationId = talneviaApiInfo?.datadog?.applicationId
                val applicationIdDesencriptada = desencriptarTexto(applicationId)
                val rumDefault = v3.o_2.A.DEFAULT_RUM_CONFIG
                val touchTargetProviders = arrayOf<i4.p_2>()

                // The last argument selects which fields of the configuration are replaced
                var rumConfig = v3.m_2.a(
                    rumDefault, 0f, 0f, touchTargetProviders.toList(), f4.f(),
                    null, null, null, null, 2097055
                )
                rumConfig = v3.m_2.a(
                    rumConfig, 0f, 0f, null, null,
                    null, a4.b(), null, null, 2096895
                )

                rumConfig = v3.m_2.a(
                    rumConfig, filterAdjusted, 0f, null, null,
                    null, null, null, null, 2097149
                )

                rumConfig = v3.m_2.a(
                    rumConfig, 0f, 0f, null, null,
                    i4.m_2(), null, null, null, 2097023
                )

                // The telemetry sample rate is overridden only when the additional config holds a
                // Number under this key; other types are ignored.
                val fromSampling =
                    (rumConfig.o["_dd.telemetry.configuration_sample_rate"] as? Number)?.toFloat()
                if (fromSampling != null) {
                    rumConfig = v3.m_2.a(
                        rumConfig, 0f, fromSampling, null, null,
                        null, null, null, null, 2097143
                    )
                }
                val rumConfiguration = t3.f(applicationIdDesencriptada, rumConfig)
                val sdk = m2.b.a(null)

                // Three guards each log and skip RUM registration: unexpected core type, blank
                // decrypted application id, or a "rum" feature already registered.
                if (sdk !is r2.a_2) {
                    val logger = (sdk as? r2.a_2)?.d() ?: com.datadog.android.api.d.a.UNBOUND
                    com.bumptech.glide.c.G(
                        logger,
                        com.datadog.android.api.b.ERROR,
                        com.datadog.android.api.c.USER,
                        t3.a_2.k,
                        null,
                        56
                    )
                } else if (applicationIdDesencriptada.isBlank()) {
                    com.bumptech.glide.c.G(
                        sdk.d(),
                        com.datadog.android.api.b.ERROR,
                        com.datadog.android.api.c.USER,
                        t3.a_2.l,
                        null,
                        56
                    )
                } else if (sdk.getFeature("rum") != null) {
                    com.bumptech.glide.c.G(
                        sdk.d(),
                        com.datadog.android.api.b.WARN,
                        com.datadog.android.api.c.USER,
                        t3.a_2.m,
                        null,
                        56
                    )
                } else {

                    val featureConfig = v3.o_2(sdk, applicationIdDesencriptada, rumConfig)
                    sdk.m(featureConfig)

                    val sampleRate = featureConfig.f
                    val handler = Handler(Looper.getMainLooper())
                    val refreshRateMonitor = n3.d(featureConfig.g)
                    val frameRateVitalMonitor = k4.f(
                        sdk,
                        refreshRateMonitor,
                        n3.d(featureConfig.h)
                    )
                    val eventWriter = sdk.e()
                    val backgroundEventTracking = featureConfig.i
                    val longTaskTrackingStrategy = featureConfig.q
                    val executor = sdk.k("rum-pipeline")

                    val rumMonitor = c4.c(
                        applicationIdDesencriptada,
                        sdk,
                        sampleRate,
                        backgroundEventTracking,
                        featureConfig.d,
                        handler,
                        frameRateVitalMonitor,
                        eventWriter,
                        featureConfig.m,
                        featureConfig.n,
                        featureConfig.o,
                        longTaskTrackingStrategy,
                        executor
                    )
                    // getHistoricalProcessExitReasons needs API 30. Null package, pid 0 and maxNum
                    // 0 ask for all recorded exits of this app, and the first ANR among them is
                    // sent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val am = featureConfig.u.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                        val anrExit: ApplicationExitInfo? = try {
                            am.getHistoricalProcessExitReasons(null, 0, 0).firstOrNull {
                                it.reason == ApplicationExitInfo.REASON_ANR
                            }
                        } catch (e: RuntimeException) {
                            com.bumptech.glide.c.G(
                                sdk.d(),
                                com.datadog.android.api.b.ERROR,
                                com.datadog.android.api.c.MAINTAINER,
                                v3.b.q,
                                e,
                                48
                            )
                            null
                        }

                        if (anrExit != null) {
                            l3.c.h(executor, "Send fatal ANR", sdk.d(), ra.v0_2(16, featureConfig, anrExit))
                        }
                    }
                    // Only one monitor is kept per core; a second registration logs a warning and
                    // keeps the existing monitor.
                    val monitors = t3.b.a
                    synchronized(monitors) {
                        if (monitors.containsKey(sdk)) {
                            com.bumptech.glide.c.G(
                                sdk.d(),
                                com.datadog.android.api.b.WARN,
                                com.datadog.android.api.c.USER,
                                t3.a_2.j,
                                null,
                                56
                            )
                        } else {
                            monitors[sdk] = rumMonitor
                        }
                    }

                    // The initial foreground state comes from the process importance reported to
                    // the content provider.
                    val inForeground = DdRumContentProvider.b.processImportance ==
                            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    rumMonitor.j(z3.w(inForeground))

                }



                // Runs whenever Datadog is active, even if a RUM guard above skipped registration.
                val guardarterminos = setUserIdCrashlytics(appContext)
                m2.b.a(null).j(guardarterminos, emptyMap())
                Log.d("IntegrationSDK", "✅ Datadog inicializado")
            } else {

                Log.d("IntegrationSDK", "❌ NO Datadog inicializado")
            }

        }
    }



    suspend fun initTalneviaApi(
        packageName: String,
        integrations: TalneviaIntegrationContext? = null
    ) {
        // talneviaApiInfo must be assigned before the integrations run, because every init function
        // reads it. A null result leaves each integration logging that it was not initialized.
        talneviaApiInfo = TalneviaApi.getTalneviaInfo(packageName, "android")
        integrations?.let { applyIntegrationsAfterRemoteConfig(it) }
    }

    /**
     * Returns the PulseApi result; the user id is the persisted UUID.
     */
    suspend fun postEventPulse(
        context: Context,
        bundleId: String,
        event: String,
        params: Map<String, Any?> = emptyMap()
    ): Boolean {
        val appContext = context.applicationContext
        return PulseApi.postPulseInfo(
            authorizationBearer = AETHER_KEY,
            bundleId = bundleId,
            userId = setUserIdCrashlytics(appContext),
            eventName = event,
            params = params,
        )
    }

    /**
     * Returns the UserApi result, sent with the persisted UUID as the user id.
     */
    suspend fun postUserSync(
        context: Context,
        bundleId: String
    ): Boolean {
        val appContext = context.applicationContext

        return UserApi.postUserInfo(
            authorizationBearer = AETHER_KEY,
            bundleId = bundleId,
            userId = setUserIdCrashlytics(context.applicationContext),
            context = appContext
        )
    }


    /**
     * Returns the same UUID on every call once one is stored under "user_uuid" in "user_prefs".
     * The first call creates and persists it. Every integration and both API posts use this value,
     * so they share one user id.
     */
    fun setUserIdCrashlytics(context: Context): String {
        val prefs = context.getSharedPreferences("user_prefs", Context.MODE_PRIVATE)
        val storedId = prefs.getString("user_uuid", null)

        val guardarterminos = if (storedId != null) {
            storedId
        } else {
            val newId = UUID.randomUUID().toString()
            prefs.edit { putString("user_uuid", newId) }
            newId
        }

            Log.d("CrashlyticsId", "se manda el Id de usuario {${guardarterminos}}")

        return guardarterminos
    }

}
