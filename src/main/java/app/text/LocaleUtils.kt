package app.text

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies a language to the process default and to the resources of the given context, so the
 * views inflated after the call show that language; the attached localized views reload their
 * texts.
 */
object LocaleUtils {
    // Localized views register here while they are attached to a window.
    @JvmField
    val attachedViews: MutableSet<LocalizedTextSink> = LinkedHashSet()

    @JvmStatic
    fun setLocale(locale: Locale, context: Context?) {
        if (context == null) return
        Locale.setDefault(locale)
        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
        for (view in attachedViews.toList()) view.setLocale(locale)
    }
}
