/*
 * Debug lines go to the Android log, and named events with an empty parameter bundle go to
 * Firebase Analytics through logger.
 */
package vn

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp

/** App events to Firebase Analytics, and debug lines to the log. */
object Analytics {
    private const val TAG = "Analytics"

    @JvmStatic
    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    @JvmField
    val logger = Logger()

    class Logger {
        fun logEvent(name: String) {
            // getInstance throws unless the default FirebaseApp was initialized first.
            val context = FirebaseApp.getInstance().applicationContext
            FirebaseAnalytics.getInstance(context).logEvent(name, Bundle())
        }
    }
}
