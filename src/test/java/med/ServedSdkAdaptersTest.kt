/*
 * Each test builds a network from the shared prefix and a class name, makes one initialize or
 * create call with params that break a rule, and compares the Either.Error it returns. A
 * child-directed flag, whether given as a Boolean or as the string "true", ends in RequestFailed
 * 100200 coppa_not_supported; missing ids or keys end in InvalidConfiguration.
 */
package med

import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import med.Networks.activity
import med.Networks.app
import med.Networks.awaitOffMain
import med.Networks.byName
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The networks on served SDKs (the real ones, which call their own hosts once started): made by
 * class name, they refuse what their rules refuse before any SDK call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServedSdkAdaptersTest {
    private val prefix = "com.drabenex.xmediator.mediation."

    @Test
    fun facebookRefusesChildDirectedRequests() {
        val activity = activity()
        val network = byName(prefix + "facebook.XMediatorFacebookMediationNetwork")
        // A placement id is supplied, so the refusal comes from the child-directed flag and not
        // from a missing id.
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.RequestFailed(100200, "coppa_not_supported", "Is child directed set to true but not supported by the network")),
            awaitOffMain { network.createRewardedAdapter(mapOf("com_weldedor_xmediator_is_child_directed" to true, "placement_id" to "p"), app, activity) },
        )
    }

    @Test
    fun fyberIronSourceAndLevelPlayRefuseMissingIds() {
        val activity = activity()
        // One expected value serves all three networks below, each asked with an empty map.
        val invalid = Either.Error<AdapterLoadError, Any>(AdapterLoadError.InvalidConfiguration)
        assertEquals(invalid, awaitOffMain { byName(prefix + "fyber.XMediatorFyberMediationNetwork").createInterstitialAdapter(emptyMap(), app, activity) })
        assertEquals(invalid, awaitOffMain { byName(prefix + "ironsource.XMediatorIronSourceMediationNetwork").createRewardedAdapter(emptyMap(), app, activity) })
        // LevelPlay's entry is made by the name the SDK's debugging suite knows it by; without an app key it starts nothing.
        assertEquals(invalid, awaitOffMain { byName(prefix + "levelplay.XMediatorLevelPlayMediation").initialize(emptyMap(), app, activity) })
    }

    @Test
    fun appLovinRefusesAChildDirectedStartAndOneWithoutItsSdkKey() {
        val activity = activity()
        val network = byName(prefix + "applovin.XMediatorAppLovinMediationNetwork")
        // The flag is the string "true" here and sdk_key is present, so the flag alone causes the
        // refusal.
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.RequestFailed(100200, "coppa_not_supported", "Is child directed set to true but not supported by the network")),
            awaitOffMain { network.initialize(mapOf("com_weldedor_xmediator_is_child_directed" to "true", "sdk_key" to "key"), app, activity) },
        )
        // This call carries a mediation name but no sdk_key.
        assertEquals(
            Either.Error<AdapterLoadError, Any>(AdapterLoadError.InvalidConfiguration),
            awaitOffMain { network.initialize(mapOf("mediation_name" to "max"), app, activity) },
        )
    }
}
