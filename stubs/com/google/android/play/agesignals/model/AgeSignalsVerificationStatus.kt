// Stand-in for Play Age Signals (not served): user status values.
package com.google.android.play.agesignals.model

object AgeSignalsVerificationStatus {
    const val VERIFIED = 0
    const val SUPERVISED = 1
    const val SUPERVISED_APPROVAL_PENDING = 2
    const val SUPERVISED_APPROVAL_DENIED = 3
    const val UNKNOWN = 4
}
