/*
 * Callback for an AvatarDialog, picked by mode. Mode 0 applies a theme value to the name field's
 * tint, the save button's background and the profile picture's border. Other modes, given true,
 * set the dialog title to profilePicExternal and set needsRefresh.
 */
package app.ads2

import android.widget.EditText
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.ThemeUtils

class PlaylistProfileCallback(
    val owner: AvatarDialog,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val theme = p1 as Int?
                owner.binding?.let { b ->
                    val etPlaylistName = b.userName as EditText
                    ThemeUtils.setEditTextTint(etPlaylistName, theme!!)
                    (b.profilePic as CircleImageView).setBorderColor(owner.resources.getColor(2131099829))
                    val btnSaveProfile = b.save as TextView
                    ThemeUtils.setGradientBackground(btnSaveProfile, theme)
                }
            }
            else -> {
                if (p1 as Boolean) {
                    owner.title = AvatarDialog.profilePicExternal
                    owner.needsRefresh = true
                }
            }
        }
    }
}
