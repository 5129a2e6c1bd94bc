/*
 * Receives broadcasts and sends each one to a handler chosen by kind, with target cast to the
 * object that handler needs. The handlers cover a main fragment's update-downloaded hook, an
 * action callback, screen lock and unlock events, in-app install status broadcasts, network type
 * detection and posting a task to a handler. The install branch rebuilds an install state from
 * intent extras and tells registered fragments when the status is 11. The network branch turns
 * ConnectivityManager info into an integer code and passes it to the reporter.
 */
package app.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.util.Log
import app.callbacks.ActionCallback
import app.dispatch2.TaskRunnable
import app.install.InstallListenerRegistry
import app.main.callbacks.MainFragmentRef
import app.network.MediaUtil
import app.network.NetworkCallback
import app.network.NetworkStateReporter
import app.ui.runWhenAttached
import com.google.android.play.core.install.zza
import com.tappx.ads.y0_2
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import serialization.view.ViewDispatchHolder
import java.util.HashSet

/**
 * Silences warnings for the deprecated NetworkInfo calls the network branch uses.
 */
@Suppress("deprecation")
class GenericReceiver(val target: Any, val kind: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                // With no main fragment the broadcast is ignored; otherwise the update hook runs
                // once the fragment is attached.
                val fragment = (target as MainActivity).mainFragment
                if (fragment != null) {
                    fragment.runWhenAttached { fragment.onUpdateDownloaded() }
                }
            }
            1 -> {
                // Skips the sticky value a receiver gets on registration, so the action fires only
                // for broadcasts sent afterwards.
                if (isInitialStickyBroadcast) return
                (target as ActionCallback).onAction()
            }
            2 -> {
                val monitor = target as y0_2
                when (intent?.action) {
                    // Other actions leave the monitor unchanged.
                    Intent.ACTION_USER_PRESENT -> y0_2.a(monitor, true)
                    Intent.ACTION_SCREEN_OFF -> y0_2.a(monitor, false)
                }
            }
            3 -> {
                val registry = target as InstallListenerRegistry
                val logger = registry.logger
                // Both !! throw if Android passes a null context or intent. Broadcasts naming
                // another package are only logged.
                if (context!!.packageName != intent!!.getStringExtra("package.name")) {
                    logger.log(
                        "ListenerRegistryBroadcastReceiver received broadcast for third party app: %s",
                        intent.getStringExtra("package.name")
                    )
                } else {
                    logger.log("List of extras in received intent:")

                    // The !! throws if the intent has no extras bundle.
                    for (key in intent.extras!!.keySet()) {
                        logger.log("Key: %s; value: %s", key, intent.extras!![key])
                    }
                    logger.log("List of extras in received intent needed by fromUpdateIntent:")
                    logger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0))
                    logger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0))
                    // Missing extras read as 0, so an intent without install.status never matches
                    // the status cases below.
                    val installStatus = intent.getIntExtra("install.status", 0)
                    val bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0L)
                    val totalBytesToDownload = intent.getLongExtra("total.bytes.to.download", 0L)
                    val errorCode = intent.getIntExtra("error.code", 0)
                    val packageName = intent.getStringExtra("package.name")
                    // The install state is built from the extras; its field a holds the status
                    // that is checked below.
                    val state = zza(installStatus, bytesDownloaded, totalBytesToDownload, errorCode, packageName)
                    logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", state)
                    // The listener set is copied while holding the registry lock, so a listener
                    // can be added or removed during the loop without breaking it. Each listener
                    // must be a MainFragmentRef, or the cast throws.
                    synchronized(registry) {
                        for (listener in HashSet(registry.listeners)) {
                            val fragment = (listener as MainFragmentRef).fragment
                            // Only status 11 calls onUpdateDownloaded; statuses 5 and 6 are only
                            // logged, and all other statuses do nothing.
                            when (state.a) {
                                11 -> {
                                    Log.e("CHECK_VALUE", "InstallStatus - DOWNLOADED")
                                    fragment.onUpdateDownloaded()
                                }
                                5 -> Log.e("CHECK_VALUE", "InstallStatus - FAILED")
                                6 -> Log.e("CHECK_VALUE", "InstallStatus - CANCELED")
                            }
                        }
                    }
                }
            }
            4 -> {
                val reporter = target as NetworkStateReporter
                // The code ends up 0 with no ConnectivityManager or on SecurityException, and 1
                // with no active network or a network that is not connected.
                val cm = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val networkType: Int = if (cm == null) 0 else try {
                    val ni = cm.activeNetworkInfo
                    if (ni != null) {
                        if (ni.isConnected) {
                            when (ni.type) {
                                // Connected types map this way: 1 gives 2, 6 gives 5, 9 gives 7
                                // and other types give 8. Types 0, 4 and 5 are mapped further by
                                // subtype.
                                1 -> 2
                                0, 4, 5 -> {
                                    // Example: subtype 13 gives 5, subtype 2 gives 3, subtype 18
                                    // gives 2 and unlisted subtypes give 6.
                                    when (ni.subtype) {
                                        1, 2 -> 3
                                        4, 5, 6, 7, 11, 12, 14, 15, 17, 3, 8, 9, 10 -> 4
                                        18 -> 2
                                        13 -> 5
                                        20 -> {
                                            // Subtype 20 gives 9 only on SDK 29 or later,
                                            // otherwise 0.
                                            if (MediaUtil.sdkInt >= 29) 9
                                            else 0
                                        }
                                        else -> 6
                                    }
                                }
                                6 -> 5
                                9 -> 7
                                else -> 8
                            }
                        } else 1
                    } else 1
                } catch (e: SecurityException) {
                    0
                }
                // On SDK 31 or later a code of 5 is not reported here. Instead a NetworkCallback
                // for the reporter is registered and then unregistered right away. If registration
                // throws a RuntimeException, 5 is reported directly.
                if (MediaUtil.sdkInt >= 31 && networkType == 5) {
                    try {
                        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        val callback = NetworkCallback(reporter)
                        tm.registerTelephonyCallback(context.mainExecutor, callback)
                        tm.unregisterTelephonyCallback(callback)
                    } catch (_: RuntimeException) {
                        NetworkStateReporter.updateNetworkType(reporter, 5)
                    }
                } else {
                    NetworkStateReporter.updateNetworkType(reporter, networkType)
                }
            }
            else -> {
                val holder = target as ViewDispatchHolder
                // Every unlisted kind lands here and posts TaskRunnable 24 to the holder's
                // handler, so it runs on that handler's thread rather than inside onReceive.
                holder.handler.post(TaskRunnable(holder, 24))
            }
        }
    }
}
