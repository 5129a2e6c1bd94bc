// Stand-in for Play Age Signals (not served): this host has no Play Store, so every check fails with PLAY_STORE_NOT_FOUND.
package com.google.android.play.agesignals

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.agesignals.model.AgeSignalsErrorCode

object AgeSignalsManagerFactory {
    @JvmStatic
    fun create(context: Context): AgeSignalsManager = object : AgeSignalsManager {
        override fun checkAgeSignals(request: AgeSignalsRequest): Task<AgeSignalsResult> =
            Tasks.forException(AgeSignalsException(AgeSignalsErrorCode.PLAY_STORE_NOT_FOUND))
    }
}
