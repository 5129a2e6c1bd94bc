/*
 * Registers fragment tracking for each started activity and unregisters it on stop. A
 * FragmentActivity or any subclass uses the support-library tracker, and other activities use the
 * framework tracker. FragmentTrackerFactoryLambda builds each tracker lazily on first access.
 * Whatever it returns, including a no-op tracker, is then kept for the strategy's lifetime.
 */
package app.media

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import fragments.FragmentCallbacks
import tracking.FragmentCallbacksRegistration

class FragmentViewTrackingStrategy() :
    AdapterInfo(),
        ProfileClickListener {
    /**
     * Because this is fixed to true, FragmentArgumentsLambda always reads the fragment's arguments
     * instead of returning an empty map.
     */
    val useSupportFragments: Boolean = true
    val supportFragmentPredicate: BitmapMediaHelper = BitmapMediaHelper(0)
    val defaultFragmentPredicate: ModelJsonSerializer = ModelJsonSerializer(0)

    /**
     * Utility for checking active build SDK version.
     */
    val buildSdkVersionProvider: com.datadog.android.core.internal.system.g =
        com.datadog.android.core.internal.system.g.a.getDEFAULT()
    val supportFragmentTracker: FragmentCallbacks by lazy(FragmentTrackerFactoryLambda(this, 0))
    val defaultFragmentTracker: FragmentCallbacks by lazy(FragmentTrackerFactoryLambda(this, 1))

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        // Registration is passed to withSdkCore as a callback that holds the activity and this
        // strategy.
        val tracker = FragmentCallbacksRegistration(activity, this)
        withSdkCore(tracker)
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)

        if (!FragmentActivity::class.java.isAssignableFrom(activity.javaClass)) {
            val fraft = defaultFragmentTracker
            fraft.unregister(activity)
        } else {
            val fraft2 = supportFragmentTracker
            // The cast is safe here only because the isAssignableFrom check above has already
            // confirmed the activity's class.
            fraft2.unregister(activity as FragmentActivity)
        }
    }

    override fun equals(activity: Any?): Boolean {
        if (this !== activity) {

            val view2 = activity?.javaClass
            val view1 = javaClass
            val classesMatch = (view1 == view2)

            return classesMatch && (useSupportFragments == (activity as FragmentViewTrackingStrategy).useSupportFragments) && supportFragmentPredicate == activity.supportFragmentPredicate && defaultFragmentPredicate == activity.defaultFragmentPredicate
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        val supportFlag = java.lang.Boolean.hashCode(useSupportFragments)
        // Only the flag and the two predicate classes feed the hash, so objects that are equal by
        // equals hash alike.
        val result = (supportFlag * 31 + BitmapMediaHelper::class.java.hashCode()) * 31 + ModelJsonSerializer::class.java.hashCode()
        return result
    }
}
