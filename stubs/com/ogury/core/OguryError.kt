// Stand-in for Ogury SDK (not served): the error type the mediation adapter reads.
package com.ogury.core

open class OguryError(val code: Int, override val message: String) : Exception(message)
