/*
 * Applies the result of the profile edit dialog: when the success flag is true it puts the new
 * name and picture on the profile card, stores them in preferences and calls loadProfileSettings.
 * Kind 0 takes a drawable resource id as the picture, and any other kind takes a URI string. Both
 * branches write the same three keys and clear the key of the other picture source, writing an
 * empty string or -1.
 */
package app.ads2

import android.net.Uri
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.loadCircleImage
import app.binding.ProfileCardBinding
import musicplayer.hdvideoplayer.backgroundmusic.KoinStart
import app.core.AppComponent
import vn.Analytics

class ProfileEditCallback(val owner: ProfileFragment, val kind: Int) :
    (Any?, Any?, Any?) -> Any {
    override fun invoke(flag: Any?, name: Any?, extra: Any?): Any {
        // The casts run before the flag is checked, so arguments of the wrong type throw
        // ClassCastException even on a cancelled edit. A false flag otherwise changes nothing and
        // still returns Unit.
        val success = flag as Boolean
        val userName = name as String
        when (kind) {
            0 -> {
                val imageResId = extra as Int
                if (success) {
                    // Save the edited name and the built-in profile picture
                    if (!KoinStart.IS_FIRST_SESSION) {
                        Analytics.logger.logEvent("fo_menu_edit_save_click")
                        AppComponent.flush()
                    }
                    owner.binding?.let {
                        ((it.profileCard as ProfileCardBinding).nameView as TextView).text = userName
                    }
                    owner.binding?.let {
                        ((it.profileCard as ProfileCardBinding).cardIcon as CircleImageView)
                            .setImageResource(imageResId)
                    }
                    owner.getViewModel().repository.prefs.putString("selectedProfileName", userName)
                    owner.getViewModel().repository.prefs.putInt("selectedProfile", imageResId)
                    // Clearing the external URI marks the built-in image as the active picture.
                    owner.getViewModel().repository.prefs.putString("selectedProfileExternal", "")
                    owner.loadProfileSettings()
                }
            }

            else -> {
                val profilePicture = extra as String
                if (success) {
                    // Save the edited name and the URI of the external profile picture
                    owner.binding?.let {
                        ((it.profileCard as ProfileCardBinding).nameView as TextView).text = userName
                    }
                    owner.binding?.let {
                        ((it.profileCard as ProfileCardBinding).cardIcon as CircleImageView).loadCircleImage(
                            Uri.parse(profilePicture)
                        ) { }
                    }
                    owner.getViewModel().repository.prefs.putString("selectedProfileName", userName)
                    owner.getViewModel().repository.prefs.putString(
                        "selectedProfileExternal",
                        profilePicture.toString()
                    )
                    // Writing -1 marks the external picture as active, the counterpart of the
                    // empty string written in kind 0.
                    owner.getViewModel().repository.prefs.putInt("selectedProfile", -1)
                    owner.loadProfileSettings()
                }
            }
        }
        return Unit
    }
}
