// Stand-in for Play Age Signals (not served): error codes.
package com.google.android.play.agesignals.model

object AgeSignalsErrorCode {
    const val API_NOT_AVAILABLE = -1
    const val PLAY_STORE_NOT_FOUND = -2
    const val NETWORK_ERROR = -3
    const val PLAY_SERVICES_NOT_FOUND = -4
    const val CANNOT_BIND_TO_SERVICE = -5
    const val PLAY_STORE_VERSION_OUTDATED = -6
    const val PLAY_SERVICES_VERSION_OUTDATED = -7
    const val CLIENT_TRANSIENT_ERROR = -8
    const val APP_NOT_OWNED = -9
    const val INTERNAL_ERROR = -100
}
