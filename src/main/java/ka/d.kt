package ka

import android.content.Context

/** The ad manager's flags (app-open / interstitial showing), kept in their own preferences file. */
class d private constructor(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("admanagerx_flags", Context.MODE_PRIVATE)

    fun b(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    object c {
        @Volatile
        private var instance: d? = null

        fun getInstance(context: Context): d =
            instance ?: synchronized(this) { instance ?: d(context).also { instance = it } }
    }

    companion object {
        @JvmStatic
        fun a(store: d, key: String): Boolean = store.prefs.getBoolean(key, false)
    }
}
