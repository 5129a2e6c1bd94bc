// Stand-in for Play Age Signals (not served): the interface the app calls.
package com.google.android.play.agesignals

import com.google.android.gms.tasks.Task

interface AgeSignalsManager {
    fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult>
}
