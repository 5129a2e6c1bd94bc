package ads

import android.app.Application
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.core.RatingDecision
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingConfig
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingPolicy
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewGatingTest {
    private val events = mutableListOf<ReviewGatingEvent>()
    private val analytics = object : ReviewGatingAnalytics {
        override fun track(event: ReviewGatingEvent) { events += event }
    }
    private val always = object : ReviewGatingPrecondition { override val isMet = true }
    private val storage = SharedPrefsReviewGatingStorage(RuntimeEnvironment.getApplication())

    @Test
    fun promptShowsOnceAndSortsRatings() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ShowReviewPrompt" to true))
        val policy = ReviewGatingPolicy(storage, FirebaseReviewGatingRemoteFlags(), analytics, always, ReviewGatingConfig())
        assertTrue(policy.shouldShow())
        storage.markPromptShown(1L)
        assertFalse(policy.shouldShow())
        assertEquals(RatingDecision.HIGH, policy.classify(5))
        assertEquals(RatingDecision.LOW, policy.classify(2))
        assertEquals(RatingDecision.INVALID, policy.classify(0))
    }

    @Test
    fun remoteFlagOffBlocksThePrompt() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ShowReviewPrompt" to false))
        val policy = ReviewGatingPolicy(storage, FirebaseReviewGatingRemoteFlags(), analytics, always, ReviewGatingConfig())
        assertFalse(policy.shouldShow())
        assertEquals(listOf(ReviewGatingEvent.BlockedByRemoteConfig), events)
    }
}
