/*
 * Acts on the language choice held by OnBoardLanguageAfterSplash, with the MainActivity as
 * argument. Mode 0 applies selectedLanguage as the activity's locale and saves it under
 * "languageCode" in the repository preferences. Any other mode calls the fragment's
 * navigateForward(false).
 */
package app.main.callbacks

import app.text.LocaleUtils
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.mainFragment.OnBoardLanguageAfterSplash
import musicplayer.hdvideoplayer.backgroundmusic.myActivities.MainActivity
import java.util.Locale

class LocaleApplier(
    val fragment: OnBoardLanguageAfterSplash,
    val mode: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The cast runs before the mode check, so every mode needs a MainActivity argument.
        val activity = p1 as MainActivity
        when (mode) {
            0 -> {
                val languageFragment = fragment
                LocaleUtils.setLocale(Locale(languageFragment.selectedLanguage), activity)
                val viewModel = languageFragment.viewModel
                val code = languageFragment.selectedLanguage
                viewModel.repository.prefs.putString("languageCode", code)
            }

            else -> {
                fragment.navigateForward(false)
            }
        }

    }
}
