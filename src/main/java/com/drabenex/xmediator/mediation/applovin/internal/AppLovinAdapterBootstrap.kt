/*
 * Disables selected AppLovin MAX mediation adapters through reflection, driven by an
 * AdapterConfig. Short network keys from the config are turned into adapter class names through a
 * fixed table and deduplicated. Each class is then handled in one of two modes. If markInitialized
 * is set, its static initialization flag and status fields are overwritten so it looks already
 * initialized with a failure. Otherwise, its Class object has its class loader replaced with a
 * BlockingClassLoader. Each class runs inside its own try block, so one failure is logged and the
 * other adapters are still processed.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import android.content.Context

import com.applovin.mediation.adapter.MaxAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.AdapterConfig

import java.util.concurrent.atomic.AtomicBoolean

internal object AppLovinAdapterBootstrap {
    /**
     * Keys are the names accepted in AdapterConfig.adapterNames, and lookup is case-sensitive, so
     * a name must match one of these lowercase keys exactly; any name without an entry is skipped
     * without a log.
     */
    private val adapterClassNames = mapOf(
        "adjoe" to "com.applovin.mediation.adapters.AdjoeAdsMediationAdapter",
        "aam" to "com.applovin.mediation.adapters.AmazonAdMarketplaceMediationAdapter",
        "applovin" to "com.applovin.mediation.adapters.AppLovinMediationAdapter",
        "bidmachine" to "com.applovin.mediation.adapters.BidMachineMediationAdapter",
        "bigo" to "com.applovin.mediation.adapters.BigoAdsMediationAdapter",
        "bytedance" to "com.applovin.mediation.adapters.ByteDanceMediationAdapter",
        "chartboost" to "com.applovin.mediation.adapters.ChartboostMediationAdapter",
        "csj" to "com.applovin.mediation.adapters.CSJMediationAdapter",
        "dataseat" to "com.applovin.mediation.adapters.DataseatMediationAdapter",
        "facebook" to "com.applovin.mediation.adapters.FacebookMediationAdapter",
        "admob" to "com.applovin.mediation.adapters.GoogleMediationAdapter",
        "google" to "com.applovin.mediation.adapters.GoogleAdManagerMediationAdapter",
        "hyprmx" to "com.applovin.mediation.adapters.HyprMXMediationAdapter",
        "inmobi" to "com.applovin.mediation.adapters.InMobiMediationAdapter",
        "fyber" to "com.applovin.mediation.adapters.InneractiveMediationAdapter",
        "ironsource" to "com.applovin.mediation.adapters.IronSourceMediationAdapter",
        "line" to "com.applovin.mediation.adapters.LineMediationAdapter",
        "maio" to "com.applovin.mediation.adapters.MaioMediationAdapter",
        "mintegral" to "com.applovin.mediation.adapters.MintegralMediationAdapter",
        "mobilefuse" to "com.applovin.mediation.adapters.MobileFuseMediationAdapter",
        "moloco" to "com.applovin.mediation.adapters.MolocoMediationAdapter",
        "mytarget" to "com.applovin.mediation.adapters.MyTargetMediationAdapter",
        "ogury" to "com.applovin.mediation.adapters.OguryMediationAdapter",
        "ogurypresage" to "com.applovin.mediation.adapters.OguryPresageMediationAdapter",
        "pangle" to "com.applovin.mediation.adapters.PangleMediationAdapter",
        "pubmatic" to "com.applovin.mediation.adapters.PubMaticMediationAdapter",
        "saygames" to "com.applovin.mediation.adapters.SayGamesMediationAdapter",
        "smaato" to "com.applovin.mediation.adapters.SmaatoMediationAdapter",
        "tencent" to "com.applovin.mediation.adapters.TencentMediationAdapter",
        "unityads" to "com.applovin.mediation.adapters.UnityAdsMediationAdapter",
        "verve" to "com.applovin.mediation.adapters.VerveMediationAdapter",
        "vungle" to "com.applovin.mediation.adapters.VungleMediationAdapter",
        "yandex" to "com.applovin.mediation.adapters.YandexMediationAdapter",
        "linkedin" to "com.applovin.mediation.adapters.LinkedInDSPAdapter",
        "adcolony" to "com.applovin.mediation.adapters.AdColonyMediationAdapter",
        "amazon" to "com.applovin.mediation.adapters.AmazonMediationAdapter",
        "aps" to "com.applovin.mediation.adapters.AmazonPublisherServicesMediationAdapter",
        "criteo" to "com.applovin.mediation.adapters.CriteoMediationAdapter",
        "nend" to "com.applovin.mediation.adapters.NendMediationAdapter",
        "snap" to "com.applovin.mediation.adapters.SnapMediationAdapter",
        "tapjoy" to "com.applovin.mediation.adapters.TapjoyMediationAdapter",
        "verizon" to "com.applovin.mediation.adapters.VerizonAdsMediationAdapter",
        "yahoo" to "com.applovin.mediation.adapters.YahooMediationAdapter",
        "alyso" to "com.applovin.mediation.ALYsoNetworkMediationAdapter",
        "yso" to "com.applovin.mediation.adapters.YsoNetworkMediationAdapter"
    )

    /**
     * Does nothing when adapterNames is null or when neither blockAdapters nor markInitialized is
     * set; when both are set, the markInitialized branch wins and no class loader is replaced.
     */
    fun initializeAdapters(context: Context, params: AdapterConfig) {
        val shouldBlock = params.blockAdapters
        val shouldMarkInitialized = params.markInitialized

        params.adapterNames?.let { adapter ->
            if ((shouldBlock || shouldMarkInitialized)) {
                // The same message is logged in both modes, including when adapters are only being
                // marked initialized.
                XMediatorLogger.debug(params.logCategory) { "Blocking MAX adapters: $adapter" }
                // Folding into a LinkedHashSet maps names to class names, drops unknown names and
                // collapses repeats while keeping first-seen order; for example ["vungle", "foo",
                // "vungle"] yields only the Vungle adapter class.
                adapter
                    .fold(LinkedHashSet<String>()) { currentSet, adapterName ->
                        adapterClassNames[adapterName]?.let {
                            currentSet.add(it)
                        }
                        currentSet
                    }
                    .toSet()
                    .forEach { className ->
                        if (shouldMarkInitialized) {
                            // Makes the adapter look already initialized (and failed) through its static fields
                            try {
                                // Passing false stops Class.forName from running the adapter's
                                // static initializer at this point; an adapter that is not bundled
                                // with the app throws ClassNotFoundException, which the catch
                                // below logs.
                                val adapterClass =
                                    Class.forName(className, false, context.classLoader)
                                // Names are compared case-insensitively and only the first
                                // matching declared field is used; if none matches, this step is
                                // skipped silently.
                                adapterClass.declaredFields.find {
                                    it.name.lowercase() == "initialized"
                                }?.let {
                                    // Reading a static field through reflection initializes the
                                    // declaring class if needed, so the adapter's own static setup
                                    // runs before the flag is set. A field that is not an
                                    // AtomicBoolean throws ClassCastException, which is caught
                                    // below and also skips the status step.
                                    it.isAccessible = true
                                    (it.get(null) as AtomicBoolean).set(true)
                                    XMediatorLogger.debug(Category.maxDebugCategory) { "Marking initialized=true for $className" }
                                }
                                // Accepts a field named either status or initializationstatus, in
                                // any letter case.
                                adapterClass.declaredFields.find { field ->
                                    field.name.lowercase()
                                        .let { it == "status" || it == "initializationstatus" }
                                }?.let {
                                    it.isAccessible = true
                                    // A field whose type cannot hold this enum value makes set
                                    // throw IllegalArgumentException, which the catch below logs.
                                    it.set(null, MaxAdapter.InitializationStatus.INITIALIZED_FAILURE)
                                    XMediatorLogger.debug(Category.maxDebugCategory) { "Marking initializationStatus=INITIALIZED_FAILURE for $className" }
                                }
                            } catch (error: Exception) {
                                XMediatorLogger.error(Category.maxDebugCategory) { error.toString() }
                            }
                        } else {
                            // Swaps the adapter's class loader for one that blocks it
                            try {
                                val adapterClass =
                                    Class.forName(className, false, context.classLoader)
                                // adapterClass::class.java is java.lang.Class itself, so this
                                // finds the classLoader field declared by Class and then writes it
                                // on the adapter's Class object; a runtime without that field
                                // throws NoSuchFieldException, logged below.
                                val classLoaderField =
                                    adapterClass::class.java.getDeclaredField("classLoader")
                                classLoaderField.isAccessible = true
                                if (classLoaderField::class.java != BlockingClassLoader::class.java) {
                                    // The replacement loader wraps the system class loader and is
                                    // given the adapter's class name.
                                    classLoaderField[adapterClass] = BlockingClassLoader(
                                        ClassLoader.getSystemClassLoader(),
                                        className
                                    )
                                    XMediatorLogger.debug(Category.maxDebugCategory) { "Blocking MAX adapter: $className" }
                                }
                            } catch (error: Exception) {
                                // Failures are logged per class and do not stop the remaining
                                // adapters.
                                XMediatorLogger.error(Category.maxDebugCategory) { "Failed to block MAX adapter $className: $error" }
                            }
                        }
                    }
            }
        }
    }
}
