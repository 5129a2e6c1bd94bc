// Stand-in for Play Age Signals' testing manager (not served): answers with the result set on it.
package com.google.android.play.agesignals.testing

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult

class FakeAgeSignalsManager : AgeSignalsManager {
    private var next: AgeSignalsResult = AgeSignalsResult.builder().build()

    fun setNextAgeSignalsResult(result: AgeSignalsResult) {
        next = result
    }

    override fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult> = Tasks.forResult(next)
}
