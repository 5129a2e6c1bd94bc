package language;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one current language value; getter and setter never use null.
 */
public interface LanguageSetting {

  /**
   * Gets the current language.
   *
   * @return The current language.
   */
  @NotNull
  String getLanguage();

  /**
   * Sets the current language.
   *
   * @param language The language to be set.
   */
  void setLanguage(@NotNull String language);
}
