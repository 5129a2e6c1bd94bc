// Stand-in for Play Age Signals (not served): the result (userStatus null when no status applies).
package com.google.android.play.agesignals

class AgeSignalsResult private constructor(private val status: Int?) {
    fun userStatus(): Int? = status

    class Builder {
        private var status: Int? = null

        fun setUserStatus(status: Int?): Builder = apply { this.status = status }

        fun build(): AgeSignalsResult = AgeSignalsResult(status)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
