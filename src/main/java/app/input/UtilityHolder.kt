/*
 * Private constructor and no members, so nothing outside can instantiate it.
 */
package app.input

class UtilityHolder private constructor()
