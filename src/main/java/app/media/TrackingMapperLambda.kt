package app.media

import monitor.MonitorLookup
import registry.FeatureHolder
import rum.RumModule
import sdk.FeatureCore

// Functions applied to an SDK core: they either look up its view monitor
// or unwrap the feature registered under "rum".
class TrackingMapperLambda(private val knownFeaturesRegistry: Int) : Function1<Any?, Any?> {

    /**
     * Selectors 1 and 3 unwrap the "rum" feature. Every other value looks up the view monitor. An
     * input that is not a FeatureCore throws ClassCastException.
     */
    override fun invoke(activeSdkInstance: Any?): Any? {
        return when (knownFeaturesRegistry) {
            0 -> {
                val featureDirectory = activeSdkInstance as FeatureCore
                MonitorLookup.monitorFor(featureDirectory)
            }
            1, 3 -> {
                // Fetch the "rum" feature and unwrap one layer to get the RUM feature itself.
                val featureDirectory = activeSdkInstance as FeatureCore
                val feature = featureDirectory.getFeature("rum")
                // A core without a "rum" feature gives null instead of throwing, so callers must
                // handle null.
                if (feature != null) {
                    // The registered feature is a FeatureHolder, so one layer is unwrapped before
                    // the cast to RumModule.
                    val realHandler = (feature as FeatureHolder).wrapped
                    realHandler as RumModule
                } else {
                    null
                }
            }
            2 -> {
                val activeSdkInstance2 = activeSdkInstance as FeatureCore
                MonitorLookup.monitorFor(activeSdkInstance2)
            }
            else -> {
                val featureDirectory = activeSdkInstance as FeatureCore
                MonitorLookup.monitorFor(featureDirectory)
            }
        }
    }

    /**
     * Each shared instance fixes one selector, so callers pass these instead of building new
     * lambdas.
     */
    companion object {
        /**
         * Looks up the view monitor of an SDK core.
         */
        val contextMapper = TrackingMapperLambda(0)

        /**
         * Unwraps the RUM feature of an SDK core.
         */
        val rumFeatureUnwrapper = TrackingMapperLambda(1)

        /**
         * Looks up the view monitor of an SDK core.
         */
        val logsContextMapper = TrackingMapperLambda(2)

        /**
         * Unwraps the RUM feature of an SDK core.
         */
        val rumFeatureUnwrapperAlt = TrackingMapperLambda(3)

        /**
         * Looks up the view monitor of an SDK core.
         */
        val logsFeatureUnwrapper = TrackingMapperLambda(4)
    }
}
