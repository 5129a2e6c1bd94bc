/*
 * A selectable language entry; as a plain class, it compares by reference.
 */
package app.model2

class LanguageOption(
    val name: String?,
    val languageCode: String,
    var selected: Boolean = false // Start unselected
)
