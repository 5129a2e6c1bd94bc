package com.drabenex.xmediator.core.domain.buffer

import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.tracking.NotifierService
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

/** Builds the notifier service of one ad request from the SDK's shared tracking services. */
internal object NotifyServiceFactory {
    fun createNotifierService(placementId: String, adType: AdType, uuid: String?): NotifierService =
        ServiceLocator.createNotifierService(placementId, adType, uuid)
}
