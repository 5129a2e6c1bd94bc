/*
 * Handles a tap on a language row. It stores the chosen code in the shared reference and applies
 * it as the locale through the item view's context. It then fills a fresh list for that code and
 * passes it, with the given colors, to the adapter.
 */
package app.ui

import android.view.View
import app.model2.LanguageOption
import app.text.LocaleUtils
import musicplayer.hdvideoplayer.backgroundmusic.adapter.LanguagesAdapter

internal class LanguageSelectListener(
    private val selectedLanguage: kotlin.jvm.internal.Ref.ObjectRef<String>,
    private val languages: java.util.ArrayList<out LanguageOption>,
    private val itemView: View,
    private val adapter: LanguagesAdapter,
    private val colorStates: android.content.res.ColorStateList,
) : OnViewIndexListener {
    override fun onSelected(view: View, index: Int) {
        val languageCode = languages[index].languageCode
        selectedLanguage.element = languageCode

        val freshList = java.util.ArrayList<LanguageOption>()
        val lang = selectedLanguage.element
        if (lang != null) {
            val locale = java.util.Locale(lang)
            val ctx = itemView.context
            LocaleUtils.setLocale(locale, ctx)
            freshList.populateLanguages(lang)
            adapter.setListDate(freshList, colorStates)
        }
    }
}
