package app.text

/**
 * Set on a localized view to take over its text when the language changes.
 */
interface OnLocaleChangeListener
