/*
 * Formats an eCPM log line on demand, reading the shared ref when invoked, so later writes to it
 * appear in the line.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import kotlin.jvm.internal.Ref

internal class EcpmLogMessage(private val ecpm: Ref.ObjectRef<String>, private val elapsedMillis: Long) :
    () -> String {
    override fun invoke() = "Ecpm is: ${ecpm.element}. Operation took $elapsedMillis ms."
}
