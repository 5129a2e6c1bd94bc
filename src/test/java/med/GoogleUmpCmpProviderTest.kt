/*
 * Robolectric tests for the consent provider that CMPProviderFactory returns, driven through the
 * sequence a host follows: reset, check whether ads may be requested, update consent info, gather
 * consent and show the privacy options form. Calls that wait run through awaitOffMain, and each
 * answer is an Either whose errors carry a CMP code and a reason.
 */
package med

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProviderFactory
import com.drabenex.xmediator.core.domain.core.Either
import med.Networks.activity
import med.Networks.app
import med.Networks.awaitOffMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

/** The Google Ads adapter's UMP consent provider, found by the core's CMP factory by its class name (UMP stand-in: consent not required here). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GoogleUmpCmpProviderTest {
    /**
     * A null from the factory fails every test here with this message, before any step runs.
     */
    private val provider = checkNotNull(CMPProviderFactory.getProvider()) { "no CMP provider by class name" }
    private val params = CMPParams(isChildDirected = false, cmpDebugSettings = null)

    @Test
    fun updatesConsentAndGathersItWithoutAForm() {
        val activity = activity()
        // After reset, canRequestAds must stay false until the consent info update below succeeds.
        provider.reset(app)
        assertEquals("UMP", provider.getCMPName())
        assertFalse(provider.canRequestAds(activity, app))

        // The update gives back something awaited inside the coroutine, while the gather call
        // returns its Either directly.
        assertEquals(Either.Success<CMPError, Unit>(Unit), awaitOffMain { provider.requestConsentInfoUpdate(activity, app, params).await() })
        assertTrue(provider.canRequestAds(activity, app))
        assertFalse(provider.isPrivacyFormAvailable(app))
        assertEquals(Either.Success<CMPError, Unit>(Unit), awaitOffMain { provider.gatherConsentIfRequired(activity, app) })

        // UMP's form error is handed on with its code and message.
        val shown = awaitOffMain { provider.showPrivacyOptionsForm(activity, app) } as Either.Error
        // The cast fails the test if the error is of any kind other than ShowPrivacyFormFailed.
        val error = shown.error as CMPError.ShowPrivacyFormFailed
        assertEquals(3 to "Privacy options form is not required.", error.cmpCode to error.reason)
    }

    @Test
    fun withTheActivityGoneEachStepFailsWithoutAskingUmp() {
        // A WeakReference holding null gives the provider no activity, as after the activity has
        // been collected.
        val gone = WeakReference<Activity>(null)
        val update = awaitOffMain { provider.requestConsentInfoUpdate(gone, app, params).await() } as Either.Error
        val gather = awaitOffMain { provider.gatherConsentIfRequired(gone, app) } as Either.Error
        listOf(update.error, gather.error).forEach {
            assertTrue(it is CMPError.ShowPrivacyFormFailed)
            // Both steps answer code 999 with this reason, and both are reported as
            // ShowPrivacyFormFailed, the update included.
            assertEquals(999 to "Activity not found.", it.cmpCode to it.reason)
        }
    }
}
