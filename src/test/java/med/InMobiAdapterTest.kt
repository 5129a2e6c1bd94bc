/*
 * Robolectric tests for InMobi's fullscreen adapter, built straight from InMobiLoadParams rather
 * than through byName. A numeric placement id parses to params, and the adapter's load ends in
 * RequestFailed. A non-numeric one is refused at parsing with InvalidConfiguration.
 */
package med

import android.app.Application
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.inmobi.InMobiFullscreenAdapter
import com.drabenex.xmediator.mediation.inmobi.InMobiLoadParams
import med.Networks.app
import med.Networks.loadError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** InMobi has no network class in the tree, so its one adapter is made from its load params. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InMobiAdapterTest {
    @Test
    fun fullscreenLoadEndsInNoFill() {
        // The cast to Success fails the test if parsing refuses "1234".
        val params = (InMobiLoadParams.createFrom(mapOf("placement_id" to "1234")) as Either.Success).value
        assertTrue(loadError(InMobiFullscreenAdapter(app, params)) is AdapterLoadError.RequestFailed)
    }

    @Test
    fun aNonNumericPlacementIsAnInvalidConfiguration() {
        // The error comes from createFrom itself, so no adapter is ever built for "abc".
        assertEquals(
            Either.Error<AdapterLoadError, InMobiLoadParams>(AdapterLoadError.InvalidConfiguration),
            InMobiLoadParams.createFrom(mapOf("placement_id" to "abc")),
        )
    }
}
