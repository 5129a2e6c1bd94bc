package ads

import android.content.Context
import android.content.SharedPreferences

/**
 * Where the premium screen records that it was shown: the app's preferences, the key of the time it
 * was last shown and the key of the shown flag.
 */
class AdReadyState(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("premium_screen", Context.MODE_PRIVATE)
    val timestampKey: String = "premium_screen_shown_at"
    val flagKey: String = "premium_screen_shown"
}
