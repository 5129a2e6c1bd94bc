/*
 * Keeps the language in the OneSignal properties model, and reads it back from there, falling back
 * to AdCallback's getLanguage when the model holds none.
 */
package language2

import com.onesignal.user.internal.properties.PropertiesModelStore

class LanguageSetting(private val _propertiesModelStore: PropertiesModelStore) : language.LanguageSetting {
    private var deviceLanguageProvider: AdCallback = AdCallback()
    override fun getLanguage(): String =
        _propertiesModelStore.model.language ?: deviceLanguageProvider.getLanguage()

    override fun setLanguage(language: String) {
        _propertiesModelStore.model.language = language
    }
}
