/*
 * Declares an empty class whose only constructor is private.
 */
package app.ui

class MarkerCtorHolderB private constructor()
