/*
 * Enumerates three modification kinds: create, alter, or no change.
 */
package app.response;

public enum ModificationType {
    CREATE,
    ALTER,
    NONE
}
