// Stand-in for Play Age Signals (not served): the request.
package com.google.android.play.agesignals

class AgeSignalsRequest private constructor() {
    class Builder {
        fun build(): AgeSignalsRequest = AgeSignalsRequest()
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
