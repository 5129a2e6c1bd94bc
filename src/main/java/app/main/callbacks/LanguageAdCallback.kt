package app.main.callbacks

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
 * The meaning of the three fields depends on mode. In mode 1 they are audio fragment, ad config
 * and frame. In mode 0 they are theme colour, binding and language fragment. Otherwise they are ad
 * config, frame and home fragment.
 */
class LanguageAdCallback(
    val value: Any?,
    val binding: Any?,
    val fragment: Any?,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            1 -> {
                val audioFragment = value as AudioPlayerFragment2
                val adConfig = binding as AdConfigManager
                val frame= fragment as FrameLayout
                // p1 is not used, but it must still be a String, or the cast throws.
                p1 as String
                Log.i(audioFragment.logTag, "loadNative: onAdFailed")
                // The frame is hidden only when no native ad is loaded for this config, so an ad
                // already shown stays visible. backCallback runs in both cases.
                if (!AdsManagerX.isNativeAdLoaded(adConfig)) {
                    frame.visibility = View.GONE
                }
                audioFragment.backCallback?.invoke()
            }

            0 -> {
                val color = value as Int
                val views = binding as ThumbnailItemBinding
                val languageFragment = fragment as OnBoardLanguageAfterSplash
                val activity = p1 as MainActivity
                val drawableId = ThemeUtils.getMainThemeDrawableId(color, activity)
                // The root may be null, and then only its background is skipped.
                val root = views.avatarImage as ConstraintLayout?
                val button = views.leftIcon as Button
                root?.setBackgroundResource(drawableId)
                ThemeUtils.setStrokeBackground(button, color)
                ThemeUtils.setTextThemeColor(button, color)
                val accentColor = ThemeUtils.getAccentColorId(color, activity)
                val icon = views.progressBar as ImageView
                ThemeUtils.tintImage(icon, accentColor)
                // tintList has to be assigned here, before the non-null read below.
                languageFragment.tintList = DialogHelpers.createCheckedColorStateList(
                    activity, accentColor, 2131099838
                )
                val adapter = languageFragment.languagesAdapter
                val languages = languageFragment.languageList
                // The list is prepared against selectedLanguage before the adapter receives it.
                languageFragment.selectedLanguage.populateLanguages(languages)
                val tint = languageFragment.tintList!!
                adapter.setListDate(languages, tint, true)

            }

            else -> {
                val adConfig = value as AdConfigManager
                val frame = binding as FrameLayout
                val homeFragment = fragment as MusicHomeFragment
                p1 as String
                if (!AdsManagerX.isNativeAdLoaded(adConfig)) {
                    frame.visibility = View.GONE
                }
                homeFragment.adLoader?.invoke()
            }
        }
    }
}
