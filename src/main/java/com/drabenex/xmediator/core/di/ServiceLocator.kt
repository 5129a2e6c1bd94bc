package com.drabenex.xmediator.core.di

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.domain.initialization.InitDataSource
import com.drabenex.xmediator.core.domain.initialization.settings.SettingsLoader
import com.drabenex.xmediator.core.domain.mediation.ConfigurableNetworkManager
import com.drabenex.xmediator.core.domain.tracking.StatRestorer
import com.drabenex.xmediator.core.domain.userproperties.UserPropertiesStore
import com.drabenex.xmediator.core.domain.waterfall.entities.request.RequestBuilder2
import com.drabenex.xmediator.core.infrastructure.providers.DataStoreXifaRepository
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The SDK's dependency container: the services its classes share, built on first use. The server
 * that the SDK talks to is the base URL setting [baseUrl].
 */
internal object ServiceLocator {

    /**
     * Where the SDK's API requests go (settings, init, waterfall, events, error, purchase, ping).
     */
    @Volatile
    var baseUrl: String = DEFAULT_BASE_URL

    private lateinit var applicationInstance: Application

    private val coreInitialized = AtomicBoolean(false)

    /**
     * Taken by the first startWith call until its result is delivered.
     */
    val initGuard = AtomicBoolean(false)

    val coroutineDispatchers = CoroutineDispatchers()

    val dispatchers: CoroutineDispatchers
        get() = coroutineDispatchers

    val clock: Lazy<WallClock> = lazy { WallClock() }

    lateinit var appDetails: AppDetails

    val appVersion: String
        get() = appDetails.appVersion

    val userPropertiesStore: UserPropertiesStore by lazy { UserPropertiesStore(ConfigurableNetworkManager()) }

    val statRestorerLazy: Lazy<StatRestorer> = lazy { DataStoreXifaRepository(applicationInstance.xMediatorDataStore) }

    lateinit var requestBuilder: RequestBuilder2

    lateinit var initDataSource: InitDataSource

    lateinit var settingsLoader: SettingsLoader

    fun application(): Application = applicationInstance

    fun getContext(): Context = applicationInstance

    fun timeProvider(): Clock2 = clock.value

    fun isInitialized(): Boolean = coreInitialized.get()

    /**
     * The first step of startWith: keeps the application and the app's details that every request
     * carries.
     */
    fun initializeCore(application: Application, appKey: String, initSettings: InitSettings) {
        applicationInstance = application
        appDetails = AppDetails(
            appKey = appKey,
            bundleId = application.packageName,
            appVersion = application.versionName(),
            clientVersion = initSettings.clientVersion,
            adapterVersions = linkedMapOf(),
        )
        coreInitialized.set(true)
    }

    fun createLogsFormatterService(test: Boolean, verbose: Boolean) = LogsFormatterService(
        test,
        verbose,
        appDetails,
        applicationInstance,
        timeProvider(),
        userPropertiesStore,
        statRestorerLazy.value,
        initDataSource,
        requestBuilder,
    )

    private fun Application.versionName(): String = try {
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    private const val DEFAULT_BASE_URL = "http://127.0.0.1/"
}
