/*
 * Tracks the default network through a ConnectivityManager callback and caches the latest
 * connection type and link bandwidth as a map that getProperties returns unchanged. initialize
 * must run first: it assigns the lateinit connectivityManager and registers the callback, and the
 * callback reads that manager to classify the connection. Until a callback arrives, the cache
 * holds only an UNAVAILABLE connection type.
 */
package com.drabenex.android.xmediator.device_properties.device.network.service

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import androidx.annotation.RequiresApi
import com.drabenex.android.xmediator.device_properties.domain.ConnectionType
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.domain.connectionTypeMap
import com.drabenex.android.xmediator.device_properties.domain.toKey
import java.util.Collections.singletonMap

@RequiresApi(Build.VERSION_CODES.N)
class ConnectivityService : DevicePropertyProvider {
    private var currentProperties: Map<String, Any?> =
        singletonMap(PropertyKey.CONNECTION_TYPE.toKey(), "UNAVAILABLE")
    private lateinit var connectivityManager: ConnectivityManager
    /**
     * Each callback replaces the whole cached map rather than merging, so keys absent from the new
     * map disappear.
     */
    private val connectionTypeListener: (Map<String, Any?>) -> Unit =
        {
            currentProperties = it
        }

    @RequiresApi(24)
    private inner class ConnectivityCallback(
        private val map: (Map<String, Any?>) -> Unit
    ) : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(
            network: Network,
            capabilities: NetworkCapabilities
        ) {
            // Bandwidth figures come from the capabilities passed in, while the connection type
            // comes from the manager's active network.
            val bandwidthMap = mapOf(
                PropertyKey.DOWNSTREAM.toKey() to capabilities.linkDownstreamBandwidthKbps,
                PropertyKey.UPSTREAM.toKey() to capabilities.linkUpstreamBandwidthKbps
            )
            // The classified type is turned into a map by connectionTypeMap and the bandwidth
            // entries are added after it, so they win on any shared key.
            @Suppress("DEPRECATION")
            (connectionTypeMap(
                with(connectivityManager.activeNetworkInfo) {
                    // A null active network yields UNAVAILABLE even though this callback has just
                    // reported capabilities.
                    if (null == this) {
                        ConnectionType.UNAVAILABLE
                    } else {
                        // Types other than mobile and Wi-Fi, such as Ethernet, are reported as
                        // MOBILE_UNKNOWN.
                        when (type) {
                            ConnectivityManager.TYPE_MOBILE -> {
                                // Subtype codes follow the TelephonyManager NETWORK_TYPE values
                                // named beside them; 18 is reported as WIFI, and 19 or any code
                                // above 20 falls to MOBILE_UNKNOWN.
                                when (subtype) {
                                    0 -> ConnectionType.MOBILE_UNKNOWN // NETWORK_TYPE_UNKNOWN
                                    1 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_GPRS
                                    2 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_EDGE
                                    3 -> ConnectionType.MOBILE_3G // NETWORK_TYPE_UMTS
                                    4 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_CDMA
                                    5 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_EVDO_0
                                    6 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_EVDO_A
                                    7 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_1xRTT
                                    8 -> ConnectionType.MOBILE_3G // NETWORK_TYPE_HSDPA
                                    9 -> ConnectionType.MOBILE_3G // NETWORK_TYPE_HSUPA
                                    10 -> ConnectionType.MOBILE_3G // NETWORK_TYPE_HSPA
                                    11 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_IDEN
                                    12 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_EVDO_B
                                    13 -> ConnectionType.MOBILE_4G // NETWORK_TYPE_LTE
                                    14 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_EHRPD
                                    15 -> ConnectionType.MOBILE_3G // NETWORK_TYPE_HSPAP
                                    16 -> ConnectionType.MOBILE_2G // NETWORK_TYPE_GSM
                                    17 -> ConnectionType.MOBILE_3G // NETWORK_TYPE_TD_SCDMA
                                    18 -> ConnectionType.WIFI // NETWORK_TYPE_IWLAN
                                    20 -> ConnectionType.MOBILE_5G // NETWORK_TYPE_NR
                                    else -> ConnectionType.MOBILE_UNKNOWN // TODO: Other Network types?
                                }
                            }

                            ConnectivityManager.TYPE_WIFI -> {
                                ConnectionType.WIFI
                            }

                            else -> ConnectionType.MOBILE_UNKNOWN
                        }
                    }
                }
            ) + bandwidthMap)
                .also {
                    map(it)
                }
        }

        /**
         * On loss the cache is reset to the connection-type map alone, so the bandwidth keys
         * vanish.
         */
        override fun onLost(network: Network) {
            connectionTypeMap(ConnectionType.UNAVAILABLE)
                .also {
                    map(it)
                }
        }
    }

    /**
     * Built lazily so the inner callback is created on first use in initialize, after
     * connectivityManager has been assigned.
     */
    private val networkCallback = lazy {
        ConnectivityCallback(connectionTypeListener)
    }

    override fun getProperties(): Map<String, Any?> = currentProperties

    override fun initialize(application: Application) {
        connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // registerDefaultNetworkCallback needs API 24, which is why the class carries the
        // RequiresApi annotation.
        connectivityManager.registerDefaultNetworkCallback(networkCallback.value)
    }
}
