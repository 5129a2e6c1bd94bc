/*
 * Wraps a private SharedPreferences file of boolean flags. put writes with apply, which returns
 * before the disk write, and get gives false for a key that was never written.
 */
package ka

import android.content.Context

/** The ad manager's flags (app-open / interstitial showing), kept in their own preferences file. */
class AdManagerFlags private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("admanagerx_flags", Context.MODE_PRIVATE)

    fun put(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    object Holder {
        @Volatile
        private var instance: AdManagerFlags? = null

        /**
         * The second null check inside the lock stops two threads from each building an instance.
         */
        fun getInstance(context: Context): AdManagerFlags =
            instance ?: synchronized(this) { instance ?: AdManagerFlags(context).also { instance = it } }
    }

    companion object {
        @JvmStatic
        fun get(store: AdManagerFlags, key: String): Boolean = store.prefs.getBoolean(key, false)
    }
}
