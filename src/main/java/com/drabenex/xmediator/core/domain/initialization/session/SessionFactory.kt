/*
 * Bundles an injected ShortUuidProvider with a WallClock created for each instance, both exposed
 * as internal properties.
 */
package com.drabenex.xmediator.core.domain.initialization.session

import com.drabenex.xmediator.core.domain.core.Clock2
import com.drabenex.xmediator.core.domain.core.WallClock
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider

class SessionFactory(internal val idGenerator: ShortUuidProvider) {

    internal val timeProvider: Clock2 = WallClock()

}
