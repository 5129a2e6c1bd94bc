/*
 * Holds one process-wide PreferenceStore, created when the class initializes and reached through
 * the static field.
 */
package app.media.tasks;

import app.prefs.PreferenceStore;

public abstract class SharedHolder {

    public static final PreferenceStore shared = new PreferenceStore();
}
