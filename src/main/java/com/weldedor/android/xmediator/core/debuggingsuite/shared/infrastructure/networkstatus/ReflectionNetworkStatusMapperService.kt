/*
 * Turns each configured partner into one NetworkStatus, in the same order, on the IO dispatcher.
 * The versions map is fetched once per call and shared by every partner. A partner missing from it
 * is checked by reflection, and any failure there becomes MissingAdapter with the partner's id and
 * name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkConfig
import com.drabenex.xmediator.core.infrastructure.providers.AdapterVersionsProvider
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import kotlinx.coroutines.withContext

class ReflectionNetworkStatusMapperService(
    private val adapterVersionsProvider: AdapterVersionsProvider,
    private val coroutineDispatchers: CoroutineDispatchers
) : NetworkStatusMapperService {

    override suspend fun toNetworksStatus(partners: List<NetworkConfig>): List<NetworkStatus> =
        withContext(coroutineDispatchers.ioDispatcher) {
            partners.toNetworkStatus(adapterVersionsProvider.getAdapterVersions())
        }

    // Uses the known adapter versions first, then the BuildConfig of the adapter's package.
    private fun List<NetworkConfig>.toNetworkStatus(adapterVersions: Map<String, String>): List<NetworkStatus> =
        map { partner ->
            adapterVersions[partner.className]?.let { adapterVersion ->
                NetworkStatus.Successful(
                    id = partner.id,
                    name = partner.name,
                    sdkVersion = adapterVersion.substringBeforeLast("."),
                    adapterVersion = adapterVersion
                )
            } ?: runCatching {
                // "com.a.b.SomeAdapter" gives the package "com.a.b", so the class loaded is
                // "com.a.b.BuildConfig", and its static VERSION_NAME must be a String.
                val packageName = partner.className.substringBeforeLast(".")
                val version: String =
                    Class.forName("$packageName.BuildConfig").getField(
                        "VERSION_NAME"
                    ).get(null) as String
                NetworkStatus.Successful(
                    id = partner.id,
                    name = partner.name,
                    sdkVersion = version.substringBeforeLast("."),
                    adapterVersion = version
                )
            }.getOrElse {
                // Reached on any Throwable from the lookup, including a className whose package
                // has no BuildConfig on the classpath.
                NetworkStatus.MissingAdapter(
                    id = partner.id,
                    name = partner.name
                )
            }
        }
}
