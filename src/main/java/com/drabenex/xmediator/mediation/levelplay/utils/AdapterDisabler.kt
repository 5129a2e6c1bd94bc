/*
 * Keeps a table from short network keys to adapter class names and swaps the class loader recorded
 * on a loaded adapter class for an InterceptingClassLoader that refuses that same class name. The
 * swap uses reflection to read and write the private classLoader field of java.lang.Class, so it
 * depends on that field existing and being made accessible; otherwise the declared exceptions
 * reach the caller. A class whose loader is already an InterceptingClassLoader is left as it is,
 * so repeated calls for one class change nothing.
 */
package com.drabenex.xmediator.mediation.levelplay.utils

import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.loggerCategory

internal object AdapterDisabler {
    private var disabledAdapters: Set<String>? = null

    /**
     * Keys are lowercase network names and values are fully qualified adapter class names of the
     * kind blockAdapterClass takes, e.g. "google" maps to the AdMob adapter class.
     */
    private val adapterClassNames = mapOf(
        "applovin" to "com.ironsource.adapters.applovin.AppLovinAdapter",
        "aps" to "com.ironsource.adapters.aps.APSAdapter",
        "bidmachine" to "com.ironsource.adapters.bidmachine.BidMachineAdapter",
        "bigo" to "com.ironsource.adapters.bigo.BigoAdapter",
        "chartboost" to "com.ironsource.adapters.chartboost.ChartboostAdapter",
        "facebook" to "com.ironsource.adapters.facebook.FacebookAdapter",
        "google" to "com.ironsource.adapters.admob.AdMobAdapter",
        "hyprmx" to "com.ironsource.adapters.hyprmx.HyprMXAdapter",
        "inmobi" to "com.ironsource.adapters.inmobi.InMobiAdapter",
        "fyber" to "com.ironsource.adapters.fyber.FyberAdapter",
        "maio" to "com.ironsource.adapters.maio.MaioAdapter",
        "mintegral" to "com.ironsource.adapters.mintegral.MintegralAdapter",
        "mobilefuse" to "com.ironsource.adapters.MobileFuseAdapter",
        "moloco" to "com.ironsource.adapters.moloco.MolocoAdapter",
        "ogury" to "com.ironsource.adapters.ogury.OguryAdapter",
        "pangle" to "com.ironsource.adapters.pangle.PangleAdapter",
        "smaato" to "com.ironsource.adapters.smaato.SmaatoAdapter",
        "superawesome" to "com.ironsource.adapters.superawesome.SuperAwesomeAdapter",
        "unityads" to "com.ironsource.adapters.unityads.UnityAdsAdapter",
        "verve" to "com.ironsource.adapters.verve.VerveAdapter",
        "vkadnetwork" to "com.ironsource.adapters.mytarget.MyTargetAdapter",
        "vungle" to "com.ironsource.adapters.vungle.VungleAdapter",
        "yandex" to "com.ironsource.adapters.yandex.YandexAdapter",
    )

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchFieldException::class)
    fun blockAdapterClass(adapterClassName: String) {
        // Class.forName loads the class if needed and throws ClassNotFoundException when it is
        // absent; that exception is left to the caller.
        val adapterClass = Class.forName(adapterClassName)

        // Para blindar la clase necesitamos acceder al classLoader con el que fue cargado
        val field = adapterClass.javaClass.getDeclaredField("classLoader").apply { isAccessible = true }

        // Si el classLoader de la clase aún no es un InterceptingClassLoader, lo reemplazamos para bloquear la carga
        if (field.get(adapterClass)?.javaClass != InterceptingClassLoader::class.java) {
            // The replacement delegates to the system class loader for every other name and throws
            // ClassNotFoundException for adapterClassName itself, so lookups through this class's
            // recorded loader no longer resolve the adapter.
            val defaultClassLoader = ClassLoader.getSystemClassLoader()
            field.set(adapterClass, InterceptingClassLoader(defaultClassLoader, adapterClassName))
            XMediatorLogger.debug(loggerCategory) { "Successfully blocked class '$adapterClassName'" }
        }
    }
}
