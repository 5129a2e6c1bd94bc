/*
 * Holds a process-wide mutable enabled flag that is false by default.
 */
package com.drabenex.xmediator.mediation.levelplay

@Suppress("MemberVisibilityCanBePrivate")
object LevelPlayToggles {
    var enabled: Boolean = false
}
