package app.text

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Applies a chosen language to the app's resources. Views that show localised texts register in
 * [attachedViews] while they are on screen and are told of each change, so they re-read their
 * texts.
 */
object LocaleUtils {

    @JvmField
    val attachedViews: MutableSet<LocalizedTextSink> = LinkedHashSet()

    /** Makes [locale] the default and applies it to the context and to the application. */
    @JvmStatic
    fun setLocale(locale: Locale, context: Context?) {
        if (context == null) return
        Locale.setDefault(locale)
        updateResources(locale, context)
        context.applicationContext?.let { if (it !== context) updateResources(locale, it) }
        notifyViews(locale)
    }

    /** Applies [locale] to the given context alone (a preview while the user picks a language). */
    @JvmStatic
    fun setAppLocale(locale: Locale, context: Context) {
        updateResources(locale, context)
        notifyViews(locale)
    }

    private fun updateResources(locale: Locale, context: Context) {
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun notifyViews(locale: Locale) {
        for (view in attachedViews.toList()) view.setLocale(locale)
    }
}
