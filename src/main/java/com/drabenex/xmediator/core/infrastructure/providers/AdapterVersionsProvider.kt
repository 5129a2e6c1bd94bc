/*
 * Reads mediation adapter versions from the app's manifest meta-data and serves them later.
 * loadAdapterVersions must run first with a context and fills a map that the provider keeps for
 * its whole life. getAdapterVersions logs and returns that same map, which is empty if loading
 * never ran or failed.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class AdapterVersionsProvider {

    private val adapterVersions: LinkedHashMap<String, String> = LinkedHashMap()

    fun loadAdapterVersions(applicationContext: Context) {
        try {
            val packageName = applicationContext.packageName
            // Android 13 (API 33) added the ApplicationInfoFlags overload, and the int-flag call
            // is deprecated there. Older releases only have the int-flag call.
            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                applicationContext.packageManager.getApplicationInfo(
                    packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                applicationContext.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            }
            // If the app declares no meta-data, the method returns quietly and the map stays as it
            // was, without a log.
            val bundle = applicationInfo.metaData ?: return
            // Mediation adapters publish their versions as manifest meta-data under this prefix
            val versions = bundle.keySet()
                .asSequence()
                .filter { it.startsWith("com.drabenex.xmediator.mediation") }
                .associateWithTo(mutableMapOf()) { bundle.getString(it, "") }
            // putAll merges rather than replaces, so a second load overwrites the keys it finds
            // again and keeps every other entry.
            adapterVersions.putAll(versions)
        } catch (e: PackageManager.NameNotFoundException) {
            // Only a missing package is caught and logged. The map keeps whatever it held before.
            XMediatorLogger.error(Category.initialization) { adapterVersionsErrorMessage(e) }
        }
    }

    fun getAdapterVersions(): LinkedHashMap<String, String> {
        // Returns the live map, not a copy, so a change made by one caller is seen by every later
        // caller.
        val versions = adapterVersions
        XMediatorLogger.info(Category.initialization) { adapterVersionsMessage(versions) }
        return versions
    }

    companion object {
        internal fun adapterVersionsMessage(versions: Map<String, String>): String =
            "Adapter versions: $versions"

        internal fun adapterVersionsErrorMessage(e: PackageManager.NameNotFoundException): String =
            "Failed to get adapter versions: $e"
    }
}
