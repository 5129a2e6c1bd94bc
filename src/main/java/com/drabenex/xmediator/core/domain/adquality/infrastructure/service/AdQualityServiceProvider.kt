/*
 * Holds the shared ad-quality service: a no-op EmptyAdQualityService until the initializer assigns
 * a successfully initialized one.
 */
package com.drabenex.xmediator.core.domain.adquality.infrastructure.service

import com.drabenex.xmediator.core.domain.adquality.domain.service.AdQualityService

internal object AdQualityServiceProvider {

    var service: AdQualityService = EmptyAdQualityService()
        internal set
}
