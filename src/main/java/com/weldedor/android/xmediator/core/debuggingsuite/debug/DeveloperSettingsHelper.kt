/*
 * Keeps developer and debugging settings in one process-wide object and opens third-party
 * debugging tools from optional adapter modules through reflection. Each setter starts its own IO
 * coroutine that edits the DataStore given to setDataStore. Until that call, the stored reference
 * is null, so edits are skipped and nothing is persisted. The suspend init functions read one
 * DataStore snapshot at startup and fill the in-memory fields that getters return. Test load
 * params are also kept in a concurrent map, which each save updates before persisting, so callers
 * read new values right away. Every reflective tool launcher catches its own failure and logs the
 * stack trace instead of throwing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.android.gms.ads.OnAdInspectorClosedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Helper class for developer settings to open mediation debugger tools through reflection.
 * This avoids requiring direct dependencies on optional adapter modules.
 *
 * **Test Load Params Persistence**: Stores test load parameters (event times, error codes
 * and names, develop mode) to DataStore when they're saved, then restores them
 * on the next app launch.
 *
 * The test mode enabled flag is persisted as well and only read at initialization,
 * so changing it requires a restart.
 */
object DeveloperSettingsHelper {

    /**
     * In-memory cache of test load params. Updated synchronously when params are set,
     * ensuring they're available immediately without waiting for background persistence.
     *
     * This is thread-safe for concurrent access.
     */
    private val testLoadParams = ConcurrentHashMap<String, String>()

    /**
     * Null when no fake country code is stored; otherwise an uppercase code. setDataStore fills it
     * from DataStore and setFakeCountryCode writes it, both from IO coroutines.
     */
    var customCountryCode: String? = null

    /**
     * Written only by initTestMode, so a value saved by setTestModeEnabled shows up here only
     * after the next initialization.
     */
    @Volatile
    internal var testModeEnabled: Boolean = false
    /**
     * Tri-state: null means no override. Only initOverrideTestMode assigns it, so
     * setOverrideTestMode does not change it in the current run.
     */
    var overrideTestMode: Boolean? = null
        private set
    /**
     * While null, every `dataStore?.edit` call below does nothing, so settings changed before
     * setDataStore are not written to storage.
     */
    private var dataStore: DataStore<Preferences>? = null

    private val fakeCountryCodeKey = stringPreferencesKey("x3m_fake_country_code")
    /**
     * Stores the tri-state override as an Int: 1 for true, 0 for false, and no key for null,
     * because a Boolean key alone cannot hold "unset".
     */
    internal val X3M_OVERRIDE_TEST_MODE_KEY = intPreferencesKey("x3m_override_test_mode")
    private val testModeEnabledKey = booleanPreferencesKey("x3m_test_mode_enabled")

    // Test load params persistence keys
    private val testLoadTimeKey = stringPreferencesKey("x3m_test_load_time")
    /**
     * Each of these keys matches one entry name in testLoadParams. initTestMode and
     * saveTestLoadParams use the same pairs, and numbers are stored in their string form.
     */
    private val testOpenTimeKey = stringPreferencesKey("x3m_test_open_time")
    private val testImpressionTimeKey = stringPreferencesKey("x3m_test_impression_time")
    private val testClickTimeKey = stringPreferencesKey("x3m_test_click_time")
    private val testCloseTimeKey = stringPreferencesKey("x3m_test_close_time")
    private val testRewardTimeKey = stringPreferencesKey("x3m_test_reward_time")
    private val testExceptionTimeKey = stringPreferencesKey("x3m_test_exception_time")
    private val testLoadErrorCodeKey = stringPreferencesKey("x3m_test_load_error_code")
    private val testLoadErrorNameKey = stringPreferencesKey("x3m_test_load_error_name")
    private val testPresentErrorCodeKey = stringPreferencesKey("x3m_test_present_error_code")
    private val testPresentErrorNameKey = stringPreferencesKey("x3m_test_present_error_name")
    private val developModeKey = stringPreferencesKey("x3m_test_develop_mode_v2")
    private val testPresentErrorAdFormatKey = stringPreferencesKey("x3m_test_present_error_ad_format")

    /**
     * Returns the value loaded at initialization, not the latest value passed to
     * setTestModeEnabled.
     */
    fun getTestModeEnabled(): Boolean = testModeEnabled

    /**
     * Stores the reference that later edits use, then loads the saved country code in the
     * background, so customCountryCode keeps its old value until that coroutine finishes.
     */
    fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore

        // first() takes a single snapshot and ends collection, so later changes in DataStore are
        // not observed here.
        CoroutineScope(Dispatchers.IO).launch {
            customCountryCode = this@DeveloperSettingsHelper.dataStore?.data?.first()?.get(fakeCountryCodeKey)
        }
    }

    /**
     * A null or empty code removes the stored key. Any other code is stored uppercased with
     * Locale.ROOT, so "us" is saved as "US" whatever the device locale is.
     */
    fun setFakeCountryCode(countryCode: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) {
                    "Fake country code set: $countryCode"
                }
                if (countryCode.isNullOrEmpty()) {
                    preferences.remove(fakeCountryCodeKey)
                } else {
                    preferences[fakeCountryCodeKey] = countryCode.uppercase(Locale.ROOT)
                }
            }
            // The in-memory value is set after the edit returns, and also when dataStore is null.
            // For an empty string, memory holds an empty string while the key is removed, so it
            // reads back as null after the next setDataStore.
            customCountryCode = countryCode?.uppercase(Locale.ROOT)
        }
    }

    /**
     * Only persists the override; the in-memory overrideTestMode takes the new value when
     * initOverrideTestMode runs again.
     */
    internal fun setOverrideTestMode(enabled: Boolean?) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) {
                    "Override test device set: $enabled"
                }
                when (enabled) {
                    true -> preferences[X3M_OVERRIDE_TEST_MODE_KEY] = 1
                    false -> preferences[X3M_OVERRIDE_TEST_MODE_KEY] = 0
                    null -> preferences.remove(X3M_OVERRIDE_TEST_MODE_KEY)
                }
            }
        }
    }

    /**
     * Reads from the DataStore passed in rather than the stored field, so it can run before
     * setDataStore. Any stored Int other than 1 or 0 is treated the same as a missing key.
     */
    internal suspend fun initOverrideTestMode(dataStore: DataStore<Preferences>) {
        val value = dataStore.data.first()[X3M_OVERRIDE_TEST_MODE_KEY]

        overrideTestMode = when (value) {
            1 -> true
            0 -> false
            else -> null
        }
    }

    /**
     * Persists the flag but leaves testModeEnabled untouched, so the change takes effect only when
     * initTestMode runs on a later launch.
     */
    fun setTestModeEnabled(enabled: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                XMediatorLogger.debug(Category.debuggingSuite) {
                    "Test mode enabled saved to DataStore: $enabled (requires restart)"
                }
                preferences[testModeEnabledKey] = enabled
            }
        }
    }

    /**
     * Takes one snapshot and derives both the test mode flag (false when never saved) and the
     * whole test load params cache from it.
     */
    internal suspend fun initTestMode(dataStore: DataStore<Preferences>) {
        val preferences = dataStore.data.first()

        testModeEnabled = preferences[testModeEnabledKey] ?: false
        XMediatorLogger.debug(Category.debuggingSuite) {
            "Test mode initialized: $testModeEnabled"
        }

        // Clearing first makes the cache match storage exactly, so entries from an earlier call do
        // not outlive keys that are no longer stored.
        testLoadParams.clear()

        // Only keys present in storage create entries; an absent key leaves no entry at all rather
        // than an empty or null value.
        preferences[testLoadTimeKey]?.let { testLoadParams["load_time"] = it }
        preferences[testOpenTimeKey]?.let { testLoadParams["open_time"] = it }
        preferences[testImpressionTimeKey]?.let { testLoadParams["impression_time"] = it }
        preferences[testClickTimeKey]?.let { testLoadParams["click_time"] = it }
        preferences[testCloseTimeKey]?.let { testLoadParams["close_time"] = it }
        preferences[testRewardTimeKey]?.let { testLoadParams["reward_time"] = it }
        preferences[testExceptionTimeKey]?.let { testLoadParams["exception_time"] = it }
        preferences[testLoadErrorCodeKey]?.let { testLoadParams["load_error_code"] = it }
        preferences[testLoadErrorNameKey]?.let { testLoadParams["load_error_name"] = it }
        preferences[testPresentErrorCodeKey]?.let { testLoadParams["present_error_code"] = it }
        preferences[testPresentErrorNameKey]?.let { testLoadParams["present_error_name"] = it }
        preferences[developModeKey]?.let { testLoadParams["develop_mode"] = it }
        preferences[testPresentErrorAdFormatKey]?.let { testLoadParams["present_error_ad_format"] = it }

        XMediatorLogger.debug(Category.debuggingSuite) {
            "Test mode params initialized: ${testLoadParams.size} params"
        }
    }

    /**
     * Replaces the cache at once and then persists the same set in the background. For example,
     * loadTime=1500, developMode=false and all else null gives {"load_time":"1500",
     * "develop_mode":"false"} both in memory and in DataStore.
     */
    fun saveTestLoadParams(
        loadTime: Long?,
        openTime: Long?,
        impressionTime: Long?,
        clickTime: Long?,
        closeTime: Long?,
        rewardTime: Long?,
        exceptionTime: Long?,
        loadErrorCode: Int?,
        loadErrorName: String?,
        presentErrorCode: Int?,
        presentErrorName: String?,
        developMode: Boolean,
        presentErrorAdFormat: String?,
    ) {
        XMediatorLogger.debug(Category.debuggingSuite) {
            "Saving test load params"
        }

        // Clearing first means a parameter passed as null drops its previous value instead of
        // keeping the old one.
        testLoadParams.clear()
        loadTime?.let { testLoadParams["load_time"] = it.toString() }
        openTime?.let { testLoadParams["open_time"] = it.toString() }
        impressionTime?.let { testLoadParams["impression_time"] = it.toString() }
        clickTime?.let { testLoadParams["click_time"] = it.toString() }
        closeTime?.let { testLoadParams["close_time"] = it.toString() }
        rewardTime?.let { testLoadParams["reward_time"] = it.toString() }
        exceptionTime?.let { testLoadParams["exception_time"] = it.toString() }
        loadErrorCode?.let { testLoadParams["load_error_code"] = it.toString() }
        loadErrorName?.let { testLoadParams["load_error_name"] = it }
        presentErrorCode?.let { testLoadParams["present_error_code"] = it.toString() }
        presentErrorName?.let { testLoadParams["present_error_name"] = it }
        // develop_mode is a non-null Boolean, so this entry is present after every save, stored as
        // "true" or "false".
        testLoadParams["develop_mode"] = developMode.toString()
        presentErrorAdFormat?.let { testLoadParams["present_error_ad_format"] = it }

        // The cache above is already updated, so getTestLoadParams returns the new values even
        // before this write finishes or when dataStore is null.
        CoroutineScope(Dispatchers.IO).launch {
            // Removing all thirteen keys and then writing the non-null ones inside one edit block
            // makes the stored set mirror the cache just built.
            dataStore?.edit { preferences ->
                preferences.remove(testLoadTimeKey)
                preferences.remove(testOpenTimeKey)
                preferences.remove(testImpressionTimeKey)
                preferences.remove(testClickTimeKey)
                preferences.remove(testCloseTimeKey)
                preferences.remove(testRewardTimeKey)
                preferences.remove(testExceptionTimeKey)
                preferences.remove(testLoadErrorCodeKey)
                preferences.remove(testLoadErrorNameKey)
                preferences.remove(testPresentErrorCodeKey)
                preferences.remove(testPresentErrorNameKey)
                preferences.remove(developModeKey)
                preferences.remove(testPresentErrorAdFormatKey)

                // Uses the same toString forms as the cache, so initTestMode restores identical
                // strings on the next launch.
                loadTime?.let { preferences[testLoadTimeKey] = it.toString() }
                openTime?.let { preferences[testOpenTimeKey] = it.toString() }
                impressionTime?.let { preferences[testImpressionTimeKey] = it.toString() }
                clickTime?.let { preferences[testClickTimeKey] = it.toString() }
                closeTime?.let { preferences[testCloseTimeKey] = it.toString() }
                rewardTime?.let { preferences[testRewardTimeKey] = it.toString() }
                exceptionTime?.let { preferences[testExceptionTimeKey] = it.toString() }
                loadErrorCode?.let { preferences[testLoadErrorCodeKey] = it.toString() }
                loadErrorName?.let { preferences[testLoadErrorNameKey] = it }
                presentErrorCode?.let { preferences[testPresentErrorCodeKey] = it.toString() }
                presentErrorName?.let { preferences[testPresentErrorNameKey] = it }
                preferences[developModeKey] = developMode.toString()
                presentErrorAdFormat?.let { preferences[testPresentErrorAdFormatKey] = it }

                XMediatorLogger.debug(Category.debuggingSuite) {
                    "Test load params persisted to DataStore"
                }
            }
        }
    }

    /**
     * Empties the cache immediately and removes the thirteen test load keys from storage. The test
     * mode flag, the override and the country code are left as they are.
     */
    fun clearTestLoadParams() {
        XMediatorLogger.debug(Category.debuggingSuite) {
            "Clearing test load params"
        }

        testLoadParams.clear()

        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit { preferences ->
                preferences.remove(testLoadTimeKey)
                preferences.remove(testOpenTimeKey)
                preferences.remove(testImpressionTimeKey)
                preferences.remove(testClickTimeKey)
                preferences.remove(testCloseTimeKey)
                preferences.remove(testRewardTimeKey)
                preferences.remove(testExceptionTimeKey)
                preferences.remove(testLoadErrorCodeKey)
                preferences.remove(testLoadErrorNameKey)
                preferences.remove(testPresentErrorCodeKey)
                preferences.remove(testPresentErrorNameKey)
                preferences.remove(developModeKey)
                preferences.remove(testPresentErrorAdFormatKey)

                XMediatorLogger.debug(Category.debuggingSuite) {
                    "Test load params cleared from DataStore"
                }
            }
        }
    }

    /**
     * Creates an [OnAdInspectorClosedListener] proxy using dynamic classloading.
     */
    private val onAdInspectorClosedListenerProxy: Any
        get() = Proxy.newProxyInstance(
            OnAdInspectorClosedListener::class.java.classLoader,
            arrayOf(OnAdInspectorClosedListener::class.java),
            InvocationHandler { _, method, _ ->
                if (method.name == "onAdInspectorClosed") {
                    // The getter builds a new proxy on every access. Calling the shared runnable
                    // here gives the fallback path the same close logging as the adapter path.
                    createAdInspectorClosedRunnable().run()
                }
                // onAdInspectorClosed returns void, so null is what the handler returns for it.
                null
            }
        )

    /**
     * Converts an Exception's stacktrace to a readable string format.
     */
    private fun formatException(throwable: Exception): String {
        // Builds text shaped like a JVM stack trace so it can be embedded in a single warning log
        // message.
        val stackTraceElements = throwable.stackTrace
        val sb = StringBuilder()
        // A null message is appended as the text "null", for example
        // "java.lang.ClassNotFoundException: null" followed by one tab-indented "at" line per
        // frame.
        sb.append(throwable.javaClass.name).append(": ").append(throwable.message).append("\n")
        for (element in stackTraceElements) {
            sb.append("\tat ").append(element).append("\n")
        }
        return sb.toString()
    }

    private fun logAdInspectorClosed() {
        XMediatorLogger.debug(Category.debuggingSuite) {
            "Google's AdInspector closed."
        }
    }

    /**
     * Opens Google's AdInspector tool through the adapter using reflection,
     * falling back to calling MobileAds directly.
     */
    fun openGoogleAdInspector(context: Context) {
        // ClassNotFoundException or NoSuchMethodException when the adapter module is absent, and
        // InvocationTargetException when the adapter call itself throws, all end in the catch and
        // start the fallback.
        try {
            val adInspectorUtilsClass = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
            val openAdInspectorMethod = adInspectorUtilsClass.getMethod(
                "openAdInspector",
                Context::class.java,
                Runnable::class.java
            )
            // The target is a top-level Kotlin function compiled as a static method, so the
            // receiver passed to invoke is null.
            openAdInspectorMethod.invoke(null, context, createAdInspectorClosedRunnable())
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${formatException(e)}"
            }
            // Fallback to MobileAds with a listener proxy
            openGoogleAdInspectorFallback(context)
        }
    }

    /**
     * Creates a Runnable that logs when the AdInspector is closed.
     */
    private fun createAdInspectorClosedRunnable(): Runnable {
        // The runnable only logs; closing the inspector triggers no other state change here.
        return Runnable {
            logAdInspectorClosed()
        }
    }

    /**
     * The second attempt calls the Google Mobile Ads entry point reflectively with the proxy
     * listener; if this also fails, the error is only logged and the inspector stays closed.
     */
    private fun openGoogleAdInspectorFallback(context: Context) {
        try {
            XMediatorLogger.debug(Category.debuggingSuite) {
                "Attempting to open Google's AdInspector using fallback"
            }
            val mobileAdClass = Class.forName("com.google.android.gms.ads.MobileAds")
            val openAdInspectorMethod = mobileAdClass.getMethod(
                "openAdInspector",
                Context::class.java,
                OnAdInspectorClosedListener::class.java
            )
            // Reading the property creates the proxy, whose handler forwards the close callback to
            // the logging runnable.
            openAdInspectorMethod.invoke(null, context, onAdInspectorClosedListenerProxy)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Google's AdInspector using fallback: ${e.message}, , stacktrace: ${formatException(e)}"
            }
        }
    }

    /**
     * Opens Max's Creative Debugger tool using reflection.
     */
    fun openCreativeDebugger(context: Context) {
        // Unlike the AdInspector path there is no fallback; any failure, including a missing
        // adapter class, is logged as a warning.
        try {
            val mediationDebuggerClass = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
            val openCreativeDebuggerMethod = mediationDebuggerClass.getMethod("openCreativeDebugger", Context::class.java)
            openCreativeDebuggerMethod.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Max's Creative Debugger through adapter: ${e.message}, stacktrace: ${formatException(e)}"
            }
        }
    }

    /**
     * Opens Max's Mediation Debugger tool using reflection.
     */
    fun openMaxMediationDebugger(context: Context) {
        // Same lookup class as the Creative Debugger; only the method name differs, and failures
        // are logged without a fallback.
        try {
            val mediationDebuggerClass = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
            val openMediationDebuggerMethod = mediationDebuggerClass.getMethod("openMediationDebugger", Context::class.java)
            openMediationDebuggerMethod.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${formatException(e)}"
            }
        }
    }

    /**
     * Opens LevelPlay's Test Suite tool using reflection.
     */
    fun openLevelPlayTestSuite(context: Context) {
        // Resolves a static method on the adapter's extensions class; a missing module or a thrown
        // call is caught and logged.
        try {
            val extensionsClass = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
            val openIntegrationTestSuiteMethod = extensionsClass.getMethod("openIntegrationTestSuite", Context::class.java)
            openIntegrationTestSuiteMethod.invoke(null, context)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${formatException(e)}"
            }
        }
    }

    /**
     * Opens Fairbid's Test Suite tool using reflection.
     */
    fun openFairbidTestSuite(activity: Activity) {
        // Takes an Activity rather than a Context because the reflected method is looked up with
        // an Activity parameter; getMethod needs the exact parameter type.
        try {
            val testSuiteUtilsClass = Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
            val openTestSuiteMethod = testSuiteUtilsClass.getMethod("openTestSuite", Activity::class.java)
            openTestSuiteMethod.invoke(null, activity)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open Fairbid Test Suite through adapter: ${e.message}, stacktrace: ${formatException(e)}"
            }
        }
    }

    /**
     * Opens AppHarbr's Integration Dashboard tool using reflection.
     */
    fun openAppHarbrIntegrationDashboard(adSdk: String?) {
        // Returns early with a warning, so the reflective lookup is never tried without an SDK
        // name.
        if (adSdk == null) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open AppHarbr's Integration Dashboard through adapter: adSdk is null"
            }
            return
        }
        // The dashboard method takes only the SDK name, so no Context is passed to invoke.
        try {
            val appHarbrUtilsClass = Class.forName("com.weldedor.xmediator.tools.appharbr.utils.AppHarbrUtilsKt")
            val openIntegrationDashboardMethod = appHarbrUtilsClass.getMethod("openIntegrationDashboard", String::class.java)
            openIntegrationDashboardMethod.invoke(null, adSdk)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) {
                "Couldn't open AppHarbr's Integration Dashboard through adapter: ${e.message}, stacktrace: ${formatException(e)}"
            }
        }
    }

    /**
     * toMap returns a new map, so callers get a snapshot that later saves or clears do not change.
     */
    fun getTestLoadParams(): Map<String, String> {
        return testLoadParams.toMap()
    }
}
