/*
 * Exercises the review-gating policy and the in-app review launcher with real storage, Remote
 * Config flags and a recording analytics port. Each policy is built from the same
 * shared-preferences storage, the Firebase flag reader, an always-met precondition and the default
 * config, so only the stored shown-mark and the ShowReviewPrompt default decide shouldShow. JUnit
 * builds a new instance for each test, so the events list starts empty each time.
 */
package ads

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.talnevia.elysiumsdk.reviewgating.adapter.FirebaseReviewGatingRemoteFlags
import com.talnevia.elysiumsdk.reviewgating.adapter.PlayCoreNativeReviewLauncher
import com.talnevia.elysiumsdk.reviewgating.adapter.SharedPrefsReviewGatingStorage
import com.talnevia.elysiumsdk.reviewgating.adapter.TalneviaStoreUrlProvider
import com.talnevia.elysiumsdk.reviewgating.core.RatingDecision
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingConfig
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingEvent
import com.talnevia.elysiumsdk.reviewgating.core.ReviewGatingPolicy
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingAnalytics
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewGatingPrecondition
import com.talnevia.elysiumsdk.reviewgating.core.port.ReviewLauncherCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewGatingTest {
    private val events = mutableListOf<ReviewGatingEvent>()
    /**
     * Records every tracked event in order, so tests can compare the exact sequence.
     */
    private val analytics = object : ReviewGatingAnalytics {
        override fun track(event: ReviewGatingEvent) { events += event }
    }
    private val always = object : ReviewGatingPrecondition { override val isMet = true }
    private val storage = SharedPrefsReviewGatingStorage(RuntimeEnvironment.getApplication())

    @Test
    fun promptShowsOnceAndSortsRatings() {
        // Sets the flag through Remote Config defaults, which the Firebase flag reader then sees.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ShowReviewPrompt" to true))
        val policy = ReviewGatingPolicy(storage, FirebaseReviewGatingRemoteFlags(), analytics, always, ReviewGatingConfig())
        assertTrue(policy.shouldShow())
        // Once a prompt is recorded as shown, shouldShow turns false, so the prompt is offered
        // only once.
        storage.markPromptShown(1L)
        assertFalse(policy.shouldShow())
        // With the default config, a rating of 5 classifies as HIGH, 2 as LOW and 0 as INVALID.
        assertEquals(RatingDecision.HIGH, policy.classify(5))
        assertEquals(RatingDecision.LOW, policy.classify(2))
        assertEquals(RatingDecision.INVALID, policy.classify(0))
    }

    @Test
    fun remoteFlagOffBlocksThePrompt() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("ShowReviewPrompt" to false))
        val policy = ReviewGatingPolicy(storage, FirebaseReviewGatingRemoteFlags(), analytics, always, ReviewGatingConfig())
        assertFalse(policy.shouldShow())
        // With the flag off, exactly one event, BlockedByRemoteConfig, is tracked and nothing
        // else.
        assertEquals(listOf(ReviewGatingEvent.BlockedByRemoteConfig), events)
    }

    @Test
    fun aFailedInAppReviewOpensTheStoreAndFailsOnce() {
        // Without the store app the in-app review cannot start: the store listing opens once and the caller hears of it once.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var failures = 0
        PlayCoreNativeReviewLauncher(TalneviaStoreUrlProvider(activity.packageName), analytics)
            .launch(activity, object : ReviewLauncherCallback {
                override fun onSuccess() {}
                override fun onFailure(error: Throwable?) { failures++ }
            })
        // Lets the launcher's queued failure handling run before the counts are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, failures)
        assertEquals(listOf(ReviewGatingEvent.NativeFlowFailure), events)
        // generateSequence drains the started activities until the shadow returns null; keeping
        // only ACTION_VIEW intents shows that a single store listing opened.
        val opened = generateSequence { shadowOf(activity).nextStartedActivity }.filter { it.action == Intent.ACTION_VIEW }.toList()
        assertEquals(1, opened.size)
    }
}
