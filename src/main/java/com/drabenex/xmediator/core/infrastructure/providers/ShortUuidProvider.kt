package com.drabenex.xmediator.core.infrastructure.providers

import androidx.media3.extractor.mkv.b
import com.drabenex.xmediator.core.utils.short
import java.util.UUID

class ShortUuidProvider : DeviceIdentifiers {

    override fun getAdvertisingId(): String = b.h("toString(...)")

    /**
     * Each call builds a new random UUID, so calls return differing values.
     */
    override fun getUserAgent(): String = UUID.randomUUID().short()
}
