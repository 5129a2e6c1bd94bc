// Stand-in for BidMachine SDK (not served): the error type the mediation adapter reads.
package io.bidmachine.utils

class BMError(val code: Int, val message: String) {
    override fun toString(): String = "BMError(code=$code, message=$message)"

    companion object {
        @JvmStatic
        fun noFill() = BMError(103, "No fill")
    }
}
