/*
 * Recolours the language screen for a theme colour value. In mode 0 it casts its untyped fields to
 * a colour Int, a ThumbnailItemBinding and an OnBoardLanguageAfterSplash, and takes the
 * MainActivity as the call argument. It applies the theme's background drawable, stroke and text
 * colour, and tints an icon with the accent colour. It then rebuilds the fragment's checked-state
 * tint list and hands the refreshed language list to the adapter. LanguageScreenSetup creates it
 * in its mode 1 and passes it to the fragment's runWhenAttached.
 */
package app.main.callbacks

import app.model2.LanguageOption
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ThumbnailItemBinding
import app.ui.DialogHelpers
import app.ui.ThemeUtils
import app.ui.populateLanguages
import com.hm.admanagerx.AdConfigManager
import com.hm.admanagerx.AdsManagerX
import app.player.AudioPlayerFragment2
import adholder.MusicHomeFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity

/**
 * Mode 0 (the one the language screen makes): the fields are theme colour, binding and language
 * fragment. (The native-ad failure modes of the player and the search screen were made by nothing.)
 */
class LanguageAdCallback(
    val value: Any?,
    val binding: Any?,
    val fragment: Any?,
    val mode: Int
) : (Any?) -> Unit {
    /**
     * Each cast below is unchecked, so a field or argument of the wrong type throws
     * ClassCastException before any view changes.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val color = value as Int
                val views = binding as ThumbnailItemBinding
                val languageFragment = fragment as OnBoardLanguageAfterSplash
                val activity = p1 as MainActivity
                // The drawable here and the accent colour below both come from the same colour
                // through ThemeUtils, with the activity as context, so background and tints match.
                val drawableId = ThemeUtils.getMainThemeDrawableId(color, activity)
                // The nullable cast means a null avatarImage only skips the background step and
                // the rest still runs, but a non-null view of another type throws.
                val root = views.avatarImage as ConstraintLayout?
                val button = views.leftIcon as Button
                root?.setBackgroundResource(drawableId)
                ThemeUtils.setStrokeBackground(button, color)
                ThemeUtils.setTextThemeColor(button, color)
                val accentColor = ThemeUtils.getAccentColorId(color, activity)
                val icon = views.progressBar as ImageView
                ThemeUtils.tintImage(icon, accentColor)
                // The tint list has to be assigned before the adapter call below, which reads it
                // back with a non-null assertion.
                languageFragment.tintList = DialogHelpers.createCheckedColorStateList(
                    activity, accentColor, 2131099838
                )
                val adapter = languageFragment.languagesAdapter
                @Suppress("UNCHECKED_CAST")
                val languages = languageFragment.languageList as ArrayList<LanguageOption>
                // populateLanguages works on the fragment's own list with the current selected
                // code, and that same list object is then passed to the adapter.
                languages.populateLanguages(languageFragment.selectedLanguage)
                val tint = languageFragment.tintList!!
                adapter.setListDate(languages, tint, true)

            }

        }
    }
}
