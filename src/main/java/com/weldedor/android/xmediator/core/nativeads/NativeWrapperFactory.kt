/*
 * Builds one NativeWrapper per placement. All wrappers share the given notifier, and each gets its
 * own RetryScheduler with the default retry policy.
 */
package com.weldedor.android.xmediator.core.nativeads

import com.drabenex.xmediator.core.domain.core.AppVisibilityAwareTimer
import com.drabenex.xmediator.core.domain.core.RetryScheduler
import com.drabenex.xmediator.core.infrastructure.providers.DeviceIdentifiers
import com.drabenex.xmediator.core.infrastructure.providers.ShortUuidProvider
import com.drabenex.xmediator.core.infrastructure.repositories.InitializationRepository

internal class NativeWrapperFactory(
    private val eventNotifier: NativeEventNotifier,
    private val uuidGenerator: DeviceIdentifiers = ShortUuidProvider(),
) {
    fun create(placementId: String): NativeWrapper {
        // A new timer is made on each call, so retries for one placement share no timing state
        // with another placement.
        return NativeWrapper(
            eventNotifier,
            placementId,
            RetryScheduler(
                configuration = InitializationRepository.defaultRetryPolicy,
                timer = AppVisibilityAwareTimer(taskName = "Native-SI-Retry", uuid = uuidGenerator.getUserAgent())
            )
        )
    }
}
