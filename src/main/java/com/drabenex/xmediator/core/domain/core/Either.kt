/*
 * Result holding either a success value or an error, never both.
 */
package com.drabenex.xmediator.core.domain.core

sealed class Either<out L, out R> {
    data class Success<out L, R>(val value: R) : Either<L, R>()
    data class Error<out L, R>(val error: L) : Either<L, R>()
}
