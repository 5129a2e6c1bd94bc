package app.activity

import analytics.Analytics

/**
 * Where the splash's integration start (SplashLaunchCoroutine) sends OneSignal's push subscription id once
 * OneSignal reports it; the id goes to the app's event log.
 */
object GoogleAdsEvent {
    fun sendEvent(subscriptionId: String) {
        Analytics.tracker.logEvent("onesignal_subscription_id", subscriptionId)
    }
}
