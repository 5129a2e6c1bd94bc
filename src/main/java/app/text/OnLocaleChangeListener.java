package app.text;

/**
 * Marks a view's owner as taking care of locale changes itself; LocaleTextButton only holds it.
 */
public interface OnLocaleChangeListener {
}
