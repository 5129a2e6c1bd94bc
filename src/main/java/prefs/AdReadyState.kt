package prefs

import android.content.Context

/**
 * Where the premium screen notes that it was shown: the app's preferences, the key of the time it
 * was shown and the key of the shown flag (written for closable screens).
 */
class AdReadyState(context: Context) {
    val preferences: Any = context.getSharedPreferences(context.packageName + "_premium", Context.MODE_PRIVATE)
    val timestampKey: Any = "premium_screen_shown_time"
    val flagKey: Any = "premium_screen_shown"
}
