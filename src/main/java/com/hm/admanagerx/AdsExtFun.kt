package com.hm.admanagerx

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.google.firebase.analytics.FirebaseAnalytics

fun String.printIt(tag: String = "AdsManagerX") {
    Log.d(tag, this)
}

/** Logs an ad event to Firebase Analytics (names cut to the 40 characters it accepts). */
fun Context.sendLogs(event: String) {
    val name = event.replace(Regex("[^A-Za-z0-9_]"), "_").take(40)
    try {
        FirebaseAnalytics.getInstance(this).logEvent(name, Bundle())
    } catch (e: IllegalStateException) {
        Log.w("AdsManagerX", "sendLogs: $name not logged: ${e.message}")
    }
}

/** Ad debugging notices; they go to the log, not on screen. */
fun Context.showToast(message: String) {
    Log.d("AdsManagerX", message)
}

fun Context.isOnline(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** The pref is_premium in the app's default preferences turns every ad load off. */
fun Context.isPremium(): Boolean =
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_premium", false)

/** Ad unit ids are string resources; 0 or an unknown id gives an empty placement id. */
fun Context.getAdId(adIdRes: Int): String =
    if (adIdRes == 0) "" else try { getString(adIdRes) } catch (e: Exception) { "" }

/**
 * Shows the config's loading layout for beforeAdLoadingTimeInMs before [onShow] runs, when the ad
 * is ready and the config asks for it; otherwise [onShow] runs at once and no dialog is returned.
 */
fun showLoadingBeforeAd(
    adConfig: AdConfig,
    hasCachedAd: Boolean,
    activity: AppCompatActivity,
    layoutRes: Int,
    onShow: () -> Unit,
    onClick: () -> Unit,
): Dialog? {
    if (!hasCachedAd || !adConfig.isShowLoadingBeforeAd || layoutRes == 0) {
        onShow()
        return null
    }
    val dialog = Dialog(activity)
    dialog.setContentView(layoutRes)
    dialog.setCancelable(false)
    dialog.show()
    Handler(Looper.getMainLooper()).postDelayed({
        if (!activity.isFinishing && !activity.isDestroyed) onShow()
    }, adConfig.beforeAdLoadingTimeInMs)
    return dialog
}

/** Runs the block for a live activity, with [observer] watching that activity's lifecycle. */
fun (() -> Unit).runWithActivity(activity: AppCompatActivity, observer: DefaultLifecycleObserver) {
    if (activity.isFinishing || activity.isDestroyed) return
    activity.lifecycle.addObserver(observer)
    invoke()
}
