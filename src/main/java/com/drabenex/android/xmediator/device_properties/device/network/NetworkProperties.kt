/*
 * Delegates both initialization and property reads to a ConnectivityService it owns, so the
 * reported map is whatever that service last recorded.
 */
package com.drabenex.android.xmediator.device_properties.device.network

import android.app.Application
import com.drabenex.android.xmediator.device_properties.device.network.service.ConnectivityService
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider

class NetworkProperties : DevicePropertyProvider {
    private val service = ConnectivityService()

    override fun initialize(application: Application) {
        service.initialize(application)
    }

    override fun getProperties(): Map<String, Any?> {
        return service.getProperties()
    }
}
