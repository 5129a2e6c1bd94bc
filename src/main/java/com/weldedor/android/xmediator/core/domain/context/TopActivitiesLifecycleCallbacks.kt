/*
 * Tracks the app's activities through lifecycle callbacks so callers can ask for a current
 * Activity. registerWith seeds the maps with a known activity and attaches the callbacks to its
 * Application; create, resume and destroy events then keep the maps updated. The
 * isStrongActivitiesFromTopActivity toggle picks the mode: when on, strong references and the last
 * resumed activity answer getTopActivity; when off, weak references answer it and the strong state
 * is wiped on each query. All state lives in this singleton and is shared by every caller.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object TopActivitiesLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Keyed by hashCode; weak so tracked activities can still be collected. Entries whose referent
     * is cleared stay until onActivityDestroyed removes them.
     */
    private val weakActivities = ConcurrentHashMap<Int, WeakReference<Activity>>()
    /**
     * Holds activities alive until cleanupStrongActivities drops the finishing or destroyed ones.
     */
    private val strongActivities = ConcurrentHashMap<Int, Activity>()
    private var lastResumedActivity: WeakReference<Activity>? = null

    fun getTopActivity(): Activity? {
        // Runs before every lookup, so strong-mode queries never see more than one finished
        // activity, and weak mode starts from empty strong state.
        cleanupStrongActivities()

        return if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            findTopActivity()
        } else {
            if (weakActivities.isEmpty()) {
                return null.also {
                    XMediatorLogger.error(
                        Category.contextProvider,
                        { "Activities is empty" }
                    )
                }
            }
            // Takes the first live referent in the map's iteration order, which ConcurrentHashMap
            // does not tie to insertion order; null when every reference is cleared.
            weakActivities.values.firstNotNullOfOrNull { it.get() }?.also { activity ->
                XMediatorLogger.debug(
                    Category.contextProvider,
                    { "returned top activity: ${activity.describe()}" }
                )
            }
        }
    }

    fun registerWith(activity: Activity) {
        runCatching {
            XMediatorLogger.debug(Category.contextProvider) {
                "registerWith: ${activity.javaClass.name} ${activity.hashCode()}"
            }
            // Unregistering first means repeated registerWith calls leave one registration on the
            // Application instead of stacking duplicates.
            activity.application.unregisterActivityLifecycleCallbacks(this)
            weakActivities[activity.hashCode()] = WeakReference(activity)
            strongActivities[activity.hashCode()] = activity
            // Seeded in both modes; in weak mode the next getTopActivity call clears it again.
            lastResumedActivity = WeakReference(activity)

            activity.application.registerActivityLifecycleCallbacks(this)
        }.onFailure {
            XMediatorLogger.warning(Category.contextProvider) {
                "Failed to register activity lifecycle callbacks: ${it.message}"
            }
        }
    }

    /**
     * In weak mode resume events change no state.
     */
    override fun onActivityResumed(activity: Activity) {
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            lastResumedActivity = WeakReference(activity)
            strongActivities[activity.hashCode()] = activity
        }
        XMediatorLogger.debug(Category.contextProvider) { "onActivityResumed: ${activity.describe()}" }
    }

    override fun onActivityPaused(activity: Activity) {}

    /**
     * The weak entry is added in both modes, the strong one only in strong mode.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        weakActivities[activity.hashCode()] = WeakReference(activity)
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) {
            strongActivities[activity.hashCode()] = activity
        }
        XMediatorLogger.debug(Category.contextProvider) { "onActivityCreated: ${activity.describe()}" }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // In strong mode nothing is removed here: strong entries are pruned later by cleanup, and
        // weak entries stay.
        if (XMediatorToggles.isStrongActivitiesFromTopActivity) return
        weakActivities.remove(activity.hashCode())
        XMediatorLogger.debug(Category.contextProvider) { "onActivityDestroyed: ${activity.describe()}" }
    }

    /**
     * Returns the Activity's name and its ID (hashcode)
     * that can be used to identify if we are dealing with
     * the same instance of an Activity type.
     */
    private fun Activity.describe() = "${javaClass.name} hashCode: ${hashCode()}"

    // Finds the top activity among the strong references
    private fun findTopActivity(): Activity? {
        // First try the most recently resumed activity
        val lastResumed = lastResumedActivity?.get()
        // A finishing or destroyed activity is skipped even if it was the last one resumed.
        if (lastResumed != null && !lastResumed.isFinishing && !lastResumed.isDestroyed) {
            XMediatorLogger.debug(Category.contextProvider) {
                "returned top activity (resumed): ${lastResumed.describe()}"
            }
            return lastResumed
        }

        // If the last resumed activity is not valid, take the first valid activity from the strong references
        var validActivity: Activity? = null

        for (activity in strongActivities.values) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                validActivity = activity
                XMediatorLogger.debug(Category.contextProvider) {
                    "returned top activity (valid from strong): ${activity.describe()}"
                }
                break
            }
        }

        // If no valid activity is found in the strong references, fall back to any activity
        return validActivity ?: run {
            // Reached only when every strong entry is finishing or destroyed, e.g. the one cleanup
            // reinserted, so the result may be such an activity.
            val fallbackActivity = strongActivities.values.firstOrNull()
            fallbackActivity?.let { activity ->
                XMediatorLogger.debug(Category.contextProvider) {
                    "returned top activity (fallback from strong): ${activity.describe()}"
                }
            }
            fallbackActivity
        }
    }

    private fun cleanupStrongActivities() {
        // Weak mode keeps no strong state at all.
        if (!XMediatorToggles.isStrongActivitiesFromTopActivity) {
            lastResumedActivity = null
            strongActivities.clear()
            return
        }

        var lastValidActivity: Activity? = null
        var cleanedCount = 0
        val iterator = strongActivities.entries.iterator()
        while (iterator.hasNext()) {
            val activity = iterator.next().value
            if (activity.isFinishing || activity.isDestroyed) {
                // Remembers the first invalid activity in iteration order as the fallback
                // candidate.
                if (lastValidActivity == null) lastValidActivity = activity
                iterator.remove()
                cleanedCount++
            }
        }

        // Keep at least one reference: the last resumed activity if still referenced, else the first removed one.
        if (strongActivities.isEmpty() && lastValidActivity != null) {
            // Example: the map holds A and B, both finishing; both are removed and A is
            // remembered. The map then gets the last resumed activity if its reference is live,
            // else A, so findTopActivity still has one to return.
            val fallbackActivity = lastResumedActivity?.get() ?: lastValidActivity
            strongActivities[fallbackActivity.hashCode()] = fallbackActivity
        }

        if (cleanedCount > 0) {
            XMediatorLogger.debug(Category.contextProvider) {
                "Cleaned up $cleanedCount invalid (strong) activity references"
            }
        }
    }
}
