// Stand-in for Play Age Signals (not served): a failed check with its AgeSignalsErrorCode.
package com.google.android.play.agesignals

class AgeSignalsException(val errorCode: Int) : Exception("Age Signals error $errorCode")
