/*
 * Builds the fragment callbacks behind FragmentViewTrackingStrategy's two lazy trackers: variant 0
 * is for support-library fragments, and any other variant is for framework fragments. Each variant
 * gets the RUM feature and the view monitor from the SDK core through withSdkCore. If either is
 * missing, it returns NoOpFragmentCallbacks, so the caller never receives null.
 */
package app.media

import fragments.FragmentCallbacks
import fragments.FrameworkFragmentCallbacks
import fragments.NoOpFragmentCallbacks
import fragments.SupportFragmentCallbacks
import monitor.ViewMonitor
import rum.RumModule

class FragmentTrackerFactoryLambda(
    private val strategy: FragmentViewTrackingStrategy,
    private val variant: Int
) : Function0<FragmentCallbacks> {

    override fun invoke(): FragmentCallbacks {

        when (variant) {

            0 -> {
                // Tracker for support-library fragments.

                val rumFeature =
                    strategy.withSdkCore(TrackingMapperLambda.rumFeatureUnwrapper) as RumModule?

                val logsFeature =
                    strategy.withSdkCore(TrackingMapperLambda.logsContextMapper) as ViewMonitor?

                return if ((rumFeature != null) && (logsFeature != null)) {

                    // The argument provider uses the same variant number, so it casts elements to
                    // support-library fragments.
                    val argumentProvider = FragmentArgumentsLambda(strategy, 0)

                    SupportFragmentCallbacks(
                        argumentProvider,
                        strategy.supportFragmentPredicate,
                        rumFeature,
                        logsFeature
                    )
                } else {
                    NoOpFragmentCallbacks()
                }
            }

            else -> {
                // Tracker for framework fragments, only on API 26 and above.

                val rumFeature2 =
                    strategy.withSdkCore(TrackingMapperLambda.rumFeatureUnwrapperAlt) as RumModule?

                val logsFeature2 =
                    strategy.withSdkCore(TrackingMapperLambda.logsFeatureUnwrapper) as ViewMonitor?

                val buildInfoProvider = strategy.buildSdkVersionProvider
                // Framework fragment tracking needs SDK level 26 or higher; for example, a device
                // reporting 25 gets the no-op callbacks even when both features are present.
                val eligibleForFragment =
                    (buildInfoProvider as com.datadog.android.core.internal.system.e_2).b >= 26
                val isReady = (rumFeature2 != null)
                val isLogsReady = (logsFeature2 != null)

                return if (!eligibleForFragment || !isReady || !isLogsReady) {
                    NoOpFragmentCallbacks()
                } else {
                    val providerForArgs = FragmentArgumentsLambda(strategy, 1)
                    // This branch pairs defaultFragmentPredicate with the framework callbacks and
                    // also passes in the build provider used in the version check.
                    FrameworkFragmentCallbacks(
                        providerForArgs,
                        strategy.defaultFragmentPredicate,
                        rumFeature2,
                        logsFeature2,
                        buildInfoProvider
                    )
                }
            }
        }
    }
}
