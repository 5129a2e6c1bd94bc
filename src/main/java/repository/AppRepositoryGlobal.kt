package repository

import android.app.Application
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.lifecycle.AndroidViewModel

/** The paywall's way to the app's preferences (is_premium lives in the default preferences). */
class AppRepositoryGlobal(application: Application) : AndroidViewModel(application) {
    val storage = Storage(PreferenceManager.getDefaultSharedPreferences(application))

    class Storage(prefs: SharedPreferences) {
        val pref = Pref(prefs)
    }

    class Pref(private val prefs: SharedPreferences) {
        fun setBoolean(key: String, value: Boolean) {
            prefs.edit().putBoolean(key, value).apply()
        }
    }
}
