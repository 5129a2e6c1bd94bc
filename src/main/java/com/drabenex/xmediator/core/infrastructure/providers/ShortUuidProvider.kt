/*
 * Implements DeviceIdentifiers with generated strings. The user agent is a new random UUID passed
 * through short on every call.
 */
package com.drabenex.xmediator.core.infrastructure.providers

import androidx.media3.extractor.mkv.GeneralUtils
import com.drabenex.xmediator.core.utils.short
import java.util.UUID

class ShortUuidProvider : DeviceIdentifiers {

    override fun getAdvertisingId(): String = GeneralUtils.randomUuidString("toString(...)")

    override fun getUserAgent(): String = UUID.randomUUID().short()
}
