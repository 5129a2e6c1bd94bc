/*
 * Handles two asynchronous startup results for KoinStart, chosen by kind. For kind 0 it takes an
 * age-check error code, sets the age state to MINOR and starts the remaining SDKs. It then either
 * opens the PrilaTor screen, when a BLOCKED state is stored in production, or clears that stored
 * state and shows an error dialog that matches the code. For any other kind it stores the install
 * ID, forces an immediate Remote Config fetch and activation, and then runs PrilaTorConfigTask
 * kind 0 so it can act on the new flags.
 */
package prilator

import android.util.Log
import kl.ErrorDialogs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import musicplayer.hdvideoplayer.backgroundmusic.R

// kind 0 handles an age check error code, any other kind receives the install id (kind 1, the Koin
// start that nothing creates, was dropped: KoinStart starts Koin itself)
class PrilaTorCallback(@JvmField val starter: KoinStart, @JvmField val kind: Int) : Function1<Any?, Any> {
    /**
     * The type of o depends on kind: Int? for 0, String? otherwise. Any other
     * type throws ClassCastException.
     */
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                // A null code passes this cast, matches no case in the when below and ends in its
                // else branch.
                val e = o as Int?
                val isChecking = starter.ageChecking
                // Despite the local name, this is the preferences key that holds a stored BLOCKED
                // state; both the check and the removal below use it.
                val showError = starter.blockedStateKey
                // Re-entry guard: while ageChecking stays true, later error reports return here
                // without changing state or showing a dialog.
                if (isChecking) {
                    return Unit
                }

                // Setting both flags also stops the network callback registered in
                // PrilaTorConfigTask, which restarts the age check only while both are false.
                starter.networkRetryPending = true
                starter.ageChecking = true

                // في حالة فشل فحص العمر، نعتبره قاصرًا ونكمل التهيئة
                KoinStart.ageState = "MINOR"
                Log.d("AgeSignals", "Age check failed: onError")

                // نهيئ باقي الـ SDKs حتى لو فشل فحص العمر
                starter.initializeOtherSdks()

                Log.d("AgeSignals error", "e>" + e)
                // A stored BLOCKED value counts only when prilaTorProduction is true; for example,
                // BLOCKED with production false skips the launch, removes the key and goes on to
                // the dialogs. The SDKs were started above in either case.
                val isBlocked =
                    starter.prefs.getString(showError, null) == "BLOCKED" && KoinStart.prilaTorProduction
                if (isBlocked) {
                    // In the blocked case the stored key is kept and no error dialog is shown.
                    starter.launchPrilaTorActivity()
                    return Unit
                }

                starter.prefs.edit().remove(showError).apply()
                Log.d("AgeSignals", "age check error code $e")
                // Each listed negative code logs its name and, only when KoinStart has a current
                // activity, shows the matching string resource through ErrorDialogs. Codes -6 and
                // -7 share error_update_playservice, and 0 only logs.
                when (e) {
                    -100 -> {
                        Log.d("AgeSignals error", ">INTERNAL_ERROR")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.error_server)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -1 -> {
                        Log.d("AgeSignals error", ">API_NOT_AVAILABLE")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.no_google_play)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -2 -> {
                        Log.d("AgeSignals error", ">PLAY_STORE_NOT_FOUND")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.error_play_store_not_installed)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -3 -> {
                        Log.d("AgeSignals error", ">NETWORK_ERROR")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.error_network)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -4 -> {
                        Log.d("AgeSignals error", ">PLAY_SERVICES_NOT_FOUND")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.error_play_services_not_installed)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -5 -> {
                        Log.d("AgeSignals error", ">CANNOT_BIND_TO_SERVICE")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.error_cant_bind_play_services)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -6 -> {
                        Log.d("AgeSignals error", ">PLAY_STORE_VERSION_OUTDATED")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.error_update_playservice)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -7 -> {
                        Log.d("AgeSignals error", ">PLAY_SERVICES_VERSION_OUTDATED")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.error_update_playservice)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -8 -> {
                        Log.d("AgeSignals error", ">CLIENT_TRANSIENT_ERROR")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.temporary_error)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    -9 -> {
                        Log.d("AgeSignals error", ">APP_NOT_OWNED")
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.error_app_not_owned)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                    0 -> {
                        Log.d("AgeSignals error", ">No error occurred")
                    }
                    else -> {
                        // Unlisted codes, null included, reuse the -1 message; for example, -42
                        // logs "api>-42" and shows no_google_play.
                        Log.d("AgeSignals error", "api>" + e)
                        starter.currentActivity?.let { activity ->
                            val message = activity.getString(R.string.no_google_play)
                            ErrorDialogs.show(activity, message)
                        }
                    }
                }
                return Unit
            }
            else -> {
                // A null ID fails at the !! below with a NullPointerException before any fetch
                // starts.
                val installId = o as String?
                KoinStart.installId = installId!!
                Log.d("firebaseInstallId", "Install ID: " + installId)
                val configTask = PrilaTorConfigTask(starter, 0)
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // A zero minimum fetch interval, together with fetch(0L), asks Remote Config to go
                // to the server instead of serving cached values.
                val settings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0L).build()
                remoteConfig.setConfigSettingsAsync(settings)
                // These are completion listeners, not success listeners. Activation runs after the
                // fetch finishes, and the config task runs after activation finishes, whether or
                // not either step succeeded.
                remoteConfig.fetch(0L).addOnCompleteListener { remoteConfig.activate().addOnCompleteListener { configTask() } }
                return Unit
            }
        }
    }
}
