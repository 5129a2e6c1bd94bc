/*
 * Reports the network operator name under the carrier key, reading it from TelephonyManager only
 * when the carrierInfoEnabled toggle is on.
 */
package com.drabenex.android.xmediator.device_properties.device.network

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.drabenex.android.xmediator.device_properties.domain.DevicePropertyProvider
import com.drabenex.android.xmediator.device_properties.domain.PropertyKey
import com.drabenex.android.xmediator.device_properties.domain.toKey
import com.drabenex.xmediator.core.utils.XMediatorToggles
import java.util.Collections.singletonMap

class CarrierProperties : DevicePropertyProvider {
    private var telephonyManager: TelephonyManager? = null

    override fun initialize(application: Application) {
        if (XMediatorToggles.carrierInfoEnabled) {
            telephonyManager =
                application.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        }
    }

    /**
     * The toggle is checked again here, so a manager obtained earlier is ignored once it is off; a
     * disabled toggle, a missing manager or a null name all yield an empty string.
     */
    override fun getProperties(): Map<String, Any?> = singletonMap(
        PropertyKey.CARRIER.toKey(),
        if (XMediatorToggles.carrierInfoEnabled) {
            telephonyManager?.networkOperatorName
        } else {
            null
        } ?: ""
    )
}
