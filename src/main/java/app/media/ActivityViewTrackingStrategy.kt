/*
 * Tracks activities as views. On resume, it records the activity in componentPredicate and asks
 * the SDK core's view monitor to start a view named after the activity. On stop, it schedules a
 * task for 200 ms later on a lazily created executor. Errors raised while starting a view are
 * caught and logged, so they never escape the lifecycle callback. Two instances are equal when
 * they share a class and an equal componentPredicate.
 */
package app.media

import android.app.Activity
import concurrency.ExecutorUtils
import executors.DelayedExecutorLambda
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import monitor.ViewMonitor
import viewtracking.ViewNames
import viewtracking.ViewTrackingMessages

/**
 * An Activity Lifecycle Callback implementation to track the current Activity in Rum.
 */
class ActivityViewTrackingStrategy :
    AdapterInfo(),
    ProfileClickListener {
    val componentPredicate: CodecFactory =
        CodecFactory(0)
    /**
     * DelayedExecutorLambda creates the executor on first access, so none exists until the first
     * activity stops.
     */
    val executorService: ScheduledExecutorService by lazy(DelayedExecutorLambda(this, 8))

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        val internalLogger = getInternalLogger()
        val list = componentPredicate
        list.accept(activity)
        try {
            list.nameFor(activity)
            val key = ViewNames.nameOf(activity)
            val attributes: Map<String, Any> = emptyMap<String, Any>()
            // withSdkCore applies the view-monitor lookup to the SDK core; if the result is null,
            // no view is started and no error is logged.
            val tracker = withSdkCore(TrackingMapperLambda.contextMapper) as ViewMonitor?
            if (tracker != null) {
                tracker.startView(key, activity, attributes)
            }
        } catch (exception: Exception) {
            // The failure goes to the internal logger at error level, aimed at both maintainer and
            // telemetry, with the exception attached.
            com.bumptech.glide.c.H(
                internalLogger,
                com.datadog.android.api.b.ERROR,
                listOf(com.datadog.android.api.c.MAINTAINER, com.datadog.android.api.c.TELEMETRY),
                ViewTrackingMessages.startViewFailure,
                exception,
                48
            )
        }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        val value = executorService
        val unit = TimeUnit.MILLISECONDS
        val internalLogger = getInternalLogger()
        // The task is built from this strategy and the stopped activity, and it runs 200 ms after
        // the stop.
        ExecutorUtils.scheduleSafe(
            value,
            "Delayed view stop",
            200L,
            internalLogger,
            com.unity3d.services.core.properties.a_2(15, this, activity)
        )
    }

    override fun equals(other: Any?): Boolean {
        val thisObj = this
        if (thisObj !== other) {

            val otherActivity = other?.javaClass
            val view1 = thisObj.javaClass

            if (view1 == otherActivity) {

                val view2 = other as ActivityViewTrackingStrategy

                val isDisposed = componentPredicate == view2.componentPredicate
                if (isDisposed) {
                    return true
                }
            }
            return false
        } else {
            return true
        }
    }

    override fun hashCode(): Int {
        val hashSalt = java.lang.Boolean.hashCode(false)
        // Only a constant false flag and CodecFactory's class hash feed the hash, so every
        // instance hashes alike and still agrees with equals.
        var depth = hashSalt * 31
        depth += CodecFactory::class.java.hashCode()
        return depth
    }
}
